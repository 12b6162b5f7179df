/*
 * Keeps a local database cache of base users in step with the server, and treats a cached record
 * as fresh for one hour after its update time. Lookups read the local database first and collect
 * only the missing or expired IDs. Those IDs go to getUsersFromServer, which parses the response
 * with dealUserList, stamps each user with the current time and saves them in one batch before
 * calling back. Results reach callers through PwrCommonCallBack, with the user list set as the
 * PwrResults object, and network callbacks arrive on the Android main thread. clearUserCacheTime
 * makes the next lookup of a user go to the server by zeroing its update time.
 */
package com.selmelia.android.powersdk.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrBaseUser;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrBaseUserDb;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseApiService;
import com.selmelia.android.powersdk.base.util.net.PWRBaseHttpUtil;
import com.selmelia.android.powersdk.base.util.net.PWRBaseObserver;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.net.PWRBaseResponse;
import com.selmelia.android.powersdk.component.net.retrofit.PWRHttpExceptionHandle;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 用户管理
 */
public class PwrBaseUserManager {

    private static final String TAG = PwrBaseUserManager.class.getSimpleName();

    /**
     * Equals 3,600,000 ms; the product is computed in int, fits there, and then widens to long. A
     * record counts as expired only when its age is strictly greater than this.
     */
    public static final long ONE_HOUR_INTERVAL = 60 * 60 * 1000;//一小时的毫秒数

    /**
     * 设置对象缓存时间为：缓存过期
     */
    public static void clearUserCacheTime(String baseUserId) {
        if (PwrValidateUtil.isBlank(baseUserId)) {
            return;
        }
        PwrBaseUser localUser = getLocalUser(baseUserId);
        if (localUser == null) {
            return;
        }
        // An update time of 0 makes now minus updateTime far larger than one hour, so
        // needRequestUser and both check-time lookups treat the record as expired and refetch it;
        // the record itself stays in the database.
        localUser.setUpdateTime(0L);
        PwrBaseUserDb.getInstance().updateUser(localUser);
    }

    /**
     * 判断本地是否需要发起接口请求，如果需要返回true；
     */
    public static boolean needRequestUser(PwrBaseUser pwrBaseUser) {
        if (pwrBaseUser == null) {
            return true;
        }
        // The comparison is strict: a user updated exactly 3,600,000 ms ago is still fresh, while
        // one updated 3,600,001 ms ago needs a request.
        return System.currentTimeMillis() - pwrBaseUser.getUpdateTime() > ONE_HOUR_INTERVAL;
    }

    /**
     * 根据id列表获取本地用户数据
     */
    public static List<PwrBaseUser> getLocalUserList(Set<String> baseUserIds) {
        // Returns null rather than an empty list for an empty set, so callers must check for null.
        if (PwrValidateUtil.isEmpty(baseUserIds)) {
            return null;
        }
        return PwrBaseUserDb.getInstance().getUserList(baseUserIds, false);
    }

    /**
     * 根据id获取本地用户数据
     */
    public static PwrBaseUser getLocalUser(String baseUserId) {
        if (PwrValidateUtil.isBlank(baseUserId)) {
            return null;
        }
        return PwrBaseUserDb.getInstance().getUserById(baseUserId);
    }

    /**
     * 先判断本地保存的基础用户，是否需要调接口
     * 如果需要调用接口，则走接口后拿回数据后再存入本地
     * 如果不需要调用接口，则直接返回本地数据
     *
     * @param baseUserId 基础用户id
     */
    public static void getUserByCheckTime(String authorize, final String baseUserId, final PwrCommonCallBack callBack) {
        PwrResults results = new PwrResults(true);
        if (PwrValidateUtil.isBlank(baseUserId)) {
            if (callBack != null) {
                results.setSuccess(false);
                results.setMessage("用户id为空");
                callBack.onFailed(results);
            }
            return;
        }

        PwrBaseUser localUser = PwrBaseUserDb.getInstance().getUserById(baseUserId);
        long updateTime = (localUser != null ? localUser.getUpdateTime() : 0);
        long timeNow = System.currentTimeMillis();

        // When refetching, the caller's callback goes straight to the server call, so on success
        // it receives the server's list as is, which can be null when the response holds no users.
        if (localUser == null || (timeNow - updateTime) > ONE_HOUR_INTERVAL) {
            List<String> baseUserIds = new ArrayList<>();
            baseUserIds.add(baseUserId);
            getUsersFromServer(authorize, baseUserIds, callBack);
        } else {
            // A fresh local hit answers synchronously on the calling thread with a one-element
            // list and makes no network call.
            if (callBack != null) {
                List<PwrBaseUser> pwrBaseUsers = new ArrayList<>();
                pwrBaseUsers.add(localUser);
                results.setObject(pwrBaseUsers);
                callBack.onSuccess(results);
            }
        }
    }

