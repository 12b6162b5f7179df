/*
 * Meizu implementation of PwrAbstractPusher. create registers with Meizu's PushManager using the
 * constant app id and key. bind and unbind subscribe or unsubscribe userId as an alias on the
 * current push id. The static handlers feed incoming payloads to the shared pusher's handleMessage
 * under the type "push". Registration results arrive later through PwrMZPushMsgReceiver, not from
 * create.
 */
package com.selmelia.android.powersdk.push.meizu;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.meizu.cloud.pushsdk.PushManager;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.constant.PWRPushConstant;

/**
 * 魅族推送实现
 *
 */
public class PwrMeizuPusher extends PwrAbstractPusher {

    private static final String TAG = PwrMeizuPusher.class.getSimpleName();
    /**
     * Both credentials come from PWRPushConstant and are passed to every PushManager call here, so
     * register and the alias calls share one app identity.
     */
    private String appId =  PWRPushConstant.MEIZU_APP_ID;
    private String appKey = PWRPushConstant.MEIZU_APP_KEY;

    public PwrMeizuPusher(Application application, Activity activity) {
        super(application, activity);
    }

    @Override
    public PwrAbstractPusher create() {
        PWRLogUtil.debug(TAG, "魅族执行注册，appId:" +appId +",appKey:" +appKey +",pushId:");
        PushManager.register(application, appId, appKey);
        return this;
    }

    @Override
    public PwrAbstractPusher bind() {
        PWRLogUtil.debug(TAG, "--bind--");
        // The push id is fetched from PushManager on each call rather than stored. userId is the
        // field inherited from PwrAbstractPusher.
        PushManager.subScribeAlias(application.getApplicationContext(), appId, appKey, PushManager.getPushId(application.getApplicationContext()), userId);
        return this;
    }

    @Override
    public PwrAbstractPusher unbind() {
        PWRLogUtil.debug(TAG, "--unbind--");
        PushManager.unSubScribeAlias(application.getApplicationContext(), appId, appKey, PushManager.getPushId(application.getApplicationContext()), userId);
        return this;
    }

    public static void handleThroughMessage(String message) {
        // The cast requires the current shared pusher to be a PwrMeizuPusher; any other subclass
        // would throw ClassCastException.
        PwrMeizuPusher pusher = (PwrMeizuPusher) PwrMeizuPusher.get();
        if (pusher == null) {
            return;
        }

        // Blank pass-through messages are dropped before they reach the pusher.
        if (PwrValidateUtil.isBlank(message)) {
            return;
        }

        pusher.handleMessage("push", message);
    }

    public static void handleMessage(Context context, MzPushMessage mzPushMessage) {
        PwrMeizuPusher pusher = (PwrMeizuPusher)PwrMeizuPusher.get();
        if (pusher == null) {
            // With no pusher, a tapped notification's custom content goes to launchActivity
            // instead of being dropped.
            launchActivity(context, mzPushMessage.getSelfDefineContentString());
            return;
        }

        // Unlike handleThroughMessage, this path does not check the content for blankness.
        pusher.handleMessage("push", mzPushMessage.getSelfDefineContentString());
    }
}
