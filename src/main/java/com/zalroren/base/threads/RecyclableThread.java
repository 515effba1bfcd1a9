package com.zalroren.base.threads;

import com.zalroren.base.core.ResSystem;

/**
 * A thread of a RecyclableThreadPool: it waits for work, runs it, and then
 * gives itself back to its pool to wait for more, until it is terminated.
 */
public class RecyclableThread extends Thread {

private RecyclableThreadPool pool;
private Runnable work = null;
private boolean terminated = false;
/**
 * This starts at construction, so a thread that has never run work counts as idle from its
 * creation.
 */
private long lastRunTime = System.currentTimeMillis();

public RecyclableThread(RecyclableThreadPool pool) {
	super();
	this.pool = pool;
	// a daemon thread does not hold up application shutdown
	setDaemon(true);
}
/**
 * The time (epoch milliseconds) at which this thread last finished its work
 */
public synchronized long getLastRunTime() {
	return lastRunTime;
}
/**
 * Hands the work to this thread, which runs it and then returns to its pool
 */
public synchronized void startWork(Runnable work) {
	this.work = work;
	// Wakes the wait in run. The work is picked up only while work is still non-null and terminate
	// has not been called.
	notifyAll();
}
/**
 * Ends this thread once it has no work running
 */
public synchronized void terminate() {
	terminated = true;
	notifyAll();
}
public void run() {
	while (true) {
		Runnable toRun;
		synchronized (this) {
			// The loop re-checks after every wakeup. An interrupt is swallowed and does not end
			// the thread.
			while (work == null && !terminated) {
				try {
					wait();
				}
				catch (InterruptedException e) {
					// eat it
				}
			}
			// terminated is checked before work, so work handed over together with terminate is
			// never run.
			if (terminated)
				return;
			toRun = work;
		}
		// The work runs outside the lock, so getLastRunTime, startWork and terminate do not block
		// while it runs.
		try {
			toRun.run();
		}
		catch (Throwable t) {
			// Any Throwable is logged so that one failing job does not kill the thread or keep it
			// from returning to the pool.
			ResSystem.getLog().reportException(t, "While running work on a recyclable thread");
		}
		synchronized (this) {
			// work is cleared before the thread goes back to the pool, so the next wait blocks
			// until startWork is called again.
			work = null;
			lastRunTime = System.currentTimeMillis();
		}
		// This is called without holding this thread's own lock, so only the pool's lock is taken
		// here.
		pool.returnThread(this);
	}
}
}
