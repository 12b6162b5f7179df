/*
 * Carries one stored message: who owns and sent it, which chat it belongs to, its send and read
 * state, its text and extra JSON, and fields for special notices, conferences and links. The
 * 24-argument constructor fills every stored column in declaration order. tagList is not part of
 * that constructor, so it stays null until setTagList is called. Apart from that list, the class
 * has no behaviour beyond plain field access.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;
import java.util.List;

/**
 * greenDAO entity for table "PWR_MSG": a stored chat or notice message. tagList is not stored.
 */
public class PwrMsg implements Serializable {

    /**
     * Boxed key, null on a new object. msgId below is a separate string identifier, and nothing in
     * this class links the two.
     */
    private Long id;
    private String ownerId;
    private String msgId;
    private String chatId;
    private int chatType;
    private String userId;
    private String sendId;
    private String sendName;
    /**
     * sendTime is a primitive long, so an object built empty reports 0 until it is set.
     */
    private long sendTime;
    /**
     * sendStatus, readStatus, isOut and the other int flags have no range checks, so any value a
     * caller passes is kept as it is.
     */
    private int sendStatus;
    private int readStatus;
    private int isOut;
    private int msgType;
    private String msgText;
    /**
     * Kept as raw text, and nothing in this class parses it.
     */
    private String extJson;
    private int specialType;
    private String specialText;
    private int strongRemind;
    private String conferencingId;
    private int conferencingState;
    private int linkStatus;
    private String linkTitle;
    private String linkRemark;
    private String linkImg;

    /**
     * Fixed explicitly, so the serialized class identity does not change just because fields are
     * added.
     */
    private static final long serialVersionUID = 1L;
    /** Tag codes of the message, filled by PwrMsgDb from PWR_MSG_TAG; not stored. */
    private List<String> tagList;

    public PwrMsg() {
    }

    /**
     * Parameters follow field order exactly. Long runs of arguments with the same type, such as
     * sendStatus, readStatus, isOut and msgType as four ints, mean a swapped pair still compiles,
     * so call sites must match this list.
     */
    public PwrMsg(Long id, String ownerId, String msgId, String chatId, int chatType, String userId,
                  String sendId, String sendName, long sendTime, int sendStatus, int readStatus,
                  int isOut, int msgType, String msgText, String extJson, int specialType,
                  String specialText, int strongRemind, String conferencingId,
                  int conferencingState, int linkStatus, String linkTitle, String linkRemark,
                  String linkImg) {
        this.id = id;
        this.ownerId = ownerId;
        this.msgId = msgId;
        this.chatId = chatId;
        this.chatType = chatType;
        this.userId = userId;
        this.sendId = sendId;
        this.sendName = sendName;
        this.sendTime = sendTime;
        this.sendStatus = sendStatus;
        this.readStatus = readStatus;
        this.isOut = isOut;
        this.msgType = msgType;
        this.msgText = msgText;
        this.extJson = extJson;
        this.specialType = specialType;
        this.specialText = specialText;
        this.strongRemind = strongRemind;
        this.conferencingId = conferencingId;
        this.conferencingState = conferencingState;
        this.linkStatus = linkStatus;
        this.linkTitle = linkTitle;
        this.linkRemark = linkRemark;
        this.linkImg = linkImg;
    }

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

    public int getChatType() {
        return chatType;
    }

    public void setChatType(int chatType) {
        this.chatType = chatType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getSendId() {
        return sendId;
    }

    public void setSendId(String sendId) {
        this.sendId = sendId;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public int getIsOut() {
        return isOut;
    }

    public void setIsOut(int isOut) {
        this.isOut = isOut;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public String getMsgText() {
        return msgText;
    }

    public void setMsgText(String msgText) {
        this.msgText = msgText;
    }

    public String getExtJson() {
        return extJson;
    }

    public void setExtJson(String extJson) {
        this.extJson = extJson;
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

    public int getStrongRemind() {
        return strongRemind;
    }

    public void setStrongRemind(int strongRemind) {
        this.strongRemind = strongRemind;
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

    public int getLinkStatus() {
        return linkStatus;
    }

    public void setLinkStatus(int linkStatus) {
        this.linkStatus = linkStatus;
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

    /**
     * Returns the stored reference, which is null when never set, so callers must check for null
     * before iterating. Changes made through the returned list show up in this message.
     */
    public List<String> getTagList() {
        return tagList;
    }

    /**
     * Keeps the given list by reference and does not copy it.
     */
    public void setTagList(List<String> tagList) {
        this.tagList = tagList;
    }

}
