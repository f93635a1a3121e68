package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Google Play services' GoogleApiClient: there is no Play services process here, so
 * connect() reports the connection at once.
 */
public class GoogleApiClient {
    /**
     * Only onConnected; Play services' interface also declares onConnectionSuspended.
     */
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);
    }

    private ConnectionCallbacks callbacks;

    public void connect() {
        if (callbacks != null) {
            callbacks.onConnected(null);
        }
    }

    public void disconnect() {
    }

    public static class Builder {
        private final GoogleApiClient client = new GoogleApiClient();

        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            client.callbacks = callbacks;
            return this;
        }

        public GoogleApiClient build() {
            return client;
        }
    }
}
