// Stand-in for Getui's PushService (com.igexin.sdk), which no registry here serves: the core service that the
// app declares in its manifest. Here it holds no connection; the client id and messages come through
// PushManager and GTIntentService.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
