/*
 * Helpers for making a random id and for checking emptiness across common types.
 */
package com.zenrotec.tenwhapp.util;

import java.util.Collection;
import java.util.Map;
import java.util.UUID;

public class ObjectUtils {

    /**
     * 32位不带"-"的UUID；
     */
    public static String getUUID() {
        // A random UUID without its four dashes, which leaves 32 hex characters.
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * null、空字符串、空Map、空集合为空；
     */
    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        // Any other type, including arrays and numbers, counts as not empty once it is non-null.
        return false;
    }

    public static boolean isNotEmpty(Object object) {
        return !isEmpty(object);
    }
}
