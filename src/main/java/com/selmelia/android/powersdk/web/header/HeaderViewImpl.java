/*
 * Builds and drives a web page header view on top of WebHeaderView. Each setter stores its value
 * in an inherited field (navStyle, navType, url, backUrl). Each create method hands off to a
 * base-class builder, and these return this so calls can be chained. The change and goBack methods
 * forward runtime updates, such as a new title, back-button mode or visibility, to base-class
 * methods. setParentView attaches the header to a layout.
 */
package com.selmelia.android.powersdk.web.header;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.selmelia.android.powersdk.web.interfaces.IHeaderEvent;
import com.selmelia.android.powersdk.web.interfaces.IHeaderView;
import com.selmelia.android.powersdk.web.nav.NavStyleEnum;

import org.json.JSONArray;

public class HeaderViewImpl extends WebHeaderView {
    public HeaderViewImpl(Context context) {
        // Both shorter constructors funnel into the three-argument one, passing null attributes
        // and a default style attribute of 0.
        this(context, null);
    }


    public HeaderViewImpl(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeaderViewImpl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public IHeaderView setNavStyle(NavStyleEnum navStyle) {
        this.navStyle = navStyle;
        return this;
    }

    @Override
    public IHeaderView setNavType(long navType) {
        this.navType = navType;
        return this;
    }

    @Override
    public IHeaderView setUrl(String url) {
        this.url = url;
        return this;
    }

    @Override
    public IHeaderView setBackUrl(String backUrl) {
        this.backUrl = backUrl;
        return this;
    }

    @Override
    public IHeaderView setParentView(ViewGroup view, ViewGroup.LayoutParams lp) {
        // Android's addView throws IllegalStateException if this view already has a parent, so
        // this should be called only once per header.
        view.addView(this, lp);
        return this;
    }

    @Override
    public IHeaderView createHeaderBack(WebBackEnum back, String closeBtnText) {
        // A CLOSE button becomes an image when closeBtnText is null or empty and a text button
        // otherwise; BACK, and also a null back value, takes the createBack branch.
        if (back == WebBackEnum.CLOSE) {
            if(TextUtils.isEmpty(closeBtnText)) {
                createImageCloseBtn();
            }else{
                createTextCloseBtn();
            }
        } else {
            createBack();
        }

        return this;
    }

    @Override
    public IHeaderView createHeaderTitle() {
        createTitle();
        return this;
    }

    @Override
    public IHeaderView createHeaderLinks(String[] tabNames, String[] urls) {
        // Names and URLs are stored before createLink runs.
        setLinkNames(tabNames);
        setLinkUrls(urls);
        createLink();
        return this;
    }

    @Override
    public IHeaderView createHeaderLinks(JSONArray urlsJson, JSONArray tabNumsJson, JSONArray tabNamesJson) {
        // Each array is applied only when non-null, so a caller can update just the URLs, counts
        // or names; if all three are null, nothing changes.
        if (urlsJson != null) {
            changeLinkUrl(urlsJson);
        }
        if (tabNumsJson != null) {
            changeLinkNum(tabNumsJson);
        }
        if (tabNamesJson != null) {
            changeLinkName(tabNamesJson);
        }
        return this;
    }

    @Override
    public IHeaderView createHeaderRightBtn(int resourceId) {
        createRightImageBtn(resourceId);
        return this;
    }

    @Override
    public IHeaderView createHeaderTabs(String active, String inactive, boolean defaultType) {
        createTabbar(active, inactive, defaultType);
        return this;
    }

    @Override
    public IHeaderView setHeaderEventListener(IHeaderEvent eventListener) {
        setHeaderEvent(eventListener);
        return this;
    }

    @Override
    public IHeaderView refreshWebHeader() {
        refreshHeader();
        return this;
    }

    @Override
    public void changeBackBtn(int type) {
        // WebBackEnum.getValue returns null for codes other than 0 and 1, so a type of 2 passes
        // null on to changeBackBtnType.
        WebBackEnum back = WebBackEnum.getValue(type);
        changeBackBtnType(back);
    }

    @Override
    public void changeTitle(String title) {
        setNavTitle(title);
    }

    @Override
    public void changeHeaderStatus(int status) {
        // The status goes straight to View.setVisibility, so it should be View.VISIBLE (0),
        // INVISIBLE (4) or GONE (8).
        setVisibility(status);
    }

    @Override
    public void goBack() {
        back();
    }

    @Override
    public void setLinkResourceIdMap() {

    }


}