    /**
     * 先判断本地保存的基础用户，是否需要调接口
     * 如果需要调用接口，则走接口后拿回数据后再存入本地
     * 如果不需要调用接口，则直接返回本地数据
     *
     * @param baseUserIdSet 基础用户id的set
     * @param isBackAll     是否同时返回本地未过期的用户
     */
    public static void getUsersByCheckTime(final String authorize, Set<String> baseUserIdSet, final boolean isBackAll, final PwrCommonCallBack callBack) {
        PwrResults results = new PwrResults(true);
        if (PwrValidateUtil.isEmpty(baseUserIdSet)) {
            if (callBack != null) {
                results.setSuccess(false);
                results.setMessage("用户id为空");
                callBack.onFailed(results);
            }
            return;
        }
        // Copied so that removeAll below never changes the caller's set; by the end it holds only
        // the IDs that are missing locally or expired.
        final Set<String> pendingBaseUserIds = new HashSet<>(baseUserIdSet);
        // Starts as all local users and has the expired ones removed, leaving the fresh users that
        // isBackAll may append to the server result.
        final List<PwrBaseUser> existUsers = new ArrayList<>();
        List<PwrBaseUser> localUsers = new ArrayList<>();
        Map<String, PwrBaseUser> localUserMap = PwrBaseUserDb.getInstance().getUserMap(baseUserIdSet.toArray(new String[0]));
        if (localUserMap == null || localUserMap.isEmpty()) {//本地没数据
            /**
             * 1、pendingBaseUserIds有值
             * 2、existUsers为空，
             * 3、localUsers为空
             */
        } else {//本地有数据
            // Trimmed in the loop below, so it ends up holding only the IDs of fresh cached users.
            Set<String> existUserIds = localUserMap.keySet();
            existUsers.addAll(localUserMap.values());
            // The loop iterates this copy while removing from existUsers, so the list being
            // iterated is never modified.
            localUsers = new ArrayList<>(existUsers);
            long timeNow = System.currentTimeMillis();
            if (!PwrValidateUtil.isEmpty(localUsers)) {
                for (PwrBaseUser item : localUsers) {
                    long cacheTime = (item != null ? item.getUpdateTime() : 0);
                    if (item == null || (timeNow - cacheTime) > ONE_HOUR_INTERVAL) {//判断缓存是否过期
                        existUsers.remove(item);
                        existUserIds.remove(item == null ? null : item.getBaseUserId());
                    }
                }
            }
            // 剩下未过期的用户不需要再请求
            if (!PwrValidateUtil.isEmpty(existUserIds)) {
                // Example: a request for {a, b, c}, where a is fresh, b is older than an hour and
                // c is absent locally, leaves pending {b, c} and existUsers [a].
                pendingBaseUserIds.removeAll(existUserIds);
            }
        }
        // Every requested ID is cached and fresh, so the callback fires synchronously with no
        // request; with isBackAll false the success result carries an empty list.
        if (PwrValidateUtil.isEmpty(pendingBaseUserIds)) {//没有需要网络请求的
            if (callBack != null) {
                List<PwrBaseUser> pwrBaseUsers = new ArrayList<>();
                /**
                 * localUsers有值还得根据参数isBackAll判断是否需要回调出去
                 */
                if (isBackAll && !PwrValidateUtil.isEmpty(localUsers)) {
                    pwrBaseUsers.addAll(localUsers);
                }
                results.setObject(pwrBaseUsers);
                callBack.onSuccess(results);
            }
            return;
        }

        PWRLogUtil.debug(TAG, "需要请求用户接口的ids：" + pendingBaseUserIds);
        // Only the pending IDs are fetched. The wrapper callback merges the results before they
        // reach the caller, and failures pass through unchanged.
        getUsersFromServer(authorize, new ArrayList<>(pendingBaseUserIds), new PwrCommonCallBack() {
            @Override
            public void onFailed(PwrResults result) {
                if (callBack != null) {
                    callBack.onFailed(result);
                }
            }

            @Override
            public void onSuccess(PwrResults result) {
                if (callBack != null) {
                    List<PwrBaseUser> list = (List<PwrBaseUser>) result.getObject();
                    // The server result can carry a null list when the response holds no users, so
                    // it is replaced with an empty list before merging.
                    if (list == null) {
                        list = new ArrayList<>();
                    }
                    // 需要时把本地未过期的用户一并返回
                    if (isBackAll && !PwrValidateUtil.isEmpty(existUsers)) {
                        list.addAll(existUsers);
                    }
                    result.setObject(list);
                    callBack.onSuccess(result);
                }
            }
        });
    }

