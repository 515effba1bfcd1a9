package com.zalroren.base.threads;

import com.zalroren.base.collections.LinkedList;
import com.zalroren.base.core.EventInformation;
import com.zalroren.base.core.EventRegistrant;
import com.zalroren.base.core.ResSystem;

import java.util.Enumeration;

public class RecyclableThreadPool implements EventRegistrant {

private String poolName;
private LinkedList/* <RecyclableThread> */ idleThreads = new LinkedList();
/**
 * The interval is in seconds. The constructor always overwrites this default with maxIdle.
 */
private int maximumIdleInterval = 30;

/**
 *
 * @param poolName java.lang.String
 * @param maxIdle int
 */
public RecyclableThreadPool(String poolName, int maxIdle) {	
	// The pool registers for its own reminder event. Each reminder runs discardIdlingThreads.
	super();

	/*
		initialize the pool name (never changes)
	*/
	this.poolName = poolName;

	/*
		copy over the attributes
	*/
	setMaximumIdleInterval(maxIdle);

	/*
		start the reminder
	*/
	PeriodicReminder.start(maxIdle, getReminderEventName(poolName));

	/*
		wait for the reminder to come in
	*/
	ResSystem.getEvents().registerInterest(getReminderEventName(poolName), this);
}
/**
 * This routine is called to destroy any idle threads that have been kept around past
 * their usefulness
 */
public synchronized void discardIdlingThreads() {
	
	/*
		cache the current time
	*/
	long now = System.currentTimeMillis();
	
	/*
		enumerate through all of the idling threads
	*/
	for (Enumeration e = idleThreads.elements(); e.hasMoreElements(); ) {
	    // Idle time counts from the thread's last finished work, or from its creation. With a
	    // maximum of 30, a thread idle for 30000 ms or more is terminated and removed.
	    RecyclableThread thread = (RecyclableThread)e.nextElement();

		/*
			see how much idle time this thread has had
		*/
		long idleInterval = now - thread.getLastRunTime();
		
		/*
			if this thread has sat around too long, then get ready to kill it
		*/
		if (idleInterval >= getMaximumIdleInterval() * 1000L) {
			
			/*
				terminate this thread
			*/
			thread.terminate();
						
			/*
				remove this thread from the pool
			*/
			idleThreads.removeElement(thread);			
		}
	}
}
/**
 * 
 *
 * @return int
 */
public int getMaximumIdleInterval() {
	// The value is in seconds and is multiplied by 1000L when compared with millisecond times.
	return maximumIdleInterval;
}
/**
 * To get a watchable event name that is based on the given name of a pool
 */
public static String getReminderEventName(String poolName) {
	// The event name depends only on the pool name, so pools sharing a name react to each other's
	// reminders.
	return "Cleanup reminder for: " + poolName;
}
/**
 * 
 *
 * @return com.zalroren.base.threads.RecyclableThread
 */
public synchronized RecyclableThread getThread() {
	
	/*
		check if any recycable threads are available
	*/
	RecyclableThread thread = null;	
	// A new thread is started at once and waits until the caller calls startWork. It joins
	// idleThreads only after finishing its first job.
	if (idleThreads.isEmpty()) {
		
		/*
			create the new thread
		*/
		thread = new RecyclableThread(this);
		
		/*
			and turn it loose
		*/
		thread.start();
		
	}
	else
		thread = (RecyclableThread) idleThreads.removeFirst();
	
	/*
		return the resulting thread
	*/
	return thread;
}
/**
 * The cleanup reminder is being signalled
 */
public void notify(EventInformation information) {

	// Events other than this pool's reminder are ignored.
	if (information.name.equals(getReminderEventName(poolName)))
		discardIdlingThreads();
}
/**
 * Keep the thread around for rework
 *
 * @param thread com.zalroren.base.threads.RecyclableThread
 */
public synchronized void returnThread(RecyclableThread thread) {
	// This is synchronized with getThread and discardIdlingThreads, so the idle list changes under
	// the pool lock only.
	idleThreads.addElement(thread);
}
/**
 * 
 *
 * @param maxIdle int
 */
private void setMaximumIdleInterval(int maxIdle) {
	maximumIdleInterval = maxIdle;
}
}
