/*
 * Shows breweries as markers on a Google Map. The map is loaded asynchronously, so onMapReady is
 * where it is stored, its camera listener is registered and it is centred on the activity's last
 * known location. Each camera change requests the breweries inside the padded visible region from
 * the brewery service, with this fragment as the Retrofit callback. success then passes the list
 * to showBreweries, which redraws every marker and rebuilds the marker-to-brewery map; a failure
 * shows an error message only while the fragment is added. googleMap stays null until onMapReady
 * runs, so showBreweries and moveCameraTo depend on it having run first.
 */
package com.quavovel.growlerfill.fragment;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.quavovel.growlerfill.MainActivity;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.brewery.Brewery;
import com.quavovel.growlerfill.model.brewery.BreweryServiceFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BreweryMapFragment extends Fragment implements GoogleMap.OnCameraChangeListener, OnMapReadyCallback, Callback {
    protected GoogleMap googleMap;
    protected View rootView;
    /**
     * Filled by showBreweries so a clicked marker can be mapped back to its brewery; it is null
     * until the first brewery list arrives and is replaced with a new map on each redraw.
     */
    protected Map<com.google.android.gms.maps.model.Marker, Brewery> markerBreweries;
    protected MainActivity mainActivity;

    /**
     * Running bounding box of every brewery passed to expandBounds; the fields are only widened,
     * never reset.
     */
    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;

    /**
     * Widens the bounding box to include one brewery; the coordinates arrive as strings, so a
     * value that is not a number throws NumberFormatException.
     */
    private void expandBounds(Brewery brewery) {
        double latitude = Double.parseDouble(brewery.getLatitude());
        double longitude = Double.parseDouble(brewery.getLongitude());

        // maxLongitude still being 0 marks the first call, so all four bounds are seeded from this
        // one point; for example, a first brewery at 45.5, -122.6 sets both latitude bounds to
        // 45.5 and both longitude bounds to -122.6.
        if (maxLongitude == 0) {
            maxLongitude = longitude;
            minLongitude = longitude;
            maxLatitude = latitude;
            minLatitude = latitude;
        } else {
            if (maxLongitude < longitude) {
                maxLongitude = longitude;
            }

            if (maxLatitude < latitude) {
                maxLatitude = latitude;
            }

            if (minLongitude > longitude) {
                minLongitude = longitude;
            }

            if (minLatitude > latitude) {
                minLatitude = latitude;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.map_detail_fragment, container, false);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // Move a built-in map control to the bottom of the map view
        View mapView = mapFragment.getView().findViewById(1);
        View toolbarContainer = (View) mapView.getParent();
        View locationButton = toolbarContainer.findViewById(2);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) locationButton.getLayoutParams();
        // Passing 0 as the rule's value removes the top alignment, so the bottom rule added next
        // is the only vertical rule left.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        layoutParams.setMargins(0, 0, 30, 30);

        // The cast fails unless getActivity() returns a MainActivity. The map callbacks below depend on this
        // field.
        mainActivity = (MainActivity) getActivity();

        // setStatusBarBackgroundColor only shows a colour on API 21 and above, so older devices
        // skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            mainActivity.drawerLayout.setStatusBarBackgroundColor(getActivity().getResources().getColor(R.color.primary_dark));
        }

        return rootView;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        googleMap.getUiSettings().setZoomControlsEnabled(false);
        // From here on every pan or zoom sends a new brewery request through onCameraChange.
        googleMap.setOnCameraChangeListener(this);

        // With no last known location, the camera stays where the map starts and no zoom is
        // applied.
        if (mainActivity.lastLocation != null) {
            moveCameraTo(new LatLng(mainActivity.lastLocation.getLatitude(), mainActivity.lastLocation.getLongitude()));
        }
    }

    @Override
    public void onCameraChange(CameraPosition position) {
        LatLngBounds mapBounds = googleMap.getProjection().getVisibleRegion().latLngBounds;

        // Each edge is pushed out by 0.03 degrees, so breweries just outside the screen are
        // fetched too; a visible north-east corner at 45.50, -122.60 becomes 45.53, -122.57.
        double northEastLatitude = mapBounds.northeast.latitude + 0.03;
        double northEastLongitude = mapBounds.northeast.longitude + 0.03;

        double southWestLatitude = mapBounds.southwest.latitude - 0.03;
        double southWestLongitude = mapBounds.southwest.longitude - 0.03;

        // A new service is built on each camera change; the request is asynchronous and ends in
        // success or failure on this fragment.
        new BreweryServiceFactory().createService().getBreweriesWithBounds(
                northEastLatitude,
                northEastLongitude,
                southWestLatitude,
                southWestLongitude,
                this);
    }

    public void showBreweries(List<Brewery> breweries) {
        // Clearing first means the map shows only the breweries of the latest response, never a
        // mix with older markers.
        googleMap.clear();
        markerBreweries = new HashMap<>();

        for (int i = 0; i < breweries.size(); i++) {
            Brewery brewery = breweries.get(i);

            com.google.android.gms.maps.model.Marker marker = googleMap.addMarker(
                    new MarkerOptions().position(new LatLng(
                            Double.parseDouble(brewery.getLatitude()),
                            Double.parseDouble(brewery.getLongitude())))
                            .title(brewery.getTitle()));

            // The bounding box grows across every response received, not only the current one.
            expandBounds(brewery);
            markerBreweries.put(marker, brewery);
        }
    }

    public void moveCameraTo(LatLng latlng) {
        // Zoom level 12 is fixed for this initial move, and moveCamera jumps there without
        // animation.
        CameraUpdate update = com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(latlng, 12.0f);
        googleMap.moveCamera(update);
        // The blue location dot is only enabled once the camera has been placed on a known
        // location.
        googleMap.setMyLocationEnabled(true);
    }

    @Override
    public void failure(RetrofitError error) {
        // The response can arrive after the fragment was removed, when getString and the activity
        // would no longer be usable.
        if (isAdded()) {
            mainActivity.showMessage(getString(R.string.error_bad_api));
        }
    }

    @Override
    public void success(Object breweries, Response response) {
        // The unchecked cast relies on the service delivering a List of Brewery for this request.
        showBreweries((List<Brewery>) breweries);
    }
}