    /**
     * 通过接口获取基础用户
     */
    public static void getUsersFromServer(String authorize, List<String> baseUserIds, final PwrCommonCallBack callBack) {
        final PwrResults results = new PwrResults(true);
        // A null or empty list fails before any network call is made.
        if (PwrValidateUtil.isEmpty(baseUserIds)) {
            if (callBack != null) {
                results.setSuccess(false);
                results.setMessage("id为空");
                callBack.onFailed(results);
            }
            return;
        }
        // Joins the IDs into one comma-separated parameter: [a, b] first builds a,b, and then the
        // trailing comma is removed.
        StringBuilder ids = new StringBuilder();
        for (String id : baseUserIds) {
            ids.append(id);
            ids.append(",");
        }
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
        }
        PWRBaseApiService service = PWRBaseHttpUtil.getUcApiService(PWRBaseApiService.class);
        Observable<PWRBaseResponse<JSONObject>> observable = service.getBaseUsers(authorize, ids.toString());
        // The request runs on an IO scheduler and both callbacks run on the Android main thread,
        // so the database write and the caller's callback happen there as well.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PWRBaseObserver<JSONObject>() {
                    @Override
                    public void onSuccess(PWRBaseResponse<JSONObject> value) throws Exception {
                        JSONObject data = value.getData();
                        // A response with empty data is reported as a failure rather than as an
                        // empty success.
                        if (PwrValidateUtil.isEmpty(data)) {
                            if (callBack != null) {
                                results.setSuccess(false);
                                results.setMessage("服务器返回数据错误");
                                callBack.onFailed(results);
                            }
                            return;
                        }
                        //解析
                        List<PwrBaseUser> pwrBaseUsers = dealUserList(data);
                        // Users are saved before the callback, so a lookup made from inside the
                        // callback already sees them as fresh. A null or empty parse result skips
                        // the write but is still reported as success.
                        if (!PwrValidateUtil.isEmpty(pwrBaseUsers)) {//存入数据库
                            PwrBaseUserDb.getInstance().addOrUpdateBatch(pwrBaseUsers);
                        }
                        if (callBack != null) {
                            results.setObject(pwrBaseUsers);
                            callBack.onSuccess(results);
                        }
                    }

                    @Override
                    public void onError(PWRHttpExceptionHandle.ResponseException e) {
                        if (callBack != null) {
                            results.setSuccess(false);
                            results.setMessage(e.message);
                            callBack.onFailed(results);
                        }
                    }
                });
    }

    /**
     * 处理数据
     */
    private static List<PwrBaseUser> dealUserList(JSONObject data) {
        if (data == null) {
            return null;
        }
        // Users come from the baseUserList array; a missing or empty array returns null rather
        // than an empty list.
        JSONArray baseUserArray = data.getJSONArray("baseUserList");
        if (PwrValidateUtil.isEmpty(baseUserArray)) {
            return null;
        }
        List<PwrBaseUser> list = new ArrayList<>();
        // One timestamp taken before the loop is shared by every parsed user, so the whole batch
        // expires together one hour later.
        long timeNow = System.currentTimeMillis();
        for (int i = 0; i < baseUserArray.size(); i++) {
            JSONObject item = baseUserArray.getJSONObject(i);
            // Null entries in the array are skipped, so the result can be shorter than the array.
            if (item == null) {
                continue;
            }
            PwrBaseUser pwrBaseUser = new PwrBaseUser();
            pwrBaseUser.setBaseUserId(PwrJsonUtil.getNotNullString(item, "baseUserId"));
            pwrBaseUser.setName(PwrJsonUtil.getNotNullString(item, "name"));
            pwrBaseUser.setIcon(PwrJsonUtil.getNotNullString(item, "icon"));
            pwrBaseUser.setUnitName(PwrJsonUtil.getNotNullString(item, "unitName"));
            pwrBaseUser.setDeptName(PwrJsonUtil.getNotNullString(item, "deptName"));
            pwrBaseUser.setClassName(PwrJsonUtil.getNotNullString(item, "className"));
            pwrBaseUser.setStudentName(PwrJsonUtil.getNotNullString(item, "studentName"));
            pwrBaseUser.setDutyName(PwrJsonUtil.getNotNullString(item, "dutyName"));
            pwrBaseUser.setUpdateTime(timeNow);
            list.add(pwrBaseUser);
        }
        return list;
    }

}
