/*
 * Serves the "/contact/getDeptClazz" route: it reads the department list and the class list stored
 * locally for one user and returns both in a single JSON result through the callback. The init and
 * refreshLocalData hooks do nothing, so all the work happens in run. Run loads both lists from a
 * new PwrContactModel and then reports them inside one PwrResults.
 */
package com.selmelia.android.powersdk.contact.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.contact.bean.PwrClazz;
import com.selmelia.android.powersdk.contact.bean.PwrDept;
import com.selmelia.android.powersdk.contact.home.PwrContactModel;

import java.util.List;

@Route(path = "/contact/getDeptClazz")
public class PwrGetDeptAndClazzImpl implements PwrRouteService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }

    @Override
    public void run(Context context, String currentActivity, JSONObject params, PwrCommonCallBack commonCallBack) {
        // userId falls back to "" only when params is null; if params exists but has no "userId"
        // key, fastjson's getString yields null and that null reaches the model.
        String userId = "";
        if (params != null) {
            userId = params.getString("userId");
        }
        PwrContactModel contactModel = new PwrContactModel();
        // Both lists are read before the callback is checked, so the lookups run even when no
        // callback was supplied; the third argument is passed as null in both calls.
        List<PwrDept> deptList = contactModel.getLocalDeptList(context, userId, null);
        List<PwrClazz> clazzList = contactModel.getLocalClazzList(context, userId, null);
        if (commonCallBack != null) {
            JSONObject res = new JSONObject();
            JSONArray deptArr = new JSONArray();
            deptArr.addAll(deptList);
            JSONArray clazzArr = new JSONArray();
            clazzArr.addAll(clazzList);
            // Callers read the two arrays under the keys "deptList" and "clazzArray".
            res.put("deptList", deptArr);
            res.put("clazzArray", clazzArr);
            // Success is flagged true with an empty message whenever a callback exists; run has no
            // branch that reports a failure.
            PwrResults pwrResults = new PwrResults(true, "", res);
            commonCallBack.onSuccess(pwrResults);
        }
    }
}
