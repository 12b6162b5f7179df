/*
 * Fetches a class's member list for PwrClazzBookActivity by handing the request straight to a
 * PwrContactModel, whose result reaches the caller's PwrCommonCallBack.
 */
package com.selmelia.android.powersdk.contact.home;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;

/**
 * 通讯录数据操作
 */
public class PwrClazzBookViewModel extends PWRBaseViewModel {

    /**
     * One model per view model, created with the field and used for every member request.
     */
    private PwrContactModel pwrContactModel =new PwrContactModel();

    public PwrClazzBookViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 获取班级成员
     *
     * @param mobileCookie 登录认证的Token
     * @param userId       用户ID
     * @param bookId       班级ID
     */
    public void getClazzMember(final Context context, final String mobileCookie, final String userId, final String bookId, final PwrCommonCallBack callBack) {
        // Passes all arguments on unchanged, without checking them or calling the callback itself.
        pwrContactModel.getClazzMember(context, mobileCookie, userId, bookId, callBack);
    }
}
