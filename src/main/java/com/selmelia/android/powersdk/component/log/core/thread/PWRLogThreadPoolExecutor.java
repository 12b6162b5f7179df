/*
 * Runs logging work on a thread pool where each task made by newTaskFor, as submit does, takes the
 * next number from a shared counter and compares by it, so a priority queue releases tasks in
 * submission order. The no-argument constructor uses zero core threads, at most one worker that
 * exits after 60 seconds idle, and an unbounded PriorityBlockingQueue, so submitted tasks run one
 * at a time, oldest first. Its threads come from DefaultThreadFactory, which numbers their names
 * and lowers each one's priority when it starts.
 */
package com.selmelia.android.powersdk.component.log.core.thread;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.FutureTask;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 按提交顺序排序的优先级线程池 默认线程池为：new LogThreadPoolExecutor()，new
 * ThreadPoolExecutor(0, 1, 60, TimeUnit.SECONDS, new PriorityBlockingQueue(),
 * new DefaultThreadFactory()); 若想自定义线程池，可使用ThreadPoolExecutor自定义匹配的线程池
 */
public class PWRLogThreadPoolExecutor extends ThreadPoolExecutor {
	private static final String TAG = "LogThreadPoolExecutor";

	/**
	 * Each submit takes the next value from getAndIncrement (0, 1, 2 and so on), so concurrent
	 * submits get distinct numbers.
	 */
	private final AtomicInteger ordering = new AtomicInteger();

	public PWRLogThreadPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
			BlockingQueue<Runnable> workQueue) {
		super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
	}

	public PWRLogThreadPoolExecutor() {
		super(0, 1, 60, TimeUnit.SECONDS, new PriorityBlockingQueue<Runnable>(), new DefaultThreadFactory());
	}

	@Override
	protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
		return new LoadTask<T>(runnable, value, ordering.getAndIncrement());
	}

	/**
	 * Ordering, equality and hash all come from the sequence number, so a lower number comes
	 * first: task 3 leaves the queue before task 7.
	 */
	static class LoadTask<T> extends FutureTask<T> implements Comparable<LoadTask<?>> {
		private final int order;

		public LoadTask(Runnable runnable, T result, int order) {
			super(runnable, result);
			this.order = order;
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof LoadTask && order == ((LoadTask<?>) o).order;
		}

		@Override
		public int hashCode() {
			return order;
		}

		@Override
		public int compareTo(LoadTask<?> loadTask) {
			return order - loadTask.order;
		}
	}

	public static class DefaultThreadFactory implements ThreadFactory {
		int threadNum = 0;

		@Override
		public synchronized Thread newThread(Runnable runnable) {
			String threadName = "log-pool-thread-" + threadNum;
			Thread thread = new Thread(runnable, threadName) {
				@Override
				public void run() {
					// This runs inside run because setThreadPriority(int) changes the calling
					// thread, and only here is the calling thread the new one.
					android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_LOWEST);
					super.run();
				}
			};
			// Because the method is synchronized, concurrent calls read and increment threadNum
			// one at a time, giving log-pool-thread-0, log-pool-thread-1 and so on.
			threadNum++;
			return thread;
		}
	}
}
