// Stand-in for the Aliyun mbaas OSS SDK's signing tool (the SDK is not served by any registry): "OSS " + access key +
// ":" + the Base64 HMAC-SHA1 of the content under the secret key.
package com.aliyun.mbaas.oss.log;

import com.aliyun.mbaas.util.CommonUtils;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

public class OSSToolKit {

    public static String generateToken(String accessKey, String secretKey, String content) {
        try {
            // The signature ends with the line break of Base64.DEFAULT, which a header value cannot hold.
            return "OSS " + accessKey + ":" + CommonUtils.getHmacSha1Signature(content, secretKey).trim();
        } catch (InvalidKeyException e) {
            throw new IllegalArgumentException(e);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
