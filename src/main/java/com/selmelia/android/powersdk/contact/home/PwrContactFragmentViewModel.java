/*
 * Keeps one PwrContactModel created with the view model and passes the fragment's
 * department-and-user request to it with the same arguments, so the fragment's callback gets the
 * model's result directly.
 */
package com.selmelia.android.powersdk.contact.home;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;

/**
 * @description:通讯录数据层
 */
public class PwrContactFragmentViewModel extends PWRBaseViewModel {

    private PwrContactModel contactModel;

    public PwrContactFragmentViewModel(@NonNull Application application) {
        super(application);
        contactModel = new PwrContactModel();
    }

    /**
     * The result comes only through callBack; nothing is stored in this view model.
     */
    public void getDeptAndUserList(Context context, String token, String userId, String deptId, PwrCommonCallBack callBack) {
        contactModel.getDeptAndUserList(context, token, userId, deptId, callBack);
    }
}
