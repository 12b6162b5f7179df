/*
 * Holds a template news list: a title, a more value, the PwrNews entries and a single openWin
 * value for the whole list, since PwrNews entries carry no openWin of their own. Each member is a
 * plain getter/setter pair that stores the value as given.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * A template news list: title, more link, how links open, and the news.
 */
public class PwrTemplateNews {
    private String title;
    private String more;
    private int openWin;
    private List<PwrNews> newsList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public int getOpenWin() {
        return openWin;
    }

    public void setOpenWin(int openWin) {
        this.openWin = openWin;
    }

    public List<PwrNews> getNewsList() {
        return newsList;
    }

    public void setNewsList(List<PwrNews> newsList) {
        this.newsList = newsList;
    }

}
