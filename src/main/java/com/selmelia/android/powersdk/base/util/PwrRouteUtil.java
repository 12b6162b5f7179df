package com.selmelia.android.powersdk.base.util;

import android.app.Activity;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * 路由封装
 * 
 */
public class PwrRouteUtil
{
    /**
     * isSelectMode is true only for SINGLE_MODE and MULTI_MODE, so 0 or any other value means not
     * selecting.
     */
    public static final int NONE_MODE = 0;
    public static final int SINGLE_MODE = 1;
    public static final int MULTI_MODE = 2;

    /**
     * 跳转WebView
     * 
     * @param url
     *            链接地址
     */
    public static void jumpWebView(final String url)
    {
        // Default page: navigation bar shown, no custom back, no headers, no "more" buttons, GIF
        // loading on.
        jumpWebView(url, false, false, "", 0, 0, 0, true);
    }

    /**
     * 跳转WebView
     * 
     * @param url
     *            链接地址
     */
    public static void jumpPrivacyWebView(final String url)
    {
        // Same as jumpWebView(url) except needGifLoading is false.
        jumpWebView(url, false, false, "", 0, 0, 0, false);
    }

    /**
     * 跳转WebView
     * 
     * @param url
     *            链接地址
     * @param hideNavigationBar
     *            是否隐藏导航条
     */
    public static void jumpWebView(final String url, final boolean hideNavigationBar)
    {
        jumpWebView(url, hideNavigationBar, false, "", 0, 0, 0, true);
    }

    /**
     * 跳转WebView
     * 
     * @param url
     *            链接地址
     * @param hideNavigationBar
     *            是否隐藏导航条
     * @param customBack
     *            是否自定义返回逻辑
     */
    public static void jumpWebView(final String url, final boolean hideNavigationBar, final boolean customBack)
    {
        jumpWebView(url, hideNavigationBar, customBack, "", 0, 0, 0, true);
    }

    /**
     * 跳转WebView
     * 
     * @param url
     *            链接地址
     * @param hideNavigationBar
     *            是否隐藏导航条
     * @param refresh
     *            更多-是否显示刷新按钮
     * @param copy
     *            更多-是否显示复制按钮
     * @param open
     *            更多-是否显示浏览器打开按钮
     */
    public static void jumpWebView(final String url, final boolean hideNavigationBar, final int refresh,
            final int copy, final int open)
    {
        jumpWebView(url, hideNavigationBar, false, "", refresh, copy, open, true);
    }

    /**
     * 跳转WebView
     * 
     * @param url
     *            链接地址
     * @param hideNavigationBar
     *            是否隐藏导航条
     * @param headers
     *            请求头部信息
     */
    public static void jumpWebView(final String url, final boolean hideNavigationBar, final String headers)
    {
        jumpWebView(url, hideNavigationBar, false, headers, 0, 0, 0, true);
    }

    /**
     * 跳转WebView
     * 
     * @param url
     *            链接地址
     * @param hideNavigationBar
     *            是否隐藏导航条
     * @param customBack
     *            是否自定义返回逻辑
     * @param headers
     *            请求头部信息
     * @param refresh
     *            更多-是否显示刷新按钮
     * @param copy
     *            更多-是否显示复制按钮
     * @param open
     *            更多-是否显示浏览器打开按钮
     */
    public static void jumpWebView(final String url, final boolean hideNavigationBar, final boolean customBack,
            final String headers, final int refresh, final int copy, final int open, final boolean needGifLoading)
    {
        // The page receives each value as an extra under the key string given here.
        ARouter.getInstance()
                .build("/page/web")
                .withString("url", url)
                .withBoolean("hideNavigationBar", hideNavigationBar)
                .withBoolean("customBack", customBack)
                .withString("headers", headers)
                .withBoolean("hasMore", (refresh + copy + open) > 0)
                .withInt("refresh", refresh)
                .withInt("copy", copy)
                .withInt("open", open)
                .withBoolean("needGifLoading", needGifLoading)
                .navigation();
    }

    /**
     * 跳转-通讯录搜索页面
     * 
     * @param activity
     * @param requestCode
     * @param canSearchContact
     * @param canSearchGroup
     * @param canSearchChatRecord
     * @param canSearchFile
     * @param canSearchClazz
     * @param selectMode
     */
    public static void jumpContactSearch(final Activity activity,
            final int requestCode,
            final boolean canSearchContact,
            final boolean canSearchGroup,
            final boolean canSearchChatRecord,
            final boolean canSearchFile,
            final boolean canSearchClazz,
            final int selectMode)
    {
        // Passes empty button text, room name and room id, and type 0.
        jumpContactSearch(activity, requestCode, canSearchContact, canSearchGroup, canSearchChatRecord, canSearchFile, canSearchClazz, selectMode, "", 0, "", "");
    }

    /**
     * 跳转-通讯录搜索页面
     * 
     * @param activity
     * @param requestCode
     * @param canSearchContact
     * @param canSearchGroup
     * @param canSearchChatRecord
     * @param canSearchFile
     * @param canSearchClazz
     * @param selectMode
     * @param btnStr
     *            按钮文本
     * @param type
     *            跳转类型
     * @param roomName
     *            群聊名称
     * @param roomId
     *            群聊id
     */
    public static void jumpContactSearch(final Activity activity,
            final int requestCode,
            final boolean canSearchContact,
            final boolean canSearchGroup,
            final boolean canSearchChatRecord,
            final boolean canSearchFile,
            final boolean canSearchClazz,
            final int selectMode,
            final String btnStr,
            final int type,
            final String roomName,
            final String roomId)
    {
        final Postcard postcard = ARouter.getInstance()
                .build("/contact/search")
                .withBoolean("canSearchContact", canSearchContact)
                .withBoolean("canSearchGroup", canSearchGroup)
                .withBoolean("canSearchChatRecord", canSearchChatRecord)
                .withBoolean("canSearchFile", canSearchFile)
                .withBoolean("canSearchClazz", canSearchClazz)
                .withInt("selectMode", selectMode)
                .withString("btnStr", btnStr)
                .withInt("type", type)
                .withString("roomName", roomName)
                .withString("roomId", roomId);
        // A result comes back only if an Activity and a positive requestCode are given. A null
        // activity or a requestCode of 0 or less falls back to plain navigation with no result.
        if (activity != null && requestCode > 0)
        {
            postcard.navigation(activity, requestCode);
        }
        else
        {
            postcard.navigation();
        }
    }

    /**
     * 是否选择模式
     * 
     * @param selectMode
     * @return
     */
    public static boolean isSelectMode(final int selectMode)
    {
        return selectMode == SINGLE_MODE || selectMode == MULTI_MODE;
    }
}
