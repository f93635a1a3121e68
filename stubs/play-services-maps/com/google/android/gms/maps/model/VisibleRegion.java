package com.google.android.gms.maps.model;

/** Stand-in for Google Maps' VisibleRegion. */
public class VisibleRegion {
    /**
     * Only the bounds; Google Maps' VisibleRegion also holds the four corner points.
     */
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
