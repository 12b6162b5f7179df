/*
 * Holds a list of notices played in turn and the interval between them. The interval defaults to
 * 3000 unless set.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

public class PwrTemplateNotice {
    //通知
    private List<PwrNotice> noticeList;

    //播放时间间隔
    private long time = 3000L;

    /**
     * Gives 3000 when setTime was never called; any value passed to setTime is stored as is.
     */
    public long getTime() {
        return time;
    }
    public void setTime(long time) {
        this.time = time;
    }

    public List<PwrNotice> getNoticeList() {
        return noticeList;
    }

    public void setNoticeList(List<PwrNotice> noticeList) {
        this.noticeList = noticeList;
    }
}
