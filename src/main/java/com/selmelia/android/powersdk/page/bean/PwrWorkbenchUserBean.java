/*
 * One role a user holds on the workbench: a role id, an owner type and a display name. getTypeIcon
 * turns the owner type into an icon resource for showing that role.
 */
package com.selmelia.android.powersdk.page.bean;

import com.selmelia.android.powersdk.page.R;

//工作台多角色bean
public class PwrWorkbenchUserBean {

    //角色id
    private String baseUserId;
    //角色类型0.管理者1.学生2.教师3.家长
    private int ownerType;
    //角色名字
    private String typeName;


    public String getBaseUserId() {
        return baseUserId;
    }

    public void setBaseUserId(String baseUserId) {
        this.baseUserId = baseUserId;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    /**
     * Maps 0, 1, 2 and 3 to the manager, student, teacher and parent icons. Any other value, such
     * as 7 or -1, falls back to the student icon, just like 1.
     */
    public int getTypeIcon() {
        switch (ownerType) {
            //管理者
            case 0:
                return R.mipmap.pwr_icon_manager;
            //学生
            case 1:
                return R.mipmap.pwr_icon_student;
            //老师
            case 2:
                return R.mipmap.pwr_icon_teacher;
            //家长
            case 3:
                return R.mipmap.pwr_icon_parent;
            default:
                return R.mipmap.pwr_icon_student;
        }
    }

}
