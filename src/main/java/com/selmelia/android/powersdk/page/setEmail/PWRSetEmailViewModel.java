/*
 * Holds the email screen's state: preEmail for the existing address, the current input, and a
 * modify flag. isHeaderRightEnable combines them to decide whether the header's right action
 * counts as active. sendEmailCode requests a code for the new address. On success it routes to
 * "/login/vcode" with the new and old addresses, and on failure it shows the returned error as a
 * short toast.
 */
package com.selmelia.android.powersdk.page.setEmail;

import android.app.Application;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.enums.GetVcodeEnums;
import com.selmelia.android.powersdk.base.enums.PwrSendVcodeModelEnum;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.model.PwrCodeModel;

public class PWRSetEmailViewModel extends PWRBaseViewModel {

    private String preEmail; //已设置邮箱
    private String inputEmail;
    private boolean isModify = false;

    public PWRSetEmailViewModel(Application application) {
        super(application);
    }

    /**
     * A null or empty preEmail both count as having no email.
     */
    public boolean isHasEmail() {
        return !TextUtils.isEmpty(preEmail);
    }
    public boolean isModify() {
        return isModify;
    }
    public void setModify(boolean modify) {
        isModify = modify;
    }

    public String getInputEmail() {
        return inputEmail;
    }

    public String getPreEmail() {
        return preEmail;
    }

    public void setPreEmail(String preEmail) {
        this.preEmail = preEmail;
    }

    public void setInputEmail(String inputEmail) {
        this.inputEmail = inputEmail;
    }

    /**
     * && binds tighter than ||, so this is true either when an email exists and modify mode is
     * off, or when the input is non-empty and valid. For example, preEmail set and isModify false
     * gives true even with empty input; after setModify(true), input that checkEmail rejects gives
     * false.
     */
    public boolean isHeaderRightEnable() {
        return isHasEmail() && !isModify || (!TextUtils.isEmpty(inputEmail) && PwrValidateUtil.checkEmail(inputEmail));
    }

    public void sendEmailCode(String email,String oldEmail) {
        // Only the new address goes to the request; oldEmail is just carried on to the code
        // screen.
        PwrCodeModel.sendCodeFromModifyEmail(email, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String o) {
                // type marks the flow as SETTING_EMAIL and toType marks delivery as Email, with
                // isLogin true.
                ARouter.getInstance().build("/login/vcode")
                        .withInt("type", GetVcodeEnums.SETTING_EMAIL.getValue())
                        .withBoolean("isLogin", true)
                        .withString("account", email)
                        .withString("oldAccount", oldEmail)
                        .withInt("toType", PwrSendVcodeModelEnum.Email.getValue())
                        .navigation();
            }

            @Override
            public void onFail(String error) {
                // The error text from the model is shown unchanged.
                PWRToastUtil.showToastShort(getApplication(),error);
            }
        });
    }
}
