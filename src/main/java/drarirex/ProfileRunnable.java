package drarirex;

import com.dralevel.somoim.ui.FCProfileActivity;

/**
 * Runs a profile screen step on the UI thread: 0 redraws the member's block state, 1 closes the
 * screen (the member is no longer registered).
 */
public final class ProfileRunnable implements Runnable {
    public final FCProfileActivity activity;
    public final int kind;

    public ProfileRunnable(FCProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FCProfileActivity.refreshBlockState(activity);
                return;
            default:
                activity.finish();
                return;
        }
    }
}
