/*
 * Channels for sending a verification code. The static getValue(int) scans the constants and
 * returns null when nothing matches.
 */
package com.selmelia.android.powersdk.base.enums;

/**
 * 获取验证码类型
 */
public enum PwrSendVcodeModelEnum {
    Phone(1),//获取手机验证码
    Email(2),//获取邮箱验证码
    ;

    private int value;

    PwrSendVcodeModelEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * For example, 1 gives Phone, 2 gives Email, and any other number gives null.
     */
    public static PwrSendVcodeModelEnum getValue(int value) {
        for (PwrSendVcodeModelEnum e : PwrSendVcodeModelEnum.values()) {
            if (value == e.getValue()) {
                return e;
            }
        }
        return null;
    }
}
