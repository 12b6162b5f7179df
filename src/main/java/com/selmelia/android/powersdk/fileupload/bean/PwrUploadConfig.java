/*
 * Holds the cloud-upload settings fetched from the server: which storage backend to use, its
 * endpoint, region, bucket and optional upload domain, the domain prefix used to build file
 * addresses, and the upload token with its expiry. It is a plain mutable bean with no validation.
 * Unset strings are null and an unset expiry is 0. It implements Serializable, so an instance can
 * be written out and restored by Java serialization with all eight fields.
 */
package com.selmelia.android.powersdk.fileupload.bean;

import java.io.Serializable;

/**
 * 云上传配置（power/sys/getYunToken 返回）：云存储类型、地址、空间、文件访问域名、上传凭证及其过期时间
 */
public class PwrUploadConfig implements Serializable {

    /** 云存储类型，见 PwrYunModeEnums */
    private int yunMode;

    /** 服务地址（天翼云 S3、华为云 OBS） */
    private String endPoint;

    /** 区域 */
    private String region;

    /** 文件访问域名，文件地址 = fileDomain + key */
    private String fileDomain;

    /** 存储空间 */
    private String bucket;

    /** 七牛上传域名，为空时用 SDK 默认区域 */
    private String upDomain;

    /** 上传凭证 */
    private String token;

    /** 凭证过期时间（毫秒时间戳） */
    private long expireTime;

    public int getYunMode() {
        return yunMode;
    }

    public void setYunMode(int yunMode) {
        this.yunMode = yunMode;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getFileDomain() {
        return fileDomain;
    }

    public void setFileDomain(String fileDomain) {
        this.fileDomain = fileDomain;
    }

    public String getBucket() {
        return bucket;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public String getUpDomain() {
        return upDomain;
    }

    public void setUpDomain(String upDomain) {
        this.upDomain = upDomain;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Milliseconds since the epoch, the same unit as System.currentTimeMillis(). An instance whose
     * setter was never called returns 0.
     */
    public long getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
