/*
 * Route service at /location/once that fetches a location on each run call. It records AMap
 * privacy consent, builds a PwrLocationClient over a weak reference to the given context, and
 * starts it. The client's result is turned into a PwrResults on the caller's callback. init and
 * refreshLocalData do nothing.
 */
package com.selmelia.android.powersdk.location.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocationClient;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.location.PwrLocationClient;

import java.lang.ref.WeakReference;

@Route(path = "/location/once")
public class PwrLocationOnceServiceImpl implements PwrRouteService {
    private PwrLocationClient client;

    @Override
    public void run(Context activity, String serviceName, JSONObject params, PwrCommonCallBack callBack) {
        // The AMap privacy calls come before the client is built, because the AMap SDK requires
        // consent to be set before a location client is created.
        AMapLocationClient.updatePrivacyShow(activity, true, true);
        AMapLocationClient.updatePrivacyAgree(activity, true);
        // The field holds the client so it stays reachable after run returns; each call replaces
        // the previous one.
        client = new PwrLocationClient(new WeakReference<>(activity), true, new PwrLocationClient.LocationCallback() {
            @Override
            public void onLocation(boolean succ, String msg, JSONObject loc) {
                // With no callback the location result is dropped.
                if (callBack == null) {
                    return ;
                }
                if (succ) {
                    callBack.onSuccess(new PwrResults(true, "", loc));
                } else {
                    callBack.onFailed(new PwrResults(false, msg));
                }
            }
        });
        client.startLocation();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }
}
