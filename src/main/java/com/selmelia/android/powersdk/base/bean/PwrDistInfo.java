/*
 * Holds one distribution entry: an app id and code, a build version, several URLs and a nullable
 * Long id. It can travel between Android components as a Parcel and can also go through Java
 * serialization. On the Parcel path, writeToParcel writes the fields, and CREATOR rebuilds an
 * instance by calling the Parcel constructor, which reads them back in the same sequence.
 */
package com.selmelia.android.powersdk.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class PwrDistInfo implements Parcelable, Serializable {

    private Long id;
    private String appId;
    private String appCode;
    private String buildVerSion;
    private String downloadUrl;
    private String APPEntryUrl;
    private String PCEntryUrl;
    private String resourceUrl;

    /**
     * The read order must mirror writeToParcel exactly. It reads the presence byte, then the long
     * if present, then the seven strings in the same order. Moving or adding a field on one side
     * only shifts every later value.
     */
    protected PwrDistInfo(Parcel in) {
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        appId = in.readString();
        appCode = in.readString();
        buildVerSion = in.readString();
        downloadUrl = in.readString();
        APPEntryUrl = in.readString();
        PCEntryUrl = in.readString();
        resourceUrl = in.readString();
    }

    /**
     * Android's Parcelable mechanism looks up this public static field named CREATOR to rebuild
     * instances. createFromParcel delegates to the reading constructor, and newArray supplies an
     * empty typed array of the requested size.
     */
    public static final Creator<PwrDistInfo> CREATOR = new Creator<PwrDistInfo>() {
        @Override
        public PwrDistInfo createFromParcel(Parcel in) {
            return new PwrDistInfo(in);
        }

        @Override
        public PwrDistInfo[] newArray(int size) {
            return new PwrDistInfo[size];
        }
    };

    public PwrDistInfo() {

    }

    public PwrDistInfo(Long id, String appId, String appCode, String buildVerSion, String downloadUrl, String APPEntryUrl, String PCEntryUrl, String resourceUrl) {
        this.id = id;
        this.appId = appId;
        this.appCode = appCode;
        this.buildVerSion = buildVerSion;
        this.downloadUrl = downloadUrl;
        this.APPEntryUrl = APPEntryUrl;
        this.PCEntryUrl = PCEntryUrl;
        this.resourceUrl = resourceUrl;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getBuildVerSion() {
        return buildVerSion;
    }

    public void setBuildVerSion(String buildVerSion) {
        this.buildVerSion = buildVerSion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getAPPEntryUrl() {
        return APPEntryUrl;
    }

    public void setAPPEntryUrl(String APPEntryUrl) {
        this.APPEntryUrl = APPEntryUrl;
    }

    public String getPCEntryUrl() {
        return PCEntryUrl;
    }

    public void setPCEntryUrl(String PCEntryUrl) {
        this.PCEntryUrl = PCEntryUrl;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    /**
     * Returns 0 because the fields are only a Long and strings, so the parcel carries no file
     * descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel has no null marker for a primitive long, so a presence byte comes first. A null
        // id writes only 0, while id 42 writes 1 and then 42. The reading constructor treats any
        // nonzero byte as meaning a value follows.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        // These strings may be null, because writeString records null and readString returns it.
        // The order of these seven writes is the contract the reading constructor follows.
        dest.writeString(appId);
        dest.writeString(appCode);
        dest.writeString(buildVerSion);
        dest.writeString(downloadUrl);
        dest.writeString(APPEntryUrl);
        dest.writeString(PCEntryUrl);
        dest.writeString(resourceUrl);
    }
}
