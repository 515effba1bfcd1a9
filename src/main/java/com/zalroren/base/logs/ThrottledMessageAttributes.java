/*
 * Throttles one kind of log message or exception: calls first pass a hold phase, then up to a
 * per-interval quota is forwarded to the caller's MessageLog, and any further calls are only
 * counted. The interval starts at the first forwarded entry; on each minute tick from the event
 * system, notify checks whether it has ended, optionally logs a summary of how many were
 * suppressed, and clears all counters so the cycle restarts. handleMessage, handleException and
 * notify share the counters and are synchronized on the instance.
 */
package com.zalroren.base.logs;

import com.zalroren.base.collections.ConfigurationProperties;
import com.zalroren.base.core.EventInformation;
import com.zalroren.base.core.EventRegistrant;
import com.zalroren.base.core.ResSystem;
import com.zalroren.base.threads.ClockTicker;
import com.zalroren.base.util.DateFunctions;
import com.zalroren.base.util.ShortDuration;

import java.util.Date;

public class ThrottledMessageAttributes implements EventRegistrant
{
	/**
	 * Five minutes in milliseconds; the other constructors and createFromConfig replace it.
	 */
	private ShortDuration interval = new ShortDuration(5*60*1000);
	private int holdCount = 0;
	/**
	 * Number of leading calls to swallow before anything is forwarded; zero disables the hold
	 * phase.
	 */
	private int holdThreshold = 0;
	private int passthroughCount = 0;
	private int maxMessagesPerInterval = 1;
	private int throttledCount = 0;
	private boolean reportThrottleCount = true;
	private boolean exactMatching = true;
	private PatternMatcher patternMatch = null;
	/**
	 * Time of the first forwarded entry in the current interval, or null while none has been
	 * forwarded; intervalEndTime is derived from it.
	 */
	private Date lastForwardedTime = null;
	private Date intervalEndTime;
	private String messageID;
	private MessageLog messageLog = null;
	private String routingId;
	private String reportId = null;
	private boolean throttlingExceptions = false;

	/**
	 * Registers for minute ticks, so every instance, including those built by the other
	 * constructors through this(), takes part in the periodic reset.
	 */
	public ThrottledMessageAttributes()
	{
		ResSystem.getEvents().registerInterest(ClockTicker.MINUTE, this);
	}
	public ThrottledMessageAttributes(String messageID, boolean reportThrottleCounts, int intervalMinutes,
			int maxMessagesPerInterval, int holdThreshold)
	{
		this();
		setMessageID(messageID);
		setReportThrottleCount(reportThrottleCounts);
		interval = new ShortDuration();
		interval.setMinutes(intervalMinutes);
		this.maxMessagesPerInterval = maxMessagesPerInterval;
		this.holdThreshold = holdThreshold;
		updateIntervalEnd();
	}
	public ThrottledMessageAttributes(String messageID, boolean reportThrottleCounts,
			ShortDuration throttlePeriod, int maxMessagesPerInterval, int holdThreshold)
	{
		this();
		setMessageID(messageID);
		setReportThrottleCount(reportThrottleCounts);
		interval = throttlePeriod;
		this.maxMessagesPerInterval = maxMessagesPerInterval;
		this.holdThreshold = holdThreshold;
		updateIntervalEnd();
	}
	private void updateIntervalEnd()
	{
		if (getLastForwardedTime() == null)
		{
			setIntervalEndTime(null);
		}
		else
		{
			setIntervalEndTime(getInterval().add(getLastForwardedTime()));
		}
	}
	/**
	 * Reads the four per-message keys prefixed by the message ID, defaulting to counts reported, a
	 * five-minute interval, three per interval and no hold; the interval end is recomputed once
	 * the interval is set.
	 */
	public static ThrottledMessageAttributes createFromConfig(ConfigurationProperties config, String section,
			String messageId)
	{
		ThrottledMessageAttributes tma = new ThrottledMessageAttributes();
		tma.setMessageID(messageId);
		tma.setReportThrottleCount(config.getBooleanProperty(section, messageId + ".ReportThrottleCounts", true));
		tma.interval = ShortDuration.fromString(config.getProperty(section, messageId + ".Interval", "5 minutes"),
				"minutes");
		tma.maxMessagesPerInterval = config.getIntegerProperty(section, messageId + ".MaxPerInterval", 3);
		tma.holdThreshold = config.getIntegerProperty(section, messageId + ".HoldThreshold", 0);
		tma.updateIntervalEnd();
		return tma;
	}
	public int getHoldCount()
	{
		return holdCount;
	}
	public int getHoldThreshold()
	{
		return holdThreshold;
	}

