/*
 * Builds HTTP URLs for OSS objects. The bucket name fills the host's first label, and the file
 * name is appended after the slash as given, with no encoding.
 */
package com.zenrotec.tenwhapp.util;

public class OssUrls {
    private static final String FILEBUCKET = "demo-chat-user-file";
    private static final String urlFormat = "http://%1$s.oss-cn-hongkong.aliyuncs.com/";

    public static String getFileUrl(String fileName) {
        return String.format(urlFormat, FILEBUCKET) + fileName;
    }

    public static String getFileUrl(String bucket, String fileName) {
        return String.format(urlFormat, bucket) + fileName;
    }

    public static String getUserIconUrl(String fileName) {
        return String.format(urlFormat, "demo-chat-user-icon") + fileName;
    }
}
