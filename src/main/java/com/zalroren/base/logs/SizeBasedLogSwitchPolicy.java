/*
 * Decides when a size-limited log must switch to a new file, caching its size so each write only
 * adds to a counter; a cached -1 means unknown and forces a reread through getCurrentLogSize.
 */
package com.zalroren.base.logs;

public class SizeBasedLogSwitchPolicy implements LogSwitchPolicy
{

	private int sizeThreshold = 100000;
	private boolean initialCheckPending = true;
	private long cachedLogSize = -1;

	public SizeBasedLogSwitchPolicy(int sizeThreshold)
	{
		this.sizeThreshold = sizeThreshold;
	}
	public long getCurrentLogSize(LoggingFile log)
	{
		if (cachedLogSize < 0)
		{
			cachedLogSize = log.currentSize();
		}
		return cachedLogSize;
	}
	public int getSizeThreshold()
	{
		return sizeThreshold;
	}
	public void switchIfNeeded(LoggingFile log, int nextTextToAdd)
	{
		if (initialCheckPending)
		{
			initialCheckPending = false;
			if (!log.exists(log.getCurrentLogFilename()))
			{
				log.createNewLog();
				cachedLogSize = -1;
				return;
			}
		}
		// Example: threshold 100000, cached size 99990 and 20 more bytes give 100010, so the log
		// switches.
		if ((getCurrentLogSize(log) + nextTextToAdd) > getSizeThreshold())
		{
			if (!log.releaseCurrentLog())
			{
				initialCheckPending = true;
				cachedLogSize = -1;
			}
			else
			{
				log.createNewLog();
				cachedLogSize = -1;
			}
		}
		else
		{
			cachedLogSize += nextTextToAdd;
		}
	}
}
