/*
 * Loads a user's contact directory (units, departments, classes, class members, and the
 * departments and people under a unit) from the server, and keeps a local copy of each. Every
 * public get method checks its inputs, then asks the matching needRequest method whether that
 * section's stored timestamp is at least two hours old. If it is, the method calls a private
 * request method, which fetches over RxJava, parses with a deal method, stores the result and
 * stamps the time. Otherwise it answers from local data. Units, class members and department
 * people live as rows in PwrContactDb. Department and class lists live as JSON strings in the
 * per-user PwrUserCache. Static mock methods build fixed sample lists for display.
 */
package com.selmelia.android.powersdk.contact.home;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrCatalog;
import com.selmelia.android.powersdk.base.bean.PwrContact;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrContactDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrUserCache;
import com.selmelia.android.powersdk.contact.PwrContactService;
import com.selmelia.android.powersdk.contact.bean.PwrClazz;
import com.selmelia.android.powersdk.contact.bean.PwrClazzMembers;
import com.selmelia.android.powersdk.contact.bean.PwrDept;
import com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no fields. All shared state lives in two places: the PwrUserCache opened for the
 * given userId, which holds timestamps and JSON strings, and the PwrContactDb singleton, which
 * holds contact rows keyed by owner and book type.
 */
public class PwrContactModel extends PWRBaseModel {
    //*************************** 单位 start ***************************

    public boolean needRequestUnitList(Context context, String userId) {
        // A null or finishing context, or a blank userId, gives false, which reads as "use local
        // data". getUnitList rejects those same inputs before calling here, so in that path only
        // the timestamp decides the result.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            return false;
        }


        PwrUserCache unitCache = new PwrUserCache(context, userId);
        // "unitListTime" is written only by requestUnitList, after a response whose orgList was
        // not empty. An empty response therefore keeps the old timestamp, and the next call asks
        // the server again.
        long lastTime = unitCache.getLongValue("unitListTime");
        // 本地缓存超过两小时才重新请求
        boolean needRequest = System.currentTimeMillis() - lastTime >= 7200000L;

