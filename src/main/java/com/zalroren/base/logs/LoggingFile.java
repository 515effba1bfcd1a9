package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.DateFunctions;
import com.zalroren.base.util.Sorter;
import com.zalroren.base.util.StringFunctions;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Date;

/**
 * Provides support for logging of text based information to a log/trace file,
 * optionally echoed to the system console (System.out).
 *
 * <p>Log file switching is delegated to a LogSwitchPolicy consulted from the basicWrite() method,
 * and the retention of old logs to a LogRetentionPolicy.</p>
 *
 * <p>Will support date stamped or static file names (configurable).</p>
 *
 */
public abstract class LoggingFile
 {
  protected String sectionName;
  protected String logPath;
  protected String logFilename;
  /**
   * Stamp of the current log in yyyyMMdd_HHmmss form, used only when timestamped names are on. It
   * stays null until initialize or createNewLog sets it.
   */
  protected String logFilenameTimestamp;
  protected String logFilenameExtension;
  /**
   * A kept-open writer lives here between writes. With keepOpen off, privateWrite closes and
   * clears whatever writer it opened after each write.
   */
  private Writer logWriter = null;

  /**
   * getFileCreationDateString only accepts a stamp exactly as long as this pattern (15
   * characters). Changing the pattern changes which existing files are recognised.
   */
  protected static final String dateFormatPattern = "yyyyMMdd_HHmmss";
  public static final String lineSeparator = System.getProperty("line.separator", "\n");

  protected boolean echoToSystem = true;
  private boolean keepOpen = false;
  private boolean alwaysFlush = true;
  private boolean useTimestampInFilename = true;

  private LogSwitchPolicy switchPolicy = null;
  private LogRetentionPolicy retentionPolicy = null;

  /**
   * Constructs the log/trace file with default attributes.
   *
   */
  public LoggingFile()
   {
    // Defaults
    setLogFilenameBase(defaultLogFilename());
    // setLogPath only warns when the directory is missing; ensureLogDirectory creates it before
    // any file is opened.
    setLogPath(ResSystem.currentWorkingDirectory());
   }

  /**
   * initialize() runs inside this constructor. An overriding initialize therefore executes before
   * the subclass's own field initializers, and those can overwrite what it set.
   */
  public LoggingFile(ConfigurationProperties cp, String formatSectionName)
   {
    sectionName = formatSectionName;
    initialize(cp, formatSectionName);
   }

  public boolean alwaysFlush()
   {
    return alwaysFlush;
   }

  public void basicWrite(String buffer)
   { basicWrite(buffer, echoToSystem()); }

  /**
   * The switch policy is consulted before writing, so a buffer that would cross the limit goes
   * into the new file. predictedGrowth is the char count, not encoded bytes. The console echo
   * happens even if the file write later fails.
   */
  protected synchronized void basicWrite(String buffer, boolean systemEcho)
   {
    // Print buffer to the screen
    if( systemEcho )
      System.out.print(buffer);
    applySwitchPolicy(buffer.length());
    privateWrite(buffer);
   }

  /**
   * Heading, buffer and separator all go through one open writer with no console echo. Afterwards
   * the caller's keepOpen is restored, and the file is closed if it was not meant to stay open.
   */
  public synchronized void bulkNote(String buffer)
   {
    boolean savedKeepOpen = keepOpen();

    try
    {
      setKeepOpen(true);
      startLogEntry(false);
      basicWrite(buffer, false);
      endLogEntry(false);
      flushLog();
    }
    finally
    {
      setKeepOpen(savedKeepOpen);
      if( !savedKeepOpen )
        closeLog();
    }
   }

  private void applySwitchPolicy(int predictedGrowth)
   {
    LogSwitchPolicy switchPolicy = getSwitchPolicy();
    if( switchPolicy != null )
      switchPolicy.switchIfNeeded(this, predictedGrowth);
   }

  /**
   * Close the log file.
   */
  protected synchronized void closeLog()
   {
    // If close() throws, the writer reference is kept and the error is only reported.
    try
    {
      // use getter
      if (getLogWriter() != null)
        getLogWriter().close();

      setLogWriter(null);
    }
    catch (IOException e)
    {
      handleLoggingError(e);
    }
   }

  /**
   * "cr" (carriage return) prints a line separator which is the newline character on UNIX,
   * and carriage return-line feed on windows.  This is a better way than writing
   * a '\n' character explicitly.
   */
  public void cr()
   { cr(1); }

  /**
   * "cr" (carriage return) prints line separators which is the newline character on UNIX,
   * and carriage return-line feed on windows.  This is a better way than writing
   * a '\n' character explicitly.
   * The echoToSystem property determines whether to send the buffer to the standard
   * console (System.out).
   *
   * @param     count The number of blank lines to print.
   */
  public void cr(int count)
   { basicWrite(StringFunctions.replicate(lineSeparator, count)); }

  /**
   * Starts a new log file, stamping its name with the current time when timestamped
   * file names are in use.
   */
  protected synchronized void createNewLog()
   {
    // The stamp must be set before getCurrentLogFilename() below, because the new name is built
    // from it.
    if( useTimestampInFilename() )
      logFilenameTimestamp = DateFunctions.toString(new Date(), dateFormatPattern);

    ensureLogDirectory();
    
    try
    {
      // Append mode: if a file with this name already exists (same second, or static names), its
      // content is kept.
      FileWriter newWriter = new FileWriter(getCurrentLogFilename(), true);

      // With keepOpen off, the file is only touched so that it exists; each later write reopens
      // it.
      if( keepOpen() )
        setLogWriter(new BufferedWriter(newWriter));
      else
        newWriter.close();
      
      // Subclass hook, reached only after the file was opened successfully.
      creatingNewLog();
    }
    catch( IOException ioEx )
    {
      handleLoggingError(ioEx);
    }
   }

  protected void creatingNewLog() {}

  /**
   * Size in bytes of the file on disk, 0 when it does not exist. Output still held in a
   * BufferedWriter is not counted.
   */
  protected long currentSize()
   {
    File logFile = new File(getCurrentLogFilename());
    return logFile.length();
   }

  protected abstract String defaultLogFilename();

  /**
  * Indicates whether each buffer is also echoed to the system console
  */
  public boolean echoToSystem()
   { return echoToSystem; }

  /**
   * The end log entry method writes a line separator.
   *
   * @see           LoggingFile#startLogEntry(boolean)
   */
  public void endLogEntry(boolean systemOut)
   { basicWrite(lineSeparator, systemOut); }

  /**
   * A failed mkdirs is not reported here; the following open reports the error.
   */
  private void ensureLogDirectory()
   {
    File pathCheck = new File(getLogPath());

    if( pathCheck.exists() )
      return;
    
    pathCheck.mkdirs();
   }

  protected boolean exists(String fileName)
   {
    File aFile = new File(fileName);
    
    return aFile.exists();
   }

  @Override
  public void finalize() throws Throwable
   {
    // use getter
    if (getLogWriter() != null)
      getLogWriter().close();
   }

  /**
   * Acts only on a kept-open writer with alwaysFlush set. Writers opened for a single write are
   * flushed when privateWrite closes them.
   */
  protected void flushLog()
   {
    try
    {
      if( keepOpen() && alwaysFlush )
      {
        Writer loggerToFlush = getLogWriter();
        if( loggerToFlush == null )
          return;
        try
        {
          loggerToFlush.flush();
        }
        catch( Exception flushEx ) { handleLoggingError(flushEx); }
      }
    }
    catch( Exception flushEx )
    {
      handleLoggingError(flushEx);
    }
   }

  /**
   * Matches any name that contains the base name anywhere and ends with the extension, so other
   * logs sharing that text are included. Returns null if the directory cannot be listed.
   */
  public String[] getAllLogFilenames()
   {
    File logDirectory = new File(getLogPath());
    String[] matchList = logDirectory.list(
                        new FilenameFilter()
                         {
                          public boolean accept(File dir, String name)
                           {
                            File nameParts = new File(name);
                            name = nameParts.getName();
                            if( name.indexOf(getLogFilenameBase()) >= 0 )
                              if( name.endsWith(getLogFilenameExtension()) )
                              {
                                return true;
                              }
                            return false;
                           }
                          }
                        );

    // With one base name, an ascending sort puts the newest stamp last, because yyyyMMdd_HHmmss
    // sorts lexically in time order.
    if( matchList != null && matchList.length > 1 )
      Sorter.sortAsciiIgnoreCase(matchList);

    return matchList;
   }

  /**
   * Returns the kept-open writer if there is one. Otherwise it opens the current file in append
   * mode and stores it so closeLog can close it. On failure it returns null and clears the stored
   * writer.
   */
  protected Writer getAssuredLogWriter()
   {
    Writer logWriter = null;
    
    try
    {
      // See if we're to keep a permanent file open...
      if( keepOpen() )
      {
        // If we have an open logger return it.
        // otherwise assign a new FileWriter to it
        logWriter = getLogWriter();
        if( logWriter != null )
          return logWriter;
        else  // Open a temporary writer
          logWriter = new FileWriter(getCurrentLogFilename(), true);
      }
      else
        logWriter = new FileWriter(getCurrentLogFilename(), true);
    }
    catch( IOException ioEx )
    {
      handleLoggingError(ioEx);
    }

    setLogWriter(logWriter);

    return logWriter;
   }

  /**
   * Returns the name of the log file currently being used for output.  The name includes
   * the log's timestamp when timestamped file names are enabled.
   */
  public String getCurrentLogFilename()
   {
    // Path and name are joined with no separator inserted. For example, "logs/" + "trace" + "." +
    // stamp + "." + "log" gives "logs/trace.<stamp>.log", or "logs/trace.log" without timestamps.
    StringBuffer logFilename = new StringBuffer(50);
    logFilename.append(getLogPath());
    logFilename.append(getLogFilenameBase());
    if( useTimestampInFilename() )
     {
      logFilename.append(".");
      logFilename.append(logFilenameTimestamp);
     }
    if( getLogFilenameExtension() != null && getLogFilenameExtension().length() > 0 )
     {
      logFilename.append(".");
      logFilename.append(getLogFilenameExtension());
     }

    return logFilename.toString();
   }

  /**
   * Returns the fully qualified directory/folder name to be used when opening the trace file.
   * If no directory is specified, then the current program working directory is assumed and
   * used as the full path name.
   *
   * @param       cp ConfigurationProperties object from which to obtain the directory setting.
   * @param       formatSectionName The name of the section in the configuration file that contains the trace file directory setting.
   * @return      The configured directory followed by a path separator, or the current working directory.
   */
  public static String getDirectoryName(ConfigurationProperties cp, String formatSectionName)
   {
    // A configured directory gets a separator appended, because getCurrentLogFilename concatenates
    // path and name directly. The working-directory fallback is used exactly as returned.
    String directoryName = cp.getProperty(formatSectionName, "Directory", null);
    if( directoryName == null )
      {
       //  When no directory name we use the current directory as an assumption.
       directoryName = ResSystem.currentWorkingDirectory();
      }
    else
      {
       // Add a path separator to force the name to be a path.
       directoryName += File.separator;
      }

    return directoryName;
   }

  /**
   * Returns null when the name has no stamp of the right length or the stamp does not parse.
   */
  public static java.util.Date getFileCreationDate(String fileName)
   {
    String fileCreationDate = getFileCreationDateString(fileName);

    if( fileCreationDate == null )
      return null;
    try {
      return DateFunctions.fromString(fileCreationDate, dateFormatPattern);
    }
    catch( IllegalArgumentException e ) {
      return null;
    }
   }

  /**
   * Attempts to extract an embedded creation date stamp from the filename of a log file
   * using the expectation of a ".yyyyMMdd_HHmmss." naming convention.
   * If a date stamp of the right length is found, the date portion (yyyyMMdd_HHmmss) is returned.
   * Otherwise, a null is returned.
   */
  public static String getFileCreationDateString(String fileName)
   {
    String dateStamp;
    // Only the length is checked here, not the characters; parsing is left to getFileCreationDate.
    // A timestamped name with an empty extension has just one dot and yields null.
    int extensionPos = fileName.lastIndexOf(".");

    if( extensionPos == -1 )  // There isn't a date in the file name so we don't return anything
      return null;

    String fileRoot = StringFunctions.left(fileName, extensionPos);
    int datePos = fileRoot.lastIndexOf(".");

    if( datePos == -1 )  // There isn't a date in the file name so we don't return anything
      return null;

    // For "trace.<15 chars>.log", the two dots are 16 apart, so dateSize = 16 - 1 = 15, which
    // matches the pattern.
    int dateSize = (extensionPos - datePos) - 1;
    if( dateSize != dateFormatPattern.length() )
      return null;

    dateStamp = fileName.substring(datePos + 1, extensionPos);

    return dateStamp;
   }

  /**
   * Returns the base name (without path) of the log file currently being used for output.
   * This name does NOT change when the date style file naming mode is enabled.
   *
   */
  public String getLogFilenameBase()
   {
    return logFilename;
   }

  public String getLogFilenameExtension()
   {
    return logFilenameExtension;
   }

  public String getLogPath()
   { return logPath; }

  /**
   * A sub-class may opt to provide and maintain its own Writer if it needs to track even more
   * state information
   */
  protected Writer getLogWriter()
   { return logWriter; }

  public LogRetentionPolicy getRetentionPolicy()
   { return retentionPolicy; }
   
  protected String getSectionName()
   { return sectionName; }

  public LogSwitchPolicy getSwitchPolicy()
   { return switchPolicy; }

  /**
   * Console echo is switched on for good, so later output still reaches the console when the file
   * cannot be written. The trace goes to System.err.
   */
  protected void handleLoggingError(Throwable aException)
   {
    // This should be the very first thing we do.
    setEchoToSystem(true);
    aException.printStackTrace();
   }

  /**
   * Initializes the log/trace object instance using the configuration information stored for that section
   * in a configuration instance.
   * If a configuration item is missing, it is filled by a default value.
   *
   * @param cp ConfigurationProperties object to use to configure this LoggingFile.
   * @param formatSectionName The name of the section in the configuration file that describes this LoggingFile.
   */
  public void initialize(ConfigurationProperties cp, String formatSectionName)
   {
    int fileExtensionPosition;

    setEchoToSystem(cp.getBooleanProperty(formatSectionName, "EchoSystemOut", true));
    setKeepOpen(cp.getBooleanProperty(formatSectionName, "KeepOpen", false));
    setAlwaysFlush(cp.getBooleanProperty(formatSectionName, "Flush", true));
    setLogPath(getDirectoryName(cp, formatSectionName));
    // Pick up the file attributes for the log file
    int version = cp.getIntegerProperty(formatSectionName, "Version", 1);
    // Version 1 takes a single "Primary" name and uses size switching with
    // CountedLogRetentionPolicy(1). useTimestampInFilename is not read here and stays true unless
    // it was changed beforehand.
    if( version == 1 )
     {
      String fileName = cp.getProperty(formatSectionName, "Primary", defaultLogFilename());

      // Splits at the last dot: "trace.log" gives base "trace" and extension "log", while "trace"
      // gives an empty extension.
      fileExtensionPosition = fileName.lastIndexOf(".");
      if( fileExtensionPosition >= 0 )
       {
        setLogFilenameBase(fileName.substring(0, fileExtensionPosition));
        setLogFilenameExtension(fileName.substring(fileExtensionPosition + 1));
       }
      else
       {
        setLogFilenameBase(fileName);
        setLogFilenameExtension("");
       }

      int switchSize = cp.getIntegerProperty(formatSectionName, "DeleteWhenSizeExceeds", 100000);
      setSwitchPolicy(new SizeBasedLogSwitchPolicy(switchSize));
      // The old log is deleted when the size is exceeded
      setRetentionPolicy(new CountedLogRetentionPolicy(1));
     }
    else
     {
      setLogFilenameBase(cp.getProperty(formatSectionName, "Filename", defaultLogFilename()));
      setLogFilenameExtension(cp.getProperty(formatSectionName, "FilenameExtension", "log"));
      setUseTimestampInFilename(cp.getBooleanProperty(formatSectionName, "UseFilenameTimestamp", true));

      // Select the log file switching mechanism to use.
      // Sizing scheme is the default.
      String switchPolicy = cp.getProperty(formatSectionName, "SwitchingPolicy", "Size");
      // Any value other than "Periodic" (case-insensitive) selects size switching.
      if( switchPolicy.equalsIgnoreCase("Periodic") )
       {
        int switchPeriod = cp.getIntegerProperty(formatSectionName, "SwitchPeriod", 60);
        setSwitchPolicy(new PeriodicLogSwitchPolicy(switchPeriod));
       }
      else
       {
        int switchSize = cp.getIntegerProperty(formatSectionName, "SwitchSize", 100000);
        setSwitchPolicy(new SizeBasedLogSwitchPolicy(switchSize));
       }

      // Select the files to be retained.
      String retentionPolicy = cp.getProperty(formatSectionName, "RetentionPolicy", "Aged");
      // A value other than "Aged" or "Counted" leaves the retention policy as it was, null on a
      // fresh instance. releaseCurrentLog then keeps every log.
      if( retentionPolicy.equalsIgnoreCase("Aged") )
       {
        int retentionDays = cp.getIntegerProperty(formatSectionName, "RetentionDays", 14);
        setRetentionPolicy(new AgedLogRetentionPolicy(retentionDays));
       }
      else if( retentionPolicy.equalsIgnoreCase("Counted") )
       {
        int logsToKeep = cp.getIntegerProperty(formatSectionName, "RetentionCounts", 3);
        setRetentionPolicy(new CountedLogRetentionPolicy(logsToKeep));
       }
     }


    // Resumes the newest existing timestamped log rather than starting a new one on every
    // start-up. The scan runs from the end because the list is sorted ascending.
    if( useTimestampInFilename() )
     {
      String[] logFiles = getAllLogFilenames();

      if( logFiles == null || logFiles.length == 0 )
       {
        createNewLog();

        return;
       }
      else
       {
        // Go backwards from the most recent to find the first one with a valid date stamp...
        for( int fileIndex = logFiles.length - 1; fileIndex >= 0; fileIndex -= 1 )
         {
          // A null result keeps the loop going, so the timestamp ends up null only if no file had
          // a usable stamp.
          logFilenameTimestamp = getFileCreationDateString(logFiles[fileIndex]);
          if( logFilenameTimestamp != null )
            break;
         }

        // Either we didn't find a file or we didn't find a valid date stamp
        if( logFilenameTimestamp == null )
         {
          createNewLog();

          return;
         }
       }
     }

    // Reached with static names or a resumed stamp; on the paths that returned above, createNewLog
    // already opened the writer.
    if( keepOpen() )
      openLog(getCurrentLogFilename());
   }

  protected boolean keepOpen()
   { return keepOpen; }

  /**
   * Open a log file.
   *
   * @param logFilename Name of log file to open
   */
  protected void openLog(String logFilename)
   {
    IOException logFault = null;

    ensureLogDirectory();

    // Limit the number of tries to open the file to 5 at 500 millisecond intervals
    int retryLimit = 5;
    int currentTry = 0; // Start off with 0 to make sure it is called.
    // The pre-increment gives exactly five attempts, with a 500 ms pause after each failure
    // including the last. Only the last exception is reported.
    while( ++currentTry <= retryLimit )
     {
      try
       {
        FileWriter loggerConnection = new FileWriter(logFilename, true);
        if( keepOpen() )
          setLogWriter(new BufferedWriter(loggerConnection));
        else
          loggerConnection.close();
        
        return;
       }
      catch( IOException ioEx )
       {
        ResSystem.sleepForMilliseconds(500L);
        logFault = ioEx;
       }
     }

    handleLoggingError(logFault);
   }

  public void print(String buffer)
   { basicWrite(buffer); }

  /**
   * The line and its separator go through one writer, and both echo according to echoToSystem.
   * Each part is checked by the switch policy on its own, so a switch can fall between them.
   */
  public synchronized void println(String aLine)
   {
    boolean savedOpenState = keepOpen();

    try
    {
      setKeepOpen(true);
      basicWrite(aLine);
      cr(1);
    }
    finally
    {
      setKeepOpen(savedOpenState);
      if( !savedOpenState )
        closeLog();
    }
   }

  /**
   * With keepOpen off, the writer opened for this write is closed in finally, even after a
   * failure.
   */
  protected synchronized void privateWrite(String buffer)
   {
    try
    {
      getAssuredLogWriter().write(buffer);
      flushLog();
    }
    catch( Exception writeEx )
    {
      handleLoggingError(writeEx);
    }
    finally
    {
      if( !keepOpen() )
        closeLog();
    }
   }

  /**
   * The file is closed before it is renamed. Static names are archived as base.<stamp>.ext so the
   * retention policy can date them, and the next createNewLog reuses the static name. A false
   * return tells the switch policy not to create a new log.
   */
  protected synchronized boolean releaseCurrentLog()
   {
    releasingCurrentLog();
    if( keepOpen() )
      closeLog();
    
    // If the file name does not use the timestamp we archive the log by
    // renaming it before switching...
    if( !useTimestampInFilename() )
     {
      String tempName = getLogPath() + getLogFilenameBase() + "." + DateFunctions.toString(new Date(), dateFormatPattern) + "." + getLogFilenameExtension();
      if( !new File(getCurrentLogFilename()).renameTo(new File(tempName)) )
        handleLoggingError(new IOException("Could not archive " + getCurrentLogFilename() + " as " + tempName));
     }

    // Without a retention policy every log is kept
    return getRetentionPolicy() == null || getRetentionPolicy().releaseCurrentLog(this);
   }

  protected void releasingCurrentLog() {}

  /**
   * This will log an exception to the log file as a full JAVA stack traceback
   * as well as report the optional notes.
   *
   * @param   e The exception instance to be recorded.
   * @param   notes The optional notes to be added to the exception information.
   */
  public synchronized void reportException(Throwable e, String notes)
   {
    // Nested println calls save and restore true, so the file stays open until this finally block.
    boolean savedOpenState = keepOpen();

    // Since we are writing more than one line we will guarantee that we leave
    // the logger in the same state as when we entered.
    try
    {
      setKeepOpen(true);
      startLogEntry();
      cr();
      println(">>> JAVA Exception Caught <<<");
      cr();
      println("Stack:");
      StringWriter dumpWriter = new StringWriter();
      e.printStackTrace(new PrintWriter(dumpWriter));
      // The dump already ends with a line separator; println adds one more.
      println(dumpWriter.toString());
      
      if( notes != null && notes.length() != 0 )
       {
        println(">>> Notes <<<");
        println(notes);
       }

      endLogEntry(echoToSystem());
      flushLog();
    }
    finally
    {
      setKeepOpen(savedOpenState);
      if( !savedOpenState )
        closeLog();
    }

   }

  public void setAlwaysFlush(boolean flushFlag)
   { alwaysFlush = flushFlag; }

  public void setEchoToSystem(boolean newEchoToSystem)
   { this.echoToSystem = newEchoToSystem; }

  public void setKeepOpen(boolean keepOpenFlag)
   { this.keepOpen = keepOpenFlag; }

  public void setLogFilenameBase(String logFileName)
   { logFilename = logFileName; }

  public void setLogFilenameExtension(String newFilenameExtension)
   { logFilenameExtension = newFilenameExtension; }

  /**
   * Only warns, and writes to System.out regardless of echoToSystem. The directory is created
   * later by ensureLogDirectory.
   */
  public void setLogPath(String newPath)
   {
    logPath = newPath;
    File pathCheck = new File(newPath);

    if( !pathCheck.exists() )
     {
      System.out.println("\n**** Warning: The log/trace file path '" + newPath + "' does not exist!\n");
     }
   }

  /**
   * A sub-class may opt to provide and maintain its own Writer if it needs to track even more
   * state information
   */
  protected void setLogWriter(Writer newValue)
   { logWriter = newValue; }

  public void setRetentionPolicy(LogRetentionPolicy aRetentionPolicy)
   { retentionPolicy = aRetentionPolicy; }

  public void setSwitchPolicy(LogSwitchPolicy aSwitchPolicy)
   { switchPolicy = aSwitchPolicy; }

  public void setUseTimestampInFilename(boolean newUseTimestampInFilename)
   { useTimestampInFilename = newUseTimestampInFilename; }

  /**
   * Written by startLogEntry; subclasses override it to add a banner.
   */
  protected String standardEntryHeading()
   {
    return lineSeparator;
   }

  public void startLogEntry()
   { startLogEntry(echoToSystem()); }

  /**
   * Starts a log entry.
   *
   * @see           LoggingFile#endLogEntry(boolean)
   */
  public synchronized void startLogEntry(boolean systemOut)
   { basicWrite(standardEntryHeading(), systemOut); }

  public boolean useTimestampInFilename()
   { return useTimestampInFilename; }
 };
