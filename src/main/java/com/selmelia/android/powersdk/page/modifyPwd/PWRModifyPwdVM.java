/*
 * Holds the logic behind the password-change screen. It loads the password rules into LiveData for
 * the activity, checks that the new and confirm passwords match, fetches a public key through
 * GetPublicKeyUtil and then submits the change through PwrModifyPwdModel. Failures of the key
 * request or the change end as toasts; a successful change also navigates to the account settings
 * route and finishes the screen.
 */
package com.selmelia.android.powersdk.page.modifyPwd;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.page.bean.PwrPwdRuleBean;
import com.selmelia.android.powersdk.page.utils.GetPublicKeyUtil;

public class PWRModifyPwdVM extends PWRBaseViewModel {

    /**
     * One GetPublicKeyUtil instance per view model, reused for every modify attempt.
     */
    private GetPublicKeyUtil getPublicKeyUtil = new GetPublicKeyUtil();

    private MutableLiveData<PwrPwdRuleBean> pwdRuleBeanMutableLiveData = new MutableLiveData<>();

    public MutableLiveData<PwrPwdRuleBean> getPwdRuleBeanMutableLiveData() {
        return pwdRuleBeanMutableLiveData;
    }

    public PWRModifyPwdVM(Application application) {
        super(application);
    }

    public void pwdRule() {
        PwrModifyPwdModel.pwdRule(new PWRBaseApiListener<PwrPwdRuleBean>() {
            @Override
            public void onSuccess(PwrPwdRuleBean pwrPwdRuleBean) {
                // The activity's observer turns this bean into the rule hint; a null bean is
                // ignored there.
                pwdRuleBeanMutableLiveData.setValue(pwrPwdRuleBean);
            }

            @Override
            public void onFail(String message) {

            }
        });
    }

    /**
     * 修改密码
     */
    public void modifyPwd(String oldPwd, String newPwd, String confirmPwd) {
        // A mismatch stops before any key request or network call. For example, "abc1" against
        // "abc2" shows the mismatch toast and returns.
        if (!newPwd.equals(confirmPwd)) {
            PWRToastUtil.showToastLong(getApplication(), "新密码输入不一致");
            return;
        }

        getPublicKeyUtil.getPublicKey(getApplication(), new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults errResult) {
                PWRToastUtil.showToastLong(getApplication(), errResult.getMessage());
            }

            @Override
            public void onSuccess(PwrResults records) {
                // The key arrives as the PwrResults object and is cast to String; the model later
                // encrypts both passwords with it.
                doModify(oldPwd, newPwd, (String) records.getObject());
            }
        });

    }

    private void doModify(String oldPwd, String newPwd, String publicKey) {
        // The session cookie comes from the stored logged-in user. The old and new passwords are
        // still plain text here and are RSA-encoded in PwrModifyPwdModel.modifyPwd.
        PwrModifyPwdModel.modifyPwd(LoginedUserUtils.getLoginedUser(getApplication()).getMobileCookie(), publicKey,
                oldPwd, newPwd, new PWRBaseApiListener<String>() {
                    @Override
                    public void onSuccess(String s) {
                        PWRToastUtil.showToastLong(getApplication(), "密码修改成功");
                        // Navigation to the account page is requested before finish() closes this
                        // screen.
                        ARouter.getInstance().build("/page/settings/account").navigation();
                        finish();
                    }

                    @Override
                    public void onFail(String message) {
                        PWRToastUtil.showToastLong(getApplication(), message);
                    }
                });
    }

}
