/*
 * Holds the workbench header: an int owner type, a base user id, an organisation id and name, and
 * a list of PwrWorkbenchUserBean identities. Besides plain accessors, it offers a display form of
 * the organisation name.
 */
package com.selmelia.android.powersdk.page.bean;

import com.selmelia.android.powersdk.component.util.PwrValidateUtil;

import java.util.List;

/**
 * The workbench header: the current identity and organisation, and the identities to switch to.
 */
public class PwrWorkbenchTopBean {
    private int ownerType;
    private String baseUserId;
    private String orgId;
    private String orgName;
    private List<PwrWorkbenchUserBean> userList;

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public List<PwrWorkbenchUserBean> getUserList() {
        return userList;
    }

    public void setUserList(List<PwrWorkbenchUserBean> userList) {
        this.userList = userList;
    }

    public String getFormatOrgName() {
        // Returns an empty string in place of any name PwrValidateUtil.isBlank flags, and
        // otherwise the stored name unchanged, with no trimming. getOrgName still returns the raw
        // value.
        if (PwrValidateUtil.isBlank(this.orgName)) {
            return "";
        }
        return this.orgName;
    }
}
