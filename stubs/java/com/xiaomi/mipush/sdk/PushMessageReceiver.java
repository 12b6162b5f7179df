// Stand-in for Xiaomi Push's PushMessageReceiver (com.xiaomi.mipush.sdk), which no registry here serves: the
// base of the app's receiver that the SDK hands the regId and messages. dispatch() finds the subclass the
// manifest declares and calls it on the main thread; deliver() is what Xiaomi's server would push.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    /** Stand-in only: a pass-through message from Xiaomi's server. */
    public static void deliver(Context context, String content) {
        dispatch(context, receiver -> receiver.onReceivePassThroughMessage(context, new MiPushMessage(content)));
    }

    static void dispatch(Context context, Consumer<PushMessageReceiver> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            PushMessageReceiver found = null;
            try {
                ActivityInfo[] receivers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
                    Class<?> cls = Class.forName(info.name);
                    if (PushMessageReceiver.class.isAssignableFrom(cls)) {
                        found = (PushMessageReceiver) cls.getDeclaredConstructor().newInstance();
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no PushMessageReceiver in the manifest", e);
            }
            if (found == null) {
                throw new IllegalStateException("no PushMessageReceiver in the manifest");
            }
            call.accept(found);
        });
    }
}
