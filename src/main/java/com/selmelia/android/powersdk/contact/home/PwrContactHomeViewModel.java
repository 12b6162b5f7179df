/*
 * Exposes contact-list operations for units, departments, classes and departments with users,
 * forwarding every call with its arguments unchanged to one PwrContactModel. Each list has a
 * needRequest check returning the model's boolean and a get call taking an authorization string
 * and a callback; nothing here makes callers run the check first.
 */
package com.selmelia.android.powersdk.contact.home;

import android.app.Application;
import android.content.Context;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;

public class PwrContactHomeViewModel extends PWRBaseViewModel {
    /**
     * Created once in the constructor, so every call goes to the same model instance and shares
     * any state it keeps.
     */
    private PwrContactModel contactModel;
    public PwrContactHomeViewModel(Application application) {
        super(application);
        contactModel = new PwrContactModel();
    }

    public boolean needRequestUnitList(Context context, String userId) {
        return contactModel.needRequestUnitList(context, userId);
    }

    /**
     * Returns nothing; any result must come back through the callback, which is handed to the
     * model as is.
     */
    public void getUnitList(Context context, String authorization, String userId, final PwrCommonCallBack callBack) {
        contactModel.getUnitList(context, authorization, userId, callBack);
    }

    public boolean needRequestDeptList(Context context, String userId) {
        return contactModel.needRequestDeptList(context, userId);
    }

    public void getDeptList(Context context, String authorization, String userId, final PwrCommonCallBack callBack) {
        contactModel.getDeptList(context,authorization,userId,callBack);
    }

    public boolean needRequestClazzList(Context context, String userId) {
        return contactModel.needRequestClazzList(context,userId);
    }

    public void getClazzList(Context context, String authorization, String userId, final PwrCommonCallBack callBack) {
        contactModel.getClazzList(context,authorization,userId,callBack);
    }

    /**
     * Unlike the other pairs, this check and its fetch below are also scoped by unitId.
     */
    public boolean needRequestDeptAndUser(Context context, String userId, String unitId) {
        return contactModel.needRequestDeptAndUser(context,userId,unitId);
    }
    public void getDeptAndUserList(Context context, String authorization, String userId, String unitId, final PwrCommonCallBack callBack) {
        contactModel.getDeptAndUserList(context,authorization,userId,unitId,callBack);
    }
}
