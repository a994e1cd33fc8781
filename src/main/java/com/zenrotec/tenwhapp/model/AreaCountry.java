/*
 * Plain bean for one entry of the country list: a code and a display name, each with a getter and
 * setter and no checks.
 */
package com.zenrotec.tenwhapp.model;

/**
 * One entry of raw/country: ISO code and display name.
 */
public class AreaCountry {

	private String countryCode;

	private String countryName;

	public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
}
