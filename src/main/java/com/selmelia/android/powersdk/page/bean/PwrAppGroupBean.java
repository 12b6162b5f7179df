/*
 * Plain data holder for one app group, with getters and setters only.
 */
package com.selmelia.android.powersdk.page.bean;

import java.util.List;

/**
 * One app group of the workbench: its name, introduction, column count and apps.
 */
public class PwrAppGroupBean {
    private String groupId;
    private String groupName;
    private String groupIntroduce;
    /**
     * An int, so it reads 0 when never set.
     */
    private int groupParam;
    private boolean canDrag;
    /**
     * Apps of the group in order; PWRAppManageActivity.save joins the ids of the first group's
     * list in this order and treats null as no apps.
     */
    private List<PwrAppBean> appVoList;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupIntroduce() {
        return groupIntroduce;
    }

    public void setGroupIntroduce(String groupIntroduce) {
        this.groupIntroduce = groupIntroduce;
    }

    public int getGroupParam() {
        return groupParam;
    }

    public void setGroupParam(int groupParam) {
        this.groupParam = groupParam;
    }

    public boolean isCanDrag() {
        return canDrag;
    }

    public void setCanDrag(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public List<PwrAppBean> getAppVoList() {
        return appVoList;
    }

    public void setAppVoList(List<PwrAppBean> appVoList) {
        this.appVoList = appVoList;
    }
}
