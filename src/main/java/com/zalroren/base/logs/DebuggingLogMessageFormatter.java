/*
 * Builds one log line as "timestamp (levelName) tag - message" followed by the line separator,
 * using the debug log's timestamp format. The first argument is not used, and the tag with its
 * trailing space is left out when it is null or empty.
 */
package com.zalroren.base.logs;

import com.zalroren.base.util.StringFunctions;

import java.util.Date;

public class DebuggingLogMessageFormatter implements LogMessageFormatPolicy
{
    public String format( String ignored, String levelName, String tag, String message)
    {
        StringBuffer formattedMessage = new StringBuffer( message.length() + 50);

        formattedMessage.append( DebuggingLog.formatDate( new Date()));
        formattedMessage.append( " (");
        formattedMessage.append( levelName);
        formattedMessage.append( ") ");

        if (tag != null && !StringFunctions.isEmpty( tag))
        {
            formattedMessage.append( tag);
            formattedMessage.append( " ");
        }

        formattedMessage.append( "- ");

        formattedMessage.append( message);
        formattedMessage.append( LoggingFile.lineSeparator);
        return formattedMessage.toString();
    }
}
