/*
 * String and stream helpers that absorb failures and return a fallback value instead of throwing.
 */
package com.zenrotec.tenwhapp.util;

import com.aliyun.mbaas.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;

public class StringUtils {

    /**
     * null与""为空，空白字符不算；
     */
    public static boolean isStringNull(String str) {
        return CommonUtils.isEmptyString(str);
    }

    /**
     * 非数字返回0；
     */
    public static int convertStringToInteger(String str) {
        try {
            // Also gives 0 for null, for text with surrounding spaces and for values outside the
            // int range, since each of these makes parseInt throw NumberFormatException.
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * 读取失败返回null；
     */
    public static byte[] readInputStreamToByteArray(InputStream is) {
        try {
            return CommonUtils.getBytesFromIS(is);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                // The stream is closed whether the read succeeds or fails, so callers must not use
                // it afterwards.
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
