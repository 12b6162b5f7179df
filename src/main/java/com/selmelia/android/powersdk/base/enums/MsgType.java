package com.selmelia.android.powersdk.base.enums;

/**
 * Message kinds with numeric codes. The codes have gaps: 9 and 14 to 19 are unused, and LINK is
 * 999.
 */
public enum MsgType {
    TEXT(1), IMAGE(2), VOICE(3), NOTICE(4), FILE(5), ANNOUNCEMENT(6), VOICE_CALL(7), VIDEO_CALL(8), MEET(10), VIDEO(11), MERGE_MSG(12),TEMPLATE(13),MARK_DOWN(20),LINK(999);

    private MsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Code 1 and every unlisted code fall through to TEXT; for example, valueOf(9) returns TEXT.
     * An unknown type is therefore shown as text rather than reported.
     */
    public static MsgType valueOf(int type) {
        switch (type) {
            case 2:
                return IMAGE;
            case 3:
                return VOICE;
            case 4:
                return NOTICE;
            case 5:
                return FILE;
            case 6:
                return ANNOUNCEMENT;
            case 7:
                return VOICE_CALL;
            case 8:
                return VIDEO_CALL;
            case 10:
                return MEET;
            case 11:
                return VIDEO;
            case 12:
                return MERGE_MSG;
            case 13:
                return TEMPLATE;
            case 20:
                return MARK_DOWN;
            case 999:
                return LINK;
            default:
                return TEXT;
        }
    }

    private int value;

    /**
     * Overloads equals instead of overriding equals(Object), so collections and equals(Object)
     * still use identity. This version compares codes and returns false for null.
     */
    public boolean equals(MsgType msgType) {
        return msgType != null && value == msgType.value;
    }

    /**
     * Compares against a raw code; for example, IMAGE.equals(2) is true.
     */
    public boolean equals(int msgType) {
        return value == msgType;
    }
}
