/*
 * Logs at info level; String.valueOf turns a null message into "null".
 */
package com.zenrotec.tenwhapp.util;

import android.util.Log;

public class Logger {

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
