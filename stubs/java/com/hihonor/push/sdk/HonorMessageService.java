// Stand-in for Honor Push's HonorMessageService (com.hihonor.push.sdk), which no registry here serves: the base
// of the app's service that Honor hands pass-through messages. deliver() is what Honor's server would push: it
// finds the subclass the manifest declares and calls it on the main thread.
package com.hihonor.push.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

public class HonorMessageService extends Service {

    public void onNewToken(String token) {
    }

    public void onMessageReceived(HonorPushDataMsg msg) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stand-in only: a pass-through message from Honor's server. */
    public static void deliver(Context context, String data) {
        new Handler(Looper.getMainLooper()).post(() -> {
            HonorMessageService found = null;
            try {
                ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    Class<?> cls = Class.forName(info.name);
                    if (HonorMessageService.class.isAssignableFrom(cls)) {
                        found = (HonorMessageService) cls.getDeclaredConstructor().newInstance();
                        found.attachBaseContext(context.getApplicationContext());
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no HonorMessageService in the manifest", e);
            }
            if (found == null) {
                throw new IllegalStateException("no HonorMessageService in the manifest");
            }
            found.onMessageReceived(new HonorPushDataMsg(data));
        });
    }
}
