package app.ui;

import android.view.View;

import app.dispatch.MultiTypeDispatcher;

import com.dralevel.somoim.ui.FCCreateTripActivity;

/**
 * Click handler for a JoinDialog. Action 0 closes the dialog and starts the profile photo upload; any
 * other action opens location search from the trip activity.
 */
public final class TripClickListener implements View.OnClickListener {

    public final int action;
    public final JoinDialog owner;

    public TripClickListener(JoinDialog owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                this.owner.dismiss2();
                MultiTypeDispatcher holder = (MultiTypeDispatcher) this.owner.listener;
                // The trip screen's upload helper picks and uploads the profile photo.
                ((FCCreateTripActivity) holder.target).startUploadTask();
                return;
            }
            default: {
                // Request code 1 is given to both the search intent and launchForResult, so the
                // result handler must match on it.
                ((FCCreateTripActivity) ((MultiTypeDispatcher) this.owner.listener).target).openLocationSearch();
                return;
            }
        }
    }
}
