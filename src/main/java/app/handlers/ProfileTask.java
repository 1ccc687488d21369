/*
 * Runnable acting on a profile activity by type code: 0 refreshes the activity's block state
 * through the static refreshBlockState, and any other value finishes the activity.
 */
package app.handlers;

import com.dralevel.somoim.ui.FCProfileActivity;

public final class ProfileTask implements Runnable {

    public final int type;
    public final FCProfileActivity activity;

    public ProfileTask(FCProfileActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                FCProfileActivity.refreshBlockState(activity);
                break;
            default:
                activity.finish();
                break;
        }
    }
}
