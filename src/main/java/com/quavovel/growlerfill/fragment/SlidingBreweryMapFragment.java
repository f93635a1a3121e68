package com.quavovel.growlerfill.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.a;
import com.google.android.gms.maps.e;
import com.google.android.gms.maps.f;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.d;
import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.brewery.Brewery;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.reflect.Field;
import java.util.List;

import org.parceler.Parcels;

/**
 * Adds a sliding detail panel to the map. The panel shows the brewery whose marker was tapped, or
 * the one passed in the arguments.
 */
public class SlidingBreweryMapFragment extends BreweryMapFragment implements e, f, com.sothree.slidinguppanel.c {
    private SlidingUpPanelLayout slidingPanel;

    private Brewery selectedBrewery;

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.a(inflater, container, savedInstanceState);

        slidingPanel = (SlidingUpPanelLayout) rootView.findViewById(R.id.main_content);
        slidingPanel.setPanelSlideListener(this);
        slidingPanel.i();

        return view;
    }

    @Override
    public void a(com.google.android.gms.maps.c googleMap) {
        super.a(googleMap);

        // A brewery passed under "brewery_key_string" is selected and zoomed to as soon as the map
        // is ready. The key must match the one used in selectBrewery.
        Bundle arguments = g();
        if(arguments != null) {
            Parcelable brewery = arguments.getParcelable("brewery_key_string");
            Brewery unwrappedBrewery = Parcels.unwrap(brewery);

            selectBrewery(unwrappedBrewery, true);
        }
    }

    /**
     * The camera centre is 0.004 degrees south of the brewery, so at zoom 15 the brewery appears
     * above the centre.
     */
    private void zoomToSelectedBrewery() {
        double latitude = Double.parseDouble(selectedBrewery.getLatitude());
        double longitude = Double.parseDouble(selectedBrewery.getLongitude());

        LatLng offsetLatitude = new LatLng(latitude - 0.004, longitude);
        a update = com.google.android.gms.maps.b.a(offsetLatitude, 15.0f);
        googleMap.b(update);
    }

    /**
     * Reuses an existing detail fragment if there is one, otherwise creates it with the wrapped
     * brewery. Only a forced selection also moves the panel and the camera.
     */
    private void selectBrewery(Brewery brewery, boolean forced) {
        selectedBrewery = brewery;

        BreweryDetailFragment detailFragment = (BreweryDetailFragment) k().a(R.id.detail_fragment);

        if (detailFragment != null) {
            detailFragment.setBrewery(brewery);
        } else {
            detailFragment = new BreweryDetailFragment();
            Bundle bundle = new Bundle();
            Parcelable wrapped = Parcels.wrap(brewery);
            bundle.putParcelable("brewery_key_string", wrapped);
            detailFragment.g(bundle);

            k().a().b(R.id.detail_fragment, detailFragment).a();
        }

        if (forced) {
            slidingPanel.e();
            zoomToSelectedBrewery();
        }
    }

    @Override
    public void a(LatLng latLng) {
        slidingPanel.i();
    }

    @Override
    public void showBreweries(List<Brewery> breweries) {
        super.showBreweries(breweries);
        // Listeners are attached only after markers are shown. The casts choose between the two
        // a() overloads.
        googleMap.a((f) this);
        googleMap.a((e) this);
    }

    @Override
    public boolean a(d marker) {
        marker.b();
        Brewery brewery = markerBreweries.get(marker);
        selectBrewery(brewery, false);

        // If f() holds, the camera zooms to the brewery; otherwise it pans to the marker at the
        // current zoom.
        if (slidingPanel.f()) {
            zoomToSelectedBrewery();
        } else {
            a markerPosition = com.google.android.gms.maps.b.a(marker.a());
            googleMap.b(markerPosition);
        }

        slidingPanel.h();

        return true;
    }

    @Override
    public void a(View panel, float slideOffset) {
    }

    // Panel listener callback: re-centres the map on the selected brewery
    @Override
    public void a(View view) {
        zoomToSelectedBrewery();
    }

    @Override
    public void b(View view) {
    }

    @Override
    public void c(View view) {
    }

    @Override
    public void d(View view) {
    }

    // Clears Fragment's private field "E" through reflection before the superclass callback runs
    @Override
    public void b() {
        try {
            Field childFragmentManager = Fragment.class.getDeclaredField("E");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        super.b();
    }
}
