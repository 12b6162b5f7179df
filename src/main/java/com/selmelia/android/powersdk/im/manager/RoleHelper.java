/*
 * Integer role codes for group members (1 owner, 2 admin, 3 member) with a static table mapping
 * each code to its display name.
 */
package com.selmelia.android.powersdk.im.manager;

import java.util.HashMap;
import java.util.Map;

public class RoleHelper {

    /**
     * 群主
     */
    public static final int MASTER = 1;
    /**
     * 管理员
     */
    public static final int MANAGER = 2;
    /**
     * 成员
     */
    public static final int MEMBER = 3;

    /**
     * The map is public and mutable, and it is filled once when the class loads; unknown codes map
     * to null.
     */
    public static Map<Integer, String> roleNameMap = new HashMap<Integer, String>();

    static {
        roleNameMap.put(MASTER, "群主");
        roleNameMap.put(MANAGER, "管理员");
        roleNameMap.put(MEMBER, "群成员");
    }

}
