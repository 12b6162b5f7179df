/*
 * Holds the splash screen's login config for the UI and passes network work to PwrSplashModel. The
 * field starts as the locally cached copy, which may be null. getConfig does not change it; only
 * setLoginConfig replaces it.
 */
package com.selmelia.android.powersdk.page.splash;

import android.app.Application;

import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;

import java.util.Map;

/**description:启动页*/
public class PwrSplashViewModel extends PWRBaseViewModel {

	private PwrSplashModel splashModel = new PwrSplashModel();
	private PwrLoginConfig loginConfig;

	public PwrSplashViewModel(Application application) {
		super(application);
		loginConfig = getLocalConfig();
	}

	/**
	 * 获取config
	 * @param listener
	 */
	public void getConfig(final PWRBaseApiListener<PwrLoginConfig> listener){
		splashModel.getConfig(listener);
	}

	/**
	 * Reads preferences again on every call, independent of the stored field.
	 */
	public PwrLoginConfig getLocalConfig(){
		return PwrSplashModel.getLocalConfig();
	}

	public PwrLoginConfig getLoginConfig() {
		return loginConfig;
	}

	public void setLoginConfig(PwrLoginConfig loginConfig) {
		this.loginConfig = loginConfig;
	}

	/**
	 * Passes the listener and both maps straight to the model without reading or changing them.
	 */
	public void refreshToken(PWRUcApiListener<PwrLoginedUser> listener,
							   Map<String, Object> formBody, Map<String, Object> headMap){
		splashModel.refreshToken(listener, formBody, headMap);
	}
}
