/*
 * Serializable bean for one tab: a numeric id, a code string, a display order and a nested
 * PwrTabProperty holding its look and visit settings. Nothing here sorts by displayOrder or
 * validates the code.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

public class PwrTab implements Serializable {
    private static final long serialVersionUID = -8885044421896263852L;
    private int tabId;

    /**
     * 标识符
     */
    private String code;

    private int displayOrder;

    /**
     * A PwrTab serializes only if this nested object does too; PwrTabProperty implements
     * Serializable.
     */
    private PwrTabProperty tabProperty;

    public PwrTab() {
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public PwrTabProperty getTabProperty() {
        return tabProperty;
    }

    public void setTabProperty(PwrTabProperty tabProperty) {
        this.tabProperty = tabProperty;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

}
