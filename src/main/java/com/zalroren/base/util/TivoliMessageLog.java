package com.zalroren.base.util;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.logs.MessageLoggingFile;

/**
 * This class is used for sending alert information to a dedicated
 * log trace. It contains one controlling variable, TraceOn in the
 * <Transaction Alert Trace Log> section of the config file, which via
 * <code>isTracingOn</code> is used to determine whether or not tracing is on.<P>
 *
 * Informational, warning and unspecified messages are not reported to the
 * Tivoli message log.
 */
public class TivoliMessageLog extends MessageLoggingFile {

    public static final String MSG_EXCEPTION_REPORTED = "ALERT01";

    public static final String SECTION_NAME = "Transaction Alert Trace Log";
    public static final String TRACE_ON = "TraceOn";

    public TivoliMessageLog(ConfigurationProperties configuration) {
        this(configuration, SECTION_NAME);
    }

    public TivoliMessageLog(ConfigurationProperties configuration, String configSectionName) {
        super(configuration, configSectionName);

        // Alert entries always use the Tivoli format.
        setMessageFormatPolicy(new TivoliLogMessageFormatter());
    }

    /**
     * Determines whether trace should be written. The configuration is read
     * on every call, so tracing can be turned on and off on the fly.
     */
    public boolean isTracingOn() {
        // This always reads SECTION_NAME, not the section given to the constructor. The default
        // false keeps tracing off when the section or key is missing.
        if (ResSystem.getConfig().getBooleanProperty(SECTION_NAME, TRACE_ON, false))
            return true;
        return false;
    }

    /**
     * Satisfies protected abstract contract. Deliberately do nothing.
     */
    protected void creatingNewLog() {
    }


    public synchronized void bulkNote(String lines) {

    }


    /**
     * Points to this particular alert trace log file
     */
    protected String defaultLogFilename() {
        return "Alert.trc";
    }

    private String flattenLineBreaks(String str) {
        // "\r\n" must be replaced before the single characters, so a CRLF pair becomes one " | "
        // rather than two; "a\r\nb" gives "a | b".
        str = StringFunctions.replaceAll(str, "\r\n", " | ");
        str = StringFunctions.replaceAll(str, "\n", " | ");
        return StringFunctions.replaceAll(str, "\r", " | ");
    }

    /**
     * Never traces informational, warning or unspecified messages. Other
     * messages are traced only when tracing is on, with "unknown" as the
     * message id when none is given.
     */
    public void note(String severity, String origin, String messageIdent,
                     String additionalInfo) {
        // Severity codes are compared case-sensitively; a null or any other code passes these
        // checks and is traced when tracing is on.
        if ("I".equals(severity))
            return;
        if ("W".equals(severity))
            return;
        if ("U".equals(severity))
            return;
        if (isTracingOn()) {
            // A null or empty id would leave an empty message id field in the blank-separated
            // entry, so "unknown" takes its place.
            if (messageIdent == null || StringFunctions.isEmpty(messageIdent))
                messageIdent = "unknown";
            super.note(severity, origin, messageIdent, additionalInfo);
        }
    }

    /**
     * Satisfies protected abstract contract. Deliberately do nothing.
     */
    protected void releasingCurrentLog() {
    }

    public synchronized void reportException(Throwable exception,
                                             String message) {
        if (isTracingOn()) {
            StringBuffer eBuffer = new StringBuffer(200);
            eBuffer.append("A JAVA exception occurred: ");
            eBuffer.append(exception.getClass().getName());
            // The exception's own message is used only when the caller gives none; if both are
            // missing, the entry holds just the class name.
            if (message == null || message.length() == 0)
                message = exception.getMessage();
            if (message != null && message.length() > 0) {
                eBuffer.append(" - ");
                // Keep the entry on a single line
                eBuffer.append(flattenLineBreaks(message));
            }
            // Severity "E" passes the filter in note, which checks tracing again before writing.
            note("E", defaultRoutingID, MSG_EXCEPTION_REPORTED,
                 eBuffer.toString());
        }
    }
}
