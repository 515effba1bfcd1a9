package com.zalroren.base.util;

import com.zalroren.base.logs.LogMessageFormatPolicy;
import com.zalroren.base.logs.LoggingFile;

/**
 * Formats the entries of the Tivoli alert log: one line per entry holding
 * the timestamp, severity, routing id, message id and text, separated by
 * blanks so that a log file adapter can pick up the fields.
 */
public class TivoliLogMessageFormatter implements LogMessageFormatPolicy {

    /**
     * Fields are separated by single blanks and the text goes last, so blanks inside the text
     * cannot shift the fields before it. Each entry ends with the log's line separator.
     */
    public String format(String severity, String routingId, String messageId, String text) {
        StringBuffer buffer = new StringBuffer(100);
        buffer.append(SimpleTimestamp.now());
        buffer.append(" ");
        buffer.append(severity);
        buffer.append(" ");
        buffer.append(routingId);
        buffer.append(" ");
        buffer.append(messageId);
        buffer.append(" ");
        buffer.append(text);
        buffer.append(LoggingFile.lineSeparator);
        return buffer.toString();
    }
}
