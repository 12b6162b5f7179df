/*
 * Holds the SDK's environment and app settings in one process-wide instance, and several getters
 * substitute a default when the stored value is blank. init must run first: it stores the
 * Application, creates the instance if none exists and restores a subset of fields from the
 * preference key env_configs. After that, setConfigs copies a PwrEnvParam into the fields. Setters
 * for persisted fields call saveConfig, which rewrites the whole subset as one JSON string, while
 * the other setters change memory only; without an Application nothing is written.
 */
package com.selmelia.android.powersdk.base;

import android.app.Application;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrEnvParam;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRDeviceUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;

import java.util.Map;

public class PwrEnvConfigManager {
    public static final int NONE = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;

    /**
     * Set only by init. While it is null, saveConfig and loadConfig skip preference access and
     * setConfigs throws.
     */
    private static Application sApplication = null;

    /**
     * Marked volatile so that the double-checked locking in getInstance sees a fully constructed
     * instance.
     */
    private static volatile PwrEnvConfigManager sEnvConfigManager;
    /**
     * 网关
     */
    private String powerAppGateway = "";
    /**
     * 接入方式
     */
    private int agentJoinType = 0;

    /**
     * The map reference is stored as given and never persisted, so it is lost when the process
     * restarts.
     */
    private Map<String, String> webHeaderMap;
    private String webViewUserAgent;

    /**
     * 环境id
     */
    private String envId;

    /**
     * 是否打印log
     */
    private boolean showLog;
    /**
     * 消息通知图标
     */
    private int notificationIcon;

    private String appVer;//当前应用版本

    private String appName;//当前应用名字

    private String ucUrl;//用户中心的url

    private String appId;

    private String appPkgName;

    private boolean soundEnable = true;

    private boolean shakeEnable = true;

    private boolean notificationEnable = true;

    private boolean notificationCheck;//是否需要检查通知设置

    private boolean includeMsgModule = false;//是否集成消息推送模块

    private boolean webLoadingBookGif = true;//原生loading是否显示图书的gif

    /**
     * 是否允许访问外网环境
     */
    private boolean enableVisitExtraNet = true;
    /**
     * 登录页面中图标的展示方式
     */
    private int iconShowType = 0;
    /**
     * Kept in memory only; saveConfig does not write it.
     */
    private String loginToken;//登录token
    private int emptyIcon;//数据为空时显示的图标
    private String emptyTip;//数据为空时显示的文字
    private PwrLoginConfig loginConfig;//登录页面定制信息

    /**
     * A blank value falls back to 1997 in getAppStartYear; this field is not persisted.
     */
    private String appStartYear = "";//应用上线年份，默认是1997年

    private String companyName = "";//公司名称

    /**
     * 连接超时提示的后缀文字
     */
    private String connectTimeoutSuffix = "";

    private int flushWork;

    public static Application getApplication() {
        return sApplication;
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
        // Persists at once, so each setter of this kind writes the whole saved subset to
        // preferences.
        saveConfig();
    }

    public String getPowerAppGateway() {
        return powerAppGateway;
    }

    public void setPowerAppGateway(String powerAppGateway) {
        this.powerAppGateway = powerAppGateway;
        saveConfig();
    }

    public String getUcUrl() {
        return ucUrl;
    }

    public void setUcUrl(String ucUrl) {
        this.ucUrl = ucUrl;
        saveConfig();
    }

    public int getNotificationIcon() {
        return notificationIcon;
    }

    private void setNotificationIcon(int notificationIcon) {
        this.notificationIcon = notificationIcon;
        saveConfig();
    }

    public String getAppVer() {
        // A blank stored version reads as 1.0.
        return PwrValidateUtil.isBlank(appVer) ? "1.0" : appVer;
    }

    private void setAppVer(String appVer) {
        this.appVer = appVer;
        saveConfig();
    }

    public String getAppName() {
        return PwrValidateUtil.isBlank(appName) ? "sdk" : appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
        saveConfig();
    }

    public String getAppId() {
        return appId;
    }

    private void setAppId(String appId) {
        this.appId = appId;
        saveConfig();
    }

    public Map<String, String> getWebHeaderMap() {
        return webHeaderMap;
    }

    public void setWebHeaderMap(Map<String, String> webHeaderMap) {
        this.webHeaderMap = webHeaderMap;
    }

