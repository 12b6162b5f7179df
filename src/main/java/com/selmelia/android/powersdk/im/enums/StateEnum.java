/*
 * Describes user presence states for display: each constant supplies a Chinese label, a mipmap
 * drawable for the user info view and one for the home view. PC_ONLINE and OFFLINE return 0 from
 * getHomeResId, so callers must treat 0 as "no home icon" rather than use it as a resource id.
 */
package com.selmelia.android.powersdk.im.enums;

import com.selmelia.android.powersdk.im.R;

public enum StateEnum {

    /** 电脑在线 */
    PC_ONLINE {
        @Override
        public String getDescription() {
            return "电脑在线";
        }

        @Override
        public int getUserInfoResId() {
            return R.mipmap.pwr_img_onlinestates_ziliao_pconline;
        }

        @Override
        public int getHomeResId() {
            return 0;
        }
    },
    /** 忙碌 */
    BUSY {
        @Override
        public String getDescription() {
            return "忙碌";
        }

        @Override
        public int getUserInfoResId() {
            return R.mipmap.pwr_img_onlinestates_ziliao_manglu;
        }

        @Override
        public int getHomeResId() {
            return R.mipmap.pwr_img_onlinestatus_manglu;
        }
    },
    /** 离开 */
    LEAVE {
        @Override
        public String getDescription() {
            return "离开";
        }

        @Override
        public int getUserInfoResId() {
            return R.mipmap.pwr_img_onlinestates_ziliao_likai;
        }

        @Override
        public int getHomeResId() {
            return R.mipmap.pwr_img_onlinestatus_likai;
        }
    },
    /** 手机在线 */
    PHONE_ONLINE {
        @Override
        public String getDescription() {
            return "手机在线";
        }

        @Override
        public int getUserInfoResId() {
            return R.mipmap.pwr_img_onlinestates_ziliao_shouji;
        }

        @Override
        public int getHomeResId() {
            return R.mipmap.pwr_img_onlinestatus_shouji;
        }
    },
    /** 离线 */
    OFFLINE {
        @Override
        public String getDescription() {
            // Unlike the other labels, OFFLINE's text also asks the viewer to leave a message.
            return "离线请留言";
        }

        @Override
        public int getUserInfoResId() {
            return R.mipmap.pwr_img_onlinestates_ziliao_lixian;
        }

        @Override
        public int getHomeResId() {
            return 0;
        }
    },
    /**
     * The lone semicolon ends the constant list before the abstract methods.
     */
    ;

    /**
     * Every constant must override all three methods, so a new state that omits one will not
     * compile.
     */
    public abstract String getDescription();
    public abstract int getUserInfoResId();
    public abstract int getHomeResId();
}
