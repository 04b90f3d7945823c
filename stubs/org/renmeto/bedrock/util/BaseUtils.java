/*
 * Stand-in for the org.renmeto.bedrock base library, which is not to be had: only the members that
 * the encrypt code calls.
 */
package org.renmeto.bedrock.util;

import java.lang.reflect.Array;

public class BaseUtils {

    private BaseUtils() {}

    /** True when any of the values is null. */
    public static boolean isNull(Object... values) {
        for (Object value : values) {
            if (value == null) {
                return true;
            }
        }
        return false;
    }

    /** True when any of the values is null, a zero-length String or a zero-length array. */
    public static boolean isEmpty(Object... values) {
        for (Object value : values) {
            if (value == null || "".equals(value) || (value.getClass().isArray() && Array.getLength(value) == 0)) {
                return true;
            }
        }
        return false;
    }

    /** True when none of the values is empty. */
    public static boolean isNotEmpty(Object... values) {
        return !isEmpty(values);
    }
}
