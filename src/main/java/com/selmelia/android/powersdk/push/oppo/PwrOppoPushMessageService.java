/*
 * Handles data messages for HeyTap's compatible callback service. It passes the application
 * context to the superclass handler, then logs the message and turns its content into a local
 * notification.
 */
package com.selmelia.android.powersdk.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

public class PwrOppoPushMessageService extends CompatibleDataMessageCallbackService {
    private static final String TAG = PwrOppoPushMessageService.class.getSimpleName();

    @Override
    public void processMessage(Context context, DataMessage message) {
        // The superclass receives the application context, while the notification below is built
        // with the context passed in.
        super.processMessage(context.getApplicationContext(), message);

        message.getContent();

        PWRLogUtil.debug(TAG, "processMessage  message：" + message);
        PwrNotificationUtils.createPushNotification(context, message.getContent());
    }
}
