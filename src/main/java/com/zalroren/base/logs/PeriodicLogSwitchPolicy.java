package com.zalroren.base.logs;

import com.zalroren.base.util.SimpleTimestamp;

import java.util.Calendar;
import java.util.Date;

/**
 * <P>This class can be plugged into a LoggingFile instance to use it as its log file
 * switching policy.  This log switching policy uses a time period (interval) to determine
 * when to switch a log file.</P>
 *
 */
public class PeriodicLogSwitchPolicy implements LogSwitchPolicy
 {
  /**
   * Interval in minutes.
   */
  private int interval = 60;
  private boolean firstSwitchCheck = true;
  private Date logStartDate = null;

  public PeriodicLogSwitchPolicy(int intervalToUse)
   { interval = intervalToUse; }

  protected int getInterval()
   { return interval; }

  protected void setInterval(int newValue)
   { interval = newValue; }

  /**
   * predictedGrowth is ignored; only the age of the stamp in the current file name counts, and
   * that is re-read after each switch.
   */
  public void switchIfNeeded(LoggingFile logFileHandler, int predictedGrowth)
   {
    String currentFileName = logFileHandler.getCurrentLogFilename();

    if( firstSwitchCheck )
     {
      firstSwitchCheck = false;
      if( !logFileHandler.exists(currentFileName) )
       {
        logFileHandler.createNewLog();
        logStartDate = null;
        return;
       }
     }

    // If we haven't figured out when the file was created do so...
    if( logStartDate == null )
     {
      Date logCreationDate = LoggingFile.getFileCreationDate(currentFileName);
      // A name without a parsable stamp is never switched by time.
      if( logCreationDate == null )
        return;
      else
        logStartDate = logCreationDate;
     }

    // Capture interval point (interval is in minutes)
    SimpleTimestamp.now();
    Calendar intervalDate = SimpleTimestamp.getCalendar();
    // With an interval of 60, a log stamped more than 60 minutes before now is switched.
    intervalDate.add(Calendar.MINUTE, -1 * getInterval());

    // Beyond interval...
    if( logStartDate.before(intervalDate.getTime()) )
     {
      // Archive old one
      if( !logFileHandler.releaseCurrentLog() )
       {
        // After a refusal, the next call starts over as a first check.
        firstSwitchCheck = true;
        logStartDate = null;
        return;
       }

      logFileHandler.createNewLog();
      logStartDate = null;
     }
   }
 }
