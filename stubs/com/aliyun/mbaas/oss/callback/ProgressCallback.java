// Stand-in for the Aliyun mbaas OSS SDK's ProgressCallback (the SDK is not served by any registry): a BaseCallback that
// also hears progress, which the repo's ResultCallback and NameValueCallback override.
package com.aliyun.mbaas.oss.callback;

public abstract class ProgressCallback extends BaseCallback {

    public abstract void onProgress(String key, int count, int total);
}
