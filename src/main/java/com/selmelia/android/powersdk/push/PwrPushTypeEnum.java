/*
 * Numbers each push provider with the code sent to the backend as pushType and gives it a display
 * name. Each constant overrides the two abstract getters, and getDescription maps a raw code back
 * to a name.
 */
package com.selmelia.android.powersdk.push;

/**
 * 用户上报推送类型
 * 1：个推;
 * 2：华为推送;
 * 3：小米推送;
 * 4：魅族推送;
 * 5：OPPO推送;
 * 6：VIVO推送;
 * 7.荣耀推送;
 */
public enum PwrPushTypeEnum
{
    /**
     * Codes 1 to 7 must stay in step with the switch in getDescription, which repeats them instead
     * of reading getValue.
     */
    GETUI()
    {
        public int getValue()
        {
            return 1;
        }

        public java.lang.String getNameValue()
        {
            return "个推推送";
        }
    },
    HUAWEI()
    {
        public int getValue()
        {
            return 2;
        }

        public java.lang.String getNameValue()
        {
            return "华为推送";
        }
    },
    XIAOMI()
    {
        public int getValue()
        {
            return 3;
        }

        public java.lang.String getNameValue()
        {
            return "小米推送";
        }
    },
    MEIZU()
    {
        public int getValue()
        {
            return 4;
        }

        public java.lang.String getNameValue()
        {
            return "魅族推送";
        }
    },
    OPPO()
    {
        public int getValue()
        {
            return 5;
        }

        public java.lang.String getNameValue()
        {
            return "OPPO推送";
        }
    },
    VIVO()
    {
        public int getValue()
        {
            return 6;
        }

        public java.lang.String getNameValue()
        {
            return "VIVO推送";
        }
    },
    HONOR()
    {
        public int getValue()
        {
            return 7;
        }

        public java.lang.String getNameValue()
        {
            return "荣耀推送";
        }
    },
    ;

    public abstract int getValue();

    public abstract String getNameValue();

    /**
     * Maps a code from 1 to 7 to its provider's display name; any other value, such as 0 or 9,
     * falls back to the Getui name, so the result is never null.
     */
    public static String getDescription(int value)
    {
        PwrPushTypeEnum ppte;
        switch (value)
        {
            case 1:
                ppte = GETUI;
                break;
            case 2:
                ppte = HUAWEI;
                break;
            case 3:
                ppte = XIAOMI;
                break;
            case 4:
                ppte = MEIZU;
                break;
            case 5:
                ppte = OPPO;
                break;
            case 6:
                ppte = VIVO;
                break;
            case 7:
                ppte = HONOR;
                break;
            default:
                ppte = GETUI;
        }
        return ppte.getNameValue();
    }
}
