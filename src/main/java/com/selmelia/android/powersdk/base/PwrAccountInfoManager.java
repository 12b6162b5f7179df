/*
 * Keeps contact records in a local database and refreshes them from the server once they are over
 * an hour old. needRequestUser and the CheckTime methods treat a record as fresh when now minus
 * its updateTime is at most ONE_HOUR_INTERVAL. Missing or stale ids go to getUsersFromServer,
 * which sends one request on the io scheduler, parses the reply with dealUserList, stamps every
 * record with the current time, writes the batch back, and reports on the main thread. Callbacks
 * receive a PwrResults whose object is a List of PwrAccountInfo. clearUserCacheTime zeroes a stamp
 * so that the next check fetches that record again.
 */
package com.selmelia.android.powersdk.base;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.database.greendao.PwrAccountInfoDb;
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
 * 用户（联系人）信息管理类
 */
public class PwrAccountInfoManager {

    /**
     * Tag used for the debug log of ids that need a request.
     */
    private static final String TAG = PwrAccountInfoManager.class.getSimpleName();

    //每一个小时向服务器请求重新用户接口，更新用户缓存
    public static final long ONE_HOUR_INTERVAL = 3600 * 1000L;

    /**
     * 判断是否需要向服务器请求用户数据
     *
     * @param account
     * @return
     */

    public static boolean needRequestUser(PwrAccountInfo account) {
        // With no record there is nothing to check, so a request is needed.
        if (account == null) {
            return true;
        }
        long now = System.currentTimeMillis();
        long updateTime = account.getUpdateTime();
        // The bound is inclusive: a record exactly 3,600,000 ms old is still fresh, while one
        // 3,600,001 ms old triggers a request. A future updateTime gives a negative age and counts
        // as fresh.
        if (now - updateTime <= ONE_HOUR_INTERVAL) {
            return false;
        }
        return true;
    }

    /**
     * 列表中的用户信息从本地数据库查询
     *
     * @param personIds
     * @return
     */
    public static List<PwrAccountInfo> getLocalUserList(Set<String> personIds) {
        // Null or empty input returns null, not an empty list.
        if (PwrValidateUtil.isEmpty(personIds)) {
            return null;
        }

        List<PwrAccountInfo> uesrs = PwrAccountInfoDb.getInstance().getUserList(personIds, false);
        return uesrs;
    }

    public static PwrAccountInfo getLocalUser(String personId) {
        // A blank id returns null without a database read.
        if (PwrValidateUtil.isBlank(personId)) {
            return null;
        }

        PwrAccountInfo user = PwrAccountInfoDb.getInstance().getUserById(personId);
        return user;
    }
    
    public static void clearUserCacheTime(String personId) {
        if (PwrValidateUtil.isBlank(personId)) {
            return;
        }
        PwrAccountInfo user = PwrAccountInfoDb.getInstance().getUserById(personId);
        if (user == null) {
            return;
        }
        // With a stamp of 0, now minus 0 is far beyond one hour, so the next time check treats
        // this record as stale.
        user.setUpdateTime(0);
        PwrAccountInfoDb.getInstance().updateUser(user);
    }
    /**
     * 用户从本地数据库中获取，若个别数据超过一个小时则从服务器中重新请求
     *
     * @param personId
     * @param callBack
     */
    public static void getUserByCheckTime(String token, String personId, PwrCommonCallBack callBack) {
        // Starts as a success and is switched to failure only on the blank-id path.
        PwrResults rlt = new PwrResults(true);
        if (PwrValidateUtil.isBlank(personId)) {
            // With a null callback, a validation failure returns silently.
            if (callBack != null) {
                rlt.setSuccess(false);
                rlt.setMessage("用户id为空");
                callBack.onFailed(rlt);
            }
            return;
        }
        PwrAccountInfo user = PwrAccountInfoDb.getInstance().getUserById(personId);
        long updateTime = user != null ? user.getUpdateTime() : 0L;
        long now = System.currentTimeMillis();
        // A stale or missing record hands the caller's callback straight to getUsersFromServer.
        // The caller then gets the server list or the server's failure, not the cached copy.
        if (user == null || now - updateTime > ONE_HOUR_INTERVAL) {//从服务器请求
            List<String> personIds = new ArrayList<String>();
            personIds.add(personId);
            getUsersFromServer(token, personIds, callBack);
        } else {
            // A fresh record is returned as a one-element list with no network call.
            if (callBack != null) {
                List<PwrAccountInfo> users = new ArrayList<PwrAccountInfo>();
                users.add(user);
                rlt.setObject(users);
                callBack.onSuccess(rlt);
            }
        }
    }

