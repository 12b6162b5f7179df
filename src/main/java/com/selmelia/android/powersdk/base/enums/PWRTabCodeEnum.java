/*
 * Bottom tab pages. Each constant supplies a string code and a display label through its own
 * method bodies. There is no lookup from code to constant, so callers match getCode() against
 * incoming strings.
 */
package com.selmelia.android.powersdk.base.enums;

public enum PWRTabCodeEnum {

    /**
     * 消息页面CODE
     */
    XIAO_XI {
        @Override
        public String getCode() {
            return "xiaoxi";
        }

        @Override
        public String getNameValue() {
            return "消息";
        }
    },

    /**
     * 网页页面CODE
     */
    WANG_YE {
        @Override
        public String getCode() {
            return "wangye";
        }

        @Override
        public String getNameValue() {
            return "网页";
        }
    },
    /**
     * 我的页面CODE wodejyt
     */
    WO_DE {
        @Override
        public String getCode() {
            // This code does not follow the pattern of the constant name, unlike "xiaoxi" and
            // "wangye".
            return "wodejyt";
        }

        @Override
        public String getNameValue() {
            return "我的";
        }
    },

    /**
     * 通讯录页面CODE
     */
    CONTACT {
        @Override
        public String getCode() {
            // A mixed-case code, so any string match against it must keep the exact case.
            return "addressBook";
        }

        @Override
        public String getNameValue() {
            return "通讯录";
        }
    },
    /**
     * 资源页面
     */
    DIST {
        @Override
        public String getCode() {
            return "dist";
        }

        @Override
        public String getNameValue() {
            return "dist资源";
        }
    },
    /**
     * 工作台页面workBench
     */
    WORKBENCH {
        @Override
        public String getCode() {
            // Also mixed case; "workbench" in lower case would not match.
            return "workBench";
        }

        @Override
        public String getNameValue() {
            return "工作台";
        }
    },
    /**
     * 模板页面layout
     */
    LAYOUT {
        @Override
        public String getCode() {
            return "layout";
        }

        @Override
        public String getNameValue() {
            return "模板";
        }
    };

    /**
     * 值
     *
     * @return
     */
    public abstract String getCode();

    /**
     * 名称值
     *
     * @return
     */
    public abstract String getNameValue();

}
