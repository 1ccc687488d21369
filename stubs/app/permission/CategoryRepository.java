// Stand-in for Play services' API client wrapper inside GoogleApiManager (renamed
// app.permission.CategoryRepository): told of connection events for its client.
package app.permission;

import com.google.android.gms.common.ConnectionResult;

public interface CategoryRepository {
    void onEvent(ConnectionResult event);
}
