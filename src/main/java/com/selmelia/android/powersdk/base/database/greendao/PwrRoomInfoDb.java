/*
 * Gives one process-wide access point for room rows, filtered by environment and owner. Each
 * method fetches the DAO anew from PwrDbManager's session. Blank ids end a call early. Writes use
 * insert-or-replace, so the unique (env, owner, room) index replaces an existing room instead of
 * adding a second one.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrRoomInfo;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * Group-chat rooms of an owner in an environment, one row per (envId, ownerId, roomId).
 */
public class PwrRoomInfoDb {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile PwrRoomInfoDb mInstance;

    public static PwrRoomInfoDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrRoomInfoDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrRoomInfoDb();
                }
            }
        }
        return mInstance;
    }

    private PwrRoomInfoDao getDao() {
        // Looked up on every call instead of cached, so it always uses the session PwrDbManager
        // currently holds.
        return PwrDbManager.getInstance().getDaoSession().getPwrRoomInfoDao();
    }

    /**
     * The unique index on (ENV_ID, OWNER_ID, ROOM_ID) makes a stored room be replaced.
     */
    public void addOrUpdate(PwrRoomInfo roomInfo) {
        // A null room is ignored without any error.
        if (roomInfo == null) {
            return;
        }
        // INSERT OR REPLACE: on a unique-index conflict SQLite deletes the old row and inserts
        // this one, which gets a fresh `_id` when its id is null.
        getDao().insertOrReplace(roomInfo);
    }

    public void addOrUpdateBatch(List<PwrRoomInfo> roomInfos) {
        if (PwrValidateUtil.isEmpty(roomInfos)) {
            return;
        }
        // All rows are written in one transaction.
        getDao().insertOrReplaceInTx(roomInfos);
    }

    /**
     * With needOrder the newest room (by time) comes first.
     */
    public List<PwrRoomInfo> getRoomByOwnerId(String envId, String ownerId, boolean needOrder) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(ownerId)) {
            // Returns null, not an empty list, when either id is blank; callers must handle null.
            return null;
        }
        QueryBuilder<PwrRoomInfo> queryBuilder = getDao().queryBuilder()
            .where(PwrRoomInfoDao.Properties.EnvId.eq(envId), PwrRoomInfoDao.Properties.OwnerId.eq(ownerId));
        if (needOrder) {
            // Without needOrder, rows come back in no guaranteed order.
            queryBuilder.orderDesc(PwrRoomInfoDao.Properties.Time);
        }
        return queryBuilder.list();
    }

    public void deleteRoomById(String envId, String ownerId, String roomId) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(roomId)) {
            return;
        }
        // Matching all three non-blank columns finds at most one row because of the unique index.
        List<PwrRoomInfo> list = getDao().queryBuilder()
            .where(PwrRoomInfoDao.Properties.EnvId.eq(envId), PwrRoomInfoDao.Properties.OwnerId.eq(ownerId),
                PwrRoomInfoDao.Properties.RoomId.eq(roomId))
            .list();
        if (PwrValidateUtil.isEmpty(list)) {
            return;
        }
        getDao().deleteInTx(list);
    }

    public void deleteRoomByOwnerId(String envId, String ownerId) {
        // The blank-id check inside getRoomByOwnerId guards this method too.
        List<PwrRoomInfo> list = getRoomByOwnerId(envId, ownerId, false);
        if (PwrValidateUtil.isEmpty(list)) {
            return;
        }
        getDao().deleteInTx(list);
    }
}
