/*
 * Lists the five ways a password can be set, each paired with a fixed integer code from 1 to 5 and
 * a Chinese description; getValue returns the code.
 */
package com.selmelia.android.powersdk.base.constant;

/**
 * 修改密码类型
 * 
 */
public enum SetPasswordType {
    /**
     * 第一次登陆修改密码
     */
    PASSWORD_BY_FIRST(1, "登录密码"),
    /**
     * 修改密码
     */
    PASSWORD_BY_MODIFY(2, "设置新密码"),
    /**
     * 忘记密码
     */
    PASSWORD_BY_FORGET(3, "忘记密码设置新密码"),
    /**
     * 重置密码
     */
    PASSWORD_BY_RESET(4, "简单密码需要修改密码"),

    /**
     * 个人中心短信验证码修改密码
     */
    PASSWORD_BY_SMS(5, "个人中心验证码修改密码");

    /**
     * Code passed in at construction; no two constants share one.
     */
    private int value;
    private String desc;

    private SetPasswordType(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }
}
