package com.google.android.gms.wearable;

/** Stand-in for the data layer's Node: a connected device. */
public interface Node {
    /**
     * Only getId; Play services' Node also has getDisplayName and isNearby.
     */
    String getId();
}
