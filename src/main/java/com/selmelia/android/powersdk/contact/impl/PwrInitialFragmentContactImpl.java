/*
 * Serves the "/contact/initialFragment" route by building a new PwrContactHome fragment and
 * handing it back as the result data, without showing it. The caller must attach the fragment
 * itself. The optional "canSearch" flag is carried from the JSON params into the fragment's
 * arguments Bundle.
 */
package com.selmelia.android.powersdk.contact.impl;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.contact.home.PwrContactHome;

@Route(path = "/contact/initialFragment")
public class PwrInitialFragmentContactImpl implements PwrRouteService {
    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }

    @Override
    public void run(Context context, String currentActivity, JSONObject params, PwrCommonCallBack commonCallBack) {

        boolean canSearch = false;
        if(params != null){
            // getBooleanValue gives false when the key is absent, so search stays off unless the
            // caller asks for it.
            canSearch = params.getBooleanValue("canSearch");
        }
        PwrContactHome contactHome = newInstance(canSearch);
        if (commonCallBack != null) {
            // The fragment object itself is the result payload, so the receiver has to cast it and
            // add it to its own layout.
            PwrResults pwrResults = new PwrResults(true, "", contactHome);
            commonCallBack.onSuccess(pwrResults);
        }
    }


    /**
     * Passing the flag through setArguments keeps it on the fragment, so the framework hands it
     * back if it recreates the fragment; being static, it can also be called without going through
     * the route.
     */
    public static PwrContactHome newInstance(boolean canSearch) {
        PwrContactHome fragment = new PwrContactHome();
        Bundle bundle = new Bundle();
        bundle.putBoolean("canSearch", canSearch);
        fragment.setArguments(bundle);
        return fragment;
    }
}
