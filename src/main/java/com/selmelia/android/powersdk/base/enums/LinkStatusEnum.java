/*
 * Recognition status, with a numeric code and a label per constant. The declaration order ING,
 * FAIL, SUCCESS does not follow the codes 2, 0, 1, so ordinal() never equals getValue(). There is
 * no lookup by code, so callers compare getValue() themselves.
 */
package com.selmelia.android.powersdk.base.enums;

public enum LinkStatusEnum {

    ING {
        @Override
        public int getValue() {
            return 2;
        }

        @Override
        public String getNameValue() {
            return "识别中";
        }
    },

    FAIL {
        @Override
        public int getValue() {
            return 0;
        }

        @Override
        public String getNameValue() {
            return "识别失败";
        }
    },

    SUCCESS {
        @Override
        public int getValue() {
            return 1;
        }

        @Override
        public String getNameValue() {
            return "识别成功";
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
