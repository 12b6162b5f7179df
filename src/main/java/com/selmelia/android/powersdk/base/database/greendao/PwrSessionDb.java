/*
 * Wraps the greenDAO session table behind a lazily created singleton and fetches the DAO from
 * PwrDbManager on every call instead of keeping it. Lookups match on owner id, session id and
 * session type. The getUnDelete* reads also require IsDelete to be 0, while getSession and
 * getSessionByType ignore that flag. The single-row writers share one pattern: they load the row
 * with getSession, change fields on the returned entity, then write it back with update or delete.
 * A row that is not found is skipped without error. Soft deletion sets IsDelete to 1, which hides
 * the row only from the getUnDelete* reads.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrSession;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 会话表操作
 * 
 */
public class PwrSessionDb
{
    // 实例
    private static volatile PwrSessionDb mInstance;

    /**
     * Double-checked locking: the volatile field ensures the second check inside the lock sees a
     * fully built instance, so threads racing here end up sharing one object.
     */
    public static PwrSessionDb getInstance()
    {
        if (mInstance == null)
        {
            synchronized (PwrSessionDb.class)
            {
                if (mInstance == null)
                {
                    mInstance = new PwrSessionDb();
                }
            }
        }
        return mInstance;
    }

    /**
     * The DAO is resolved on every call rather than stored, so each operation uses whatever
     * DaoSession PwrDbManager returns at that moment.
     */
    private PwrSessionDao getDao()
    {
        return PwrDbManager.getInstance().getDaoSession().getPwrSessionDao();
    }

    /**
     * 新增或替换
     * 
     * @param session
     */
    public long addOrReplaceSession(final PwrSession session)
    {
        // A null session returns 0 without touching the table; otherwise the result is the row id
        // that greenDAO reports for the inserted or replaced row.
        if (session == null)
        {
            return 0;
        }
        return getDao().insertOrReplace(session);
    }

    /**
     * 新增或替换列表
     * 
     * @param sessions
     */
    public void addOrReplaceSessionBatch(final List<PwrSession> sessions)
    {
        if (PwrValidateUtil.isEmpty(sessions))
        {
            return;
        }
        // All rows are written in one transaction, and rows whose key already exists are replaced.
        getDao().insertOrReplaceInTx(sessions);
    }

    /**
     * 获取会话
     * 
     * @param ownerId
     *            所属者
     * @param needOrder
     *            是否需要排序（按置顶时间、时间倒序）
     * @return
     */
    public List<PwrSession> getUnDeleteSessions(final String ownerId, final boolean needOrder)
    {
        final QueryBuilder<PwrSession> qb = getDao().queryBuilder();
        // Rows that softDeleteCategory marked with IsDelete 1 are excluded, so a soft-deleted
        // session never appears in this list.
        qb.where(PwrSessionDao.Properties.OwnerId.eq(ownerId), PwrSessionDao.Properties.IsDelete.eq(0));
        if (needOrder)
        {
            // TopTime is the primary sort key and Time breaks ties, both descending, e.g. a row
            // with TopTime 500 and Time 10 comes before one with TopTime 0 and Time 900.
            qb.orderDesc(PwrSessionDao.Properties.TopTime, PwrSessionDao.Properties.Time);
        }
        return qb.list();
    }

    /**
     * 获取指定会话
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @return
     */
    public PwrSession getUnDeleteSession(final String ownerId, final String sessionId, final int sessionType)
    {
        // Blank ids return null without running a query.
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return null;
        }

