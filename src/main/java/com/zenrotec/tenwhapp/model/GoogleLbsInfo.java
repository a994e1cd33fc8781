/*
 * Plain holder with a getter and setter per field and no validation, so any field may be null
 * until set. Latitude and longitude are kept as strings, not numbers, so callers parse them before
 * doing arithmetic.
 */
package com.zenrotec.tenwhapp.model;

/**
 * Place of the device: country code and city from the reverse geocoder, plus the fix itself.
 */
public class GoogleLbsInfo {

	private String country;

	private String city;

	private String latitude;

	private String longitude;

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
