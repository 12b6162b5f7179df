/*
 * Holds one fixed name and value for a detail row. Both are set only in the constructor, so the
 * BaseObservable base never has a change to report.
 */
package com.selmelia.android.powersdk.contact.bean;

import androidx.databinding.BaseObservable;

/**
 * 用户详情中的一行：名称和值
 */
public class PwrKeyValueDto extends BaseObservable {

    private String key;
    private String value;

    public PwrKeyValueDto(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
