// Stand-in for OPPO Push's HeytapPushManager (com.heytap.msp.push), which no registry here serves. register()
// answers its ICallBackResultService with a registerId on the main thread; no OPPO server is called.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static ICallBackResultService callback;

    public static void init(Context context, boolean needLog) {
    }

    public static boolean isSupportPush(Context context) {
        return true;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService resultService) {
        callback = resultService;
        String registerId = UUID.nameUUIDFromBytes(("heytap:" + appKey + ":" + context.getPackageName()).getBytes()).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> resultService.onRegister(0, registerId));
    }

    public static void unRegister() {
        ICallBackResultService resultService = callback;
        callback = null;
        if (resultService != null) {
            new Handler(Looper.getMainLooper()).post(() -> resultService.onUnRegister(0));
        }
    }
}
