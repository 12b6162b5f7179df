/*
 * Gives the activity a view model that owns one detail model, created in the constructor, and
 * forwards each base-user lookup to it with the same cookie, ids and callback.
 */
package com.selmelia.android.powersdk.contact.userInfo;

import android.app.Application;

import androidx.annotation.NonNull;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;

import java.util.List;

public class PwrUserDetailViewModel extends PWRBaseViewModel {

    private PwrUserDetailModel userDetailModel;

    public PwrUserDetailViewModel(@NonNull Application application) {
        super(application);
        userDetailModel = new PwrUserDetailModel();
    }

    public void getBaseUsers(String mobileCookie, List<String> baseUserIds, final PwrCommonCallBack callBack) {
        userDetailModel.getBaseUsers(mobileCookie, baseUserIds, callBack);
    }
}
