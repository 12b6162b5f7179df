/*
 * Gates a monitor session behind a static switch and builds monitor-aware schedulers and
 * executors. createSession replaces any open session, write appends markers, getMessage reads
 * them, and showMessage opens PWRMonitorActivity with the text. closeSession is skipped while that
 * screen is open, so the session outlives the display of its own message.
 */
package com.selmelia.android.powersdk.component.monitor;

import android.content.Context;
import android.content.Intent;

import com.selmelia.android.powersdk.component.monitor.session.PWRMonitorSessionManager;
import com.selmelia.android.powersdk.component.monitor.thread.PWRMonitorMainSchedulerWrapper;
import com.selmelia.android.powersdk.component.monitor.thread.PWRMonitorScheduledExecutorService;
import com.selmelia.android.powersdk.component.monitor.thread.PWRMonitorThreadPoolExecutor;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public class PWRMonitorUtil {
    /**
     * Defaults to false, which turns createSession, closeSession, getMessage, showMessage and
     * write into no-ops; hasSession and the factory methods ignore it.
     */
    public static boolean useMonitor = false;

    public static void createSession() {
        if (!useMonitor) {
            return;
        }
        // Closing first means a second createSession starts fresh instead of adding to the old
        // session.
        PWRMonitorSessionManager.closeSession();
        PWRMonitorSessionManager.openSession();
    }

    public static void closeSession() {
        if (!useMonitor) {
            return;
        }
        // While the monitor screen is showing, its session is kept open.
        if (PWRMonitorActivity.isOpen) {
            return;
        }
        PWRMonitorSessionManager.closeSession();
    }

    public static boolean hasSession() {
        return PWRMonitorSessionManager.hasSession();
    }

    public static String getMessage() {
        if (!useMonitor) {
            // Returns null when monitoring is off, which showMessage treats as blank.
            return null;
        }
        return PWRMonitorSessionManager.getMessage();
    }

    public static void showMessage(Context context) {
        if (!useMonitor) {
            return;
        }
        String message = getMessage();
        // Nothing is launched when the session has no text to show.
        if (PwrValidateUtil.isBlank(message)) {
            return;
        }
        // The flag is raised before startActivity so a closeSession arriving before the activity's
        // onCreate still leaves the session open.
        PWRMonitorActivity.isOpen = true;
        Intent intent = new Intent();
        intent.setClass(context, PWRMonitorActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    public static void write(String message) {
        if (!useMonitor) {
            return;
        }
        PWRMonitorSessionManager.write(message);
    }

    /**
     * Each call returns a new wrapper instance, so schedulers are not shared between callers.
     */
    public static Scheduler createMainScheduler() {
        return new PWRMonitorMainSchedulerWrapper();
    }

    public static Scheduler createThreadScheduler() {
        return Schedulers.from(createThreadExecutor());
    }

    public static Executor createThreadExecutor() {
        return new PWRMonitorThreadPoolExecutor();
    }

    public static ScheduledExecutorService createScheduledExecutorService() {
        // Each call builds a new scheduled executor; nothing here shuts it down.
        return new PWRMonitorScheduledExecutorService(20);
    }
}