	private ShortDuration getInterval()
	{
		return interval;
	}
	private Date getIntervalEndTime()
	{
		return intervalEndTime;
	}
	private Date getLastForwardedTime()
	{
		return lastForwardedTime;
	}
	private MessageLog getMessageLog()
	{
		return messageLog;
	}
	public int getMaxMessagesPerInterval()
	{
		return maxMessagesPerInterval;
	}
	public String getMessageID()
	{
		return messageID;
	}
	public int getPassthroughCount()
	{
		return passthroughCount;
	}
	public PatternMatcher getPatternMatch()
	{
		return patternMatch;
	}
	public String getReportID()
	{
		return (reportId == null) ? getMessageID() : reportId;
	}
	private String getRoutingId()
	{
		return routingId;
	}
	public int getThrottledCount()
	{
		return throttledCount;
	}
	public synchronized void handleException(Throwable t, String logEntryText, MessageLog messageLog)
	{
		setThrottlingExceptions(true);
		// Hold phase, applying only before the first pass-through of an interval. Example: hold
		// threshold 2 and quota 3 swallow calls 1 and 2, forward calls 3 to 5, and count call 6
		// onward as throttled until the interval ends.
		if ((getPassthroughCount() == 0) && (getHoldCount() < getHoldThreshold()))
		{
			setHoldCount(getHoldCount() + 1);
			return;
		}
		if (getPassthroughCount() < getMaxMessagesPerInterval())
		{
			// The first forwarded call starts the interval; later ones keep the original start.
			if (getLastForwardedTime() == null)
			{
				setLastForwardedTime(new Date());
			}
			setPassthroughCount(getPassthroughCount() + 1);
			messageLog.reportException(t, logEntryText);
		}
		else
		{
			// The log is kept so notify can write the summary later; the routing id is not updated
			// here, so the summary uses one left by an earlier handleMessage, or null.
			setMessageLog(messageLog);
			setThrottledCount(getThrottledCount() + 1);
		}
	}
	public synchronized void handleMessage(String category, String routingId, String messageId, String logEntryText,
			MessageLog messageLog)
	{
		// Records the kind of the latest call, which picks the word exceptions or msgs in the
		// summary.
		setThrottlingExceptions(false);
		if ((getPassthroughCount() == 0) && (getHoldCount() < getHoldThreshold()))
		{
			setHoldCount(getHoldCount() + 1);
			return;
		}
		if (getPassthroughCount() < getMaxMessagesPerInterval())
		{
			if (getLastForwardedTime() == null)
			{
				setLastForwardedTime(new Date());
			}
			setPassthroughCount(getPassthroughCount() + 1);
			messageLog.note(category, routingId, messageId, logEntryText);
		}
		else
		{
			setMessageLog(messageLog);
			setRoutingId(routingId);
			setThrottledCount(getThrottledCount() + 1);
		}
	}
	public boolean isExactMatching()
	{
		return exactMatching;
	}
	/**
	 * True when any of the four keys read by createFromConfig is present in the section.
	 */
	public static boolean isExplicitlyConfigured(ConfigurationProperties config, String section, String messageId)
	{
		if (config.hasProperty(section, messageId + ".ReportThrottleCounts"))
			return true;
		if (config.hasProperty(section, messageId + ".Interval"))
			return true;
		if (config.hasProperty(section, messageId + ".MaxPerInterval"))
			return true;
		if (config.hasProperty(section, messageId + ".HoldThreshold"))
			return true;
		return false;
	}
	/**
	 * With no forwarded entry the interval never ends, so held counts are kept across minute ticks
	 * until a call passes through.
	 */
	private boolean hasIntervalElapsed()
	{
		if (getLastForwardedTime() == null)
			return false;
		return getIntervalEndTime().before(new Date());
	}
	public boolean isThrottlingExceptions()
	{
		return throttlingExceptions;
	}
	public synchronized void notify(EventInformation event)
	{
		if (!event.name.equals(ClockTicker.MINUTE))
			return;
		if (!hasIntervalElapsed())
			return;
		if (shouldReportThrottleCount())
		{
			// getMessageLog returns the log passed with a throttled call, since one is stored each
			// time this count rises.
			if (getThrottledCount() > 0)
			{
				StringBuffer sb = new StringBuffer(100);
				sb.append("Throttled ");
				sb.append(getThrottledCount());
				sb.append(isThrottlingExceptions() ? " exceptions" : " msgs");
				sb.append(" of type '");
				sb.append(getReportID());
				sb.append("' since ");
				sb.append(DateFunctions.toString(getLastForwardedTime(), "yyyy/MM/dd HH:mm:ss"));
				// The summary reads, for example, Throttled 4 msgs of type 'X' since the first
				// forwarded time, and goes out with category E and ID THROTL01.
				getMessageLog().note("E", getRoutingId(), "THROTL01", sb.toString());
			}
		}
		// Counters are cleared even when reporting is off or nothing was throttled, which starts a
		// new hold phase and quota.
		resetCounters();
	}
	private void resetCounters()
	{
		setThrottledCount(0);
		setPassthroughCount(0);
		setHoldCount(0);
		setLastForwardedTime(null);
	}
	public void setExactMatching(boolean exactMatching)
	{
		this.exactMatching = exactMatching;
	}

