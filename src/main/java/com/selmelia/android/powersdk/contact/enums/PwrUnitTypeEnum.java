/*
 * Maps unit-type codes to EDU or SCHOOL, and uses the Chinese label from getDescription as the
 * toString text.
 */
package com.selmelia.android.powersdk.contact.enums;

public enum  PwrUnitTypeEnum {

    /**
     * 教育类型单位
     */
    EDU(1),

    /**
     * 学校
     */
    SCHOOL(2);

    private int value;

    PwrUnitTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Only code 2 yields SCHOOL; every other code, such as 0 or 7, yields EDU.
     */
    public static PwrUnitTypeEnum valueOf(int unitType) {
        if(unitType == PwrUnitTypeEnum.SCHOOL.getValue()) {
            return SCHOOL;
        } else {
            return EDU;
        }
    }


    public String getDescription() {
        String desc;
        switch (this) {
            case SCHOOL:
                desc = "学校";
                break;
            // EDU has no case of its own and takes this default label.
            default:
                desc = "教育局";
                break;
        }
        return desc;
    }

    @Override
    public String toString() {
        return this.getDescription();
    }

}
