/*
 * Describes one group-chat member both as a stored row and as an item for a multi-type list
 * adapter. The member columns live here, and the item kind comes from the inherited type field.
 * Neither constructor sets type, so getItemType returns 0 until setType is called. The
 * six-argument constructor passes its values to the full constructor with a null id.
 */
package com.selmelia.android.powersdk.base.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * greenDAO entity for table "PWR_GROUP_MEMBER": one member of a group chat. The item type
 * (getType/getItemType) is not stored.
 */
public class PwrGroupMember extends PwrEmptyDto implements MultiItemEntity {

    /**
     * Boxed key, and the short constructor leaves it null.
     */
    private Long id;
    private String groupId;
    private String userId;
    private String userIcon;
    private String name;
    private int roleType;
    private String pinYin;

    /**
     * Each class in a serializable hierarchy carries its own UID, and this one covers
     * PwrGroupMember's own fields.
     */
    private static final long serialVersionUID = 1L;

    public PwrGroupMember() {
    }

    public PwrGroupMember(Long id, String groupId, String userId, String userIcon, String name,
                          int roleType, String pinYin) {
        this.id = id;
        this.groupId = groupId;
        this.userId = userId;
        this.userIcon = userIcon;
        this.name = name;
        this.roleType = roleType;
        this.pinYin = pinYin;
    }

    /**
     * Used for a member without a key: it passes id as null, so every other field goes through the
     * full constructor's assignments.
     */
    public PwrGroupMember(String groupId, String userId, String userIcon, String name, int roleType,
                          String pinYin) {
        this(null, groupId, userId, userIcon, name, roleType, pinYin);
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRoleType() {
        return roleType;
    }

    public void setRoleType(int roleType) {
        this.roleType = roleType;
    }

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    /** The list item type: 1 letter, 2 member, 3 admin tip (set through setType). */
    @Override
    public int getItemType() {
        // Reads the inherited type, so the adapter sees whatever setType stored last. It gives 0
        // when setType was never called, and 0 matches none of the three listed kinds.
        return getType();
    }

}
