package com.google.android.gms.wearable;

/** Stand-in for the data layer's DataMapItem. */
public class DataMapItem {
    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        // This stub shares the item's own DataMap, while the real one parses the item's bytes into
        // a new map.
        return new DataMapItem(item.dataMap);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
