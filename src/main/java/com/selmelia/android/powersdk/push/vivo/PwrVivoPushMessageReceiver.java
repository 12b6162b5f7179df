/*
 * Receives callbacks from the vivo push client. A notification tap is only logged with its message
 * id and content. A new registration id goes to PwrVivoPusher.sendRegIdToServer, which reports it
 * to the shared pusher instance.
 */
package com.selmelia.android.powersdk.push.vivo;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;

public class PwrVivoPushMessageReceiver extends OpenClientPushMessageReceiver {
    public static final String TAG = "PwrVivoPushMessageReceiver";

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage msg) {
        String customContent = msg.getContent();// 获取消息内容
        String logStr = "通知点击 msgId " + msg.getMsgId() + " ;customContent=" + customContent;
        PWRLogUtil.debug(TAG, logStr);
    }

    @Override
    public void onReceiveRegId(Context context, String regId) {
        // Static call, so no pusher reference is needed here.
        PwrVivoPusher.sendRegIdToServer(context, regId);
    }
}
