/*
 * Bundles the provider-specific upload settings: a PwrQiNiuParam, a PwrHuaweiParam, or both,
 * depending on which constructor is used. A field that is not passed in stays null until its
 * setter is called.
 */
package com.selmelia.android.powersdk.fileupload.bean;

/**
 * 文件上传所需参数
 */
public class PwrUploadParam {

    // 七牛
    private PwrQiNiuParam qiNiuParam;
    // 华为
    private PwrHuaweiParam huaweiParam;

    /**
     * A bare null argument matches both one-argument constructors and needs a cast to compile.
     */
    public PwrUploadParam(PwrQiNiuParam qiNiuParam) {
        this.qiNiuParam = qiNiuParam;
    }

    public PwrUploadParam(PwrHuaweiParam huaweiParam) {
        this.huaweiParam = huaweiParam;
    }

    public PwrUploadParam(PwrQiNiuParam qiNiuParam, PwrHuaweiParam huaweiParam) {
        this.qiNiuParam = qiNiuParam;
        this.huaweiParam = huaweiParam;
    }

    public PwrQiNiuParam getQiNiuParam() {
        return qiNiuParam;
    }

    public void setQiNiuParam(PwrQiNiuParam qiNiuParam) {
        this.qiNiuParam = qiNiuParam;
    }

    public PwrHuaweiParam getHuaweiParam() {
        return huaweiParam;
    }

    public void setHuaweiParam(PwrHuaweiParam huaweiParam) {
        this.huaweiParam = huaweiParam;
    }

}
