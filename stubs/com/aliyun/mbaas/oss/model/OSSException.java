// Stand-in for the Aliyun mbaas OSS SDK's OSSException (the SDK is not served by any registry): an upload that the store
// refused or that failed on the way.
package com.aliyun.mbaas.oss.model;

public class OSSException extends Exception {

    public OSSException(String message) {
        super(message);
    }

    public OSSException(Throwable cause) {
        super(cause);
    }
}
