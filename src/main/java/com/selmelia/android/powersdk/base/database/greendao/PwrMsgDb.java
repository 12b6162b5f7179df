/*
 * Stores, queries, updates and deletes chat message rows for one owner through greenDAO, using a
 * lazily created singleton that takes its DAO from PwrDbManager on every call. Paged reads query
 * newest first with an optional limit, then reverse the page so callers get ascending send time.
 * Several reads return null rather than an empty list when a key is blank or nothing matches. The
 * strong-remind and tag-filtered reads join message rows with PwrMsgTagDb rows and attach each
 * message's tag codes with setTagList. Updates load rows, change fields in memory, then write them
 * back with update or updateInTx.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrMsg;
import com.selmelia.android.powersdk.base.bean.PwrMsgTag;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class PwrMsgDb {
    private static final String TAG = "PwrMsgDb";
    /**
     * Volatile is needed for the double-checked locking in getInstance, so another thread never
     * sees a half-built instance.
     */
    private static volatile PwrMsgDb mInstance;

    public static PwrMsgDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrMsgDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrMsgDb();
                }
            }
        }

        return mInstance;
    }

    /**
     * The DAO is resolved from the manager's current session on each call rather than kept in a
     * field.
     */
    private PwrMsgDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrMsgDao();
    }

    /**
     * 添加消息
     *
     * @param info
     * @return
     */
    public long addOrReplaceMsg(PwrMsg info) {
        if (info == null) {
            return 0;
        }

        // insertOrReplace returns the row id; a null message skips the database and yields 0.
        return getDao().insertOrReplace(info);
    }

    /**
     * 根据消息id获取消息
     *
     * @param ownerId
     * @param msgId
     * @return
     */
    public PwrMsg getMsgById(String ownerId, String msgId) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(msgId)) {
            return null;
        }

        // unique() gives null when no row matches and throws if more than one row does, so ownerId
        // plus msgId must identify at most one row.
        return getDao().queryBuilder().where(PwrMsgDao.Properties.OwnerId.eq(ownerId), PwrMsgDao.Properties.MsgId.eq(msgId)).unique();
    }

    /**
     * 获取给定消息的下一条消息
     *
     * @param ownerId
     * @param chatId
     * @param chatType
     * @param msgSentTime
     * @return
     */
    public PwrMsg getMsgLater(String ownerId, String chatId, int chatType, long msgSentTime) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(chatId)) {
            return null;
        }

        // SendTime is strictly greater and sorted ascending, so element 0 is the next message; a
        // message with the same send time is not counted as later.
        List<PwrMsg> pwrMsgList = getDao().queryBuilder().
                where(PwrMsgDao.Properties.OwnerId.eq(ownerId),
                        PwrMsgDao.Properties.ChatId.eq(chatId),
                        PwrMsgDao.Properties.ChatType.eq(chatType),
                        PwrMsgDao.Properties.SendTime.gt(msgSentTime)).orderAsc(PwrMsgDao.Properties.SendTime)
                .list();
        //step-2 判空
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return null;
        }

        return pwrMsgList.get(0);
    }

    /**
     * 获取未预览检测的链接消息列表
     *
     * @param ownerId
     * @param chatId
     * @param chatType
     * @param msgType
     * @param linkStatus
     * @return
     */
    public List<PwrMsg> getUnPreviewLinkMsgList(String ownerId, String chatId, int chatType, int msgType, int linkStatus) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(chatId)) {
            return null;
        }

        // Unlike the paged reads, this returns the greenDAO list as is: newest first, and empty
        // rather than null when nothing matches.
        return getDao().queryBuilder().
                where(PwrMsgDao.Properties.OwnerId.eq(ownerId),
                        PwrMsgDao.Properties.ChatId.eq(chatId),
                        PwrMsgDao.Properties.ChatType.eq(chatType),
                        PwrMsgDao.Properties.SendStatus.eq(0),
                        PwrMsgDao.Properties.MsgType.eq(msgType),
                        PwrMsgDao.Properties.LinkStatus.eq(linkStatus))
                .orderDesc(PwrMsgDao.Properties.SendTime).list();
    }

    /**
     * 获取最近若干消息
     *
     * @param ownerId
     * @param chatId
     * @param chatType
     * @param pageSize
     * @param latestTime
     * @return
     */
    public List<PwrMsg> getTwentyMsgList(String ownerId, String chatId, int chatType, int pageSize, long latestTime) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(chatId)) {
            return null;
        }

        // For example, pageSize 20 and latestTime T select the 20 newest rows with SendTime at or
        // after T. The reverse below then puts the oldest of those first.
        List<PwrMsg> pwrMsgList = getDao().queryBuilder().
                where(PwrMsgDao.Properties.OwnerId.eq(ownerId),
                        PwrMsgDao.Properties.ChatId.eq(chatId),
                        PwrMsgDao.Properties.ChatType.eq(chatType),
                        PwrMsgDao.Properties.SendTime.ge(latestTime))
                .orderDesc(PwrMsgDao.Properties.SendTime)
                .limit(pageSize)
                .list();
        //step-2 判空
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return null;
        }

        //step-3 反转
        Collections.reverse(pwrMsgList);

        return pwrMsgList;
    }

    /**
     * 获取历史消息
     *
     * @param ownerId
     * @param chatId
     * @param chatType
     * @param startTime
     * @param endTime
     * @param pageSize
     * @return
     */
    public List<PwrMsg> getHistoryMsgDetails(String ownerId, String chatId, int chatType, long startTime, long endTime, int pageSize) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(chatId)) {
            return null;
        }

        //step-1 select
        QueryBuilder<PwrMsg> queryBuilder = getDao().queryBuilder().
                where(PwrMsgDao.Properties.OwnerId.eq(ownerId),
                        PwrMsgDao.Properties.ChatId.eq(chatId),
                        PwrMsgDao.Properties.ChatType.eq(chatType),
                        PwrMsgDao.Properties.SendTime.ge(endTime),
                        PwrMsgDao.Properties.SendTime.lt(startTime))
                .orderDesc(PwrMsgDao.Properties.SendTime);

        //step-2 limit
        if (pageSize > 0) {
            // A pageSize of zero or less leaves the query unlimited.
            queryBuilder.limit(pageSize);
        }

        List<PwrMsg> pwrMsgList = queryBuilder.list();
        //step-3 判空
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return null;
        }

        //step-3 反转
        Collections.reverse(pwrMsgList);

        return pwrMsgList;
    }

    /**
     * 获取强提醒
     *
     * @param ownerId
     * @param pageSize
     * @return
     */
    public List<PwrMsg> getStrongRemindList(String ownerId, long latestTime, int pageSize) {
        //step-1 判空
        if (PwrValidateUtil.isBlank(ownerId)) {
            return null;
        }

        //step-2 select
        List<WhereCondition> whereConditionList = new ArrayList<>();
        whereConditionList.add(PwrMsgDao.Properties.StrongRemind.eq(1));
        // A latestTime of zero or less means no upper bound, which gives the first page. A
        // positive value pages back to rows sent strictly before it.
        if (latestTime > 0) {
            whereConditionList.add(PwrMsgDao.Properties.SendTime.lt(latestTime));
        }

        QueryBuilder<PwrMsg> queryBuilder = getDao().queryBuilder().
                where(PwrMsgDao.Properties.OwnerId.eq(ownerId), whereConditionList.toArray(new WhereCondition[0])).
                orderDesc(PwrMsgDao.Properties.SendTime);

        //step-3 limit
        if (pageSize > 0) {
            queryBuilder.limit(pageSize);
        }

        List<PwrMsg> pwrMsgList = queryBuilder.list();
        //step-4 判空
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return null;
        }

        //step-5 查询消息tag list
        Set<String> msgIdSet = new HashSet<>();
        for (PwrMsg pwrMsg : pwrMsgList) {
            // The ids are collected into a set so that PwrMsgTagDb can fetch every tag row for the
            // page in chunked batch queries.
            msgIdSet.add(pwrMsg.getMsgId());
        }

        List<PwrMsgTag> pwrMsgTagList = PwrMsgTagDb.getInstance().getMsgTagByMId(ownerId, msgIdSet);
        if (PwrValidateUtil.isEmpty(pwrMsgTagList)) {
            // This early return skips the final reverse, so untagged results keep newest-first
            // order.
            return pwrMsgList;
        }

        //step-6 封装消息-tag关联关系
        Map<String, Set<String>> msgId2TagCodeSetMap = new HashMap<>();
        for (PwrMsgTag msgTag : pwrMsgTagList) {
            if (msgTag == null) {
                continue;
            }

            String msgId = msgTag.getMsgId();
            String tagCode = msgTag.getTagCode();
            // The first tag seen for a message id creates its set; later tags for the same id are
            // added to that set.
            if (!msgId2TagCodeSetMap.containsKey(msgId)) {
                Set<String> tagCodeSet = new HashSet<>();
                tagCodeSet.add(tagCode);
                msgId2TagCodeSetMap.put(msgId, tagCodeSet);
                continue;
            }

            Set<String> tagCodeSet = msgId2TagCodeSetMap.get(msgId);
            if (tagCodeSet == null) {
                tagCodeSet = new HashSet<>();
            }

            tagCodeSet.add(tagCode);
        }

        //step-5 消息设置tag list
        for (PwrMsg pwrMsg : pwrMsgList) {
            if (pwrMsg == null) {
                continue;
            }
            Set<String> tagCodeSet = msgId2TagCodeSetMap.get(pwrMsg.getMsgId());
            // Messages without tag rows keep whatever tag list they already had.
            if (!PwrValidateUtil.isEmpty(tagCodeSet)) {
                pwrMsg.setTagList(new ArrayList<>(tagCodeSet));
            }
        }

        //step-6 排序
        Collections.reverse(pwrMsgList);

        return pwrMsgList;
    }

    /**
     * 根据tagCodeSet获取消息列表
     *
     * @param ownerId
     * @param tagCodeSet
     * @param pageSize
     * @return
     */
    public List<PwrMsg> getMsgListByTagsAndPage(String ownerId, List<String> tagCodeSet, long latestTime, int pageSize) {
        //step-1 判空
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(tagCodeSet)) {
            return null;
        }

        //step-2 获取消息标签对应关系
        List<PwrMsgTag> pwrMsgTagList = PwrMsgTagDb.getInstance().getMsgTags(ownerId, new HashSet<>(tagCodeSet));
        if (PwrValidateUtil.isEmpty(pwrMsgTagList)) {
            return null;
        }

        Set<String> msgIdSet = new HashSet<>();
        Map<String, Set<String>> msgId2TagCodeSetMap = new HashMap<>();
        for (PwrMsgTag msgTag : pwrMsgTagList) {
            if (msgTag == null) {
                continue;
            }

            String msgId = msgTag.getMsgId();
            String tagCode = msgTag.getTagCode();
            msgIdSet.add(msgId);
            if (!msgId2TagCodeSetMap.containsKey(msgId)) {
                Set<String> tagCodeSubSet = new HashSet<>();
                tagCodeSubSet.add(tagCode);
                msgId2TagCodeSetMap.put(msgId, tagCodeSubSet);

                continue;
            }
            Set<String> tagCodeSubSet = msgId2TagCodeSetMap.get(msgId);
            if (tagCodeSubSet == null) {
                tagCodeSubSet = new HashSet<>();
            }

            tagCodeSubSet.add(tagCode);
        }

        //step-3 根据消息id获取消息
        List<PwrMsg> pwrMsgList = getMsgListById(ownerId, msgIdSet, latestTime, pageSize);
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return null;
        }

        //step-5 消息设置tag list
        for (PwrMsg pwrMsg : pwrMsgList) {
            if (pwrMsg == null) {
                continue;
            }
            Set<String> tmpTagCodeSet = msgId2TagCodeSetMap.get(pwrMsg.getMsgId());
            if (!PwrValidateUtil.isEmpty(tmpTagCodeSet)) {
                pwrMsg.setTagList(new ArrayList<>(tmpTagCodeSet));
            }
        }

        //step-6 排序
        Collections.reverse(pwrMsgList);

        return pwrMsgList;
    }

    /**
     * Builds one raw SQL IN clause per chunk, joins the clauses with OR, and adds the optional
     * SendTime cursor and limit. It returns the greenDAO list newest first, which may be empty.
     */
    public List<PwrMsg> getMsgListById(String ownerId, Set<String> msgIdSet, long latestTime, int pageSize) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(msgIdSet)) {
            return null;
        }

        // A null chunk list from splitListForSql ends the lookup with null.
        List<List<String>> splitList = PwrStringUtils.splitListForSql(new ArrayList<>(msgIdSet));
        if (splitList == null) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (List<String> tagCodeList : splitList) {
            builder.append(PwrMsgDao.Properties.MsgId.columnName).append(" in (");
            for (String tagCode : tagCodeList) {
                // 转义单引号，避免拼接的SQL被破坏
                builder.append("'").append(String.valueOf(tagCode).replace("'", "''")).append("'").append(",");
            }

            if (builder.toString().endsWith(",")) {
                builder.deleteCharAt(builder.length() - 1);
            }

            builder.append(")").append(" or ");
        }

        String whereSql = builder.toString();
        if (whereSql.endsWith(" or ")) {
            // Only the trailing " or " after the last chunk is cut off.
            whereSql = whereSql.substring(0, whereSql.lastIndexOf(" or "));
        }

        StringBuilder stringBuilder = new StringBuilder();
        // For chunks [a,b] and [c] the condition becomes "(<col> in ('a','b') or <col> in ('c'))".
        // The outer parentheses keep the OR from mixing with the ANDed owner and time conditions.
        stringBuilder.append("(").append(whereSql).append(")");

        WhereCondition whereCondition = new WhereCondition.StringCondition(stringBuilder.toString());
        List<WhereCondition> whereConditionList = new ArrayList<>();
        whereConditionList.add(whereCondition);
        if (latestTime > 0) {
            whereConditionList.add(PwrMsgDao.Properties.SendTime.lt(latestTime));
        }

        QueryBuilder<PwrMsg> queryBuilder = getDao().queryBuilder().
                where(PwrMsgDao.Properties.OwnerId.eq(ownerId), whereConditionList.toArray(new WhereCondition[0]))
                .orderDesc(PwrMsgDao.Properties.SendTime);

        if (pageSize > 0) {
            queryBuilder.limit(pageSize);
        }

        return queryBuilder.list();
    }

    /**
     * 删除消息
     *
     * @param ownerId
     * @param msgId
     */
    public void deleteMsgById(String ownerId, String msgId) {
        // Reusing getMsgById makes blank keys or a missing row a no-op.
        PwrMsg pwrMsg = getMsgById(ownerId, msgId);
        if (pwrMsg == null) {
            return;
        }

        getDao().delete(pwrMsg);
    }

    /**
     * 清空聊天消息
     *
     * @param ownerId
     * @param chatId
     */
    public void clearChatMsg(String ownerId, String chatId, int chatType) {
        PWRLogUtil.debug(TAG, "clearChatMsg--ownerId：" + ownerId + "，chatId：" + chatId + "，chatType：" + chatType);
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(chatId)) {
            PWRLogUtil.debug(TAG, "ownerId为空或者chatId为空");
            return;
        }
        // All messages of the chat are loaded, then removed in one transaction.
        List<PwrMsg> pwrMsgList = this.getDao().queryBuilder().where(PwrMsgDao.Properties.OwnerId.eq(ownerId),
                PwrMsgDao.Properties.ChatId.eq(chatId),
                PwrMsgDao.Properties.ChatType.eq(chatType)).list();

        PWRLogUtil.debug(TAG, "要清空的聊天消息数量：" + (pwrMsgList != null ? pwrMsgList.size() : 0));

        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return;
        }

        this.getDao().deleteInTx(pwrMsgList);
    }

    /**
     * 清除所有的消息
     *
     * @param ownerId
     */
    public void clearAllMsg(String ownerId, List<Integer> chatTypeList) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(chatTypeList)) {
            return;
        }

        List<PwrMsg> pwrMsgList = this.getDao().queryBuilder()
                .where(PwrMsgDao.Properties.OwnerId.eq(ownerId), PwrMsgDao.Properties.ChatType.in(chatTypeList)).list();
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return;
        }

        this.getDao().deleteInTx(pwrMsgList);
    }

    /**
     * 修改消息强提醒状态
     *
     * @param ownerId
     * @param msgId
     */
    public void modifyStrongRemind(String ownerId, String msgId, int status) {
        //step-1 判空
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(msgId)) {
            return;
        }

        //step-2 消息查询
        PwrMsg pwrMsg = getMsgById(ownerId, msgId);
        if (pwrMsg == null) {
            return;
        }

        //step-3 强提醒状态修改
        pwrMsg.setStrongRemind(status);

        //step-4 消息更新
        modifyMsg(pwrMsg);
    }

    public void modifyMsg(PwrMsg pwrMsg) {
        if (pwrMsg == null) {
            return;
        }

        getDao().update(pwrMsg);
    }

    /**
     * 修改消息阅读状态
     *
     * @param ownerId
     */
    public void modifyAssistantReadStatus(String ownerId, String sessionId) {
        //step-1 判空
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(sessionId)) {
            return;
        }

        //step-2 获取所有的未读消息
        List<PwrMsg> pwrMsgList = getDao().queryBuilder()
                .where(PwrMsgDao.Properties.OwnerId.eq(ownerId),
                        PwrMsgDao.Properties.ChatId.eq(sessionId),
                        PwrMsgDao.Properties.ReadStatus.eq(0)).list();
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return;
        }

        //step-3 状态修改为已读
        for (PwrMsg msg : pwrMsgList) {
            // Rows are loaded with ReadStatus 0 and set to 1, then written back in a single
            // transaction.
            msg.setReadStatus(1);
        }

        //step-4 批量更新
        getDao().updateInTx(pwrMsgList);
    }

    /**
     * 修改消息阅读状态
     *
     * @param ownerId
     */
    public void modifyReadStatus(String ownerId, String chatId, int chatType) {
        //step-1 判空
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(chatId)) {
            return;
        }

        //step-2 获取所有的未读消息
        List<PwrMsg> pwrMsgList = getDao().queryBuilder()
                .where(PwrMsgDao.Properties.OwnerId.eq(ownerId),
                        PwrMsgDao.Properties.ChatId.eq(chatId),
                        PwrMsgDao.Properties.ChatType.eq(chatType),
                        PwrMsgDao.Properties.ReadStatus.eq(0)).list();
        if (PwrValidateUtil.isEmpty(pwrMsgList)) {
            return;
        }

        //step-3 状态修改为已读
        for (PwrMsg msg : pwrMsgList) {
            msg.setReadStatus(1);
        }

        //step-4 批量更新
        getDao().updateInTx(pwrMsgList);
    }
}
