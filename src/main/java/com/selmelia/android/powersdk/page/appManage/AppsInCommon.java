/*
 * Keeps one shared set of the app ids now in the favourites group, so item views can tell whether
 * an app was already added. updateAppsInCommon rebuilds the set from a list, and getAppsInCommon
 * hands out the set itself, so callers read its latest contents.
 */
package com.selmelia.android.powersdk.page.appManage;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;

import java.util.HashSet;
import java.util.List;

public class AppsInCommon {

    private static AppsInCommon instance;

    private HashSet<String> appsInCommon;

    private AppsInCommon(){

    }

    public static AppsInCommon getInstance() {
        if(instance == null){
            instance = new AppsInCommon();
        }
        return instance;
    }

    /**
     * The set is emptied before refilling, so a null or empty list leaves it empty; repeated ids
     * collapse into one entry.
     */
    public void updateAppsInCommon(List<PwrAppBean> list){
        if(appsInCommon == null){
            appsInCommon = new HashSet<>();
        }else{
            appsInCommon.clear();
        }
        if(PwrValidateUtil.isEmpty(list)){
            return;
        }
        for (PwrAppBean bean : list) {
            appsInCommon.add(bean.getAppId());
        }
    }

    public HashSet<String> getAppsInCommon() {
        if(appsInCommon == null){
            appsInCommon = new HashSet<>();
        }
        return appsInCommon;
    }
}
