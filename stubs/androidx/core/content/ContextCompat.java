// Stand-in for androidx.core:core's ContextCompat: Context helpers that work the same on every API
// level.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    protected ContextCompat() {
    }

    public static int getColor(Context context, int id) {
        return context.getColor(id);
    }
}
