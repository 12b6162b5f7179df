package com.selmelia.android.powersdk.component.monitor.thread;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A scheduled pool whose Runnable tasks carry the submitting thread's monitor session, like
 * PWRMonitorThreadPoolExecutor does for plain tasks: each task is wrapped in a
 * PWRMonitorRunnable when it is submitted. execute and submit go through schedule, so they are
 * wrapped too. Callable tasks run unwrapped. A periodic task is attached to the session on its
 * first run only.
 */
public class PWRMonitorScheduledExecutorService extends ScheduledThreadPoolExecutor {

    public PWRMonitorScheduledExecutorService(int corePoolSize) {
        super(corePoolSize, new PWRMonitorThreadPoolExecutor.DefaultThreadFactory());
    }

    @Override
    public ScheduledFuture<?> schedule(Runnable command, long delay, TimeUnit unit) {
        return super.schedule(wrap(command), delay, unit);
    }

    @Override
    public <V> ScheduledFuture<V> schedule(Callable<V> callable, long delay, TimeUnit unit) {
        return super.schedule(callable, delay, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleAtFixedRate(Runnable command, long initialDelay, long period, TimeUnit unit) {
        return super.scheduleAtFixedRate(wrap(command), initialDelay, period, unit);
    }

    @Override
    public ScheduledFuture<?> scheduleWithFixedDelay(Runnable command, long initialDelay, long delay, TimeUnit unit) {
        return super.scheduleWithFixedDelay(wrap(command), initialDelay, delay, unit);
    }

    private static Runnable wrap(Runnable command) {
        if (command == null || command instanceof PWRMonitorRunnable) {
            return command;
        }
        return new PWRMonitorRunnable(command);
    }
}
