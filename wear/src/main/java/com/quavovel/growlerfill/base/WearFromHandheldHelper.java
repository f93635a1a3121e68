package com.quavovel.growlerfill.base;

import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.Charset;

/**
 * Helper Class for Watch<->Phone communication
 */
public class WearFromHandheldHelper implements DataApi.DataListener {
    private static final String BREWERY_DATA_PATH      = "/data/breweries";
    private static final String BREWERY_REQUEST_PATH = "/request/breweries";
    private static final String MAP_REQUEST_PATH = "/request/map";

    private GrowlWearBaseActivity mActivity;
    /**
     * Static, so all instances share the client from the latest startListening call. The request
     * methods need startListening to have run first.
     */
    private static GoogleApiClient mGoogleApiClient;

    /**
     * Initialize Class and Start Listening for Phone data
     * @param apiClient Connected Google API client
     * @param activity Reference to Wear base class
     */
    public void startListening(GoogleApiClient apiClient, GrowlWearBaseActivity activity) {
        mActivity = activity;
        mGoogleApiClient = apiClient;
        // Pair this with stopListening, which removes the listener through the same shared client.
        Wearable.DataApi.addListener(mGoogleApiClient, this);
    }

    /**
     * Listener method that receives phone data and executes a callback
     * @param dataEvents Brewery data set
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        for (DataEvent event : dataEvents) {
            // Every changed item's DataMap goes to the activity, whatever its path. Deleted items
            // are only logged.
            if (event.getType() == DataEvent.TYPE_CHANGED) {
                DataItem item = event.getDataItem();
                DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();
                mActivity.onBreweryDataRecieved(dataMap);
            } else if (event.getType() == DataEvent.TYPE_DELETED) {
                Log.d("WearTag", "DataItem deleted: " + event.getDataItem().getUri());
            }
        }
    }

    /**
     * Send request to Phone Service (for brewery data near a location)
     * @param location Location Coordinates
     */
    public void requestGrowlerData(final Location location) {
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
            new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                @Override
                public void onResult(NodeApi.GetConnectedNodesResult nodes) {
                    // The phone receives latitude and longitude as one UTF-8 string split by a
                    // single space. For example, 45.5 and -122.6 are sent as "45.5 -122.6".
                    String coordinates = location.getLatitude() + " " + location.getLongitude();
                    // The request goes to every connected node. With no nodes connected, nothing
                    // is sent and no error is raised.
                    for (Node node : nodes.getNodes()) {
                        Wearable.MessageApi.sendMessage(
                                mGoogleApiClient, node.getId(), BREWERY_REQUEST_PATH, coordinates.getBytes(Charset.forName("UTF-8")));
                    }
                }
            }
        );
    }

    /**
     * Send request to Phone Service (for map data)
     * @param address Address or Coordinates
     */
    public void requestMapData(final String address) {
        Wearable.NodeApi.getConnectedNodes(mGoogleApiClient).setResultCallback(
            new ResultCallback<NodeApi.GetConnectedNodesResult>() {
                @Override
                public void onResult(NodeApi.GetConnectedNodesResult nodes) {
                    for (Node node : nodes.getNodes()) {
                        // The address is sent unchanged as UTF-8 bytes.
                        Wearable.MessageApi.sendMessage(
                                mGoogleApiClient, node.getId(), MAP_REQUEST_PATH, address.getBytes(Charset.forName("UTF-8")));
                    }
                }
            }
        );
    }

    /**
     * Stop listening for dataset changes
     */
    public void stopListening() {
        // This uses the shared static client, so it must still be the one the listener was added
        // with.
        Wearable.DataApi.removeListener(mGoogleApiClient, this);
    }
}
