/*
 * Names the two page-loading states, START (1) and FINISH (2), and maps an int code back to its
 * state.
 */
package com.selmelia.android.powersdk.web.base;

public enum PageStatusEnum {

    //页面开始加载
    START(1),
    //页面加载完成
    FINISH(2);

    private int value;

    PageStatusEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

//根据value返回枚举类型
    public static PageStatusEnum getValue(int value) {
        // Scans every constant, so 2 yields FINISH and any unlisted code, such as 0, falls through
        // to null.
        for (PageStatusEnum pse : PageStatusEnum.values()) {
            if (value == pse.getValue()) {
                return pse;
            }
        }
        return null;//默认返回null
    }
}
