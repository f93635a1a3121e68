/*
 * Plain data holder, built by Retrofit's default JSON converter from the service reply and passed
 * between screens with Parceler. No setters exist, and the getters return the fields unchanged.
 */
package com.quavovel.growlerfill.model.brewery;

import org.parceler.Parcel;

import java.util.Map;

/**
 * A brewery as the brewery service sends it. Coordinates are strings; hours holds "status"
 * ("open" or "closed") and each weekday's "<weekday>_open" and "<weekday>_close" times.
 */
@Parcel
public class Brewery {
	String title;
	String address;
	String city;
	String province;
	String latitude;
	String longitude;
	String banner;
	/**
	 * Field names double as the JSON keys, so names such as logo_150 must stay as they are.
	 */
	String logo_150;
	String logo_350;
	Map<String, String> hours;

	public String getTitle() {
		return title;
	}

	public String getAddress() {
		return address;
	}

	public String getCity() {
		return city;
	}

	public String getProvince() {
		return province;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getBanner() {
		return banner;
	}

	public String getLogo_150() {
		return logo_150;
	}

	public String getLogo_350() {
		return logo_350;
	}

	public Map<String, String> getHours() {
		return hours;
	}
}
