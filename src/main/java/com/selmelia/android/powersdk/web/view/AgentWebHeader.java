/*
 * Gathers header settings through chained setters; buildHeader then creates a HeaderViewImpl with
 * them, adds parts for the bits set in navType, refreshes it and attaches it to the parent view if
 * one was set. getHeaderView returns null until buildHeader has run. Setters called afterwards
 * only take effect on the next buildHeader.
 */
package com.selmelia.android.powersdk.web.view;

import android.app.Activity;
import android.view.ViewGroup;

import com.selmelia.android.powersdk.web.R;
import com.selmelia.android.powersdk.web.header.HeaderViewImpl;
import com.selmelia.android.powersdk.web.header.WebBackEnum;
import com.selmelia.android.powersdk.web.interfaces.IHeaderEvent;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.nav.NavStyleEnum;
import com.selmelia.android.powersdk.web.nav.NavTypeOption;

/**
 * Builds the header of a web screen: the parts named by the nav type (back, close, title, links),
 * in the nav style, added at the top of the parent view.
 */
public class AgentWebHeader {

    private final Activity activity;
    private ViewGroup parentView;
    /**
     * Used when setNavStyle is never called.
     */
    private NavStyleEnum navStyle = NavStyleEnum.White;
    /**
     * A bit mask of NavTypeOption values; 0 creates no back, close or title part.
     */
    private long navType;
    private String url;
    private IHeaderEvent headerEvent;
    private IHeaderView headerView;

    private AgentWebHeader(Activity activity) {
        this.activity = activity;
    }

    public static AgentWebHeader with(Activity activity) {
        return new AgentWebHeader(activity);
    }

    public AgentWebHeader setParentView(ViewGroup parentView) {
        this.parentView = parentView;
        return this;
    }

    public AgentWebHeader setNavStyle(NavStyleEnum navStyle) {
        this.navStyle = navStyle;
        return this;
    }

    public AgentWebHeader setNavType(long navType) {
        this.navType = navType;
        return this;
    }

    public AgentWebHeader setUrl(String url) {
        this.url = url;
        return this;
    }

    public AgentWebHeader setHeaderEvent(IHeaderEvent headerEvent) {
        this.headerEvent = headerEvent;
        return this;
    }

    public AgentWebHeader buildHeader() {
        IHeaderView header = new HeaderViewImpl(activity)
                .setNavStyle(navStyle)
                .setNavType(navType)
                .setUrl(url)
                .setHeaderEventListener(headerEvent);
        // When the back and close bits are both set, both parts are created, back first.
        if (has(NavTypeOption.Phone_Back)) {
            header.createHeaderBack(WebBackEnum.BACK, null);
        }
        if (has(NavTypeOption.Phone_Close)) {
            header.createHeaderBack(WebBackEnum.CLOSE, null);
        }
        if (has(NavTypeOption.Phone_Title)) {
            header.createHeaderTitle();
        }
        header.refreshWebHeader();
        if (parentView != null) {
            // getDimension returns pixels as a float, and the cast truncates them, so 44.6 becomes
            // 44.
            int height = (int) activity.getResources().getDimension(R.dimen.pwr_web_header_height);
            header.setParentView(parentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        }
        headerView = header;
        return this;
    }

    public IHeaderView getHeaderView() {
        return headerView;
    }

    private boolean has(NavTypeOption option) {
        // Example: if navType is 5 and an option's value is 4, then 5 & 4 = 4 > 0, so it is set;
        // with a value of 2, 5 & 2 = 0, so it is not.
        return (navType & option.getValue()) > 0L;
    }
}
