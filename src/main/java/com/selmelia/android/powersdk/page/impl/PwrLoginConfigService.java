/*
 * Fetches the login configuration and stores it, doing no navigation. Success is remembered per
 * selected region in preferences. Once the request has succeeded for a region, later runs load the
 * locally cached config, place it in PwrEnvConfigManager and report success without a network
 * call. Otherwise the splash model fetches the config. If that fails, the run still reports
 * success when a cached copy exists, and reports failure with the server message only when there
 * is none.
 */
package com.selmelia.android.powersdk.page.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.component.log.PWRLogUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;
import com.selmelia.android.powersdk.page.splash.PwrSplashModel;

/**
 *获取登录配置信息,这里不做任何跳转，只是获取并存储登录配置信息
 */
@Route(path = "/page/loginConfig")
public class PwrLoginConfigService implements PwrRouteService {

    public PwrLoginConfigService() {
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }

    @Override
    public void run(Context context, String schemePage, JSONObject params, PwrCommonCallBack callBack) {
        // The local variable has its class's name, so the calls below written as PwrSplashModel go
        // to this instance.
        PwrSplashModel PwrSplashModel = new PwrSplashModel();
        PwrPreferenceModel preferenceModel = PwrPreferenceModel.instance(PWRContextUtil.getApplication());
        String region = preferenceModel.getString("pwr.selectedRegion", "000000");
        //根据区域来存储成功状态，只要后续请求接口成功过，本次就不再请求接口
        String flag = "configRequestSuccess"+region;
        boolean isConfigSuccess = preferenceModel.getBoolean(flag, false);
        if(isConfigSuccess) {
            PWRLogUtil.info("登录配置接口请求成功，无需再次请求，使用本地配置");
            PwrLoginConfig config = PwrSplashModel.getLocalConfig();
            PwrEnvConfigManager.getInstance().setLoginConfig(config);
            // A missing local config still produces a success result carrying null, with the uc
            // URL set to empty.
            PwrEnvConfigManager.getInstance().setUcUrl(config != null ? config.getUcUrl() : "");
            if(callBack != null) {
                callBack.onSuccess(new PwrResults(true, "", config));
            }

            return;
        }
        PwrSplashModel.getConfig(new PWRBaseApiListener<PwrLoginConfig>(){
            @Override
            public void onSuccess(PwrLoginConfig config) {
                //请求成功,记录状态，不再需要重新请求接口
                preferenceModel.putBoolean(flag, true);
                if(callBack != null) {
                    callBack.onSuccess(new PwrResults(true, "", config));
                }
            }

            @Override
            public void onFail(String resultMsg) {
                //如果请求接口失败，判断是本地是否存在缓存数据
                PwrLoginConfig config = PwrSplashModel.getLocalConfig();
                // The cached copy comes back as a success result, so callers cannot tell it from a
                // fresh fetch.
                if(config != null) {
                    PWRLogUtil.info("loginPage接口调失败，但本地有缓存数据");
                    //存在缓存数据则使用缓存数据
                    if(callBack != null) {
                        callBack.onSuccess(new PwrResults(true, "", config));
                    }
                } else {
                    PWRLogUtil.info("loginPage接口调失败并且本地没有缓存数据");
                    if(callBack != null) {
                        callBack.onFailed(new PwrResults(false, resultMsg));
                    }

                }


            }
        });
    }
}
