/*
 * Holds numeric server error codes as public static fields.
 */
package com.selmelia.android.powersdk.im.constant;

/**
 * 服务器错误码
 */
public class ErrorCode {
    public static int SENSITIVE_WORDS=1;//服务器提示敏感

}
