/*
 * Owner roles 1 to 3, which are parsed from an int or a numeric string. The int and string parsers
 * map unknown numbers to STUDENT, and toString gives the display label.
 */
package com.selmelia.android.powersdk.base.enums;

public enum PwrOwnerType {

    /**
     * 类型：1 学生  2 老师  3 家长
     */
    STUDENT(1), TEACHER(2), PARENT(3);

    private int value;

    /**
     * Both 1 and any unknown number, such as 0 or 7, map to STUDENT.
     */
    public static PwrOwnerType valueOf(int onwerType) {
        switch (onwerType) {
            case 3:
                return PwrOwnerType.PARENT;
            case 2:
                return PwrOwnerType.TEACHER;
            case 1:
            default:
                return PwrOwnerType.STUDENT;
        }

    }

    public static PwrOwnerType valueOfStr(String ownerTypeStr) {
        // Integer.parseInt throws NumberFormatException for null or non-numeric text, while a
        // numeric but unknown string such as "5" becomes STUDENT.
        return valueOf(Integer.parseInt(ownerTypeStr));
    }

    private PwrOwnerType(int type) {
        this.value = type;

    }

    public int getValue() {
        return this.value;
    }

    public String getDescription() {
        return toString();
    }

    @Override
    public String toString() {
        // Switches on the stored code rather than the constant, so the default branch covers
        // STUDENT.
        switch (this.value) {
            case 3:
                return "家长";
            case 2:
                return "老师";
            default:
                return "学生";
        }
    }
}
