/*
 * Shows the splash screen for the /page/splash route and decides where the app goes next. initView
 * publishes the injected launch values to the shared PwrEnvConfigManager, lays out the logos for
 * the chosen layoutMode, clears notifications and badges, and starts the config request. The
 * loaded config, or a cached one if the request fails, is kept in the view model. That config
 * drives a privacy consent step (two chained dialogs), then an upgrade check, then goPage, which
 * routes to the main page or the login page after a delay. The isAgree flag and the dialog fields
 * connect these asynchronous callbacks.
 */
package com.selmelia.android.powersdk.page.splash;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.bean.PwrPrivacy;
import com.selmelia.android.powersdk.base.bean.PwrVerInfo;
import com.selmelia.android.powersdk.base.bean.PwrWebsiteConfig;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.base.util.PWRActivityManager;
import com.selmelia.android.powersdk.base.util.PwrBadgeUtils;
import com.selmelia.android.powersdk.base.util.PwrNotificationUtils;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.base.util.dialog.PwrUpgradeDialog;
import com.selmelia.android.powersdk.base.util.dialog.PwrUpgradeProgressDialog;
import com.selmelia.android.powersdk.component.interfaces.PWRCommonCallBack;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;
import com.selmelia.android.powersdk.component.util.PWRUiUtil;
import com.selmelia.android.powersdk.component.util.PwrDisplayUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.component.util.text.PWRSpannableUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.databinding.PwrAcSplashBinding;
import com.selmelia.android.powersdk.web.utils.PwrDistUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Route(path = "/page/splash")
public class PwrSplashActivity extends PWRBaseActivity<PwrAcSplashBinding, PwrSplashViewModel> {

    private static final String TAG = "PwrSplashActivity";

    @BindView(R2.id.powersdk_page_bg_iv)
    ImageView bgIv;
    @BindView(R2.id.powersdk_page_top_logo_iv)
    ImageView topLogoIv;
    @BindView(R2.id.powersdk_page_bottom_ll)
    LinearLayout bottomLl;
    @BindView(R2.id.powersdk_page_bottom_logo_iv)
    ImageView bottomLogoIv;
    @BindView(R2.id.powersdk_page_name_iv)
    ImageView nameIv;
    @BindView(R2.id.powersdk_page_slogan_tv)
    TextView sloganTv;

    /**
     * These fields are filled from intent extras by the generated ARouter injector before initView
     * reads them, and each one keeps its initializer value when its extra is missing.
     */
    @Autowired(name = "protocolText")
    String protocolText;

    @Autowired(name = "appName")
    String appName;
    @Autowired(name = "slogan")
    String slogen;
    /**
     * 0 hides the top logo and shows the small bottom logo plus an optional slogan; 1 shows only
     * the large top logo; any other value leaves the visibility set by the layout file.
     */
    @Autowired(name = "layoutMode")
    int layoutMode;
    @Autowired(name = "startYear")
    String startYear;
    @Autowired(name = "companyName")
    String companyName;
    @Autowired(name = "includeMsgModule")
    boolean includeMsgModule = false;
    @Autowired(name = "connectTimeoutSuffix")
    String connectTimeoutSuffix = "";

    private static final int NEED_TRANSFORM_VER_CODE = 100;

