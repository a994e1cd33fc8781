/*
 * Callback whose success reports a key together with a byte array result.
 */
package com.aliyun.mbaas.oss.callback;

public abstract class BytesCallback extends BaseCallback {
    public abstract void onSuccess(String key, byte[] byteArray);
}
