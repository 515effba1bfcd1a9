/*
 * Builds one log line from the timestamp, then the type in parentheses, the routing id, the
 * message id, "- " and the note, ending with the log line separator; any of the first three parts
 * that is null or empty is left out along with its spacing.
 */
package com.zalroren.base.logs;

import com.zalroren.base.core.ResSystem;
import com.zalroren.base.util.SimpleTimestamp;
import com.zalroren.base.util.StringFunctions;

public class StandardLogMessageFormatter implements LogMessageFormatPolicy
{
	private String defaultRoutingId;
	public StandardLogMessageFormatter()
	{
		this.defaultRoutingId = ResSystem.getConfig().getProperty("System Functions", "DefaultMessageRoutingID");
	}
	public String format(String type, String routingId, String messageId, String note)
	{
		if( note == null) return "notify message is null";
		StringBuffer buffer = new StringBuffer(note.length() + 50);
		buffer.append(SimpleTimestamp.now());
		if(type != null && !StringFunctions.isEmpty(type))
		{
			buffer.append(" (");
			buffer.append(type);
			buffer.append(") ");
		}
		// Only a null routing id takes the configured default read in the constructor; an empty
		// one stays empty and is then skipped.
		routingId = routingId == null ? this.defaultRoutingId : routingId;
		if (routingId != null && !StringFunctions.isEmpty(routingId) ) 
		{
			buffer.append(routingId);
			buffer.append(" ");
		}
		if(messageId != null && !StringFunctions.isEmpty(messageId))
		{
			buffer.append(messageId);
			buffer.append(" ");
		}
		buffer.append("- ");
		buffer.append(note);
		buffer.append(LoggingFile.lineSeparator);
		return buffer.toString();
	}
}
