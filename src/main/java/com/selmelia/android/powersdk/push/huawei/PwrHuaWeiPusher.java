/*
 * Huawei implementation of PwrAbstractPusher. create only logs the EMUI version, and init starts a
 * background HMS token fetch whose token goes to PwrHWHmsMessageService.sendTokenToService. bind
 * and unbind do nothing. The static handleThroughMessage posts pass-through text to the active
 * pusher on the shared handler. handleMessage does the same for a notification-click intent's URI
 * and then finishes the calling activity.
 */
package com.selmelia.android.powersdk.push.huawei;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.push.HmsMessaging;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.push.PwrAbstractPusher;

import java.lang.reflect.Method;

/**
 * 华为推送初始化
 *
 */
public class PwrHuaWeiPusher extends PwrAbstractPusher {
    private static final String TAG = "PwrHuaWeiPusher";
    
    public PwrHuaWeiPusher(Application application, Activity activity) {
        super(application, activity);
    }
    
    @Override
    public PwrAbstractPusher create() {
        
        PWRLogUtil.debug(TAG, "HuaWeiPushUtil.create,华为版本号：" + getEMUI());
        return this;
    }
    
    @Override
    public PwrHuaWeiPusher init() {
        // The token is only requested once init runs, not in create.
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

    /**
     * Entry point for pass-through data from both the Huawei and the Honor message service.
     */
    public static void handleThroughMessage(final String content)
    {
        // Uses get() without a cast, so it works with whichever pusher is active. This includes
        // the Honor pusher when Honor data arrives.
        final PwrAbstractPusher huaweiPusher = get();
        if (huaweiPusher == null) {
            return;
        }

        // Blank content is dropped, so the pusher is never handed an empty message.
        if(PwrValidateUtil.isBlank(content))
        {
            return;
        }

        try {
            // Posting moves handleMessage off the service callback thread and onto the base-class
            // handler's thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    huaweiPusher.handleMessage("push", content);
                }
            });
        } catch (Exception e) {
            PWRLogUtil.error(TAG, e);
        }
    }

    public static void handleMessage(final Activity activity, Intent intent) {

        // The cast requires the active pusher to be a PwrHuaWeiPusher. If there is no pusher, the
        // method returns without finishing the activity.
        final PwrHuaWeiPusher huaweiPusher = (PwrHuaWeiPusher) get();
        if (huaweiPusher == null) {
            return;
        }

        final Uri data = intent.getData();
        if (data != null) {
            try {
                // The activity is finished inside the posted task, after the message is handled.
                // Without URI data it is finished at once below.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        huaweiPusher.handleMessage("push", PwrAbstractPusher.dealMsgJson(data));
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
     * 获取华为版本
     */
    public static String getEMUI() {
        // Stays null if reflection fails. The string comes from the hidden
        // android.os.SystemProperties.get(String), reached through reflection because it is not in
        // the public SDK.
        String emui = null;
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            Method method = c.getDeclaredMethod("get", new Class<?>[]{String.class});
            emui = (String) method.invoke(c, "ro.build.version.emui");
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        return emui;
    }
    
    /**
     * 获取华为的pushToken
     */
    private static void getToken(final Application application) {
        if (application == null) {
            return;
        }
        // getToken on HmsInstanceId is a blocking call, so it runs on its own thread.
        new Thread() {
            @Override
            public void run() {
                try {
                    // The app ID is stored in the manifest as an integer meta-data value. getInt
                    // yields 0 when the key is absent, giving "0". A manifest with no meta-data at
                    // all throws, and the catch below logs it.
                    String appId = String.valueOf(application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA).metaData.getInt("com.huawei.hms.client.appid"));
                    // "HCM" is the token scope passed with the app ID.
                    String token = HmsInstanceId.getInstance(application).getToken(appId, "HCM");
                    PWRLogUtil.info(TAG, "get token: " + token);
                    // An empty token is only logged. Neither a success nor a failure is reported
                    // for it.
                    if (!TextUtils.isEmpty(token)) {
                        //保存后台获取推送token
                        PwrHWHmsMessageService.sendTokenToService(application, token);
                    }
                } catch (Exception e) {
                    PWRLogUtil.error(TAG, "get token failed, " + e);
                    e.printStackTrace();
                }
            }
        }.start();
        
    }
    
    /**
     * 设置支持token自动获取标志位
     */
    private static void setAutoInitEnabled(Context context, final boolean enable) {
        // A null context makes this a no-op. Otherwise it switches automatic HMS token
        // initialization on or off.
        if (context == null) {
            return;
        }
        
        if (enable) {
            HmsMessaging.getInstance(context).setAutoInitEnabled(true);
            PWRLogUtil.info(TAG, "setAutoInitEnabled: true");
        } else {
            HmsMessaging.getInstance(context).setAutoInitEnabled(false);
            PWRLogUtil.info(TAG, "setAutoInitEnabled: false");
        }
    }

}
