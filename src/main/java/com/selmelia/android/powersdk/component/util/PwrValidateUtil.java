package com.selmelia.android.powersdk.component.util;

import java.util.Collection;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Null/empty checks and simple format checks.
 * <p>
 * isEmpty is overloaded per container type, so a bare {@code null} argument is ambiguous; callers
 * cast it, e.g. {@code isEmpty((Collection<?>) null)}. Any other argument type falls back to
 * {@link #isEmpty(Object)}, which checks the runtime type.
 */
public final class PwrValidateUtil {

    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9\\-]+(\\.[A-Za-z0-9\\-]+)*\\.[A-Za-z]{2,}$");

    /**
     * Mainland mobile numbers: 11 digits starting with 1.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    private static final Pattern DIGITS = Pattern.compile("^\\d+$");

    private PwrValidateUtil() {
    }

    /**
     * True for null, "" and text made only of whitespace.
     */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * True for null, and for a value whose toString() is blank.
     */
    public static boolean isBlank(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return isBlank((CharSequence) value);
        }
        return isBlank(String.valueOf(value));
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(org.json.JSONArray array) {
        return array == null || array.length() == 0;
    }

    public static boolean isEmpty(org.json.JSONObject object) {
        return object == null || object.length() == 0;
    }

    /**
     * Runtime-typed check for any other argument: null, an empty CharSequence, collection, map,
     * array or org.json container is empty; anything else is not.
     */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof CharSequence) {
            return ((CharSequence) value).length() == 0;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof Map) {
            return ((Map<?, ?>) value).isEmpty();
        }
        if (value instanceof org.json.JSONArray) {
            return ((org.json.JSONArray) value).length() == 0;
        }
        if (value instanceof org.json.JSONObject) {
            return ((org.json.JSONObject) value).length() == 0;
        }
        if (value.getClass().isArray()) {
            return java.lang.reflect.Array.getLength(value) == 0;
        }
        return false;
    }

    /**
     * True when the text is an e-mail address such as "name@example.com".
     */
    public static boolean checkEmail(String email) {
        return email != null && EMAIL.matcher(email.trim()).matches();
    }

    /**
     * True for an 11-digit mainland mobile number starting with 1, e.g. "13812345678".
     */
    public static boolean checkPhone(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    /**
     * True when the text is one or more decimal digits only (no sign, no point).
     */
    public static boolean isNumber1(String text) {
        return text != null && DIGITS.matcher(text).matches();
    }
}
