/*
 * Holds the favourite apps list and the app group list in one response-shaped object. Both lists
 * stay null until set. The getters return the stored list itself, so edits made through it change
 * this bean.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

public class PwrAppListBean {
    private List<PwrAppBean> wbFavoriteAppList;
    private List<PwrAppGroupBean> wbGroupFrontVoList;

    public List<PwrAppBean> getWbFavoriteAppList() {
        return wbFavoriteAppList;
    }

    public void setWbFavoriteAppList(List<PwrAppBean> wbFavoriteAppList) {
        this.wbFavoriteAppList = wbFavoriteAppList;
    }

    public List<PwrAppGroupBean> getWbGroupFrontVoList() {
        return wbGroupFrontVoList;
    }

    public void setWbGroupFrontVoList(List<PwrAppGroupBean> wbGroupFrontVoList) {
        this.wbGroupFrontVoList = wbGroupFrontVoList;
    }
}
