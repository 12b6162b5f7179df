package com.selmelia.android.powersdk.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.powerapp.yuechi";
  public static final String BUILD_TYPE = "release";
  public static final String companyName = "Example Co.";
  public static final String APP_ID = "yuechi";
  public static final String appStartYear = "1997";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0.0";
  public static final boolean SUPPORT_HUAWEI = true;
  public static final boolean SUPPORT_MEIZU = false;
  public static final boolean SUPPORT_OPPO = false;
  public static final boolean SUPPORT_XIAOMI = false;
  public static final boolean SUPPORT_VIVO = false;
  public static final boolean SUPPORT_HONOR = false;
  public static final String MEIZU_APP_ID = "";
  public static final String MEIZU_APP_KEY = "";
  public static final String OPPO_APP_KEY = "";
  public static final String OPPO_APP_SECRET = "";
  public static final String XIAOMI_APP_ID = "";
  public static final String XIAOMI_APP_KEY = "";
  public static final String PUSH_SCHEME = "yuechi_notification_push";
}
