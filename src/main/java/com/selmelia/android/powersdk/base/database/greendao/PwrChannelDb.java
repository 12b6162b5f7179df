/*
 * Reads, bulk-inserts and deletes PwrChannel rows scoped to an owner id, passed in as envId,
 * through a lazily created singleton. Lookups go by owner plus channel id, code or tag.
 * getChannelByTags first asks PwrChannelTagDb for the tag links of the given codes, collects their
 * channel ids and then queries channels in parts, so it depends on the link table being filled for
 * the same owner. deleteByEnvId reuses getChannelByEnvId to find rows before removing them. Blank
 * owner ids and empty input return null or do nothing.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrChannel;
import com.selmelia.android.powersdk.base.bean.PwrChannelTag;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.greendao.query.QueryBuilder;

public class PwrChannelDb {

    /**
     * volatile lets getInstance's unlocked first check see a fully built instance.
     */
    private static volatile PwrChannelDb mInstance = null;

    public static PwrChannelDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrChannelDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrChannelDb();
                }
            }
        }
        return mInstance;
    }

    private PwrChannelDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrChannelDao();
    }

    public List<PwrChannel> getChannelByEnvId(String envId, boolean needOrder) {
        if (PwrValidateUtil.isBlank(envId)) {
            return null;
        }

        QueryBuilder<PwrChannel> queryBuilder = getDao().queryBuilder()
                .where(PwrChannelDao.Properties.OwnerId.eq(envId));
        if (needOrder) {
            // Without needOrder, rows come back in whatever order the database returns them.
            queryBuilder.orderAsc(PwrChannelDao.Properties.DisplayOrder);
        }

        return queryBuilder.list();
    }

    public List<PwrChannel> getChannelByTags(String envId, Set<String> tagCodes) {
        if (PwrValidateUtil.isEmpty(tagCodes) || PwrValidateUtil.isBlank(envId)) {
            return null;
        }

        // Translates tag codes into channel links, which are then resolved to channel rows.
        List<PwrChannelTag> pwrChannelTags = PwrChannelTagDb.getInstance()
                .getChannelTagByCode(envId, tagCodes);
        if (PwrValidateUtil.isEmpty(pwrChannelTags)) {
            return null;
        }

        List<String> channelIds = new ArrayList<>();
        for (PwrChannelTag pwrChannelTag : pwrChannelTags) {
            // One id is collected per link, so a channel carrying two of the requested tags
            // appears twice here; within one IN list its row still matches once.
            channelIds.add(pwrChannelTag.getChannelId());
        }

        List<List<String>> statusParts = PwrStringUtils.splitListForSql(channelIds);
        if (statusParts == null) {
            return null;
        }

        List<PwrChannel> newChannels = new ArrayList<>();
        List<PwrChannel> tmpChannels = null;
        for (List<String> ids : statusParts) {
            // Repeats the owner filter so that only channels of this owner are returned, even
            // though the ids came from this owner's links.
            tmpChannels = getDao().queryBuilder().where(PwrChannelDao.Properties.OwnerId.eq(envId),
                    PwrChannelDao.Properties.ChannelId.in(ids)).list();
            if (tmpChannels != null) {
                newChannels.addAll(tmpChannels);
            }
        }

        return newChannels;
    }

    public PwrChannel getChannelById(String envId, String channelId) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(channelId)) {
            return null;
        }

        // unique returns null when absent and throws if the owner has two rows with this channel
        // id.
        return getDao().queryBuilder().where(PwrChannelDao.Properties.OwnerId.eq(envId),
                PwrChannelDao.Properties.ChannelId.eq(channelId)).unique();
    }

    public PwrChannel getChannelByCode(String envId, int channelCode) {
        if (PwrValidateUtil.isBlank(envId)) {
            return null;
        }

        // channelCode is compared as an int; two rows with the same code under one owner make
        // unique throw.
        return getDao().queryBuilder().where(PwrChannelDao.Properties.OwnerId.eq(envId),
                PwrChannelDao.Properties.Code.eq(channelCode)).unique();
    }

    /**
     * 查找除指定通道code外的所有通道，按通道id组成map
     */
    public Map<String, PwrChannel> getChannelExcludeOne(String envId, int channelCode) {
        if (PwrValidateUtil.isBlank(envId)) {
            return null;
        }

        // The notEq filter keeps every other code; for example, codes 1, 2 and 3 with channelCode
        // 2 return the channels with codes 1 and 3.
        List<PwrChannel> pwrChannels = getDao().queryBuilder()
                .where(PwrChannelDao.Properties.OwnerId.eq(envId), PwrChannelDao.Properties.Code.notEq(channelCode)).list();
        if (PwrValidateUtil.isEmpty(pwrChannels)) {
            // Gives null rather than an empty map when nothing remains.
            return null;
        }

        Map<String, PwrChannel> pwrChannelMap = new HashMap<>();
        for (PwrChannel item : pwrChannels) {
            // Keyed by channel id, so a repeated id keeps the last row.
            pwrChannelMap.put(item.getChannelId(), item);
        }

        return pwrChannelMap;
    }

    public void deleteByEnvId(String envId) {
        if (PwrValidateUtil.isBlank(envId)) {
            return;
        }

        // Rows are loaded first because deleteInTx removes entities by their keys.
        List<PwrChannel> pwrChannels = getChannelByEnvId(envId, false);
        if (PwrValidateUtil.isEmpty(pwrChannels)) {
            return;
        }

        // Deletes every loaded row in one transaction.
        getDao().deleteInTx(pwrChannels);
    }

    public void addBatch(List<PwrChannel> channels) {
        if (PwrValidateUtil.isEmpty(channels)) {
            return;
        }

        // Plain insert inside one transaction; an existing key makes the batch fail, so callers
        // can clear the owner with deleteByEnvId first.
        getDao().insertInTx(channels);
    }

}
