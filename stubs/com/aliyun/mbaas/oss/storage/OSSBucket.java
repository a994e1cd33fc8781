// Stand-in for the Aliyun mbaas OSS SDK's bucket class (the SDK is not served by any registry): a bucket by name.
package com.aliyun.mbaas.oss.storage;

public class OSSBucket {

    private final String bucketName;

    public OSSBucket(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }
}
