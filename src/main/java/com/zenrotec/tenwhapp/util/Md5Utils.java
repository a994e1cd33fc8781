/*
 * Hashes the UTF-8 bytes of the string with the aliyun CommonUtils MD5 helper.
 */
package com.zenrotec.tenwhapp.util;

import com.aliyun.mbaas.util.CommonUtils;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 32位小写十六进制MD5，由aliyun的CommonUtils计算；
     */
    public static String getMD5(String str) {
        try {
            return CommonUtils.calMd5sumString(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // Both checked exceptions are turned into IllegalStateException, so callers get no
            // checked exception.
            throw new IllegalStateException(e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
