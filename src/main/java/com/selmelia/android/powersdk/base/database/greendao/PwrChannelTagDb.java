/*
 * Manages PwrChannelTag rows, which link a channel id to a tag code under an owner id, through a
 * lazily created singleton. It answers in both directions: which links carry given tag codes, used
 * by PwrChannelDb to find channels, and which tags a channel has, resolved to PwrTag rows through
 * PwrTagDb. Writes are upserts in one transaction, and deletion loads an owner's links and removes
 * them together. Channel id "0" is treated as having no tags unless isFreeSpeech is true.
 */
package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrChannelTag;
import com.selmelia.android.powersdk.base.bean.PwrTag;
import com.selmelia.android.powersdk.base.util.PwrStringUtils;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class PwrChannelTagDb {

    /**
     * volatile keeps the double-checked creation in getInstance from exposing a partly built
     * object.
     */
    private static volatile PwrChannelTagDb mInstance = null;

    public static PwrChannelTagDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrChannelTagDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrChannelTagDb();
                }
            }
        }
        return mInstance;
    }

    private PwrChannelTagDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrChannelTagDao();
    }

    public List<PwrChannelTag> getChannelTagByEnvId(String envId) {
        if (PwrValidateUtil.isBlank(envId)) {
            return null;
        }

        // Returns every link of the owner, used by deleteByEnvId to gather the rows to remove.
        return getDao().queryBuilder().where(PwrChannelTagDao.Properties.OwnerId.eq(envId)).list();
    }

    public void deleteByEnvId(String envId) {
        if (PwrValidateUtil.isBlank(envId)) {
            return;
        }

        List<PwrChannelTag> pwrChannelTags = getChannelTagByEnvId(envId);
        if (PwrValidateUtil.isEmpty(pwrChannelTags)) {
            return;
        }

        // Removes the loaded links by key in one transaction.
        getDao().deleteInTx(pwrChannelTags);
    }

    public void addBatch(List<PwrChannelTag> pwrChannelTags) {
        if (PwrValidateUtil.isEmpty(pwrChannelTags)) {
            return;
        }

        // Replaces links whose key already exists instead of failing, unlike
        // PwrChannelDb.addBatch.
        getDao().insertOrReplaceInTx(pwrChannelTags);
    }

    /**
     * 根据标签查通道
     */
    public List<PwrChannelTag> getChannelTagByCode(String envId, Set<String> tagCodes) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isEmpty(tagCodes)) {
            return null;
        }

        List<String> codes = new ArrayList<>(tagCodes);
        // The codes are queried part by part, and the link lists are concatenated in part order.
        List<List<String>> statusParts = PwrStringUtils.splitListForSql(codes);
        if (statusParts == null) {
            return null;
        }
        List<PwrChannelTag> pwrChannelTags = new ArrayList<>();
        List<PwrChannelTag> pwrChannelTagList = null;
        for (List<String> tags : statusParts) {
            pwrChannelTagList = getDao().queryBuilder().where(PwrChannelTagDao.Properties.OwnerId.eq(envId),
                    PwrChannelTagDao.Properties.TagCode.in(tags)).list();
            if (pwrChannelTagList != null) {
                pwrChannelTags.addAll(pwrChannelTagList);
            }
        }

        return pwrChannelTags;
    }

    public List<PwrTag> getTagByChannelId(String envId, String channelId, boolean isFreeSpeech) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(channelId)) {
            return null;
        }

        // 如果频道id是0且isFreeSpeech为false，说明不需要查标签,返回null
        if (!isFreeSpeech && "0".equals(channelId)) {
            return null;
        }

        // The "0" check is repeated inside getTagsByChannelId, so both entry points apply it.
        List<PwrChannelTag> pwrChannelTags = getTagsByChannelId(envId, channelId, isFreeSpeech);
        if (PwrValidateUtil.isEmpty(pwrChannelTags)) {
            return null;
        }

        List<String> tagIds = new ArrayList<>();
        for (PwrChannelTag pwrChannelTag : pwrChannelTags) {
            // Only tag codes are passed on, and PwrTagDb resolves them to full tag rows for the
            // same owner.
            tagIds.add(pwrChannelTag.getTagCode());
        }

        return PwrTagDb.getInstance().getTagByCodes(envId, tagIds);
    }

    /**
     * 频道查对应标签
     */
    public List<PwrChannelTag> getTagsByChannelId(String envId, String channelId, boolean isFreeSpeech) {
        if (PwrValidateUtil.isBlank(envId) || PwrValidateUtil.isBlank(channelId)) {
            return null;
        }

        // 如果频道id是0且isFreeSpeech为false，说明不需要查标签,返回null
        if (!isFreeSpeech && "0".equals(channelId)) {
            return null;
        }

        // isFreeSpeech only affects the channel "0" check; the query filters on owner and channel
        // id alone.
        return getDao().queryBuilder().where(PwrChannelTagDao.Properties.OwnerId.eq(envId),
                PwrChannelTagDao.Properties.ChannelId.eq(channelId)).list();
    }

}
