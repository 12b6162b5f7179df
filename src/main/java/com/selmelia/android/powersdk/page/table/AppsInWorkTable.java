/*
 * Keeps one process-wide index of the apps shown on the workbench, keyed by app name, so a search
 * page can filter them by substring. updateAppsInWorkTable rebuilds the index from a list of table
 * beans. For each app it copies the id, name, description, icon, redirect URI and head-bar flag
 * into a PwrSearchAppBean. searchAppsInWorkTable then scans the keys of that map. The shared
 * instance comes from getInstance, and the map stays null until the first update, so a search
 * before then returns an empty list.
 */
package com.selmelia.android.powersdk.page.table;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;
import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrMyAppBean;
import com.selmelia.android.powersdk.page.bean.PwrSearchAppBean;
import com.selmelia.android.powersdk.page.bean.PwrTableBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AppsInWorkTable {
    private static AppsInWorkTable instance;

    //用于存储工作台下的Tab栏和我的应用的app信息，key为app的名称，value为app的信息
    private HashMap<String, PwrSearchAppBean> appsInWorkTable;

    private AppsInWorkTable() {

    }

    /**
     * Creates the shared instance on the first call and returns that same object on every later
     * call. The private constructor leaves the map unset until an update runs.
     */
    public static AppsInWorkTable getInstance() {
        if (instance == null) {
            instance = new AppsInWorkTable();
        }
        return instance;
    }

    /**
     * Rebuilds the index from scratch. The map is created or cleared before the empty check, so
     * null or an empty list leaves an empty, non-null map. Each table bean is read from four
     * sources in a fixed order: group apps, favorite apps, my-app options, then option-bean apps
     * when the item type is 0. Across all beans, the first stored entry for a name wins and later
     * ones with that name are ignored.
     */
    public void updateAppsInWorkTable(List<PwrTableBean> pwrTableBeans){
        if(appsInWorkTable == null){
            appsInWorkTable = new HashMap<>();
        }else{
            appsInWorkTable.clear();
        }
        if(PwrValidateUtil.isEmpty(pwrTableBeans)){
            return;
        }
        for(PwrTableBean tableBean : pwrTableBeans){
            if (tableBean.getGroupBean() != null && !PwrValidateUtil.isEmpty(tableBean.getGroupBean().getAppVoList())) {
                for(PwrAppBean pwrAppBean : tableBean.getGroupBean().getAppVoList()){
                    // An entry with a blank app id is skipped and does not take the name. So [A
                    // with blank id, A with id 7] stores the second entry, while [A with id 5, A
                    // with id 7] keeps only id 5.
                    if(!appsInWorkTable.containsKey(pwrAppBean.getAppName()) && !PwrValidateUtil.isBlank(pwrAppBean.getAppId())){
                        PwrSearchAppBean pwrSearchAppBean = new PwrSearchAppBean();
                        pwrSearchAppBean.setAppId(pwrAppBean.getAppId());
                        pwrSearchAppBean.setAppName(pwrAppBean.getAppName());
                        pwrSearchAppBean.setDescription(pwrAppBean.getDescription());
                        pwrSearchAppBean.setIconUrl(pwrAppBean.getIconUrl());
                        pwrSearchAppBean.setRedirectAppUri(pwrAppBean.getRedirectAppUri());
                        pwrSearchAppBean.setShowHeadNaviBar(pwrAppBean.getShowHeadNaviBar());
                        appsInWorkTable.put(pwrAppBean.getAppName(), pwrSearchAppBean);
                    }
                }
            }
            if(!PwrValidateUtil.isEmpty(tableBean.getWbFavoriteAppList())){
                for(int i = 0; i < tableBean.getWbFavoriteAppList().size(); i++){
                    // The favorites list is read by index and each element is cast to PwrAppBean,
                    // so every element must be a PwrAppBean or the cast throws.
                    PwrAppBean pwrAppBean = (PwrAppBean) tableBean.getWbFavoriteAppList().get(i);
                    if(!appsInWorkTable.containsKey(pwrAppBean.getAppName()) && !PwrValidateUtil.isBlank(pwrAppBean.getAppId())){
                        PwrSearchAppBean pwrSearchAppBean = new PwrSearchAppBean();
                        pwrSearchAppBean.setAppId(pwrAppBean.getAppId());
                        pwrSearchAppBean.setAppName(pwrAppBean.getAppName());
                        pwrSearchAppBean.setDescription(pwrAppBean.getDescription());
                        pwrSearchAppBean.setIconUrl(pwrAppBean.getIconUrl());
                        pwrSearchAppBean.setRedirectAppUri(pwrAppBean.getRedirectAppUri());
                        pwrSearchAppBean.setShowHeadNaviBar(pwrAppBean.getShowHeadNaviBar());
                        appsInWorkTable.put(pwrAppBean.getAppName(), pwrSearchAppBean);
                    }
                }
            }
            //我的应用
            if(tableBean.getMyAppBean() != null && tableBean.getMyAppBean().getOptions() != null && !PwrValidateUtil.isEmpty(tableBean.getMyAppBean().getOptions().getList())){
                for(PwrMyAppBean.OptionsBean.ListBean listBean : tableBean.getMyAppBean().getOptions().getList()){
                    if(!appsInWorkTable.containsKey(listBean.getName()) && !PwrValidateUtil.isBlank(listBean.getAppId())){
                        PwrSearchAppBean pwrSearchAppBean = new PwrSearchAppBean();
                        pwrSearchAppBean.setAppId(listBean.getAppId());
                        pwrSearchAppBean.setAppName(listBean.getName());
                        // My-app options have no description field, so an empty string is stored
                        // for the search result.
                        pwrSearchAppBean.setDescription("");
                        pwrSearchAppBean.setIconUrl(listBean.getIcon());
                        pwrSearchAppBean.setRedirectAppUri(listBean.getUrl());
                        pwrSearchAppBean.setShowHeadNaviBar(listBean.getShowHeadNaviBar());
                        appsInWorkTable.put(listBean.getName(), pwrSearchAppBean);
                    }
                }
            }
            //条目类型为0时，OptionBean中的应用
            if(tableBean.getOptionBean() != null && tableBean.getItemType() == 0){
                // This source is read only for beans of item type 0, and their option bean is cast
                // to the my-app options type. Names already stored from earlier sources are not
                // overwritten.
                PwrMyAppBean.OptionsBean optionsBean = (PwrMyAppBean.OptionsBean)tableBean.getOptionBean();
                if(!PwrValidateUtil.isEmpty(optionsBean.getList())){
                    for(PwrMyAppBean.OptionsBean.ListBean listBean : optionsBean.getList()){
                        if(!appsInWorkTable.containsKey(listBean.getName()) && !PwrValidateUtil.isBlank(listBean.getAppId())){
                            PwrSearchAppBean pwrSearchAppBean = new PwrSearchAppBean();
                            pwrSearchAppBean.setAppId(listBean.getAppId());
                            pwrSearchAppBean.setAppName(listBean.getName());
                            pwrSearchAppBean.setDescription("");
                            pwrSearchAppBean.setIconUrl(listBean.getIcon());
                            pwrSearchAppBean.setRedirectAppUri(listBean.getUrl());
                            pwrSearchAppBean.setShowHeadNaviBar(listBean.getShowHeadNaviBar());
                            appsInWorkTable.put(listBean.getName(), pwrSearchAppBean);
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the stored beans whose app name contains query as a case-sensitive substring, in
     * HashMap iteration order, which can change after an update. With keys "Email" and "mail",
     * query "ma" matches both and "Ma" matches neither. An empty query matches every key.
     */
    public List<PwrSearchAppBean> searchAppsInWorkTable(String query){
        List<PwrSearchAppBean> list = new ArrayList<>();
        if (appsInWorkTable == null) {
            return list;
        }
        //模糊检索
        for (String key : appsInWorkTable.keySet()) {
            if (key.contains(query)) {
                list.add(appsInWorkTable.get(key));
            }
        }
        return list;
    }
}
