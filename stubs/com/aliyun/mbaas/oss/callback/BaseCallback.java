// Stand-in for the Aliyun mbaas OSS SDK's BaseCallback (the SDK is not served by any registry): the failure half that the
// repo's callback classes in this package extend.
package com.aliyun.mbaas.oss.callback;

import com.aliyun.mbaas.oss.model.OSSException;

public abstract class BaseCallback {

    public abstract void onFailure(String key, OSSException exception);
}
