package com.zalroren.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
 * The following Rule defines how years such as 96, 02, and so on are expanded
 * into four digit years. Rule Meaning HalfCentury Corresponds to 1950 to 2049.
 * 20thCentury Corresponds to 1900 to 1999 BirthDate20 Corresponds to 1920 to
 * 2019.
 */
public class DateFunctions {

	/**
	 * Not lenient, so getTime throws on out-of-range fields. The fromIntegers methods turn that
	 * into a null result.
	 */
	private static Calendar parseCalendar = Calendar.getInstance();
	/**
	 * Shared and left lenient by default. Callers must synchronize on it, and out-of-range fields
	 * roll over instead of failing.
	 */
	private static Calendar scratchCalendar;
	/**
	 * Holds one SimpleDateFormat per pattern. SimpleDateFormat is not thread-safe, so every use
	 * synchronizes on the cached instance.
	 */
	private static Hashtable formatCache;

	static {
		parseCalendar.setLenient(false);
		scratchCalendar = Calendar.getInstance();
		formatCache = new Hashtable(50);
	}

	/**
	 * Returns a new Calendar with the given number of days added to it.
	 */
	public static Calendar addDays(Calendar date, int numberOfDays) {
		Calendar newDate = Calendar.getInstance();
		newDate.setTime(date.getTime());
		newDate.add(Calendar.DATE, numberOfDays);
		return newDate;
	}

	/**
	 * Returns a new date with the given number of days added to it.
	 */
	public static Date addDays(Date date, int numberOfDays) {
		Calendar newDate = Calendar.getInstance();
		newDate.setTime(date);
		newDate.add(Calendar.DATE, numberOfDays);
		return newDate.getTime();
	}

	/**
	 * Returns a date with the given number of hours added to it.
	 */
	public static Date addHours(Date date, int numberOfHours) {
		Calendar newDate = Calendar.getInstance();
		newDate.setTime(date);
		newDate.add(Calendar.HOUR, numberOfHours);
		return newDate.getTime();
	}

	/**
	 * Returns a date with the given number of minutes added to it.
	 */
	public static Date addMinutes(Date date, int numberOfMinutes) {
		Calendar newDate = Calendar.getInstance();
		newDate.setTime(date);
		newDate.add(Calendar.MINUTE, numberOfMinutes);
		return newDate.getTime();
	}

	/**
	 * Converts a Date to a Calendar.
	 */
	public static Calendar asCalendar(Date date) {
		Calendar now = Calendar.getInstance();
		now.setTime(date);
		return now;
	}

	/**
	 * Converts an int (CYYMMDD, up to 7 digits)
	 * 
	 * @return Date
	 */
	public static Date fromIntCYYMMDD(int intCYYMMDD) {
		if (isNullDate(intCYYMMDD))
			return null;
		// An int drops a leading zero century digit, so padding to 7 restores it: a 6-digit value
		// gets C=0, meaning 19xx.
		String dateString = StringFunctions.padLeft(String.valueOf(intCYYMMDD), '0', 7);
		return fromStringCYYMMDD(dateString);
	}

	/**
	 * Converts IntegerS to java.util.date. Returns null for invalid values.
	 */
	public static Date fromIntegers(int year, int month, int day) {
		Date date = null;
		synchronized (parseCalendar) {
			// clear() resets every field, including time and milliseconds, so no value from an
			// earlier caller leaks into this result.
			parseCalendar.clear();
			parseCalendar.set(Calendar.YEAR, year);
			// Calendar months are 0-based, while the argument is 1-based.
			parseCalendar.set(Calendar.MONTH, month - 1);
			parseCalendar.set(Calendar.DATE, day);
			try {
				date = parseCalendar.getTime();
			} catch (IllegalArgumentException ignore) {
			}
		}
		return date;
	}

	/**
	 * Converts IntegerS to java.util.date. Returns null for invalid values.
	 */
	public static Date fromIntegers(int year, int month, int day, int hour, int minute, int second) {
		Date date = null;
		synchronized (parseCalendar) {
			parseCalendar.clear();
			parseCalendar.set(Calendar.YEAR, year);
			parseCalendar.set(Calendar.MONTH, month - 1);
			parseCalendar.set(Calendar.DATE, day);
			parseCalendar.set(Calendar.HOUR_OF_DAY, hour);
			parseCalendar.set(Calendar.MINUTE, minute);
			parseCalendar.set(Calendar.SECOND, second);
			try {
				date = parseCalendar.getTime();
			} catch (IllegalArgumentException ignore) {
			}
		}
		return date;
	}

