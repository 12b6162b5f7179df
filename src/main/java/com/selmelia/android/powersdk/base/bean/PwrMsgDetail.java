/*
 * Holds one chat message as a mutable, serializable bean: the ids of the message, chat and sender,
 * its type, body and send state, and fields for media, files, link cards, mentions, quotes,
 * meetings and display. Callers fill it through the seven-argument constructor, or through the
 * no-argument one and then setters, and read it back through matching getters. No method here
 * checks, converts or derives a value. Identity rests on msgId alone: equals and hashCode ignore
 * every other field, so two records with the same msgId count as one message in sets and maps,
 * whatever their other fields hold.
 */
package com.selmelia.android.powersdk.base.bean;

import com.selmelia.android.powersdk.base.enums.LinkStatusEnum;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every field value must be serializable too; Strings and primitives are, and the
 * two List fields are as long as the list objects passed in are.
 */
public class PwrMsgDetail implements Serializable {
    /**
     * A fixed version id lets data serialized earlier still be read after compatible field
     * changes; changing this number makes that old data fail to deserialize.
     */
    private static final long serialVersionUID = 6206234077875848939L;

    /** 服务器消息id */
    private String msgId;
    /**
     * conferencingId, roomNo and ownerId, like most fields here, are filled only through setters;
     * neither constructor touches them, so they start as null.
     */
    private String conferencingId;
    private String roomNo;
    private String ownerId;
    /** 会话id */
    private String chatId;
    /** 是否我发的 */
    private boolean isOut;
    /** 消息类型 */
    private int msgType;
    /** 内容 */
    private String content;
    /** 接收方时活体抓拍图id */
    private String thumbnailPathId;
    /** 缩略图拍摄时间戳 */
    private String picTip;
    /** （语音）时长 */
    private long duration;
    /** 文件名 */
    private String fileName;
    /** 文件大小（单位，M） */
    private String fileSize;
    /**文件真实大小*/
    private long realFileSize;
    /** 文件类型 */
    private String fileType;
    /** 文件url */
    private String fileUrl;
    /** 另存路径url */
    private String saveFileUrl;
    /** 本地缩略图路径（图片、视频会用到） */
    private String thumbnailPath;
    /**
     * 接收时间戳
     */
    private long receiveTime;
    /** 时间戳 */
    private long time;
    /** 消息发送状态 */
    private int sendStatus;
    /**接收语音消息时，接收方是否打开过 */
    private int isClick;
    /** 发送方userId */
    private String fromUserId;
    /** 聊天类型，单聊，群聊等 */
    private int chatType;
    /**
     * 消息失败原因
     */
    private String failReason;

    /**
     * @提醒的人的真实userId
     */
    private List<String> originAtIds;

    /**
     * @提醒的人的userId
     */
    private List<String> atIds;

    /**
     * Kept apart from atIds and originAtIds: setting it adds nothing to either list, and the bean
     * accessors are isAtAll and setAtAll.
     */
    private boolean isAtAll;

    /**特殊消息类型, 1:@ 2:自定义消息*/
    private int specialType;

    //特殊消息内容，这将显示在会话内容处
    private String specialText;

    //被引用的消息id
    private String replyMsgId;

    //搜索结果高亮的文本
    private String highlightText;

    //界面显示的日期,仅多选的时候会用到
    private String dateTitle;

    //界面显示类型
    private int viewType;

    private String oprNo;
    /**
     * 是否是本地假消息（用于语音转文字）
     */
    private boolean isLocal;

    private String groupId;

    /**主持人userId*/
    private String hostId;

    /**群内会议会议状态*/
    private int conferencingState;

    //"扩展内容"；
    // （扩展类型1）内容字段结构例如：在十日后，张三们邀你参加"项目开发讨论"，点击参会；消息类型=21
    // （扩展类型3）内容在附带文本（比如链接卡片消息文本：已发起市场一部的文件汇报，是否参加？）；消息类型=22
    private String extJson;
    /**主持人名称*/
    private String hostName;

    //ShareConstants.BusiType.TEXT,ShareConstants.BusiType.LINK,ShareConstants.BusiType.MERGE,文字就是content
    //合并消息的json串{size:5,from:[张三,李四],title:[[张三,李四,王五,周六,赵七]]}
    private String mergeMsgJson;

