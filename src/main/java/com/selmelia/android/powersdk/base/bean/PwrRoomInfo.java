/*
 * Plain entity for one chat room row, built either with the full constructor or with the empty one
 * followed by setters; it holds only values and has no behaviour of its own.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_ROOM_INFO": a group-chat room of an owner, one row per (envId,
 * ownerId, roomId).
 */
public class PwrRoomInfo {

    /**
     * Boxed so it can be null before insert; greenDAO treats a null key as a new row and assigns
     * one.
     */
    private Long id;
    private String envId;
    private String ownerId;
    private String roomId;
    private String roomName;
    /**
     * Primitive long, so it is 0 rather than null when never set.
     */
    private long time;
    private String ext;

    public PwrRoomInfo() {
    }

    /**
     * Takes every value including the key; pass null as id for a room that has not been stored
     * yet.
     */
    public PwrRoomInfo(Long id, String envId, String ownerId, String roomId, String roomName,
                       long time, String ext) {
        this.id = id;
        this.envId = envId;
        this.ownerId = ownerId;
        this.roomId = roomId;
        this.roomName = roomName;
        this.time = time;
        this.ext = ext;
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

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

}
