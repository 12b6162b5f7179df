/*
 * Holds the account screen's state and turns network results into LiveData. getUcUserInfo fetches
 * with the logged-in user's mobile cookie and publishes the result in user. verifyPhone and
 * verifyEmail send a value to be checked and, on success, set true on the matching close flag that
 * the activity observes. A failed user fetch shows a warning, while a failed verify shows a short
 * toast.
 */
package com.selmelia.android.powersdk.page.account;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.util.LoginedUserUtils;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.component.ui.dialog.PwrWarnUtil;
import com.selmelia.android.powersdk.page.bean.PwrUcUserInfo;

public class PWRAccountViewModel extends PWRBaseViewModel {
    /**
     * Empty until the first fetch succeeds; the activity's password click treats null as no phone.
     */
    private MutableLiveData<PwrUcUserInfo> user = new MutableLiveData<>();
    /**
     * Set to true only by a successful verify, and it stays true afterward.
     */
    private MutableLiveData<Boolean> closePhoneDialog = new MutableLiveData<>();
    private MutableLiveData<Boolean> closeEmailDialog = new MutableLiveData<>();

    public PWRAccountViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<PwrUcUserInfo> getUser() {
        return user;
    }

    public MutableLiveData<Boolean> getClosePhoneDialog() {
        return closePhoneDialog;
    }

    public void setClosePhoneDialog(boolean isClose) {
        this.closePhoneDialog.setValue(isClose);
    }

    public MutableLiveData<Boolean> getCloseEmailDialog() {
        return closeEmailDialog;
    }

    public void setCloseEmailDialog(boolean isClose) {
        this.closeEmailDialog.setValue(isClose);
    }

    public void getUcUserInfo() {
        // Reads the cookie directly from the stored logged-in user, so one must exist.
        PwrUserInfoModel.getUserInfo(LoginedUserUtils.getLoginedUser(getApplication()).getMobileCookie(), new PWRBaseApiListener<PwrUcUserInfo>() {
            @Override
            public void onSuccess(PwrUcUserInfo pwrUcUserInfo) {
                PWRAccountViewModel.this.user.setValue(pwrUcUserInfo);
            }
            @Override
            public void onFail(String codeMsg) {
                PwrWarnUtil.showFail(getApplication(), codeMsg);
            }
        });
    }

    public void verifyPhone(String phone) {
        PwrUserInfoModel.verify("phone", phone, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String o) {
                // The returned data is ignored; only the true flag drives the activity's next
                // step.
                PWRAccountViewModel.this.getClosePhoneDialog().setValue(true);
            }

            @Override
            public void onFail(String codeMsg) {
                // On failure the dialog stays open, so the user can correct the value and retry.
                PWRToastUtil.showToastShort(getApplication(), codeMsg);
            }
        });
    }

    public void verifyEmail(String email) {
        PwrUserInfoModel.verify("email", email, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String s) {
                PWRAccountViewModel.this.getCloseEmailDialog().setValue(true);
            }

            @Override
            public void onFail(String s) {
                PWRToastUtil.showToastShort(getApplication(), s);
            }
        });
    }
}
