/*
 * Receives Meizu push SDK callbacks and routes them into the shared pusher. Pass-through payloads
 * go to PwrMeizuPusher.handleThroughMessage and notification taps go to
 * PwrMeizuPusher.handleMessage. The registration result is reported through the current
 * PwrAbstractPusher's handleRegister, tagged with the MEIZU type value. Unregister status is only
 * logged, and the arrival, switch, alias and tag callbacks do nothing.
 */
package com.selmelia.android.powersdk.push.meizu;

import android.content.Context;

import com.meizu.cloud.pushsdk.MzPushMessageReceiver;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.meizu.cloud.pushsdk.platform.message.PushSwitchStatus;
import com.meizu.cloud.pushsdk.platform.message.RegisterStatus;
import com.meizu.cloud.pushsdk.platform.message.SubAliasStatus;
import com.meizu.cloud.pushsdk.platform.message.SubTagsStatus;
import com.meizu.cloud.pushsdk.platform.message.UnRegisterStatus;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;

/**
 * 魅族推送消息处理
 *
 */
public class PwrMZPushMsgReceiver extends MzPushMessageReceiver {
    private static final String TAG = PwrMZPushMsgReceiver.class.getSimpleName();

    @Override
    public void onMessage(Context context, String s) {
        // 接收服务器推送的透传消息
        PWRLogUtil.debug(TAG, "透传消息onMessage:" + s);
        PwrMeizuPusher.handleThroughMessage(s);
    }

    @Override
    public void onRegisterStatus(Context context, RegisterStatus registerStatus) {
        // 注册结果回调，成功时带有pushId
        PWRLogUtil.debug(TAG, "onRegisterStatus " + registerStatus);

        // Without a current pusher there is nowhere to report the registration, so the status is
        // dropped after logging.
        PwrAbstractPusher pusher = PwrAbstractPusher.get();
        if (pusher == null) {
            return;
        }

        // A non-blank pushId alone decides success. For example, a status whose pushId is blank is
        // reported as failure, with the status's toString text as the error and an empty id.
        if (!PwrValidateUtil.isBlank(registerStatus.getPushId())) {
            pusher.handleRegister(true, "", registerStatus.getPushId(), PwrPushTypeEnum.MEIZU.getValue());
        } else {
            pusher.handleRegister(false, registerStatus.toString(), "", PwrPushTypeEnum.MEIZU.getValue());
        }
    }

    @Override
    public void onUnRegisterStatus(Context context, UnRegisterStatus unRegisterStatus) {
        // 取消注册结果回调
        PWRLogUtil.debug(TAG, "onUnRegisterStatus " + unRegisterStatus);
    }

    @Override
    public void onNotificationClicked(Context context, MzPushMessage mzPushMessage) {
        // 通知栏消息点击后会回调此方法
        PWRLogUtil.debug(TAG, "onNotificationClicked, message：" + mzPushMessage);
        // This is forwarded even when no pusher exists; in that case handleMessage passes the
        // custom content to launchActivity instead.
        PwrMeizuPusher.handleMessage(context, mzPushMessage);
    }

    /**
     * Arrival is ignored; only clicks lead to message handling.
     */
    @Override
    public void onNotificationArrived(Context context, MzPushMessage mzPushMessage) {
    }

    @Override
    public void onPushStatus(Context context, PushSwitchStatus pushSwitchStatus) {
    }

    @Override
    public void onSubAliasStatus(Context context, SubAliasStatus subAliasStatus) {
    }

    @Override
    public void onSubTagsStatus(Context context, SubTagsStatus subTagsStatus) {
    }
}
