package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Stand-in for Google Maps' SupportMapFragment, which needs Google Play services and its renderer:
 * a view holding the map (id 1) and its location button (id 2), and a GoogleMap that draws nothing.
 */
public class SupportMapFragment extends Fragment {
    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RelativeLayout root = new RelativeLayout(getContext());
        View mapView = new View(getContext());
        mapView.setId(1);
        root.addView(mapView);
        View locationButton = new View(getContext());
        locationButton.setId(2);
        root.addView(locationButton, new RelativeLayout.LayoutParams(48, 48));
        return root;
    }

    /** Like the real map, this one is ready some time after its view is laid out. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        // Always 100 ms on the main looper, view or not; Google Maps calls back when its map is
        // ready.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        }, 100);
    }
}
