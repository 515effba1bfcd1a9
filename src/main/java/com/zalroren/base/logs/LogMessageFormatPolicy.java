/*
 * Contract for turning a level name, an optional tag and a message into the text of one log entry.
 */
package com.zalroren.base.logs;

public interface LogMessageFormatPolicy
{
    /**
     * Formats the message.
     */
    public String format( String ignored, String levelName, String tag, String message);
}
