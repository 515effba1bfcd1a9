/*
 * Checks that a pool with an idle limit of 1 hands out a thread and runs work on it. The same
 * thread comes back while it has idled for less than the limit, and it is discarded and ends once
 * it has idled longer.
 */
package com.zalroren.base.threads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class RecyclableThreadPoolTest {

	/**
	 * Waits for the work to run, then polls for up to five seconds until the thread is parked in
	 * WAITING, the sign it is back in the pool. getState is only a snapshot, hence the loop.
	 */
	private static void runAndWaitForReturn(RecyclableThread thread) throws Exception {
		CountDownLatch done = new CountDownLatch(1);
		thread.startWork(done::countDown);
		assertTrue(done.await(5, TimeUnit.SECONDS));
		for (int i = 0; i < 500 && thread.getState() != Thread.State.WAITING; i++)
			Thread.sleep(10);
	}

	@Test
	public void workRunsAndThreadIsReusedUntilIdleTooLong() throws Exception {
		RecyclableThreadPool pool = new RecyclableThreadPool("test pool", 1);
		RecyclableThread thread = pool.getThread();
		runAndWaitForReturn(thread);

		// Idle for less than the interval (seconds): kept and handed out again.
		pool.discardIdlingThreads();
		assertSame(thread, pool.getThread());
		runAndWaitForReturn(thread);

		// Idle past the interval: discarded and ended.
		Thread.sleep(1500);
		pool.discardIdlingThreads();
		RecyclableThread next = pool.getThread();
		assertNotSame(thread, next);
		// A discarded thread is expected to leave its loop, so the join returns well within the
		// timeout.
		thread.join(5000);
		assertFalse(thread.isAlive());
	}
}
