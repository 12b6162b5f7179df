/*
 * Maps the group-role codes 1, 2 and 3 to display names in a public static HashMap filled once
 * when the class loads; a lookup with any other code returns null.
 */
package com.selmelia.android.powersdk.base.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 群角色辅助类
 */
public class PwrRoleHelper {
    public final static int MASTER = 1;// 群主
    public final static int MANAGER = 2;// 管理员
    public static final int MEMBER = 3;// 群成员
    public static Map<Integer, String> roleNameMap = new HashMap<>();

    static {
        roleNameMap.put(MASTER, "群主");
        roleNameMap.put(MANAGER, "管理员");
        roleNameMap.put(MEMBER, "群成员");
    }
}
