/*
 * Holds one notice: its name, its target address and an int openWin value. Each is kept as given
 * through a plain getter/setter pair, and openWin reads zero until set.
 */
package com.selmelia.android.powersdk.page.bean;

/**
 * One notice of a template notice bar.
 */
public class PwrNotice {
    private String name;
    private String toUrl;
    private int openWin;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

}