	/**
	 * Converts an int (YYYYMMdd, 8 digits)
	 */
	public static Date fromIntYYYYMMDD(int intYYYYMMdd) {
		// Example decomposition: 12345678 gives year 1234, month 56, day 78, which the non-lenient
		// calendar rejects, so the result is null.
		if (intYYYYMMdd <= 0 || intYYYYMMdd > 99991231)
			return null;
		int year = intYYYYMMdd / 10000;
		int restDate = intYYYYMMdd % 10000;
		return fromIntegers(year, restDate / 100, restDate % 100);
	}

	/**
	 * Converts a long (YYYMMDDHHMMSS, 14 digits) In the long integer, decimal
	 * digits from the right indicate number of seconds past the minute, number
	 * of minutes past the hour, number of hours past midnight, day of the
	 * month, month, year.
	 */
	public static Date fromLongYYYYMMDDHHMMSS(long longYYYYMMddHHMMss) {
		// The upper bound keeps the year part within int. Example: 12345678901234 splits into year
		// 1234, month 56, day 78, hour 90, minute 12, second 34.
		if (longYYYYMMddHHMMss <= 0 || longYYYYMMddHHMMss > 99991231235959L)
			return null;
		int year = (int) (longYYYYMMddHHMMss / 10000000000L);
		int restDate = (int) (longYYYYMMddHHMMss % 10000000000L);
		int month = restDate / 100000000;
		restDate = restDate % 100000000;
		int day = restDate / 1000000;
		restDate = restDate % 1000000;
		int hour = restDate / 10000;
		restDate = restDate % 10000;
		int minute = restDate / 100;
		int second = restDate % 100;
		return fromIntegers(year, month, day, hour, minute, second);
	}

	/**
	 * Converts a short (YYMM, 4 digits) using the given century rule.
	 * This method is allowed to have null result.
	 */
	public static Date fromShortYYMM(short shortYYMM, String century) {
		if (isNullDate(shortYYMM))
			return null;
		// Example: 305 pads to "0305", giving YY "03" and MM "05".
		String dateString = StringFunctions.padLeft(String.valueOf(shortYYMM), '0', 4);
		return fromStringYYMM(dateString, century);
	}

	/**
	 * Creates a date from a String in the format corresponding to format.
	 * Throws IllegalArgumentException if the string cannot be parsed.
	 */
	public static Date fromString(String dateString, String format) throws IllegalArgumentException {
		try {
			SimpleDateFormat fmt = getCachedFormat(format);
			synchronized (fmt) {
				return fmt.parse(dateString);
			}
		} catch (ParseException ex) {
			// The ParseException message is not kept.
			throw new IllegalArgumentException();
		}
	}

	/**
	 * Converts a String (CYYMMDD, 7 digits)
	 * 
	 * @return Date
	 */
	public static Date fromStringCYYMMDD(String stringCYYMMdd) {
		String yearFirst = null;
		// The century digit C means: 0 gives 19, 1 gives 20, up to 8 giving 27, and 9 gives 18.
		// This is the reverse of toStringCYYMMDD.
		if (stringCYYMMdd.charAt(0) == '9') {
			yearFirst = "18";
		} else {
			try {
				yearFirst = String.valueOf(19 + Integer.parseInt(stringCYYMMdd.substring(0, 1)));
			} catch (NumberFormatException nfe) {
				return null;
			}
		}
		stringCYYMMdd = yearFirst + stringCYYMMdd.substring(1);
		return fromStringYYYYMMDD(stringCYYMMdd);

	}

	/**
	 * Converts a String (YYMM, 4 digits) The default century rule is
	 * HalfCentury. Use the other factory inherit if you need to specify a
	 * different rule. This method is allowed to have null result.
	 */
	public static Date fromStringYYMM(String dateString) {
		return fromStringYYMM(dateString, HALFCENTURY);
	}

	/**
	 * Converts a String (YYMM, 4 digits) This method is allowed to have null
	 * result.
	 * 
	 * @param century
	 *            String
	 */
	public static Date fromStringYYMM(String dateString, String century) {
		String yearString = expandYear(dateString.substring(0, 2), century);
		if (yearString == null) {
			return null;
		}
		// A month that is not two digits makes the length check in fromStringYYYYMMDD fail, which
		// returns null.
		dateString = yearString + dateString.substring(2) + "01"; // default day
																	// of month
		return fromStringYYYYMMDD(dateString);
	}

