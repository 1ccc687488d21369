/*
 * Handles clicks on the location search screen, with the action fixed by the mode given at
 * construction: mode 0 empties the search field, keyword and location list and calls
 * searchLocations again, while any other mode calls onCleanup.
 */
package app.handlers;

import android.view.View;

import com.dralevel.somoim.ui.FCSearchLocation4Activity;

public final class SearchLocationClickListener implements View.OnClickListener {

    public final int mode;

    public final FCSearchLocation4Activity activity;

    public SearchLocationClickListener(FCSearchLocation4Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
        case 0: {
            FCSearchLocation4Activity activity = this.activity;
            activity.searchEdit.setText("");
            activity.keyword = "";
            activity.locations.clear();
            activity.searchLocations();
            break;
        }

        default: {
            activity.onCleanup();
            break;
        }
        }
    }
}
