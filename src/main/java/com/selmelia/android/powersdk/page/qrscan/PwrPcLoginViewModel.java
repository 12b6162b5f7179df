/*
 * Thin view model that forwards the PC login request unchanged to its own PwrPcLoginModel.
 */
package com.selmelia.android.powersdk.page.qrscan;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;

public class PwrPcLoginViewModel extends PWRBaseViewModel {

    /**
     * Created along with the view model and used for every login call.
     */
    private PwrPcLoginModel model = new PwrPcLoginModel();


    public PwrPcLoginViewModel(Application application) {
        super(application);
    }

    public void login(String authorization, String requestUrl, String token, Integer isSyncMsg, PwrCommonCallBack callBack) {
        model.login(authorization, requestUrl, token, isSyncMsg, callBack);
    }
}
