// Small stand-in for GSYVideoPlayer's Debuger (com.shuyu.gsyvideoplayer), which no registry here serves.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/** Log helper of the player. */
public class Debuger {
    private static final String LOG_TAG = "GSYVideoPlayer";

    public static void printfLog(String log) {
        Log.i(LOG_TAG, String.valueOf(log));
    }

    public static void printfError(String log) {
        Log.e(LOG_TAG, String.valueOf(log));
    }
}
