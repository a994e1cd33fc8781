/*
 * Signs requests for the OSS client configured in BaseApplication.initOss. generateToken builds
 * one string from the request parts and hands it, together with a key pair, to OSSToolKit for
 * signing.
 */
package com.zenrotec.tenwhapp;

import com.aliyun.mbaas.oss.log.OSSToolKit;
import com.aliyun.mbaas.oss.model.TokenGenerator;

class OssTokenGenerator extends TokenGenerator {

	final BaseApplication application;

	OssTokenGenerator(BaseApplication application) {
		this.application = application;
	}

	@Override
	public String generateToken(String httpMethod, String md5, String type, String date, String ossHeaders,
			String resource) {
		// Method, MD5, type and date are each followed by a newline, but ossHeaders and resource
		// are joined with no separator between them.
		String content = httpMethod + "\n" + md5 + "\n" + type + "\n" + date + "\n" + ossHeaders + resource;
		return OSSToolKit.generateToken("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET", content);
	}
}
