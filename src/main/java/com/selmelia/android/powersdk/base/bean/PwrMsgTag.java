/*
 * Holds one message-to-tag link: an optional key plus owner, message id and tag code. It has the
 * same shape as PwrMsgSecondTag but is a separate type.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_MSG_TAG": links a message to a tag code.
 */
public class PwrMsgTag {

    /**
     * Boxed, so it is null on an object from the no-argument constructor.
     */
    private Long id;
    private String ownerId;
    private String msgId;
    private String tagCode;

    public PwrMsgTag() {
    }

    /**
     * Parameter order is id, ownerId, msgId, tagCode. All but id are Strings, so a mix-up is not
     * caught at compile time.
     */
    public PwrMsgTag(Long id, String ownerId, String msgId, String tagCode) {
        this.id = id;
        this.ownerId = ownerId;
        this.msgId = msgId;
        this.tagCode = tagCode;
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

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

}
