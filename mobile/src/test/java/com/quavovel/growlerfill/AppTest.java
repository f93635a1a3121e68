/*
 * Shared base for the app's Robolectric tests. It runs one BreweryApiServer per test class and
 * puts its address in the system property the service factory reads. Its helpers start
 * MainActivity at a fixed GPS fix and pump the main looper until asynchronous answers arrive.
 * Subclasses call start or launch in each test, and closeApp tears the activity down afterwards.
 */
package com.quavovel.growlerfill;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import breweryapi.BreweryApiServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the phone app at a known place in Vancouver with the brewery-api stand-in running, as a
 * person would start it there.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static BreweryApiServer server;
    ActivityController<MainActivity> controller;
    MainActivity activity;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new BreweryApiServer();
        // Set before any activity starts, because each service call reads the property when its
        // client is built.
        System.setProperty("growlerfill.api", server.getAddress());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Starts the app and waits for the service's first answer. */
    void start() {
        launch();
        waitFor(() -> activity.breweries != null);
    }

    /**
     * launch doesn't wait for an answer, so tests that expect a failed call use it instead of
     * start.
     */
    void launch() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(49.2827);
        location.setLongitude(-123.1207);
        // The fix must be in place before setup, since onCreate reads it and sends no request
        // without one.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void closeApp() {
        // Null when a test failed before launching.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Runs the main thread, with its clock, until the condition holds: answers come from other threads. */
    static void waitFor(BooleanSupplier condition) {
        // Allows ten seconds of real time, advancing the looper clock 100 ms per step. A timeout
        // fails the test through assertTrue.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
