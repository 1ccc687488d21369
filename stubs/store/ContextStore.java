// Stand-in for a Dagger-built library store (renamed store.ContextStore) made from the application
// context, two helper objects and a size or version number; the library it comes from is not in
// this build, so it keeps what it is given.
package store;

import android.content.Context;

public final class ContextStore {
    public final Context context;
    public final Object first;
    public final Object second;
    public final int size;

    public ContextStore(Context context, Object first, Object second, int size) {
        this.context = context;
        this.first = first;
        this.second = second;
        this.size = size;
    }
}
