/*
 * Maps verify-code display modes to int values and back: 0 is IMAGE and 1 is CODE.
 */
package com.selmelia.android.powersdk.page.enums;

/**
 * 验证码显示类型
 */
public enum VerifyCodeEnums {

    IMAGE(0),   //显示图片验证码
    CODE(1); //显示验证码输入框

    private int value;

    VerifyCodeEnums(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Searches the constants in order by value: 1 gives CODE, and any unmatched number such as 2
     * gives null, so callers must check the result.
     */
    public static VerifyCodeEnums getValue(int type) {
        for(VerifyCodeEnums verifyCodeEnum : VerifyCodeEnums.values() ) {
            if(type == verifyCodeEnum.getValue()) {
                return verifyCodeEnum;
            }
        }

        return null;
    }
}
