package app.ui;

import android.view.View;

import app.base.BaseActivity;
import app.permission.SplashController;
import app.trip.TripActivityHolder;

import com.dralevel.somoim.ui.FCCreateTripActivity;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;

/**
 * Click handler for a JoinDialog. Action 0 closes the dialog and starts the permission check; any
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
                TripActivityHolder holder = (TripActivityHolder) this.owner.tripHolder;
                // The holder goes back through MultiTypeDispatcher type 12.
                SplashController.checkPermission((FCCreateTripActivity) holder.activity, new MultiTypeDispatcher(12, holder));
                return;
            }
            default: {
                BaseActivity activity = (FCCreateTripActivity) ((TripActivityHolder) this.owner.tripHolder).activity;
                // Request code 1 is given to both newIntent and launchForResult, so the result
                // handler must match on it.
                activity.launchForResult(FCSearchLocation4Activity.newIntent(activity, 1), 1, null);
                return;
            }
        }
    }
}
