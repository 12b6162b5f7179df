/*
 * Data holder for one app entry: its id, name, group, type, description and redirect target, icons
 * in four sizes, display flags, order and message badge fields. Apart from plain getters and
 * setters, the only logic is getFormatAppName, which shortens the name for small labels. Several
 * yes/no fields (showHeadNaviBar, isCommon, recommend) are kept as ints, while msgShow is a
 * boolean.
 */
package com.selmelia.android.powersdk.page.bean;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

public class PwrAppBean {

    //应用id
    private String appId;
    //应用名称
    private String appName;
    //分组id
    private String groupId;
    //应用类型
    private int appType;
    //应用描述
    private String description;
    //应用跳转类型
    private int redirectAppType;
    //小图标
    private String iconUrl;
    //大图标
    private String bigAppIconUrl;
    //中图标
    private String mediumAppIconUrl;
    //普通图标
    private String normalAppIconUrl;

    //跳转uri
    private String redirectAppUri;
    //是否显示头
    private int showHeadNaviBar;
    //是否常用
    private int isCommon;
    //序号
    private int orderId;
    //是否推荐
    private int recommend;
    //是否显示消息数量 true显示
    private boolean msgShow;
    //消息类型
    private String msgType;
    //消息数量
    private int msgNum;

    /**
     * Empty constructor; fields keep the defaults null, 0 and false until their setters run.
     */
    public PwrAppBean() {
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    /**
     * Gives a label-sized name. A blank name gives "". A name of five or more characters keeps its
     * first four and adds "...", while shorter names pass through unchanged.
     */
    public String getFormatAppName(){
        if (PwrValidateUtil.isBlank(this.appName)){
            return "";
        }
        // For example, "Calendar" (8 chars) gives "Cale..." and "Notes" (5) gives "Note...", while
        // "Mail" (4) stays "Mail"; length counts Java chars.
        if (this.appName.length()>=5){
            return this.appName.substring(0, 4)+"...";
        }
        return this.appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getRedirectAppType() {
        return redirectAppType;
    }

    public void setRedirectAppType(int redirectAppType) {
        this.redirectAppType = redirectAppType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBigAppIconUrl() {
        return bigAppIconUrl;
    }

    public void setBigAppIconUrl(String bigAppIconUrl) {
        this.bigAppIconUrl = bigAppIconUrl;
    }

    public String getMediumAppIconUrl() {
        return mediumAppIconUrl;
    }

    public void setMediumAppIconUrl(String mediumAppIconUrl) {
        this.mediumAppIconUrl = mediumAppIconUrl;
    }

    public String getNormalAppIconUrl() {
        return normalAppIconUrl;
    }

    public void setNormalAppIconUrl(String normalAppIconUrl) {
        this.normalAppIconUrl = normalAppIconUrl;
    }

    public String getRedirectAppUri() {
        return redirectAppUri;
    }

    public void setRedirectAppUri(String redirectAppUri) {
        this.redirectAppUri = redirectAppUri;
    }

    /**
     * Returned as the raw int that was stored; nothing here turns it into a boolean, so callers
     * decide which values mean shown.
     */
    public int getShowHeadNaviBar() {
        return showHeadNaviBar;
    }

    public void setShowHeadNaviBar(int showHeadNaviBar) {
        this.showHeadNaviBar = showHeadNaviBar;
    }

    /**
     * This is also a raw int flag, like showHeadNaviBar and recommend; its meaning is left to the
     * code that reads it.
     */
    public int getIsCommon() {
        return isCommon;
    }

    public void setIsCommon(int isCommon) {
        this.isCommon = isCommon;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getRecommend() {
        return recommend;
    }

    public void setRecommend(int recommend) {
        this.recommend = recommend;
    }

    /**
     * Tells whether the msgNum badge should be shown; msgNum and msgType are stored independently
     * of this flag.
     */
    public boolean isMsgShow() {
        return msgShow;
    }

    public void setMsgShow(boolean msgShow) {
        this.msgShow = msgShow;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getMsgNum() {
        return msgNum;
    }

    public void setMsgNum(int msgNum) {
        this.msgNum = msgNum;
    }
}