    /**
     * The link-card text and image fields are stored as given and parsed nowhere in this class;
     * linkStatus just below starts at LinkStatusEnum.ING's value, not 0.
     */
    private String linkTitle;
    private String linkRemark;
    private String linkImg;
    //链接卡片会话列表的发布状态：//1:审核中 2:已发布 3:审核不通过 4:被删除了,l5:仅自己可见
    private int linkStatus = LinkStatusEnum.ING.getValue();
    /**发视频or发表情消息时，本地消息产生时间*/
    private String localPicId;

    /**
     * Leaves every field at its Java default except linkStatus, whose field initializer runs first
     * and sets it to LinkStatusEnum.ING's value; this is the form for filling a record through
     * setters alone.
     */
    public PwrMsgDetail(){

    }

    /**
     * Sets seven core fields; all others, including time, fromUserId and chatType, keep their
     * defaults (null, 0 or false), and linkStatus keeps its initializer value, so callers set the
     * rest afterwards.
     */
    public PwrMsgDetail(String msgId, String chatId, boolean isOut, int msgType, String content, long receiveTime, int sendStatus) {
        this.msgId = msgId;
        this.chatId = chatId;
        this.isOut = isOut;
        this.msgType = msgType;
        this.content = content;
        this.receiveTime = receiveTime;
        this.sendStatus = sendStatus;
    }

    /**
     * Hashes msgId only, to match equals: 31 times the start value 1, plus msgId's hash. A null
     * msgId gives 31, and msgId "a" gives 31 + 97 = 128. Changing msgId while the object is in a
     * HashSet or is a HashMap key leaves it under the old hash, and lookups then miss it.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // A null msgId adds 0 rather than calling hashCode on null, so a record with no id can
        // still be hashed.
        result = prime * result + ((this.msgId == null) ? 0 : this.msgId.hashCode());
        return result;
    }

    /**
     * Two records are equal when they have the same runtime class and equal msgId values; every
     * other field is ignored.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // getClass is used here instead of instanceof, so an instance of any subclass never equals
        // a plain PwrMsgDetail, even when both have the same msgId.
        if (getClass() != obj.getClass()) {
            return false;
        }
        PwrMsgDetail other = (PwrMsgDetail) obj;
        // Two records whose msgId is null both count as equal to each other. A null msgId never
        // equals a non-null one.
        if (this.msgId == null) {
            if (other.msgId != null) {
                return false;
            }
        } else if (!this.msgId.equals(other.msgId)) {
            return false;
        }
        return true;
    }

    /**
     * These video fields are declared among the methods but are ordinary instance fields: the two
     * paths start as null and videoPercent starts at 0.0.
     */
    private String videoLocalPath;//发送视频地址
    private String thumbnailLocalPath;//发送截图地址
    private double videoPercent;//发送视频百分比
    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    /**
     * The boolean property is exposed as isOut and setOut, which follows bean naming for a field
     * called isOut.
     */
    public boolean isOut() {
        return isOut;
    }

