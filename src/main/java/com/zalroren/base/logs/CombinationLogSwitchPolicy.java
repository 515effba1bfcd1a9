package com.zalroren.base.logs;

import java.util.Vector;

/**
 *  CombinationLogSwitchPolicy
 *
 *      A combination policy that applies each of the added switch policies in turn.
 */
public class CombinationLogSwitchPolicy implements LogSwitchPolicy
{
    private Vector<LogSwitchPolicy> switchPolicies = new Vector<LogSwitchPolicy>();

    public void addSwitchPolicy( LogSwitchPolicy policy)
    {
        this.switchPolicies.addElement( policy);
    }


    /**
     * Policies run in the order they were added, each given the same size, and all of them run
     * every time.
     */
    public void switchIfNeeded( LoggingFile logging, int logSize)
    {
        for (int idx=0; idx < this.switchPolicies.size(); ++idx)
        {
            LogSwitchPolicy policy = this.switchPolicies.elementAt( idx);
            policy.switchIfNeeded( logging, logSize);
        }
    }
}
