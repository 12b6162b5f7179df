/*
 * Checks whether an owner has muted a given session and removes such a mark, through a lazily
 * created singleton. Each call fetches PwrForbiddenDao from PwrDbManager and queries
 * PWR_FORBIDDEN. Both methods match all three of owner, session and session type.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrForbidden;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.List;

/**
 * Muted (no-alert) sessions of an owner, one row per (ownerId, sessionId, sessionType).
 */
public class PwrForbiddenDb {

    /**
     * volatile makes a thread that sees the field set also see the fully built object under the
     * double-checked locking below.
     */
    private static volatile PwrForbiddenDb mInstance;

    public static PwrForbiddenDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrForbiddenDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrForbiddenDb();
                }
            }
        }
        return mInstance;
    }

    private PwrForbiddenDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrForbiddenDao();
    }

    /**
     * True when the session is muted for the owner.
     */
    public boolean existData(String ownerId, String sessionId, int sessionType) {
        // A blank owner or session id returns false before any query runs.
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId)) {
            return false;
        }
        return getDao().queryBuilder()
            .where(PwrForbiddenDao.Properties.OwnerId.eq(ownerId), PwrForbiddenDao.Properties.SessionId.eq(sessionId),
                PwrForbiddenDao.Properties.SessionType.eq(sessionType))
            .count() > 0;
    }

    public void deleteSingleData(String ownerId, String sessionId, int sessionType) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId)) {
            return;
        }
        // The unique index over these three columns allows only one row with the same three
        // values, so the list holds zero or one entity.
        List<PwrForbidden> list = getDao().queryBuilder()
            .where(PwrForbiddenDao.Properties.OwnerId.eq(ownerId), PwrForbiddenDao.Properties.SessionId.eq(sessionId),
                PwrForbiddenDao.Properties.SessionType.eq(sessionType))
            .list();
        if (PwrValidateUtil.isEmpty(list)) {
            return;
        }
        // Deletes the matched entities inside one transaction.
        getDao().deleteInTx(list);
    }
}
