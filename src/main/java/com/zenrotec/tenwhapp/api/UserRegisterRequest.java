/*
 * Registers a user: nine public fields, from account and password through to the coordinates, are
 * posted as form parameters, and the reply is decoded as a User.
 */
package com.zenrotec.tenwhapp.api;

import com.zenrotec.tenwhapp.bean.User;

public class UserRegisterRequest extends BaseProtocol {
	private RequestParams  requestParams = null;
	
    public String account;
	public String password;	
	public String sex;
	public String number;
	public String birthday;
	
	public String  country;
    public String city;
	public String longitude;
	public String latitude;

	@Override
	public Object decodeContent(String content) {
		// User is not generic, so the class itself serves as the target type and no type token is
		// needed.
		return parseTypedModel(content, User.class);
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null){
			requestParams = new RequestParams();
		}
		// All nine keys are added on every call, in the same order as the fields are declared.
		requestParams.addParam("account", account);
		requestParams.addParam("password", password);
		requestParams.addParam("sex", sex);
		requestParams.addParam("number", number);
		requestParams.addParam("birthday", birthday);
		requestParams.addParam("country", country);
		requestParams.addParam("city", city);
		requestParams.addParam("longitude", longitude);
		requestParams.addParam("latitude", latitude);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/user_register.api";
	}

}
