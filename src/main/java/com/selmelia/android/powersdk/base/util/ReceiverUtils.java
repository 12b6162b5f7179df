/*
 * Wraps Context receiver registration and removal, and skips both when the receiver is null.
 */
package com.selmelia.android.powersdk.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

/**
 * BroadcastReceiverUtils
 */
public abstract class ReceiverUtils {

    /** 
     * 注销BroadcastReceiver
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver bReceiver) {
        // A null receiver is ignored, and the context is only used inside this branch.
        if (bReceiver != null) {
            context.unregisterReceiver(bReceiver);
        }
    }

    /** 
     * 注册BroadcastReceiver 
     */
    public static void registerReceiver(Context context, BroadcastReceiver bReceiver, String intentFilterStr) {
        if (bReceiver != null) {
            // The filter matches only the single action string given.
            IntentFilter filter = new IntentFilter(intentFilterStr);
            context.registerReceiver(bReceiver, filter);
        }
    }
}
