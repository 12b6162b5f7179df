/*
 * Wraps the account-info DAO in a lazily created singleton that inserts, upserts, updates and
 * looks up PwrAccountInfo rows by user id. Null or empty input returns 0, null or nothing before
 * any database call. Each method fetches the DAO from PwrDbManager's current session. Bulk lookups
 * split the id set into parts, run one IN query per part and concatenate the results; getUserMap
 * builds on getUserList.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrAccountInfo;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class PwrAccountInfoDb {

    /**
     * volatile makes the fully constructed instance visible to threads that read it outside the
     * lock in getInstance.
     */
    private static volatile PwrAccountInfoDb mInstance = null;

    public static PwrAccountInfoDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrAccountInfoDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrAccountInfoDb();
                }
            }
        }
        return mInstance;
    }

    private PwrAccountInfoDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrAccountInfoDao();
    }

    public long addUser(PwrAccountInfo pwrAccountInfo) {
        if (pwrAccountInfo == null) {
            return 0;
        }

        // greenDAO's insert returns the new row id. A row whose key already exists makes it throw,
        // unlike the replace used in addOrUpdateBatch.
        return getDao().insert(pwrAccountInfo);
    }

    public void addBatchUser(List<PwrAccountInfo> pwrAccountInfos) {
        if (PwrValidateUtil.isEmpty(pwrAccountInfos)) {
            return;
        }

        getDao().insertInTx(pwrAccountInfos);
    }

    public void addOrUpdateBatch(List<PwrAccountInfo> pwrAccountInfos) {
        if (PwrValidateUtil.isEmpty(pwrAccountInfos)) {
            return;
        }

        // Runs INSERT OR REPLACE in one transaction: rows whose key exists are replaced and the
        // others are added, while a failure rolls back the whole batch.
        getDao().insertOrReplaceInTx(pwrAccountInfos);
    }

    public PwrAccountInfo getUserById(String personId) {
        if (PwrValidateUtil.isBlank(personId)) {
            return null;
        }

        // unique returns null when no row matches and throws if more than one row has this user
        // id.
        return getDao().queryBuilder().where(PwrAccountInfoDao.Properties.UserId.eq(personId)).unique();
    }

    public List<PwrAccountInfo> getUserList(Set<String> personIds, boolean needOrder) {
        if (PwrValidateUtil.isEmpty(personIds)) {
            return null;
        }

        List<String> privFunIdList = new ArrayList<>(personIds);
        List<List<String>> statusParts = PwrStringUtils.splitListForSql(privFunIdList);
        if (statusParts == null) {
            return null;
        }

        List<PwrAccountInfo> pwrAccountInfos = new ArrayList<>();
        List<PwrAccountInfo> tmpPwrAccountInfos = null;
        QueryBuilder<PwrAccountInfo> queryBuilder = null;
        // needOrder sorts by name only within each part. With parts [a, b] and [c], the result is
        // the sorted rows for a and b followed by the row for c, so the whole list is not globally
        // ordered.
        for (List<String> tmpPrivFunIdList : statusParts) {
            queryBuilder = getDao().queryBuilder().where(PwrAccountInfoDao.Properties.UserId.in(tmpPrivFunIdList));
            if (needOrder) {
                queryBuilder.orderAsc(PwrAccountInfoDao.Properties.Name);
            }
            tmpPwrAccountInfos = queryBuilder.list();
            if (tmpPwrAccountInfos != null) {
                pwrAccountInfos.addAll(tmpPwrAccountInfos);
            }
        }

        return pwrAccountInfos;
    }

    public Map<String, PwrAccountInfo> getUserMap(String... personIds) {
        if (PwrValidateUtil.isEmpty(personIds)) {
            return null;
        }

        // The HashSet drops repeated ids, and no order is requested because the map ignores it.
        List<PwrAccountInfo> pwrAccountInfos = getUserList(new HashSet<>(Arrays.asList(personIds)), false);
        // No matching rows yields null, not an empty map.
        if (PwrValidateUtil.isEmpty(pwrAccountInfos)) {
            return null;
        }

        Map<String, PwrAccountInfo> pwrAccountInfoMap = new HashMap<>();
        for (PwrAccountInfo pwrAccountInfo : pwrAccountInfos) {
            // Keyed by user id, so if two rows shared an id the later one would overwrite the
            // earlier.
            pwrAccountInfoMap.put(pwrAccountInfo.getUserId(), pwrAccountInfo);
        }

        return pwrAccountInfoMap;
    }

    public void updateUser(PwrAccountInfo pwrAccountInfo) {
        if (pwrAccountInfo == null) {
            return;
        }

        // update matches the row by the entity's primary key, so the object must carry the key of
        // a stored row.
        getDao().update(pwrAccountInfo);
    }

    public void updateUserList(List<PwrAccountInfo> pwrAccountInfos) {
        if (PwrValidateUtil.isEmpty(pwrAccountInfos)) {
            return;
        }

        getDao().updateInTx(pwrAccountInfos);
    }

}
