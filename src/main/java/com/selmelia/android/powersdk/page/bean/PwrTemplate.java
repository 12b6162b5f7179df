/*
 * Pairs a module code with that module's data, kept as an untyped fastjson JSONObject. Reading the
 * data is left to code that knows the module code.
 */
package com.selmelia.android.powersdk.page.bean;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

public class PwrTemplate implements Serializable {
    /**
     * A fixed id keeps serialized instances readable while the class's fields stay compatible.
     */
    private static final long serialVersionUID = 4709594493174107397L;

    private String moduleCode;
    private JSONObject moduleData;

    public String getModuleCode() {
        return moduleCode;
    }

    public void setModuleCode(String moduleCode) {
        this.moduleCode = moduleCode;
    }

    public JSONObject getModuleData() {
        return moduleData;
    }

    public void setModuleData(JSONObject moduleData) {
        this.moduleData = moduleData;
    }
}
