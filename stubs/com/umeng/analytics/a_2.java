// Stand-in for the Umeng analytics SDK's configuration class, under the suffixed name the app calls: records nothing.
package com.umeng.analytics;

public class a_2 {

    public static void enableEncrypt(boolean enable) {
    }
}
