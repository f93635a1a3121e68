package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' LatLngBounds. */
public class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * No check here; Google Maps throws when the southwest latitude exceeds the northeast.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