        // With a stored time of t, a check at t + 3,600,000 ms returns false and the cache is
        // read. A check at t + 7,200,000 ms or later returns true and a fresh request is made.
        return needRequest;
    }

    /**
     * Each rejected input ends in callBack.onFailed with a message and no data, and no request is
     * made. A valid call ends either asynchronously through requestUnitList or immediately with
     * the UNIT rows already stored for this user.
     */
    public void getUnitList(final Context context, String token, final String userId, final PwrCommonCallBack callBack) {
        if (context == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "上下文为空"));
            }
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, "页面关闭"));
                }
                return;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "用户id为空"));
            }
            return;
        }

        // One cache object is built here and handed to requestUnitList, so the timestamp written
        // after the download goes into the same per-user store that needRequestUnitList reads.
        final PwrUserCache unitCache = new PwrUserCache(context, userId);
        boolean needReqUnit = needRequestUnitList(context, userId);

        if (needReqUnit) {
            requestUnitList(context, token, userId, unitCache, callBack);
        } else {
            if (callBack != null) {
                // Unlike departments and classes, the cached units come from database rows, not
                // from a JSON string in PwrUserCache.
                List<PwrContact> datas = getLocalUnitList(context, userId);
                callBack.onSuccess(new PwrResults(true, "", datas));
            }
        }
    }

    /**
     * The request runs on the io scheduler, and results are delivered on the Android main thread.
     * The database delete and inserts in onSuccess, and every callBack call, happen after the
     * network reply.
     */
    private void requestUnitList(final Context context, String token, final String userId, final PwrUserCache unitCache,
                                 final PwrCommonCallBack callBack) {
        PWRBaseHttpUtil.getUcApiService(PwrContactService.class).getUnitList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {

                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                        JSONObject jb = value.getData();
                        // All UNIT rows for this user are dropped before the new ones go in, so
                        // units the server no longer returns disappear locally. The drop happens
                        // before orgList is checked. An empty orgList therefore leaves no unit
                        // rows and passes an empty list to callBack without updating unitListTime.
                        PwrContactDb.getInstance().deleteAllByType(userId, PwrBookTypeEnum.UNIT.getValue());
                        // The reply holds an orgList array. Each element carries an orgId and its
                        // own unitList, and dealUnitList turns that unitList into rows.
                        JSONArray unitArr = jb.getJSONArray("orgList");
                        List<PwrContact> contacts = new ArrayList<>();
                        if (PwrValidateUtil.isEmpty(unitArr)) {
                            if (callBack != null) {
                                callBack.onSuccess(new PwrResults(true, "", contacts));
                            }
                            return;
                        }
                        // Rows are inserted one org at a time as they are parsed. The list
                        // returned to callBack is the concatenation of every org's rows in
                        // response order.
                        for (int i = 0; i < unitArr.size(); i++) {
                            JSONObject unitobj = unitArr.getJSONObject(i);
                            String unitId = unitobj.getString("orgId");
                            // The orgId doubles as the user's own unit id: inside dealUnitList,
                            // the unit whose unitId equals it is marked as top.
                            List<PwrContact> mContacts = dealUnitList(unitobj, userId, unitId);
                            // dealUnitList returns null when the org object is null or its
                            // unitList is empty. Such an org is skipped entirely and adds not even
                            // the fixed "other units" row.
                            if (mContacts == null) {
                                continue;
                            }
                            PwrContactDb.getInstance().insertOrReplaceBatch(mContacts);

                            contacts.addAll(mContacts);
                        }

                        // The stamp is written only after every org has been stored. An exception
                        // thrown while parsing leaves the old timestamp, so the next call requests
                        // again.
                        unitCache.setLongValue("unitListTime", System.currentTimeMillis());
                        if (callBack != null) {
                            callBack.onSuccess(new PwrResults(true, "", contacts));
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            // On a network or server error, callBack.onFailed still carries
                            // whatever UNIT rows are stored locally, so the caller can show older
                            // data alongside e.message.
                            List<PwrContact> datas = getLocalUnitList(context, userId);
                            callBack.onFailed(new PwrResults(false, e.message, datas));
                        }
                    }
                });
    }

    /**
     * Returns null for a null or finishing context. Otherwise it returns the UNIT-type rows stored
     * for userId, as written by requestUnitList.
     */
    private List<PwrContact> getLocalUnitList(Context context, final String userId) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        List<PwrContact> contactList = PwrContactDb.getInstance().getContactByType(userId,
                com.selmelia.android.powersdk.contact.enums.PwrBookTypeEnum.UNIT.getValue(), true);
        return contactList;
    }

    /**
     * Builds one UNIT-type PwrContact per non-null element of unitobj's unitList, then appends one
     * fixed "other units" row. For example, two units in unitList give three rows. Returns null
     * when unitobj is null or unitList is empty.
     */
    private List<PwrContact> dealUnitList(JSONObject unitobj, String userId, String userUnitId) throws JSONException {
        if (unitobj == null) {
            return null;
        }
        JSONArray unitArr = unitobj.getJSONArray("unitList");
        if (PwrValidateUtil.isEmpty(unitArr)) {
            return null;
        }

        List<PwrContact> contacts = new ArrayList<>();
        for (int i = 0; i < unitArr.size(); i++) {
            JSONObject obj = unitArr.getJSONObject(i);
            if (obj == null) {
                continue;
            }
            PwrContact contact = new PwrContact();

            // The unit id and name fill both the unit fields and the book fields, so the same row
            // serves as a unit record and as a generic address-book node.
            String unitId = PwrJsonUtil.getNotNullString(obj, "unitId");
            contact.setUnitId(unitId);
            String unitName = PwrJsonUtil.getNotNullString(obj, "unitName");
            contact.setUnitName(unitName);
            contact.setUnitClass(obj.getIntValue("unitClass"));
            contact.setDisplayOrder(obj.getIntValue("displayOrder"));
            contact.setBookId(unitId);
            contact.setBookName(unitName);
            contact.setBookType(PwrBookTypeEnum.UNIT.getValue());

            // The unit matching the org id gets top = 1, and its parentId is set to the fixed id
            // also used as the bookId of the "other units" row. Every other unit keeps the
            // parentId sent by the server.
            if (userUnitId.equals(unitId)) {
                contact.setTop(1);
                contact.setParentId("99999999999999999999999999999999");
            } else {
                String parentId = PwrJsonUtil.getNotNullString(obj, "parentId");
                contact.setParentId(parentId);
            }
            contact.setOwnerId(userId);
            // Each unit's catalogList is a JSON array with a single entry, the unit itself,
            // because the unit list supplies no parent chain here.
            PwrCatalog catalog = new PwrCatalog();
            catalog.setId(unitId);
            catalog.setName(unitName);
            List<PwrCatalog> catalogList = new ArrayList<>();
            catalogList.add(catalog);
            contact.setCatalogList(JSON.toJSONString(catalogList));
            contacts.add(contact);
        }

        //添加一个【其他单位】，id为固定值
        PwrContact contact = new PwrContact();
        contact.setUnitId("99999999999999999999999999999999");
        contact.setUnitName("其他单位");
        contact.setBookId("99999999999999999999999999999999");
        contact.setBookName("其他单位");
        contact.setBookType(PwrBookTypeEnum.UNIT.getValue());
        contact.setOwnerId(userId);
        PwrCatalog catalog = new PwrCatalog();
        catalog.setId("99999999999999999999999999999999");
        catalog.setName("其他单位");
        List<PwrCatalog> catalogList = new ArrayList<>();
        catalogList.add(catalog);
        contact.setCatalogList(JSON.toJSONString(catalogList));
        contacts.add(contact);

        return contacts;
    }
    //*************************** 单位 end ***************************


    //*************************** 部门 start ***************************

    public boolean needRequestDeptList(Context context, String userId) {
        // The same two-hour window as for units, keyed by "deptListTime". requestDeptList sets it
        // after any successful reply, even an empty one.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            return false;
        }

        PwrUserCache unitCache = new PwrUserCache(context, userId);
        long lastTime = unitCache.getLongValue("deptListTime");
        boolean needRequest = System.currentTimeMillis() - lastTime >= 7200000L;

        return needRequest;
    }

    /**
     * The flow is the same as getUnitList, but the cached answer is a List of PwrDept decoded from
     * the "deptList" string in PwrUserCache, not database rows.
     */
    public void getDeptList(Context context, String token, final String userId, final PwrCommonCallBack callBack) {
        if (context == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "上下文为空"));
            }
            return;
        }

        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, "页面关闭"));
                }
                return;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "用户id为空"));
            }
            return;
        }

        final PwrUserCache unitCache = new PwrUserCache(context, userId);
        boolean needReq = needRequestDeptList(context, userId);

        if (needReq) {
            requestDeptList(context, token, userId, unitCache, callBack);
        } else {
            if (callBack != null) {
                List<PwrDept> deptList = getLocalDeptList(context, userId, unitCache);
                callBack.onSuccess(new PwrResults(true, "", deptList));
            }
        }
    }

    /**
     * This method is public so callers can read the stored departments without triggering a
     * request. It returns null for a null or finishing context, or when neither a cache nor a
     * userId is supplied. Otherwise it returns a list, which is empty when nothing is stored or
     * the string does not parse.
     */
    public List<PwrDept> getLocalDeptList(Context context, String userId, PwrUserCache unitCache) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        if (unitCache == null && PwrValidateUtil.isBlank(userId)) {
            return null;
        }

        // A supplied cache is used as is, and its own user is assumed. For example,
        // getLocalDeptList(ctx, null, cache) still reads that cache, while getLocalDeptList(ctx,
        // null, null) returns null.
        PwrUserCache myUnitCache = unitCache != null ? unitCache : new PwrUserCache(context, userId);
        String deptListStr = myUnitCache.getStringValue("deptList", "");
        List<PwrDept> deptList = new ArrayList<>();
        if (!PwrValidateUtil.isBlank(deptListStr)) {
            try {
                // A parse failure is only printed. deptList then stays the empty list built above,
                // so callers get an empty result rather than null.
                deptList = JSON.parseArray(deptListStr, PwrDept.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deptList;
    }

    /**
     * One reply feeds three outputs. UNIT rows go to the database, a per-unit department-and-user
     * request starts for each unit id, and the department list goes to PwrUserCache.
     */
    private void requestDeptList(final Context context, String token, final String userId, final PwrUserCache unitCache,
                                 final PwrCommonCallBack callBack) {
        PWRBaseHttpUtil.getUcApiService(PwrContactService.class).getDeptList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONArray>() {

                    @Override
                    public void onSuccess(PWRBaseResponse<JSONArray> value) throws Exception {
                        JSONArray jsonArray = value.getData();
                        List<PwrContact> unitContacts = new ArrayList<>();
                        // When the reply is empty, the unit handling is skipped, but the code
                        // below still stores an empty department list and a fresh timestamp.
                        // Nothing is re-fetched for two hours.
                        if (!PwrValidateUtil.isEmpty(jsonArray)) {
                            // 处理单位信息
                            List<String> unitIds = new ArrayList<>();
                            for (int i = 0; i < jsonArray.size(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                if (jsonObject == null) {
                                    continue;
                                }
                                String unitId = jsonObject.getString("unitId");
                                String uintName = jsonObject.getString("unitName");

                                // These UNIT rows set type 1 but no parentId, catalogList or top
                                // flag, fields that dealUnitList fills in for its rows.
                                PwrContact pwrContact = new PwrContact();
                                pwrContact.setOwnerId(userId);
                                pwrContact.setBookId(unitId);
                                pwrContact.setUnitId(unitId);
                                pwrContact.setUnitName(uintName);
                                pwrContact.setBookType(PwrBookTypeEnum.UNIT.getValue());
                                pwrContact.setType(1);
                                pwrContact.setBookName(uintName);
                                unitContacts.add(pwrContact);

                                unitIds.add(unitId);
                            }
                            // The rows are written before any per-unit request starts.
                            // dealDeptAndUsers later looks up this user's UNIT row for the unit id
                            // and reads its name, so the row is already stored when those replies
                            // arrive.
                            PwrContactDb.getInstance().insertOrReplaceBatch(unitContacts);

                            if (!PwrValidateUtil.isEmpty(unitIds)) {
                                for (String unitId : unitIds) {
                                    if (PwrValidateUtil.isBlank(unitId)) {
                                        continue;
                                    }
                                    // Each call is fire-and-forget with a callback that does
                                    // nothing. The calls run in parallel, are not awaited, and
                                    // each writes its own "deptUserTime" + unitId stamp and its
                                    // rows. The callBack below can fire before any of them
                                    // finishes.
                                    requestDeptAndUserList(context, token, userId, unitId, unitCache, new PwrCommonCallBack() {
                                        @Override
                                        public void onSuccess(PwrResults results) {

                                        }

                                        @Override
                                        public void onFailed(PwrResults results) {

                                        }
                                    });
                                }
                            }
                        }

                        // The same array is parsed a second time into PwrDept objects, one per
                        // department, each carrying its unit's id and name.
                        List<PwrDept> deptList = dealDeptList(jsonArray);
                        unitCache.setLongValue("deptListTime", System.currentTimeMillis());
                        unitCache.setStringValue("deptList", JSON.toJSONString(deptList));
                        // "unitList" is stored as a JSON string of the rows built above. Nothing
                        // in this file reads it back, because getLocalUnitList reads the database
                        // instead.
                        unitCache.setStringValue("unitList", JSON.toJSONString(unitContacts));
                        if (callBack != null) {
                            callBack.onSuccess(new PwrResults(true, "", deptList));
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            // Failure returns the last stored department list, which may be empty,
                            // together with the error message.
                            List<PwrDept> deptList = getLocalDeptList(context, userId, unitCache);
                            callBack.onFailed(new PwrResults(false, e.message, deptList));
                        }
                    }
                });
    }

    /**
     * Flattens unit objects, each with a deptList, into one PwrDept per non-null department, in
     * response order. A null or empty array gives an empty list, never null. A unit without
     * departments adds nothing.
     */
    private static List<PwrDept> dealDeptList(JSONArray unitArr) throws JSONException {
        List<PwrDept> deptList = new ArrayList<>();
        if (PwrValidateUtil.isEmpty(unitArr)) {
            return deptList;
        }
        for (int i = 0; i < unitArr.size(); i++) {
            JSONObject unitObj = unitArr.getJSONObject(i);
            if (unitObj == null) {
                continue;
            }
            JSONArray deptArr = unitObj.getJSONArray("deptList");
            if (PwrValidateUtil.isEmpty(deptArr)) {
                continue;
            }
            for (int j = 0; j < deptArr.size(); j++) {
                JSONObject dept = deptArr.getJSONObject(j);
                if (dept == null) {
                    continue;
                }
                PwrDept pwrDept = new PwrDept();
                // The unit id and name are read again for each department, so every PwrDept of one
                // unit carries the same unit values.
                String unitId = PwrJsonUtil.getNotNullString(unitObj, "unitId");
                pwrDept.setUnitId(unitId);
                String unitName = PwrJsonUtil.getNotNullString(unitObj, "unitName");
                pwrDept.setUnitName(unitName);

                String deptId = PwrJsonUtil.getNotNullString(dept, "deptId");
                pwrDept.setDeptId(deptId);
                String deptName = PwrJsonUtil.getNotNullString(dept, "deptName");
                pwrDept.setDeptName(deptName);
                String deptCode = PwrJsonUtil.getNotNullString(dept, "deptCode");
                pwrDept.setDeptCode(deptCode);

                // If a department has no userList, getJSONArray gives null and the toJSONString
                // call inside the try throws. The catch then leaves users as the empty list.
                JSONArray userArr = dept.getJSONArray("userList");
                List<PwrDept.User> users = new ArrayList<>();
                try {
                    users = JSON.parseArray(userArr.toJSONString(), PwrDept.User.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pwrDept.setUserList(users);

                deptList.add(pwrDept);
            }
        }
        return deptList;
    }
    //*************************** 部门 end ***************************


    //*************************** 班级 start ***************************

    public boolean needRequestClazzList(Context context, String userId) {
        // The same two-hour rule as for units, keyed by "clazzListTime".
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            return false;
        }

        PwrUserCache unitCache = new PwrUserCache(context, userId);
        long lastTime = unitCache.getLongValue("clazzListTime");
        boolean needRequest = System.currentTimeMillis() - lastTime >= 7200000L;

        return needRequest;
    }

    /**
     * The flow matches getDeptList. Cached classes come from the "clazzList" JSON string in
     * PwrUserCache.
     */
    public void getClazzList(Context context, String token, final String userId, final PwrCommonCallBack callBack) {
        if (context == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "上下文为空"));
            }
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, "页面关闭"));
                }
                return;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "用户id为空"));
            }
            return;
        }

        final PwrUserCache unitCache = new PwrUserCache(context, userId);
        boolean needReq = needRequestClazzList(context, userId);

        if (needReq) {
            requestClazzList(context, token, userId, unitCache, callBack);
        } else {
            if (callBack != null) {
                List<PwrClazz> clazzList = getLocalClazzList(context, userId, unitCache);
                callBack.onSuccess(new PwrResults(true, "", clazzList));
            }
        }
    }

    /**
     * The rules mirror getLocalDeptList: null for a null or finishing context, or for a missing
     * cache together with a blank userId. Otherwise it returns a list that is empty when nothing
     * is stored or parsing fails.
     */
    public List<PwrClazz> getLocalClazzList(Context context, String userId, PwrUserCache unitCache) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }
        if (unitCache == null && PwrValidateUtil.isBlank(userId)) {
            return null;
        }

        PwrUserCache myUnitCache = unitCache != null ? unitCache : new PwrUserCache(context, userId);
        String clazzListStr = myUnitCache.getStringValue("clazzList", "");
        List<PwrClazz> clazzList = new ArrayList<>();
        if (!PwrValidateUtil.isBlank(clazzListStr)) {
            try {
                clazzList = JSON.parseArray(clazzListStr, PwrClazz.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return clazzList;
    }

    /**
     * Classes are never written to PwrContactDb. The whole parsed list is stored as one JSON
     * string, and the timestamp is refreshed even when the list is empty.
     */
    private void requestClazzList(final Context context, String token, final String userId, final PwrUserCache unitCache,
                                  final PwrCommonCallBack callBack) {
        PWRBaseHttpUtil.getUcApiService(PwrContactService.class).getClazzList(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONArray>() {

                    @Override
                    public void onSuccess(PWRBaseResponse<JSONArray> value) throws Exception {
                        JSONArray jsonArray = value.getData();
                        List<PwrClazz> clazzList = dealClazzList(jsonArray);
                        unitCache.setLongValue("clazzListTime", System.currentTimeMillis());
                        unitCache.setStringValue("clazzList", JSON.toJSONString(clazzList));
                        if (callBack != null) {
                            callBack.onSuccess(new PwrResults(true, "", clazzList));
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            List<PwrClazz> clazzList = getLocalClazzList(context, userId, unitCache);
                            callBack.onFailed(new PwrResults(false, e.message, clazzList));
                        }
                    }
                });
    }

    /**
     * Turns unit objects, each with a classList, into one PwrClazz per non-null class, copying the
     * enclosing unit's id and name onto each. Empty input gives an empty list.
     */
    private static List<PwrClazz> dealClazzList(JSONArray unitArr) throws JSONException {
        List<PwrClazz> clazzList = new ArrayList<>();
        if (PwrValidateUtil.isEmpty(unitArr)) {
            return clazzList;
        }

        for (int i = 0; i < unitArr.size(); i++) {
            JSONObject unitObj = unitArr.getJSONObject(i);
            if (unitObj == null) {
                continue;
            }
            JSONArray clazzArr = unitObj.getJSONArray("classList");
            if (PwrValidateUtil.isEmpty(clazzArr)) {
                continue;
            }
            for (int j = 0; j < clazzArr.size(); j++) {
                JSONObject clazz = clazzArr.getJSONObject(j);
                if (clazz == null) {
                    continue;
                }
                PwrClazz pwrClazz = new PwrClazz();
                String unitId = PwrJsonUtil.getNotNullString(unitObj, "unitId");
                pwrClazz.setUnitId(unitId);
                String unitName = PwrJsonUtil.getNotNullString(unitObj, "unitName");
                pwrClazz.setUnitName(unitName);

                String classId = PwrJsonUtil.getNotNullString(clazz, "classId");
                pwrClazz.setClassId(classId);
                String className = PwrJsonUtil.getNotNullString(clazz, "className");
                pwrClazz.setClassName(className);

                // getIntValue gives 0 when "ownerType" is missing, so such classes get ownerType
                // 0.
                pwrClazz.setOwnerType(clazz.getIntValue("ownerType"));
                String studentName = PwrJsonUtil.getNotNullString(clazz, "studentName");
                pwrClazz.setStudentName(studentName);
                clazzList.add(pwrClazz);
            }
        }

        return clazzList;
    }

    //*************************** 班级 end ***************************


    //*************************** 班级成员 start ***************************

    public boolean needRequestClazzMember(Context context, String userId, String clazzId) {
        // Each class has its own timestamp key, "clazzMember" followed by the id. clazzId is not
        // checked here: a null id builds the key "clazzMembernull", and refreshing one class
        // leaves the others' timestamps untouched.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            return false;
        }
        PwrUserCache unitCache = new PwrUserCache(context, userId);
        long lastTime = unitCache.getLongValue("clazzMember" + clazzId);
        boolean needRequest = System.currentTimeMillis() - lastTime >= 7200000L;

        return needRequest;
    }

    /**
     * A blank clazzId gets its failure message only when a refresh is due. Within two hours of a
     * stored stamp, the cached branch queries the database with that id instead.
     */
    public void getClazzMember(Context context, String token, String userId, String clazzId, PwrCommonCallBack callBack) {
        if (context == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "上下文为空"));
            }
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, "页面关闭"));
                }
                return;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "用户id为空"));
            }
            return;
        }
        // The cache is opened once and passed on, so requestClazzMember writes the class timestamp
        // to the same per-user store.
        final PwrUserCache userCache = new PwrUserCache(context, userId);
        boolean needReq = needRequestClazzMember(context, userId, clazzId);

        if (needReq) {
            requestClazzMember(context, token, userId, clazzId, userCache, callBack);
        } else {
            if (callBack != null) {
                PwrClazzMembers clazzMembers = getLocalClazzMembers(context, userId, clazzId);
                callBack.onSuccess(new PwrResults(true, "", clazzMembers));
            }
        }
    }

    /**
     * Replaces the stored parent and teacher rows of one class with the server's current members,
     * then reports them as a PwrClazzMembers.
     */
    private void requestClazzMember(final Context context, String token, final String userId, final String clazzId,
                                    final PwrUserCache userCache, final PwrCommonCallBack callBack) {
        // This check sits here rather than in getClazzMember, so it applies only when a request
        // would actually be sent.
        if (PwrValidateUtil.isBlank(clazzId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "clazzIds为空"));
            }
            return;
        }
        Map<String, Object> requestMap = new HashMap<>();

        // Only the request value is trimmed. For " c1 ", the server receives "c1", while the
        // database rows and the timestamp key still use " c1 ".
        String myClazzId = "" + clazzId;
        myClazzId = myClazzId.trim();

        requestMap.put("baseUserIds", myClazzId);
        PWRBaseHttpUtil.getUcApiService(PwrContactService.class).getClazzMembers(token, requestMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {

                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                        JSONObject jsonObject = value.getData();

                        // 处理班级成员
                        List<Integer> types = new ArrayList<>();
                        types.add(PwrBookTypeEnum.PARENT.getValue());
                        types.add(PwrBookTypeEnum.TEACHER.getValue());
                        // Old PARENT and TEACHER rows are dropped before the reply is parsed.
                        // Members removed on the server therefore also disappear locally, even
                        // when the new reply has no classList.
                        PwrContactDb.getInstance().deleteByUIdAndTypes(userId, clazzId, types);

                        PwrClazzMembers clazzMembers = dealClazzMembers(jsonObject, userId, clazzId);
                        if (clazzMembers == null) {
                            // dealClazzMembers returns null for a missing or empty classList.
                            // Empty lists stand in, so nothing is inserted, and the caller still
                            // gets an object.
                            clazzMembers = new PwrClazzMembers(new ArrayList<PwrContact>(), new ArrayList<PwrContact>());
                        }

                        List<PwrContact> mContacts = new ArrayList<>();
                        if (!PwrValidateUtil.isEmpty(clazzMembers.getParentList())) {
                            mContacts.addAll(clazzMembers.getParentList());
                        }
                        if (!PwrValidateUtil.isEmpty(clazzMembers.getTeacherList())) {
                            mContacts.addAll(clazzMembers.getTeacherList());
                        }
                        // Parents are inserted before teachers, in one batch.
                        PwrContactDb.getInstance().insertOrReplaceBatch(mContacts);

                        // The stamp is written even when no members came back, so an empty class
                        // is not requested again for two hours.
                        userCache.setLongValue("clazzMember" + clazzId, System.currentTimeMillis());
                        if (callBack != null) {
                            // Like the cached path and onFailed, success passes the PwrClazzMembers.
                            callBack.onSuccess(new PwrResults(true, "", clazzMembers));
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            // The fallback holds whatever PARENT and TEACHER rows remain for this
                            // class, or null when the context is gone.
                            PwrClazzMembers clazzMembers = getLocalClazzMembers(context, userId, clazzId);
                            callBack.onFailed(new PwrResults(false, e.message, clazzMembers));
                        }
                    }
                });
    }

    /**
     * Walks classList and collects each class's familyList entries as PARENT rows and its
     * teacherList entries as TEACHER rows, across all classes in the reply. The owner is userId,
     * and the given clazzId serves as both parent and unit.
     */
    private PwrClazzMembers dealClazzMembers(JSONObject obj, String userId, String clazzId) {
        if (obj == null) {
            return null;
        }
        JSONArray classList = obj.getJSONArray("classList");
        if (PwrValidateUtil.isEmpty(classList)) {
            return null;
        }

        List<PwrContact> parentList = new ArrayList<>();
        List<PwrContact> teacherList = new ArrayList<>();

        for (int i = 0; i < classList.size(); i++) {
            JSONObject classObj = classList.getJSONObject(i);
            if (classObj == null) {
                continue;
            }
            JSONArray parentArr = classObj.getJSONArray("familyList");
            // A missing familyList becomes an empty array, so the parent loop is skipped but
            // teachers are still read. A missing teacherList skips to the next class, which has
            // the same effect because teachers are the last step.
            if (PwrValidateUtil.isEmpty(parentArr)) {
                parentArr = new JSONArray();
            }
            for (int j = 0; j < parentArr.size(); j++) {
                JSONObject parentObj = parentArr.getJSONObject(j);
                if (parentObj == null) {
                    continue;
                }
                String bookId = parentObj.getString("baseUserId");
                String myUserId = parentObj.getString("userId");
                String name = parentObj.getString("name");
                String pinyin = parentObj.getString("pinyin");

                PwrContact contact = new PwrContact();
                contact.setOwnerId(userId);
                contact.setUserId(myUserId);
                contact.setBookId(bookId);
                contact.setBookName(name);
                contact.setBookType(PwrBookTypeEnum.PARENT.getValue());
                // Both parentId and unitId are set to clazzId, the same id that requestClazzMember
                // and getLocalClazzMembers pass to the database delete and lookup for this class.
                contact.setParentId(clazzId);
                contact.setUnitId(clazzId);
                contact.setPinyin(pinyin);
                parentList.add(contact);
            }

            JSONArray teacherArr = classObj.getJSONArray("teacherList");
            if (PwrValidateUtil.isEmpty(teacherArr)) {
                continue;
            }
            for (int j = 0; j < teacherArr.size(); j++) {
                JSONObject parentObj = teacherArr.getJSONObject(j);
                if (parentObj == null) {
                    continue;
                }
                String bookId = parentObj.getString("baseUserId");
                String myUserId = parentObj.getString("userId");
                String name = parentObj.getString("name");
                String pinyin = parentObj.getString("pinyin");

                PwrContact contact = new PwrContact();
                contact.setOwnerId(userId);
                contact.setUserId(myUserId);
                contact.setBookId(bookId);
                contact.setBookName(name);
                contact.setBookType(PwrBookTypeEnum.TEACHER.getValue());
                contact.setParentId(clazzId);
                contact.setUnitId(clazzId);
                contact.setPinyin(pinyin);
                teacherList.add(contact);
            }
        }
        return new PwrClazzMembers(parentList, teacherList);
    }

    /**
     * Queries teachers and parents separately, so the result keeps them apart. The constructor
     * takes the parent list first, matching dealClazzMembers.
     */
    private PwrClazzMembers getLocalClazzMembers(Context context, String userId, String clazzId) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        List<Integer> types = new ArrayList<>();
        types.add(PwrBookTypeEnum.TEACHER.getValue());

        List<PwrContact> teacherList = PwrContactDb.getInstance().getContactByUIdAndTypes(userId, clazzId, types, true);

        // The type list is reused for the second query, so it must be cleared first. Without the
        // clear, the parent query would also match teachers.
        types.clear();
        types.add(PwrBookTypeEnum.PARENT.getValue());

        List<PwrContact> parentList = PwrContactDb.getInstance().getContactByUIdAndTypes(userId, clazzId, types, true);

        return new PwrClazzMembers(parentList, teacherList);
    }

    //*************************** 班级成员 end ***************************


    //*************************** 部门与人员 start ***************************

    public boolean needRequestDeptAndUser(Context context, String userId, String unitId) {
        // Besides the usual guards, a blank unitId gives false. Each unit keeps its own
        // "deptUserTime" + unitId stamp.
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return false;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            return false;
        }
        if (PwrValidateUtil.isBlank(unitId)) {
            return false;
        }
        PwrUserCache unitCache = new PwrUserCache(context, userId);
        long lastTime = unitCache.getLongValue("deptUserTime" + unitId);
        boolean needRequest = System.currentTimeMillis() - lastTime >= 7200000L;

        return needRequest;
    }

    /**
     * Cached results are the stored DEPT and USER rows for this unit. Fresh results come from
     * requestDeptAndUserList, which requestDeptList also starts for each unit it receives.
     */
    public void getDeptAndUserList(Context context, String token, String userId, String unitId, PwrCommonCallBack callBack) {
        if (context == null) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "上下文为空"));
            }
            return;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                if (callBack != null) {
                    callBack.onFailed(new PwrResults(false, "页面关闭"));
                }
                return;
            }
        }
        if (PwrValidateUtil.isBlank(userId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "用户id为空"));
            }
            return;
        }
        if (PwrValidateUtil.isBlank(unitId)) {
            if (callBack != null) {
                callBack.onFailed(new PwrResults(false, "单位id为空"));
            }
            return;
        }
        // The per-user cache is passed down so the unit's timestamp lands where
        // needRequestDeptAndUser looks for it.
        final PwrUserCache unitCache = new PwrUserCache(context, userId);
        boolean needReq = needRequestDeptAndUser(context, userId, unitId);

        if (needReq) {
            requestDeptAndUserList(context, token, userId, unitId, unitCache, callBack);
        } else {
            if (callBack != null) {
                List<PwrContact> contacts = getLocalDeptAndUsers(context, userId, unitId);
                callBack.onSuccess(new PwrResults(true, "", contacts));
            }
        }
    }

    /**
     * Fetches one unit's departments and people, replaces that unit's stored DEPT and USER rows
     * with them, and returns departments first and users after.
     */
    private void requestDeptAndUserList(final Context context, String token, final String userId, final String userUnitId,
                                        final PwrUserCache unitCache, final PwrCommonCallBack callBack) {
        PWRBaseHttpUtil.getUcApiService(PwrContactService.class).getDeptUser(token, userUnitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {

                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                        JSONObject jsonObject = value.getData();

                        // 处理部门和人员
                        List<Integer> types = new ArrayList<>();
                        types.add(PwrBookTypeEnum.USER.getValue());
                        types.add(PwrBookTypeEnum.DEPT.getValue());
                        // Deletion comes first, so departments or people no longer in the reply
                        // vanish from the database, even when the reply has no deptList.
                        PwrContactDb.getInstance().deleteByUIdAndTypes(userId, userUnitId, types);

                        List<PwrContact> contacts = dealDeptAndUsers(jsonObject, userId, userUnitId);
                        // The timestamp is set before the insert and regardless of the result. A
                        // reply without deptList gives null contacts, stores nothing, and
                        // suppresses a new request for two hours.
                        unitCache.setLongValue("deptUserTime" + userUnitId, System.currentTimeMillis());
                        if (!PwrValidateUtil.isEmpty(contacts)) {
                            PwrContactDb.getInstance().insertOrReplaceBatch(contacts);
                        }
                        if (callBack != null) {
                            // The data passed here can be null, when the reply had no deptList, as
                            // well as an empty or filled list.
                            callBack.onSuccess(new PwrResults(true, "", contacts));
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            List<PwrContact> contacts = getLocalDeptAndUsers(context, userId, userUnitId);
                            callBack.onFailed(new PwrResults(false, e.message, contacts));
                        }
                    }
                });
    }

    /**
     * Builds DEPT rows and USER rows for one unit, fills in each department's catalog path up to
     * the unit, and returns departments followed by users. Returns null when obj is null or has no
     * deptList.
     */
    private List<PwrContact> dealDeptAndUsers(JSONObject obj, String userId, String unitId) throws JSONException {
        if (obj == null) {
            return null;
        }
        JSONArray deptList = obj.getJSONArray("deptList");
        if (PwrValidateUtil.isEmpty(deptList)) {
            return null;
        }
        List<PwrContact> users = new ArrayList<>();
        List<PwrContact> depts = new ArrayList<>();
        Map<String, PwrContact> addressDeptMap = new HashMap<>();

        // The stored UNIT row for this unit supplies the unit name on each department and the top
        // entry of every catalog path. requestDeptList writes that row before it starts this
        // request.
        PwrContact unitContact = PwrContactDb.getInstance().getContactByIdAndType(userId, unitId, PwrBookTypeEnum.UNIT.getValue());

        for (int i = 0; i < deptList.size(); i++) {
            JSONObject dept = deptList.getJSONObject(i);
            if (dept == null) {
                continue;
            }

            PwrContact pwrContact = new PwrContact();
            pwrContact.setOwnerId(userId);
            pwrContact.setUnitId(unitId);
            pwrContact.setUnitName(unitContact.getBookName());
            String deptId = PwrJsonUtil.getNotNullString(dept, "deptId");
            pwrContact.setDeptId(deptId);
            String deptName = PwrJsonUtil.getNotNullString(dept, "deptName");
            pwrContact.setDeptName(deptName);
            String deptCode = PwrJsonUtil.getNotNullString(dept, "deptCode");
            pwrContact.setDeptCode(deptCode);

            String parentId = PwrJsonUtil.getNotNullString(dept, "parentId");
            if (parentId.equals("00000000000000000000000000000000")) {// 顶级部门的父id为全0，改挂到单位下
                parentId = unitId;
            }
            pwrContact.setParentId(parentId);

            pwrContact.setBookId(deptId);
            pwrContact.setBookName(deptName);
            pwrContact.setBookType(PwrBookTypeEnum.DEPT.getValue());
            pwrContact.setDisplayOrder(dept.getIntValue("displayOrder"));
            // The map lets getCatalogList climb from a department to its parents by id. A repeated
            // deptId keeps the last department in the map, but both rows stay in depts.
            addressDeptMap.put(pwrContact.getBookId(), pwrContact);
            depts.add(pwrContact);

            // The counter restarts for every department, so users are numbered from 1 within each
            // one.
            int deptDisplayOrder = 0;
            JSONArray userList = dept.getJSONArray("userList");
            if (PwrValidateUtil.isEmpty(userList)) {
                continue;
            }
            for (int j = 0; j < userList.size(); j++) {
                JSONObject user = userList.getJSONObject(j);
                if (user == null) {
                    continue;
                }
                PwrContact contact = new PwrContact();
                contact.setOwnerId(userId);
                contact.setUnitId(unitId);
                String myUserId = PwrJsonUtil.getNotNullString(user, "userId");
                contact.setUserId(myUserId);
                contact.setDeptId(deptId);
                contact.setDeptName(deptName);
                contact.setDeptCode(deptCode);
                contact.setParentId(deptId);
                String bookId = PwrJsonUtil.getNotNullString(user, "baseUserId");
                contact.setBookId(bookId);
                String bookName = PwrJsonUtil.getNotNullString(user, "realName");
                contact.setBookName(bookName);
                contact.setBookType(PwrBookTypeEnum.USER.getValue());
                String headUrl = PwrJsonUtil.getNotNullString(user, "headUrl");
                contact.setHeadUrl(headUrl);
                String pinyin = PwrJsonUtil.getNotNullString(user, "pinyin");
                contact.setPinyin(pinyin);
                // With three users in a department, they get display orders 1, 2 and 3 in response
                // order, independent of any displayOrder sent by the server.
                deptDisplayOrder++;
                contact.setDisplayOrder(deptDisplayOrder);
                users.add(contact);
            }
        }

        // The unit goes into the map after all departments, so parent chains end at the unit's
        // name. If a department shared the unit's id, the unit entry would replace it.
        addressDeptMap.put(unitId, unitContact);

        // 获取每个部门的目录
        for (PwrContact contact : depts) {
            List<PwrCatalog> catalogList = new ArrayList<>();
            // For departments B with parent A, and A with parent unit U, the walk yields [U, A,
            // B]. It stops at U's parentId, because that id is not a key in the map.
            getCatalogList(contact.getBookId(), addressDeptMap, catalogList);
            contact.setCatalogList(JSON.toJSONString(catalogList));
        }
        // 先放部门，再放人员
        List<PwrContact> deptAndUsers = new ArrayList<>();
        // Departments come first, so they precede all users in both the insert batch and the
        // callback list.
        deptAndUsers.addAll(depts);
        deptAndUsers.addAll(users);

        return deptAndUsers;
    }

    /**
     * Each step prepends the current node and recurses on its parentId until an id has no entry in
     * the map. The list therefore reads from the root down to the starting book.
     */
    private static void getCatalogList(String bookId, Map<String, PwrContact> addressDeptMap, List<PwrCatalog> catalogList) {
        PwrContact contact = addressDeptMap.get(bookId);
        if (contact != null) {
            String parentId = contact.getParentId();
            PwrCatalog catalog = new PwrCatalog();
            catalog.setId(bookId);
            catalog.setName(contact.getBookName());
            // Inserting at index 0 is what puts ancestors before descendants, since the walk runs
            // upward from the starting department.
            catalogList.add(0, catalog);
            getCatalogList(parentId, addressDeptMap, catalogList);
        }
    }

    /**
     * Returns null for a null or finishing context. Otherwise it returns the USER and DEPT rows
     * stored for this owner and unit, in one query.
     */
    private List<PwrContact> getLocalDeptAndUsers(Context context, String userId, String unitId) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            if (((Activity) context).isFinishing()) {
                return null;
            }
        }

        List<Integer> types = new ArrayList<>();
        types.add(PwrBookTypeEnum.USER.getValue());
        types.add(PwrBookTypeEnum.DEPT.getValue());

        // The ordering of this result comes from the database query. It is not the
        // departments-then-users order that a fresh request returns.
        List<PwrContact> contacts = PwrContactDb.getInstance().getContactByUIdAndTypes(userId, unitId, types, true);
        return contacts;
    }


    //*************************** 部门与人员 end ***************************


    //*************************** show test start ***************************

    public static List<PwrContact> mockTopContactData() {
        // Builds a fixed display list: the group row first, then the sample unit, department and
        // class rows, then the "other units" row.
        List<PwrContact> datas = new ArrayList<>();
        datas.add(getGroupData());
        List<PwrContact> contactData = getContactData();// 单位&部门&班级
        if (!PwrValidateUtil.isEmpty(contactData)) {
            datas.addAll(contactData);
        }
        datas.add(getOtherUnitData());
        return datas;
    }

    /**
     * The group row sets only type 0 and a name. It has no id.
     */
    public static PwrContact getGroupData() {
        PwrContact contact = new PwrContact();
        contact.setType(0);
        contact.setBookName("我的群组");
        return contact;
    }

    /**
     * Returns three hard-coded departments spread over two unit ids, for display without a server
     * call.
     */
    public static List<PwrDept> mockDeptData() {
        List<PwrDept> datas = new ArrayList<>();
        PwrDept deptData = new PwrDept();
        deptData.setUnitId("1");
        deptData.setUnitName("西藏高级中学");
        deptData.setDeptId("1");
        deptData.setDeptName("数学组");
        datas.add(deptData);

        deptData = new PwrDept();
        deptData.setUnitId("1");
        deptData.setUnitName("西藏高级中学");
        deptData.setDeptId("2");
        deptData.setDeptName("体育组");
        datas.add(deptData);

        deptData = new PwrDept();
        deptData.setUnitId("2");
        deptData.setUnitName("滨江区教育局");
        deptData.setDeptId("3");
        deptData.setDeptName("后勤部门");
        datas.add(deptData);

        return datas;
    }

    /**
     * Returns three hard-coded classes. Only classId and className differ between them, along with
     * the unitId of the first.
     */
    public static List<PwrClazz> mockClazzData() {
        List<PwrClazz> datas = new ArrayList<>();
        PwrClazz groupData = new PwrClazz();
        groupData.setUnitId("1");
        groupData.setUnitName("西藏高级中学");
        groupData.setClassId("1");
        groupData.setClassName("8年级2班");
        datas.add(groupData);

        groupData = new PwrClazz();
        groupData.setUnitId("3");
        groupData.setUnitName("西藏高级中学");
        groupData.setClassId("2");
        groupData.setClassName("8年级1班");
        datas.add(groupData);

        groupData = new PwrClazz();
        groupData.setUnitId("3");
        groupData.setUnitName("西藏高级中学");
        groupData.setClassId("3");
        groupData.setClassName("8年级2班");
        datas.add(groupData);

        return datas;
    }


    /**
     * Each sample row sets only a type number and a book name. Types 1 to 6 appear, with 3 and 5
     * repeated, and mockTopContactData wraps them between the type 0 and type 7 rows.
     */
    private static List<PwrContact> getContactData() {
        List<PwrContact> datas = new ArrayList<>();
        PwrContact groupData = new PwrContact();
        groupData.setType(1);
        groupData.setBookName("西藏高级中学");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(2);
        groupData.setBookName("组织架构");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(3);
        groupData.setBookName("数学组");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(3);
        groupData.setBookName("体育组");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(4);
        groupData.setBookName("班级");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(5);
        groupData.setBookName("8年级2班");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(6);
        groupData.setBookName("西藏高级中学");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(5);
        groupData.setBookName("8年级1班");
        datas.add(groupData);

        groupData = new PwrContact();
        groupData.setType(5);
        groupData.setBookName("8年级2班");
        datas.add(groupData);

        return datas;
    }

    /**
     * The sample "other units" row uses the same fixed bookId and name as the row that
     * dealUnitList appends, with type 7.
     */
    public static PwrContact getOtherUnitData() {
        PwrContact groupData = new PwrContact();
        groupData.setBookId("99999999999999999999999999999999");
        groupData.setType(7);
        groupData.setBookName("其他单位");
        return groupData;
    }
    //*************************** show test end ***************************
}
