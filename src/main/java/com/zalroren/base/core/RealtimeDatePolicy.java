/*
 * Supplies dates from the system clock. getCurrentDate(true) returns the present moment,
 * getCurrentDate(false) returns DateFunctions.today(), and adjustCurrentDateByMinutes shifts the
 * present moment by a signed minute count through a Calendar.
 */
package com.zalroren.base.core;

import com.zalroren.base.util.DateFunctions;

import java.util.Calendar;
import java.util.Date;

public class RealtimeDatePolicy
implements DatePolicy
{

	public Date adjustCurrentDateByMinutes(int p_minutes)
		{
			Calendar cal = DateFunctions.asCalendar(getCurrentDate());
			cal.add(Calendar.MINUTE, p_minutes);
			return cal.getTime();
		} // end of adjustCurrentDateByMinutes()

	public Date getCurrentDate()
		{
			return getCurrentDate(true);
		} // end of getCurrentDate()

	public Date getCurrentDate(boolean p_realtimeFormat)
		{
			if (p_realtimeFormat) return new Date();
			else return DateFunctions.today();
		} // end of getCurrentDate()

	/**
	 * Takes no parameters, so any configuration string is ignored.
	 */
	public void setConfigurationParameters(String p_parms) {}

	public String toString()
		{
			return "RealtimeDatePolicy";
		} // end of toString()


}
