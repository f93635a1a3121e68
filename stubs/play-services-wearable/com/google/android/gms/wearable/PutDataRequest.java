package com.google.android.gms.wearable;

/** Stand-in for the data layer's PutDataRequest. */
public class PutDataRequest extends DataItem {
    PutDataRequest(String path, DataMap dataMap) {
        super(path, dataMap);
    }
}
