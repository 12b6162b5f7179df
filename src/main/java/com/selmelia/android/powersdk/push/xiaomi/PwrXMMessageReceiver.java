/*
 * Receives MiPush client callbacks. When a notification arrives or is clicked, its content and the
 * first non-empty of topic, alias or user account are stored in instance fields. Clicked and
 * pass-through messages are then handed to PwrXiaoMiPusher.handleMessage. Command results update
 * the cached registration id, alias, topic or accept-time window, but only when the result code is
 * 0. Registration results are the only path that reports to the shared pusher: success passes the
 * first command argument as the id, and failure passes the whole message text as the error.
 */
package com.selmelia.android.powersdk.push.xiaomi;

import android.content.Context;
import android.text.TextUtils;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class PwrXMMessageReceiver extends PushMessageReceiver {
    private static final String TAG = "PwrXMMessageReceiver";
    private String mRegId;
    private String mMessage;
    private String mAlias;
    private String mTopic;
    private String mUserAccount;
    private String mStartTime;
    private String mEndTime;
    private long mResultCode = -1;
    private String mReason;
    private String mCommand;

    @Override
    //用来接收服务器发来的通知栏消息（用户点击通知栏时触发）
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Only one of topic, alias and user account is recorded, checked in that order; for
        // example, a message carrying both topic and alias updates only mTopic.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        PWRLogUtil.debug(TAG, "onNotificationMessageClicked is called： " + message);

        // The click is handled by the pusher, or launched directly when no pusher exists.
        PwrXiaoMiPusher.handleMessage(context, message);
    }

    @Override
    //用来接收服务器向客户端发送的透传消息
    public void onReceivePassThroughMessage(Context context, MiPushMessage miPushMessage) {
        PWRLogUtil.debug(TAG, "透传消息onReceivePassThroughMessage is called：" + miPushMessage.toString());

        // Pass-through messages take the same route as clicks, but no fields are recorded first.
        PwrXiaoMiPusher.handleMessage(context, miPushMessage);
    }

    @Override
    //用来接收服务器发来的通知栏消息（消息到达客户端时触发）
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        mMessage = message.getContent();
        // Same single-field selection as for clicks, but an arrival is only logged and not
        // forwarded.
        if (!TextUtils.isEmpty(message.getTopic())) {
            mTopic = message.getTopic();
        } else if (!TextUtils.isEmpty(message.getAlias())) {
            mAlias = message.getAlias();
        } else if (!TextUtils.isEmpty(message.getUserAccount())) {
            mUserAccount = message.getUserAccount();
        }
        PWRLogUtil.debug(TAG, "onNotificationMessageArrived is called：" + message);
    }

    @Override
    //用来接收客户端向服务器发送命令后的响应结果
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // The first two command arguments, or null when the list is missing or too short; for
        // accept-time they hold the start and end times.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Each branch stores its argument only on result code 0, so a failed command leaves the
        // previous value in place.
        if ("register".equals(command)) {
            if (message.getResultCode() == 0L) {
                mRegId = cmdArg1;
            }
        } else if ("set-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (message.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (message.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (message.getResultCode() == 0L) {
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // mRegId is cached here as well, but the report below uses cmdArg1 directly.
        if ("register".equals(command)
                    && message.getResultCode() == 0L) {
            mRegId = cmdArg1;
        }

        PwrAbstractPusher instance = PwrAbstractPusher.get();
        // With no pusher instance, the id is cached but not reported.
        if (instance == null) {
            return;
        }
        // Any nonzero code counts as a failure whatever the command name, and the message's
        // toString becomes the error text.
        if (message.getResultCode() != 0L) {
            //注册失败
            PWRLogUtil.info(TAG, "检查小米消息推送失败，返回内容：" + message.toString());

            instance.handleRegister(false, message.toString(), "", PwrPushTypeEnum.XIAOMI.getValue());
        } else {
            //注册成功RegId
            PWRLogUtil.debug(TAG, "小米注册成功RegId：" + cmdArg1);

            // cmdArg1 is null here if the command carried no arguments.
            instance.handleRegister(true, "", cmdArg1, PwrPushTypeEnum.XIAOMI.getValue());
        }
    }
}
