/*
 * Search result row filled only through its setters; it has no getters of its own, and as a
 * PwrEmptyDto it can share one list with other row types such as PwrSplitMenuDto.
 */
package com.selmelia.android.powersdk.base.bean;

/**
 * Search result row for a group chat whose member name matched the keyword (highLightWord).
 */
public class PwrSearchGroupDto extends PwrEmptyDto {

    private static final long serialVersionUID = 1L;

    private String highLightWord;

    private String groupId;

    private String groupName;

    private String icon;

    private String memberName;

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }
}
