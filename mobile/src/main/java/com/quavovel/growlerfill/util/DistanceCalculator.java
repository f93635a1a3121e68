/*
 * Measures the distance between two latitude/longitude points with Android's Location and returns
 * it in kilometres, rounded to two decimal places.
 */
package com.quavovel.growlerfill.util;

import android.location.Location;

import java.text.NumberFormat;
import java.util.Locale;

public class DistanceCalculator {
    public static float distanceInKilometers(float p1lat, float p1lng, float p2lat, float p2lng) {
        Location startPoint = new Location("point A");
        startPoint.setLatitude(p1lat);
        startPoint.setLongitude(p1lng);

        Location endPoint = new Location("point B");
        endPoint.setLatitude(p2lat);
        endPoint.setLongitude(p2lng);

        // distanceTo returns metres as a float; dividing by 1000 gives kilometres, for example
        // 1234.5 m becomes 1.2345 km.
        double distanceKilometers = startPoint.distanceTo(endPoint) / 1000;
        
        // Fixed locale and no grouping so the text can be parsed back as a float
        NumberFormat formatter = NumberFormat.getNumberInstance(Locale.US);
        formatter.setGroupingUsed(false);
        // Exactly two fraction digits, so 1.2345 km is formatted as "1.23" and parsed back as
        // 1.23f.
        formatter.setMinimumFractionDigits(2);
        formatter.setMaximumFractionDigits(2);
        String formattedDistance = formatter.format(distanceKilometers);
        
        return Float.parseFloat(formattedDistance);
    }
}
