package com.zalroren.base.threads;

import com.zalroren.base.core.ResSystem;

import java.util.Date;

/**
 * Notifies registered listeners of interesting events (like every hour on the hour) that
 * happen when their computer system clock changes
 *
 *  @see java.lang.Runnable
 */
public class ClockTicker implements Runnable {
	public final static String MINUTE = "ClockTicker: Minute";
	public final static String QUARTER_HOUR = "ClockTicker: Quarter-hour";
	public final static String HALF_HOUR = "ClockTicker: Half-hour";
	public final static String HOUR = "ClockTicker: Hour";
	public final static String HALF_DAY = "ClockTicker: Half-day";
	public final static String DAY = "ClockTicker: Day";

private Date lastTime = null;
private static ClockTicker instance = null;
private Thread tickerThread = null;

private ClockTicker() {
	super();
}

/**
 * Compares two samples taken about ten seconds apart. Each block fires once per change, so if
 * several minutes pass between samples only one MINUTE event is sent.
 */
private void checkTimeChanges(Date newTime, Date oldTime) {
	int newMinute = newTime.getMinutes();
	int newHour = newTime.getHours();
	
	if (newMinute != oldTime.getMinutes()) {
		// MINUTE carries minutes since midnight, e.g. 14:05 gives 14 * 60 + 5 = 845.
		fireEvent(MINUTE, new Integer((newHour * 60) + newMinute));
		if (newMinute % 15 == 0)
			fireEvent(QUARTER_HOUR);
		if (newMinute % 30 == 0)
			fireEvent(HALF_HOUR);
	}

	// This check is separate from the minute check, so at midnight MINUTE, QUARTER_HOUR,
	// HALF_HOUR, HOUR, HALF_DAY and DAY all fire, in that order.
	if (newHour != oldTime.getHours()) {
		ResSystem.getLog().note("I", "CLOCK001", "ClockTicker is running");
		fireEvent(HOUR, new Integer(newHour));
		if (newHour % 12 == 0)
			fireEvent(HALF_DAY);
		if (newHour == 0)
			fireEvent(DAY, new Integer(newHour));
	}
}

/**
 * Runs a loop that regularly (every 10 seconds) inspects the system clock to
 * see if it has changed by one of the intervals that it recognizes.
 */
public void run() {
	Thread.currentThread().setName("Clock Ticker Thread");
	while (true) {
		ResSystem.sleepForMilliseconds(10 * 1000);	
		// The first pass only records a baseline, so no event fires until the second sample, about
		// 20 seconds after start.
		if (lastTime == null) {
			lastTime = new Date();
		}
		else {
			Date newTime = new Date();
			checkTimeChanges(newTime, lastTime);
			lastTime = newTime;
		}		
	}
}

/**
 * @param eventName java.lang.String
 */
private void fireEvent(String eventName) {
	fireEvent(eventName, null);
}

/**
 * @param eventName java.lang.String
 * @param data java.lang.Object
 */
private void fireEvent(String eventName, Object data) {
	// Any Throwable from a listener is logged and swallowed; otherwise it would end the run loop
	// and stop all further ticks.
	try {
		ResSystem.getEvents().signalEvent(eventName, this, data);
	}
	catch (Throwable e) {
		ResSystem.getLog().reportException(e, "While notifying of a clock event");
	}
}

/**
 * Use this method to fire off the thread that sends out the clock interval events
 */
public static void start() {
	// Only the first call creates a ticker; later calls return without starting another thread.
	if (instance != null)
		return;
		
	instance = new ClockTicker();
	instance.startTicking();
}

/**
 * Use this method to fire off the thread that sends out the clock interval events
 */
public void startTicking() {
	tickerThread = new Thread(this);
	// a daemon thread does not hold up application shutdown
	tickerThread.setDaemon(true);
	tickerThread.setPriority(Thread.MIN_PRIORITY);
	tickerThread.start();
}
}
