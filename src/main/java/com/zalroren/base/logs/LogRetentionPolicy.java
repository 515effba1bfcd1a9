/*
 * Contract for deleting old log files that belong to the given logging file.
 */
package com.zalroren.base.logs;

public interface LogRetentionPolicy
{
    boolean releaseCurrentLog( LoggingFile logFile);
}
