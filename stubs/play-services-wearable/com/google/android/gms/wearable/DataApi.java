package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the data layer's DataApi: keeps the items put, by path, and tells the listeners. */
public class DataApi {
    public interface DataListener {
        void onDataChanged(DataEventBuffer dataEvents);
    }

    public final Map<String, DataItem> items = new LinkedHashMap<>();
    private final List<DataListener> listeners = new ArrayList<>();

    public void addListener(GoogleApiClient client, DataListener listener) {
        listeners.add(listener);
    }

    public void removeListener(GoogleApiClient client, DataListener listener) {
        listeners.remove(listener);
    }

    /**
     * Returns nothing and notifies listeners synchronously on every put; Play services returns a
     * PendingResult and delivers events asynchronously.
     */
    public void putDataItem(GoogleApiClient client, PutDataRequest request) {
        items.put(request.getUri().getPath(), request);
        for (DataListener listener : new ArrayList<>(listeners)) {
            listener.onDataChanged(new DataEventBuffer(Collections.singletonList(new DataEvent(DataEvent.TYPE_CHANGED, request))));
        }
    }
}
