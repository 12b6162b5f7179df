/*
 * OPPO (HeyTap) data-message service that lets the SDK's own processMessage run first. It then
 * logs the message and builds a local notification from the message's content string through
 * PwrNotificationUtils.createPushNotification.
 */
package com.selmelia.android.powersdk.push.oppo;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.DataMessageCallbackService;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

/**
 * 给应用服务器推送的消息处理
 *
 */
public class PwrOppoAppPushMessageService extends DataMessageCallbackService {
    private static final String TAG = PwrOppoAppPushMessageService.class.getSimpleName();

    @Override
    public void processMessage(Context context, DataMessage message) {
        super.processMessage(context, message);
        PWRLogUtil.debug(TAG, "processMessage  message：" + message);
        PwrNotificationUtils.createPushNotification(context, message.getContent());
    }

}
