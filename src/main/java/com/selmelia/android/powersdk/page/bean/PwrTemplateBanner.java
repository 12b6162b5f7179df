/*
 * Pairs a list of PwrBanner pictures with a long interval value. Both are stored as given, and the
 * list is kept by reference, not copied.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * A template banner: its pictures and the switch interval.
 */
public class PwrTemplateBanner {
    private long time;
    private List<PwrBanner> bannerList;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public List<PwrBanner> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<PwrBanner> bannerList) {
        this.bannerList = bannerList;
    }

}
