/*
 * Connects the SDK's pusher lifecycle to the vivo PushClient. create initializes the client, and
 * unbind turns push off. bind turns push on, and once the asynchronous callback reports state 0 it
 * reads the registration id and reports it. Registration results from here and from
 * PwrVivoPushMessageReceiver both pass through sendRegIdToServer, which forwards them to the
 * instance from PwrAbstractPusher.get() tagged with the VIVO push type. Client exceptions are
 * caught and logged, so create, bind and unbind always return this pusher.
 */
package com.selmelia.android.powersdk.push.vivo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;
import com.selmelia.android.powersdk.push.PwrPushTypeEnum;

public class PwrVivoPusher extends PwrAbstractPusher {
    private static final String TAG = "PwrVivoPusher";

    public PwrVivoPusher(final Application application, final Activity activity) {
        super(application, activity);
    }

    @Override
    public PwrAbstractPusher create() {
        PushClient pushClient = PushClient.getInstance(application.getApplicationContext());
        // An unsupported device is only logged; initialization is still attempted below.
        if (!pushClient.isSupport()) {
            PWRLogUtil.error(TAG, "系统不支持VIVO推送");
        }

        try {
            PushClient.getInstance(application.getApplicationContext()).initialize();
        } catch (Exception e) {
            e.printStackTrace();
            PWRLogUtil.error(TAG, "vivo初始化失败");
        }
        return this;
    }

    @Override
    public PwrAbstractPusher bind() {
        PWRLogUtil.debug(TAG, "--bind--");

        try {
            PushClient pushClient = PushClient.getInstance(application.getApplicationContext());
            pushClient.turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // State 0 means success; any other value is logged as an error code, and no
                    // registration result is reported in that case.
                    if (state != 0) {
                        PWRLogUtil.debug(TAG, "vivo打开推送失败，错误码：" + state);
                    } else {
                        PWRLogUtil.debug(TAG, "vivo打开推送成功");

                        // 推送打开成功后，将 regId 上传到服务端
                        String regId = PushClient.getInstance(application.getApplicationContext()).getRegId();
                        // The id is reported against the weakly held activity; if that activity
                        // has been collected, get() yields null and sendRegIdToServer returns
                        // without reporting.
                        if (activityWeakReference != null) {
                            sendRegIdToServer(activityWeakReference.get(), regId);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public PwrAbstractPusher unbind() {
        PWRLogUtil.debug(TAG, "--unbind--");

        try {
            //解绑（关闭推送），进行不再接受推送
            PushClient pushClient = PushClient.getInstance(application.getApplicationContext());
            pushClient.turnOffPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    if (state != 0) {
                        PWRLogUtil.debug(TAG, "VIVO关闭推送失败，错误码：" + state);
                    } else {
                        PWRLogUtil.debug(TAG, "VIVO关闭推送成功");
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    /**
     * Shared by bind and the receiver. A non-blank regId is reported as success with an empty
     * message; otherwise it is reported as failure with an empty id and a fixed error text.
     */
    public static void sendRegIdToServer(final Context context, String regId) {
        if (context == null) {
            // With no context, nothing is logged or reported.
            return;
        }

        PWRLogUtil.debug(TAG, "regId = " + regId);

        PwrAbstractPusher instance = PwrAbstractPusher.get();
        // With no active pusher there is nowhere to report, so the result is dropped.
        if (instance == null) {
            return;
        }
        if (!PwrValidateUtil.isBlank(regId)) {
            //成功
            instance.handleRegister(true, "", regId, PwrPushTypeEnum.VIVO.getValue());
        } else {
            //失败
            instance.handleRegister(false, "vivo注册失败", "", PwrPushTypeEnum.VIVO.getValue());
        }
    }
}
