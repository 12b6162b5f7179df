/*
 * Honor push service. A non-empty new token goes through sendTokenToService, which reports it to
 * the active pusher as a successful HONOR registration. Pass-through data goes to
 * PwrHuaWeiPusher.handleThroughMessage, so Honor and Huawei data messages share one delivery path.
 * sendTokenToService is static so that the token fetch in PwrHonorPusher can report its result the
 * same way.
 */
package com.selmelia.android.powersdk.push.honor;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.push.sdk.HonorMessageService;
import com.hihonor.push.sdk.HonorPushDataMsg;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;
import com.selmelia.android.powersdk.push.huawei.PwrHuaWeiPusher;

/**
 * Token下发服务，用于接收荣耀push token，以及透传消息
 *
 */
public class PwrHonorMsgService extends HonorMessageService {
    public static final String TAG = "PwrHonorMsgService";

    /**
     * 接收到荣耀push token
     */
    @Override
    public void onNewToken(String pushToken) {
        Log.i(TAG, "have received refresh token " + pushToken);
        // 判断pushToken是否为空
        if (!TextUtils.isEmpty(pushToken)) {
            refreshedTokenToServer(pushToken);
        }
    }

    /**
     * 发送荣耀token给服务器
     *
     * @param token   推送token
     */
    public static void sendTokenToService(Context context, String token) {
        PWRLogUtil.info(TAG, "sending token to server. token:" + token);

        // The context is only checked for null and is not otherwise used in this method.
        if (context == null) {
            PWRLogUtil.error(TAG, "sendTokenToService--context为空");
            return;
        }
        PwrAbstractPusher pusher = PwrAbstractPusher.get();
        if (pusher == null) {
            PWRLogUtil.error(TAG, "sendTokenToService--pusher对象为空");
            return;
        }
        // Reports success with an empty error text, using the token under the HONOR channel value.
        pusher.handleRegister(true, "", token, PwrPushTypeEnum.HONOR.getValue());
    }

    private void refreshedTokenToServer(String token) {
        Log.i(TAG, "sending token to server. token:" + token);
        sendTokenToService(getApplicationContext(), token);
    }

    /**
     * 收到透传通知
     *
     * @param msg 消息内容
     */
    @Override
    public void onMessageReceived(HonorPushDataMsg msg) {
        Log.i(TAG, "收到透传消息");

        if (msg == null) {
            Log.e(TAG, "接收到的透传消息对象为空");
            return;
        }
        try {
            // Any exception from reading the data or handling it is caught below and only printed,
            // so the service callback does not fail.
            String data = msg.getData();
            Log.d(TAG, "收到PUSH透传消息,消息内容为:" + data);
            PwrHuaWeiPusher.handleThroughMessage(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
