/*
 * Keeps the update state in static fields: the application context from init, the registered
 * callback and the cancel flag. download checks init, takes a snapshot of the callback and calls
 * onPrepare on the calling thread. It then starts a named worker thread that runs
 * PwrApkUpdateService.download. Progress, the finished file and any failure are each posted to the
 * main thread, and reach the snapshot only if it is still the registered callback when the post
 * runs.
 */
package com.selmelia.android.powersdk.base.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selmelia.android.powersdk.base.service.PwrApkUpdateService;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.io.File;

/**
 * Runs one APK download at a time on a worker thread and reports it to the registered callback on
 * the main thread. Order of use: init, registerDownload, download; unBinder when done. Setting
 * isCancel stops the running download without a callback.
 */
public class PwrApkUpdateManager {

    private static final String TAG = "PwrApkUpdateManager";

    /**
     * The worker reads this through Listener.isCancelled before writing each chunk. Only init sets
     * it back to false; download does not reset it.
     */
    public static volatile boolean isCancel = false;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Context appContext;

    /**
     * Written by registerDownload and unBinder on any thread, and read inside posted runnables on
     * the main thread, hence volatile.
     */
    private static volatile DownloadCallback downloadCallback;

    public interface DownloadCallback {
        void onPrepare();

        void onProgress(int progress);

        void onComplete(File file);

        void onFail(String msg);
    }

    public static void init(Context context) {
        // The application context is stored, so the static field holds no Activity.
        appContext = context.getApplicationContext();
        isCancel = false;
    }

    public static void registerDownload(DownloadCallback callback) {
        downloadCallback = callback;
    }

    /**
     * Starts downloading url; the file reaches onComplete only when it matches md5.
     */
    public static void download(final String url, final String md5) {
        if (appContext == null) {
            throw new IllegalStateException("PwrApkUpdateManager.init must run first");
        }
        // Every later report compares this snapshot with the current field. For example: register
        // A, call download, then register B. A's later reports are dropped, and B gets nothing
        // from this download.
        final DownloadCallback callback = downloadCallback;
        if (url == null || url.trim().isEmpty()) {
            // A blank url fails through a post even on the main thread, and onPrepare is never
            // called for it.
            deliverFail(callback, "下载地址为空");
            return;
        }
        if (callback != null) {
            // Runs synchronously on the caller's thread, before the worker exists.
            callback.onPrepare();
        }
        final Context context = appContext;
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File file = PwrApkUpdateService.download(context, url.trim(), md5, new PwrApkUpdateService.Listener() {
                        @Override
                        public void onProgress(final int progress) {
                            MAIN_HANDLER.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (callback == downloadCallback && callback != null) {
                                        callback.onProgress(progress);
                                    }
                                }
                            });
                        }

                        @Override
                        public boolean isCancelled() {
                            return isCancel;
                        }
                    });
                    // A null file means the listener cancelled; no callback is told.
                    if (file == null) {
                        PWRLogUtil.info(TAG, "下载已取消");
                        return;
                    }
                    MAIN_HANDLER.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback == downloadCallback && callback != null) {
                                callback.onComplete(file);
                            }
                        }
                    });
                } catch (PwrApkUpdateService.UpdateException e) {
                    PWRLogUtil.error(TAG, "安装包下载失败：" + e.getMessage());
                    // The exception's message, set by the service, becomes the text given to
                    // onFail.
                    deliverFail(callback, e.getMessage());
                }
            }
        }, "pwr-apk-download");
        worker.start();
    }

    /**
     * Detaches the callback, so a download still running reports to nobody.
     */
    public static void unBinder() {
        downloadCallback = null;
    }

    private static void deliverFail(final DownloadCallback callback, final String msg) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (callback == downloadCallback && callback != null) {
                    callback.onFail(msg);
                }
            }
        });
    }
}
