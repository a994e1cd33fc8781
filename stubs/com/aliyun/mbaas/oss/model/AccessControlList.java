// Stand-in for the Aliyun mbaas OSS SDK's AccessControlList (the SDK is not served by any registry): the canned ACL sent
// as the x-oss-object-acl header.
package com.aliyun.mbaas.oss.model;

public enum AccessControlList {

    PUBLIC_READ("public-read");

    private final String header;

    AccessControlList(String header) {
        this.header = header;
    }

    @Override
    public String toString() {
        return header;
    }
}
