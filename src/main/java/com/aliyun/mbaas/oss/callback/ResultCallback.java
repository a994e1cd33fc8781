/*
 * Progress callback whose success reports only a key, with progress updates ignored unless
 * overridden.
 */
package com.aliyun.mbaas.oss.callback;

/**
 * 带进度回调
 */
public abstract class ResultCallback extends ProgressCallback {
    /**
     * 返回结果
     */
    public abstract void onSuccess(String key);

    @Override
    public void onProgress(String key, int count, int total) {
    }
}
