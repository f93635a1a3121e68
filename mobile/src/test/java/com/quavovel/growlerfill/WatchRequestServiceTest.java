/*
 * Tests the watch listener as the system would reach it. The service class is found through the
 * manifest's wearable bind intent, created with Robolectric, and fed message events directly. One
 * test reads the data item the service puts; the other reads the activity it starts.
 */
package com.quavovel.growlerfill;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.List;

public class WatchRequestServiceTest extends AppTest {
    /** The watch listener that the manifest declares, created as the system would. */
    @SuppressWarnings("unchecked")
    private WearableListenerService watchListener() throws Exception {
        // Resolving by intent means the test also fails if the manifest stops declaring the
        // listener for this package.
        String name = RuntimeEnvironment.getApplication().getPackageManager().resolveService(
                new Intent("com.google.android.gms.wearable.BIND_LISTENER").setPackage("com.quavovel.growlerfill"), 0)
                .serviceInfo.name;
        return (WearableListenerService) Robolectric.buildService((Class<? extends Service>) Class.forName(name))
                .create().get();
    }

    private static MessageEvent message(String path, String payload) {
        return new MessageEvent(path, payload.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void breweriesRequestPutsTheNearbyBreweriesForTheWatch() throws Exception {
        // Cleared so that an item from an earlier test can't satisfy the wait below.
        Wearable.DataApi.items.clear();
        watchListener().onMessageReceived(message("/request/breweries", "49.2827 -123.1207"));
        waitFor(() -> Wearable.DataApi.items.containsKey("/data/breweries"));
        List<DataMap> breweries = DataMapItem.fromDataItem(Wearable.DataApi.items.get("/data/breweries"))
                .getDataMap().getDataMapArrayList("breweries");
        // All four nearby breweries, in the order the service returned them.
        assertEquals(4, breweries.size());
        assertEquals("Gastown Growlers", breweries.get(0).getString("title"));
        // Compared with zero tolerance, so the distance calculation must yield exactly this float.
        assertEquals(0.88f, breweries.get(0).getFloat("distance"), 0);
        assertEquals("12 Water St Vancouver, BC", breweries.get(0).getString("address"));
        // Image fields pass through unchanged; the server serves them under its own address.
        assertEquals(server.getAddress() + "/images/gastown_logo.png", breweries.get(0).getString("logo"));
        assertEquals(server.getAddress() + "/images/gastown_banner.png", breweries.get(0).getString("banner"));
        assertEquals("Kitsilano Kegworks", breweries.get(3).getString("title"));
        assertEquals(3.21f, breweries.get(3).getFloat("distance"), 0);
    }

    @Test
    public void mapRequestOpensTheMapAppOnTheAddress() throws Exception {
        watchListener().onMessageReceived(message("/request/map", "12 Water St Vancouver, BC"));
        // The service starts the activity inside onMessageReceived, so no waiting is needed.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("geo:0,0?q=12%20Water%20St%20Vancouver%2C%20BC", intent.getDataString());
    }
}
