// Stand-in for Meizu Push's MzPushMessageReceiver (com.meizu.cloud.pushsdk); Maven Central here serves no
// version of it. The base of the app's receiver that the SDK hands the pushId and messages. dispatch() finds the
// subclass the manifest declares and calls it on the main thread; deliver() is what Meizu's server would push.
package com.meizu.cloud.pushsdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;

import java.util.function.Consumer;

public abstract class MzPushMessageReceiver extends BroadcastReceiver {

    /**
     * In this stub onReceive does nothing with any broadcast, unlike Meizu's SDK, whose receiver
     * turns the push service's intents into the callbacks below; here those callbacks are reached
     * only through dispatch().
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onMessage(Context context, String message);

    public abstract void onRegisterStatus(Context context, RegisterStatus registerStatus);

    public abstract void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus);

    public abstract void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus);

    public abstract void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus);

    public abstract void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus);

    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
    }

    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    /** Stand-in only: a pass-through message from Meizu's server. */
    public static void deliver(Context context, String message) {
        dispatch(context, receiver -> receiver.onMessage(context, message));
    }

    static void dispatch(Context context, Consumer<MzPushMessageReceiver> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            MzPushMessageReceiver found = null;
            try {
                ActivityInfo[] receivers = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS).receivers;
                for (ActivityInfo info : receivers == null ? new ActivityInfo[0] : receivers) {
                    Class<?> cls = Class.forName(info.name);
                    if (MzPushMessageReceiver.class.isAssignableFrom(cls)) {
                        found = (MzPushMessageReceiver) cls.getDeclaredConstructor().newInstance();
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no MzPushMessageReceiver in the manifest", e);
            }
            if (found == null) {
                throw new IllegalStateException("no MzPushMessageReceiver in the manifest");
            }
            call.accept(found);
        });
    }
}
