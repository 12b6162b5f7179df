/*
 * Gives each client platform an int code through an overridden getValue: 1 for ANDROID, 2 for IOS,
 * 3 for MOBILE and 99 for PC.
 */
package com.selmelia.android.powersdk.im.enums;

/**
 *
 * 平台值
 */
public enum PlatformEnum {

    // 1
    ANDROID {
        @Override
        public int getValue() {
            return 1;
        }
    },

    // 2
    IOS {
        @Override
        public int getValue() {
            return 2;
        }
    },

    // 3
    MOBILE {
        @Override
        public int getValue() {
            return 3;
        }
    },

    /**
     * PC jumps to 99 instead of continuing at 4, so the codes are not contiguous.
     */
    PC {
        @Override
        public int getValue() {
            return 99;
        }
    };

    /**
     * @Description: 获取key串
     */
    public abstract int getValue();

}