    public String getWebViewUserAgent() {
        PWRLogUtil.debug(">>>>webViewUserAgent", webViewUserAgent);
        // Logs the raw value, then returns an empty string for a blank agent, so callers need not
        // handle blank.
        return PwrValidateUtil.isBlank(webViewUserAgent) ?  "" : webViewUserAgent;
    }

    public void setWebViewUserAgent(String webViewUserAgent) {
        this.webViewUserAgent = webViewUserAgent;
    }

    public int getAgentJoinType() {
        return agentJoinType;
    }

    public void setAgentJoinType(int agentJoinType) {
        this.agentJoinType = agentJoinType;
    }

    public String getAppPkgName() {
        return appPkgName;
    }

    private void setAppPkgName(String appPkgName) {
        this.appPkgName = appPkgName;
        saveConfig();
    }

    public void setNotificationEnable(boolean notificationEnable) {
        this.notificationEnable = notificationEnable;
    }

    public boolean isNotificationEnable() {
        return notificationEnable;
    }

    public boolean isNotificationCheck() {
        return notificationCheck;
    }

    public void setNotificationCheck(boolean notificationCheck) {
        this.notificationCheck = notificationCheck;
    }

    public void setSoundEnable(boolean soundEnable) {
        this.soundEnable = soundEnable;
    }

    public boolean isSoundEnable() {
        return soundEnable;
    }

    public void setShakeEnable(boolean shakeEnable) {
        this.shakeEnable = shakeEnable;
    }

