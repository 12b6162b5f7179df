// Stand-in for OPPO Push's CompatibleDataMessageCallbackService (com.heytap.msp.push.service), which no registry
// here serves: the base of the app's service for pass-through messages sent by the older OPPO push service;
// here messages come through DataMessageCallbackService.deliver.
package com.heytap.msp.push.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.heytap.msp.push.mode.DataMessage;

public class CompatibleDataMessageCallbackService extends Service {

    public void processMessage(Context context, DataMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
