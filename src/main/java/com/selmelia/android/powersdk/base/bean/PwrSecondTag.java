/*
 * Serializable entity for a second-level tag: environment id, code, display name, color value and
 * sort position, set all at once through the full constructor or one at a time with setters.
 */
package com.selmelia.android.powersdk.base.bean;

import java.io.Serializable;

/**
 * greenDAO entity for table "PWR_SECOND_TAG": a second-level tag of an environment (ownerId), one
 * row per code.
 */
public class PwrSecondTag implements Serializable {

    /**
     * Null until the row is inserted; greenDAO then fills in the assigned key.
     */
    private Long id;
    private String ownerId;
    private String code;
    private String name;
    /**
     * Stored as the int given; nothing here checks or converts its format.
     */
    private int color;
    /**
     * Sort position held as an int, while PwrTag keeps the same role in a long.
     */
    private int displayOrder;

    public PwrSecondTag() {
    }

    public PwrSecondTag(Long id, String ownerId, String code, String name, int color,
                        int displayOrder) {
        this.id = id;
        this.ownerId = ownerId;
        this.code = code;
        this.name = name;
        this.color = color;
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

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

}
