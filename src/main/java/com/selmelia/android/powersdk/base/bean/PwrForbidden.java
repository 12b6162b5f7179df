/*
 * Holds one muted-session row: an optional key, the owner, the session id and a numeric session
 * type. It can be built empty or from all four values.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * greenDAO entity for table "PWR_FORBIDDEN": a muted (no-alert) session of an owner.
 */
public class PwrForbidden {

    /**
     * Null until set. sessionType is a primitive int, so it reads 0 on an object built with the
     * no-argument constructor.
     */
    private Long id;
    private String ownerId;
    private String sessionId;
    private int sessionType;

    public PwrForbidden() {
    }

    /**
     * Arguments follow field order. ownerId and sessionId are both Strings, so swapping them is
     * not caught by the compiler.
     */
    public PwrForbidden(Long id, String ownerId, String sessionId, int sessionType) {
        this.id = id;
        this.ownerId = ownerId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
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

}
