/*
 * Progress callback whose success reports a key with a list of name-value pairs, while progress
 * updates do nothing unless a subclass overrides them.
 */
package com.aliyun.mbaas.oss.callback;

import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public abstract class NameValueCallback extends ProgressCallback {
    public abstract void onSuccess(String key,
                                   List<BasicNameValuePair> result);

    @Override
    public void onProgress(String key, int count, int total) {
    }
}
