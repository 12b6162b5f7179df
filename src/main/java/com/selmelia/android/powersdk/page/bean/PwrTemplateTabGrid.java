/*
 * One tab of a tabbed grid: its name, numeric tab id, open mode and grid items. The items stay a
 * raw fastjson JSONArray, left for the caller to convert.
 */
package com.selmelia.android.powersdk.page.bean;

import com.alibaba.fastjson.JSONArray;

public class PwrTemplateTabGrid {

    private String name;
    private int tabId;
    // openWin 打开的方式
    private int openWin;
    /**
     * Stays null until setDataList runs; the getter hands back this same array.
     */
    private JSONArray dataList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOpenWin() {
        return openWin;
    }

    public void setOpenWin(int openWin) {
        this.openWin = openWin;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public JSONArray getDataList() {
        return dataList;
    }

    public void setDataList(JSONArray dataList) {
        this.dataList = dataList;
    }
}
