package com.google.android.gms.wearable;

/**
 * Stand-in for the Wear data layer of Google Play services, which links a watch and a phone
 * through Play services: here one in-process store, with the connected nodes set by the other side.
 */
public class Wearable {
    public static final DataApi DataApi = new DataApi();
    public static final NodeApi NodeApi = new NodeApi();
    public static final MessageApi MessageApi = new MessageApi();
}
