/*
 * Sends the typed password as the account-deletion credential. On success it logs out through a
 * new settings view model, and on failure it shows the returned message as a short toast.
 */
package com.selmelia.android.powersdk.page.check;

import android.app.Application;

import androidx.annotation.NonNull;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.page.setting.PWRSettingsViewModel;

public class PWRCheckPwdVM extends PWRBaseViewModel {
    public PWRCheckPwdVM(@NonNull Application application) {
        super(application);
    }

    public void checkPassword(String pwd) {
        // TYPE_PASSWORD makes the model send the text under the "password" key rather than
        // "smsCode".
        PwrLogoffModel.logoffUser(PwrLogoffModel.TYPE_PASSWORD, pwd, new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String object) {
                // 注销完成：退出登录
                new PWRSettingsViewModel(getApplication()).logout(getApplication(), false, "", null);
            }

            @Override
            public void onFail(String message) {
                // The message is either the fixed text for an empty server reply or the network
                // error's message.
                PWRToastUtil.showToastShort(getApplication(), message);
            }
        });
    }

}
