/*
 * Adds a sliding detail panel to the brewery map. Clicking a marker fills a child
 * BreweryDetailFragment with that marker's brewery, shows the panel and moves the camera; clicking
 * empty map hides the panel again. A brewery passed in the "brewery_key_string" argument is
 * selected once the map is ready, with the panel expanded and the camera zoomed in.
 * selectedBrewery is shared by these paths and read by zoomToSelectedBrewery, so a zoom needs a
 * brewery to have been selected first.
 */
package com.quavovel.growlerfill.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.brewery.Brewery;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.parceler.Parcels;

public class SlidingBreweryMapFragment extends BreweryMapFragment implements GoogleMap.OnMapClickListener, OnMarkerClickListener, SlidingUpPanelLayout.PanelSlideListener {
    private SlidingUpPanelLayout slidingPanel;

    /**
     * Last brewery picked by a marker click or the fragment argument; it stays null until one of
     * these happens.
     */
    private Brewery selectedBrewery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.main_content);
        slidingPanel.setPanelSlideListener(this);
        // The panel starts hidden and only appears once a brewery is selected.
        slidingPanel.hidePanel();

        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // The superclass stores googleMap first, which zoomToSelectedBrewery needs when a brewery
        // argument is present.
        super.onMapReady(googleMap);

        Bundle arguments = getArguments();
        if(arguments != null) {
            // The same key is used when this class builds the detail fragment's arguments, so both
            // sides read a Parcels-wrapped Brewery.
            Parcelable brewery = arguments.getParcelable("brewery_key_string");
            Brewery unwrappedBrewery = Parcels.unwrap(brewery);

            selectBrewery(unwrappedBrewery, true);
        }
    }

    private void zoomToSelectedBrewery() {
        double latitude = Double.parseDouble(selectedBrewery.getLatitude());
        double longitude = Double.parseDouble(selectedBrewery.getLongitude());

        // Centring 0.004 degrees south of the brewery leaves the brewery above the centre of the
        // screen; for a brewery at 45.500 the camera centres on 45.496, at zoom 15.
        LatLng offsetLatitude = new LatLng(latitude - 0.004, longitude);
        CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(offsetLatitude, 15.0f);
        googleMap.animateCamera(update);
    }

    /**
     * forced is true for the argument path, which also expands the panel and zooms; a marker click
     * passes false and moves the camera itself.
     */
    private void selectBrewery(Brewery brewery, boolean forced) {
        selectedBrewery = brewery;

        BreweryDetailFragment detailFragment = (BreweryDetailFragment) getChildFragmentManager().findFragmentById(R.id.detail_fragment);

        // An existing detail fragment is updated in place rather than replaced, so repeated marker
        // clicks reuse one instance.
        if (detailFragment != null) {
            detailFragment.setBrewery(brewery);
        } else {
            detailFragment = new BreweryDetailFragment();
            Bundle bundle = new Bundle();
            Parcelable wrapped = Parcels.wrap(brewery);
            bundle.putParcelable("brewery_key_string", wrapped);
            detailFragment.setArguments(bundle);

            // commit() is asynchronous, so a findFragmentById call straight after this may still
            // return null.
            getChildFragmentManager().beginTransaction().replace(R.id.detail_fragment, detailFragment).commit();
        }

        if (forced) {
            slidingPanel.expandPanel();
            zoomToSelectedBrewery();
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        slidingPanel.hidePanel();
    }

    @Override
    public void showBreweries(List<Brewery> breweries) {
        super.showBreweries(breweries);
        // Listeners are attached only after markers are shown.
        googleMap.setOnMarkerClickListener(this);
        googleMap.setOnMapClickListener(this);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        marker.showInfoWindow();
        // The lookup uses the map built by the latest showBreweries call, because markers are
        // recreated on each redraw.
        Brewery brewery = markerBreweries.get(marker);
        selectBrewery(brewery, false);

        // If the panel is expanded, the camera zooms to the brewery; otherwise it pans to the marker at the
        // current zoom.
        if (slidingPanel.isPanelExpanded()) {
            zoomToSelectedBrewery();
        } else {
            CameraUpdate markerPosition = com.google.android.gms.maps.CameraUpdateFactory.newLatLng(marker.getPosition());
            googleMap.animateCamera(markerPosition);
        }

        // Showing the panel after the camera move keeps it visible whichever branch ran above.
        slidingPanel.showPanel();

        // Returning true consumes the click, so the map's default marker handling does not also
        // move the camera.
        return true;
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {
    }

    // Panel listener callback: re-centres the map on the selected brewery
    @Override
    public void onPanelCollapsed(View view) {
        zoomToSelectedBrewery();
    }

    @Override
    public void onPanelExpanded(View view) {
    }

    @Override
    public void onPanelAnchored(View view) {
    }

    @Override
    public void onPanelHidden(View view) {
    }

    // Clears Fragment's private field "E" through reflection before the superclass callback runs
    @Override
    public void onDetach() {
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("E");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            // Either failure is only logged, and super.onDetach() still runs afterwards.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        super.onDetach();
    }
}
