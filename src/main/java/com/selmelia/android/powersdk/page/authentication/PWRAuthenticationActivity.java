/*
 * Settings page, registered at route "/page/settings/auth", that offers two ways to verify
 * identity: by phone and by password. Each way opens another routed page. When the view is set up,
 * it reads the locally stored login config. The phone entry and its divider are shown only when
 * the login mode string includes the verification-code login value. ButterKnife annotations route
 * clicks on the two entries to the methods below.
 */
package com.selmelia.android.powersdk.page.authentication;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.enums.PwrLoginModelEnum;
import com.selmelia.android.powersdk.component.ui.item.PWRSettingItem;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.setPhone.AuthPhoneType;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;

@Route(path = "/page/settings/auth")
public class PWRAuthenticationActivity extends PWRBaseActivity {
    @BindView(R2.id.tv_phone_verify)
    PWRSettingItem phoneVersify;

    @BindView(R2.id.line)
    View line;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_authentication;
    }

    @Override
    public void initView() {
        super.initView();
        PwrLoginConfig pwrLoginConfig = PwrSplashModel.getLocalConfig();
        // With no config the mode is empty, which hides the phone entry; getLoginMode may still
        // give null, hence the null test next.
        String loginMode = pwrLoginConfig==null?"":pwrLoginConfig.getLoginMode();
        // This is a substring test on the enum's numeric value as text, so the value counts
        // wherever it appears in the mode string.
        boolean isShow = loginMode!=null && loginMode.contains(String.valueOf(PwrLoginModelEnum.VCodeLogin.getValue()));
        phoneVersify.setVisibility(isShow?View.VISIBLE:View.GONE);
        // The divider follows the entry's visibility so no stray line stays behind when the entry
        // is hidden.
        line.setVisibility(isShow?View.VISIBLE:View.GONE);
    }

    @OnClick(R2.id.tv_phone_verify)
    public void clickToPhoneVerify() {
        // The target page gets the AUTH_PHONE_BY_MODIFY_PWD value under the key "type", which
        // tells it which phone flow to run.
        ARouter.getInstance().build("/page/settings/account/phone")
                .withInt("type", AuthPhoneType.AUTH_PHONE_BY_MODIFY_PWD.getValue())
                .navigation();
    }

    @OnClick(R2.id.tv_pwd_verify)
    public void clickToPwdVerify() {
        ARouter.getInstance().build("/page/settings/modify/pwd").navigation();
    }

    @Override
    protected int initVariableId() {
        return 0;
    }
}
