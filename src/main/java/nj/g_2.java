package nj;

import android.view.View;

/**
 * Base of the holders that list rows keep as a view tag. Built on a row view, the holder looks up
 * its views at once through i; built empty, its fields are filled in by the adapter.
 */
public abstract class g_2 {

    public g_2() {
    }

    public g_2(View v) {
        i(v);
    }

    /** Looks up this holder's views in the row view v. */
    public abstract void i(View v);
}
