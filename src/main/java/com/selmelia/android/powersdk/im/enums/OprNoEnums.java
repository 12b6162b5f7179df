/*
 * Holds operation numbers as strings for signalling messages. Voice call events use 1011 to 1018,
 * and video call events use 1021 to 1028, mirroring them step for step; the remaining codes cover
 * the history broadcast, group member removal and video meetings.
 */
package com.selmelia.android.powersdk.im.enums;

public enum OprNoEnums {

    /** 1011 语音邀请 */
    VOICE_REQUEST("1011"),
    /** 1012 语音挂断(呼叫过程中挂断) */
    VOICE_HAND_OFF_BEFORE("1012"),
    /** 1013 语音自动挂断(对方长时间未回应) */
    VOICE_AUTO_HAND_OFF("1013"),
    /** 1014 语音拒绝 */
    VOICE_RECEIVER_REFUSE("1014"),
    /** 1015 语音同意 */
    VOICE_RECEIVER_ACCEPT("1015"),
    /** 1016 语音挂断(通话过程中挂断) */
    VOICE_COMPLETE("1016"),
    /** 1017 语音中断通话 */
    VOICE_INTERRUPT("1017"),
    /** 1018 语音占线 */
    VOICE_BUSY("1018"),

    /** 1021 视频邀请 */
    VIDEO_REQUEST("1021"),
    /** 1022 视频挂断(呼叫过程中挂断) */
    VIDEO_HAND_OFF_BEFORE("1022"),
    /** 1023 视频自动挂断(对方长时间未回应) */
    VIDEO_AUTO_HAND_OFF("1023"),
    /** 1024 视频拒绝 */
    VIDEO_RECEIVER_REFUSE("1024"),
    /** 1025 视频同意 */
    VIDEO_RECEIVER_ACCEPT("1025"),
    /** 1026 视频挂断(通话过程中挂断) */
    VIDEO_COMPLETE("1026"),
    /** 1027 视频中断通话 */
    VIDEO_INTERRUPT("1027"),
    /** 1028 视频占线 */
    VIDEO_BUSY("1028"),

    /** 2002 广播，历史记录 */
    HISTORY_MSG("2002"),

    /** 4002 视频会议邀请 */
    MEET_INVITE("4002"),

    /** 4006 视频结束 */
    MEET_END("4006"),

    /** 2003 群组成员减少 */
    GROUP_REMOVE_MEMBER("2003");

    /**
     * The code is kept as a String, not an int, so callers must compare getValue() against
     * incoming text with equals rather than ==.
     */
    private String value;

    OprNoEnums(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
