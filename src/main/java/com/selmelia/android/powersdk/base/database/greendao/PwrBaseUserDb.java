/*
 * Keeps one lazily built accessor for PwrBaseUser rows, looked up by base user id, with inserts,
 * upserts, updates and id queries. Null or empty input returns 0, null or nothing without touching
 * the database. Each call takes the DAO from the session PwrDbManager currently supplies.
 * getUserMap deduplicates ids and delegates to getUserList, which runs one IN query per part from
 * PwrStringUtils.splitListForSql, then indexes the combined rows by id.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrBaseUser;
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

public class PwrBaseUserDb {

    /**
     * Declared volatile so the double-checked lock in getInstance never hands out a half-built
     * instance.
     */
    private static volatile PwrBaseUserDb mInstance = null;

    public static PwrBaseUserDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrBaseUserDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrBaseUserDb();
                }
            }
        }
        return mInstance;
    }

    private PwrBaseUserDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrBaseUserDao();
    }

    public long addUser(PwrBaseUser pwrBaseUser) {
        if (pwrBaseUser == null) {
            return 0;
        }

        // Returns the row id assigned by the insert; 0 only signals the null case above.
        return getDao().insert(pwrBaseUser);
    }

    public void addBatchUser(List<PwrBaseUser> pwrBaseUsers) {
        if (PwrValidateUtil.isEmpty(pwrBaseUsers)) {
            return;
        }

        getDao().insertInTx(pwrBaseUsers);
    }

    public void addOrUpdateBatch(List<PwrBaseUser> pwrBaseUsers) {
        if (PwrValidateUtil.isEmpty(pwrBaseUsers)) {
            return;
        }

        // Whole list is written in one transaction, replacing rows with matching keys and adding
        // the rest.
        getDao().insertOrReplaceInTx(pwrBaseUsers);
    }

    public PwrBaseUser getUserById(String personId) {
        if (PwrValidateUtil.isBlank(personId)) {
            return null;
        }

        // Gives null when no row has this id and throws when several do.
        return getDao().queryBuilder().where(PwrBaseUserDao.Properties.BaseUserId.eq(personId)).unique();
    }

    public List<PwrBaseUser> getUserList(Set<String> personIds, boolean needOrder) {
        if (PwrValidateUtil.isEmpty(personIds)) {
            return null;
        }

        List<String> privFunIdList = new ArrayList<>(personIds);
        List<List<String>> statusParts = PwrStringUtils.splitListForSql(privFunIdList);
        // A null split result is passed on as null, the same as empty input.
        if (statusParts == null) {
            return null;
        }

        List<PwrBaseUser> pwrBaseUsers = new ArrayList<>();
        List<PwrBaseUser> tmpPwrBaseUsers = null;
        QueryBuilder<PwrBaseUser> queryBuilder = null;
        // One query per part; rows from all parts are appended in part order, and ordering by name
        // applies within a part only.
        for (List<String> tmpPrivFunIdList : statusParts) {
            queryBuilder = getDao().queryBuilder().where(PwrBaseUserDao.Properties.BaseUserId.in(tmpPrivFunIdList));
            if (needOrder) {
                queryBuilder.orderAsc(PwrBaseUserDao.Properties.Name);
            }
            tmpPwrBaseUsers = queryBuilder.list();
            if (tmpPwrBaseUsers != null) {
                pwrBaseUsers.addAll(tmpPwrBaseUsers);
            }
        }

        return pwrBaseUsers;
    }

    public Map<String, PwrBaseUser> getUserMap(String... personIds) {
        if (PwrValidateUtil.isEmpty(personIds)) {
            return null;
        }

        // Builds a set from the varargs, so ids such as "7", "7" are queried once.
        List<PwrBaseUser> pwrBaseUsers = getUserList(new HashSet<>(Arrays.asList(personIds)), false);
        if (PwrValidateUtil.isEmpty(pwrBaseUsers)) {
            return null;
        }

        Map<String, PwrBaseUser> pwrBaseUserMap = new HashMap<>();
        for (PwrBaseUser pwrBaseUser : pwrBaseUsers) {
            // Later rows overwrite earlier ones that share a base user id.
            pwrBaseUserMap.put(pwrBaseUser.getBaseUserId(), pwrBaseUser);
        }

        return pwrBaseUserMap;
    }

    public void updateUser(PwrBaseUser pwrBaseUser) {
        if (pwrBaseUser == null) {
            return;
        }

        // Updates by primary key; an entity without a stored key cannot be matched.
        getDao().update(pwrBaseUser);
    }

    public void updateUserList(List<PwrBaseUser> pwrBaseUsers) {
        if (PwrValidateUtil.isEmpty(pwrBaseUsers)) {
            return;
        }

        // All updates run in one transaction, so a failure leaves none of them applied.
        getDao().updateInTx(pwrBaseUsers);
    }

}
