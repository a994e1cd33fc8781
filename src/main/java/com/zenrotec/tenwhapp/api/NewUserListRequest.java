/*
 * Searches for newly joined users by account, sex, an age range and a location, one page at a
 * time, and decodes data as Page<User> through NewUserListType.
 */
package com.zenrotec.tenwhapp.api;

public class NewUserListRequest extends BaseProtocol {
	private RequestParams  requestParams = null;
	
    public String account;
	public String sex;	
	public String ageFrom;
	public String ageTo;
	public String latitude;
	public String longitude;	
	public String currentPage;
	public String pageSize;
	@Override
	public Object decodeContent(String content) {
		return parseTypedModel(content,new NewUserListType(this).getType());
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null){
			requestParams = new RequestParams();
		}
		// Sends the same eight fields as UserNearbyProtocol to a different endpoint; every value
		// is a string, so the caller formats ages and coordinates.
		requestParams.addParam("account", account);
		requestParams.addParam("sex", sex);
		requestParams.addParam("ageFrom", ageFrom);
		requestParams.addParam("ageTo", ageTo);
		requestParams.addParam("latitude", latitude);
		requestParams.addParam("longitude", longitude);
		requestParams.addParam("currentPage", currentPage);
		requestParams.addParam("pageSize", pageSize);
		return requestParams;
	}

	@Override
	public String getUrl() {
		return "http://server.example:8989/app/chat/user_newer.api";
	}

}
