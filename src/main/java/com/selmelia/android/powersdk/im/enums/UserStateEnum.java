/*
 * Lists user-chosen statuses with int codes 0 to 2 and Chinese names for ONLINE, BUSY and LEAVE,
 * each constant overriding both abstract getters.
 */
package com.selmelia.android.powersdk.im.enums;

/**
 *
 * 用户状态
 */

public enum UserStateEnum {

    // 0 在线
    ONLINE{
        // Codes here start at 0, whereas NetStateEnum gives ONLINE the code 1, so codes from the
        // two enums cannot be used interchangeably.
        @Override
        public int getValue() {
            return 0;
        }

        @Override
        public String getNameValue() {
            return "在线";
        }
    },

    // 1 忙碌
    BUSY {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return "繁忙";
        }
    },

    // 2 离开
    LEAVE {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return "离开";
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