    public boolean isShakeEnable() {
        return shakeEnable;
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

    public int getIconShowType() {
        return iconShowType;
    }

    public void setIconShowType(int iconShowType) {
        this.iconShowType = iconShowType;
        // Persisted, though setConfigs never sets it; it changes only through this setter or
        // through loadConfig.
        saveConfig();
    }

    public int getEmptyIcon() {
        return emptyIcon;
    }

    public void setEmptyIcon(int emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    public String getEmptyTip() {
        return emptyTip;
    }

    public void setEmptyTip(String emptyTip) {
        this.emptyTip = emptyTip;
    }

    public void setLoginConfig(PwrLoginConfig loginConfig) {
        this.loginConfig = loginConfig;
    }

    public PwrLoginConfig getLoginConfig() {
        return loginConfig;
    }

    public String getAppStartYear() {
        return PwrValidateUtil.isBlank(appStartYear) ? "1997" : appStartYear;
    }

    public void setAppStartYear(String appStartYear) {
        this.appStartYear = appStartYear;
    }

    public String getCompanyName() {
        return PwrValidateUtil.isBlank(companyName) ? "示例软件集团" : companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public boolean isIncludeMsgModule() {
        return includeMsgModule;
    }

    public void setIncludeMsgModule(boolean includeMsgModule) {
        this.includeMsgModule = includeMsgModule;
    }

    public boolean isWebLoadingBookGif() {
        return webLoadingBookGif;
    }

    public void setWebLoadingBookGif(boolean webLoadingBookGif) {
        this.webLoadingBookGif = webLoadingBookGif;
    }

    public String getConnectTimeoutSuffix() {
        // A blank suffix falls back to a default prompt that asks the user to check the network
        // settings.
        return PwrValidateUtil.isBlank(connectTimeoutSuffix) ? "，请检查您的网络设置" : connectTimeoutSuffix;
    }

    public void setConnectTimeoutSuffix(String connectTimeoutSuffix) {
        this.connectTimeoutSuffix = connectTimeoutSuffix;
    }

    public int getFlushWork() {
        return flushWork;
    }

    public void setFlushWork(int flushWork) {
        this.flushWork = flushWork;
    }

    public static PwrEnvConfigManager getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads from both creating one.
        if (sEnvConfigManager == null) {
            synchronized (PwrEnvConfigManager.class) {
                if (sEnvConfigManager == null) {
                    sEnvConfigManager = new PwrEnvConfigManager();
                }
            }
        }
        return sEnvConfigManager;
    }

    /**
     * Application初始化
     */
    public static void init(Application app) {
        // The Application must be stored before loadConfig runs, because loadConfig needs it to
        // read preferences.
        sApplication = app;
        // Unlike getInstance, this creation takes no lock; it reuses an instance that getInstance
        // has already made.
        if (sEnvConfigManager == null) {
            sEnvConfigManager = new PwrEnvConfigManager();
        }
        // Restoring calls the persisting setters, so the stored JSON is rewritten during the load.
        loadConfig();
    }

    /**
     * 设置配置，需先调用init
     */
    public void setConfigs(PwrEnvParam envParam, PwrCommonCallBack callback) throws Exception {
        // Refuses the call with an exception when init has not run yet.
        if (sApplication == null) {
            throw new Exception("application为空，请先初始化");
        }
        if (envParam == null) {
            //参数为空时使用默认配置
            envParam = new PwrEnvParam();
        }
        setPowerAppGateway(envParam.getPowerAppGateway());
        setShowLog(envParam.isShowLog());
        setEnvId(envParam.getEnvId());
        setNotificationIcon(envParam.getNotificationIcon());
        // The version comes from the device, not from envParam.
        setAppVer(PWRDeviceUtil.getVersionName());
        setAppId(envParam.getAppId());
        setAppPkgName(envParam.getAppPackageName());
        setWebViewUserAgent(envParam.getWebViewUserAgent());
        setWebHeaderMap(envParam.getWebHeaderMap());
        setAgentJoinType(envParam.getAgentJoinType());
        setSoundEnable(envParam.isSoundEnable());
        setShakeEnable(envParam.isShakeEnable());
        setNotificationEnable(envParam.isNotificationEnable());
        setEnableVisitExtraNet(envParam.isEnableVisitExtraNet());
        // This method leaves ucUrl, appName, iconShowType and the display fields unchanged.
        setLoginToken(envParam.getLoginToken());

    }

    /**
     * 读取配置
     */
    private static void loadConfig() {
        PwrEnvConfigManager envConfigManager = sEnvConfigManager;
        Application application = sApplication;
        String envConfigs = "";
        if (application != null) {
            // The empty default means a first run finds nothing and keeps the field defaults.
            envConfigs = PwrPreferenceModel.instance(application).getString("env_configs", "");
        }

        //复原缓存值

        if (PwrValidateUtil.isBlank(envConfigs)) {
            return;
        }
        try {
            // The whole JSON is parsed before any setter runs, so the saveConfig call inside each
            // setter cannot lose values that are still waiting to be restored.
            JSONObject json = JSON.parseObject(envConfigs);
            // showLog is applied only when its key exists; otherwise the current value stays.
            if (json.containsKey("showLog")) {
                envConfigManager.setShowLog(json.getBooleanValue("showLog"));
            }
            envConfigManager.setEnvId(PwrJsonUtil.getNotNullString(json, "envId"));
            envConfigManager.setPowerAppGateway(PwrJsonUtil.getNotNullString(json, "powerAppGateway"));
            envConfigManager.setUcUrl(PwrJsonUtil.getNotNullString(json, "ucUrl"));
            envConfigManager.setNotificationIcon(json.getIntValue("notificationIcon"));
            envConfigManager.setAppVer(PwrJsonUtil.getNotNullString(json, "appVer"));
            envConfigManager.setAppName(PwrJsonUtil.getNotNullString(json, "appName"));
            envConfigManager.setAppId(PwrJsonUtil.getNotNullString(json, "appId"));
            envConfigManager.setAppPkgName(PwrJsonUtil.getNotNullString(json, "appPkgName"));
            envConfigManager.setIconShowType(json.getIntValue("iconShowType"));
        } catch (Exception e) {
            // A parse or setter failure is printed and swallowed, and fields restored before it
            // keep their new values.
            e.printStackTrace();
        }
    }

    private void saveConfig() {
        // Builds the full persisted subset each time, so a save from a single setter replaces the
        // previous JSON with all current values.
        JSONObject json = new JSONObject();
        try {
            json.put("ucUrl", ucUrl);
            json.put("envId", envId);
            json.put("powerAppGateway", powerAppGateway);
            json.put("notificationIcon", notificationIcon);
            json.put("appVer", appVer);
            json.put("appName", appName);
            json.put("appId", appId);
            json.put("appPkgName", appPkgName);
            json.put("iconShowType", iconShowType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Application application = sApplication;
        if (application != null) {
            // Without an Application the JSON is built but never stored.
            PwrPreferenceModel.instance(application).putString("env_configs", json.toJSONString());
        }
    }
}
