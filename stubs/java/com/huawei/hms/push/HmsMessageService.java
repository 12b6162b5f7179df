// Stand-in for HMS Push's HmsMessageService (com.huawei.hms.push), which no registry here serves: the base of
// the app's service that HMS hands the token and pass-through messages. dispatch() finds the subclass the
// manifest declares and calls it on the main thread; deliver() is what Huawei's server would push.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.function.Consumer;

public class HmsMessageService extends Service {

    public void onNewToken(String token, Bundle bundle) {
    }

    public void onTokenError(Exception e, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stand-in only: a pass-through message from Huawei's server. */
    public static void deliver(Context context, String data) {
        dispatch(context, service -> service.onMessageReceived(new RemoteMessage(data)));
    }

    public static void dispatch(Context context, Consumer<HmsMessageService> call) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HmsMessageService found = null;
            try {
                ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    Class<?> cls = Class.forName(info.name);
                    if (HmsMessageService.class.isAssignableFrom(cls)) {
                        found = (HmsMessageService) cls.getDeclaredConstructor().newInstance();
                        found.attachBaseContext(context.getApplicationContext());
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no HmsMessageService in the manifest", e);
            }
            if (found == null) {
                throw new IllegalStateException("no HmsMessageService in the manifest");
            }
            call.accept(found);
        });
    }
}
