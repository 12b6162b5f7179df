/*
 * Carries the workbench data as two lists: favourite PwrAppBean apps and PwrAppGroupBean groups.
 * Each list is stored and returned by reference through a plain getter/setter pair and is null
 * until set.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * The workbench: favourite apps and the app groups.
 */
public class PwrWorkbenchBean {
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
