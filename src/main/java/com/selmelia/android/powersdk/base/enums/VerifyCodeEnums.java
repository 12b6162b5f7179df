/*
 * Verification code kinds: image codes and codes sent by phone or email. The static getValue(int)
 * returns null when nothing matches.
 */
package com.selmelia.android.powersdk.base.enums;

/**
 * 验证码类型
 */
public enum VerifyCodeEnums {
    IMAGE(0),//网络验证码类型：图片验证码
    CODE(1),//手机验证码类型：手机，邮箱验证码
    ;

    private int value;

    VerifyCodeEnums(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, 0 gives IMAGE, 1 gives CODE, and any other number gives null.
     */
    public static VerifyCodeEnums getValue(int value) {
        for (VerifyCodeEnums e : VerifyCodeEnums.values()) {
            if (value == e.getValue()) {
                return e;
            }
        }
        return null;
    }
}
