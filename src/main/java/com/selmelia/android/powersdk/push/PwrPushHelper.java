/*
 * Chooses one vendor push SDK wrapper for the device, registers it, and reports token, bind and
 * unbind results to an app-supplied callback on the main thread. registerPush picks the pusher
 * once into the shared sPusher field and then runs its create, init and bind chain; vendor code
 * reports back through dealToken, dealBind and dealUnbind. bindPush and unBindPush separately send
 * the user id, token and device id to the backend through RxJava. Unbinding can also tear down the
 * vendor SDK through PwrAbstractPusher.get().
 */
package com.selmelia.android.powersdk.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.heytap.msp.push.HeytapPushManager;
import com.vivo.push.PushClient;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.constant.PwrAppConstant;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrDeviceUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.push.constant.PWRPushConstant;
import com.selmelia.android.powersdk.push.getui.PwrGetuiPusher;
import com.selmelia.android.powersdk.push.honor.PwrHonorPusher;
import com.selmelia.android.powersdk.push.huawei.PwrHuaWeiPusher;
import com.selmelia.android.powersdk.push.meizu.PwrMeizuPusher;
import com.selmelia.android.powersdk.push.oppo.PwrOppoPusher;
import com.selmelia.android.powersdk.push.vivo.PwrVivoPusher;
import com.selmelia.android.powersdk.push.xiaomi.PwrXiaoMiPusher;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class PwrPushHelper
{
    private static final String TAG = "PwrPushHelper";

    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread,
     * whichever thread the vendor SDK reports from.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Holds the chosen pusher across calls; registerPush itself never replaces it once set, so the
     * vendor is picked only on the first registration.
     */
    public static PwrAbstractPusher sPusher;

    /**
     * Receives token, bind and unbind results; when null, dealToken drops the result without
     * logging, while dealBind and dealUnbind still log any error text.
     */
    public static PwrPushCallback sPushCallback;

    /**
     * Token read by the per-vendor parameter builders further down.
     */
    public static String pushToken;

    /**
     * 注册推送
     */
    public static void registerPush(Application application, final Activity activity, String uniqueId)
    {
        // A missing or finishing activity means nothing is selected or registered and no callback
        // fires.
        if (activity == null)
        {
            return;
        }
        if (activity.isFinishing())
        {
            return;
        }
        PWRLogUtil.debug(TAG, "当前系统：" + PwrAppConstants.getRomType().getName());

        // The first matching check wins, so Huawei is tried before Honor, and Oppo and Vivo also
        // need their SDK to confirm support; any device that matches none falls back to Getui. The
        // application and activity passed on this first call are the ones the pusher is built
        // with.
        if (sPusher == null)
        {
            if (isSupportHuawei())
            {
                sPusher = new PwrHuaWeiPusher(application, activity);
            }
            else if(isSupportHonor())
            {
                sPusher = new PwrHonorPusher(application, activity);
            }
            else if (isSupportXiaomi())
            {
                sPusher = new PwrXiaoMiPusher(application, activity);
            }
            else if (isSupportMeizu())
            {
                sPusher = new PwrMeizuPusher(application, activity);
            }
            else if (isSupportOppo(activity))
            {
                sPusher = new PwrOppoPusher(application, activity);
            }
            else if (isSupportVivo(activity))
            {
                sPusher = new PwrVivoPusher(application, activity);
            }
            else
            {
                sPusher = new PwrGetuiPusher(application, activity);
            }
        }

        // Runs on every call, including repeat ones: a later call reuses the same pusher but hands
        // it the new activity and user id and repeats create, init and bind.
        sPusher.setActivity(activity).setUserId(uniqueId).create().init().bind();
    }

    /**
     * Reports a vendor token to the backend for this user. A null or finishing context returns
     * silently; a blank uniqueId, token or APP_ID stops before any network call and reports
     * onFailed with a message naming the empty value.
     */
    public static void bindPush(final Context context, String uniqueId, String token, final int pushType, final PwrCommonCallBack callBack) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity)context).isFinishing()) {
            return;
        }
        if (PwrValidateUtil.isBlank(uniqueId)) {
            PWRLogUtil.debug(TAG, "bindPush绑定失败，userId为空");
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "bindPush绑定失败，uniqueId为空"));
            }
            return;
        }

        if (PwrValidateUtil.isBlank(token)) {
            PWRLogUtil.debug(TAG, "bindPush绑定失败，token为空");
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "bindPush绑定失败，token为空"));
            }
            return;
        }

        // The app id is sent as pversion and is checked like the caller's inputs.
        String pVersion = PwrAppConstant.APP_ID;
        if (PwrValidateUtil.isBlank(pVersion)) {
            PWRLogUtil.debug(TAG, "bindPush绑定失败，pVersion为空");
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "bindPush绑定失败，pVersion为空"));
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("deviceType", 1);
        // The same token fills both puserId and channelId.
        params.put("puserId", token);
        params.put("channelId", token);
        params.put("pversion", pVersion);
        // Sent as the decimal string of the caller's int, e.g. 5 becomes "5", the OPPO code in
        // PwrPushTypeEnum.
        params.put("pushType", String.valueOf(pushType));
        params.put("userId", uniqueId);
        // Dots are stripped and the remaining text parsed, so version "3.2.1" is sent as 321.0; a
        // version that leaves non-numeric text or nothing makes Double.valueOf throw
        // NumberFormatException.
        params.put("appVersion", Double.valueOf(PwrEnvConfigManager.getInstance().getAppVer().replace(".", "")));

        // Prefers the id stored under "sp.device.id" and falls back to one read from the device;
        // as a Java argument the fallback is computed even when a stored value exists. A blank
        // result leaves the deviceId key out.
        String deviceId = PwrPreferenceModel.instance(context).getString("sp.device.id", PwrDeviceUtil.readDeviceID(context.getApplicationContext()));
        if (!PwrValidateUtil.isBlank(deviceId)) {
            params.put("deviceId", deviceId);
        }

        PWRBaseApiService apiService = PWRBaseHttpUtil.getLdApiService(PWRBaseApiService.class);
        // The request runs on the IO scheduler and the observer on the main thread, so onSuccess
        // and onFailed reach the caller on the UI thread.
        apiService.bind(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {
            public void onSuccess(PWRBaseResponse<JSONObject> res) throws Exception {
                PWRLogUtil.debug(PwrPushHelper.TAG, "bindPush绑定成功!");
                if (callBack != null) {
                    callBack.onSuccess(new PwrResults(true, "", res));
                }
            }
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, e.message, null));
                }
            }
        });
    }

    /**
     * 处理绑定用户
     */
    public static void dealBind(final boolean success, final String errorMsg)
    {
        // Posting moves the callback to the main thread; the log below runs at once on the
        // caller's thread without waiting for it.
        if (sPushCallback != null)
        {
            handler.post(new Runnable()
            {
                @Override
                public void run()
                {
                    sPushCallback.bind(success, errorMsg);
                }
            });
        }

        if (!PwrValidateUtil.isBlank(errorMsg))
        {
            PWRLogUtil.debug(TAG, errorMsg);
        }
    }

    /**
     * 处理解绑用户
     */
    public static void dealUnbind(final boolean success, final String errorMsg)
    {
        if (sPushCallback != null)
        {
            // Same main-thread posting as in dealBind.
            handler.post(() -> sPushCallback.unbind(success, errorMsg));
        }

        if (!PwrValidateUtil.isBlank(errorMsg))
        {
            PWRLogUtil.debug(TAG, errorMsg);
        }
    }

    /**
     * 处理token
     */
    public static void dealToken(final boolean success, final int pushType, final String token, final String errorMsg)
    {
        // Without a callback the token result is discarded, log line included.
        if (sPushCallback == null)
        {
            return;
        }
        PWRLogUtil.debug(TAG, "token获取" + (success ? "成功" : "失败") + "，pushType：" + pushType + "，token：" + token + "，errorMsg：" + errorMsg);
        handler.post(new Runnable()
        {
            @Override
            public void run()
            {
                sPushCallback.getPushToken(success, errorMsg, pushType, token);
            }
        });
    }

    /**
     * Removes the user's binding on the backend. onSuccess fires only when unbindOtherPush is
     * true, which also makes the vendor SDK unbind; with it false a successful call produces no
     * callback, and only errors reach onFailed.
     */
    public static void unBindPush(final Context context, String uniqueId, final boolean unbindOtherPush, final PwrCommonCallBack callBack)
    {
        // A blank id skips the server call but still does the vendor unbind when asked, and
        // reports that as a success carrying the failure text.
        if (PwrValidateUtil.isBlank(uniqueId))
        {
            PWRLogUtil.debug(TAG, "unBindPush解绑失败，用户教育通id为空");
            unbindOtherService(unbindOtherPush);
            if (unbindOtherPush && callBack != null) {
                callBack.onSuccess(new PwrResults(true, "unBindPush解绑失败，用户教育通id为空"));
            }
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userId", uniqueId);

        String deviceId = PwrPreferenceModel.instance(context).getString("sp.device.id", PwrDeviceUtil.readDeviceID(context.getApplicationContext()));
        if (!PwrValidateUtil.isBlank(deviceId)) {
            params.put("deviceId", deviceId);
        }

        PWRBaseApiService apiService = PWRBaseHttpUtil.getLdApiService(PWRBaseApiService.class);
        apiService.unbind(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new PWRBaseObserver<JSONObject>() {
            public void onSuccess(PWRBaseResponse<JSONObject> res) throws Exception {
                PWRLogUtil.debug(PwrPushHelper.TAG, "解绑成功");
                // The vendor unbind waits for the server to confirm; on a server error the vendor
                // SDK stays bound.
                unbindOtherService(unbindOtherPush);
                if (unbindOtherPush && callBack != null) {
                    callBack.onSuccess(new PwrResults(true, "", res));
                }
            }
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, e.message, null));
                }
            }
        });
    }

    private static void unbindOtherService(boolean unbindOtherPush) {
        if (unbindOtherPush) {
            PWRLogUtil.debug(TAG, "需要解绑第三方推送服务");
            // A null pusher from PwrAbstractPusher.get() skips the vendor unbind, leaving only the
            // log line.
            PwrAbstractPusher pusher = PwrAbstractPusher.get();
            if (pusher != null) {
                pusher.unbind();
            }
        }
        else {
            PWRLogUtil.debug(TAG, "无需解绑第三方推送服务");
        }
    }

    /**
     * 小米解绑参数
     */

    private static Map<String, String> unBindMiui(Context context)
    {
        // Like the other builders below, copies the shared pushToken into puserId and channelId
        // and adds this vendor's PwrPushTypeEnum code; the Context argument is not read.
        Map<String, String> params = new HashMap<String, String>();
        params.put("puserId", pushToken);
        params.put("channelId", pushToken);
        params.put("pushType", String.valueOf(PwrPushTypeEnum.XIAOMI.getValue()));
        return params;
    }

    /**
     * 华为解绑参数
     */

    private static Map<String, String> unBindEmui(Context context)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("puserId", pushToken);
        params.put("channelId", pushToken);
        PWRLogUtil.debug(TAG, "huaweiPushToken是:" + pushToken);
        params.put("pushType", String.valueOf(PwrPushTypeEnum.HUAWEI.getValue()));
        return params;
    }

    /**
     * 魅族解绑参数
     */

    private static Map<String, String> unBindFlyme(Context context)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("puserId", pushToken);
        params.put("channelId", pushToken);
        params.put("pushType", String.valueOf(PwrPushTypeEnum.MEIZU.getValue()));
        return params;
    }

    /**
     * OPPO解绑参数
     */

    private static Map<String, String> unBindOppo()
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("puserId", pushToken);
        params.put("channelId", pushToken);
        params.put("pushType", String.valueOf(PwrPushTypeEnum.OPPO.getValue()));
        return params;
    }
    /**
     * Vivo解绑参数
     */

    private static Map<String, String> unBindVivo(Context context)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("puserId", pushToken);
        params.put("channelId", pushToken);
        params.put("pushType", String.valueOf(PwrPushTypeEnum.VIVO.getValue()));
        return params;
    }

    /**
     * 个推解绑参数
     */

    private static Map<String, String> unBindGetui(Context context)
    {
        Map<String, String> params = new HashMap<String, String>();
        params.put("puserId", pushToken);
        params.put("channelId", pushToken);
        params.put("pushType", String.valueOf(PwrPushTypeEnum.GETUI.getValue()));
        return params;
    }

    /**
     * 是否支持小米推送
     */
    public static boolean isSupportXiaomi()
    {
        // Needs both the Xiaomi switch in PWRPushConstant and a MIUI ROM; with the switch off, a
        // MIUI device goes on to the later checks.
        return PWRPushConstant.SUPPORT_XIAOMI && PwrAppConstants.getRomType() == OSUtils.ROM_TYPE.MIUI;
    }

    /**
     * 是否支持华为推送
     */
    public static boolean isSupportHuawei()
    {
        // Checked first in registerPush, so an EMUI device with this switch on always gets the
        // Huawei pusher.
        return PWRPushConstant.SUPPORT_HUAWEI && PwrAppConstants.getRomType() == OSUtils.ROM_TYPE.EMUI;
    }

    /**
     * 是否支持荣耀推送
     */
    public static boolean isSupportHonor()
    {
        return PWRPushConstant.SUPPORT_HONOR && PwrAppConstants.getRomType() == OSUtils.ROM_TYPE.HONOR;
    }

    /**
     * 是否支持魅族推送
     */
    public static boolean isSupportMeizu()
    {
        return PWRPushConstant.SUPPORT_MEIZU && PwrAppConstants.getRomType() == OSUtils.ROM_TYPE.FLYME;
    }

    /**
     * 是否支持OPPO推送
     */
    public static boolean isSupportOppo(Context context)
    {
        // Beyond the switch and ROM check, asks the Heytap SDK, with the application context,
        // whether this device supports push.
        return PWRPushConstant.SUPPORT_OPPO && PwrAppConstants.getRomType() == OSUtils.ROM_TYPE.OPPO
                && HeytapPushManager.isSupportPush(context.getApplicationContext());
    }

    /**
     * 是否支持VIVO推送
     */
    public static boolean isSupportVivo(Context context)
    {
        // Beyond the switch and ROM check, asks the Vivo PushClient whether this device supports
        // push.
        return PWRPushConstant.SUPPORT_VIVO && PwrAppConstants.getRomType() == OSUtils.ROM_TYPE.VIVO
                && PushClient.getInstance(context.getApplicationContext()).isSupport();
    }
}
