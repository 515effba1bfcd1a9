/*
 * Writes timestamped debug messages to a log file when their level passes a configured threshold.
 * The static print and willPrint helpers all go through one shared instance, created on demand
 * from the system configuration. Each message passes a level check before it is formatted, written
 * and flushed. A general level applies everywhere, and a per-label table can raise it for named
 * areas. Releasing the current log drops the shared instance, so the next static call builds a new
 * one.
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.collections.IntegerAssociationTable;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.DateFunctions;
import com.zalroren.base.util.StringFunctions;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;
import java.util.Enumeration;

public class DebuggingLog extends LoggingFile
{
    /**
     * Higher numbers are more verbose, and a message is written when its level is at or below the
     * configured one, so a configured LVL_NONE lets through only messages printed at level 0.
     */
    public static final int LVL_NONE = 0;
    public static final int LVL_CRITICAL = 1;
    public static final int LVL_ERROR = 2;
    public static final int LVL_WARNING = 3;
    public static final int LVL_INFORMATION = 4;
    public static final int LVL_DETAIL_INFO = 5;
    public static final int LVL_ULTRA_DETAIL = 6;

    /**
     * Shared instance behind every static method; getDefault creates it and releasingCurrentLog
     * clears it.
     */
    private static DebuggingLog defaultLog=null;
    private static final String DATE_FORMAT="yyyy-MM-dd HH:mm:ss.SSS";
    private int debugLevel;
    /**
     * Maps a label to its level; filled from the "Specific Debug Levels" section in initialize.
     */
    private IntegerAssociationTable specificDebugLevels;
    private boolean reportThreadName;

    /**
     * Constructs a Debugging log.
     */
    public DebuggingLog( ConfigurationProperties cfgProps, String logName)
    {
        super( cfgProps, logName);
    }

    /**
     * whether the log has the specified debugging level or higher.
     */
    public static boolean atDebugLevel( int setting)
    {
        return getDefault().isDebugLevel( setting);
    }

    /**
     * whether the log has the specified debugging level for a specific type of debug level, or higher.
     * The higher of the general and the specific level is used.
     */
    public static boolean atDebugLevel( String debugLabel, int setting)
    {
        return getDefault().isDebugLevel( debugLabel, setting);
    }

    /*
     * LoggingFile implementation.
     */
    @Override
    protected String defaultLogFilename()
    {
        return "debug.log";
    }

    private void writeDebugMessage( int level, String message)
    {
        // Compose message.
        StringBuffer msg = new StringBuffer( message.length()+100);
        // The line reads "<timestamp> - DEBUG(2) {main} - text", and the brace part with the
        // thread name appears only when reportThreadName is set.
        msg.append( formatDate( new Date()));
        msg.append( " - DEBUG(");
        msg.append( level);
        msg.append( ") ");

        if (reportThreadName)
        {
            String name = Thread.currentThread().getName();
            msg.append( "{");
            msg.append( name);
            msg.append( "} ");
        }

        msg.append( "- ");

        msg.append( message);
        msg.append( LoggingFile.lineSeparator);

        basicWrite( msg.toString());
        // Each message is flushed as soon as it is written.
        flushLog();
    }

    public static String formatDate( Date aDate)
    {
        // Timestamps show the year, month, day, 24-hour time and milliseconds; the formatter class
        // uses this same method.
        return DateFunctions.toString( aDate, DATE_FORMAT);
    }

    public int getDebugLevel()
    {
        return this.debugLevel;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized DebuggingLog getDefault()
    {
        if (defaultLog == null)
            defaultLog = new DebuggingLog( ResSystem.getConfig(), "Debugging Log");
        return defaultLog;
    }

    @Override
    public void initialize( ConfigurationProperties cfgProps, String logName)
    {
        super.initialize( cfgProps, logName);

        // Thread names are reported unless the configuration turns them off, and the general level
        // defaults to LVL_NONE.
        reportThreadName = cfgProps.getBooleanProperty( logName, "ReportThreadName", true);
        setDebugLevel( cfgProps.getIntegerProperty( logName, "DebugLevel", LVL_NONE));

        // The table is rebuilt on each initialize, so labels from an earlier configuration do not
        // carry over.
        specificDebugLevels = new IntegerAssociationTable( 25);

        Enumeration keys = cfgProps.getPropertyKeys( "Specific Debug Levels");
        // With no such section the table stays empty, and every label falls back to the general
        // level.
        if (keys == null)
            return;

        while (keys.hasMoreElements())
        {
            String debugLabel = (String)keys.nextElement();
            // Each key in the section becomes a label, with LVL_NONE given to the lookup as the
            // default value.
            specificDebugLevels.put( debugLabel, cfgProps.getIntegerProperty( "Specific Debug Levels", debugLabel, LVL_NONE));
        }
    }

    public boolean isDebugLevel( int setting)
    {
        if (setting <= getDebugLevel())
            return true;
        return false;
    }

    public boolean isDebugLevel( String debugLabel, int setting)
    {
        // A label missing from the table counts as LVL_NONE, so only the general level applies to
        // it.
        int spDebugLevel = this.specificDebugLevels.get( debugLabel, LVL_NONE);
        // The more verbose of the two levels wins: with a general level of 2 and a label level of
        // 5, a request at level 4 passes, and it also passes with a general 5 and a label 2.
        int specificLevel = debugLevel > spDebugLevel ? debugLevel : spDebugLevel;

        if (setting <= specificLevel)
            return true;
        return false;
    }

    private void printIfDebugLevel( int debugLevel, String message)
    {
        if (!isDebugLevel( debugLevel))
            return;
        writeDebugMessage( debugLevel, message);
    }

    private void printIfSpecificDebugLevel( String debugLabel, int debugLevel, String message)
    {
        if (!isDebugLevel( debugLabel, debugLevel))
            return;
        writeDebugMessage( debugLevel, message);
    }

    public static void print( int level, String message)
    {
        getDefault().printIfDebugLevel( level, message);
    }

    public static void print( String debugLabel, int level, String message)
    {
        getDefault().printIfSpecificDebugLevel( debugLabel, level, message);
    }

    public static void printDetailedInfo( String message)
    {
        print( LVL_DETAIL_INFO, message);
    }

    public static void printDetailedInfo( String debugLabel, String message)
    {
        print( debugLabel, LVL_DETAIL_INFO, message);
    }

    public static void printError( String message)
    {
        print( LVL_ERROR, message);
    }

    public static void printError( String debugLabel, String message)
    {
        print( debugLabel, LVL_ERROR, message);
    }

    public static void printInformation( String message)
    {
        print( LVL_INFORMATION, message);
    }

    public static void printInformation( String debugLabel, String message)
    {
        print( debugLabel, LVL_INFORMATION, message);
    }

    public static void printUltraDetailedInfo( String message)
    {
        print( LVL_ULTRA_DETAIL, message);
    }

    public static void printUltraDetailedInfo( String debugLabel, String message)
    {
        print( debugLabel, LVL_ULTRA_DETAIL, message);
    }

    public static void printWarning( String message)
    {
        print( LVL_WARNING, message);
    }

    public static void printWarning( String debugLabel, String message)
    {
        print( debugLabel, LVL_WARNING, message);
    }

    @Override
    public void releasingCurrentLog()
    {
        // Only the static reference is cleared; the next static call builds a fresh default log
        // from the configuration.
        defaultLog = null;
    }

    public void setDebugLevel( int level)
    {
        this.debugLevel = level;
    }

    public static void showSenders( String note, int maxHeightOfStack)
    {
        try
        {
            // The exception is created only to capture the current call stack as text, and it
            // never leaves this method.
            throw new Exception("Exception created to obtain a stack trace");
        }
        catch (Exception e)
        {
            StringWriter strStream = new StringWriter();
            e.printStackTrace( new PrintWriter( strStream));
            String stackAsString = strStream.toString();
            String lines[] = StringFunctions.asArrayOfLines( stackAsString);

            strStream = new StringWriter();
            PrintWriter printWriter = new PrintWriter( strStream);
            printWriter.print(">>> Showing method stack - ");
            printWriter.println( note);
            printWriter.println();

            // Skip the first four lines of the trace.
            for (int idx=4; idx < (maxHeightOfStack + 4) && idx < lines.length; ++idx)
            {
                printWriter.println( lines [idx]);
            }

            // The stack text is written only when the general level allows detailed information.
            printDetailedInfo( strStream.toString());
            return;
        }
    }

    /**
     * Each willPrint method gives the same level check that its matching print method applies,
     * without writing anything.
     */
    public static boolean willPrintDetailedInfo()
    {
        return atDebugLevel( LVL_DETAIL_INFO);
    }

    public static boolean willPrintDetailedInfo( String debugLabel)
    {
        return atDebugLevel( debugLabel, LVL_DETAIL_INFO);
    }

    public static boolean willPrintErrors()
    {
        return atDebugLevel( LVL_ERROR);
    }

    public static boolean willPrintErrors( String debugLabel)
    {
        return atDebugLevel( debugLabel, LVL_ERROR);
    }

    public static boolean willPrintInformation()
    {
        return atDebugLevel( LVL_INFORMATION);
    }

    public static boolean willPrintInformation( String debugLabel)
    {
        return atDebugLevel( debugLabel, LVL_INFORMATION);
    }

    public static boolean willPrintUltraDetailedInfo()
    {
        return atDebugLevel( LVL_ULTRA_DETAIL);
    }

    public static boolean willPrintUltraDetailedInfo( String debugLabel)
    {
        return atDebugLevel( debugLabel, LVL_ULTRA_DETAIL);
    }

    public static boolean willPrintWarning( String debugLabel)
    {
        return atDebugLevel( debugLabel, LVL_WARNING);
    }

    public static boolean willPrintWarnings()
    {
        return atDebugLevel( LVL_WARNING);
    }
}
