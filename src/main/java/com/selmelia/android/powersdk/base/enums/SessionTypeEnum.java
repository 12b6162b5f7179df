/*
 * Conversation types, each with a numeric code and a label. getDescription turns a code into a
 * label and uses UNKNOWN as the fallback.
 */
package com.selmelia.android.powersdk.base.enums;

/**
 * 会话类型
 */
public enum SessionTypeEnum {

    // 未知
    UNKNOWN {
        @Override
        public int getValue() {
            // A negative sentinel that also serves as the catch-all for unmatched codes in
            // getDescription.
            return -1;
        }

        @Override
        public String getNameValue() {
            return "未知";
        }
    },

    // 应用消息
    APP_NOTICE {
        @Override
        public int getValue() {
            return 0;
        }

        @Override
        public String getNameValue() {
            return "应用消息";
        }
    },

    // 群聊
    GROUP {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return "群聊";
        }
    },

    // 单聊
    SINGLE {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return "单聊";
        }
    };

    /**
     * 值
     *
     * @return
     */
    public abstract int getValue();

    /**
     * 名称值
     *
     * @return
     */
    public abstract String getNameValue();

    /**
     * Checks SINGLE, then GROUP, then APP_NOTICE explicitly instead of scanning values(); for
     * example, getDescription(5) falls to UNKNOWN.
     */
    public static String getDescription(int type) {
        SessionTypeEnum sessionTypeEnum;
        if (type == SessionTypeEnum.SINGLE.getValue()) {
            sessionTypeEnum = SessionTypeEnum.SINGLE;
        } else if (type == SessionTypeEnum.GROUP.getValue()) {
            sessionTypeEnum = SessionTypeEnum.GROUP;
        } else if (type == SessionTypeEnum.APP_NOTICE.getValue()) {
            sessionTypeEnum = SessionTypeEnum.APP_NOTICE;
        } else {
            sessionTypeEnum = SessionTypeEnum.UNKNOWN;
        }

        // Never returns null, because every branch assigns a constant.
        return sessionTypeEnum.getNameValue();
    }
}
