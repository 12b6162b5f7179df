/*
 * Static helpers that forward values to a PWRSettingItem, setting its three texts or its switch
 * state in one call.
 */
package com.selmelia.android.powersdk.component.ui.item;

import android.util.Log;

public class PWRBindingSettingItem {

    /**
     * Null or empty arguments keep the stored texts shown.
     */
    public static void setAdapter(PWRSettingItem settingItem, String title, String content, String hint) {
        settingItem.setTitle(title);
        settingItem.setContent(content);
        settingItem.setHint(hint);
    }

    public static void setSwitchChecked(PWRSettingItem settingItem, boolean switchChecked) {
        Log.i("PwrSettingItem","setSwitchChecked="+switchChecked);
        settingItem.setSwitch(switchChecked);
    }

}
