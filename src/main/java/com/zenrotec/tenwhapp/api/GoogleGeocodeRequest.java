/*
 * Turns a latitude and longitude into a country and city through a public reverse geocode service.
 * getUrl puts the coordinates in the query string, so no form parameters are sent. decodeContent
 * walks the JSON results, picks names by address type, and wraps the outcome in a RestModel with
 * code 200.
 */
package com.zenrotec.tenwhapp.api;

import com.alibaba.fastjson.JSON;
import com.zenrotec.tenwhapp.model.GoogleLbsInfo;
import com.zenrotec.tenwhapp.model.GoogleLbsResult;
import com.zenrotec.tenwhapp.model.RestModel;
import com.zenrotec.tenwhapp.util.StringUtils;

public class GoogleGeocodeRequest extends BaseProtocol {
	private RequestParams  requestParams = null;
	public String latitude;
	public String longitude;
	@Override
	public Object decodeContent(String content) {
		
		// An empty reply yields null before any parsing.
		if(StringUtils.isStringNull(content)){
			return null;
		}
		
		RestModel<GoogleLbsInfo> restModel = null;
		GoogleLbsResult geocodeResult;
		try {
			geocodeResult = JSON.parseObject(content, GoogleLbsResult.class);
			// With no results the still-null restModel is returned, so callers get null rather
			// than a model.
			if (geocodeResult == null
					|| geocodeResult.getResults() == null
					|| geocodeResult.getResults().isEmpty()) 
				return restModel;
		
		restModel = new RestModel<GoogleLbsInfo>();
		restModel.code = 200;
		GoogleLbsInfo info = new GoogleLbsInfo();
		String provinceStr = null;
		// Every result is scanned and later matches overwrite earlier ones, so with two locality
		// results the city comes from the second; only the first address component of a match is
		// read.
		for(int i=0; i<geocodeResult.getResults().size(); i++)
		{
			GoogleLbsResult.ComponentLbsInfo componentInfo = geocodeResult.getResults().get(i);
			if(componentInfo == null || componentInfo.getTypes() == null)
				continue;
			
			for (int j=0; j<componentInfo.getTypes().size(); j++) {
				String addressType = componentInfo.getTypes().get(j);
				if (addressType==null) 
					continue;
				
				if (addressType.trim().equals("locality")) {
					if(componentInfo.getAddress_components() != null && !componentInfo.getAddress_components().isEmpty()){
						GoogleLbsResult.AddressInfo addInfo = componentInfo.getAddress_components().get(0);
						if(addInfo != null){
							info.setCity(addInfo.getShort_name());//城市
						}
					}
				}else if(addressType.trim().equals("administrative_area_level_1")){
					if(componentInfo.getAddress_components() != null && !componentInfo.getAddress_components().isEmpty()){
						GoogleLbsResult.AddressInfo addInfo = componentInfo.getAddress_components().get(0);
						if(addInfo != null){
							provinceStr = addInfo.getShort_name();//省
						}
					}
				}else if(addressType.trim().equals("country")) {
					if(componentInfo.getAddress_components() != null && !componentInfo.getAddress_components().isEmpty()){
						GoogleLbsResult.AddressInfo addInfo = componentInfo.getAddress_components().get(0);
						if(addInfo != null){
							info.setCountry(addInfo.getShort_name());//国家
						}
					}
				}
			}
		}
		
		// Without a country no data is set, though code stays 200. If there is no locality but
		// administrative_area_level_1 matched, the province short name stands in for the city.
		if(info.getCountry() != null){
			
			if(StringUtils.isStringNull(info.getCity()) && provinceStr != null){
				info.setCity(provinceStr);
			}
			
			restModel.data = info;
		}
		
		} catch (Exception e) {
			// A failure is only printed; the method then returns null or a model with code 200
			// whose data may be unset.
			e.printStackTrace();
		}
		
		return restModel;
	}

	@Override
	public RequestParams getEncodeContent() {
		if(requestParams == null){
			requestParams = new RequestParams();
		}
		return requestParams;
	}

	@Override
	public String getUrl() {
		// "%1s" only sets a minimum width of one, so the "lat,lng" text goes in unchanged; unset
		// fields give "null,null".
		return String.format("http://maps.google.cn/maps/api/geocode/json?latlng=%1s&language=en&sensor=false",latitude+","+longitude);
	}

}
