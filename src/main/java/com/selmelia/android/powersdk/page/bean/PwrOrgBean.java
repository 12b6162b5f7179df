/*
 * Pairs an organisation id with its display name; both are plain strings stored as given and null
 * until set.
 */
package com.selmelia.android.powersdk.page.bean;

/**
 * An organisation the user can log in to.
 */
public class PwrOrgBean {
    private String unitId;
    private String unitName;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

}
