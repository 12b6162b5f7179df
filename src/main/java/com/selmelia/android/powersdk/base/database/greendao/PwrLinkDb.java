package com.selmelia.android.powersdk.base.database.greendao;

import com.selmelia.android.powersdk.base.bean.PwrLink;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

/**
 * Cache of link previews, one row per link url.
 */
public class PwrLinkDb {

    private static volatile PwrLinkDb mInstance;

    public static PwrLinkDb getInstance() {
        if (mInstance == null) {
            synchronized (PwrLinkDb.class) {
                if (mInstance == null) {
                    mInstance = new PwrLinkDb();
                }
            }
        }
        return mInstance;
    }

    private PwrLinkDao getDao() {
        return PwrDbManager.getInstance().getDaoSession().getPwrLinkDao();
    }

    /**
     * Returns the stored preview of the url, or null when there is none.
     */
    public PwrLink getLink(String linkUrl) {
        if (PwrValidateUtil.isBlank(linkUrl)) {
            return null;
        }
        return getDao().queryBuilder().where(PwrLinkDao.Properties.LinkUrl.eq(linkUrl)).unique();
    }

    /**
     * The unique index on LINK_URL makes a new preview of a stored url replace the old row.
     */
    public void addOrUpdateLink(PwrLink link) {
        if (link == null) {
            return;
        }
        getDao().insertOrReplace(link);
    }
}
