/*
 * Lists the conversation channel kinds. Each constant supplies a numeric code from 1 to 5 and a
 * display label through its own method bodies. The static get and getNameValue(int) methods turn a
 * numeric code back into a constant or a label by scanning values() in declaration order.
 */
package com.selmelia.android.powersdk.base.enums;

public enum ChannelCodeEnum {

    CLAZZ_AUDIT {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return "入班申请会话类型";
        }
    },

    LAN_DING_ASSISTANT {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return "蓝叮助手会话类型";
        }
    },
    LAN_DING_SCHOOL_ASSISTANT {
        @Override
        public int getValue() {
            return 3;
        }

        @Override
        public String getNameValue() {
            return "蓝叮校园助手会话类型";
        }
    },
    LAN_DING_PAY_ASSISTANT {
        @Override
        public int getValue() {
            return 4;
        }

        @Override
        public String getNameValue() {
            return "蓝叮支付助手会话类型";
        }
    },
    CHAT_ASSISTANT {
        @Override
        public int getValue() {
            return 5;
        }

        @Override
        public String getNameValue() {
            return "聊天消息";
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
     * 根据值获取枚举类型
     *
     * @param value
     *
     * @return
     */
    public static ChannelCodeEnum get(int value) {
        // A linear scan over the five constants; for example, get(3) returns
        // LAN_DING_SCHOOL_ASSISTANT.
        for (ChannelCodeEnum channelCodeEnum : ChannelCodeEnum.values()) {
            if (channelCodeEnum.getValue() == value) {
                return channelCodeEnum;
            }
        }

        // An unmatched code such as 0 or 6 returns null, so callers must check for null before
        // using the result.
        return null;
    }

    /**
     * Overloads the abstract instance getNameValue() with a static lookup by code.
     */
    public static String getNameValue(int value) {
        for (ChannelCodeEnum channelCodeEnum : ChannelCodeEnum.values()) {
            if (channelCodeEnum.getValue() == value) {
                return channelCodeEnum.getNameValue();
            }
        }

        // Unlike get, an unmatched code gives an empty string instead of null.
        return "";
    }

}
