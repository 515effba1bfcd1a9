package com.zalroren.base.core;

/**
 * The implementer of this interface specifies an algorithm for translating
 * "Now" or "Today" into an absolute date.
 */
 
public interface DatePolicy {
	/**
	 * These name the useSystemTime argument of getCurrentDate(boolean): true keeps the time of
	 * day, false asks for the date alone.
	 */
	public static final boolean INCLUDE_TIME = true;
	public static final boolean WITHOUT_TIME = false;
/**
 * Answer the date and time "now" as defined by the policy and increase it by
 * the number of minutes specified.
 */
java.util.Date adjustCurrentDateByMinutes(int minutes);
/**
 * Answer the current date and time.
 */
java.util.Date getCurrentDate();
/**
 * Answer the current date.  If the system time is specified, include the time portion.
 */
java.util.Date getCurrentDate(boolean useSystemTime);
/**
 * Initialize the receiver from the passed configuration parameters.
 */
void setConfigurationParameters(String configParams);
}
