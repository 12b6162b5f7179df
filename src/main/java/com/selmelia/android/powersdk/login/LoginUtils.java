/*
 * Saves a login configuration as JSON in preferences, under a key ending in the currently selected
 * region, or "000000" when none is stored, so each region keeps its own configuration.
 */
package com.selmelia.android.powersdk.login;

import com.alibaba.fastjson.JSONObject;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.component.util.PWRContextUtil;
import com.selmelia.android.powersdk.component.util.sharepreference.PwrPreferenceModel;

public class LoginUtils {

    private static PwrPreferenceModel preferenceModel;
    public static void saveLocalConfig(PwrLoginConfig pwrLoginConfig) {
        // The preference model is created on the first save and reused after that.
        if(preferenceModel == null) {
            preferenceModel = PwrPreferenceModel.instance(PWRContextUtil.getApplication());
        }
        String region = preferenceModel.getString("pwr.selectedRegion", "000000");
        preferenceModel.putString("loginConfig_" + region, JSONObject.toJSONString(pwrLoginConfig));
    }
}
