/*
 * Starts the application. onCreate registers a BaseContext, copies build constants and push vendor
 * settings into shared SDK statics and installs a push callback, all before super.onCreate() runs,
 * then starts the permission helper. The init hooks wire in optional modules: two are looked up by
 * route path and run if present, the media helper is bridged to the provider utilities, and IM
 * start-up configures the SDK environment for the stored region. updateGateway points region
 * "000000" at a gateway read from a system property.
 */
package com.selmelia.android.powersdk.app;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.media.common.MediaUriUtil;
import com.selmelia.android.powersdk.base.PWRBaseApplication;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrEnvParam;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.bean.PwrWebsiteConfig;
import com.selmelia.android.powersdk.base.constant.PwrAppConstant;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.component.constant.PWRConstant;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.permission.SoulPermission;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;
import com.selmelia.android.powersdk.component.util.PWRProviderUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.push.PwrPushCallback;
import com.selmelia.android.powersdk.push.PwrPushHelper;
import com.selmelia.android.powersdk.push.constant.PWRPushConstant;

import java.io.File;

public class BaseApplication extends PWRBaseApplication {

    @Override
    public void initSmack(Application application) {
        // ARouter gives null when no service is registered at the path, so a missing module is
        // skipped rather than failing start-up.
        PwrRouteService pwrRouteService = (PwrRouteService) ARouter.getInstance().build("/im/smack/initial").navigation();
        if (pwrRouteService != null) {
            pwrRouteService.run(null, "", null, null);
        }
    }


    @Override
    public void initMedia(Application application) {
        // Uri and path conversions go through PWRProviderUtil with the application as context;
        // alerts and toasts go to the SDK's confirm dialog and toast utilities.
        MediaUriUtil.init(new MediaUriUtil.IMediaUriUtil() {
            @Override
            public Uri file2Uri(File file) {
                return PWRProviderUtil.file2Uri(application, file);
            }

            @Override
            public Uri path2Uri(String path) {
                return PWRProviderUtil.path2Uri(application, path);
            }

            @Override
            public String uri2Path(Uri uri, Context context) {
                return PWRProviderUtil.uri2Path(uri, context);
            }

            @Override
            public void startActivity(Context context, String url) {
                // No page is opened here; the url is only shown in a long toast.
                Toast.makeText(context, "打开页面" + url, Toast.LENGTH_LONG).show();
            }

            @Override
            public void showAlert(Context context, String title, String content, View.OnClickListener okListener) {
                PwrConfirmUtil.showConfirm(context, title, content, okListener);
            }

            @Override
            public void showToast(Context context, String message) {
                PWRToastUtil.showToast(context, message, Toast.LENGTH_LONG, Gravity.BOTTOM);
            }
        });
    }

    @Override
    public void initWrongNote(Application application) {
        // Same lookup as initSmack: the service runs only if one is registered at this route.
        PwrRouteService pwrRouteService = (PwrRouteService) ARouter.getInstance().build("/wrongNote/init").navigation();
        if (pwrRouteService != null) {
            pwrRouteService.run(null, "", null, null);
        }
    }

