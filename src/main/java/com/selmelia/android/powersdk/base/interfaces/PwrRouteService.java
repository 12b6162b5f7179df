package com.selmelia.android.powersdk.base.interfaces;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.fastjson.JSONObject;

/**
 * A service reached through an ARouter path. Callers navigate to the path, cast the result to this
 * type and call run.
 */
public interface PwrRouteService extends IProvider {

    /**
     * @param context  the caller's context
     * @param method   what the caller asks for (page or method name), may be empty
     * @param params   arguments, may be null
     * @param callBack receives the outcome, may be null
     */
    void run(Context context, String method, JSONObject params, PwrCommonCallBack callBack);

    /**
     * Reloads whatever the service keeps locally.
     */
    void refreshLocalData();
}
