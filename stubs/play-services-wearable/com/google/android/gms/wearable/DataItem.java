package com.google.android.gms.wearable;

import android.net.Uri;

/** Stand-in for the data layer's DataItem: a path and its DataMap. */
public class DataItem {
    private final Uri uri;
    final DataMap dataMap;

    DataItem(String path, DataMap dataMap) {
        this.uri = new Uri.Builder().scheme("wear").path(path).build();
        this.dataMap = dataMap;
    }

    public Uri getUri() {
        return uri;
    }
}
