package com.zalroren.base.threads;

/**
 * This object can be used to allow a thread to wait until an event is completed
 * (successfully or not).
 */
public class EventWait {

private boolean eventCompleted = false;
private boolean eventFailed = false;

public EventWait() {
	super();
}
public synchronized boolean isEventCompleted() {
	return eventCompleted;
}
public synchronized boolean isEventFailed() {
	return eventFailed;
}
/**
 * Internal call for setting flags
 */
public synchronized void setEventCompleted(boolean flag) {
	// Unlike signalEventCompletion, this does not wake waiting threads.
	this.eventCompleted = flag;	
}
/**
 * Internal call for setting flags
 */
public synchronized void setEventFailed(boolean flag) {
	this.eventFailed = flag;
}
public synchronized void signalEventCompletion() {
	eventCompleted = true;
	notifyAll();
}
public synchronized void resetEventCompletion() {
	eventCompleted = false;
	notifyAll();
}

public synchronized void resetEventFailed() {
	eventFailed = false;
	notifyAll();
}

public synchronized void signalEventFailed() {
	eventFailed = true;
	notifyAll();
}
/**
 * Returns once either flag is set. Interrupts are ignored and the wait resumes, so the only way
 * out is a completion or failure signal.
 */
public synchronized void waitForCompletion() {
	while ((!eventCompleted) && (!eventFailed)) {
		try {
			wait();
		}
		catch (InterruptedException e) {
			// eat it
		}
	}
}
}
