/*
 * Enumerates the two phone-verification flows, each with an int code that the activity's type
 * extra is compared against through getValue.
 */
package com.selmelia.android.powersdk.page.setPhone;

/**
 * 功能描述：验证类型
 */
public enum AuthPhoneType {
    AUTH_PHONE_BY_MODIFY_PWD(0X01, "修改密码-身份验证-手机验证码"),
    AUTH_PHONE_BY_BIND_PHONE(0X02, "手机号绑定");

    AuthPhoneType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    private int value;
    private String desc;

    public int getValue() {
        return value;
    }
}
