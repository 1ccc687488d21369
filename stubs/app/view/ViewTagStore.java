// Stand-in for AndroidX core's ViewCompat static state (the views it keeps property animators
// for), under the renamed name app.view.ViewTagStore.
package app.view;

import android.view.View;

import java.util.WeakHashMap;

public final class ViewTagStore {

    public static final WeakHashMap<View, Object> views = new WeakHashMap<>();

    private ViewTagStore() {
    }
}
