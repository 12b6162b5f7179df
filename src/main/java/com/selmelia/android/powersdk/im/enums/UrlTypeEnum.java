/*
 * Defines URL building modes. JWT, with code 1, is the only one, and getStringValue labels it as
 * the JWT string-concatenation mode.
 */
package com.selmelia.android.powersdk.im.enums;

/**
 *
 * 地址类型
 */

public enum UrlTypeEnum {

    // 1 串拼接模式
    JWT
    {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getStringValue() {
            return "jwt拼接模式";
        }
    };

    /**
     * @Description: 获取key串
     */
    public abstract int getValue();

    /**
     * @Description: 获取名称
     */
    public abstract String getStringValue();
}
