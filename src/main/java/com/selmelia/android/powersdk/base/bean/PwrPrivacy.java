/*
 * Serializable data holder for the privacy statement of the login config, so it can travel as one
 * object, for example inside a Bundle; the document list keeps one PwrPrivacyInfo per type.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Privacy statement of the login config: version, link, text, and the linked documents by type.
 */
public class PwrPrivacy implements Serializable {

    /**
     * Primitive, so it reads 0 when never set.
     */
    private int version;

    private String url;

    private String content;

    /**
     * Null until setInfoList is called, so callers must check before iterating.
     */
    private List<PwrPrivacyInfo> infoList;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<PwrPrivacyInfo> getInfoList() {
        return infoList;
    }

    public void setInfoList(List<PwrPrivacyInfo> infoList) {
        this.infoList = infoList;
    }
}
