package com.google.android.gms.wearable;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Stand-in for the data layer's WearableListenerService: the other side hands it messages directly. */
public abstract class WearableListenerService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        // Always null here; Play services' version returns a binder for its bind action.
        return null;
    }

    public void onMessageReceived(MessageEvent messageEvent) {
    }
}
