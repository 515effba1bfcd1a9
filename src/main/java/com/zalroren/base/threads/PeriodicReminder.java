package com.zalroren.base.threads;

import com.zalroren.base.core.ResSystem;

/**
 * Signals one named event, with the same data object each time, from a daemon thread at a fixed
 * interval in seconds.
 */
public class PeriodicReminder implements Runnable {

private int reminderFrequency = -1;
private String eventName = null; 
private Object eventData = null;
private Thread reminderThread = null;

/**
 * Constructors are private; instances come only from the static start methods, which also start
 * the thread.
 */
private PeriodicReminder(int frequencyInSeconds, String anEventName) {

	/*
		set the reminder frequency
	*/
	setReminderFrequency(frequencyInSeconds);

	/*
		set the event name
	*/
	setEventName(anEventName);	
}


private PeriodicReminder(int frequencyInSeconds, String anEventName, Object someEventData) {

	/*
		do common constructor
	*/
	this(frequencyInSeconds, anEventName);

	/*
		set event data
	*/
	setEventData(someEventData);
}


/**
 * @return java.lang.Object
 */
public Object getEventData() {
	return eventData;
} 


/**
 * @return java.lang.String
 */
public String getEventName() {
	return eventName;
} 


/**
 * @return int
 */
public int getReminderFrequency() {
	return this.reminderFrequency;
} 

/**
 * Runs a loop that signals the event at the specified frequency.
 */
public void run() {
	Thread.currentThread().setName("Periodic Reminder Thread");
	while (true) {
		// The sleep comes before the signal, so the first event fires one full period after start.
		// The long factor keeps large second counts from overflowing int. The frequency is reread
		// on each pass, so a change takes effect at the next sleep.
		ResSystem.sleepForMilliseconds(getReminderFrequency() * 1000L);
		ResSystem.getEvents().signalEvent(this.getEventName(), this, getEventData());
	}
}

/**
 * @param someEventData java.lang.Object
 */
public void setEventData(Object someEventData) {
	eventData = someEventData;
} 

/**
 * @param anEventName java.lang.String
 */
public void setEventName(String anEventName) {
	eventName = anEventName;
	// Setting the name also declares the event, so it is declared before the thread can signal it.
	ResSystem.getEvents().declareEvent(eventName);
} 

/**
 * @param frequencyInSeconds int
 */
public void setReminderFrequency(int frequencyInSeconds) {
	reminderFrequency = frequencyInSeconds;
} 

/**
 * Starts the daemon thread that signals the event.
 */
public void start() {
	reminderThread = new Thread(this);
	reminderThread.setDaemon(true);
	// One step below the starting thread's priority, but never below MIN_PRIORITY.
	reminderThread.setPriority(Math.max(Thread.MIN_PRIORITY, Thread.currentThread().getPriority() - 1));
	reminderThread.start();
} 

/**
 * @param frequencyInSeconds int
 * @param eventNameToFire java.lang.String
 */
public static PeriodicReminder start(int frequencyInSeconds, String eventNameToFire) {
	return start(frequencyInSeconds, eventNameToFire, null);
} 

/**
 * @param frequencyInSeconds int
 * @param eventNameToFire java.lang.String
 * @param dataToDeliver java.lang.Object
 */
public static PeriodicReminder start(int frequencyInSeconds, String eventNameToFire, Object dataToDeliver) {
	PeriodicReminder reminder = new PeriodicReminder(frequencyInSeconds, eventNameToFire, dataToDeliver);
	reminder.start();
	
	return reminder;
}


/**
 * used to stop the reminder from behaving
 */
public void stop() {
	
	/*
		stop the thread
	*/
	reminderThread.stop();
}
}