	private void setHoldCount(int holdCount)
	{
		this.holdCount = holdCount;
	}
	private void setHoldThreshold(int holdThreshold)
	{
		this.holdThreshold = holdThreshold;
	}
	private void setInterval(ShortDuration interval)
	{
		this.interval = interval;
		updateIntervalEnd();
	}
	private void setIntervalEndTime(Date intervalEndTime)
	{
		this.intervalEndTime = intervalEndTime;
	}
	private void setThrottlingExceptions(boolean throttlingExceptions)
	{
		this.throttlingExceptions = throttlingExceptions;
	}
	/**
	 * Also recomputes intervalEndTime, keeping the two fields consistent; passing null clears the
	 * end time.
	 */
	public void setLastForwardedTime(Date lastForwardedTime)
	{
		this.lastForwardedTime = lastForwardedTime;
		updateIntervalEnd();
	}
	private void setMessageLog(MessageLog messageLog)
	{
		this.messageLog = messageLog;
	}
	public void setMaxMessagesPerInterval(int maxMessagesPerInterval)
	{
		this.maxMessagesPerInterval = maxMessagesPerInterval;
	}
	private void setMessageID(String messageID)
	{
		this.messageID = messageID;
	}
	private void setPassthroughCount(int passthroughCount)
	{
		this.passthroughCount = passthroughCount;
	}
	public void setPatternMatch(PatternMatcher patternMatch)
	{
		this.patternMatch = patternMatch;
	}
	public void setReportID(String reportId)
	{
		this.reportId = reportId;
	}
	public void setReportThrottleCount(boolean reportThrottleCount)
	{
		this.reportThrottleCount = reportThrottleCount;
	}
	private void setRoutingId(String routingId)
	{
		this.routingId = routingId;
	}

	private void setThrottledCount(int throttledCount)
	{
		this.throttledCount = throttledCount;
	}
	public boolean shouldReportThrottleCount()
	{
		return reportThrottleCount;
	}

}
