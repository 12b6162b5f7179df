/*
 * Receives Getui SDK callbacks and passes the ones that matter on to the active pusher. A
 * pass-through payload is decoded as UTF-8, and a blank result is dropped. Any other payload goes
 * to PwrGetuiPusher.handleMessage, which decodes it again and hands the text to the pusher. A new
 * client ID is reported as a successful GETUI registration. The process ID, online state, command
 * result and notification callbacks are only logged.
 */
package com.selmelia.android.powersdk.push.getui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;

/**
 * 个推处理
 *
 */
public class PwrGetuiIntentService extends GTIntentService {
    private static final String TAG = "PwrGetuiIntentService";


    @Override
    public void onReceiveServicePid(Context context, int pid) {
        PWRLogUtil.debug(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * 透传消息
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        PWRLogUtil.debug(TAG, "透传消息onReceiveMessageData -> " + JSON.toJSONString(msg));

        // Starts empty so that a null payload or a failed decode ends in the blank check below
        // instead of passing bad text on.
        String msgContent = "";
        try
        {
            byte[] bytes = msg.getPayload();
            msgContent = new String(bytes, "UTF-8");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Drops an empty or whitespace-only payload before any pusher lookup, so nothing
        // downstream sees it.
        if(PwrValidateUtil.isBlank(msgContent))
        {
            PWRLogUtil.debug(TAG, "消息为空");
            return;
        }

        PWRLogUtil.debug(TAG, "外部ap的业务");

        // Passes the original message object rather than the decoded text, so the payload is
        // decoded a second time there.
        PwrGetuiPusher.handleMessage(msg);
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        PWRLogUtil.debug(TAG, "onReceiveClientId -> clientid = " + clientid);

        // With no active pusher the client ID is only logged and not recorded anywhere.
        PwrAbstractPusher pusher = PwrAbstractPusher.get();
        if (pusher == null) {
            return;
        }
        // The success flag is true, the error text is empty, and the Getui client ID is used as
        // the token under the GETUI channel value.
        pusher.handleRegister(true, "", clientid, PwrPushTypeEnum.GETUI.getValue());
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        PWRLogUtil.debug(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        PWRLogUtil.debug(TAG, "onReceiveCommandResult -> " + cmdMessage);
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
        // Only reads these fields so they can be logged; the arrival is not passed on to any
        // pusher.
        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        String pkg = message.getPkgName();
        String cid = message.getClientId();

        // 该接口为获取push消息触发的标题栏标题
        String title = message.getTitle();
        // 获取push消息触发的内容
        String content = message.getContent();

        PWRLogUtil.debug(TAG, "onNotificationMessageArrived -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
        // The click is only logged here, so opening the app from a Getui notification does not
        // call handleMessage.
        String appid = message.getAppid();
        String taskid = message.getTaskId();
        String messageid = message.getMessageId();
        String pkg = message.getPkgName();
        String cid = message.getClientId();

        // 该接口为获取push消息触发的标题栏标题
        String title = message.getTitle();
        // 获取push消息触发的内容
        String content = message.getContent();
        PWRLogUtil.debug(TAG, "onNotificationMessageClicked -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg + "\ncid = " + cid + "\ntitle = " + title + "\ncontent = " + content);
    }
}
