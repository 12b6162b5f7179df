/*
 * Supplies the main page's tabs. It reads the login config held by PwrEnvConfigManager, sorts its
 * tab list by ascending display order and passes it to the listener.
 */
package com.selmelia.android.powersdk.page.main;

import com.selmelia.android.powersdk.base.PwrEnvConfigManager;
import com.selmelia.android.powersdk.base.activity.PWRBaseModel;
import com.selmelia.android.powersdk.base.bean.PwrLoginConfig;
import com.selmelia.android.powersdk.base.bean.PwrTab;
import com.selmelia.android.powersdk.base.interfaces.PWRBaseApiListener;
import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PWRMainModel extends PWRBaseModel {

    /**
     * 从登录配置中取出按显示顺序排序后的tab列表
     * @param listener
     */
    public void getTabList(final PWRBaseApiListener<List<PwrTab>> listener) {
        PwrLoginConfig config = PwrEnvConfigManager.getInstance().getLoginConfig();
        // Without a loaded config the listener, if any, gets a failure and nothing is sorted.
        if(config == null){
            if(listener!= null ){
                listener.onFail("配置信息为空");
            }
            return;
        }
        List<PwrTab> pwrTabList =  config.getTabList();
        sortTabList(pwrTabList);

        if(listener!= null ){
            listener.onSuccess(pwrTabList);
        }
        return;
    }

    public void sortTabList( List<PwrTab> pwrTabList) {
        // Null or empty lists are left alone; otherwise the sort reorders the very list passed in.
        if(!PwrValidateUtil.isEmpty(pwrTabList)) {
            Collections.sort(pwrTabList, new Comparator<PwrTab>() {
                public int compare(PwrTab arg0, PwrTab arg1) {
                    // Subtracting the orders sorts ascending: orders 3, 1, 2 become 1, 2, 3.
                    return arg0.getDisplayOrder() - arg1.getDisplayOrder();
                }
            });
        }
    }
}
