/*
 * Maps chat kinds to an int code and a Chinese display name: -1 for UNKNOWN, 0 for SINGLE and 1
 * for GROUP. Each constant overrides the two abstract getters, and getDescription turns a raw code
 * back into a name.
 */
package com.selmelia.android.powersdk.im.enums;

/**
 *
 * 聊天类型
 */

public enum ChatTypeEnum {

    UNKNOWN {
        @Override
        public int getValue() {
            return -1;
        }

        @Override
        public String getNameValue() {
            return "未知";
        }
    },
    // 0,单聊
    SINGLE{
        @Override
        public int getValue() {
            return 0;
        }

        @Override
        public String getNameValue() {
            return "单聊";
        }
    },

    // 1,群聊
    GROUP {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return "群聊";
        }
    };

    /**
    *@Description: 获取名称
     */
    public static String getDescription(int value) {
        // The code is checked against SINGLE, then GROUP. Any other code, such as -1 or 5, falls
        // through to UNKNOWN, so getDescription(5) returns the UNKNOWN name.
        ChatTypeEnum chatType = null;
        if (value == ChatTypeEnum.SINGLE.getValue()) {
            chatType = ChatTypeEnum.SINGLE;
        } else if (value == ChatTypeEnum.GROUP.getValue()) {
            chatType = ChatTypeEnum.GROUP;
        } else {
            chatType = ChatTypeEnum.UNKNOWN;
        }
        return chatType == null ? "" : chatType.getNameValue();
    }


    /**
     * @Description: 获取key串
     */
    public abstract int getValue();

    /**
     * @Description: 获取名称
     */
    public abstract String getNameValue();
}
