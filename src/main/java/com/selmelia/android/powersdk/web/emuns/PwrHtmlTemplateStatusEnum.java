/*
 * Gives the HTML template two states, Loading (1) and Success (2), and has an int lookup over
 * PageStatusEnum codes.
 */
package com.selmelia.android.powersdk.web.emuns;

import com.selmelia.android.powersdk.web.base.PageStatusEnum;

public enum PwrHtmlTemplateStatusEnum {

    Loading(1),
    Success(2);

    private int value;

    PwrHtmlTemplateStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    //根据value返回PageStatusEnum枚举类型
    public static PageStatusEnum getValue(int value) {
        // The loop walks PageStatusEnum, not this enum, so 1 yields PageStatusEnum.START, 2 yields
        // FINISH, and any other code yields null.
        for (PageStatusEnum pse : PageStatusEnum.values()) {
            if (value == pse.getValue()) {
                return pse;
            }
        }
        return null;//默认返回null
    }
}
