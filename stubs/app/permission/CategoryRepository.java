// Stand-in for Play services' API client wrapper inside GoogleApiManager (renamed
// app.permission.CategoryRepository): told of connection events for its client.
package app.permission;

import app.api.Event;

public interface CategoryRepository {
    void onEvent(Event event);
}
