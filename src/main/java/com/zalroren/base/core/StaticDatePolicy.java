/*
 * Pins the current date to one fixed day while the time of day still follows the system clock. The
 * day comes from the constructor or from setConfigurationParameters, which parses a yyyy/MM/dd
 * string, and both pass through setFixedDate, which strips the time. getCurrentDate(true) joins
 * the fixed day with the clock's hours, minutes and seconds, and getCurrentDate(false) returns the
 * bare fixed day.
 */
package com.zalroren.base.core;

import com.zalroren.base.util.DateFunctions;

import java.util.Calendar;
import java.util.Date;

public class StaticDatePolicy
implements DatePolicy
{
	private java.util.Date fixedDate = null;
	private static final String DATE_PATTERN = "yyyy/MM/dd";

	/**
	 * Leaves fixedDate null until setConfigurationParameters is called.
	 */
	public StaticDatePolicy() {}

	public StaticDatePolicy(java.util.Date p_date)
		{
			setFixedDate(p_date);
		} // end of StaticDatePolicy()

	public Date adjustCurrentDateByMinutes(int p_minutes)
		{
			Calendar cal = DateFunctions.asCalendar(getCurrentDate());
			cal.add(Calendar.MINUTE, p_minutes);
			Date adjustedDay = cal.getTime();
			// Only the shifted hours, minutes and seconds go with the fixed day, so 23:50 plus 20
			// minutes gives 00:10 on that same fixed day.
			return DateFunctions.setTime(
						getFixedDate(), adjustedDay.getHours(),
						adjustedDay.getMinutes(), adjustedDay.getSeconds());

		} // end of adjustCurrentDateByMinutes()

	public java.util.Date getCurrentDate()
		{
			return getCurrentDate(true);
		} // end of getCurrentDate()

	public java.util.Date getCurrentDate(boolean p_realtimeFormat)
		{
			if (p_realtimeFormat)
				{
					Date today = new java.util.Date();
					return DateFunctions.setTime(
						getFixedDate(), today.getHours(), today.getMinutes(), today.getSeconds());
				} // end of if p_realtimeFormat
			else
				return getFixedDate();
		} // end of getCurrentDate()

	private java.util.Date getFixedDate()
		{
			return fixedDate;
		} // end of getFixedDate()

	public void setConfigurationParameters(String p_parms)
		{
			setFixedDate(DateFunctions.fromString(p_parms, DATE_PATTERN));
		} // end of setConfigurationParameters()

	private void setFixedDate(java.util.Date p_date)
		{
			fixedDate = DateFunctions.stripTime(p_date);
		} // end of setFixedDate()

	public String toString()
		{
			return "StaticDatePolicy("+DateFunctions.toString(getFixedDate(), DATE_PATTERN)+")";
		} // end of toString()

}
