/*
 * Gathers the values a notification needs to open the right conversation: the receiving user, the
 * sender's id, name and logo, a tag code, and the channel's id, code and name. It has only the
 * default constructor, so every field is filled one setter at a time.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * What a new-message notification opens: the receiving user, the sender (person or group), the tag and the channel.
 */
public class PwrNotifyEntity {

    /**
     * Every String field starts null and channelCode starts 0 until set, so a reader cannot tell
     * an unset channelCode from a real 0.
     */
    private String receiveId;

    private String sendObjId;

    private String sendObjName;

    private String sendObjLogo;

    private String tagCode;

    private String channelId;

    /**
     * The channel is kept both as the numeric channelCode and as the textual channelId, and
     * nothing here checks that the two agree.
     */
    private int channelCode;

    private String channelName;

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getSendObjId() {
        return sendObjId;
    }

    public void setSendObjId(String sendObjId) {
        this.sendObjId = sendObjId;
    }

    public String getSendObjName() {
        return sendObjName;
    }

    public void setSendObjName(String sendObjName) {
        this.sendObjName = sendObjName;
    }

    public String getSendObjLogo() {
        return sendObjLogo;
    }

    public void setSendObjLogo(String sendObjLogo) {
        this.sendObjLogo = sendObjLogo;
    }

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }
}
