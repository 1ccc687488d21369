// Stand-in for AppCompat's AppCompatTextHelper: the helper that applies AppCompat text attributes
// to one TextView.
package androidx.appcompat.widget;

import android.widget.TextView;

public class AppCompatTextHelper {
    public final TextView view;

    public AppCompatTextHelper(TextView view) {
        this.view = view;
    }
}
