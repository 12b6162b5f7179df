/*
 * ViewModel for the main login screen. It reads the login config from the shared env config
 * manager and answers which login methods that config enables by testing the mode string. It
 * forwards login, code and after-login calls to one PwrLoginModel, and it can also load a config
 * saved in preferences for the selected region.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrForgot;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.enums.PwrLoginModelEnum;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;

import java.util.Map;

public class PWRLoginViewModel extends PWRBaseViewModel {
	/**
	 * One model instance, shared by every delegating method and handed out by getPwrLoginModel.
	 */
	private PwrLoginModel pwrLoginModel;
	private PwrLoginConfig loginConfig = null;
	private PwrForgot forgot;
	/**
	 * Set in the constructor and by setLoginMode only, and never null: a missing config gives an
	 * empty string, so every has-check returns false.
	 */
	private String loginMode;
	private boolean hasPhone;
	private boolean hasEmail;
	private boolean hasId;
	private boolean hasAc;
	private boolean hasVcode;
	private boolean hasAcPhIdEm;
	private boolean hasAcPhEm;
	private boolean hasAcPhId;
	private String protocolUrl;
	private String privacyUrl;
	/**
	 * loginMode is taken from whatever config exists at construction time; a config loaded later
	 * is not seen until setLoginMode runs.
	 */
	public PWRLoginViewModel(Application application) {
		super(application);
		pwrLoginModel = new PwrLoginModel();
		loginConfig = PwrEnvConfigManager.getInstance().getLoginConfig();
		if(loginConfig == null){
			loginMode = "";
		}else {
			loginMode = loginConfig.getLoginMode();
		}
	}

	/**
	 * Refetches the config and replaces the field but leaves loginMode unchanged; call
	 * setLoginMode afterwards to bring the has-checks up to date.
	 */
	public PwrLoginConfig getLoginConfig() {
		loginConfig = PwrEnvConfigManager.getInstance().getLoginConfig();
		return loginConfig;
	}

	public void setLoginConfig(PwrLoginConfig loginConfig) {
		this.loginConfig = loginConfig;
	}

	public String getLoginMode() {
		return loginMode;
	}

	/**
	 * Recomputes the mode from the stored config, which may come from getLoginConfig or
	 * setLoginConfig.
	 */
	public void setLoginMode() {
		if(loginConfig == null){
			this.loginMode = "";
		}else {
			this.loginMode = loginConfig.getLoginMode();
		}
	}

	/**
	 * Always rebuilds from loginConfig, so a value given to setForgot is replaced on the next
	 * call.
	 */
	public PwrForgot getForgot() {
		if(loginConfig == null){
			this.forgot = null;
		}else {
			this.forgot = loginConfig.getForgot();
		}
		return forgot;
	}

	public void setForgot(PwrForgot forgot) {
		this.forgot = forgot;
	}

	/**
	 * Each has-check tests whether the mode string contains the enum value's decimal text
	 * anywhere, and caches the answer in a field that is rewritten on every call. A value whose
	 * digits form part of a longer value in the string therefore also counts as present.
	 */
	public boolean hasPhone(){
		hasPhone = loginMode.contains(String.valueOf(PwrLoginModelEnum.PhoneLogin.getValue()));
		return hasPhone;
	}

	public boolean hasEmail(){
		hasEmail = loginMode.contains(String.valueOf(PwrLoginModelEnum.EmailLogin.getValue()));
		return hasEmail;
	}

	public boolean hasId(){
		hasId = loginMode.contains(String.valueOf(PwrLoginModelEnum.IdCardLogin.getValue()));
		return hasId;
	}

	public boolean hasAc(){
		hasAc = loginMode.contains(String.valueOf(PwrLoginModelEnum.AccountLogin.getValue()));
		return hasAc;
	}

	public boolean hasVcode(){
		hasVcode = loginMode.contains(String.valueOf(PwrLoginModelEnum.VCodeLogin.getValue()));
		return hasVcode;
	}
	/**
	 * The combined modes are checked the same way, as substrings of their own enum values, not by
	 * combining the single checks.
	 */
	public boolean hasAcPhIdEm(){
		hasAcPhIdEm = loginMode.contains(String.valueOf(PwrLoginModelEnum.AcPhIdEmLogin.getValue()));
		return hasAcPhIdEm;
	}

	public boolean hasAcPhEm(){
		hasAcPhEm = loginMode.contains(String.valueOf(PwrLoginModelEnum.AcPhEmLogin.getValue()));
		return hasAcPhEm;
	}

	public boolean hasAcPhId(){
		hasAcPhId = loginMode.contains(String.valueOf(PwrLoginModelEnum.AcPhIdLogin.getValue()));
		return hasAcPhId;
	}

	/**
	 * Empty string when there is no config; otherwise the config's own value, which is not
	 * null-checked here.
	 */
	public String getProtocolUrl() {
		if(loginConfig == null){
			this.protocolUrl = "";
		}else {
			this.protocolUrl = loginConfig.getProtocolUrl();
		}
		return protocolUrl;
	}

	/**
	 * Both a missing config and a missing privacy section give an empty string, so only a present
	 * privacy object is read.
	 */
	public String getPrivacyUrl() {
		if(loginConfig == null){
			this.privacyUrl = "";
		}else if(loginConfig.getPrivacy() == null){
			this.privacyUrl ="";
		}else {
			this.privacyUrl = loginConfig.getPrivacy().getUrl();
		}
		return privacyUrl;
	}

	public PwrLoginModel getPwrLoginModel() {
		return pwrLoginModel;
	}

	public void login(Context context,PWRUcApiListener<PwrLoginedUser> ucApiListener, Map<String, Object> requestMap){
		pwrLoginModel.login(context,ucApiListener,requestMap);
	}

	public void getVcode(PWRUcApiListener<String> ucApiListener, Map<String, Object> requestMap) {
		pwrLoginModel.getVcode(ucApiListener,requestMap);
    }

	/**
	 * oldLoginUser and loginedUser are passed together so the model can compare them; this method
	 * itself does nothing with either one.
	 */
	public void doAfterLogin(PwrLoginedUser oldLoginUser, PwrLoginedUser loginedUser, String loginMode, String account, PwrCommonCallBack pwrCommonCallBack){
		pwrLoginModel.doAfterLogin(oldLoginUser,loginedUser,loginMode,account,pwrCommonCallBack);
	}
	public void getImgVerifyCode(PWRUcApiListener<PwrImgVerifyCode> listener, final Map<String, Object> headMap) {
		pwrLoginModel.getImgVerifyCode(listener, headMap);
	}

	public void sendVerificationCode(String code,PWRUcApiListener<String> ucApiListener){
		pwrLoginModel.sendVerificationCode(code,ucApiListener);
	}

	/**
	 *
	 * @return 从本地缓存中获取loginConfig
	 */
	public PwrLoginConfig getLocalLoginConfig(){
		PwrPreferenceModel preferences = PwrPreferenceModel.instance(PWRContextUtil.getApplication().getApplicationContext());
		if(preferences  == null){
			return null;
		}
		// The region key falls back to "000000", so with no saved region the config key is
		// "loginConfig_000000".
		String selectedRegion = preferences.getString("pwr.selectedRegion", "000000");
		String configJson = preferences.getString("loginConfig_" + selectedRegion, "");
		// A blank or absent entry gives null without trying to parse.
		if(PwrValidateUtil.isBlank(configJson)){
			return null;
		}
		PwrLoginConfig pwrLoginConfig = null;
		// A parse failure is printed and swallowed, so callers see null both for a missing config
		// and for a broken one.
		try {
			pwrLoginConfig = JSONObject.parseObject(configJson,PwrLoginConfig.class);
		}catch (Exception e){
			e.printStackTrace();
		}
		return pwrLoginConfig;
	}
}
