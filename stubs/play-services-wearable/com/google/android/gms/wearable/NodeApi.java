package com.google.android.gms.wearable;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the data layer's NodeApi: the connected nodes are the list that the other side sets. */
public class NodeApi {
    /**
     * No getStatus, which Play services' result inherits from Result.
     */
    public interface GetConnectedNodesResult {
        List<Node> getNodes();
    }

    public final List<Node> nodes = new ArrayList<>();

    public PendingResult<GetConnectedNodesResult> getConnectedNodes(GoogleApiClient client) {
        return new PendingResult<GetConnectedNodesResult>(() -> nodes);
    }
}