	/**
	 * Converts a String (YYYMMDD, 8 digits)
	 */
	public static Date fromStringYYYYMMDD(String dateString) {
		if (dateString.length() != 8)
			return null;
		try {
			// parseIntRange accepts a leading '-', but a negative result is rejected by
			// fromIntYYYYMMDD.
			return fromIntYYYYMMDD(parseIntRange(dateString, 0, 8));
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	/**
	 * Converts a String (YYYYMMddHHMMss, 14 digits)
	 */
	public static Date fromStringYYYYMMDDHHMMSS(String dateString) {
		if (dateString.length() != 14)
			return null;
		try {
			long date = parseIntRange(dateString, 0, 8);
			int time = parseIntRange(dateString, 8, 6);
			// The date is widened to long before shifting left by 6 digits, so the product does
			// not overflow int.
			return fromLongYYYYMMDDHHMMSS(date * 1000000L + time);
		} catch (NumberFormatException ex) {
			return null;
		}
	}

	private static String expandYear(String shortYear, String rule) {
		// Non-numeric input throws NumberFormatException here rather than giving a null result. An
		// unknown rule throws IllegalArgumentException.
		int year = Integer.parseInt(shortYear);
		if (rule.equals(HALFCENTURY)) {
			if (year < 50)
				return String.valueOf(2000 + year);
			else
				return String.valueOf(1900 + year);
		} else if (rule.equals(TWENTYTHCENTURY)) {
			return String.valueOf(1900 + year);
		} else if (rule.equals(BIRTHDATE20)) {
			if (year < 20)
				return String.valueOf(2000 + year);
			else
				return String.valueOf(1900 + year);
		} else {
			throw new IllegalArgumentException("Unrecognized century determination rule: " + rule);
		}
	}

	private static SimpleDateFormat getCachedFormat(String formatString) {
		SimpleDateFormat fmt = (SimpleDateFormat) formatCache.get(formatString);
		// Two threads may both miss the cache. The later put replaces the earlier instance.
		if (fmt == null) {
			fmt = new SimpleDateFormat(formatString);
			formatCache.put(formatString, fmt);
		}
		return fmt;

	}

	/**
	 * Definition of Null Date
	 */
	public static boolean isNullDate(int number) {
		return (number == 0 ? true : false);
	}

	public static final String HALFCENTURY = "HalfCentury";

	public static final String TWENTYTHCENTURY = "20thCentury";

	public static final String BIRTHDATE20 = "BirthDate20";

	/**
	 * Parses s from start for length characters as a signed int. Character.digit also accepts
	 * non-ASCII digits.
	 */
	private static int parseIntRange(String s, int start, int length) throws NumberFormatException {
		if (s == null) {
			throw new NumberFormatException("String is null");
		}

		int result = 0;
		boolean negative = false;
		int offset = start;
		int indexAfterLastChar = offset + length;
		// Digits are accumulated as a negative number so that Integer.MIN_VALUE fits. multmin
		// catches overflow before the multiply, and limit plus digit catches it before the
		// subtract.
		int limit = -Integer.MAX_VALUE;
		int multmin;
		int digit;

		if (length > 0) {
			if (s.charAt(offset) == '-') {
				negative = true;
				limit = Integer.MIN_VALUE;
				offset += 1;
			}

			multmin = limit / 10;
			if (offset < indexAfterLastChar) {
				digit = Character.digit(s.charAt(offset++), 10);
				if (digit < 0) {
					throw new NumberFormatException(s);
				} else {
					result = -digit;
				}
			}

			while (offset < indexAfterLastChar) {
				digit = Character.digit(s.charAt(offset++), 10);
				if (digit < 0) {
					throw new NumberFormatException(s);
				}
				if (result < multmin) {
					throw new NumberFormatException(s);
				}
				result *= 10;
				if (result < limit + digit) {
					throw new NumberFormatException(s);
				}
				result -= digit;
			}
		} else {
			throw new NumberFormatException(s);
		}
		if (negative) {
			// A lone "-" with no digits is rejected.
			if (offset > start + 1) {
				return result;
			} else { /* Only got "-" */
				throw new NumberFormatException(s);
			}
		} else {
			return -result;
		}
	}

	/**
	 * Returns a new Date based on the given date.
	 */
	public static Date setTime(Date date, int hour, int minute, int second) {
		synchronized (scratchCalendar) {
			scratchCalendar.setTime(date);
			scratchCalendar.set(Calendar.HOUR_OF_DAY, hour);
			scratchCalendar.set(Calendar.MINUTE, minute);
			scratchCalendar.set(Calendar.SECOND, second);
			// Milliseconds are cleared so results for the same day and time compare equal.
			scratchCalendar.set(Calendar.MILLISECOND, 0);
			try {
				return scratchCalendar.getTime();
			} catch (IllegalArgumentException ignore) {
			}
		}
		return null;
	}

	/**
	 * Zero out hours, minutes, and seconds.
	 */
	public static Date stripTime(Date date) {
		return setTime(date, 0, 0, 0);
	}

	/**
	 * Returns today's date
	 */
	public static Date today() {
		Date now = new Date();
		int year = now.getYear();
		int month = now.getMonth() + 1;
		// Built through the non-lenient calendar, so the result is midnight in the default time
		// zone.
		return fromIntegers(year + 1900, month, now.getDate());
	}

	/**
	 * Return today's date and time. Use this when you want to keep info about
	 * the time.
	 */
	public static Date today(int hour, int minute, int second) {
		return setTime(new Date(), hour, minute, second);
	}

	/**
	 * Return today's date and time. Use this when you want to keep info about
	 * the time.
	 */
	public static Date today(String HHMMSS) {
		String todayString = toString(new Date(), "yyyyMMdd");
		StringBuffer dateTimeString = new StringBuffer(14);
		dateTimeString.append(todayString);
		dateTimeString.append(HHMMSS);
		// HHMMSS must be exactly 6 digits, or the 14-character check returns null.
		return fromStringYYYYMMDDHHMMSS(dateTimeString.toString());
	}

	public static int toIntCYYMMDD(Date date) {
		// Years in 19xx start with C=0, so the int has only 6 digits. fromIntCYYMMDD pads them
		// back.
		return Integer.parseInt(toStringCYYMMDD(date));
	}

	/**
	 * Converts a Date to an int (YYYYMMDD).
	 */
	public static int toIntYYYYMMDD(Date date) {
		return Integer.parseInt(toStringYYYYMMDD(date));
	}

	/**
	 * Converts a Date to a long (YYYYMMDDHHMMSS).
	 */
	public static long toLongYYYYMMDDHHMMSS(Date date) {
		return Long.parseLong(toStringYYYYMMDDHHMMSS(date));
	}

	public static String toString(Date date, String formatString) {
		SimpleDateFormat fmt = getCachedFormat(formatString);
		synchronized (fmt) {
			return fmt.format(date);
		}
	}

	public static String toStringCYYMMDD(Date date) {
		String strResult = null;
		Calendar gcal = Calendar.getInstance();
		gcal.setTime(date);
		// Only years from 1800 to 2799 fit one century digit. 18xx becomes 9, 19xx becomes 0, and
		// up to 27xx, which becomes 8.
		if (gcal.get(Calendar.YEAR) > 2799 || gcal.get(Calendar.YEAR) < 1800) {
			throw new IllegalArgumentException();
		} else if(gcal.get(Calendar.YEAR) / 100 == 18){
			strResult = "9";
		} else {
			strResult = String.valueOf(gcal.get(Calendar.YEAR) / 100 - 19);
		}
		return strResult + DateFunctions.toString(date, "yyMMdd");
	}

	public static String toStringYYYYMMDD(Date date) {
		return toString(date, "yyyyMMdd");
	}

	/**
	 * Convert the date to a character string containing information though the
	 * seconds. The format of the string is YYYYMMddHHMMss
	 */
	public static String toStringYYYYMMDDHHMMSS(Date date) {
		return toString(date, "yyyyMMddHHmmss");
	}

	public static String toTimeString(Date date) {
		return toString(date, "HH:mm:ss");
	}

	/**
	 * Calculate the number of whole years from an earlier date to a later date.
	 */
	public static int yearsBetween(Date earlierDate, Date laterDate) {
		if (earlierDate.after(laterDate))
			return 0;
		// Uses the deprecated Date getters, which work in the default time zone. One year is
		// subtracted when the later month and day come before the earlier month and day.
		int ret = laterDate.getYear() - earlierDate.getYear();
		if ((laterDate.getMonth() < earlierDate.getMonth())
				|| (laterDate.getMonth() == earlierDate.getMonth() && laterDate.getDate() < earlierDate.getDate())) {
			ret--;
			return ret;
		}
		return Math.max(ret, 0);
	}

}