    @Override
    public void initIm(Application application) {
        // Any failure in SDK setup is printed and swallowed, so start-up carries on without it.
        try {
            setSdkConfigs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        // Registered first, because later steps, such as the SoulPermission init at the end of
        // onCreate, get the application back from PWRContextUtil.
        PWRContextUtil.register(new BaseContext(), this);
        PwrAppConstant.APP_ID = BuildConfig.APP_ID;
        PWRConstant.appName = PWRDeviceUtil.getAppName();
        PWRConstant.appVersion = BuildConfig.VERSION_NAME;
        PWRConstant.appPackageName = BuildConfig.APPLICATION_ID;
        // 推送渠道开关和厂商参数
        PWRPushConstant.SUPPORT_HUAWEI = BuildConfig.SUPPORT_HUAWEI;
        PWRPushConstant.SUPPORT_HONOR = BuildConfig.SUPPORT_HONOR;
        PWRPushConstant.SUPPORT_XIAOMI = BuildConfig.SUPPORT_XIAOMI;
        PWRPushConstant.SUPPORT_MEIZU = BuildConfig.SUPPORT_MEIZU;
        PWRPushConstant.SUPPORT_OPPO = BuildConfig.SUPPORT_OPPO;
        PWRPushConstant.SUPPORT_VIVO = BuildConfig.SUPPORT_VIVO;
        PWRPushConstant.XIAOMI_APP_ID = BuildConfig.XIAOMI_APP_ID;
        PWRPushConstant.XIAOMI_APP_KEY = BuildConfig.XIAOMI_APP_KEY;
        PWRPushConstant.OPPO_APP_KEY = BuildConfig.OPPO_APP_KEY;
        PWRPushConstant.OPPO_APP_SECRET = BuildConfig.OPPO_APP_SECRET;
        PWRPushConstant.MEIZU_APP_ID = BuildConfig.MEIZU_APP_ID;
        PWRPushConstant.MEIZU_APP_KEY = BuildConfig.MEIZU_APP_KEY;
        // 推送结果记入日志，推送来的消息显示为通知栏通知
        PwrPushHelper.sPushCallback = new PwrPushCallback() {
            @Override
            public void getPushToken(boolean isSuccess, String msg, int pushType, String pushToken) {
                PWRLogUtil.debug("推送token" + (isSuccess ? "获取成功：" + pushToken : "获取失败：" + msg));
            }

            @Override
            public void handleMessage(String title, String content) {
                // Only the content becomes the notification; the title is not used.
                PwrNotificationUtils.createPushNotification(BaseApplication.this, content);
            }

            @Override
            public void bind(boolean isSuccess, String msg) {
                PWRLogUtil.debug("推送绑定" + (isSuccess ? "成功" : "失败：" + msg));
            }

            @Override
            public void unbind(boolean isSuccess, String msg) {
                PWRLogUtil.debug("推送解绑" + (isSuccess ? "成功" : "失败：" + msg));
            }
        };
        // The base onCreate runs after the constants and the push callback are set, so they are
        // already in place when it starts.
        super.onCreate();

        SoulPermission.getInstance();
        SoulPermission.init(PWRContextUtil.getApplication());


    }

    @Override
    public void updateGateway() {
        // The map entry and the matching list entry for region "000000" are each updated, since
        // they are looked up separately, and the list loop stops at the first match. When the
        // system property "pwr.gateway" is unset, a fixed default gateway is used.
        PwrWebsiteConfig pwrWebsiteConfig = PwrWebsiteConfig.pwrWebsiteConfigMap.get("000000");
        if (pwrWebsiteConfig != null) {
            pwrWebsiteConfig.setPowerGateway(System.getProperty("pwr.gateway", "http://203.0.113.10:8085/"));
        }
        if (PwrWebsiteConfig.pwrWebsiteConfigs != null) {
            for (PwrWebsiteConfig pwrWebsiteConfig2 : PwrWebsiteConfig.pwrWebsiteConfigs) {
                if ("000000".equals(pwrWebsiteConfig2.getRegionId())) {
                    pwrWebsiteConfig2.setPowerGateway(System.getProperty("pwr.gateway", "http://203.0.113.10:8085/"));
                    break;
                }
            }
        }
    }

    /**
     * Reads the selected region from preferences, defaulting to "000000", then picks the gateway.
     * The region's config wins if the map has it; otherwise the system property or its default is
     * used. For example, a stored region that is absent from the map keeps the property value.
     * Both result callbacks only log.
     */
    private void setSdkConfigs() throws Exception {
        PwrEnvConfigManager.init(this);

        final PwrPreferenceModel preferenceModel = PwrPreferenceModel.instance(this);
        String selectRegionId = preferenceModel.getString("pwr.selectedRegion", "000000");
        String gateway = System.getProperty("pwr.gateway", "https://gateway.example/gate/");
        PwrWebsiteConfig pwrWebsiteConfig = PwrWebsiteConfig.pwrWebsiteConfigMap.get(selectRegionId);
        if (pwrWebsiteConfig != null) {
            gateway = pwrWebsiteConfig.getPowerGateway();
        }
        // The package name comes from PWRConstant, which onCreate filled from BuildConfig.
        PwrEnvParam pwrEnvParam = new PwrEnvParam(true, selectRegionId, gateway, R.mipmap.ic_launcher, "powerApp", PWRConstant.appPackageName);
        PwrEnvConfigManager.getInstance().setConfigs(pwrEnvParam, new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults results) {
                PWRLogUtil.debug("sdk环境初始化失败");
            }

            @Override
            public void onSuccess(PwrResults results) {
                PWRLogUtil.debug("sdk环境初始化成功");
            }
        });
        PwrEnvConfigManager.getInstance().setIconShowType(1);
        PwrEnvConfigManager.getInstance().setNotificationCheck(true);
        // Sound and shake follow the stored preferences and default to on.
        PwrEnvConfigManager.getInstance().setSoundEnable(preferenceModel.getBoolean("new_msg_sound", true));
        PwrEnvConfigManager.getInstance().setShakeEnable(preferenceModel.getBoolean("new_msg_shake", true));
        pwrEnvParam.setWebViewUserAgent(PwrEnvConfigManager.getInstance().getAppVer() + "_powerApp");
    }
}
