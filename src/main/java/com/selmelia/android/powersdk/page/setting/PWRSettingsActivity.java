/*
 * Shows the settings screen. Each tappable row either opens another page by route path or opens a
 * web view for one of three privacy URLs. The logout button asks for confirmation before handing
 * off to the view model. initData fills the three URL fields from the locally stored login config,
 * so the web-view clicks depend on it having run. Until then, or when no matching entry exists, a
 * field keeps its empty initial value. Click handlers are plain methods annotated with @OnClick,
 * which a separate binding class attaches to views by ID.
 */
package com.selmelia.android.powersdk.page.setting;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrPrivacy;
import com.selmelia.android.powersdk.base.bean.PwrPrivacyInfo;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrRouteUtil;
import com.selmelia.android.powersdk.component.interfaces.PwrSingleClickListener;
import com.selmelia.android.powersdk.component.ui.dialog.PwrConfirmUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrLoadingUtil;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;

import java.util.List;

/**
 * Registered under this path so other screens open it through ARouter instead of by class.
 */
@Route(path = "/page/settings")
public class PWRSettingsActivity extends PWRBaseActivity<ViewDataBinding, PWRSettingsViewModel> {

    /**
     * Assigned by the binding class. initView writes its title, and the same row also triggers
     * clickToAbout.
     */
    @BindView(R2.id.tv_about)
    PWRSettingItem aboutSettingItem;

    /**
     * These three privacy URLs are filled by initData from entries of type 3, 1 and 2
     * respectively. A later entry of the same type overwrites an earlier one.
     */
    private String permissionUrl = "";
    private String infoCollectUrl = "";
    private String shareUrl = "";

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        // The view IDs in this layout must match the ones the binding class looks up, or binding
        // fails.
        return R.layout.pwr_ac_setting;
    }

    @Override
    protected int initVariableId() {
        return BR.setting;
    }

    @Override
    public void initView() {
        super.initView();

        // The row title is a fixed prefix followed by the app name from the environment config
        // singleton.
        aboutSettingItem.setTitle("关于" + PwrEnvConfigManager.getInstance().getAppName());
    }

    @Override
    public void initData() {
        super.initData();

        // Walks from config to privacy to info list, stopping quietly at any null or empty level
        // so the URLs keep their defaults.
        PwrLoginConfig pwrLoginConfig = PwrSplashModel.getLocalConfig();
        if (pwrLoginConfig != null) {
            PwrPrivacy pwrPrivacy = pwrLoginConfig.getPrivacy();
            if (pwrPrivacy != null) {
                List<PwrPrivacyInfo> infoList = pwrPrivacy.getInfoList();
                if (!PwrValidateUtil.isEmpty(infoList)) {
                    // Null entries are skipped and types other than 1, 2 or 3 are ignored.
                    // Example: entries of type 1 then 3 set infoCollectUrl and permissionUrl, and
                    // shareUrl stays empty.
                    for (PwrPrivacyInfo pwrPrivacyInfo : infoList) {
                        if (pwrPrivacyInfo == null) {
                            continue;
                        }
                        int type = pwrPrivacyInfo.getType();
                        if (3 == type) {
                            permissionUrl = pwrPrivacyInfo.getUrl();
                        } else if (1 == type) {
                            infoCollectUrl = pwrPrivacyInfo.getUrl();
                        } else if (2 == type) {
                            shareUrl = pwrPrivacyInfo.getUrl();
                        }
                    }
                }
            }
        }
    }

    @OnClick({R2.id.tv_safe})
    public void clickToSafePage(View view) {
        // Navigation finds the page only if it is registered under exactly this path string.
        ARouter.getInstance().build("/page/settings/account")
                .navigation();
    }

    @OnClick({R2.id.tv_notice})
    public void clickToNotice(View view) {
        ARouter.getInstance().build("/page/settings/notice")
                .navigation();
    }

    @OnClick({R2.id.tv_common})
    public void clickToCommon(View view) {
        ARouter.getInstance().build("/page/settings/common")
                .navigation();
    }

    @OnClick({R2.id.tv_permission})
    public void clickToPermission(View view) {
        // Passes whatever initData stored, which is still the empty string if no type-3 entry was
        // present.
        PwrRouteUtil.jumpWebView(permissionUrl);
    }

    @OnClick({R2.id.tv_info_collection})
    public void clickToInfoCollection(View view) {
        PwrRouteUtil.jumpWebView(infoCollectUrl);
    }

    @OnClick({R2.id.tv_info_share})
    public void clickToInfoShare(View view) {
        PwrRouteUtil.jumpWebView(shareUrl);
    }

    @OnClick({R2.id.tv_im})
    public void imTest(View view) {
        ARouter.getInstance().build("/im/test")
                .navigation();
    }

    @OnClick({R2.id.tv_about})
    public void clickToAbout(View view) {
        ARouter.getInstance().build("/page/settings/about")
                .navigation();
    }

    @OnClick({R2.id.btn_login})
    public void clickLoginOut(View view) {
        // The logout work runs only inside the confirm callback, so cancelling the dialog leaves
        // the user logged in.
        PwrConfirmUtil.showConfirm(PWRSettingsActivity.this, "退出登录", "退出登录后，将不能接收相关消息", new PwrSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Kept final so both callbacks below can dismiss it, and checked for null before
                // each dismiss.
                final Dialog dialog = PwrLoadingUtil.showLoading(PWRSettingsActivity.this, "退出登录中，请稍后");
                // Passes false and empty content, so the page opened after logout gets no tip.
                // Both outcomes only close the loading dialog, because navigation away is done
                // inside the view model.
                viewModel.logout(PWRSettingsActivity.this, false, "", new PwrCommonCallBack() {
                    @Override
                    public void onFailed(PwrResults results) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(PwrResults results) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
    }
}
