// Stand-in for the Umeng analytics SDK's configuration class: records nothing.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enable) {
    }
}
