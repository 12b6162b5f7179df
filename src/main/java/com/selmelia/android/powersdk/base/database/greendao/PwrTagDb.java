/*
 * Gives singleton access to the greenDAO tag table. The OwnerId column is queried with an
 * environment id. Reads filter by that id, and some sort by DisplayOrder ascending. Lookups by a
 * list of codes split the list into chunks with PwrStringUtils.splitListForSql and run one IN
 * query per chunk. Deletion loads an environment's rows and removes them in one transaction, and
 * addBatch upserts in one transaction.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrTag;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 标签操作
 * 
 */
public class PwrTagDb
{
    private static volatile PwrTagDb mInstance;

    public static PwrTagDb getInstance()
    {
        if (mInstance == null)
        {
            synchronized (PwrTagDb.class)
            {
                if (mInstance == null)
                {
                    mInstance = new PwrTagDb();
                }
            }
        }
        return mInstance;
    }

    private PwrTagDao getDao()
    {
        return PwrDbManager.getInstance().getDaoSession().getPwrTagDao();
    }

    /**
     * 获取指定环境下标签
     * 
     * @param envId
     * @param order
     * @return
     */
    public List<PwrTag> getTagByEnvId(final String envId, final boolean order)
    {
        if (PwrValidateUtil.isBlank(envId))
        {
            // A blank environment id returns null, not an empty list.
            return null;
        }
        final QueryBuilder<PwrTag> qb = getDao().queryBuilder();
        qb.where(PwrTagDao.Properties.OwnerId.eq(envId));
        if (order)
        {
            qb.orderAsc(PwrTagDao.Properties.DisplayOrder);
        }
        return qb.list();
    }

    /**
     * 获取指定环境下标签
     * 
     * @param envId
     * @param tagCodes
     * @return
     */
    public List<PwrTag> getTagByCodes(final String envId, final List<String> tagCodes)
    {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isEmpty(tagCodes))
        {
            return null;
        }
        // The code list is queried in chunks rather than as one IN clause; a null split result
        // returns null.
        final List<List<String>> splitCodeLists = PwrStringUtils.splitListForSql(tagCodes);
        if (splitCodeLists == null)
        {
            return null;
        }
        final List<PwrTag> result = new ArrayList<PwrTag>();
        for (List<String> tagList : splitCodeLists)
        {
            final List<PwrTag> tagByCodes = getDao().queryBuilder()
                    .where(PwrTagDao.Properties.OwnerId.eq(envId), PwrTagDao.Properties.TagCode.in(tagList))
                    .orderAsc(PwrTagDao.Properties.DisplayOrder)
                    .list();
            if (tagByCodes != null)
            {
                result.addAll(tagByCodes);
            }
        }
        return result;
    }

    /**
     * 根据编码获取指定标签
     * 
     * @param envId
     * @param tagCode
     * @return
     */
    public PwrTag getTagByCode(final String envId, final String tagCode)
    {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(tagCode))
        {
            return null;
        }
        // unique() returns null when no tag matches and throws a DaoException if the environment
        // holds more than one tag with this code.
        return getDao().queryBuilder()
                .where(PwrTagDao.Properties.OwnerId.eq(envId), PwrTagDao.Properties.TagCode.eq(tagCode))
                .unique();
    }

    /**
     * 删除标签信息
     * 
     * @param envId
     */
    public void deleteByEnvId(final String envId)
    {
        if (PwrValidateUtil.isBlank(envId))
        {
            return;
        }
        // The rows are loaded unsorted, since order does not matter for deletion.
        final List<PwrTag> resultList = getTagByEnvId(envId, false);
        if (PwrValidateUtil.isEmpty(resultList))
        {
            return;
        }
        getDao().deleteInTx(resultList);
    }

    /**
     * 批量添加标签
     * 
     * @param tagList
     */
    public void addBatch(final List<PwrTag> tagList)
    {
        if (PwrValidateUtil.isEmpty(tagList))
        {
            return;
        }
        // Tags whose key already exists are replaced, and the whole list is written in one
        // transaction.
        getDao().insertOrReplaceInTx(tagList);
    }
}
