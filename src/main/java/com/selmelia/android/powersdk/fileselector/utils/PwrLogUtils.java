/*
 * Static logging helper that writes to Logcat at verbose, debug, warn and error levels only after
 * setIsDebug(true), because the flag starts out false. Every overload funnels into a (tag,
 * message) method that puts the shared debugTag in front of the tag and appends the calling frames
 * found by walking the current thread's stack. Throwables are first turned into a size-capped
 * stack trace string. Method tracing to external storage is gated by the same flag.
 */
package com.selmelia.android.powersdk.fileselector.utils;

import android.os.Debug;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 日志工具，仅在调试模式下输出到Logcat
 */
public final class PwrLogUtils {

    // 是否调试模式
    private static boolean isDebug;

    // 默认调试tag
    private static String debugTag = "FilePicker";

    /**
     * 设置是否debug模式
     * @param isDebug
     */
    public static void setIsDebug(boolean isDebug) {
        PwrLogUtils.isDebug = isDebug;
    }

    /**
     * 获取是否debug模式
     * @return boolean
     */
    public static boolean isDebug() {
        return isDebug;
    }

    /**
     * Changes the prefix of every later tag and the trace file name used by startMethodTracing.
     */
    public static void setDebugTag(String debugTag) {
        PwrLogUtils.debugTag = debugTag;
    }

    public static String getDebugTag() {
        return debugTag;
    }

    public static void verbose(String msg) {
        verbose("", msg);
    }

    /**
     * The tag becomes the simple class name of the object passed in, so object must not be null or
     * getClass throws a NullPointerException; the same holds for every Object overload.
     */
    public static void verbose(Object object, String msg) {
        verbose(object.getClass().getSimpleName(), msg);
    }

    public static void verbose(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        // A null, empty or blank tag gives just the prefix; otherwise prefix and tag are joined by
        // a dash, e.g. tag "Main" with the default prefix gives "FilePicker-Main".
        tag = debugTag + (null == tag || tag.trim().length() == 0 ? "" : "-") + tag;

        // Appends up to two caller frames as indented lines so the log shows where the call came
        // from.
        msg = msg + getTraceElement();
        Log.v(tag, msg);
    }

    public static void debug(String msg) {
        debug("", msg);
    }

    public static void debug(Object object, String msg) {
        debug(object.getClass().getSimpleName(), msg);
    }

    public static void debug(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        tag = debugTag + (null == tag || tag.trim().length() == 0 ? "" : "-") + tag;

        msg = msg + getTraceElement();
        Log.d(tag, msg);
    }

    /**
     * The stack trace string is built before the debug check in warn(String, String), so it is
     * produced even when nothing is logged.
     */
    public static void warn(Throwable t) {
        warn(toStackTraceString(t));
    }

    public static void warn(String msg) {
        warn("", msg);
    }

    public static void warn(Object object, String msg) {
        warn(object.getClass().getSimpleName(), msg);
    }

    public static void warn(Object object, Throwable t) {
        warn(object.getClass().getSimpleName(), toStackTraceString(t));
    }

    public static void warn(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        tag = debugTag + (null == tag || tag.trim().length() == 0 ? "" : "-") + tag;

        msg = msg + getTraceElement();
        Log.w(tag, msg);
    }

    public static void error(Throwable t) {
        error(toStackTraceString(t));
    }

    public static void error(String msg) {
        error("", msg);
    }

    public static void error(Object object, String msg) {
        error(object.getClass().getSimpleName(), msg);
    }

    public static void error(Object object, Throwable t) {
        error(object.getClass().getSimpleName(), toStackTraceString(t));
    }

    public static void error(String tag, String msg) {
        if (!isDebug) {
            return;
        }
        tag = debugTag + (null == tag || tag.trim().length() == 0 ? "" : "-") + tag;

        msg = msg + getTraceElement();
        Log.e(tag, msg);
    }

    public static void startMethodTracing() {
        if (isDebug) {
            // Writes the trace file to the external storage root and names it after debugTag, e.g.
            // FilePicker.trace with the default tag.
            Debug.startMethodTracing(Environment.getExternalStorageDirectory().getAbsolutePath()
                    + File.separator + debugTag + ".trace");
        }
    }

    public static void stopMethodTracing() {
        // If the flag was turned off after tracing started, this call leaves tracing running.
        if (isDebug) {
            Debug.stopMethodTracing();
        }
    }

    private static final int MAX_STACK_TRACE_SIZE = 131071;

    public static String toStackTraceString(Throwable t) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // t must not be null.
        t.printStackTrace(pw);
        String result = sw.toString();
        // Longer traces are cut so the result, disclaimer included, is exactly
        // MAX_STACK_TRACE_SIZE characters: the 24-character disclaimer leaves room for the first
        // 131047 characters of the trace.
        if (result.length() > MAX_STACK_TRACE_SIZE) {
            String disclaimer = " [stack trace too large]";
            result = result.substring(0, MAX_STACK_TRACE_SIZE - disclaimer.length()) + disclaimer;
        }
        pw.close();
        return result;
    }

    /**
     * Number of caller frames appended to each message.
     */
    private static final int METHOD_COUNT = 2;

    /**
     * Index where the search for the first frame outside this class starts, skipping the innermost
     * frames of the stack walk.
     */
    private static final int MIN_STACK_OFFSET = 3;

    private static String getTraceElement() {
        try {
            int methodCount = METHOD_COUNT;
            StackTraceElement[] trace = Thread.currentThread().getStackTrace();

            int stackOffset = _getStackOffset(trace);

            // 栈深度不足时减少输出的方法数
            if (methodCount + stackOffset > trace.length) {
                // For a shallow stack, e.g. 6 frames with offset 5, the check 2 + 5 > 6 holds, so
                // methodCount becomes 0 and nothing is appended.
                methodCount = trace.length - stackOffset - 1;
            }

            StringBuilder builder = new StringBuilder();
            String level = "    ";
            // Counts down so the farther caller comes first and the direct caller last, each line
            // indented four more spaces; with offset 4 this prints trace[6] and then trace[5].
            for (int i = methodCount; i > 0; i--) {
                int stackIndex = i + stackOffset;
                if (stackIndex >= trace.length) {
                    continue;
                }

                builder.append("\n");
                builder.append(level);
                builder.append(_getSimpleClassName(trace[stackIndex].getClassName()));
                builder.append(".");
                builder.append(trace[stackIndex].getMethodName());
                builder.append(" ");
                builder.append("(");
                builder.append(trace[stackIndex].getFileName());
                builder.append(":");
                builder.append(trace[stackIndex].getLineNumber());
                builder.append(")");
                level += "    ";
            }

            return builder.toString();
        } catch (Exception e) {
            Log.w(debugTag, e);
            return "";
        }
    }

    /**
     * Returns the index just before the first frame, from MIN_STACK_OFFSET on, whose class is not
     * PwrLogUtils, so offset + 1 is the code that called the logger; returns -1 when no such frame
     * exists.
     */
    private static int _getStackOffset(StackTraceElement[] trace) {

        for (int i = MIN_STACK_OFFSET; i < trace.length; i++) {
            StackTraceElement e = trace[i];
            String name = e.getClassName();
            if (!name.equals(PwrLogUtils.class.getName())) {
                return --i;
            }
        }
        return -1;
    }

    /**
     * A name with no dot gives lastIndexOf -1, so the whole name is returned.
     */
    private static String _getSimpleClassName(String name) {

        int lastIndex = name.lastIndexOf(".");
        return name.substring(lastIndex + 1);
    }
}
