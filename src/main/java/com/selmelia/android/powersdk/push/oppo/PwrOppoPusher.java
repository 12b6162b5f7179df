/*
 * OPPO implementation of PwrAbstractPusher built on HeytapPushManager. The constructor initialises
 * the SDK with the activity. create checks device support, then registers with the constant key
 * and secret. The register callback reports success or failure to the shared pusher's
 * handleRegister with the OPPO type value. unbind unregisters from the SDK, bind does nothing, and
 * the static handleMessage finishes the activity that received a notification intent.
 */
package com.selmelia.android.powersdk.push.oppo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;
import com.selmelia.android.powersdk.push.constant.PWRPushConstant;

/**
 * oppo推送实现
 *
 */
public class PwrOppoPusher extends PwrAbstractPusher {

    private static final String TAG = PwrOppoPusher.class.getSimpleName();
    /**
     * The key and secret are constants from PWRPushConstant and are used only by the register
     * call.
     */
    private String appKey = PWRPushConstant.OPPO_APP_KEY;
    private String appSecret = PWRPushConstant.OPPO_APP_SECRET;

    public PwrOppoPusher(Application application, Activity activity) {
        super(application, activity);
        // SDK initialisation happens at construction, so it always precedes the register call in
        // create.
        HeytapPushManager.init(activity, true);
    }

    @Override
    public PwrAbstractPusher create() {

        // On devices without OPPO push support, create returns without registering, so
        // handleRegister is never reached for this pusher.
        if (!HeytapPushManager.isSupportPush(application)) {
            PWRLogUtil.debug(TAG, "当前手机不支持oppo消息推送");
            return this;
        }

        // Any exception thrown synchronously by register is logged and swallowed; create still
        // returns this.
        try {
            HeytapPushManager.register(application, appKey, appSecret, new ICallBackResultService() {
                @Override
                public void onRegister(int code, String msg) {
                    // The callback reports to whichever pusher is current when it fires, not
                    // necessarily this instance; if there is none, the result is dropped.
                    PwrAbstractPusher pusher = PwrAbstractPusher.get();
                    if (pusher == null) {
                        return;
                    }

                    // Code 0 is success, and msg then carries the register id, which is passed as
                    // the id with an empty error. Any other code reports failure, with msg as the
                    // error text and an empty id.
                    if (code == 0) {
                        PWRLogUtil.debug(TAG, "OPPO推送注册成功, registerId:" + msg);
                        pusher.handleRegister(true, "", msg, PwrPushTypeEnum.OPPO.getValue());
                    } else {
                        PWRLogUtil.debug(TAG, "OPPO推送注册失败, responseCode=" + code + ",msg=" + msg);
                        pusher.handleRegister(false, msg, "", PwrPushTypeEnum.OPPO.getValue());
                    }
                }

                @Override
                public void onUnRegister(int responseCode) {
                    // The unregister result is only logged; nothing else is notified.
                    if (responseCode == 0) {
                        PWRLogUtil.debug(TAG, "OPPO推送注销成功, responseCode=" + responseCode);
                    } else {
                        PWRLogUtil.debug(TAG, "OPPO推送注销失败, responseCode=" + responseCode);
                    }
                }

                @Override
                public void onSetPushTime(int responseCode, String s) {
                    PWRLogUtil.debug(TAG, "SetOPushTime, responseCode=" + responseCode + ",pushTime:" + s);
                }

                @Override
                public void onGetPushStatus(int code, int status) {

                    // The status counts as normal only when both code and status are 0; either way
                    // the result is only logged.
                    if (code == 0 && status == 0) {
                        PWRLogUtil.debug(TAG, "OPush状态正常, responseCode=" + code + ",status=" + status);
                    } else {
                        PWRLogUtil.debug(TAG, "OPush状态错误, responseCode=" + code + ",status=" + status);
                    }

                }

                @Override
                public void onGetNotificationStatus(int code, final int status) {
                    if (code == 0 && status == 0) {
                        PWRLogUtil.debug(TAG, "OPPO推送通知状态正常, responseCode=" + code + ",status=" + status);
                    } else {
                        PWRLogUtil.debug(TAG, "OPPO推送通知状态错误, responseCode=" + code + ",status=" + status);
                    }
                }

                @Override
                public void onError(int code, String msg) {
                    // SDK errors are logged only; no failure reaches handleRegister from here.
                    PWRLogUtil.error(TAG, "oppo推送onError，code：" + code + "，msg：" + msg);
                }

            });
        } catch (Exception e) {
            PWRLogUtil.error(TAG, e.getMessage());
        }

        return this;
    }

    @Override
    public PwrAbstractPusher unbind() {
        PWRLogUtil.debug(TAG, "--unbind--");

        try {
            // Any exception from unRegister is logged and swallowed, and unbind still returns
            // this.
            HeytapPushManager.unRegister();
        } catch (Exception e) {
            PWRLogUtil.error(TAG, "OPPO推送解绑失败");
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Acts only when a pusher exists. With data the activity is finished through handler.post,
     * without data at once.
     */
    public static void handleMessage(final Activity activity, Intent intent) {
        // Without a current pusher nothing happens and the activity stays open. The cast requires
        // the current pusher to be a PwrOppoPusher.
        PwrOppoPusher pusher = (PwrOppoPusher) PwrOppoPusher.get();
        if (pusher == null) {
            return;
        }

        if (intent.getData() != null) {

            // If posting throws, for example because the inherited handler is null, the exception
            // is logged and the activity is left open.
            try {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.finish();
                    }
                });

            } catch (Exception e) {
                PWRLogUtil.error(TAG, e);
            }
        } else {
            activity.finish();
        }
    }

    @Override
    public PwrAbstractPusher bind() {
        // No alias or account binding is done for OPPO; returning this keeps call chains on the
        // pusher working.
        return this;
    }
}
