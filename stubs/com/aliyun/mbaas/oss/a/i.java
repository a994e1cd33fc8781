// Stand-in for the Aliyun mbaas OSS SDK's upload callback (the SDK is not served by any registry), under the name the
// app extends. The stand-in upload calls it on its background thread.
package com.aliyun.mbaas.oss.a;

import com.aliyun.mbaas.oss.model.OSSException;

public abstract class i {

    public abstract void onSuccess(String objectKey);

    public abstract void onProgress(String objectKey, int current, int total);

    public abstract void onFailure(String objectKey, OSSException exception);
}
