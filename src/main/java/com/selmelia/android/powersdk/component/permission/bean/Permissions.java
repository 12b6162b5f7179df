/*
 * Holds a de-duplicated array of permission names, made only through build. Nulls and empty
 * strings are skipped, and a LinkedHashSet keeps first occurrences in order. For example,
 * build("A", "B", "A", null, "") gives [A, B] with size 2.
 */
package com.selmelia.android.powersdk.component.permission.bean;

import java.util.Arrays;
import java.util.LinkedHashSet;

/**
 * A set of permission names to check or request together; duplicates are dropped and the order
 * is kept.
 */
public class Permissions {

    private final String[] permissionNames;

    private Permissions(String[] permissionNames) {
        this.permissionNames = permissionNames;
    }

    /**
     * A null varargs array gives an empty set.
     */
    public static Permissions build(String... permissionNames) {
        LinkedHashSet<String> names = new LinkedHashSet<>();
        if (permissionNames != null) {
            for (String name : permissionNames) {
                if (name != null && !name.isEmpty()) {
                    names.add(name);
                }
            }
        }
        return new Permissions(names.toArray(new String[0]));
    }

    /**
     * Returns a copy, so changing the result leaves this set unchanged.
     */
    public String[] getPermissionNames() {
        return permissionNames.clone();
    }

    public int size() {
        return permissionNames.length;
    }

    @Override
    public String toString() {
        return Arrays.toString(permissionNames);
    }
}
