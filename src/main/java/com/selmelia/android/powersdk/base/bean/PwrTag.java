/*
 * Serializable entity for a first-level tag of an environment: code, display value, logo reference
 * and sort position, filled through the full constructor or through setters, with no logic of its
 * own.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

/**
 * greenDAO entity for table "PWR_TAG": a tag of an environment (ownerId), one row per tagCode.
 */
public class PwrTag implements Serializable {

    /**
     * Boxed key; null marks a tag that has not been inserted yet.
     */
    private Long id;
    private String ownerId;
    private String tagCode;
    private String tagValue;
    private String tagLogo;
    /**
     * A long, unlike the int order of PwrSecondTag; 0 when never set.
     */
    private long displayOrder;

    public PwrTag() {
    }

    /**
     * Accepts null for id so a new tag can be built before it is stored.
     */
    public PwrTag(Long id, String ownerId, String tagCode, String tagValue, String tagLogo,
                  long displayOrder) {
        this.id = id;
        this.ownerId = ownerId;
        this.tagCode = tagCode;
        this.tagValue = tagValue;
        this.tagLogo = tagLogo;
        this.displayOrder = displayOrder;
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

    public String getTagCode() {
        return tagCode;
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public String getTagValue() {
        return tagValue;
    }

    public void setTagValue(String tagValue) {
        this.tagValue = tagValue;
    }

    public String getTagLogo() {
        return tagLogo;
    }

    public void setTagLogo(String tagLogo) {
        this.tagLogo = tagLogo;
    }

    public long getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(long displayOrder) {
        this.displayOrder = displayOrder;
    }

}
