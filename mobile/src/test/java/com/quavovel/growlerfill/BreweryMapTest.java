/*
 * Tests the map screen reached by tapping a card. openMap waits in stages for the fragment, the
 * map, the detail panel and the first markers, then lets pending loads finish. Camera checks
 * expect the brewery's latitude lowered by 0.004 whenever the panel is expanded or collapsed, and
 * the exact point after a marker tap while the panel is hidden. Marker and map clicks are fired
 * through the map's listener fields.
 */
package com.quavovel.growlerfill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.quavovel.growlerfill.fragment.SlidingBreweryMapFragment;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

public class BreweryMapTest extends AppTest {
    private GoogleMap map;
    private SlidingUpPanelLayout panel;

    /** Starts the app and taps the nearest brewery's card. */
    private void openMap() {
        start();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.brewery_list_pager);
        waitFor(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).findViewById(R.id.card_view).performClick();
        // main_content exists only once the map fragment's view is in place.
        waitFor(() -> activity.findViewById(R.id.main_content) != null);
        SlidingBreweryMapFragment fragment = (SlidingBreweryMapFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        ((SupportMapFragment) fragment.getChildFragmentManager().findFragmentById(R.id.map))
                .getMapAsync(googleMap -> map = googleMap);
        // getMapAsync delivers the map through the looper, so this wait also pumps it.
        waitFor(() -> map != null && activity.findViewById(R.id.brewery_address) != null);
        panel = (SlidingUpPanelLayout) activity.findViewById(R.id.main_content);
        waitFor(() -> !map.markers.isEmpty());
        quiet();
    }

    /** Lets the brewery answers still on their way arrive: each camera move asks for its own. */
    private static void quiet() {
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 50 ms of real time, about half a second in all. The looper is idled
            // after each round so answers from the network thread are delivered.
            LockSupport.parkNanos(50000000);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Draws frames, which move the sliding panel, until the condition holds. */
    private void settle(BooleanSupplier condition) {
        waitFor(() -> {
            // computeScroll advances the panel's slide by one step, as a drawn frame would.
            panel.computeScroll();
            return condition.getAsBoolean();
        });
    }

    private String detail(int id) {
        return text(activity.findViewById(R.id.detail_fragment), id);
    }

    private void assertCamera(double latitude, double longitude, float zoom) {
        CameraPosition camera = map.getCameraPosition();
        assertEquals(latitude, camera.target.latitude, 1e-9);
        assertEquals(longitude, camera.target.longitude, 1e-9);
        assertEquals(zoom, camera.zoom, 0);
    }

    private Set<String> markers() {
        return map.markers.stream().map(Marker::getTitle).collect(Collectors.toSet());
    }

    private Marker marker(String title) {
        // Throws NoSuchElementException if no marker has that title.
        return map.markers.stream().filter(marker -> marker.getTitle().equals(title)).findFirst().get();
    }

    @Test
    public void tappingACardOpensTheMapOnThatBrewery() {
        openMap();
        assertEquals("Gastown Growlers", detail(R.id.brewery_title));
        assertEquals("12 Water St Vancouver, BC", detail(R.id.brewery_address));
        settle(panel::isPanelExpanded);
        assertCamera(49.2844 - 0.004, -123.1089, 15);
    }

    @Test
    public void cameraMovesLoadTheBreweriesInTheWidenedBoxAsMarkers() {
        openMap();
        // A box of 0.0055 degrees each way at zoom 15, widened by 0.03
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(49.2804, -123.1089), 15));
        // Each camera move replaces the markers with those in the new box. The first box holds
        // three of the nearby breweries, the second only the distant one.
        waitFor(() -> markers().equals(new HashSet<>(Arrays.asList("Gastown Growlers", "False Creek Fermentery", "Main Street Malts"))));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(50.1163, -122.9574), 15));
        waitFor(() -> markers().equals(Collections.singleton("Whistler Wort Works")));

        // Calls to this endpoint fail, so the next camera move's load shows the error toast. The
        // finally block restores the server for later tests.
        System.setProperty("growlerfill.api", "http://127.0.0.1:1");
        try {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(49.28, -123.12), 15));
            waitFor(() -> activity.getString(R.string.error_bad_api).equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("growlerfill.api", server.getAddress());
        }
    }

    @Test
    public void markerAndMapTapsDriveThePanel() {
        openMap();
        settle(panel::isPanelExpanded);
        map.onMarkerClickListener.onMarkerClick(marker("False Creek Fermentery"));
        assertEquals("False Creek Fermentery", detail(R.id.brewery_title));
        assertCamera(49.2705 - 0.004, -123.1340, 15);
        // Lets the load started by the marker's camera move finish before the next tap.
        quiet();

        map.onMapClickListener.onMapClick(new LatLng(49.28, -123.12));
        settle(panel::isPanelHidden);
        map.onMarkerClickListener.onMarkerClick(marker("Main Street Malts"));
        assertEquals("Main Street Malts", detail(R.id.brewery_title));
        // While the panel is hidden, the camera centres exactly on the brewery.
        assertCamera(49.2630, -123.1008, 15);
        // Shown again, the panel comes up collapsed, and its collapse re-centres the map
        settle(() -> map.getCameraPosition().target.latitude != 49.2630);
        assertCamera(49.2630 - 0.004, -123.1008, 15);
    }
}
