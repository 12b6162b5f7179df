/*
 * Holds shared chat-type string constants and a static map of second-level tag colors keyed 1 to
 * 5.
 */
package com.selmelia.android.powersdk.base.util;

import java.util.HashMap;
import java.util.Map;

public class TagCodeHelper {

    public static final String JYT_SINGLE_CHAT  = "jytSingleChat";
    public static final String JYT_GROUP_CHAT   = "groupChat";
    //用于标记二级标签的颜色
    public static Map<Integer, String> secondTagColorMap = new HashMap<>();
    static {
        // Each value packs two hex color strings separated by a comma, so readers must split on
        // the comma to get both.
        secondTagColorMap.put(1, "#FEE6E6,#F73035");
        secondTagColorMap.put(2, "#E8F5FE,#398CFF");
        secondTagColorMap.put(3, "#FEF8E7,#FF943E");
        secondTagColorMap.put(4, "#E1F7F5,#03B5A9");
        secondTagColorMap.put(5, "#F3F5F8,#999999");
    }
}
