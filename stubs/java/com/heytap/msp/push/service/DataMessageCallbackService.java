// Stand-in for OPPO Push's DataMessageCallbackService (com.heytap.msp.push.service), which no registry here
// serves: the base of the app's service that gets pass-through messages. deliver() is what OPPO's server would
// push: it finds the subclass the manifest declares and calls it on the main thread.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.heytap.msp.push.mode.DataMessage;

public class DataMessageCallbackService extends Service {

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Stand-in only: a pass-through message from OPPO's server. */
    public static void deliver(Context context, String content) {
        new Handler(Looper.getMainLooper()).post(() -> {
            DataMessageCallbackService found = null;
            try {
                ServiceInfo[] services = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
                for (ServiceInfo info : services == null ? new ServiceInfo[0] : services) {
                    Class<?> cls = Class.forName(info.name);
                    if (DataMessageCallbackService.class.isAssignableFrom(cls)) {
                        found = (DataMessageCallbackService) cls.getDeclaredConstructor().newInstance();
                        found.attachBaseContext(context.getApplicationContext());
                        break;
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException("no DataMessageCallbackService in the manifest", e);
            }
            if (found == null) {
                throw new IllegalStateException("no DataMessageCallbackService in the manifest");
            }
            found.processMessage(found, new DataMessage(content));
        });
    }
}
