/*
 * Serves the /im/initialFragment route by creating a PwrFragmentMsg and returning it to the caller
 * inside a successful PwrResults.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrResults;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.im.ui.PwrFragmentMsg;

@Route(path = "/im/initialFragment")
public class PwrInitialFragmentMsgImpl implements PwrRouteService {
    @Override
    public void run(Context context, String pwrActivity, JSONObject params, PwrCommonCallBack pwrCommonCallBack) {
        PwrFragmentMsg msgFragment = getInstance();
        // Without a callback, the new fragment is created and then discarded.
        if (pwrCommonCallBack != null) {
            pwrCommonCallBack.onSuccess(new PwrResults(true,"",msgFragment));
        }
    }

    /**
     * This returns a new fragment on every call, not a shared instance, so each route call yields
     * a separate fragment.
     */
    public static PwrFragmentMsg getInstance() {
        return new PwrFragmentMsg();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void refreshLocalData() {

    }
}
