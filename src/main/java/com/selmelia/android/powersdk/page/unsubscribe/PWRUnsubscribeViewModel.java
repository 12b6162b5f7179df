/*
 * Requests a deletion verification code. When the request succeeds, it opens the code-entry screen
 * for the given phone, with phone as the send channel and LOGOUT as the purpose. When the request
 * fails, the returned message is shown as a short toast.
 */
package com.selmelia.android.powersdk.page.unsubscribe;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.enums.GetVcodeEnums;
import com.selmelia.android.powersdk.base.enums.PwrSendVcodeModelEnum;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.toast.PWRToastUtil;
import com.selmelia.android.powersdk.page.model.PwrCodeModel;

public class PWRUnsubscribeViewModel extends PWRBaseViewModel {
    public PWRUnsubscribeViewModel(Application application) {
        super(application);
    }

    public void senCode(String phone) {
        PwrCodeModel.sendCodeFromLogoff(new PWRBaseApiListener<String>() {
            @Override
            public void onSuccess(String s) {
                // The listener captures phone and passes it as the account extra.
                ARouter.getInstance().build("/login/vcode")
                        .withString("account", phone)
                        .withInt("toType", PwrSendVcodeModelEnum.Phone.getValue())
                        .withInt("type", GetVcodeEnums.LOGOUT.getValue())
                        .navigation();
            }

            @Override
            public void onFail(String msg) {

                // The application, not an activity, supplies the toast's context.
                PWRToastUtil.showToastShort(PWRUnsubscribeViewModel.this.getApplication(), msg);
            }
        });
    }


}
