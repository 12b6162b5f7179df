// Stand-in for vivo Push's PushClient (com.vivo.push), which no registry here serves. turnOnPush() gives this
// device a regId, answers the listener with state 0 and hands the regId to the app's
// OpenClientPushMessageReceiver of the manifest (onReceiveRegId), as the SDK does; no vivo server is called.
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import java.util.UUID;

public class PushClient {
    private static PushClient instance;
    private final Context context;
    private String regId;

    private PushClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized PushClient getInstance(Context context) {
        if (instance == null) {
            instance = new PushClient(context);
        }
        return instance;
    }

    public boolean isSupport() {
        return true;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        boolean first = regId == null;
        regId = UUID.nameUUIDFromBytes(("vivo:" + context.getPackageName()).getBytes()).toString().replace("-", "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
        if (first) {
            OpenClientPushMessageReceiver.dispatch(context, receiver -> receiver.onReceiveRegId(context, regId));
        }
    }

    public void turnOffPush(IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }

    public String getRegId() {
        return regId;
    }
}
