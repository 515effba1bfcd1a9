/*
 * Adds severity, routing ID and message ID formatting on top of LoggingFile. Each note is turned
 * into text by a LogMessageFormatPolicy and then written through basicWrite, so console echo and
 * the switch policy apply to it. Overridden LoggingFile hooks write marker notes when a log is
 * created or released. These notes go through privateWrite, which skips both echo and the switch
 * policy; this matters because those hooks run while the switch policy is itself switching files.
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.StringFunctions;

public abstract class MessageLoggingFile extends LoggingFile implements MessageLog
 {
  /**
   * Read once from the global configuration, with a default of "??". It replaces a null or empty
   * routing ID in note(); the marker notes pass null straight to the formatter, so they never get
   * this default.
   */
  protected String defaultRoutingID = ResSystem.getConfig().getProperty("System Functions", "DefaultMessageRoutingID", "??");
  protected LogMessageFormatPolicy messageFormatPolicy;

  public MessageLoggingFile()
   {
   }

  public MessageLoggingFile(ConfigurationProperties cp, String formatSectionName)
   {
    super(cp, formatSectionName);
   }

  @Override
  protected void creatingNewLog()
   {
    // Write out file creation note
    privateWrite(formatNote("I", null, "MSGLOG01", "Log created: " + getCurrentLogFilename()));
   }

  protected String formatNote(String aSeverityCode, String aRoutingID, String aMessageID, String aNoteString)
   { return getMessageFormatPolicy().format(aSeverityCode, aRoutingID, aMessageID, aNoteString); }

  /**
   * Builds a StandardLogMessageFormatter on first use. This matters because the superclass
   * constructor can reach creatingNewLog through initialize() before this class's field
   * initializers have run.
   */
  public LogMessageFormatPolicy getMessageFormatPolicy()
   {
    if( messageFormatPolicy == null )
      messageFormatPolicy = new StandardLogMessageFormatter();
    
    return messageFormatPolicy;
   }

  public void note(String noteString)
   { note(MessageLog.SEV_UNSPECIFIED, null, null, noteString); }

  public void note(String aMessageSeverity, String aMessageID, String aNoteString)
   { note(aMessageSeverity, null, aMessageID, aNoteString); }

  public synchronized void note(String aSeverityCode, String aRoutingID, String aMessageID, String aNoteString)
   {    
    // Both null and empty routing IDs get the default, so a note with a routing ID of "" is
    // written with defaultRoutingID.
    if( aRoutingID == null || StringFunctions.isEmpty(aRoutingID) )
      aRoutingID = defaultRoutingID;

    // Note output
    basicWrite(formatNote(aSeverityCode, aRoutingID, aMessageID, aNoteString));
    flushLog();
   }

  @Override
  protected void releasingCurrentLog()
   {
    // Write out file closing note
    privateWrite(formatNote("I", null, "MSGLOG02", "Log switched to a new log"));
   }

  public void setMessageFormatPolicy(LogMessageFormatPolicy newPolicy)
   { messageFormatPolicy = newPolicy; }
 }
