package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the data layer's MessageApi: sent messages are kept for the other side to read. */
public class MessageApi {
    public final List<MessageEvent> sent = new ArrayList<>();

    /**
     * Ignores client and nodeId and returns nothing; Play services delivers to that node and
     * returns a PendingResult.
     */
    public void sendMessage(GoogleApiClient client, String nodeId, String path, byte[] data) {
        sent.add(new MessageEvent(path, data));
    }
}
