package com.selmelia.android.powersdk.page.bean;

/**
 * One cell of a template grid: name, icon, link, how it opens, and the tab it may switch to.
 */
public class PwrTemplateGrid {
    private String name;
    private String icon;
    private String toUrl;
    private int openWin;
    private int tabId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getToUrl() {
        return toUrl;
    }

    public void setToUrl(String toUrl) {
        this.toUrl = toUrl;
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

}
