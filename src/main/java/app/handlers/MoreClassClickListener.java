/*
 * Opens the class list screen from a MultiViewAdapter item after logging the
 * fc_click_more_from_discovery event with group base code 305.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCClassListActivity;

public final class MoreClassClickListener implements View.OnClickListener {
    public final int mode;
    public final MultiViewAdapter owner;

    public MoreClassClickListener(MultiViewAdapter owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Both modes run the same steps: log the event, then launch FCClassListActivity through
        // the fragment.
        switch (mode) {
            case 0: {
                // owner.activity must be an TabInterestFragment. Otherwise the cast throws
                // ClassCastException, which is not caught here.
                TabInterestFragment fragment = (TabInterestFragment) owner.activity;
                fragment.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(305, null));
                // The event is logged before the launch, so it is recorded even if launching
                // throws.
                fragment.launch(new Intent(fragment.getActivity(), FCClassListActivity.class));
                return;
            }
            default: {
                TabInterestFragment fragment = (TabInterestFragment) owner.activity;
                fragment.analytics.logEvent("fc_click_more_from_discovery", SomoimHelper.buildGroupBaseBundle(305, null));
                fragment.launch(new Intent(fragment.getActivity(), FCClassListActivity.class));
            }
        }
    }
}
