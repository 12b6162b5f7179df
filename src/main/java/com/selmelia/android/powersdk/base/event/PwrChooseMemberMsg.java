package com.selmelia.android.powersdk.base.event;

import java.util.List;

/**
 * EventBus message posted when members were chosen for a chat: either a new group (its name and
 * the member ids) or an existing room (its id and name and the ids to add).
 */
public class PwrChooseMemberMsg {

    private String roomId;

    private String roomName;

    private List<String> userIds;

    public PwrChooseMemberMsg(String roomName, List<String> userIds) {
        this.roomName = roomName;
        this.userIds = userIds;
    }

    public PwrChooseMemberMsg(String roomId, String roomName, List<String> userIds) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.userIds = userIds;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<String> getUserIds() {
        return userIds;
    }
}