    /**
     * The base class inflates this layout and binds splashViewModel, from initVariableId, to the
     * view model.
     */
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_splash;
    }

    @Override
    protected int initVariableId() {
        return BR.splashViewModel;
    }

    @Override
    public void initParam() {
        super.initParam();
    }

    @Override
    public void initView() {
        super.initView();

        // The template's xxx is replaced with the app name here, and its %s is filled in later by
        // initProtocolDialog, so this must run before the config request starts.
        protocolUpdateText = protocolUpdateText.replace("xxx", appName);
        // Stores the launch values in the shared config singleton so later screens can read them
        // without the intent.
        PwrEnvConfigManager.getInstance().setAppName(appName);
        PwrEnvConfigManager.getInstance().setAppStartYear(startYear);
        PwrEnvConfigManager.getInstance().setCompanyName(companyName);
        PwrEnvConfigManager.getInstance().setIncludeMsgModule(includeMsgModule);
        PwrEnvConfigManager.getInstance().setConnectTimeoutSuffix(connectTimeoutSuffix);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameIv.getLayoutParams();

        // Margins are proportional to the usable height, meaning screen height minus the
        // navigation bar. For example, 2000 px minus 100 px gives 1900, so the top logo margin is
        // 209 px and the bottom block margin is 285 px.
        int screenHeight = PWRUiUtil.getScreenHeight() - PwrDisplayUtils.getNavigationBarHeight(this);
        // The name image gets no top gap unless mode 0 shows a slogan, in which case it gets a 6
        // dp gap.
        int topMargin = 0;
        if (layoutMode == 0) {
            topLogoIv.setVisibility(View.GONE);
            if (PwrValidateUtil.isBlank(slogen)) {
                sloganTv.setVisibility(View.GONE);
            } else {
                sloganTv.setVisibility(View.VISIBLE);
                sloganTv.setText(slogen);
                topMargin = PWRUiUtil.dp2px(6.0F);
            }

            bottomLogoIv.setVisibility(View.VISIBLE);
            // Images are looked up by name at runtime, so the host app decides which mipmap is
            // shown.
            bottomLogoIv.setImageResource(getResources().getIdentifier("pwr_icon_splash_small_logo", "mipmap", getPackageName()));
        } else if (layoutMode == 1) {
            bottomLogoIv.setVisibility(View.GONE);
            sloganTv.setVisibility(View.GONE);

            topLogoIv.setVisibility(View.VISIBLE);
            topLogoIv.setImageResource(getResources().getIdentifier("pwr_icon_splash_large_logo", "mipmap", getPackageName()));

            RelativeLayout.LayoutParams topParams = (RelativeLayout.LayoutParams)topLogoIv.getLayoutParams();
            topParams.topMargin = (int)(screenHeight * 0.11);
        }

        // The changed params are set back on nameIv so the new margin takes effect.
        layoutParams.topMargin = topMargin;
        nameIv.setImageResource(getResources().getIdentifier("pwr_icon_splash_name", "mipmap", getPackageName()));
        nameIv.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)bottomLl.getLayoutParams();
        params.bottomMargin = (int)(screenHeight * 0.15);

        bgIv.setImageResource(getResources().getIdentifier("pwr_icon_splash_bg", "mipmap", getPackageName()));

        // The config request is asynchronous, so the notification cleanup below runs right away
        // without waiting for it.
        checkProtocolVersion();

        //清空推送消息，当app被异常杀和系统推的消息都没有被清掉所以这里一进入app就全部清理一次
        //清除系统桌面指示器信息
        PwrNotificationUtils.cancelAllNotification();
        PwrBadgeUtils.resetBadgeCount(this);
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dialogs still open at destroy time are dismissed. The first privacy dialog's dismiss
        // listener is removed before it is dismissed, so closing it here cannot open the second
        // dialog.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (upgradeDialog != null) {
            upgradeDialog.dismiss();
        }

        if (privacyFirstDialog != null) {
            privacyFirstDialog.setOnDismissListener(null);
            privacyFirstDialog.dismiss();
        }

        if (privacySecondDialog != null) {
            privacySecondDialog.dismiss();
        }
    }

    /**
     * 判断配置是否拉取成功，如果拉取成功就附一个成功标识。否则不给标识
     */
    private void checkProtocolVersion() {
        // Before the request, the configRequestSuccess flag is removed for every configured
        // region, so a flag set afterwards reflects only this launch's fetch. Null entries and
        // blank region ids are skipped.
        List<PwrWebsiteConfig> pwrWebsiteConfigs = PwrWebsiteConfig.pwrWebsiteConfigs;
        if (!PwrValidateUtil.isEmpty(pwrWebsiteConfigs)) {
            String regionId;
            for (PwrWebsiteConfig pwrWebsiteConfig : pwrWebsiteConfigs) {
                if (pwrWebsiteConfig == null) {
                    continue;
                }
                regionId = pwrWebsiteConfig.getRegionId();
                if (PwrValidateUtil.isBlank(regionId)) {
                    continue;
                }
                getPreferenceModel().removeSystemProperties("configRequestSuccess" + regionId);
            }
        }

        viewModel.getConfig(new PWRBaseApiListener<PwrLoginConfig>() {
            @Override
            public void onSuccess(PwrLoginConfig object) {
                PWRLogUtil.info(TAG, "配置获取成功：" + JSONObject.toJSONString(object));
                PwrDistUtils.distDownload(object.getDistList());

                afterGetLoginConfig(object);

                // Only the currently selected region is flagged, and 000000 is used as the region
                // when none has been stored. The flag is written after afterGetLoginConfig
                // returns.
                String regionId = getPreferenceModel().getString("pwr.selectedRegion", "000000");
                getPreferenceModel().putBoolean("configRequestSuccess" + regionId, true);
            }

            @Override
            public void onFail(String msg) {
                PWRLogUtil.error(TAG, msg);

                // On failure the env config falls back to the cached config. With no cache, the UC
                // URL becomes an empty string and flush work becomes 0, and the privacy step is
                // skipped.
                PwrLoginConfig localConfig = viewModel.getLocalConfig();
                PwrEnvConfigManager.getInstance().setLoginConfig(localConfig);
                PwrEnvConfigManager.getInstance().setUcUrl(localConfig != null? localConfig.getUcUrl():"");
                PwrEnvConfigManager.getInstance().setFlushWork(localConfig != null? localConfig.getFlushWork():0);

                if (localConfig == null) {
                    afterAgree();
                } else {
                    afterGetLoginConfig(localConfig);
                }
            }
        });
    }

    /**
     * Stores the config in the view model, which afterAgree and goPage read later. A null config
     * or a config with no privacy block skips the dialogs and goes straight to afterAgree.
     */
    private void afterGetLoginConfig(PwrLoginConfig object) {
        viewModel.setLoginConfig(object);

        if (object == null) {
            afterAgree();
            return;
        }

        PwrPrivacy privacy = object.getPrivacy();
        if (privacy == null) {
            afterAgree();
            return;
        }

        initProtocolDialog(object);
    }

    /**
     * The dialog appears on first run or when the server's privacy version is above the stored
     * one, which defaults to 1. For example, stored 1 and server 2 shows the update reminder.
     * Stored 2, server 2 and not the first run calls afterAgree directly. If the run is both first
     * and an update, the update text wins and agreeing saves both flags.
     */
    private void initProtocolDialog(PwrLoginConfig loginConfig) {
        PwrPrivacy privacy = loginConfig.getPrivacy();
        int serverVer = privacy != null? privacy.getVersion():0;
        PwrPreferenceModel preferenceModel = getPreferenceModel();
        final int versionNum = preferenceModel.getInt("protocol_version", 1);
        boolean isFirst = preferenceModel.getBoolean("show_protocol_dialog", true);
        boolean isUpdate = serverVer > versionNum;

        PWRLogUtil.info("是否是第一次：" + isFirst + "，隐私协议版本：" + versionNum);
        String userUrl = loginConfig.getProtocolUrl();
        String privacyUrl = privacy != null? privacy.getUrl():"";

        if (!isFirst && !isUpdate) {
            this.afterAgree();
            return;
        }

        // Before consent, the saved user's login flag is cleared and stored with setLoginedUser.
        // goPage later reads the user back through getLoginedUser.
        PwrLoginedUser refreshLoginedUser = LoginedUserUtils.getLoginedUser(this);
        if (refreshLoginedUser != null) {
            refreshLoginedUser.setLogin(false);
            setLoginedUser(refreshLoginedUser);
        }

        String protocolTitle = isUpdate ? "温馨提醒" : "个人信息保护指引";
        if (isUpdate) {
            String updateContent = privacy != null? privacy.getContent():"";
            // The server's update summary fills the %s slot, and a blank summary leaves the slot
            // empty.
            protocolUpdateText = String.format(protocolUpdateText, PwrValidateUtil.isBlank(updateContent) ? "" : updateContent);
        }

        String protocolContent = isUpdate ? protocolUpdateText : protocolText;
        // Labels and URLs are parallel arrays: the i-th label links to the i-th URL. An update
        // offers only the privacy policy link.
        String[] protocolArr = isUpdate ? new String[]{ "隐私政策" } : new String[]{ "用户协议", "隐私政策"  };
        String[] protocolUrlArr = isUpdate ? new String[]{ privacyUrl } : new String[]{ userUrl, privacyUrl };
        int resColor = getResources().getColor(R.color.pwr_main);

        privacyFirstDialog = PwrProtocolDialog.show(this, protocolTitle,
                PWRSpannableUtil.createLink(this, protocolContent, protocolArr, protocolUrlArr, resColor, true, linkCallback),
                "同意", new PwrProtocolDialog.OkOnclickListner() {
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        // isAgree is set before dismiss because the dismiss listener reads it to
                        // decide whether to show the second dialog.
                        PwrSplashActivity.this.isAgree = true;

                        if (isFirst) {
                            preferenceModel.putBoolean("show_protocol_dialog", false);
                        }
                        if (isUpdate) {
                            // The new version is saved only on agreement, so declining brings the
                            // update dialog back on the next launch.
                            preferenceModel.putInt("protocol_version", serverVer);
                        }

                        dialog.dismiss();
                        PwrSplashActivity.this.afterAgree();
                    }
                }, "不同意", new PwrProtocolDialog.CancelOnclickListner() {
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        PwrSplashActivity.this.isAgree = false;

                        if (isFirst) {
                            // On disagreement, the first-run flag is kept true so the first-run
                            // dialog appears again next time.
                            preferenceModel.putBoolean("show_protocol_dialog", true);
                        }

                        dialog.dismiss();
                    }
                });

        // The second dialog is built now but shown only after the first one is dismissed without
        // agreement. Its agree button reopens the first dialog, so consent is always saved by the
        // first dialog's handler.
        privacySecondDialog = PwrProtocolDialog.show(this,
                "隐私协议提示",
                PWRSpannableUtil.createLink(this, "同意用户协议和隐私政策后，xxx才能为你提供服务。".replace("xxx", appName), new String[]{
                        "用户协议", "隐私政策" },
                        new String[]{ userUrl, privacyUrl }, resColor, false, linkCallback),
                "同意并继续", new PwrProtocolDialog.OkOnclickListner() {
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        privacyFirstDialog.show();
                        dialog.dismiss();
                    }
                },
                "不同意并退出", new PwrProtocolDialog.CancelOnclickListner() {
                    @Override
                    public void onClick(View view, DialogInterface dialog, int which) {
                        // Declining here ends the app: all tracked activities are finished and the
                        // process is killed.
                        dialog.dismiss();
                        PWRActivityManager.finishAllActivity();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(1);
                    }
                });

        // This runs on every dismissal of the first dialog and acts only when isAgree is still
        // false.
        privacyFirstDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isAgree) {
                    privacySecondDialog.show();
                }
            }
        });
        privacyFirstDialog.show();
    }

    /**
     * The consent flag and dialogs are fields because they are shared between the dialog callbacks
     * and onDestroy.
     */
    private boolean isAgree = false;
    private Dialog privacyFirstDialog;
    private Dialog privacySecondDialog;

    /**
     * The template holds two placeholders: xxx for the app name and %s for the server's update
     * content.
     */
    private String protocolUpdateText = "感谢你对xxx一直以来的信任。\n" +
            "为了加强对个人信息的包含，我们依据最新的监管要求更新了隐私政策，特地向你推送本提示。\n" +
            "本次更新主要包括以下内容：\n" +
            "%s" +
            "你可以查看最新版隐私政策";

    /**
     * 用户协议、隐私政策的文本点击监听器
     */
    private final PWRCommonCallBack linkCallback = new PWRCommonCallBack() {
        // Blank keys are ignored. Any other key is passed to the privacy web view route.
        @Override
        public void back(String posKey, View view) {
            PWRLogUtil.debug(TAG, "点击隐私：" + posKey);

            if (!PwrValidateUtil.isBlank(posKey)) {
                PwrRouteUtil.jumpPrivacyWebView(posKey);
            }
        }
    };

    /**
     * Offers an upgrade when the installed version code is below the server's inner version
     * number. For example, installed 12 and server 15 opens the upgrade dialog, while installed 15
     * goes straight to goPage. A missing config or missing version info also goes to goPage.
     */
    private void afterAgree() {
        PwrLoginConfig loginConfig = viewModel.getLoginConfig();
        if (loginConfig == null) {
            goPage();
            return;
        }

        PwrVerInfo verInfo = loginConfig.getVerInfo();
        if (verInfo == null) {
            goPage();
            return;
        }

        int verCode = verInfo.getInnerVerNo();
        if (PWRDeviceUtil.getVersionCode() < verCode) {
            downloadApk(verInfo);
        } else {
            goPage();
        }
    }

    /**
     * Only a logged-in user gets a token refresh first. Otherwise indexMode 1 sends the user to
     * the main page and any other mode, or no config, sends them to the login page.
     */
    private void goPage() {
        loginedUser = getLoginedUser();

        boolean isHomePage = false;
        PwrLoginConfig loginConfig = viewModel.getLoginConfig();
        if (loginConfig != null) {
            isHomePage = loginConfig.getIndexMode() == 1;
        }
        PWRLogUtil.debug(TAG, "未登录的情况下是否到主页：" + isHomePage);

        if (loginedUser != null && loginedUser.isLogin()) {
            String url = "/page/main";

            Map<String, Object> params = new HashMap<>();
            // The refresh request sends isLanding=1 and uses the stored refresh cookie as the
            // Authorization header.
            params.put("isLanding", 1);

            Map<String, Object> headerMap = new HashMap<>();
            headerMap.put("Authorization", loginedUser.getRefreshCookie());

            final Bundle bundle = new Bundle();
            bundle.putBoolean("autoLogin", true);
            final String activityPath = url;

            viewModel.refreshToken(new PWRUcApiListener<PwrLoginedUser>() {
                @Override
                public void onSuccess(PwrLoginedUser object) {
                    // A plain failure still opens the main page with autoLogin set. Only onError
                    // marks the user logged out and sends them to login.
                    jumpActivity(activityPath, bundle);
                }

                @Override
                public void onFail(String message) {
                    jumpActivity(activityPath, bundle);
                }

                @Override
                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                    loginedUser.setLogin(false);
                    LoginedUserUtils.refreshLoginedUser(loginedUser);

                    jumpActivity("/login/login", null);
                }
            }, params, headerMap);
        } else {
            if (!isHomePage) {
                jumpActivity("/login/login", null);
            } else {
                jumpActivity("/page/main", null);
            }
        }
    }

    /**
     * Navigation is posted with a 3000 ms delay, which keeps the splash visible. The splash
     * finishes only when the target activity arrives, so a lost or interrupted route leaves it
     * open.
     */
    private void jumpActivity(final String activityPath, final Bundle bundle) {
        needTransformMsgSessions();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                final Postcard postcard = ARouter.getInstance().build(activityPath);
                // A null bundle means the target opens without extras.
                if (bundle != null) {
                    postcard.with(bundle);
                }

                postcard.navigation(PwrSplashActivity.this, new NavigationCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                    }

                    @Override
                    public void onLost(Postcard postcard) {
                    }

                    @Override
                    public void onArrival(Postcard postcard) {
                        PWRLogUtil.info(TAG, "onArrival--" + postcard.getPath());
                        finish();
                    }

                    @Override
                    public void onInterrupt(Postcard postcard) {
                        String path = postcard.getPath();
                        PWRLogUtil.error(TAG, "onInterrupt--" + path);
                    }
                });
            }
        }, 3 * 1000);
    }

    private void needTransformMsgSessions() {
    }

    private Dialog upgradeDialog;
    private Dialog progressDialog;

    /**
     * Any open upgrade dialog is dismissed before a new one is shown. The update is forced when
     * the installed version code is below minVersion; for example, installed 12 with a minimum of
     * 14 is forced. Cancelling continues to goPage.
     */
    private void downloadApk(PwrVerInfo verInfo) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }

        if (verInfo == null) {
            return;
        }
        String version = verInfo.getVersionNo();
        String description = verInfo.getContent();
        int minVersion = verInfo.getMinVersion();
        boolean isForceUpdate = PWRDeviceUtil.getVersionCode() < minVersion;

        final String downUrl = verInfo.getDownloadUrl();
        final String md5 = verInfo.getMd5();

        upgradeDialog = PwrUpgradeDialog.show(this, version, description, isForceUpdate, new PwrUpgradeDialog.OkOnclickListner() {
            @Override
            public void onClick(View view, DialogInterface dialog, int which) {
                updateApk(downUrl, md5, isForceUpdate);
                dialog.dismiss();
            }
        }, new PwrUpgradeDialog.CancelOnclickListner() {
            @Override
            public void onClick(View view, DialogInterface dialog, int which) {
                dialog.dismiss();
                goPage();
            }
        });
    }

    /**
     * Shows the download progress dialog for the given URL and MD5, replacing any one still
     * showing. Cancelling it continues to goPage.
     */
    private void updateApk(String url, String md5, boolean isForceUpdate) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

        progressDialog = PwrUpgradeProgressDialog.show(this, isForceUpdate, url, md5, new PwrUpgradeProgressDialog.CancelOnclickListner() {
            @Override
            public void onClick(View view, DialogInterface dialog, int which) {
                dialog.dismiss();
                goPage();
            }
        }, false);
    }
}
