/*
 * Holds the flow type and issues the two SMS-code requests behind the set-phone page, and passes
 * captcha fetches through to PwrCodeModel. Each send method, on success, routes to /login/vcode
 * with the target phone and a type value that tells the code page which flow it continues.
 * Failures reported through onFail or onError are shown as toasts.
 */
package com.selmelia.android.powersdk.page.setPhone;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.enums.GetVcodeEnums;
import com.selmelia.android.powersdk.base.enums.PwrSendVcodeModelEnum;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.page.model.PwrCodeModel;

import java.util.HashMap;
import java.util.Map;

public class PWRSetPhoneVM extends PWRBaseViewModel {
    /**
     * Set by the activity in initView and exposed through getType.
     */
    public int type;
    private PwrSerPhoneModel pwrSerPhoneModel = new PwrSerPhoneModel();

    public PWRSetPhoneVM(Application application) {
        super(application);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    /**
     * 通过获取手机验证码修改
     */
    public void sendCodeByModifyPwd(final Context context, final String phone, final Object code) {
        // Request body for the password-change code. The code value is either the slider abscissa
        // as an Integer or the typed text as a String, which is why the parameter is an Object.
        Map<String, Object> map = new HashMap<>();
        map.put("phoneNumber", phone);
        map.put("isChecked", 3);
        map.put("type", "retrieve");
        map.put("code", code);
        // Goes through this instance's PwrSerPhoneModel. A response whose isSuccess is false
        // arrives here as onFail with a fixed message.
        pwrSerPhoneModel.getVcode(new PWRUcApiListener<String>() {

            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(context, error);
            }

            @Override
            public void onSuccess(String object) {
                // Passes the phone as account and SETTING_NEW_PAS as type, so the code page
                // continues the password-change flow.
                ARouter.getInstance().build("/login/vcode")
                        .withString("account", phone)
                        .withInt("toType", PwrSendVcodeModelEnum.Phone.getValue())
                        .withInt("type", GetVcodeEnums.SETTING_NEW_PAS.getValue())
                        .navigation();
            }

            @Override
            public void onError(PWRHttpExceptionHandle.ResponseException e) {
                PWRToastUtil.showToastShort(context, e.message);
            }
        }, map);
    }

    /**
     * 设置手机号获取手机验证码
     */
    public void sendCodeSetPhone(final String phone, final String prePhone, Object code) {
        // Uses the static PwrCodeModel helper rather than pwrSerPhoneModel. Its toasts use the
        // application context because no Context is passed in.
        PwrCodeModel.sendCodeFromSetPhone(phone, code, new PWRBaseApiListener<String>() {
            @Override
            public void onFail(String error) {
                PWRToastUtil.showToastShort(getApplication(), error);
            }

            @Override
            public void onSuccess(String object) {
                // In addition to the new phone, this passes prePhone as oldAccount, isLogin true,
                // and SETTING_PHONE as type.
                ARouter.getInstance().build("/login/vcode")
                        .withString("account", phone)
                        .withString("oldAccount", prePhone)
                        .withInt("toType", PwrSendVcodeModelEnum.Phone.getValue())
                        .withInt("type", GetVcodeEnums.SETTING_PHONE.getValue())
                        .withBoolean("isLogin", true).navigation();
            }
        });
    }

    /**
     * Passes the call straight through; the activity supplies headMap with loginMode and
     * phoneNumber.
     */
    public void getImgVerifyCode(PWRUcApiListener<PwrImgVerifyCode> listener, Map<String, Object> headMap) {
        PwrCodeModel.getImgVerifyCode(listener, headMap);
    }
}
