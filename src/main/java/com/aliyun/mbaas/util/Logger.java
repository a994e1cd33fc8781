/*
 * Tagged logging gate in which each level method prefixes the module with MBAAS_ and writes to
 * Android Log only while the shared static flag is on. The flag starts false, so nothing is logged
 * until enableLog(true) is called.
 */
package com.aliyun.mbaas.util;

import android.util.Log;

public class Logger {

    private static boolean enabled;

    protected static void logInfo(String module, String msg) {
        if (enabled)
            Log.i("MBAAS_" + module, msg);
    }

    protected static void logVerbose(String module, String msg) {
        if (enabled)
            Log.v("MBAAS_" + module, msg);
    }

    protected static void logWarn(String module, String msg) {
        if (enabled)
            Log.w("MBAAS_" + module, msg);
    }

    protected static void logDebug(String module, String msg) {
        if (enabled)
            Log.d("MBAAS_" + module, msg);
    }

    protected static void logError(String module, String msg) {
        if (enabled)
            Log.e("MBAAS_" + module, msg);
    }

    public static void enableLog(boolean enable) {
        enabled = enable;
    }

    public static boolean isEnableLog() {
        return enabled;
    }

}
