/*
 * Gathers the settings the SDK is configured with: identity and gateway strings, notification and
 * network toggles, WebView header values and a login token. Every field is changed through a
 * setter that does no checking. Several fields carry declared defaults that apply whichever
 * constructor is used.
 */
package com.selmelia.android.powersdk.base.bean;

import java.util.Map;

public class PwrEnvParam {
    /**
     * 展示log标志位
     */
    private boolean showLog;
    private String envId;
    /**
     * 微应用平台网关地址
     */
    private String powerAppGateway   = "";
    /**
     * 应用消息通知图标
     */
    private int notificationIcon;
    private String appId;
    /**
     * 当前APP的包名
     */
    private String appPackageName;
    /**
     * Defaults to 0 under both constructors, since neither one assigns it.
     */
    private int agentJoinType    = 0;
    /**
     * 是否响铃，默认响铃
     */
    private boolean soundEnable      = true;
    /**
     * 是否震动，默认震动
     */
    private boolean shakeEnable      = true;
    /**
     * 是否开启通知栏消息推送
     */
    private boolean notificationEnable = true;
    /**
     * 是否允许访问外网,默认允许
     */
    private boolean enableVisitExtraNet = true;

    /**
     * webview header
     */
    private String webViewUserAgent;
    /**
     * webview header
     */
    private Map<String, String> webHeaderMap;
    
    private String loginToken;
    
    /**
     * Leaves every field at its declared default: false or 0 for the unset primitives and null for
     * the unset references.
     */
    public PwrEnvParam() {}

    /**
     * Sets only these six fields. The rest keep their declared defaults, so sound, vibration, push
     * and outside-network access stay on and agentJoinType stays 0.
     */
    public PwrEnvParam(boolean showLog, String envId, String powerAppGateway, int notificationIcon, String appId, String appPackageName) {
        this.showLog = showLog;
        this.envId = envId;
        this.powerAppGateway = powerAppGateway;
        this.notificationIcon = notificationIcon;
        this.appId = appId;
        this.appPackageName = appPackageName;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public void setShowLog(boolean showLog) {
        this.showLog = showLog;
    }

    public String getEnvId() {
        return envId;
    }

    public void setEnvId(String envId) {
        this.envId = envId;
    }

    public String getPowerAppGateway() {
        return powerAppGateway;
    }

    public void setPowerAppGateway(String powerAppGateway) {
        this.powerAppGateway = powerAppGateway;
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    public void setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public String getWebViewUserAgent() {
        return webViewUserAgent;
    }

    public void setWebViewUserAgent(String webViewUserAgent) {
        this.webViewUserAgent = webViewUserAgent;
    }

    public Map<String, String> getWebHeaderMap() {
        return webHeaderMap;
    }

    public void setWebHeaderMap(Map<String, String> webHeaderMap) {
        this.webHeaderMap = webHeaderMap;
    }

    public int getAgentJoinType() {
        return agentJoinType;
    }

    public void setAgentJoinType(int agentJoinType) {
        this.agentJoinType = agentJoinType;
    }

    public boolean isNotificationEnable() {
        return notificationEnable;
    }

    public void setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public boolean isSoundEnable() {
        return soundEnable;
    }

    public void setSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public boolean isShakeEnable() {
        return shakeEnable;
    }

    public void setShakeEnable(boolean shakeEnable) {
        this.shakeEnable = shakeEnable;
    }

    public boolean isEnableVisitExtraNet() {
        return enableVisitExtraNet;
    }

    public void setEnableVisitExtraNet(boolean enableVisitExtraNet) {
        this.enableVisitExtraNet = enableVisitExtraNet;
    }

	public String getLoginToken() {
		return loginToken;
	}

	public void setLoginToken(String loginToken) {
		this.loginToken = loginToken;
	}
    
}
