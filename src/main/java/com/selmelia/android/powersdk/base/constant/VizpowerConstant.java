/*
 * Holds string constants for reaching the external app: one package name, two intent action names
 * and three intent category names, with no state or methods.
 */
package com.selmelia.android.powersdk.base.constant;

/**
 * 数维
 */
public class VizpowerConstant {
	
	/**包名*/
	public static final String VIZPOWER_PACKAGE_NAME = "vizpower.imeeting";
	
	/**数维PLUGIN的ACTION*/
	public static final String VIZPOWER_PLUGIN_ACTION = "android.intent.action.VIZPOWER_NETSTUDY";
	
	/**数维APP的ACTION*/
	public static final String VIZPOWER_APP_ACTION = "android.intent.action.VIZPOWER";
	
	public static final String VIZPOWER_CATEGORY_UND = "android.intent.category.VIZPOWER.UND";
	
	public static final String VIZPOWER_CATEGORY_RUN = "android.intent.category.VIZPOWER.RUN";
	
	/** 登录的Category */
	public static final String VIZPOWER_CATEGORY_LOGIN = "android.intent.category.VIZPOWER.LOGIN";
}
