/*
 * Getui implementation of PwrAbstractPusher. create starts the Getui SDK with the application
 * context. bind and unbind attach and remove the inherited userId as the Getui alias. The static
 * handleMessage is called from the intent service and passes the decoded payload to the active
 * pusher under the "push" label.
 */
package com.selmelia.android.powersdk.push.getui;

import android.app.Activity;
import android.app.Application;

import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;

import java.io.UnsupportedEncodingException;

/**
 * 个推通道
 *
 */
public class PwrGetuiPusher extends PwrAbstractPusher {
    private static final String TAG = "PwrGetuiPusher";

    public PwrGetuiPusher(Application application, Activity activity) {
        super(application, activity);
    }

    @Override
    public PwrAbstractPusher create() {
        PWRLogUtil.debug(TAG, "--create--");
        PushManager.getInstance().initialize(application.getApplicationContext());
        return this;
    }

    @Override
    public PwrAbstractPusher bind() {
        PWRLogUtil.debug(TAG, "--bind--");
        // Uses the userId held by the base class, so it has to be set before bind is called.
        PushManager.getInstance().bindAlias(application.getApplicationContext(), userId);
        return this;
    }

    @Override
    public PwrAbstractPusher unbind() {
        PWRLogUtil.debug(TAG, "--unbind--");
        PushManager.getInstance().unBindAlias(application.getApplicationContext(), userId, true);
        return this;
    }

    public static void handleMessage(GTTransmitMessage msg)
    {
        // The cast requires the active pusher to be a PwrGetuiPusher; a pusher of another type
        // makes it throw ClassCastException.
        PwrGetuiPusher getuiPusher = (PwrGetuiPusher) get();
        if (getuiPusher == null) {
            return;
        }
        try {
            // The UTF-8 charset name is always supported, so the catch below only logs.
            getuiPusher.handleMessage("push", new String(msg.getPayload(), "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            PWRLogUtil.error(TAG, e);
        }
    }

}