    public void setOut(boolean out) {
        isOut = out;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getThumbnailPathId() {
        return thumbnailPathId;
    }

    public void setThumbnailPathId(String thumbnailPathId) {
        this.thumbnailPathId = thumbnailPathId;
    }

    public String getPicTip() {
        return picTip;
    }

    public void setPicTip(String picTip) {
        this.picTip = picTip;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Kept as text and separate from realFileSize; nothing derives one from the other, so they can
     * disagree unless callers set both.
     */
    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public long getRealFileSize() {
        return realFileSize;
    }

    public void setRealFileSize(long realFileSize) {
        this.realFileSize = realFileSize;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getSaveFileUrl() {
        return saveFileUrl;
    }

    public void setSaveFileUrl(String saveFileUrl) {
        this.saveFileUrl = saveFileUrl;
    }

    /**
     * receiveTime and time are separate fields; the seven-argument constructor sets only
     * receiveTime and leaves time at 0.
     */
    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    /**
     * An int rather than a boolean, so any value can be stored; it starts at 0.
     */
    public int getIsClick() {
        return isClick;
    }

    public void setIsClick(int isClick) {
        this.isClick = isClick;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getFailReason() {
        return failReason;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    /**
     * Both mention lists are returned as the same references that were set, with no copy made
     * here, so changes made through a returned list alter this record.
     */
    public List<String> getOriginAtIds() {
        return originAtIds;
    }

    public void setOriginAtIds(List<String> originAtIds) {
        this.originAtIds = originAtIds;
    }

    public List<String> getAtIds() {
        return atIds;
    }

    public void setAtIds(List<String> atIds) {
        this.atIds = atIds;
    }

    public boolean isAtAll() {
        return isAtAll;
    }

    public void setAtAll(boolean atAll) {
        isAtAll = atAll;
    }

    public int getSpecialType() {
        return specialType;
    }

    public void setSpecialType(int specialType) {
        this.specialType = specialType;
    }

    public String getSpecialText() {
        return specialText;
    }

    public void setSpecialText(String specialText) {
        this.specialText = specialText;
    }

    public String getReplyMsgId() {
        return replyMsgId;
    }

    public void setReplyMsgId(String replyMsgId) {
        this.replyMsgId = replyMsgId;
    }

    public String getHighlightText() {
        return highlightText;
    }

    public void setHighlightText(String highlightText) {
        this.highlightText = highlightText;
    }

    public String getDateTitle() {
        return dateTitle;
    }

    public void setDateTitle(String dateTitle) {
        this.dateTitle = dateTitle;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getOprNo() {
        return oprNo;
    }

    public void setOprNo(String oprNo) {
        this.oprNo = oprNo;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }

    public String getConferencingId() {
        return conferencingId;
    }

    public void setConferencingId(String conferencingId) {
        this.conferencingId = conferencingId;
    }

    public String getHostName() {
        return hostName;
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public int getConferencingState() {
        return conferencingState;
    }

    public void setConferencingState(int conferencingState) {
        this.conferencingState = conferencingState;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getHostId() {
        return hostId;
    }

    public void setHostId(String hostId) {
        this.hostId = hostId;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public String getMergeMsgJson() {
        return mergeMsgJson;
    }

    public void setMergeMsgJson(String mergeMsgJson) {
        this.mergeMsgJson = mergeMsgJson;
    }

    public String getLinkTitle() {
        return linkTitle;
    }

    public void setLinkTitle(String linkTitle) {
        this.linkTitle = linkTitle;
    }

    public String getLinkRemark() {
        return linkRemark;
    }

    public void setLinkRemark(String linkRemark) {
        this.linkRemark = linkRemark;
    }

    public String getLinkImg() {
        return linkImg;
    }

    public void setLinkImg(String linkImg) {
        this.linkImg = linkImg;
    }

    public int getLinkStatus() {
        return linkStatus;
    }

    /**
     * Overwrites the LinkStatusEnum.ING starting value; any int is accepted.
     */
    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
    }

    public double getVideoPercent() {
        return videoPercent;
    }

    /**
     * Accepts any double with no range check; it starts at 0.0.
     */
    public void setVideoPercent(double videoPercent) {
        this.videoPercent = videoPercent;
    }

    public String getVideoLocalPath() {
        return videoLocalPath;
    }

    public void setVideoLocalPath(String videoLocalPath) {
        this.videoLocalPath = videoLocalPath;
    }

    public String getThumbnailLocalPath() {
        return thumbnailLocalPath;
    }

    public void setThumbnailLocalPath(String thumbnailLocalPath) {
        this.thumbnailLocalPath = thumbnailLocalPath;
    }

    /**
     * Declared after the methods, but still an instance field that starts as false; its accessors
     * are isOri and setOri.
     */
    private boolean isOri;//视频是否原图

    public boolean isOri() {
        return isOri;
    }

    public void setOri(boolean ori) {
        isOri = ori;
    }

    public String getLocalPicId() {
        return localPicId;
    }

    public void setLocalPicId(String localPicId) {
        this.localPicId = localPicId;
    }

    /**
     * Returns the raw extension text exactly as stored; this class never parses it.
     */
    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
    }
}
