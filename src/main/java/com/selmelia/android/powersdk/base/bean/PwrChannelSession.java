/*
 * Holds one row of the session list for a channel as plain fields with getters and setters and no
 * logic of its own. It can be built empty and filled one setter at a time, or built in one step
 * from all ten column values.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_CHANNEL_SESSION": the entry of one channel in the session list,
 * one row per (envId, ownerId, channelId).
 */
public class PwrChannelSession {

    /**
     * Boxed, so unlike the primitive fields it can hold null, and the no-argument constructor
     * leaves it null. Every String field below also starts null.
     */
    private Long id;
    private String envId;
    private String ownerId;
    private String channelId;
    private int channelCode;
    private String name;
    private String avatar;
    private String content;
    /**
     * time and unReadNum are primitives, so an object from the no-argument constructor reports 0
     * for both until they are set.
     */
    private long time;
    private int unReadNum;

    public PwrChannelSession() {
    }

    /**
     * Arguments follow field order with id first. Several neighbours share a type, such as name,
     * avatar and content as Strings, so swapping two of them still compiles and call sites must
     * keep this order.
     */
    public PwrChannelSession(Long id, String envId, String ownerId, String channelId,
                             int channelCode, String name, String avatar, String content, long time,
                             int unReadNum) {
        this.id = id;
        this.envId = envId;
        this.ownerId = ownerId;
        this.channelId = channelId;
        this.channelCode = channelCode;
        this.name = name;
        this.avatar = avatar;
        this.content = content;
        this.time = time;
        this.unReadNum = unReadNum;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getEnvId() {
        return envId;
    }

    public void setEnvId(String envId) {
        this.envId = envId;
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

    public int getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(int channelCode) {
        this.channelCode = channelCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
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

    public int getUnReadNum() {
        return unReadNum;
    }

    /**
     * No bounds check is made, so any int the caller passes is kept, negatives included.
     */
    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

}
