/*
 * Sorts a list in place by a chain of properties read through reflection: one Comparator asks
 * getValue for each property of both elements and compareValue to order the pair, moving to the
 * next property only on a tie. Nulls, including properties that cannot be read, go last in either
 * direction, and sorting failures are logged rather than thrown.
 */
package com.selmelia.android.powersdk.im.utils;

import com.selmelia.android.powersdk.component.log.PWRLogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 列表按对象属性排序：按给出的属性依次比较（前一个相等时比较下一个），每个属性可单独指定升序或降序。
 * 属性值通过 getXxx() 读取，没有 getter 时直接读字段；空值排在最后。
 */
public class ListSortUtils {
    private static final String TAG = ListSortUtils.class.getSimpleName();

    /**
     * 所有属性使用同一排序方向
     *
     * @param list   待排序列表
     * @param isAsc  true 升序，false 降序
     * @param fields 属性名
     */
    public static <T> void sort(List<T> list, boolean isAsc, String... fields) {
        if (fields == null) {
            return;
        }
        boolean[] ascs = new boolean[fields.length];
        for (int i = 0; i < ascs.length; i++) {
            ascs[i] = isAsc;
        }
        sort(list, fields, ascs);
    }

    /**
     * 每个属性单独指定排序方向
     *
     * @param list   待排序列表
     * @param fields 属性名
     * @param ascs   与属性一一对应，true 升序，false 降序
     */
    public static <T> void sort(List<T> list, final String[] fields, final boolean[] ascs) {
        // A null or mismatched direction array, or fewer than two elements, leaves the list
        // untouched.
        if (list == null || list.size() < 2 || fields == null || ascs == null || fields.length != ascs.length) {
            return;
        }

        try {
            Collections.sort(list, new Comparator<T>() {
                @Override
                public int compare(T o1, T o2) {
                    for (int i = 0; i < fields.length; i++) {
                        Object v1 = getValue(o1, fields[i]);
                        Object v2 = getValue(o2, fields[i]);
                        int result = compareValue(v1, v2);
                        if (result != 0) {
                            // Results involving a null are never negated, which keeps nulls last.
                            // Example: fields {age, name}, ascs {false, true}: age 30 vs 25 gives
                            // 1, negated to -1, so 30 comes first; equal ages fall through to name
                            // ascending.
                            return ascs[i] || v1 == null || v2 == null ? result : -result;
                        }
                    }
                    return 0;
                }
            });
        } catch (Exception e) {
            PWRLogUtil.error(TAG, "排序失败：" + e.getMessage());
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compareValue(Object v1, Object v2) {
        if (v1 == v2) {
            return 0;
        }
        // 空值排在最后
        if (v1 == null) {
            return 1;
        }
        if (v2 == null) {
            return -1;
        }
        // With mismatched classes the strings are compared instead: Integer 10 against Long 9
        // compares "10" with "9", putting 10 first.
        if (v1 instanceof Comparable && v1.getClass().isInstance(v2)) {
            return ((Comparable) v1).compareTo(v2);
        }
        return v1.toString().compareTo(v2.toString());
    }

    private static Object getValue(Object obj, String fieldName) {
        if (obj == null) {
            return null;
        }
        Class<?> clazz = obj.getClass();
        // An empty field name makes charAt throw, and sort catches and logs it.
        String suffix = Character.toUpperCase(fieldName.charAt(0)) + fieldName.substring(1);
        for (String prefix : new String[]{"get", "is"}) {
            try {
                Method method = clazz.getMethod(prefix + suffix);
                return method.invoke(obj);
            } catch (Exception ignored) {
            }
        }
        // getDeclaredField sees only one class's own fields, so the loop climbs the superclasses.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(obj);
            } catch (Exception ignored) {
            }
        }
        // Logged on every comparison; the value counts as null and so sorts last.
        PWRLogUtil.error(TAG, clazz.getSimpleName() + " 没有属性：" + fieldName);
        return null;
    }
}
