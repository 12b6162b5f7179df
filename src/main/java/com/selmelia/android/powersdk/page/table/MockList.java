/*
 * Builds fixed placeholder data for the workbench. One method returns a list of seven apps with
 * only their names set. Another returns statistics groups for the today, this-week and this-month
 * tabs, where each of four items shows a no-data label with the value "--". getTeaDataEmptyList
 * takes both its group count and its group names from getTeaDataTabList.
 */
package com.selmelia.android.powersdk.page.table;

import com.selmelia.android.powersdk.page.bean.PwrAppBean;
import com.selmelia.android.powersdk.page.bean.PwrDigitalBean;

import java.util.ArrayList;
import java.util.List;

public class MockList {

    public static List<PwrAppBean> getAppList() {
        List<PwrAppBean> pwrAppBeans = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            PwrAppBean appBean = new PwrAppBean();
            // Names run from name0 to name6; ids and all other fields stay unset.
            appBean.setAppName("name" + i);
            pwrAppBeans.add(appBean);
        }
        return pwrAppBeans;
    }

    public static List<PwrDigitalBean.OptionsBean.GroupBean> getTeaDataEmptyList() {
        List<PwrDigitalBean.OptionsBean.GroupBean> groupBeanList = new ArrayList<>();
        // Makes one group per tab, so three groups. getTeaDataTabList builds a new list on each
        // call.
        for (int i = 0; i < getTeaDataTabList().size(); i++) {
            PwrDigitalBean.OptionsBean.GroupBean groupBean = new PwrDigitalBean.OptionsBean.GroupBean();
            List<PwrDigitalBean.OptionsBean.GroupBean.ListBean> list = new ArrayList<>();
            for (int j = 0; j < 4; j++) {
                PwrDigitalBean.OptionsBean.GroupBean.ListBean listBean = new PwrDigitalBean.OptionsBean.GroupBean.ListBean();
                listBean.setName("暂无统计数据");
                listBean.setValue("--");
                list.add(listBean);
            }
            groupBean.setList(list);
            groupBean.setName(getTeaDataTabList().get(i));
            groupBeanList.add(groupBean);
        }
        return groupBeanList;
    }

    public static List<String> getTeaDataTabList() {
        List<String> tabList = new ArrayList<>();
        tabList.add("今日");
        tabList.add("本周");
        tabList.add("本月");
        return tabList;
    }
}
