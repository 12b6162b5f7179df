/*
 * One card section: its title, the tab id and open mode for its "more" link, an open mode, a
 * "more" string and the list of cards it shows. cardList starts as an empty ArrayList, so it is
 * non-null unless setCardList is given null.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.ArrayList;
import java.util.List;

public class PwrTemplateCard {
    // 卡片标题
    private String title;
    // 卡片更多跳转的TAB
    private int moreTabId;
    // 卡片更多的打开方式
    private int moreOpenWin;
    private int openWin;
    private String more;
    /**
     * Starting non-null lets callers iterate or add cards without a null check.
     */
    private List<PwrCard> cardList = new ArrayList<>();

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getMoreTabId() {
        return moreTabId;
    }

    public void setMoreTabId(int moreTabId) {
        this.moreTabId = moreTabId;
    }

    public int getMoreOpenWin() {
        return moreOpenWin;
    }

    public void setMoreOpenWin(int moreOpenWin) {
        this.moreOpenWin = moreOpenWin;
    }

    public int getOpenWin() {
        return openWin;
    }

    public void setOpenWin(int openWin) {
        this.openWin = openWin;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public List<PwrCard> getCardList() {
        return cardList;
    }

    public void setCardList(List<PwrCard> cardList) {
        this.cardList = cardList;
    }
}
