// Stand-in for the Aliyun mbaas OSS SDK's bucket class (the SDK is not served by any registry), under the name the app
// calls: a bucket by name.
package com.aliyun.mbaas.oss.storage;

public class c {

    private final String bucketName;

    public c(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }
}
