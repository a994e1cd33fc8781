// Stand-in for the Aliyun mbaas OSS SDK's token generator base (the SDK is not served by any registry): it gives the
// Authorization header of each request from the request's string-to-sign parts.
package com.aliyun.mbaas.oss.model;

public abstract class TokenGenerator {

    public TokenGenerator() {
    }

    public abstract String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders,
            String resource);
}
