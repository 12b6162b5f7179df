package com.selmelia.android.powersdk.component.util;

import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Background work off the main thread on one shared pool of up to four threads. Idle threads
 * end after 30 s.
 */
public final class PWRThreadUtils {

    private static final String TAG = "PWRThreadUtils";

    private static final int POOL_SIZE = 4;

    private static final ExecutorService EXECUTOR;

    static {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(POOL_SIZE, POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger count = new AtomicInteger();

            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "pwr-worker-" + count.incrementAndGet());
                thread.setDaemon(true);
                return thread;
            }
        });
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    private PWRThreadUtils() {
    }

    /**
     * Queues the task; an exception it throws is logged and does not end the worker thread.
     */
    public static Future<?> schedule(final Runnable runnable) {
        if (runnable == null) {
            return null;
        }
        return EXECUTOR.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable t) {
                    Log.e(TAG, "background task failed", t);
                }
            }
        });
    }
}
