/*
 * Drives the watch's MainActivity under Robolectric. startWatch registers one node, phone, sets a
 * last known GPS fix and starts the activity, which sends its brewery request at once. The tests
 * then read Wearable.MessageApi.sent for outgoing messages, push breweries through
 * Wearable.DataApi with sendBreweries, and check the text the grid shows. The message and node
 * lists are static, so startWatch clears them before each test.
 */
package com.quavovel.growlerfill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.wearable.view.GridViewPager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private ActivityController<MainActivity> controller;
    MainActivity activity;

    @Before
    public void startWatch() {
        Wearable.MessageApi.sent.clear();
        Wearable.NodeApi.nodes.clear();
        Wearable.NodeApi.nodes.add(() -> "phone");
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(49.28);
        location.setLongitude(-123.12);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The fix is set before setup, so the request sent during start carries 49.28 and -123.12,
        // which the first test expects joined by a space.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        // setup runs the activity through create, start and resume, so it is live and has already
        // sent its first message when each test begins.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    static void sendBreweries() {
        PutDataMapRequest request = PutDataMapRequest.create("/data/breweries");
        ArrayList<DataMap> breweries = new ArrayList<>();
        breweries.add(brewery("Alpha Ales", 1.5f, "1 Main St Vancouver, BC"));
        breweries.add(brewery("Beta Brewing", 3.14159f, "2 Oak St Vancouver, BC"));
        request.getDataMap().putDataMapArrayList("breweries", breweries);
        Wearable.DataApi.putDataItem(null, request.asPutDataRequest());
    }

    private static DataMap brewery(String title, float distance, String address) {
        DataMap brewery = new DataMap();
        brewery.putString("title", title);
        brewery.putFloat("distance", distance);
        brewery.putString("address", address);
        return brewery;
    }

    String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private MessageEvent lastMessage() {
        // Takes the newest entry, so it fails with an index error if nothing was sent.
        return Wearable.MessageApi.sent.get(Wearable.MessageApi.sent.size() - 1);
    }

    @Test
    public void startRequestsBreweriesForTheWatchLocationAndShowsThemAsRows() {
        assertEquals("/request/breweries", lastMessage().getPath());
        assertEquals("49.28 -123.12", new String(lastMessage().getData()));

        sendBreweries();
        assertEquals("Alpha Ales", shown(R.id.brewery_title));
        // Here 1.5 shows as 1.5km, and 3.14159 below becomes 3.14km. So the distance text keeps at
        // most two decimals and adds no padding zeros.
        assertEquals("1.5km", shown(R.id.brewery_distance));
        ((GridViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, 0);
        assertEquals("Beta Brewing", shown(R.id.brewery_title));
        assertEquals("3.14km", shown(R.id.brewery_distance));
    }

    @Test
    public void directionsActionSendsTheRowsAddress() {
        sendBreweries();
        ((GridViewPager) activity.findViewById(R.id.pager)).setCurrentItem(1, 1);
        assertEquals("Directions", shown(R.id.action_label));
        ((View) activity.findViewById(R.id.action_label).getParent()).performClick();
        assertEquals("/request/map", lastMessage().getPath());
        assertEquals("2 Oak St Vancouver, BC", new String(lastMessage().getData()));
    }

    @Test
    public void aStoppedWatchNoLongerTakesData() {
        // Once paused and stopped, the activity must ignore incoming data, so the breweries sent
        // next add no pages to the grid.
        controller.pause().stop();
        sendBreweries();
        assertEquals(0, ((GridViewPager) activity.findViewById(R.id.pager)).getChildCount());
    }
}
