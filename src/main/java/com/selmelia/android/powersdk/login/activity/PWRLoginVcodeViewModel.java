/*
 * ViewModel for code-based login and for account contact changes. Every method passes its
 * arguments unchanged to one PwrLoginModel created with the ViewModel. The model's listener calls
 * report the results back. The ViewModel keeps no state of its own beyond that model, so calls can
 * be made in any order.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.bean.PwrLoginedUser;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;

import java.util.Map;

/**
 * 验证码登录viewModel
 */
public class PWRLoginVcodeViewModel extends PWRBaseViewModel {
	/**
	 * Created once in the constructor and never replaced, so all calls here share one model
	 * instance.
	 */
	private PwrLoginModel pwrLoginModel;
	
	public PWRLoginVcodeViewModel(Application application) {
		super(application);
		pwrLoginModel = new PwrLoginModel();
	}

	/**
	 * Sends the login request map as given; the listener receives the logged-in user.
	 */
	public void vcodeLogin(PWRUcApiListener<PwrLoginedUser> listener, Map<String, Object> param) {
       pwrLoginModel.vcodeLogin(listener, param);
    }

	public void getVcode(PWRUcApiListener<String> listener, Map<String, Object> param) {
		pwrLoginModel.getVcode(listener, param);
	}

	/**
	 * The map is passed on as request headers, as its name says, and the listener receives the
	 * image code object.
	 */
	public void getImgVerifyCode(PWRUcApiListener<PwrImgVerifyCode> listener, final Map<String, Object> headMap) {
		pwrLoginModel.getImgVerifyCode(listener, headMap);
	}

	public void checkVerificationCode(PWRUcApiListener<String> listener, JSONObject jsonParam) {
		pwrLoginModel.checkVerificationCode(listener,jsonParam);
	}

	public void getEmailVcode(PWRUcApiListener<String> listener, JSONObject jsonParam){
		pwrLoginModel.getEmailVcode(listener,jsonParam);
	}

	/**
	 * The argument order is swapped for the model call: the address comes first and the listener
	 * last.
	 */
	public void sendEmailCode(String oldEmail, PWRBaseApiListener<String> listener) {
		pwrLoginModel.sendCodeFromModifyEmail(oldEmail, listener);
	}
	/**
	 * Passes null as the listener, so callers get no success or failure result from this call.
	 */
	public void sendCodeByModifyPwd(String phone) {
		pwrLoginModel.sendCodeFromModifyPwd(phone, null);
	}
	/**
	 * The region object is typed as Object and passed through without checks.
	 */
	public void sendCodeSetPhone(String phone, Object regionBean, PWRBaseApiListener<String> listener) {
		pwrLoginModel.sendCodeFromSetPhone(phone, regionBean, listener);
	}

	public void changeEmail(String code, String email, String checkCode, PWRBaseApiListener<String> listener) {
		pwrLoginModel.changeEmail(code,email,checkCode,listener);
	}

	public void changePhone(String code, String phone, String vcode, PWRBaseApiListener<String> listener) {
		pwrLoginModel.changePhone(code,phone,vcode,listener);
	}

	public void firstLoginCheckPhoneCode(String token, JSONObject jsonObject, PWRUcApiListener<Boolean> ucCallBack){
		pwrLoginModel.firstLoginCheckPhoneCode(token,jsonObject,ucCallBack);
	}

	/**
	 * Passes the context and the temporary token with the request body; the listener receives the
	 * logged-in user.
	 */
	public void getFormalToke(Context context, String tempToken, Map<String, Object> body, PWRUcApiListener<PwrLoginedUser> listener){
		pwrLoginModel.getFormalToke(context,tempToken,body,listener);
	}

	public void sendVerificationCode(String code,PWRUcApiListener<String> ucApiListener){
		pwrLoginModel.sendVerificationCode(code,ucApiListener);
	}
}
