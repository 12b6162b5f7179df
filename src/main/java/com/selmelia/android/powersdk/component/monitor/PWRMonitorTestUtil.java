/*
 * Runs manual scenarios that open a monitor session, write numbered markers from different threads
 * and scheduling styles, and then log the gathered session message. Each scenario starts with
 * createSession and a "000" marker, then hands work along a chain of threads, executors, RxJava
 * schedulers or the UI thread, with each hop writing its own marker. The logged message shows
 * which markers reached the session opened at the start, which checks whether session context
 * follows work across these hand-offs. When useMonitor is false every write does nothing and
 * getMessage returns null.
 */
package com.selmelia.android.powersdk.component.monitor;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRThreadUtils;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

public class PWRMonitorTestUtil {

    /**
     * Chains three PWRThreadUtils.schedule hops and a final UI post, writing "111" through "444"
     * in turn, then logs the message from the UI thread.
     */
    public static void testSchema() {
        PWRMonitorUtil.createSession();
        PWRMonitorUtil.write("000");
        PWRThreadUtils.schedule(new Runnable() {
            @Override
            public void run() {
                PWRMonitorUtil.write("111");
                PWRThreadUtils.schedule(new Runnable() {
                    @Override
                    public void run() {
                        PWRMonitorUtil.write("222");
                        PWRThreadUtils.schedule(new Runnable() {
                            @Override
                            public void run() {
                                PWRMonitorUtil.write("333");
                                PWRUiUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PWRMonitorUtil.write("444");
                                        PWRLogUtil.debug(">>>>>>>>>>>>>>>>>>>>>>>>>mmmm:" + PWRMonitorUtil.getMessage());
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Uses one monitor thread pool for every hop; it is final so the nested runnables can capture
     * it.
     */
    public static void testExecutor() {
        final Executor executor = PWRMonitorUtil.createThreadExecutor();
        PWRMonitorUtil.createSession();
        PWRMonitorUtil.write("000");
        executor.execute(new Runnable() {
            @Override
            public void run() {
                PWRMonitorUtil.write("111");
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        PWRMonitorUtil.write("222");
                        // After "222" two tasks are queued on the same executor, so the "222.222"
                        // branch and the "333" branch may run in either order.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                PWRMonitorUtil.write("222.222");
                                executor.execute(new Runnable() {
                                    @Override
                                    public void run() {
                                        PWRMonitorUtil.write("222.333");
                                        // This branch logs after "222.333"; the other branch logs
                                        // again after "444", so two messages are printed.
                                        PWRLogUtil.debug(">>>>>>>>>>>>>>>>>>>>>>>>>mmmm:" + PWRMonitorUtil.getMessage());
                                    }
                                });
                            }
                        });
                        // Second branch: writes "333" on the executor, then "444" on the UI thread
                        // before logging.
                        executor.execute(new Runnable() {
                            @Override
                            public void run() {
                                PWRMonitorUtil.write("333");
                                PWRUiUtil.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        PWRMonitorUtil.write("444");
                                        PWRLogUtil.debug(">>>>>>>>>>>>>>>>>>>>>>>>>mmmm:" + PWRMonitorUtil.getMessage());
                                    }
                                });
                            }
                        });
                    }
                });
            }
        });
    }

    /**
     * Emits three items on a monitor executor and handles them on the monitor main scheduler.
     */
    public static void testRxJava1() {
        PWRMonitorUtil.createSession();
        PWRMonitorUtil.write("000");
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> e) throws Exception {
                e.onNext("连载1");
                e.onNext("连载2");
                e.onNext("连载3");
                // The thread name here shows the thread chosen by subscribeOn.
                PWRLogUtil.debug(">>>>>>>>>>>>>>>1：" + Thread.currentThread().getName());
                // "123" is written after the three emissions on the worker, but the consumer runs
                // asynchronously on the main scheduler, so "123" and the "456" writes may
                // interleave.
                PWRMonitorUtil.write("123");
                e.onComplete();
            }
        }).subscribeOn(Schedulers.from(PWRMonitorUtil.createThreadExecutor()))
                .observeOn(PWRMonitorUtil.createMainScheduler())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        PWRLogUtil.debug(">>>>>>>>>>>>>>>2：" + Thread.currentThread().getName());
                        PWRMonitorUtil.write("456");
                        PWRLogUtil.debug(">>>>>>>>>>>>>>>>>>>>>>>>>mmmm:" + PWRMonitorUtil.getMessage());
                    }
                });
    }

    /**
     * Without subscribeOn, the subscribe body and "111" run on the caller's thread at the moment
     * subscribe is called.
     */
    public static void testRxJava() {
        PWRMonitorUtil.createSession();
        PWRMonitorUtil.write("000");
        Observable.create(new ObservableOnSubscribe<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                PWRMonitorUtil.write("111");
                // A single empty item is emitted and the emitter is not completed.
                emitter.onNext("");
            }
        }).delay(3000, TimeUnit.MILLISECONDS, PWRMonitorUtil.createMainScheduler())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        PWRMonitorUtil.write("222");
                    }
                })
                .delay(5000, TimeUnit.MILLISECONDS, PWRMonitorUtil.createMainScheduler())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        PWRMonitorUtil.write("333");
                    }
                })
                .observeOn(PWRMonitorUtil.createThreadScheduler())
                .doOnNext(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        PWRMonitorUtil.write("444");
                    }
                })
                .observeOn(PWRMonitorUtil.createMainScheduler())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object t) throws Exception {
                        PWRMonitorUtil.write("555");

                        PWRLogUtil.debug(">>>>>>>>>>>>>>>>>>>>>>>>>mmmm:" + PWRMonitorUtil.getMessage());
                    }
                });
    }
}
