/*
 * Loads base users by id from the server and turns them into detail objects for the caller's
 * callback. An empty id list fails at once without a request. Otherwise the server result is
 * converted by dealUserList and passed on as the success object, and server failures are passed
 * through unchanged. A null callback is accepted, and the outcome is then dropped.
 */
package com.selmelia.android.powersdk.contact.userInfo;

import com.alibaba.fastjson.JSONException;
import com.selmelia.android.powersdk.base.PwrBaseUserManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrBaseUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.contact.bean.PwrUserDetail;

import java.util.ArrayList;
import java.util.List;

public class PwrUserDetailModel extends PWRBaseModel {

    public void getBaseUsers(String mobileCookie, List<String> baseUserIds, final PwrCommonCallBack callBack) {

        // An empty id list ends here with a failure result carrying a fixed message, and the
        // server is never called.
        if (PwrValidateUtil.isEmpty(baseUserIds)) {
            if (null != callBack) {
                callBack.onFailed(new PwrResults(false, "baseUserIds为空"));
            }
            return;
        }

        PwrBaseUserManager.getUsersFromServer(mobileCookie, baseUserIds, new PwrCommonCallBack() {
            @Override
            public void onSuccess(PwrResults results) {
                List<PwrBaseUser> baseUserList = null;
                // A null result object leaves baseUserList null, and it is handed to dealUserList
                // as is.
                if (results.getObject() != null) {
                    baseUserList = (List<PwrBaseUser>) results.getObject();
                }

                List<PwrUserDetail> userDetailList = dealUserList(baseUserList);
                if (null != callBack) {
                    // The success object is the converted list, which is null when the server
                    // returned an empty user list.
                    callBack.onSuccess(new PwrResults(true, "", userDetailList));
                }
            }

            @Override
            public void onFailed(PwrResults results) {
                if (null != callBack) {
                    callBack.onFailed(results);
                }
            }

        });

    }

    private List<PwrUserDetail> dealUserList(List<PwrBaseUser> baseUserList) throws JSONException {
        // Returns null rather than an empty list, so callers must check the object before reading
        // it.
        if (PwrValidateUtil.isEmpty(baseUserList)) {
            return null;
        }

        List<PwrUserDetail> userList = new ArrayList<>();
        // Builds one detail per base user, in the same order, copying eight fields. Nothing else
        // from the base user is carried over.
        for (PwrBaseUser baseUser : baseUserList) {
            PwrUserDetail userDetail = new PwrUserDetail();

            userDetail.setBaseUserId(baseUser.getBaseUserId());
            userDetail.setName(baseUser.getName());
            userDetail.setIcon(baseUser.getIcon());
            userDetail.setUnitName(baseUser.getUnitName());
            userDetail.setDeptName(baseUser.getDeptName());
            userDetail.setClassName(baseUser.getClassName());
            userDetail.setStudentName(baseUser.getStudentName());
            userDetail.setDutyName(baseUser.getDutyName());

            userList.add(userDetail);
        }

        return userList;
    }
}
