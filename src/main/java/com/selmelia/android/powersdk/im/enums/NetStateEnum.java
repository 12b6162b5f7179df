/*
 * Lists network presence states with int codes 1 to 3 and Chinese display names for ONLINE,
 * OFFLINE and PHONE_BIND, each constant supplying both values through the abstract getters.
 */
package com.selmelia.android.powersdk.im.enums;

/**
 *
 * 网上状态
 */

public enum NetStateEnum {

    // 1 在线状态
    ONLINE{
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return "在线";
        }
    },

    // 2 不在线
    OFFLINE {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return "不在线";
        }
    },

    // 3  移动端绑定推送
    PHONE_BIND {
        // Code 3 marks mobile push binding rather than a connection state, yet it shares the same
        // code space as online and offline.
        @Override
        public int getValue() {
            return 3;
        }

        @Override
        public String getNameValue() {
            return "移动端推送绑定";
        }
    };

    /**
     * @Description: 获取key串
     */
    public abstract int getValue();

    /**
     * @Description: 获取名称
     */
    public abstract String getNameValue();
}
