/*
 * Forwards each MessageLog call to every log in a fixed array, in array order, so one call reaches
 * several destinations. The array is the only state it keeps.
 */
package com.zalroren.base.logs;

public class MessageLogSplitter implements MessageLog {
  private MessageLog loggers[];
  
  /**
   * Keeps the caller's array itself rather than a copy, so later changes to that array change
   * where messages go. A null entry throws a NullPointerException when that entry is reached
   * during forwarding.
   */
  public MessageLogSplitter(MessageLog[] logsToList) {
    loggers = logsToList;
  }
  
  public MessageLogSplitter(MessageLog logger1, MessageLog logger2) {
    loggers = new MessageLog[2];
    loggers[0] = logger1;
    loggers[1] = logger2;
  }
  
  public void bulkNote(String aNoteString) {
    for( int i = 0; i < loggers.length; i++ )
      loggers[i].bulkNote(aNoteString);
  }
  
  public void note(String aNoteString) { 
    for( int i = 0; i < loggers.length; i++ )
      loggers[i].note(aNoteString);
  }
  
  /**
   * Passes a null routing ID so each target gets its four-argument note, not its own
   * three-argument overload.
   */
  public void note(String messageSeverity, String messageID, String aNoteString) {
    note(messageSeverity, null, messageID, aNoteString);
  }
  
  public void note(String messageSeverity, String routingID, String messageID, 
                   String aNoteString) 
   {
    for( int i = 0; i < loggers.length; i++ )
      loggers[i].note(messageSeverity, routingID, messageID, aNoteString);
   }
   
  public void reportException(Throwable aFailure, String failureNotes) 
   {
    for( int i = 0; i < loggers.length; i++ )
      loggers[i].reportException(aFailure, failureNotes);
   }
 }
