// Stand-in for Honor Push's HonorPushClient (com.hihonor.push.sdk), which no registry here serves:
// getPushToken() answers its callback with this device's token on the main thread; no Honor server is called.
package com.hihonor.push.sdk;

import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class HonorPushClient {
    private static final HonorPushClient INSTANCE = new HonorPushClient();
    private final String token = UUID.randomUUID().toString().replace("-", "");

    public static HonorPushClient getInstance() {
        return INSTANCE;
    }

    public void getPushToken(HonorPushCallback<String> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(token));
    }
}
