/*
 * Empty holder with only a no-argument constructor.
 */
package com.selmelia.android.powersdk.fileupload.bean;

/**
 * 描述 华为云存储服务
 */
public class PwrHuaweiParam {

    public PwrHuaweiParam() {

    }

}
