package com.selmelia.android.powersdk.base.util;

import android.content.Context;
import android.os.Build;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;

/**
 * Records an uncaught exception in the app log, then hands it to the handler that was installed
 * before, so the process ends as it would without this one.
 */
public class PWRCrashHandler implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "PWRCrashHandler";

    private static final PWRCrashHandler INSTANCE = new PWRCrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private PWRCrashHandler() {
    }

    public static PWRCrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Installing twice must not make this handler its own successor.
        if (current != this) {
            defaultHandler = current;
        }
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            PWRLogUtil.error(TAG, "崩溃线程：" + thread.getName() + "，应用版本：" + PWRDeviceUtil.getVersionName()
                    + "，系统：" + Build.VERSION.RELEASE + "（" + Build.VERSION.SDK_INT + "），机型：" + Build.MANUFACTURER + " " + Build.MODEL, true);
            PWRLogUtil.error(TAG, throwable, true);
        } catch (Throwable ignored) {
            // Recording must never hide the original crash.
        }
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
