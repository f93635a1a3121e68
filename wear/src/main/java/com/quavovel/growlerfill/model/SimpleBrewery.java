/*
 * Holds one brewery as the watch receives it. Parceler builds it through the annotated
 * constructor, and the getters only return what was passed in, unchecked. Any field may therefore
 * be null, including the boxed distance.
 */
package com.quavovel.growlerfill.model;

import org.parceler.Parcel;
import org.parceler.ParcelConstructor;

/**
 * What the watch shows of a brewery, as the phone sends it.
 */
@Parcel
public class SimpleBrewery {
    String title;
    Float distance;
    String logo;
    String banner;
    String address;

    @ParcelConstructor
    public SimpleBrewery(String title, Float distance, String logo, String banner, String address) {
        this.title = title;
        this.distance = distance;
        this.logo = logo;
        this.banner = banner;
        this.address = address;
    }

    public String getTitle() {
        return title;
    }

    public Float getDistance() {
        return distance;
    }

    public String getLogo() {
        return logo;
    }

    public String getBanner() {
        return banner;
    }

    public String getAddress() {
        return address;
    }
}
