/*
 * A thread pool that wraps each executed task in PWRMonitorRunnable, so work sent from a monitored
 * thread logs into a child of the sender's node. Threads are named monitor-pool-thread-0, -1 and
 * so on, in the order they are created.
 */
package com.selmelia.android.powersdk.component.monitor.thread;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PWRMonitorThreadPoolExecutor extends ThreadPoolExecutor {

	private static final String TAG = "monitor";

	private final AtomicInteger ordering = new AtomicInteger();

	public PWRMonitorThreadPoolExecutor() {
		// The queue is unbounded, so ThreadPoolExecutor only adds threads beyond the five core
		// threads when the queue refuses a task. As a result the pool stays at five threads.
		super(5, 20, 10, TimeUnit.MILLISECONDS,
				new LinkedBlockingDeque<Runnable>(),
				new DefaultThreadFactory());
	}

	@Override
	public void execute(final Runnable command) {
		PWRLogUtil.debug(
				">>>>>>>>>MonitorThreadPoolExecutor->execute():" + Thread.currentThread().getName());
		super.execute(new PWRMonitorRunnable(command));
	}

	public static class DefaultThreadFactory implements ThreadFactory {
		int threadNum = 0;

		@Override
		public synchronized Thread newThread(Runnable runnable) {
			String threadName = "monitor-pool-thread-" + threadNum;
			PWRLogUtil.debug(TAG, threadName);
			Thread thread = new Thread(runnable, threadName);
			threadNum++;

			return thread;
		}
	}
}
