/*
 * Fluent builder for a web page header. Most setters and create methods return the header itself,
 * so calls chain, while goBack and the change methods act on an existing header. The header is
 * attached to a parent through setParentView and reports clicks to an IHeaderEvent listener.
 */
package com.selmelia.android.powersdk.web.interfaces;

import android.view.ViewGroup;

import com.selmelia.android.powersdk.web.header.WebBackEnum;
import com.selmelia.android.powersdk.web.nav.NavStyleEnum;

import org.json.JSONArray;

public interface IHeaderView {

    IHeaderView setNavType(long type);

    IHeaderView setBackUrl(String backUrl);

    IHeaderView setUrl(String url);

    IHeaderView refreshWebHeader();

    IHeaderView getHeaderView();

    IHeaderView createHeaderTitle();

    IHeaderView createHeaderLinks(String[] url, String[] title);

    /**
     * JSON overload of the link builder, which adds an id array alongside the urls and titles.
     */
    IHeaderView createHeaderLinks(JSONArray url, JSONArray title, JSONArray id);

    IHeaderView createHeaderBack(WebBackEnum type, String backUrl);

    IHeaderView createHeaderTabs(String url, String title, boolean select);

    IHeaderView createHeaderRightBtn(int visibility);

    IHeaderView setNavStyle(NavStyleEnum navStyle);

    void goBack();

    void changeHeaderStatus(int visibility);
    void changeBackBtn(int icon);
    void changeTitle(String title);

    /**
     * 设置父控件
     * @param parentView VeiwGroup or RelativeLayout or LinearLayout or FrameLayout
     * @param params parentView为ViewGroup or FrameLayout, params = null
     *               parentView为RelativeLayout, params = RelativeLayout.LayoutParams
     *               parentView为LinearLayout, params = LinearLayout.LayoutParams
     */
    IHeaderView setParentView(ViewGroup parentView , ViewGroup.LayoutParams params);

    IHeaderView setHeaderEventListener(IHeaderEvent headerEvent);
}
