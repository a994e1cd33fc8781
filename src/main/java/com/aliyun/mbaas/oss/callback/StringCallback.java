/*
 * Callback whose success reports a key together with a string result.
 */
package com.aliyun.mbaas.oss.callback;

public abstract class StringCallback extends BaseCallback {
    public abstract void onSuccess(String key, String result);
}
