/*
 * Gives one lazily created instance that saves message second-tag rows in bulk, looking up the DAO
 * from the PwrDbManager session on every call instead of holding it.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrMsgSecondTag;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.List;

/**
 * 消息二级标签表数据库操作
 */
public class PwrMsgSecondTagDb {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile PwrMsgSecondTagDb mInstance;

    public static PwrMsgSecondTagDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrMsgSecondTagDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrMsgSecondTagDb();
                }
            }
        }

        return mInstance;
    }

    private com.selmelia.android.powersdk.base.database.greendao.PwrMsgSecondTagDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrMsgSecondTagDao();
    }

    /**
     * 批量添加消息二级标签关系
     *
     * @param pwrMsgSecondTags
     */
    public void addBatch(List<PwrMsgSecondTag> pwrMsgSecondTags) {
        if (PwrValidateUtil.isEmpty(pwrMsgSecondTags)) {
            return;
        }

        // One transaction with INSERT OR REPLACE, so a clash on id or on the unique triple
        // replaces the old row.
        getDao().insertOrReplaceInTx(pwrMsgSecondTags);
    }

}
