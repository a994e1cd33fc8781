/*
 * Starts background uploads of local files to Aliyun OSS buckets and reports the outcome to an
 * UploadListener on the app's main handler. asyncUpload builds the SDK file object and hands it an
 * UploadCallback. That callback holds the listener given to that call and posts progress, success
 * and failure tasks to the main handler.
 */
package com.zenrotec.tenwhapp.util;

import com.zenrotec.tenwhapp.BaseApplication;

import java.io.File;

public class OssUploader {

    private UploadListener listener = null;

    public OssUploader() {

    }

    public void asyncUpload(String bucket, String objectName, File file) {
        // With no listener, every outcome of this upload is dropped.
        asyncUpload(bucket, objectName, file, null);
    }

    /**
     * Setup errors are printed and reported to the listener's failed on the main handler.
     */
    public void asyncUpload(String bucket, String objectName, File file, UploadListener listener) {

        this.listener = listener;

        try {

            com.aliyun.mbaas.oss.storage.OSSFile controller = new com.aliyun.mbaas.oss.storage.OSSFile(
                    new com.aliyun.mbaas.oss.storage.OSSBucket(bucket), objectName);
            // Every upload is sent with content type text/plain and an MD5 check, whatever the
            // file holds.
            controller.setUploadFilePath(file.getAbsolutePath(), "text/plain");

            controller.enableUploadCheckMd5sum();
            controller.uploadInBackground(new UploadCallback(this, listener, file));

        } catch (final Exception e) {
            e.printStackTrace();
            BaseApplication.getInstance().getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        // The second argument here is the object name, not an ID from the SDK.
                        listener.failed(e, objectName);
                    }
                }
            });
        }

    }

    /**
     * Objects in this bucket are the ones OssUrls.getFileUrl(fileName) addresses.
     */
    public void asyncUploadFile(String objectName, File file, UploadListener listener) {
        asyncUpload("demo-chat-user-file", objectName, file, listener);
    }

    public void asyncUploadUserIcon(String objectName, File file, UploadListener listener) {
        asyncUpload("demo-chat-user-icon", objectName, file, listener);
    }

    public void asyncUploadGroupIcon(String objectName, File file, UploadListener listener) {
        asyncUpload("demo-chat-group-icon", objectName, file, listener);
    }

    public void cancelAsyncUpload() {
        this.listener = null;
    }

}
