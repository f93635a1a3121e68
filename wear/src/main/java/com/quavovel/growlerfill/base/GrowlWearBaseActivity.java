/*
 * Ties the GoogleApiClient to the activity's start and stop. The client is built once in onCreate
 * and connected on each onStart. Once it connects, the helper starts listening and then asks for
 * breweries near the last GPS fix. onStop undoes this in reverse order, and subclasses see only
 * the reply, through onBreweryDataRecieved.
 */
package com.quavovel.growlerfill.base;

import android.app.Activity;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;

/**
 * Connects to the phone, asks it for the breweries near the watch's last known location and hands
 * its answer to onBreweryDataRecieved while the activity is started.
 */
public abstract class GrowlWearBaseActivity extends Activity implements GoogleApiClient.ConnectionCallbacks {
    /**
     * Lives as long as the activity, across start and stop cycles; getWearHelper hands out this
     * same instance.
     */
    private final WearFromHandheldHelper mWearHelper = new WearFromHandheldHelper();
    private GoogleApiClient mGoogleApiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering this activity as the callback routes the connection to onConnected; building
        // it here lets onStart reconnect the same client each time.
        mGoogleApiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with disconnect in onStop, so the client is connected only while the activity is
        // started.
        mGoogleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Listening starts before the request is sent, so the phone's answer has a listener when
        // it arrives.
        mWearHelper.startListening(mGoogleApiClient, this);
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // Uses only the GPS provider's cached fix and throws SecurityException without location
        // permission. A null fix sends no request, and the grid stays empty until a later
        // connection finds one.
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        if (location != null) {
            mWearHelper.requestGrowlerData(location);
        }
    }

    @Override
    protected void onStop() {
        // Stops listening before disconnecting, the reverse of onConnected's order.
        mWearHelper.stopListening();
        mGoogleApiClient.disconnect();
        super.onStop();
    }

    public WearFromHandheldHelper getWearHelper() {
        return mWearHelper;
    }

    /**
     * Subclasses get the phone's reply here as a DataMap; MainActivity reads its breweries list.
     */
    public abstract void onBreweryDataRecieved(DataMap dataMap);
}
