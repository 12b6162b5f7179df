/*
 * Mutable bean for one conversation-list entry. It holds owner, session and channel ids, the
 * display name and avatar, the latest content and time, a top time, unread counts, send and delete
 * state, mentioned message ids, a mute flag, meeting state, group type and the latest message
 * type. Values arrive through the 22-argument constructor, which copies each parameter into the
 * field of the same name, or through the no-argument constructor and setters. Static constants
 * give the send-status codes, meeting-state codes and send timeouts that go with sendStatus and
 * conferencingState.
 */
package com.selmelia.android.powersdk.base.bean;

public class PwrSession {
    /**
     * A boxed Long, so it can stay null until it is assigned; every other numeric field is a
     * primitive that starts at 0.
     */
    private Long id;
    private String ownerId;
    private String sessionId;
    private int sessionType;
    private int channelCode;
    private String channelId;
    private String tagCode;
    private String avatar;
    private String name;
    private String content;
    private long time;
    private long topTime;
    private int unReadNum;
    private int unReadStatus;
    private int sendStatus;
    private int isDelete;
    /**
     * Mentioned message ids are kept as one String rather than a list; no format for it is set in
     * this class.
     */
    private String atMsgIds;
    /**
     * Read through both isNoAlert and getNoAlert, which return this same field.
     */
    private boolean noAlert;
    private String conferencingId;
    /**群内会议会议状态*/
    private int conferencingState;
    // 是否全员群组
    private int groupType;
    //最新的消息类型（如推送文本消息时，需要通过消息类型判断是否是通知消息）
    private int msgType;

    // 消息发送状态
    public static final int SEND_SUCCESS = 0; // 发送成功
    /**
     * With send-status codes 0, 1 and 2, a session built by the no-argument constructor reads as
     * SEND_SUCCESS, because sendStatus starts at 0.
     */
    public static final int SENDING = 1; // 发送中
    public static final int SEND_FAILURE = 2; // 发送失败

    // 会议状态
    public static final int MEET_END = 0;// 会议结束
    /**
     * MEET_END is 0 and MEET_ING is 2, and no constant here stands for 1; a fresh session's
     * conferencingState of 0 matches MEET_END.
     */
    public static final int MEET_ING = 2;// 会议正在进行中

    // 超时时间（毫秒）
    public static final long SEND_FILE_TIME_OUT = 302000L;
    /**
     * In milliseconds: 302000 is 302 seconds for file sends and 32000 is 32 seconds for other
     * sends, so a file send gets about 9.4 times as long.
     */
    public static final long SEND_TIME_OUT = 32000L;

    /**
     * Parameters follow the field declaration order one to one. Many adjacent parameters share a
     * type (for example unReadNum and unReadStatus are both int), so swapping two of them still
     * compiles and silently stores the values in the wrong fields.
     */
    public PwrSession(Long id, String ownerId, String sessionId, int sessionType, int channelCode, String channelId,
                      String tagCode, String avatar, String name, String content, long time, long topTime, int unReadNum,
                      int unReadStatus, int sendStatus, int isDelete, String atMsgIds, boolean noAlert,
                      String conferencingId, int conferencingState, int groupType, int msgType) {
        super();
        this.id = id;
        this.ownerId = ownerId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.channelCode = channelCode;
        this.channelId = channelId;
        this.tagCode = tagCode;
        this.avatar = avatar;
        this.name = name;
        this.content = content;
        this.time = time;
        this.topTime = topTime;
        this.unReadNum = unReadNum;
        this.unReadStatus = unReadStatus;
        this.sendStatus = sendStatus;
        this.isDelete = isDelete;
        this.atMsgIds = atMsgIds;
        this.noAlert = noAlert;
        this.conferencingId = conferencingId;
        this.conferencingState = conferencingState;
        this.groupType = groupType;
        this.msgType = msgType;
    }

    /**
     * Leaves id null, the String fields null, the numeric fields 0 and noAlert false, so
     * sendStatus and conferencingState start at 0.
     */
    public PwrSession() {

    }

    /**
     * May return null; assigning the result straight to a primitive long unboxes it and throws
     * NullPointerException when id was never set.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    /**
     * unReadStatus and unReadNum are stored separately, and setting one never changes the other.
     */
    public int getUnReadStatus() {
        return unReadStatus;
    }

    public void setUnReadStatus(int unReadStatus) {
        this.unReadStatus = unReadStatus;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public String getAtMsgIds() {
        return atMsgIds;
    }

    public void setAtMsgIds(String atMsgIds) {
        this.atMsgIds = atMsgIds;
    }

    public boolean isNoAlert() {
        return noAlert;
    }

    public void setNoAlert(boolean noAlert) {
        this.noAlert = noAlert;
    }

    public String getConferencingId() {
        return conferencingId;
    }

    public void setConferencingId(String conferencingId) {
        this.conferencingId = conferencingId;
    }


    public int getConferencingState() {
        return conferencingState;
    }

    public void setConferencingState(int conferencingState) {
        this.conferencingState = conferencingState;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    /**
     * Returns the same field as isNoAlert.
     */
    public boolean getNoAlert() {
        return noAlert;
    }
}
