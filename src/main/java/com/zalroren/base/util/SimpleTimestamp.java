package com.zalroren.base.util;

import com.zalroren.base.core.ResSystem;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * An extremely simple class that represents a single time-stamp, devoid of
 * timezone information.
 */

public class SimpleTimestamp
{

/**
 * month is 1-based, as the Calendar path adds 1. day starts at 1.
 */
private int year = 0;
private int month = 0;
private int day = 1;
private int hour = 0;
private int minute = 0;
private int second = 0;
private int millisecond = 0;

// external function support...
private static boolean libraryLoaded = false;
private static boolean libraryFailed = false;


public SimpleTimestamp (
  int year,
  int month,
  int day,
  int hour,
  int minute,
  int second,
  int millisecond )
{

  this.year = year;
  this.month = month;
  this.day = day;
  this.hour = hour;
  this.minute = minute;
  this.second = second;
  this.millisecond = millisecond;

}

/**
 * Attempts to load the external system library for fast timestamping.
 *
 * @return
 * true if library loaded, else false
 */

private static boolean loadSystemLibrary ()
{

  // Once either flag is set, later calls return at once without reading the config again.
  if ( libraryLoaded )
  {
    return true;
  }
  else if ( libraryFailed )
  {
    return false;
  }
  else if(!ResSystem.getConfig().getBooleanProperty(
        "System Functions", "UseExternalLibraryForTimestamps", true))
  {
    // When the config turns the library off, the Calendar path is used for the rest of the run.
    libraryFailed = true;
    return false;
  }
  else
  {

    String libName =
      ResSystem.getConfig().getProperty("System Functions", "LibraryName");

    if ( libName == null )
    {
      libraryFailed = true;
      System.err.println ("SimpleTimestamp: " +
        "Could not find name of system function library" );
      return false;
    }

    try
    {
      // The name is mapped to the platform library file name and searched on java.library.path.
      System.loadLibrary ( libName );
      libraryLoaded = true;
    }
    catch (UnsatisfiedLinkError e)
    {
      // Only UnsatisfiedLinkError is recorded as a failure; other errors propagate to the caller.
      libraryFailed = true;
      System.err.println ("\nFailed loading system functions library: " +
        libName + ". Defaulting SimpleTimestamp to use JAVA time classes." );
    }

    return libraryLoaded;

  }

}

/**
 * Compares field-by-field this SimpleTimestamp against another, for equality.
 *
 * @param comparison the SimpleTimestamp to checked against this one
 *
 * @return whether both SimpleTimestamps represent exactly the same instant of
 * time
 *
 */

public
boolean equals (SimpleTimestamp comparison)
{

  // This overloads rather than overrides Object.equals, so collections and equals(Object) still
  // use identity. All seven fields are compared.
  if ( ! this.timeEquals(comparison) )
  {
    return false;
  }
  
  if ( this.year != comparison.year )
  {
    return false;
  }

  if ( this.month != comparison.month )
  {
    return false;
  }

  if ( this.day != comparison.day )
  {
    return false;
  }

  return true;

}

public static GregorianCalendar
getCalendar ()
{

  return new GregorianCalendar ();

}

/**
 * Queries the system for the current timestamp, via the external system
 * library if it can be loaded, else via the java Calendar class.
 *
 * @return the system's idea of what time it is
 */

public static SimpleTimestamp
getCurrentTimestamp ()
{

  // The native call fills the array in constructor order: year, month, day, hour, minute, second,
  // millisecond.
  int array[] = new int[7];

  if ( loadSystemLibrary() == true )
  {
    // The native method must only be called after the library has loaded; otherwise it throws
    // UnsatisfiedLinkError.
    getCurrentTimestamp (array);
    return new SimpleTimestamp(array[0], array[1], array[2],
      array[3], array[4], array[5], array[6]);
  }
  else
  {
    return currentTimestampFromCalendar();
  }

}

private static native void
getCurrentTimestamp ( int array[] );

/**
 * Queries the system via the java Calendar class for the current timestamp.
 *
 * @return the system's idea of what time it is
 */

private static SimpleTimestamp
currentTimestampFromCalendar()
{

  GregorianCalendar c = getCalendar();

  // The time is read in the default time zone, and the zone is then discarded.
  return new SimpleTimestamp(c.get(Calendar.YEAR),
    c.get(Calendar.MONTH)+1,
    c.get(Calendar.DATE),
    c.get(Calendar.HOUR_OF_DAY),
    c.get(Calendar.MINUTE),
    c.get(Calendar.SECOND),
    c.get(Calendar.MILLISECOND));

}

public int getDay()
{
    return day;
}

public int getHour()
{
    return hour;
}

public int getMillisecond()
{
    return millisecond;
}

public int getMinute()
{
    return minute;
}

public int getMonth()
{
    return month;
}

public int getSecond()
{
    return second;
}

public int getYear()
{
    return year;
}


/**
 * Fields are compared from year down to millisecond with no normalisation, so out-of-range values
 * such as minute 61 compare as given.
 */
public boolean isAfter(SimpleTimestamp comparison)
{

  if ( year > comparison.year )
  {
    return true;
  }
  else if ( year < comparison.year )
  {
    return false;
  }

  if ( month > comparison.month )
  {
    return true;
  }
  else if ( month < comparison.month )
  {
    return false;
  }

  if ( day > comparison.day )
  {
    return true;
  }
  else if ( day < comparison.day )
  {
    return false;
  }

  if ( hour > comparison.hour )
  {
    return true;
  }
  else if ( hour < comparison.hour )
  {
    return false;
  }

  if ( minute > comparison.minute )
  {
    return true;
  }
  else if ( minute < comparison.minute )
  {
    return false;
  }

  if ( second > comparison.second )
  {
    return true;
  }
  else if ( second < comparison.second )
  {
    return false;
  }

  if ( millisecond > comparison.millisecond )
  {
    return true;
  }
  else if ( millisecond < comparison.millisecond )
  {
    return false;
  }

  // equal times are not "after"
  
  return false;

}

public boolean isBefore(SimpleTimestamp comparison)
{

  // Equal timestamps give false from both isBefore and isAfter.
  if ( this.equals(comparison) )
  {
    return false;
  }
  
  return comparison.isAfter(this);

}


public boolean isTimeAfter(SimpleTimestamp comparison)
{

  // no date info is used...

  if ( hour > comparison.hour )
  {
    return true;
  }
  else if ( hour < comparison.hour )
  {
    return false;
  }

  if ( minute > comparison.minute )
  {
    return true;
  }
  else if ( minute < comparison.minute )
  {
    return false;
  }

  if ( second > comparison.second )
  {
    return true;
  }
  else if ( second < comparison.second )
  {
    return false;
  }

  if ( millisecond > comparison.millisecond )
  {
    return true;
  }
  else if ( millisecond < comparison.millisecond )
  {
    return false;
  }

  // equal times are not "after"

  return false;

}

/**
 * Returns true if this time of day (down to the millisecond) is strictly
 * earlier than that of the supplied timestamp, ignoring dates.
 *
 * @param comparison 
 *
 * @return true if this time of day is strictly before comparison's.
 */

public 
boolean isTimeBefore (SimpleTimestamp comparison)
{

  if ( this.timeEquals(comparison) )
  {
    return false;
  }
  
  return comparison.isTimeAfter(this);

}


public static SimpleTimestamp now ()
{

  return getCurrentTimestamp();

}

/**
 * Sets the day-of-the-month for this timestamp (which always starts from 1)
 *
 * @param day 
 */

public void setDay(int day)
{
  this.day = day;
}

public void setHour(int hour)
{
  this.hour = hour;
}

public void setMillisecond(int millisecond)
{
  this.millisecond = millisecond;
}

public void setMinute(int minute)
{
  this.minute = minute;
}

/**
 * Sets the month.
 *
 * @param month 
 */

public void setMonth(int month)
{
  this.month = month;
}

public void setSecond(int second)
{
  this.second = second;
}

public void setYear(int year)
{
  this.year = year;
}

/**
 * Returns this timestamp, expressed in seconds since midnight.
 *
 * @return this.HH * 3600 + this.MM * 60 + this.SS
 */

public
int timeAsSeconds ()
{

  // Milliseconds are ignored; 01:02:03 gives 3723.
  return this.getHour() * 3600 + this.getMinute() * 60 + this.getSecond();

}

/**
 * Checks whether this time is the same as the comparison's
 * 
 * @param comparison 
 *
 * @return true iff this's hour(), minute(), second(), and millisecond()
 * all equal comparison's
 */

public
boolean timeEquals ( SimpleTimestamp comparison )
{

  if ( this.hour != comparison.hour )
  {
    return false;
  }

  if ( this.minute != comparison.minute )
  {
    return false;
  }

  if ( this.second != comparison.second )
  {
    return false;
  }

  if ( this.millisecond != comparison.millisecond )
  {
    return false;
  }
  
  return true;

}

/**
 * Returns a reasonably well-formatted "accurate" representation of the
 * date and time encoded by this SimpleTimestamp, down to the millisecond.
 * It is accurate in the sense that no rounding has occured.
 *
 * @return "YYYY/MM/DD HH:MM:SS.mmm"
 */

public
String toAccurateString ()
{

  return this.toDateString() + " " + this.toFullTimeString();

}

/**
 * Returns a well-formatted representation of this timestamp-date.
 *
 * @return "YYYY/MM/DD"
 */

public
String toDateString ()
{

  return StringFunctions.padLeft(Integer.toString(year),'0',4) + "/" +
         StringFunctions.padLeft(Integer.toString(month),'0',2) + "/" +
         StringFunctions.padLeft(Integer.toString(day),'0',2);

}

/**
 * Constructs a SimpleTimestamp with today's (now's) date, but using the
 * supplied time.
 *
 * @param time expressed in the form HH:MM:SS[:mmm]
 *
 * @return
 * a new SimpleTimestamp instance
 *
 * @throws IllegalArgumentException
 * if input maps to invalid time
 */

public static 
SimpleTimestamp todayAt ( String time )
{

  // Starting from now keeps today's date fields.
  SimpleTimestamp result = SimpleTimestamp.now();

  // Index 2 is the first colon of the fixed two-digit "HH:MM:SS", so "9:05:00" is rejected. For
  // example, "13:45:30:250" gives 13, 45, 30 and 250 ms.
  int offset = 2;
  
  // A string shorter than 8 characters throws StringIndexOutOfBoundsException. Non-digit fields
  // throw NumberFormatException.
  if ( (time.charAt(offset)  == ':') &
       (time.charAt(offset+3) == ':') )
  {
    result.setHour(Integer.parseInt(time.substring(offset-2,offset)));
    result.setMinute(Integer.parseInt(time.substring(offset+1,offset+3)));
    result.setSecond(Integer.parseInt(time.substring(offset+4,offset+6)));
  }
  else
  {
    throw new IllegalArgumentException();
  }

  // Milliseconds are read from index 9 only when the length is exactly 12; the character at index
  // 8 is not checked, and any other length gives 0.
  if ( time.length() == 12 )
  {
    result.setMillisecond(Integer.parseInt(time.substring(offset+7)));
  }
  else
  {
    result.setMillisecond(0);
  }

  return result;
  
}

/**
 * Constructs a SimpleTimestamp at the given hour, minute, and second
 * today.
 *
 * @param secondsSinceMidnight 
 *
 * @return 
 * a new SimpleTimestamp instance
 */

public static SimpleTimestamp
todayFromSeconds(int secondsSinceMidnight)
{

  SimpleTimestamp result = SimpleTimestamp.now();
  // For example, 3723 gives 1:02:03. Values of 86400 or more give an hour of 24 or more without
  // changing the date.
  result.setHour(secondsSinceMidnight/3600);
  result.setMinute(
    (secondsSinceMidnight-(result.getHour() * 3600)) / 60);
  result.setSecond(secondsSinceMidnight%60);
  result.setMillisecond(0);
  return result;

}


/**
 * Returns a well-formatted accurate representation this timestamp-time.
 *
 * @return "HH:MM:SS.mmm"
 */

public
String toFullTimeString ()
{

  return this.toTimeString() + "." +
    StringFunctions.padLeft(Integer.toString(millisecond),'0',3);

}

/**
 * Returns a fairly well-formatted representation of this timestamp.
 *
 * @return "YYYY/MM/DD HH:MM:SS"
 */

@Override
public  
String toString ()
{

  return this.toDateString() + " " + this.toTimeString();

}

/**
 * Returns a fairly well-formatted representation of this timestamp-time.
 *
 * @return "HH:MM:SS"
 */

public
String toTimeString ()
{

  return StringFunctions.padLeft(Integer.toString(hour),'0',2) + ":" +
         StringFunctions.padLeft(Integer.toString(minute),'0',2) + ":" +
         StringFunctions.padLeft(Integer.toString(second),'0',2);

}

}
