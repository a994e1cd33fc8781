// Stand-in for the Umeng analytics SDK's MobclickAgent (no served version has these members): records and sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void setDebugMode(boolean debug) {
    }

    public static void updateOnlineConfig(Context context) {
    }

    /**
     * Records nothing here; Umeng's begins session tracking.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
