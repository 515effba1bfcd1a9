package com.zalroren.base.logs;

/**
 * Provides a common interface for messages logs to support standard severities
 * and message ids.
 *
 */
public interface MessageLog
 {
  // **** Severities ****
  
  public static final String SEV_CRITICAL = "C";
  public static final String SEV_ERROR = "E";
  /**
   * The program-error severity is an alias of SEV_ERROR, so both are written as "E" and a log
   * cannot tell them apart.
   */
  public static final String SEV_PROGRAM_ERROR = SEV_ERROR;
  public static final String SEV_DATABASE_ERROR = "D";
  public static final String SEV_FILE_ERROR = "F";
  public static final String SEV_WARNING = "W";
  public static final String SEV_INFORMATION = "I";
  public static final String SEV_UNSPECIFIED = "U";
  
  public void bulkNote(String aNoteString);

  /**
  * Record informational note to the log.
  *
  * @param  aNoteString The informational text to be recorded.
  */
  public void note(String aNoteString);
  /**
   * This form carries no routing ID. The implementations here pass null for it, which leaves the
   * choice of routing to the four-argument form.
   */
  public void note(String messageSeverity, String messageID, String aNoteString);
  public void note(String messageSeverity, String routingID, String messageID, 
                   String aNoteString);

  /**
  * This will log an exception to the log file as a full JAVA stack traceback
  * as well as report the optional notes.
  *
  * @param   aFailure The exception instance to be recorded.
  * @param   failureNotes The optional notes to be added to the exception information.
  */
  public void reportException(Throwable aFailure, String failureNotes);
 };
