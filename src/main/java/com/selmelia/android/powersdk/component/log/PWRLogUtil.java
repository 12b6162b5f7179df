/*
 * Static logging facade that writes to Android's Log until initLog supplies a PWRLog, then
 * forwards every call to it. Overloads without a tag use "powerApp", and those without the flag
 * pass ignoreUserMode as false. Once initialized, each logging call first re-registers its tag in
 * file mode with a null URL, replacing any mode or URL set earlier for that tag through
 * PWRLog.setLogMode.
 */
package com.selmelia.android.powersdk.component.log;

import android.util.Log;

/**
 * poweappadk对外提供的日志输出工具类 为防止用户没有使用PwrLog，采取Log和PwrLog分开输出日志的方式避免日志内容混乱
 */
@SuppressWarnings("unused")
public class PWRLogUtil {
    private static int        MODE       = PWRLog.MODE_FILE;

    private final static String TAG      = "powerApp";

    private static PWRLog   pwrLog;

    /**
     * Until this is called, or after it is given null, every call falls back to android.util.Log.
     */
    public static void initLog(PWRLog pwrLog) {
        PWRLogUtil.pwrLog = pwrLog;
    }

    // debug
    public static void debug(String message) {
        debug(TAG, message);
    }

    public static void debug(String tag, String message) {
        debug(tag, message, false);
    }

    public static void debug(String tag, String message, boolean ignoreUserMode) {
        if (pwrLog == null) {
            // Null messages are dropped rather than passed to Log.
            if (message == null) {
                return;
            }
            Log.d(tag, message);
            return;
        }
        pwrLog.setLogMode(tag, MODE, null);
        pwrLog.reportLog(tag, message, PWRLog.LEVEL_DEBUG, ignoreUserMode);
    }

    // info
    public static void info(String message) {
        info(TAG, message);
    }

    public static void info(String tag, String message) {
        info(tag, message, false);
    }

    public static void info(String tag, String message, boolean ignoreUserMode) {
        if (pwrLog == null) {
            if (message == null) {
                return;
            }
            Log.i(tag, message);
            return;
        }
        pwrLog.setLogMode(tag, MODE, null);
        pwrLog.reportLog(tag, message, PWRLog.LEVEL_INFO, ignoreUserMode);
    }

    // error
    public static void error(String message) {
        error(TAG, message);
    }

    public static void error(String tag, String message) {
        error(tag, message, false);
    }

    public static void error(String tag, String message, boolean ignoreUserMode) {
        if (pwrLog == null) {
            if (message == null) {
                return;
            }
            Log.e(tag, message);
            return;
        }
        pwrLog.setLogMode(tag, MODE, null);
        pwrLog.reportLog(tag, message, PWRLog.LEVEL_ERROR, ignoreUserMode);
    }

    public static void error(Throwable tr) {
        error(TAG, tr);
    }

    public static void error(String tag, Throwable tr) {
        error(tag, tr, false);
    }

    public static void error(String tag, Throwable tr, boolean ignoreUserMode) {
        if (pwrLog == null) {
            // Before initialization the throwable goes to Log.e with no message text.
            Log.e(tag, null, tr);
            return;
        }
        pwrLog.setLogMode(tag, MODE, null);
        pwrLog.reportError(tag, tr, ignoreUserMode);
    }

    /**
     * 上传所有日志到日志服务器
     * 
     * @param type
     */
    public static void syncServer(String tag, int type) {
        // Uploading needs a PWRLog; without one the request is only reported through Log.e.
        if (pwrLog == null) {
            Log.e(tag, "执行失败，log未初始化");
            return;
        }
        pwrLog.sendServer(tag, type, false);
    }
}
