/*
 * Account deletion screen, reached at its route path. It shows a notice containing the app's name
 * and starts verification when the button is tapped. If the logged-in user has a phone number, a
 * code is sent through the view model; if not, the user is sent to the password check screen
 * instead.
 */
package com.selmelia.android.powersdk.page.unsubscribe;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.os.Bundle;
import android.text.Html;

import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseActivity;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.BR;
import com.selmelia.android.powersdk.page.R;
import com.selmelia.android.powersdk.page.R2;
import com.selmelia.android.powersdk.page.databinding.PwrAcUnsubscribeBinding;

@Route(path = "/page/settings/account/unsubscribe")
public class PWRUnsubscribeActivity extends PWRBaseActivity<PwrAcUnsubscribeBinding, PWRUnsubscribeViewModel> {

    /**
     * HTML notice with one %s slot, which initView fills with the app name. Html.fromHtml renders
     * its br, strong and font tags.
     */
    private String content = "注销前请认真阅读以下重要提醒。账号注销后，你将无法再使用该账号，在%s留存的信息也将被处理且无法恢复，<br>" +
            "包括但不限于：<br> <strong><font color=\"#197dff\"> • </font></strong> 姓名、头像等个人信息 <br> <strong><font color=\"#197dff\"> • </font></strong> 已加入企业/组织的身份信息 <br> <strong><font color=\"#197dff\"> • </font></strong> 已发布的内容信息 <br> <strong><font color=\"#197dff\"> • </font></strong> 以及在使用各产品/服务留存的其他业务信息";

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.pwr_ac_unsubscribe;
    }

    @Override
    protected int initVariableId() {
        return BR.unsubscribe;
    }

    @Override
    public void initView() {
        super.initView();
        binding.tvContent.setText(Html.fromHtml(String.format(content, PwrEnvConfigManager.getInstance().getAppName())));
    }




    @OnClick(value = R2.id.btn_unsubscribe)
    public void clickUnsubscribe() {
        String phone = LoginedUserUtils.getLoginedUser(this).getPhone();
        // A blank or missing phone opens the password check route. Otherwise a code is sent to
        // that phone.
        if(PwrValidateUtil.isBlank(phone)){
            ARouter.getInstance().build("/page/settings/account/checkPwd").navigation();
        }else  {
            viewModel.senCode(phone);
        }
    }

}
