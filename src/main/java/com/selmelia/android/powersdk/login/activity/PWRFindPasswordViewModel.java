/*
 * Holds the forgot-password settings read at construction and passes code requests on to a
 * PwrLoginModel. The activity calls hasEmail and hasSms to choose its modes, then calls the three
 * request methods, whose listeners receive the results.
 */
package com.selmelia.android.powersdk.login.activity;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseViewModel;
import com.selmelia.android.powersdk.base.bean.PwrForgot;
import com.selmelia.android.powersdk.base.bean.PwrImgVerifyCode;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.interfaces.PWRUcApiListener;

import java.util.Map;

public class PWRFindPasswordViewModel extends PWRBaseViewModel {

    private PwrLoginConfig loginConfig;
    private PwrLoginModel pwrLoginModel;
    private PwrForgot pwrForgot;

    /**
     * The forgot settings object is read once here from the shared PwrEnvConfigManager instance
     * and cached for the life of this view model.
     */
    public PWRFindPasswordViewModel(Application application) {
        super(application);
        loginConfig = null;
        pwrLoginModel = new PwrLoginModel();
        loginConfig = PwrEnvConfigManager.getInstance().getLoginConfig();
        pwrForgot = loginConfig.getForgot();
    }

    /**
     * A channel counts as enabled only when its flag equals exactly 1, and a missing forgot
     * section disables both channels.
     */
    public boolean hasEmail() {
        return pwrForgot != null && pwrForgot.getEmail() == 1;
    }

    public boolean hasSms() {
        return pwrForgot != null && pwrForgot.getSmsType() == 1;
    }

    /**
     * Each request method passes its arguments unchanged to the login model.
     */
    public void getVcode(PWRUcApiListener<String> pwrUcApiListener, Map<String, Object> headMap) {
        pwrLoginModel.getVcode(pwrUcApiListener, headMap);
    }

    public void getImgVerifyCode(PWRUcApiListener<PwrImgVerifyCode> listener, Map<String, Object> headMap) {
        pwrLoginModel.getImgVerifyCode(listener, headMap);
    }

    public void getEmailVcode(PWRUcApiListener<String> pwrUcApiListener, JSONObject jsonObject) {
        pwrLoginModel.getEmailVcode(pwrUcApiListener, jsonObject);
    }
}
