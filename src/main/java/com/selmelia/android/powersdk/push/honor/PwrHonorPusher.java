/*
 * Honor implementation of PwrAbstractPusher. create only logs the device's Honor version, and init
 * starts a background token fetch whose result goes to the pusher through
 * PwrHonorMsgService.sendTokenToService or handleRegister. bind and unbind do nothing. The static
 * handleMessage serves the notification-click activity: it reads the intent's URI, hands its
 * converted content to the pusher on the shared handler, and closes the activity.
 */
package com.selmelia.android.powersdk.push.honor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.hihonor.push.sdk.HonorPushCallback;
import com.hihonor.push.sdk.HonorPushClient;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;

import java.lang.reflect.Method;

/**
 * 荣耀推送初始化
 *
 */
public class PwrHonorPusher extends PwrAbstractPusher {
    private static final String TAG = "PwrHonorPusher";

    public PwrHonorPusher(Application application, Activity activity) {
        super(application, activity);
    }

    @Override
    public PwrAbstractPusher create() {

        PWRLogUtil.debug(TAG, "HonorPushUtil.create,荣耀版本号：" + getHonor());
        return this;
    }

    @Override
    public PwrHonorPusher init() {

        // Token fetching starts here rather than in create, so a token is only requested once init
        // is called.
        getToken(application);
        return this;
    }

    @Override
    public PwrAbstractPusher bind() {
        return this;
    }

    @Override
    public PwrAbstractPusher unbind() {
        return this;
    }

    public static void handleMessage(final Activity activity, Intent intent) {
        // The cast requires the active pusher to be a PwrHonorPusher. If there is no pusher, the
        // method returns without finishing the activity.
        final PwrHonorPusher honorPusher = (PwrHonorPusher) get();
        if (honorPusher == null) {
            return;
        }
        final Uri data = intent.getData();
        if (data != null) {
            try {
                // The message is posted to the base-class handler, and the activity is finished
                // only after it has been handled. An intent with no data finishes the activity at
                // once.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        honorPusher.handleMessage("push", PwrAbstractPusher.dealMsgJson(data));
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

    /**
     * 获取荣耀版本
     */
    public static String getHonor() {
        // Returns null when the reflective lookup fails, and it can be null or empty on devices
        // without the property.
        String honor = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            // android.os.SystemProperties is hidden from the public SDK, so it is reached through
            // reflection. Because get(String) is static, the receiver passed to invoke is ignored.
            Method method = c.getDeclaredMethod("get", new Class<?>[]{String.class});
            honor = (String) method.invoke(c, "ro.build.version.honor");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return honor;
    }

    /**
     * 获取荣耀的pushToken
     */
    private static void getToken(final Application application) {
        if (application == null) {
            return;
        }
        // Runs on a new thread so that the token request does not block init's caller.
        new Thread() {
            @Override
            public void run() {
                try {
                    HonorPushClient.getInstance().getPushToken(new HonorPushCallback<String>() {
                        @Override
                        public void onSuccess(String pushToken) {
                            PWRLogUtil.info(TAG, "get token: " + pushToken);
                            // An empty token is only logged. Neither a success nor a failure is
                            // reported for it.
                            if (!TextUtils.isEmpty(pushToken)) {
                                //保存后台获取推送token
                                PwrHonorMsgService.sendTokenToService(application, pushToken);
                            }
                        }

                        @Override
                        public void onFailure(int errorCode, String errorString) {
                            Log.e(TAG, "onTokenError");
                            Log.e(TAG, String.valueOf(errorString));
                            PwrAbstractPusher pusher = get();
                            if (pusher == null) {
                                return;
                            }
                            // Reports a failed HONOR registration with the SDK's error text and an
                            // empty token.
                            pusher.handleRegister(false, errorString, "", PwrPushTypeEnum.HONOR.getValue());
                        }
                    });
                } catch (Exception e) {
                    PWRLogUtil.error(TAG, "get token failed, " + e);
                    e.printStackTrace();
                }
            }
        }.start();

    }
}
