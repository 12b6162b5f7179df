/*
 * Reads and writes rows that link an owner's messages to tag codes, through a lazily created
 * singleton whose DAO comes from PwrDbManager on each call. Lookups by message ids or by tag codes
 * split the set with splitListForSql, run one IN query per chunk, and concatenate the results.
 * PwrMsgDb uses both lookups to attach tag codes to messages.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrMsgTag;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PwrMsgTagDb {
    private static volatile PwrMsgTagDb mInstance;

    public static PwrMsgTagDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrMsgTagDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrMsgTagDb();
                }
            }
        }

        return mInstance;
    }

    private PwrMsgTagDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrMsgTagDao();
    }

    /**
     * 插入标签数据
     * @param pwrMsgTagList
     */
    public void addBatch(List<PwrMsgTag> pwrMsgTagList) {
        if (PwrValidateUtil.isEmpty(pwrMsgTagList)) {
            return;
        }

        // Rows whose key already exists are replaced, and the whole batch is written in one
        // transaction.
        getDao().insertOrReplaceInTx(pwrMsgTagList);
    }

    /**
     * 获取消息关联的标签数据
     * @param ownerId
     * @param msgIdSet
     * @return
     */
    public List<PwrMsgTag> getMsgTagByMId(String ownerId, Set<String> msgIdSet) {
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(msgIdSet)) {
            return null;
        }

        //step-1 截取
        List<List<String>> splitList = PwrStringUtils.splitListForSql(new ArrayList<>(msgIdSet));
        if (splitList == null) {
            return null;
        }

        //step-2 查询
        List<PwrMsgTag> pwrMsgTagList = new ArrayList<>();
        // Chunk results are appended in order without removing duplicates. When nothing matches,
        // the result is an empty list, not null.
        for (List<String> msgIdList : splitList) {
            List<PwrMsgTag> subList = getDao().queryBuilder()
                    .where(PwrMsgTagDao.Properties.OwnerId.eq(ownerId), PwrMsgTagDao.Properties.MsgId.in(msgIdList)).list();
            if (subList != null) {
                pwrMsgTagList.addAll(subList);
            }
        }

        return pwrMsgTagList;
    }

    /**
     * 获取标签关联的消息标签数据
     * @param ownerId
     * @param tagCodeSet
     * @return
     */
    public List<PwrMsgTag> getMsgTags(String ownerId, Set<String> tagCodeSet) {
        //step-1 判空
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isEmpty(tagCodeSet)) {
            return null;
        }

        //step-2 截取
        List<List<String>> splitList = PwrStringUtils.splitListForSql(new ArrayList<>(tagCodeSet));
        if (splitList == null) {
            return null;
        }

        //step-3 查询
        List<PwrMsgTag> pwrMsgTagList = new ArrayList<>();
        for (List<String> tmpTagCodeList : splitList) {
            List<PwrMsgTag> subList = getDao().queryBuilder()
                    .where(PwrMsgTagDao.Properties.OwnerId.eq(ownerId), PwrMsgTagDao.Properties.TagCode.in(tmpTagCodeList)).list();
            if (subList != null) {
                pwrMsgTagList.addAll(subList);
            }
        }

        return pwrMsgTagList;
    }

    /**
     * 删除消息-标签关系
     * @param ownerId
     * @param msgId
     */
    public void deleteMsgTagByMId(String ownerId, String msgId) {
        //step-1 判空
        if (PwrValidateUtil.isBlank(ownerId) || PwrValidateUtil.isBlank(msgId)) {
            return;
        }

        //step-2 查
        PwrMsgTag pwrMsgTag = getDao().queryBuilder().
                where(PwrMsgTagDao.Properties.OwnerId.eq(ownerId), PwrMsgTagDao.Properties.MsgId.eq(msgId)).unique();
        if (pwrMsgTag == null) {
            return;
        }

        //step-3 删除
        getDao().delete(pwrMsgTag);
    }
}
