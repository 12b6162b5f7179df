/*
 * Maps group kinds, codes 0 to 4, to Chinese type names held in private string constants, and each
 * constant returns its own code and name. The static valueOf(int) overload sits beside the enum's
 * built-in valueOf(String) and turns a stored code back into a constant, treating unknown codes as
 * SELF.
 */
package com.selmelia.android.powersdk.im.enums;

public enum GroupTypeEnum {

    /** 0 自建群 */
    SELF {
        @Override
        public int getValue() {
            return 0;
        }

        @Override
        public String getTypeName() {
            return SELF_BUILT;
        }
    },
    /** 1 通讯录群 */
    ADDRESS {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getTypeName() {
            return ADDRESS_BUILT;
        }
    },
    /** 2 数字校园群 */
    SHU_ZI_XIAO_YUAN {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getTypeName() {
            return SHU_ZI_BUILT;
        }
    },
    /** 3 部门群 */
    DEPT{
        @Override
        public int getValue() {
            return 3;
        }

        @Override
        public String getTypeName() {
            return DEPT_BUILT;
        }
    },
    /** 4 班级群 */
    CLAZZ {
        @Override
        public int getValue() {
            return 4;
        }

        @Override
        public String getTypeName() {
            return CLAZZ_BUILT;
        }
    };

    /**
     * @Description 获取key串
     */
    public abstract int getValue();

    /**
     * @Description 获取群类型的中文描述
     */
    public abstract String getTypeName();

    /**
     * These names are read only inside the constants' methods, which run after class
     * initialization, so declaring them after the constants is allowed.
     */
    private static final String SELF_BUILT = "自建";
    private static final String ADDRESS_BUILT = "通讯录群";
    private static final String SHU_ZI_BUILT = "数字校园";
    private static final String DEPT_BUILT = "部门";
    private static final String CLAZZ_BUILT = "班级";
    /**
     * Each code from 0 to 4 maps to the constant whose getValue returns it. Any other value, such
     * as -1 or 7, yields SELF, so a caller cannot tell an unknown code from a real self-built
     * group.
     */
    public static GroupTypeEnum valueOf(int type) {
        GroupTypeEnum ret;
        switch (type) {
        case 0:
            ret = GroupTypeEnum.SELF;
            break;
        case 1:
            ret = GroupTypeEnum.ADDRESS;
            break;
        case 2:
            ret = GroupTypeEnum.SHU_ZI_XIAO_YUAN;
            break;
        case 3:
            ret = GroupTypeEnum.DEPT;
            break;
        case 4:
            ret = GroupTypeEnum.CLAZZ;
            break;
        default:
            ret = GroupTypeEnum.SELF;
            break;
        }
        
        return ret;
    }
}
