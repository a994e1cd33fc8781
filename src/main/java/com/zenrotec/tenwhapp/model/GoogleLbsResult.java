/*
 * Nested holders mirroring the reverse geocode reply: each result carries its type tags and its
 * address components, and each component keeps only short_name. Field names copy the reply's keys,
 * underscores included.
 */
package com.zenrotec.tenwhapp.model;

import java.util.List;

/**
 * Reverse geocode reply: results[].types[] and results[].address_components[].short_name.
 */
public class GoogleLbsResult {

	private List<ComponentLbsInfo> results;

	public List<ComponentLbsInfo> getResults() {
		return results;
	}

	public void setResults(List<ComponentLbsInfo> results) {
		this.results = results;
	}

	/**
	 * One result entry. Its types tag the result as a whole, not any single component, so finding
	 * a country or city is left to the caller.
	 */
	public static class ComponentLbsInfo {

		private List<String> types;

		private List<AddressInfo> address_components;

		public List<String> getTypes() {
			return types;
		}

		public void setTypes(List<String> types) {
			this.types = types;
		}

		public List<AddressInfo> getAddress_components() {
			return address_components;
		}

		public void setAddress_components(List<AddressInfo> address_components) {
			this.address_components = address_components;
		}
	}

	public static class AddressInfo {

		private String short_name;

		public String getShort_name() {
			return short_name;
		}

		public void setShort_name(String short_name) {
			this.short_name = short_name;
		}
	}
}
