// Stand-in for vivo Push's OpenClientPushMessageReceiver (com.vivo.push.sdk), which no registry here serves: the
// base of the app's receiver that the SDK hands the regId and notification taps. dispatch() finds the subclass
// the manifest declares and calls it on the main thread; deliver() is a tap on a notification vivo's server sent.
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.vivo.push.model.UPSNotificationMessage;

import java.util.function.Consumer;

public abstract class OpenClientPushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    /** Stand-in only: a tap on a notification from vivo's server. */
    public static void deliver(Context context, String content) {
        dispatch(context, receiver -> receiver.onNotificationMessageClicked(context, new UPSNotificationMessage(System.currentTimeMillis(), content)));
    }

    public static void dispatch(Context context, Consumer<OpenClientPushMessageReceiver> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            OpenClientPushMessageReceiver found = null;
            try {
                ActivityInfo[] receivers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
                    Class<?> cls = Class.forName(info.name);
                    if (OpenClientPushMessageReceiver.class.isAssignableFrom(cls)) {
                        found = (OpenClientPushMessageReceiver) cls.getDeclaredConstructor().newInstance();
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no OpenClientPushMessageReceiver in the manifest", e);
            }
            if (found == null) {
                throw new IllegalStateException("no OpenClientPushMessageReceiver in the manifest");
            }
            call.accept(found);
        });
    }
}
