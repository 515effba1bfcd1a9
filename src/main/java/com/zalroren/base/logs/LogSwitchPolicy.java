package com.zalroren.base.logs;

/**
 * Implementations receive the current log size along with the file.
 */
public interface LogSwitchPolicy
{
    /**
     * Describes how and when the logs or file should be rotated.  Each policy
     * must determine the exact details as to when the logs must be rotated.
     *
     */
    public void switchIfNeeded( LoggingFile logFile, int logSize);
}
