// Stand-in for Getui's GTIntentService (com.igexin.sdk), which no registry here serves: the base of the app's
// service that Getui hands its client id and messages. dispatch() finds the subclass the manifest declares and
// calls it on the main thread; deliver() is what Getui's server would push as a pass-through message.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

public abstract class GTIntentService extends Service {

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stand-in only: a pass-through message from Getui's server. */
    public static void deliver(Context context, String payload) {
        dispatch(context, service -> service.onReceiveMessageData(context, new GTTransmitMessage(payload.getBytes(StandardCharsets.UTF_8))));
    }

    static void dispatch(Context context, Consumer<GTIntentService> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            GTIntentService found = null;
            try {
                ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    Class<?> cls = Class.forName(info.name);
                    if (GTIntentService.class.isAssignableFrom(cls)) {
                        found = (GTIntentService) cls.getDeclaredConstructor().newInstance();
                        found.attachBaseContext(context.getApplicationContext());
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no GTIntentService in the manifest", e);
            }
            if (found == null) {
                throw new IllegalStateException("no GTIntentService in the manifest");
            }
            call.accept(found);
        });
    }
}
