/*
 * Plain holder for one channel-to-tag link: an optional key and three strings, set either one by
 * one or all together through the four-argument constructor.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_CHANNEL_TAG": links a channel to a tag code within an environment
 * (ownerId).
 */
public class PwrChannelTag {

    /**
     * Null until a value is given, and the three String fields below also start null.
     */
    private Long id;
    private String ownerId;
    private String channelId;
    private String tagCode;

    public PwrChannelTag() {
    }

    /**
     * Parameter order is id, ownerId, channelId, tagCode. The three strings share a type, so
     * putting them in the wrong order is not caught at compile time.
     */
    public PwrChannelTag(Long id, String ownerId, String channelId, String tagCode) {
        this.id = id;
        this.ownerId = ownerId;
        this.channelId = channelId;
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

}
