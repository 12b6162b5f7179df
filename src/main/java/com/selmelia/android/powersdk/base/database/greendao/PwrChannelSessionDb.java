package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrChannelSession;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Channel entries of the session list, one row per (envId, ownerId, channelId). Each row keeps the
 * channel's latest content, its time and the channel's unread count.
 */
public class PwrChannelSessionDb {

    private static volatile PwrChannelSessionDb mInstance;

    public static PwrChannelSessionDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrChannelSessionDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrChannelSessionDb();
                }
            }
        }
        return mInstance;
    }

    private PwrChannelSessionDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrChannelSessionDao();
    }

    /**
     * The unique index on (ENV_ID, OWNER_ID, CHANNEL_ID) makes a stored channel entry be replaced.
     */
    public void addOrUpdate(PwrChannelSession session) {
        if (session == null) {
            return;
        }
        getDao().insertOrReplace(session);
    }

    public void addOrUpdateBatch(List<PwrChannelSession> sessions) {
        if (PwrValidateUtil.isEmpty(sessions)) {
            return;
        }
        getDao().insertOrReplaceInTx(sessions);
    }

    public void deleteSession(List<PwrChannelSession> sessions) {
        if (PwrValidateUtil.isEmpty(sessions)) {
            return;
        }
        getDao().deleteInTx(sessions);
    }

    public void deleteSessionByOwnerId(String envId, String ownerId) {
        List<PwrChannelSession> sessions = getSessionList(envId, ownerId);
        if (PwrValidateUtil.isEmpty(sessions)) {
            return;
        }
        getDao().deleteInTx(sessions);
    }

    public PwrChannelSession getSessionById(String envId, String ownerId, String channelId) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(channelId)) {
            return null;
        }
        return getDao().queryBuilder()
            .where(PwrChannelSessionDao.Properties.EnvId.eq(envId), PwrChannelSessionDao.Properties.OwnerId.eq(ownerId),
                PwrChannelSessionDao.Properties.ChannelId.eq(channelId))
            .unique();
    }

    /**
     * The owner's channel entries keyed by channel id; null when there are none.
     */
    public Map<String, PwrChannelSession> getSessionByOwnerAndEnv(String envId, String ownerId) {
        List<PwrChannelSession> sessions = getSessionList(envId, ownerId);
        if (PwrValidateUtil.isEmpty(sessions)) {
            return null;
        }
        Map<String, PwrChannelSession> sessionMap = new HashMap<>();
        for (PwrChannelSession session : sessions) {
            sessionMap.put(session.getChannelId(), session);
        }
        return sessionMap;
    }

    /**
     * Sum of the unread counts of all the owner's channel entries.
     */
    public int getAllUnreadNum(String envId, String ownerId) {
        List<PwrChannelSession> sessions = getSessionList(envId, ownerId);
        if (PwrValidateUtil.isEmpty(sessions)) {
            return 0;
        }
        int total = 0;
        for (PwrChannelSession session : sessions) {
            total += session.getUnReadNum();
        }
        return total;
    }

    /**
     * Changes a stored channel entry; nothing happens when there is none.
     *
     * @param addUnReadNum true adds unReadNum (which may be negative) to the stored count, false
     *                     sets the count to unReadNum
     * @param sessionSendTime content and time are replaced only when this is positive
     * @param needConvert  true turns a negative resulting count into 0
     */
    public void modifySession(String envId, String ownerId, String channelId, boolean addUnReadNum, int unReadNum,
                              long sessionSendTime, String content, boolean needConvert) {
        PwrChannelSession session = getSessionById(envId, ownerId, channelId);
        if (session == null) {
            return;
        }
        int newUnReadNum = addUnReadNum ? session.getUnReadNum() + unReadNum : unReadNum;
        if (needConvert && newUnReadNum < 0) {
            newUnReadNum = 0;
        }
        session.setUnReadNum(newUnReadNum);
        if (sessionSendTime > 0) {
            session.setTime(sessionSendTime);
            session.setContent(content);
        }
        getDao().update(session);
    }

    private List<PwrChannelSession> getSessionList(String envId, String ownerId) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(ownerId)) {
            return null;
        }
        return getDao().queryBuilder()
            .where(PwrChannelSessionDao.Properties.EnvId.eq(envId), PwrChannelSessionDao.Properties.OwnerId.eq(ownerId))
            .list();
    }
}
