/*
 * Serializable bean describing a version: the server version string, an integer inner version, a
 * download URL, an MD5 value, a minimum version and update text. No comparison, download or
 * checksum logic lives here; callers read the fields through the getters.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

public class PwrVerInfo implements Serializable {

    // 服务端版本号
    private String versionNo;
    // 内部版本号
    private int innerVerNo;
    // 下载URL
    private String downloadUrl;
    // md5 值
    private String md5;

    /**
     * Starts at 1 rather than 0 when it is never set.
     */
    private int minVersion = 1;
    /**更新描述*/
    private String content;

    public String getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public int getInnerVerNo() {
        return innerVerNo;
    }

    public void setInnerVerNo(int innerVerNo) {
        this.innerVerNo = innerVerNo;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getMinVersion() {
        return minVersion;
    }

    public void setMinVersion(int minVersion) {
        this.minVersion = minVersion;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
