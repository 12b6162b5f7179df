/*
 * Serializable bean for a tab's look and access settings: normal and selected text colour and
 * image URL, the label text, visit mode and type, show rule, redirect and web view URLs, app ids
 * and an effect string. The String constants name the keys for these settings, and the int
 * constants list the accepted visitMode and showRule codes. The only logic is isJsonAnimate, which
 * tells whether tabEffect holds text.
 */
package com.selmelia.android.powersdk.base.bean;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.io.Serializable;

public class PwrTabProperty implements Serializable {
    private static final long serialVersionUID = -5202036960888331216L;
    /**
     * Most key strings are snake_case, but SHOW_RULE, VISIT_TYPE and TARGET_APP_ID are camelCase;
     * a lookup must match each key exactly.
     */
    public static final String ICON_COLOR = "icon_color";// 单色图标
    public static final String ICON_PIC_URL = "icon_pic_url";// 图片图标
    public static final String ICON_WORD = "icon_word";// 图标文字
    public static final String APP_ID = "app_id";
    public static final String VISIT_MODE = "visit_mode";
    public static final String TAB_EFFECT = "tab_effect";// 创建tab背景
    public static final String SHOW_RULE = "showRule";
    public static final String REDIRECT_URL = "redirect_url";
    public static final String WEBVIEW_URL = "webview_url";
    public static final String TARGET_APP_ID = "targetAppId";

    public static final String ICON_COLOR_SELECT = "icon_color_select";//单色选中图标
    public static final String ICON_PIC_URL_SELECT = "icon_pic_url_select";//图片选中图标

    /**
     * visitMode starts at 0, which equals MODE_NEED_LOGIN, so a fresh instance counts as
     * login-only until it is set.
     */
    public final static int MODE_NEED_LOGIN = 0;// 需登录才可见
    public final static int MODE_CUSTOM_VISIT = 1;// 定制访问方式

    /**
     * showRule starts at 0, which equals RULE_ALWAYS_SHOW.
     */
    public final static int RULE_ALWAYS_SHOW = 0;// 按标签中的标签管理中的"是否显示"规则，做显隐
    public final static int RULE_DECIDE_BY_LOGIN = 1;// 按访问方式决定显隐：需登录才可见且未登录，则隐藏

    public static final String VISIT_TYPE = "visitType";

    // tab 文字颜色
    private String wordColor;//需要改变字的颜色
    private String wordColorSel;//选中字的颜色
    private String picUrl;
    private String picUrlSel;//选中图片url
    private String word;
    private int visitMode;
    private String redirectUrl;
    private int showRule;
    private String tabEffect;

    /**
     * visitType is a String kept apart from the int visitMode; neither setter updates the other.
     */
    private String visitType;

    private String webViewUrl;

    private String targetAppId;
    private String appId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
    public String getPicUrlSel() {
        return picUrlSel;
    }

    public void setPicUrlSel(String picUrlSel) {
        this.picUrlSel = picUrlSel;
    }
    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getWordColor() {
        return wordColor;
    }

    public void setWordColor(String wordColor) {
        this.wordColor = wordColor;
    }

    public String getWordColorSel() {
        return wordColorSel;
    }

    public void setWordColorSel(String wordColorSel) {
        this.wordColorSel = wordColorSel;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    public String getTargetAppId() {
        return targetAppId;
    }

    public void setTargetAppId(String targetAppId) {
        this.targetAppId = targetAppId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getVisitMode() {
        return visitMode;
    }

    public void setVisitMode(int visitMode) {
        this.visitMode = visitMode;
    }

    public int getShowRule() {
        return showRule;
    }

    public void setShowRule(int showRule) {
        this.showRule = showRule;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public String getTabEffect() {
        return tabEffect;
    }

    public void setTabEffect(String tabEffect) {
        this.tabEffect = tabEffect;
    }

    public String getVisitType() {
        return visitType;
    }

    public void setVisitType(String visitType) {
        this.visitType = visitType;
    }

    /**
     * Returns the negation of PwrValidateUtil.isBlank(tabEffect), so any tabEffect value that
     * utility treats as blank turns the animation off.
     */
    public boolean isJsonAnimate() {
        return !PwrValidateUtil.isBlank(tabEffect);
    }
}
