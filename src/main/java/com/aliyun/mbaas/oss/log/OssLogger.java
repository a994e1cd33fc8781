/*
 * Static logging helpers that pass each message to the inherited Logger methods under module OSS,
 * so output uses tag MBAAS_OSS and appears only while logging is enabled.
 */
package com.aliyun.mbaas.oss.log;

import com.aliyun.mbaas.util.Logger;

public class OssLogger extends Logger {
    public static void logD(String msg) {
        logDebug("OSS", msg);
    }

    public static void logE(String msg) {
        logError("OSS", msg);
    }

    public static void logI(String msg) {
        logInfo("OSS", msg);
    }

    public static void logV(String msg) {
        logVerbose("OSS", msg);
    }

    public static void logW(String msg) {
        logWarn("OSS", msg);
    }
}
