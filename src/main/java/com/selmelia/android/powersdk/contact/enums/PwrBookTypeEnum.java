/*
 * Maps the integer book-type codes 1 to 6 stored on contact records to enum constants with Chinese
 * display labels. valueOf(int) turns a stored code back into a constant, and toString returns the
 * label, so a constant prints as its description.
 */
package com.selmelia.android.powersdk.contact.enums;

public enum  PwrBookTypeEnum {

    /**
     * 用户
     */
    USER(1),

    /**
     * 部门
     */
    DEPT(2),

    /**
     * 单位
     */
    UNIT(3),

    /**
     * 其他单位
     */
    OTHER_UNIT(4),
    /**
     * 教师
     */
    TEACHER(5),
    /**
     * 家长
     */
    PARENT(6);

    private int value;

    PwrBookTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Code 2 has no branch of its own, so it reaches DEPT through the else. Any unknown code, such
     * as 0 or 99, also returns DEPT.
     */
    public static PwrBookTypeEnum valueOf(int bookType) {
        if(bookType == PwrBookTypeEnum.USER.getValue()) {
            return USER;
        } else if(bookType == PwrBookTypeEnum.TEACHER.getValue()) {
            return TEACHER;
        } else if(bookType == PwrBookTypeEnum.PARENT.getValue()) {
            return PARENT;
        } else if(bookType == PwrBookTypeEnum.UNIT.getValue()) {
            return UNIT;
        } else if(bookType == PwrBookTypeEnum.OTHER_UNIT.getValue()) {
            return OTHER_UNIT;
        } else {
            return DEPT;
        }
    }

    public String getDescription() {
        String desc;
        switch (this) {
            case USER:
                desc = "用户";
                break;
            case DEPT:
                desc = "部门";
                break;
            case UNIT:
                desc = "单位";
                break;
            case OTHER_UNIT:
                desc = "其他单位";
                break;
            case TEACHER:
                desc = "教师";
                break;
            case PARENT:
                desc = "家长";
                break;
            default:
                desc = "部门";
        }
        return desc;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }

}
