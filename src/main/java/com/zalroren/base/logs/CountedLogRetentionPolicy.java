package com.zalroren.base.logs;

import java.io.File;

public class CountedLogRetentionPolicy implements LogRetentionPolicy
{
    private int retentionCounted = 3;

    public CountedLogRetentionPolicy( int filesToKeep)
    {
        this.retentionCounted = filesToKeep;
    }

    protected int getRetentionCounted()
    {
        return this.retentionCounted;
    }

    /**
     * Deletes the oldest log files when more than the retained count exist.
     */
    public boolean releaseCurrentLog( LoggingFile logging)
    {
        // One more than the excess is removed, so the count ends below the limit with room for the
        // next file: 5 files with a count of 3 deletes 3, leaving 2.
        String[] logFilenames = logging.getAllLogFilenames();
        // With fewer files than the retained count nothing is deleted.
        if (logFilenames.length < getRetentionCounted())
            return true;

        // Minimum files that must be removed to ensure no more than the specified minimum...
        int filesToRemove = ((logFilenames.length - getRetentionCounted()) + 1);

        // Remove as many files as necessary.
        for (int forcount=0; forcount < filesToRemove; ++forcount)
        {
            // Files might have been removed...
            logFilenames = logging.getAllLogFilenames();

            // Ultimately we are trying to keep the most recent logs...

            // Consider the first, then
            // compare each and find the oldest (prepare to remove it).
            String lname = logFilenames[0];
            File oldest = new File( logging.getLogPath() + File.separator + lname);
            for (int idx=0; idx < logFilenames.length; ++idx)
            {
                lname = logFilenames[ idx];

                File candidate = new File( logging.getLogPath() + File.separator+lname);
                // Only strictly older files replace the pick, so on equal times the earlier listed
                // file goes. A file whose time can't be read reports 0 and is chosen first.
                if (candidate.lastModified() < oldest.lastModified())
                    oldest = candidate;
            }

            // Delete the oldest file.
            oldest.delete();
        }

        return true;
    }

    protected void setRetentionCounted( int files)
    {
        retentionCounted = files;
    }
}
