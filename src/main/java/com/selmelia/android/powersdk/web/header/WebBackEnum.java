/*
 * Lists the header's two back-button modes, BACK (0) and CLOSE (1), and maps an int code back to
 * its mode.
 */
package com.selmelia.android.powersdk.web.header;

public enum WebBackEnum {


    BACK(0),
    CLOSE(1);

    private int value;

    WebBackEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    //根据value返回枚举类型
    public static WebBackEnum getValue(int value) {
        // Linear scan over both constants; any other code, for example -1, returns null.
        for (WebBackEnum wbe : WebBackEnum.values()) {
            if (value == wbe.getValue()) {
                return wbe;
            }
        }
        return null;//默认返回null
    }
}
