/*
 * Logs an error with the class's simple name as the log tag.
 */
package com.zenrotec.tenwhapp.util;

import android.util.Log;

public class LogUtil {

    public static void error(Class<?> clazz, String msg, Exception e) {
        Log.e(clazz.getSimpleName(), msg, e);
    }
}
