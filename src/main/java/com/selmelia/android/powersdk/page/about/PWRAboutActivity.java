/*
 * Shows the About screen: a title built from the app name, a logo looked up by resource name, and
 * rows that open the protocol and privacy pages or check for an update. The locally cached login
 * configuration is read once in initView and feeds the two link rows. The update row instead
 * fetches a fresh configuration through PwrSplashViewModel. When the server's inner version number
 * exceeds the installed version code, an upgrade dialog appears, and confirming it opens a
 * progress dialog given the download URL and md5. Otherwise a toast reports that the app is
 * already current.
 */
package com.selmelia.android.powersdk.page.about;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrPrivacy;
import com.selmelia.android.powersdk.base.bean.PwrVerInfo;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.base.util.dialog.PwrUpgradeDialog;
import com.selmelia.android.powersdk.base.util.dialog.PwrUpgradeProgressDialog;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.header.PwrPageHeaderView;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.bean.PwrAboutInfo;
import com.selmelia.android.powersdk.page.databinding.PwrAcAboutBinding;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;
import com.selmelia.android.powersdk.page.splash.PwrSplashViewModel;

@Route(path = "/page/settings/about")
public class PWRAboutActivity
        extends PWRBaseActivity<PwrAcAboutBinding, PWRAboutViewModel> {

    @BindView(R2.id.header)
    PwrPageHeaderView headerView;
    @BindView(R2.id.iv_logo)
    ImageView logoIv;
    @BindView(R2.id.tv_service)
    TextView copyRightTv;
    @BindView(R2.id.tv_update)
    PWRSettingItem updateSettingItem;
    @BindView(R2.id.tv_version)
    TextView versionTv;

    /**
     * Kept so that a new upgrade or progress dialog can first dismiss one still showing from an
     * earlier tap.
     */
    private Dialog progressDialog, upgradeDialog;

    /** 当前配置*/
    private PwrLoginConfig loginConfig;
    /**
     * 当前app名称
     */
    private final String appName = PwrEnvConfigManager.getInstance().getAppName();

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_about;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    public void initView() {
        super.initView();

        PwrAboutInfo aboutInfo = new PwrAboutInfo();
        binding.setAboutInfo(aboutInfo);

        // The link handlers guard against a null value here and pass an empty URL to the web view
        // instead.
        loginConfig = PwrSplashModel.getLocalConfig();

        initTitle();
        // Resolves the logo by name in the running app's package, so the host app supplies its own
        // pwr_icon_about. getIdentifier returns 0 when no such mipmap exists.
        logoIv.setImageResource(getResources().getIdentifier("pwr_icon_about", "mipmap", getPackageName()));
    }

    @OnClick(R2.id.tv_update)
    public void checkUpdate(View view) {
        // Disabled until the callback runs, so repeated taps don't start parallel config requests.
        // Both callback branches re-enable it before any early return.
        updateSettingItem.setEnabled(false);
        PwrSplashViewModel splashViewModel = new PwrSplashViewModel(getApplication());
        splashViewModel.getConfig(new PWRBaseApiListener<PwrLoginConfig>() {
            @Override
            public void onSuccess(PwrLoginConfig config) {
                updateSettingItem.setEnabled(true);
                if (config == null) {
                    return;
                }
                PwrVerInfo verInfo = config.getVerInfo();
                if (verInfo == null) {
                    return;
                }
                int verNo = verInfo.getInnerVerNo(); //线上的版本号
                // Example: installed code 12 with online inner number 13 opens the upgrade dialog;
                // 13 against 13 shows the toast instead.
                if (PWRDeviceUtil.getVersionCode() < verNo) {
                    downloadApk(verInfo);
                } else {
                    PWRToastUtil.showToastLong(PWRAboutActivity.this,"当前已是最新版本");
                }
            }

            @Override
            public void onFail(String errMsg) {
                updateSettingItem.setEnabled(true);
                PWRToastUtil.showToastLong(PWRAboutActivity.this,errMsg);
            }
        });
    }

    @OnClick(R2.id.tv_protocol)
    public void jumpProtocol(View view) {
        PwrRouteUtil.jumpWebView(loginConfig != null ? loginConfig.getProtocolUrl() : "");
    }

    @OnClick(R2.id.tv_privacy)
    public void jumpPrivacy(View view) {
        PwrPrivacy pwrPrivacy = loginConfig != null ? loginConfig.getPrivacy() : null;
        PwrRouteUtil.jumpWebView(pwrPrivacy != null ? pwrPrivacy.getUrl() : "");
    }

    private void initTitle() {
        headerView.createTitle("关于" + appName);
    }

    private void downloadApk(PwrVerInfo verInfo) {
        if (upgradeDialog != null && upgradeDialog.isShowing()) {
            upgradeDialog.dismiss();
        }

        if (verInfo == null) {
            return;
        }

        String verNo = verInfo.getVersionNo();  //新版本号
        String content = verInfo.getContent();  //新版本更新内容
        int minVerNo = verInfo.getMinVersion();  //最小版本，如果当前版本号小于该版本号，强制更新
        // Forced update when the installed code is below the minimum: installed 10 with minimum 11
        // gives true, while 11 with 11 gives false. The flag goes both to the upgrade dialog and
        // on to the progress dialog.
        boolean needUpdate = PWRDeviceUtil.getVersionCode() < minVerNo;
        String downUrl = verInfo.getDownloadUrl();
        String md5 = verInfo.getMd5();

        upgradeDialog = PwrUpgradeDialog.show(this, verNo, content, needUpdate, new PwrUpgradeDialog.OkOnclickListner() {
            @Override
            public void onClick(View v, DialogInterface dialog, int which) {
                // Opens the progress dialog before dismissing this one, passing the URL and md5
                // captured above.
                updateApk(downUrl, md5, needUpdate);
                dialog.dismiss();
            }
        }, new PwrUpgradeDialog.CancelOnclickListner() {
            @Override
            public void onClick(View v, DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    private void updateApk(String downUrl, String md5, boolean force) {
        // Only one progress dialog is kept, so a still-visible one is closed before the new one
        // replaces the reference.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = PwrUpgradeProgressDialog.show(this, force, downUrl, md5, new PwrUpgradeProgressDialog.CancelOnclickListner() {
            @Override
            public void onClick(View v, DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, false);
    }
}
