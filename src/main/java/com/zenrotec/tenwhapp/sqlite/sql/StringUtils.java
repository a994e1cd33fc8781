/*
 * True only for null or zero length; a string of spaces counts as non-empty.
 */
package com.zenrotec.tenwhapp.sqlite.sql;

public class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }
}
