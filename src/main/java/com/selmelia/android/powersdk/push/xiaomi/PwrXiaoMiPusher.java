/*
 * Connects the pusher lifecycle to the MiPush client. create registers the app with the configured
 * app id and key and routes the client's log output into PWRLogUtil. bind sets the inherited
 * userId as the push alias, and unbind removes it. Registration and alias outcomes come back later
 * through PwrXMMessageReceiver, which also calls the static handleMessage for clicked and
 * pass-through messages.
 */
package com.selmelia.android.powersdk.push.xiaomi;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.constant.PWRPushConstant;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

public class PwrXiaoMiPusher extends PwrAbstractPusher {
    private static final String TAG = "PwrXiaoMiPusher";

    private String appId = PWRPushConstant.XIAOMI_APP_ID;
    private String appKey = PWRPushConstant.XIAOMI_APP_KEY;

    public PwrXiaoMiPusher(final Application application, final Activity activity) {
        super(application, activity);
    }

    @Override
    public PwrXiaoMiPusher create() {
        // The registration result arrives in PwrXMMessageReceiver.onReceiveRegisterResult, not as
        // a return value.
        MiPushClient.registerPush(application, appId, appKey);

        LoggerInterface newLogger = new LoggerInterface() {

            @Override
            public void setTag(String tag) {
                // ignore
            }

            @Override
            public void log(String content, Throwable t) {
                // The throwable is joined by string concatenation, so only its toString is logged,
                // not its stack trace.
                PWRLogUtil.debug(TAG, content + t);
            }

            @Override
            public void log(String content) {
                PWRLogUtil.debug(TAG, content);
            }
        };
        Logger.setLogger(application, newLogger);

        return this;
    }

    @Override
    public PwrAbstractPusher bind() {
        PWRLogUtil.debug(TAG, "--bind--");

        // userId must be set before bind; the alias outcome comes back through onCommandResult.
        MiPushClient.setAlias(application.getApplicationContext(), userId, null);//为应用程序设置接受推送消息的别名

        return this;
    }

    @Override
    public PwrAbstractPusher unbind() {
        PWRLogUtil.debug(TAG, "--unbind--");

        MiPushClient.unsetAlias(application.getApplicationContext(), userId, null);

        return this;
    }

    public static void handleMessage(Context context, MiPushMessage message) {
        // With no active pusher, the content goes to launchActivity; otherwise it goes to the
        // instance method tagged with the "push" type.
        PwrXiaoMiPusher xiaoMiPusher = (PwrXiaoMiPusher) PwrXiaoMiPusher.get();
        if (xiaoMiPusher == null) {
            launchActivity(context, message.getContent());
            return;
        }

        xiaoMiPusher.handleMessage("push", message.getContent());
    }
}
