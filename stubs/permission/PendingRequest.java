// Stand-in for Play services' TaskApiCall.Builder (renamed permission.PendingRequest): the remote
// call (factory), the features it needs and its method key, gathered before the call is submitted.
package permission;

import com.google.android.gms.common.Feature;

public final class PendingRequest {
    public Object factory;
    public Feature[] features;
    public int requestCode;

    public static PendingRequest create() {
        return new PendingRequest();
    }

    public PendingRequest build() {
        if (factory == null) {
            throw new IllegalArgumentException("execute parameter required");
        }
        return this;
    }
}
