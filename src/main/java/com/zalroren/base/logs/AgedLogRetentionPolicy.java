/*
 * Deletes log files once their creation date plus a set number of days has passed. Each file of
 * the logging object is checked on its own, and a file with no known creation date is kept.
 */
package com.zalroren.base.logs;

import com.zalroren.base.util.DateFunctions;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

public class AgedLogRetentionPolicy implements LogRetentionPolicy
{
    private int retentionPeriod = 1;

    public AgedLogRetentionPolicy( int daysToRetain)
    {
        this.retentionPeriod = daysToRetain;
    }

    protected int getRetentionPeriod()
    {
        return this.retentionPeriod;
    }

    /**
     *  Deletes every log file whose creation date is older than the retention period in days.
     */
    public boolean releaseCurrentLog( LoggingFile logging)
    {
        String[] logFilenames = logging.getAllLogFilenames();

        for (int idx=0; idx < logFilenames.length; ++idx)
        {
            String lname = logFilenames[ idx];

            Date creationDate = LoggingFile.getFileCreationDate( lname);
            if (creationDate == null)
                continue;

            Calendar gc = DateFunctions.asCalendar( creationDate);
            // Example: a file created at noon on the 3rd with a period of 2 gets keepTill of noon
            // on the 5th, and any call after that moment deletes it.
            gc.add( Calendar.DAY_OF_MONTH, getRetentionPeriod());
            Date keepTill = gc.getTime();
            Date now = new Date();

            if ( keepTill.before( now))
            {
                File file = new File( logging.getLogPath() + lname);
                file.delete();
            }
        }

        // Returns true whatever each delete call yields.
        return true;
    }


    protected void setRetentionPeriod( int period)
    {
        retentionPeriod = period;
    }
}
