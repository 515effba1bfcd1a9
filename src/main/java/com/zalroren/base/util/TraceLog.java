package com.zalroren.base.util;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.logs.MessageLoggingFile;

/**
 * This class is used for writing seldom-used Res-specific tracing, usually
 * to facilitate on-site debugging.
 */
public class TraceLog extends
        MessageLoggingFile {

    public static final String CONTEXTUAL_TRACE_LOG = "Trace Log";

    protected String standardHeadingPrefix = "";

    private boolean reportExceptions = true;
    protected String sectionName;
    public TraceLog(ConfigurationProperties configuration, String configSectionName) {
        super(configuration, configSectionName);
    }

    /**
     * Re-enables error reporting for the new log.
     */
    protected void createNewLog() {
        // The flag is re-armed before the new log is created, so an I/O error raised while
        // creating it can still be reported once.
        setReportExceptions(true);
        super.createNewLog();
    }

    /**
     * Satisfies protected abstract contract. Deliberately do nothing.
     */
    protected void creatingNewLog() {
    }

    /**
     * Required by the MessageLoggingFile class.
     *
     *  @return String The default name of the trace file.
     */
    protected String defaultLogFilename() {
        return "trace.log";
    }

    /**
     * Whether the next I/O error on the log file is reported. The flag is
     * cleared after an error has been reported, so a failing file does not
     * produce a flood of messages.
     */
    public boolean getReportExceptions() {
        return reportExceptions;
    }

    /**
     * Reports an I/O error on the trace file through the system log, then
     * stops reporting until the log is opened or created again.
     */
    protected void handleLoggingError(Throwable exception) {
        if (getReportExceptions()) {
            ResSystem.getLog().reportException(exception,
                    "I/O problems with trace file: " + getCurrentLogFilename());
            // After one report, further errors stay silent until openLog or createNewLog re-arms
            // the flag.
            setReportExceptions(false);
        }
    }

    public boolean hasStandardHeadingPrefix() {
        // Null and empty both count as no prefix; the initial value "" has none.
        if (standardHeadingPrefix == null || StringFunctions.isEmpty(standardHeadingPrefix))
            return false;
        return true;
    }

    /**
     * Re-enables error reporting for the opened log.
     */
    protected void openLog(String fullFilename) {
        // The flag is re-armed before the log is opened, so a failure to open the new file is
        // reported even if the previous file had failed.
        setReportExceptions(true);
        super.openLog(fullFilename);
    }

    /**
     * Satisfies protected abstract contract. Deliberately do nothing.
     */
    protected void releasingCurrentLog() {
    }

    public void setReportExceptions(boolean exceptionsAreReported) {
        reportExceptions = exceptionsAreReported;
    }

    /**
     * Sets the text that begins each entry heading.
     */
    public void setStandardHeadingPrefix(String prefix) {
        standardHeadingPrefix = prefix;
    }

    /**
     * Builds the entry heading: the prefix and a time stamp, framed by line
     * separators.
     */
    protected String standardEntryHeading() {
        // With prefix "Run" the heading is a line separator, "Run at: " plus the time stamp, then
        // two separators, which leave a blank line before the entry. An empty prefix gives a line
        // that starts with " at: ".
        StringBuffer stamp = new StringBuffer(lineSeparator);
        stamp.append(standardHeadingPrefix);
        stamp.append(" at: ");
        stamp.append(SimpleTimestamp.now());
        stamp.append(lineSeparator);
        stamp.append(lineSeparator);
        return stamp.toString();
    }
}
