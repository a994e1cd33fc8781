// Stand-in for the Aliyun mbaas OSS SDK's global settings class (the SDK is not served by any registry): the default
// ACL, host id, application context and token generator of every upload.
package com.aliyun.mbaas.oss;

import android.content.Context;

import com.aliyun.mbaas.oss.model.AccessControlList;
import com.aliyun.mbaas.oss.model.TokenGenerator;

public class OSSClient {

    private static AccessControlList globalDefaultACL;
    private static String globalDefaultHostId;
    private static Context applicationContext;
    private static TokenGenerator globalDefaultTokenGenerator;

    public static void setGlobalDefaultACL(AccessControlList acl) {
        globalDefaultACL = acl;
    }

    public static AccessControlList getGlobalDefaultACL() {
        return globalDefaultACL;
    }

    /**
     * Objects of bucket B are sent to http://B.&lt;hostId&gt;/&lt;key&gt;.
     */
    public static void setGlobalDefaultHostId(String hostId) {
        globalDefaultHostId = hostId;
    }

    public static String getGlobalDefaultHostId() {
        return globalDefaultHostId;
    }

    public static void setApplicationContext(Context context) {
        applicationContext = context;
    }

    public static void setGlobalDefaultTokenGenerator(TokenGenerator tokenGenerator) {
        globalDefaultTokenGenerator = tokenGenerator;
    }

    public static TokenGenerator getGlobalDefaultTokenGenerator() {
        return globalDefaultTokenGenerator;
    }
}
