// Stand-in for the Aliyun mbaas OSS SDK's object class (the SDK is not served by any registry). uploadInBackground
// sends the file on a new thread as PUT http://<bucket>.<hostId>/<key> with Date, Content-Type, Content-MD5 (when
// enabled), x-oss-object-acl and the Authorization from the global token generator over resource /<bucket>/<key>, and
// tells the callback, on that thread, of progress, then success (a 2xx reply) or failure (any other reply, or an I/O
// error).
package com.aliyun.mbaas.oss.storage;

import android.util.Base64;

import com.aliyun.mbaas.oss.OSSClient;
import com.aliyun.mbaas.oss.callback.ResultCallback;
import com.aliyun.mbaas.oss.model.OSSException;
import com.aliyun.mbaas.util.CommonUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.NoSuchAlgorithmException;

public class OSSFile {

    private final OSSBucket bucket;
    private final String objectKey;
    private String uploadFilePath;
    private String contentType;
    private boolean checkMd5sum = false;

    public OSSFile(OSSBucket bucket, String objectKey) {
        this.bucket = bucket;
        this.objectKey = objectKey;
    }

    public void setUploadFilePath(String path, String contentType) {
        this.uploadFilePath = path;
        this.contentType = contentType;
    }

    public void enableUploadCheckMd5sum() {
        this.checkMd5sum = true;
    }

    public void uploadInBackground(final ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                upload(callback);
            }
        }).start();
    }

    private void upload(ResultCallback callback) {
        String bucketName = bucket.getBucketName();
        String resource = "/" + bucketName + "/" + objectKey;
        try {
            byte[] content;
            InputStream in = new FileInputStream(uploadFilePath);
            try {
                content = CommonUtils.getBytesFromIS(in);
            } finally {
                in.close();
            }

            String md5 = checkMd5sum ? Base64.encodeToString(CommonUtils.calMd5sum(content), Base64.NO_WRAP) : "";
            String date = CommonUtils.getGMTDate();
            String acl = OSSClient.getGlobalDefaultACL().toString();
            String authorization = OSSClient.getGlobalDefaultTokenGenerator().generateToken("PUT", md5, contentType,
                    date, "x-oss-object-acl:" + acl + "\n", resource);

            URL url = new URL("http://" + bucketName + "." + OSSClient.getGlobalDefaultHostId() + "/" + objectKey);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try {
                connection.setRequestMethod("PUT");
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(content.length);
                connection.setRequestProperty("Date", date);
                connection.setRequestProperty("Content-Type", contentType);
                if (checkMd5sum) {
                    connection.setRequestProperty("Content-MD5", md5);
                }
                connection.setRequestProperty("x-oss-object-acl", acl);
                connection.setRequestProperty("Authorization", authorization);

                OutputStream out = connection.getOutputStream();
                int sent = 0;
                while (sent < content.length) {
                    int count = Math.min(8192, content.length - sent);
                    out.write(content, sent, count);
                    sent += count;
                    callback.onProgress(objectKey, sent, content.length);
                }
                out.close();

                int code = connection.getResponseCode();
                if (code / 100 == 2) {
                    callback.onSuccess(objectKey);
                } else {
                    callback.onFailure(objectKey, new OSSException("PUT " + resource + " answered HTTP " + code));
                }
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            callback.onFailure(objectKey, new OSSException(e));
        } catch (NoSuchAlgorithmException e) {
            callback.onFailure(objectKey, new OSSException(e));
        }
    }
}
