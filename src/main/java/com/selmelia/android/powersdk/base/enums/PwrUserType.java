/*
 * User roles, each with a numeric code and a label supplied by its own method bodies. The codes
 * are 0 to 3 and 9, so 4 to 8 are unused. Codes 1 to 3 carry the same labels as PwrOwnerType.
 * There is no lookup by code here.
 */
package com.selmelia.android.powersdk.base.enums;

public enum PwrUserType {

    /**
     * 教育管理者
     */
    ADMIN {
        @Override
        public int getValue() {
            // ADMIN uses 0, which PwrOwnerType.valueOf would map to STUDENT.
            return 0;
        }

        @Override
        public String getNameValue() {
            return "教育管理者";
        }
    },

    /**
     * 学生
     */
    STUDENT {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return "学生";
        }
    },

    /**
     * 老师
     */
    TEACHER {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return "老师";
        }
    },

    /**
     * 家长
     */
    PARENT {
        @Override
        public int getValue() {
            return 3;
        }

        @Override
        public String getNameValue() {
            return "家长";
        }
    },

    /**
     * 公众用户
     */
    PUBLIC {
        @Override
        public int getValue() {
            // Jumps to 9, leaving 4 to 8 without a constant.
            return 9;
        }

        @Override
        public String getNameValue() {
            return "公众";
        }
    };

    /**
     * 值
     *
     * @return
     */
    public abstract int getValue();

    /**
     * 名称值
     *
     * @return
     */
    public abstract String getNameValue();

}