    /**
     * 用户从本地数据库中获取，若个别数据超过一个小时则从服务器中重新请求
     *
     * @param personIdSet
     * @param isBackAll   是否连同本地有效缓存的用户一起返回
     * @param callBack
     */
    public static void getUsersByCheckTime(String token, Set<String> personIdSet, final boolean isBackAll,
        final PwrCommonCallBack callBack) {
        PwrResults rlt = new PwrResults(true);
        if (PwrValidateUtil.isEmpty(personIdSet)) {
            if (callBack != null) {
                rlt.setSuccess(false);
                rlt.setMessage("用户id为空");
                callBack.onFailed(rlt);
            }
            return;
        }

        // A copy, so the caller's set is not changed. It starts with every id and loses each id
        // that has a fresh local record.
        final Set<String> requestIdSet = new HashSet<String>(personIdSet);
        final List<PwrAccountInfo> existUsers = new ArrayList<PwrAccountInfo>();
        List<PwrAccountInfo> localUserList = new ArrayList<>();
        Map<String, PwrAccountInfo> localUserMap =
            PwrAccountInfoDb.getInstance().getUserMap(personIdSet.toArray(new String[] {}));
        if (localUserMap != null && !localUserMap.isEmpty()) {
            // This is the map's key view, so removing a key here also removes it from the map.
            // After the loop it holds only the ids of fresh records.
            Set<String> localUserKeySet = localUserMap.keySet();
            existUsers.addAll(localUserMap.values());
            // A snapshot of every cached record, stale ones included. The loop iterates this
            // snapshot so that it can remove entries from existUsers.
            localUserList = new ArrayList<>(existUsers);

            long now = System.currentTimeMillis();

            if (!PwrValidateUtil.isEmpty(localUserList)) {
                for (PwrAccountInfo account : localUserList) {
                    long updateTime = account != null ? account.getUpdateTime() : 0L;
                    // Example: ids {a,b,c}, where a is fresh, b is stale and c is not cached. The
                    // map holds {a,b}, b is dropped from existUsers and the key set, and
                    // requestIdSet becomes {a,b,c} minus {a}, which is {b,c}.
                    if (account == null || now - updateTime > ONE_HOUR_INTERVAL) {// 需要从服务器更新数据
                        existUsers.remove(account);
                        localUserKeySet.remove(account == null ? null : account.getUserId());
                    }
                }
            }

            if (!PwrValidateUtil.isEmpty(localUserKeySet)) {
                requestIdSet.removeAll(localUserKeySet);
            }
        }

        // Every id was fresh. Cached records come back only when isBackAll is true, and otherwise
        // the success carries an empty list.
        if (PwrValidateUtil.isEmpty(requestIdSet)) {
            if (callBack != null) {
                List<PwrAccountInfo> returnList = new ArrayList<PwrAccountInfo>();
                if (isBackAll && !PwrValidateUtil.isEmpty(localUserList)) {
                    returnList.addAll(localUserList);
                }
                rlt.setObject(returnList);
                callBack.onSuccess(rlt);
            }
        } else {
            PWRLogUtil.debug(TAG, "需要请求用户接口的ids：" + requestIdSet);
            getUsersFromServer(token, new ArrayList<String>(requestIdSet), new PwrCommonCallBack() {
                @Override
                public void onSuccess(PwrResults result) {
                    if (callBack != null) {
                        // The server's list is extended in place with the fresh cached records
                        // when isBackAll is true. Stale cached copies are not included because
                        // they were removed from existUsers.
                        List<PwrAccountInfo> returnList = (List<PwrAccountInfo>)result.getObject();
                        if (returnList == null) {
                            returnList = new ArrayList<PwrAccountInfo>();
                        }
                        if (isBackAll && !PwrValidateUtil.isEmpty(existUsers)) {
                            returnList.addAll(existUsers);
                        }
                        rlt.setObject(returnList);
                        callBack.onSuccess(rlt);
                    }
                }

                @Override
                public void onFailed(PwrResults result) {
                    // The failure is forwarded using the server call's own result object, not rlt.
                    if (callBack != null) {
                        callBack.onFailed(result);
                    }
                }
            });
        }
    }

