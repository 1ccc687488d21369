// Stand-in for AndroidX core's ViewCompat elevation helper, under the renamed name
// app.view.ViewZCompat.
package app.view;

import android.view.View;

public final class ViewZCompat {

    private ViewZCompat() {
    }

    /**
     * The view's depth: its elevation plus its translation on z.
     */
    public static float getZ(View view) {
        return view.getZ();
    }
}
