/*
 * Keeps per-owner second-level tag rows through a lazily created singleton using the DAO from
 * PwrDbManager. It can list an owner's tags, optionally ordered by DisplayOrder, replace-insert a
 * batch, delete all of an owner's tags, and look up tags by code. The code lookup splits the code
 * set for chunked IN queries and returns a map keyed by code.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrSecondTag;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class PwrSecondTagDb {
    private static volatile PwrSecondTagDb mInstance;

    public static PwrSecondTagDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrSecondTagDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrSecondTagDb();
                }
            }
        }

        return mInstance;
    }

    private PwrSecondTagDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrSecondTagDao();
    }

    public List<PwrSecondTag> getSecondTagByOwnerId(String ownerId, boolean isSort) {
        if (PwrValidateUtil.isBlank(ownerId)) {
            return null;
        }

        QueryBuilder<PwrSecondTag> queryBuilder = getDao().queryBuilder().where(PwrSecondTagDao.Properties.OwnerId.eq(ownerId));
        if (isSort) {
            // Sorting is ascending by DisplayOrder; without isSort the row order is whatever the
            // database returns.
            return queryBuilder.orderAsc(PwrSecondTagDao.Properties.DisplayOrder).list();
        }

        return queryBuilder.list();
    }

    public void deleteByOwnerId(String ownerId) {
        if (PwrValidateUtil.isBlank(ownerId)) {
            return;
        }

        // Loads the owner's rows unsorted, then deletes them all in one transaction; blank ownerId
        // or no rows does nothing.
        List<PwrSecondTag> pwrSecondTagList = getSecondTagByOwnerId(ownerId, false);
        if (PwrValidateUtil.isEmpty(pwrSecondTagList)) {
            return;
        }

        getDao().deleteInTx(pwrSecondTagList);
    }

    public void addBatch(List<PwrSecondTag> pwrSecondTagList) {
        if (PwrValidateUtil.isEmpty(pwrSecondTagList)) {
            return;
        }

        // Existing rows with the same key are replaced, and the whole batch is written in one
        // transaction.
        getDao().insertOrReplaceInTx(pwrSecondTagList);
    }

    public Map<String, PwrSecondTag> getSecondTagMapByCodes(String ownerId, Set<String> secondTagCodeSet) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(secondTagCodeSet)) {
            return null;
        }

        // Codes are split into chunks so each IN query stays within the size chosen by
        // splitListForSql. A null result returns null.
        List<List<String>> splitList = PwrStringUtils.splitListForSql(new ArrayList<>(secondTagCodeSet));
        if (splitList == null) {
            return null;
        }

        List<PwrSecondTag> pwrSecondTagList = new ArrayList<>();
        for (List<String> codeList : splitList) {
            List<PwrSecondTag> subList = getDao().queryBuilder().where(PwrSecondTagDao.Properties.OwnerId.eq(ownerId), PwrSecondTagDao.Properties.Code.in(codeList)).list();
            if (subList != null) {
                pwrSecondTagList.addAll(subList);
            }
        }
        if (PwrValidateUtil.isEmpty(pwrSecondTagList)) {
            // Null is returned rather than an empty map when no code matches.
            return null;
        }

        Map<String, PwrSecondTag> secondTagMap = new HashMap<>();
        for (PwrSecondTag pwrSecondTag : pwrSecondTagList) {
            // If two rows share a code, the one listed later overwrites the earlier one in the
            // map.
            secondTagMap.put(pwrSecondTag.getCode(), pwrSecondTag);
        }

        return secondTagMap;
    }
}
