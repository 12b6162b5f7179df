/*
 * Registry of gateway environments: each instance pairs a region code with a display name and a
 * gateway base address. A static block builds the release, test and regional entries once, when
 * the class loads. It adds each entry to the list in that order and to the map under its region
 * code. Each entry's gateway comes from a system property named after its region code, or from a
 * built-in default when that property is absent.
 */
package com.selmelia.android.powersdk.base.bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwrWebsiteConfig {
    public static final String RELEASE_REGION = "000000";//正式环境
    /**
     * Read once, at class initialization; setting the property after the class has loaded does not
     * change this value or the release entry.
     */
    public static final String RELEASE_GATEWAY = System.getProperty("pwr.gateway.000000", "https://gateway.example/gate/");

    public static final String TEST_REGION = "000001";//测试环境
    /**
     * DEV_REGION gets no entry in the list or the map, so pwrWebsiteConfigMap.get(DEV_REGION)
     * returns null.
     */
    public static final String DEV_REGION = "000002";//开发环境
    public static final String SHAN_XI_REGION = "000003";//陕西环境

    /**
     * Both collections are public and mutable. The list keeps the order release, test, regional,
     * and the map gives the same objects by region code, so editing an entry through either one
     * shows in both.
     */
    public static List<PwrWebsiteConfig> pwrWebsiteConfigs = new ArrayList<>();
    public static Map<String, PwrWebsiteConfig> pwrWebsiteConfigMap = new HashMap<>();

    private String regionId;
    private String regionName;
    private String powerGateway;

    static {
        PwrWebsiteConfig releaseConfig = new PwrWebsiteConfig(RELEASE_REGION, "正式环境", RELEASE_GATEWAY);
        pwrWebsiteConfigs.add(releaseConfig);
        pwrWebsiteConfigMap.put(RELEASE_REGION, releaseConfig);

        PwrWebsiteConfig testConfig = new PwrWebsiteConfig(TEST_REGION, "测试环境", System.getProperty("pwr.gateway.000001", "http://192.168.20.126:8600/"));
        pwrWebsiteConfigs.add(testConfig);
        pwrWebsiteConfigMap.put(TEST_REGION, testConfig);

        PwrWebsiteConfig sxConfig = new PwrWebsiteConfig(SHAN_XI_REGION, "陕西环境", System.getProperty("pwr.gateway.000003", "http://203.0.113.10:8089/"));
        pwrWebsiteConfigs.add(sxConfig);
        pwrWebsiteConfigMap.put(SHAN_XI_REGION, sxConfig);
    }

    public PwrWebsiteConfig(String regionId, String regionName, String powerGateway) {
        this.regionId = regionId;
        this.regionName = regionName;
        this.powerGateway = powerGateway;
    }

    public String getRegionId() {
        return regionId;
    }

    public void setRegionId(String regionId) {
        this.regionId = regionId;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }

    public String getPowerGateway() {
        return powerGateway;
    }

    public void setPowerGateway(String powerGateway) {
        this.powerGateway = powerGateway;
    }

    /**
     * Returns regionName, so turning an entry into a String gives its display name rather than its
     * code or gateway.
     */
    @Override
    public String toString() {
        return regionName;
    }
}