    /**
     * 从服务器中获取用户并更新本地缓存，此方法不会比对缓存时间
     *
     * @param personIdSet
     * @param callBack
     */
    public static void getUsersFromServer(String token, List<String> personIdSet, final PwrCommonCallBack callBack) {
        final PwrResults rlt = new PwrResults(true);
        if (PwrValidateUtil.isEmpty(personIdSet)) {
            if (callBack != null) {
                rlt.setSuccess(false);
                rlt.setMessage("id为空");
                callBack.onFailed(rlt);
            }
            return;
        }
        // Ids are joined with commas, and the trailing comma is deleted, so ["a","b"] becomes
        // "a,b".
        StringBuilder idString = new StringBuilder();
        for (String id : personIdSet) {
            idString.append(id);
            idString.append(",");
        }
        if (idString.length() > 0) {
            idString.deleteCharAt(idString.length() - 1);
        }

        PWRBaseApiService baseApi = PWRBaseHttpUtil.getUcApiService(PWRBaseApiService.class);
        Observable<PWRBaseResponse<JSONArray>> accountObservable = baseApi.getAccountInfo(token, idString.toString());
        // The request runs on the io scheduler. onSuccess and onError, including the database
        // write below, run on the Android main thread.
        accountObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(new PWRBaseObserver<JSONArray>() {
                @Override
                public void onSuccess(PWRBaseResponse<JSONArray> result) throws Exception {
                    JSONArray array = result.getData();
                    // An empty or missing data array is reported as a failure, not as an empty
                    // success.
                    if (PwrValidateUtil.isEmpty(array)) {
                        if (callBack != null) {
                            rlt.setSuccess(false);
                            rlt.setMessage("服务器返回数据错误");
                            callBack.onFailed(rlt);
                        }
                        return;
                    }

                    List<PwrAccountInfo> accountList = dealUserList(array);
                    // If every entry was null, the list is empty and nothing is written, but the
                    // callback still reports success with that empty list.
                    if (!PwrValidateUtil.isEmpty(accountList)) {
                        PwrAccountInfoDb.getInstance().addOrUpdateBatch(accountList);
                    }

                    if (callBack != null) {
                        rlt.setObject(accountList);
                        callBack.onSuccess(rlt);
                    }
                }

                @Override
                public void onError(PWRHttpExceptionHandle.ResponseException e) {
                    if (callBack != null) {
                        rlt.setSuccess(false);
                        rlt.setMessage(e.message);
                        callBack.onFailed(rlt);
                    }
                }

            });
    }

    /**
     * Turns each non-null JSON object into an account holding its id, name, imgPath and pinyin,
     * each read through getNotNullString. Every account gets the same timestamp, taken once before
     * the loop, which starts its one-hour freshness window. Empty input returns null.
     */
    private static List<PwrAccountInfo> dealUserList(com.alibaba.fastjson.JSONArray array) {
        if (PwrValidateUtil.isEmpty(array)) {
            return null;
        }

        List<PwrAccountInfo> accountList = new ArrayList<PwrAccountInfo>();
        long updateTime = System.currentTimeMillis();
        for (int i = 0; i < array.size(); i++) {
            JSONObject jsonObject = array.getJSONObject(i);
            if (jsonObject == null) {
                continue;
            }
            PwrAccountInfo account = new PwrAccountInfo();
            account.setUserId(PwrJsonUtil.getNotNullString(jsonObject, "id"));
            account.setName(PwrJsonUtil.getNotNullString(jsonObject, "name"));
            account.setImgPath(PwrJsonUtil.getNotNullString(jsonObject, "imgPath"));
            account.setPinyin(PwrJsonUtil.getNotNullString(jsonObject, "pinyin"));
            account.setUpdateTime(updateTime);
            accountList.add(account);
        }
        return accountList;
    }

}
