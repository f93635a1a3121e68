package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' Marker: nothing is drawn, so showInfoWindow does nothing. */
public class Marker {
    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public String getTitle() {
        return options.title;
    }

    public void showInfoWindow() {
    }
}