        // unique() returns null when no row matches and throws a DaoException if more than one row
        // matches all four conditions.
        return getDao().queryBuilder()
            .where(PwrSessionDao.Properties.OwnerId.eq(ownerId), PwrSessionDao.Properties.SessionId.eq(sessionId),
                PwrSessionDao.Properties.SessionType.eq(sessionType), PwrSessionDao.Properties.IsDelete.eq(0))
            .unique();
    }

    /**
     * This is the same lookup as getUnDeleteSession without the IsDelete condition, so
     * soft-deleted rows are found too. The modify and delete methods below load through it; only
     * ownerId is checked for blank here.
     */
    public PwrSession getSession(final String ownerId, final String sessionId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId))
        {
            return null;
        }
        return getDao().queryBuilder().where(PwrSessionDao.Properties.OwnerId.eq(ownerId),
                PwrSessionDao.Properties.SessionId.eq(sessionId),
                PwrSessionDao.Properties.SessionType.eq(sessionType))
            .unique();
    }

    /**
     * 获取最新消息时间
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @return
     */
    public long getLatestMsgTime(final String ownerId, final String sessionId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId))
        {
            // -1 is returned for a missing owner or row, which keeps it apart from a stored time
            // of 0.
            return -1;
        }
        // Because getSession ignores IsDelete, a soft-deleted session still reports its last time
        // here.
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        return session != null ? session.getTime() : -1;
    }

    /**
     * 获取指定会话
     * 
     * @param ownerId
     *            所属者
     * @param sessionType
     *            会话类型
     * @return
     */
    public List<PwrSession> getSessionByType(final String ownerId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId))
        {
            // A blank owner gives null rather than an empty list, so callers must handle both. The
            // list includes soft-deleted rows.
            return null;
        }
        return getDao().queryBuilder()
            .where(PwrSessionDao.Properties.OwnerId.eq(ownerId), PwrSessionDao.Properties.SessionType.eq(sessionType))
            .list();
    }

    /**
     * 获取指定会话
     * 
     * @param ownerId
     *            所属者
     * @param sessionType
     *            会话类型
     * @return
     */
    public Map<String, PwrSession> getSessionMapByType(final String ownerId, final int sessionType)
    {
        final List<PwrSession> resultList = getSessionByType(ownerId, sessionType);
        if (PwrValidateUtil.isEmpty(resultList))
        {
            // An empty result also yields null, never an empty map.
            return null;
        }
        final Map<String, PwrSession> result = new HashMap<String, PwrSession>();
        for (PwrSession session : resultList)
        {
            // If two rows share a session id, the one later in the query result replaces the
            // earlier entry.
            result.put(session.getSessionId(), session);
        }
        return result;
    }

    /**
     * 获取未读数
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @return
     */
    public int getUnreadNum(final String ownerId, final String sessionId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return 0;
        }
        // This goes through getUnDeleteSession, so a soft-deleted or missing session reports 0
        // unread.
        final PwrSession session = getUnDeleteSession(ownerId, sessionId, sessionType);
        return session != null ? session.getUnReadNum() : 0;
    }

    /**
     * 获取@消息id
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @return
     */
    public String getAtMsgIds(final String ownerId, final String sessionId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return "";
        }
        final PwrSession session = getUnDeleteSession(ownerId, sessionId, sessionType);
        // Blank ids, a missing row and a soft-deleted row all give an empty string; otherwise the
        // stored value is returned as is.
        return session != null ? session.getAtMsgIds() : "";
    }

    /**
     * 修改会话
     * 
     * @param session
     *            会话对象
     */
    public void modifySession(final PwrSession session)
    {
        if (session == null)
        {
            return;
        }
        // greenDAO's update matches the row by the entity's key, so the entity must carry the key
        // of an existing row.
        getDao().update(session);
    }

    /**
     * 修改免打扰
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @param noAlert
     *            是否免打扰
     */
    public void modifyNoAlert(final String ownerId, final String sessionId, final int sessionType, final boolean noAlert)
    {
        // This method does no blank check of its own; getSession returns null for a blank owner,
        // which ends the call here.
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null)
        {
            return;
        }
        session.setNoAlert(noAlert);
        getDao().update(session);
    }

    /**
     * 修改未读数
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @param unreadNum
     *            未读数
     */
    public void modifyUnreadNum(final String ownerId, final String sessionId, final int sessionType,
            final int unreadNum)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return;
        }
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null)
        {
            return;
        }
        // The count is stored as given; it is not added to the old value.
        session.setUnReadNum(unreadNum);
        getDao().update(session);
    }

    /**
     * 修改名称和头像
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @param name
     *            名称
     * @param imgUrl
     *            头像
     */
    public void modifyNameAndIcon(final String ownerId, final String sessionId, final int sessionType,
            final String name, final String imgUrl)
    {
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null)
        {
            return;
        }
        // Both fields are overwritten, even when the new value is null.
        session.setAvatar(imgUrl);
        session.setName(name);
        getDao().update(session);
    }

    /**
     * 设置群解散
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     */
    public void setGroupSessionDismiss(final String ownerId, final String sessionId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return;
        }
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null)
        {
            return;
        }
        // 解散标记：发送状态加10
        session.setSendStatus(session.getSendStatus() + 10);
        // Each call adds another 10 before this write, e.g. status 2 becomes 12 and a second call
        // makes it 22.
        getDao().update(session);
    }

    /**
     * 删除会话(物理)
     * 
     * @param ownerId
     *            所属者
     * @param sessionType
     *            会话类型
     */
    public void deleteSessionByType(final String ownerId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId))
        {
            return;
        }
        // getSessionByType includes soft-deleted rows, so those are physically removed as well.
        final List<PwrSession> resultList = getSessionByType(ownerId, sessionType);
        if (PwrValidateUtil.isEmpty(resultList))
        {
            return;
        }
        // All matched rows are deleted in one transaction.
        getDao().deleteInTx(resultList);
    }

    /**
     * 删除会话
     * 
     * @param sessions
     */
    public void deleteSession(final List<PwrSession> sessions)
    {
        if (PwrValidateUtil.isEmpty(sessions))
        {
            return;
        }
        getDao().deleteInTx(sessions);
    }

    /**
     * 删除会话
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     */
    public void deleteSession(final String ownerId, final String sessionId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return;
        }
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null)
        {
            return;
        }
        // The row is removed from the table, unlike softDeleteCategory, which keeps it.
        getDao().delete(session);
    }

    /**
     * 删除会话(逻辑)
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     */
    public void softDeleteCategory(final String ownerId, final String sessionId, final int sessionType)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return;
        }
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null)
        {
            return;
        }
        // The row stays in the table. Only the getUnDelete* reads and the counts built on them
        // stop seeing it, while getSession and getSessionByType still return it.
        session.setIsDelete(1);
        getDao().update(session);
    }

    /**
     * 修改未读数和@消息id
     *
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @param newUnreadNum
     *            未读数
     * @param atMsgIds
     *            @消息id
     */
    public void modifyUnreadNumAndAtIds(final String ownerId, final String sessionId, final int sessionType,
            final int newUnreadNum, final String atMsgIds)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId))
        {
            return;
        }
        // Both the unread count and the @ message ids are set in a single update, so they are
        // saved together.
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null) return;
        session.setUnReadNum(newUnreadNum);
        session.setAtMsgIds(atMsgIds);
        getDao().update(session);
    }

    /**
     * 修改会话内容
     * 
     * @param ownerId
     *            所属者
     * @param sessionId
     *            会话id
     * @param sessionType
     *            会话类型
     * @param content
     *            内容
     * @param time
     *            时间
     */
    public void modifyContentAndTime(final String ownerId, final String sessionId, final int sessionType,
            final String content, final long time)
    {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId)) return;
        final PwrSession session = getSession(ownerId, sessionId, sessionType);
        if (session == null) return;
        session.setContent(content);
        // The time written here is what getLatestMsgTime later returns and what the Time sort in
        // getUnDeleteSessions uses.
        session.setTime(time);
        getDao().update(session);
    }
}
