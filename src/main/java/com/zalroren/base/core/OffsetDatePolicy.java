package com.zalroren.base.core;

import com.zalroren.base.util.DateFunctions;

import java.util.Calendar;
import java.util.Date;

/**
 * A date policy that translates "Today" into the system date shifted by
 * a number of days.
 */
 
public class OffsetDatePolicy implements DatePolicy {
	/**
	 * Zero means the unshifted system date.
	 */
	private int dayOffset = 0;
public OffsetDatePolicy() {
	super();
}
/**
 * Initialize a new instance of the class with the specified number of days offset.
 */
public OffsetDatePolicy(int daysOffset) {
	setDayOffset(daysOffset);
}
/**
 * Answer the date and time "now" as defined by the policy and increase it by
 * the number of minutes specified.
 */
public java.util.Date adjustCurrentDateByMinutes(int minutes) {

	// The day offset is applied first, then the minutes: offset 2 and 90 minutes gives two days
	// and one and a half hours after now.
	java.util.Calendar date_ = DateFunctions.asCalendar(getCurrentDate());
	date_.add(Calendar.MINUTE, minutes);

	return date_.getTime();
}
/**
 * Answer the current date.
 */
public java.util.Date getCurrentDate() {
	return getCurrentDate(INCLUDE_TIME);
}
/**
 * Answer the current date, using either the system date and time or today's date,
 * shifted by the day offset.
 */
public Date getCurrentDate(boolean useSystemTime) {

	if ( useSystemTime )
	{
		// Offset -1 at 14:30 answers yesterday at 14:30.
		return DateFunctions.addDays(new Date(), getDayOffset());
	}
	else
	{
		return DateFunctions.addDays(DateFunctions.today(), getDayOffset());
	}
}
/**
 * Answer the number of day's offset from system today.
 */
public int getDayOffset() {
	return dayOffset;
}
/**
 * Initialize the receiver from the passed configuration parameters.
 */
public void setConfigurationParameters(String configParams) {
	// The text must be a decimal integer such as "-3"; empty, null or non-numeric text throws
	// NumberFormatException and leaves the offset unchanged.
	setDayOffset(new Integer(configParams).intValue());
}
/** 
 * Initialize the class instance with the number of days offset.
 */
private void setDayOffset(int aDate) {
	dayOffset = aDate;
}
/**
 * Answer a printable representation of the receiver.
 */
public String toString() {
	return "OffsetDatePolicy( by " + getDayOffset() + " day(s) )";
}
}
