/*
 * Names the purposes a verification code can be requested for. Each constant has a numeric value,
 * a description and a type string, and the int valueOf maps a number back to a constant.
 */
package com.selmelia.android.powersdk.base.enums;

/**
 * 获取验证码枚举
 */
public enum GetVcodeEnums {
    LOGIN(0, "登录使用", "login"),//登录使用
    RETRIEVE(1, " 忘记密码", "retrieve"),//忘记密码
    SETTING_PHONE(2, "设置手机号", "setting"),//设置手机号
    SETTING_EMAIL(3, "设置邮箱", "setting"), //设置邮箱
    LOGOUT(4, "注销登录", "logout"), //注销登录
    SETTING_NEW_PAS(5, "修改密码-手机号验证-验证码-设置密码新密码", "retrieve"), //修改密码-手机号验证-验证码-设置密码新密码
    FIRST_LOGIN(6, "首次账密登陆用", ""),//首次账密登陆用
    ;

    private int value;
    private String desc;
    private String type;

    private GetVcodeEnums(int value, String desc, String type) {
        this.value = value;
        this.desc = desc;
        this.type = type;
    }

    /**
     * Adds an int overload alongside the built-in valueOf(String). Code 0 and any unlisted number,
     * such as 9 or -1, fall through to LOGIN, so an unknown code cannot be told apart from LOGIN.
     */
    public static GetVcodeEnums valueOf(int type) {
        switch (type) {
            case 1:
                return GetVcodeEnums.RETRIEVE;
            case 2:
                return GetVcodeEnums.SETTING_PHONE;
            case 3:
                return GetVcodeEnums.SETTING_EMAIL;
            case 4:
                return GetVcodeEnums.LOGOUT;
            case 5:
                return GetVcodeEnums.SETTING_NEW_PAS;
            case 6:
                return GetVcodeEnums.FIRST_LOGIN;
            default:
                return GetVcodeEnums.LOGIN;
        }
    }

    public int getValue() {
        return value;
    }

    /**
     * The type is not unique: SETTING_PHONE and SETTING_EMAIL share "setting", RETRIEVE and
     * SETTING_NEW_PAS share "retrieve", and FIRST_LOGIN has an empty type. It therefore cannot
     * identify a single constant.
     */
    public String getType() {
        return type;
    }
}
