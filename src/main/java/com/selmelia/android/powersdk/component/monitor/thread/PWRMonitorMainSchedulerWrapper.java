/*
 * An RxJava Scheduler that runs work on the Android main thread and wraps every Runnable in
 * PWRMonitorRunnable when the work is scheduled. The wrapping captures the scheduling thread's
 * monitor node, so the task's log lines nest under it when the task later runs. Direct scheduling
 * and scheduling through a worker both wrap the task.
 */
package com.selmelia.android.powersdk.component.monitor.thread;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * android端mainScheduler调度器包装器：捕获
 */
public class PWRMonitorMainSchedulerWrapper extends Scheduler {

    private Scheduler scheduler;

    public PWRMonitorMainSchedulerWrapper() {
        scheduler = AndroidSchedulers.mainThread();
    }
    
    @Override
    public Worker createWorker() {
        return new DefaultWorkerWrapper(scheduler.createWorker());
    }
    
    @Override 
    public Disposable scheduleDirect(final Runnable run, long delay, TimeUnit unit) {
    	PWRLogUtil.debug(">>>>>>>>>MonitorMainSchedulerWrapper->scheduleDirect():"+Thread.currentThread().getName());
		return scheduler.scheduleDirect(new PWRMonitorRunnable(run), delay, unit);
    }
    
    /**
     * The worker returned by createWorker. It wraps each task in the same way and passes dispose
     * and isDisposed straight to the wrapped main-thread worker.
     */
    static class DefaultWorkerWrapper extends Worker {
    	
        private Worker mWorker;

        public DefaultWorkerWrapper(Worker worker) {
            mWorker = worker;
        }
        
        @Override
        public Disposable schedule(final Runnable run, long delay, TimeUnit unit) {
        	PWRLogUtil.debug(">>>>>>>>>MonitorMainSchedulerWrapper->DefaultWorkerWrapper->scheduleDirect():"+Thread.currentThread().getName());
            return mWorker.schedule(new PWRMonitorRunnable(run), delay, unit);
        }
        
        @Override
        public void dispose() {
        	mWorker.dispose();
        }

        @Override
        public boolean isDisposed() {
            return mWorker.isDisposed();
        }
    }
}
