/*
 * Initializes the Smack XMPP library for Android when this route is called. run ignores its
 * context, method, payload and callback, and uses the application object from PWRContextUtil
 * instead; init and refreshLocalData do nothing.
 */
package com.selmelia.android.powersdk.im.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;

import org.jivesoftware.smack.android.AndroidSmackInitializer;

/**
 * im消息模块初始化
 *
 */
@Route(path = "/im/smack/initial")
public class PwrSmackService implements PwrRouteService {

    @Override
    public void run(Context healthApplication, String method, JSONObject jsonObject, PwrCommonCallBack callback) {
        // 初始化SMACK
        AndroidSmackInitializer.initialize(PWRContextUtil.getApplication());
    }

    @Override
    public void init(Context applicationContext) {
    }

    @Override
    public void refreshLocalData() {

    }
}
