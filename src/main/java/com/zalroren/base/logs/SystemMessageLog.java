/*
 * System error log that supplies syserr.log as its default file name and heads each entry with a
 * starred timestamp banner. When the MarkExceptionsOnSystemErr setting is true, each reported
 * exception is also followed by a short notice on standard error naming the exception class and
 * the current log file.
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.util.SimpleTimestamp;

public class SystemMessageLog extends MessageLoggingFile
{
	private boolean markingExceptionsOnSystemErr;

	public SystemMessageLog()
	{
	}
	public SystemMessageLog(ConfigurationProperties config, String section)
	{
		super(config, section);
	}
	protected String defaultLogFilename()
	{
		return "syserr.log";
	}
	public void initialize(ConfigurationProperties config, String section)
	{
		super.initialize(config, section);
		// The flag defaults to false when the section lacks the key, so the standard error notice
		// is off unless enabled.
		setMarkExceptionsOnSystemErr(config.getBooleanProperty(section, "MarkExceptionsOnSystemErr", false));
	}
	protected boolean isMarkingExceptionsOnSystemErr()
	{
		return markingExceptionsOnSystemErr;
	}
	public synchronized void reportException(Throwable t, String notes)
	{
		super.reportException(t, notes);
		if (isMarkingExceptionsOnSystemErr())
		{
			System.err.println(lineSeparator + formatNote("E", null, null, "Logged a '" + t.getClass().getName()
					+ "' excp to: " + getCurrentLogFilename()) + lineSeparator);
		}
	}
	protected void setMarkExceptionsOnSystemErr(boolean markExcpsOnSystemErr)
	{
		markingExceptionsOnSystemErr = markExcpsOnSystemErr;
	}
	protected String standardEntryHeading()
	{
		return lineSeparator + "****** " + SimpleTimestamp.now() + " ******" + lineSeparator;
	}

}
