/*
 * Root wrapper of the country file. The list stays null until setCountryList is called.
 */
package com.zenrotec.tenwhapp.model;

import java.util.List;

/**
 * raw/country: {"countryList":[{"countryCode","countryName"}]}.
 */
public class AreaCountryList {

	private List<AreaCountry> countryList;

	public List<AreaCountry> getCountryList() {
		return countryList;
	}

	public void setCountryList(List<AreaCountry> countryList) {
		this.countryList = countryList;
	}
}
