/*
 * Login modes numbered 1 to 8. The static getValue(int) scans the constants to map a number back
 * and returns null for any other number.
 */
package com.selmelia.android.powersdk.base.enums;

/**
 * 登录类型
 */
public enum PwrLoginModelEnum {
    AccountLogin(1),//账号登录
    PhoneLogin(2),//手机号登录
    IdCardLogin(3),//证件号登录
    EmailLogin(4),//邮箱号登录
    VCodeLogin(5),//验证码登录
    AcPhIdEmLogin(6),//账号-手机号-证件号-邮箱号登录
    AcPhEmLogin(7),//账号-手机号-邮箱号登录
    AcPhIdLogin(8),//账号-手机号-证件号登录
    ;
    private int value;

    PwrLoginModelEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Overloads the instance getValue() by adding a parameter. For example, 0 or 9 returns null.
     */
    public static PwrLoginModelEnum getValue(int value) {
        for (PwrLoginModelEnum e : PwrLoginModelEnum.values()) {
            if (value == e.getValue()) {
                return e;
            }
        }
        return null;
    }
}
