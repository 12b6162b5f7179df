/*
 * Route handler for /page/kickOutDialog that logs the user out when run. It pulls an optional tip
 * from the params and hands it to logout on a freshly built settings view model.
 */
package com.selmelia.android.powersdk.page.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.interfaces.PwrCommonCallBack;
import com.selmelia.android.powersdk.base.interfaces.PwrRouteService;
import com.selmelia.android.powersdk.base.util.PwrJsonUtil;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.page.setting.PWRSettingsViewModel;

@Route(path = "/page/kickOutDialog")
public class PwrKickOutDialogService implements PwrRouteService {


    public PwrKickOutDialogService() {
    }

    @Override
    public void init(Context context) {

    }
    @Override
    public void run(Context context, String schemePage, JSONObject params, PwrCommonCallBack callBack) {
        String tip = "";
        if(params != null) {
            // With null params the tip stays the empty string.
            tip = PwrJsonUtil.getNotNullString(params, "tip");
        }
        showDialogToLogout(context, tip);
    }

    /**
     * Performs no UI of its own and passes straight to doLogout.
     */
    private void showDialogToLogout(Context context, String tip) {
        doLogout(context, tip);
    }

    @Override
    public void refreshLocalData() {}

    public void doLogout(Context context, String tip) {
        // A new view model on the application is built on every call, so this class keeps no state
        // between kick-outs.
        PWRSettingsViewModel pWRSettingViewModel = new PWRSettingsViewModel(PWRContextUtil.getApplication());
        pWRSettingViewModel.logout(context, true, tip, null);
    }
}
