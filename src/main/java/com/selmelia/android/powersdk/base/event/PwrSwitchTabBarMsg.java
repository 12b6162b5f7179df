/*
 * Mutable message that pairs an integer tab id with a fastjson JSONObject of parameters; the
 * constructor sets both and the setters can replace either one.
 */
package com.selmelia.android.powersdk.base.event;

import com.alibaba.fastjson.JSONObject;

/**
 * 切换tab bar
 *
 */
public class PwrSwitchTabBarMsg {
    private int tabId;
    private JSONObject param;//需要传递的参数

    public PwrSwitchTabBarMsg(int tabId, JSONObject param) {
        this.tabId = tabId;
        this.param = param;
    }

    public int getTabId() {
        return tabId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public JSONObject getParam() {
        return param;
    }

    public void setParam(JSONObject param) {
        this.param = param;
    }
}
