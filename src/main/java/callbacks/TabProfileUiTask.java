package callbacks;

import com.dralevel.somoim.ui.FCTabProfileActivity;

import app.util.BadgeCounter;
import app.util.SomoimHelper;

/**
 * UI-thread work of the profile tab. Kind 1 redraws the profile views. Kind 0 is the full refresh
 * requestRefresh asks for: the settings badge, the interests and the kept and viewed groups are
 * read again, and the list and both group rows are redrawn.
 */
public final class TabProfileUiTask implements Runnable {

    public final FCTabProfileActivity activity;
    public final int kind;

    public TabProfileUiTask(FCTabProfileActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        FCTabProfileActivity activity = this.activity;
        try {
            switch (kind) {
                case 1:
                    activity.updateProfileViews();
                    return;
                default:
                    BadgeCounter.updateInformTabBadge();
                    activity.refreshBaseState();
                    activity.loadMemberInterests();
                    activity.loadGroups();
                    activity.updateProfileViews();
                    activity.reloadData();
                    if (activity.resultCallback != null) {
                        activity.resultCallback.refresh();
                    }
                    if (activity.secondaryResultCallback != null) {
                        activity.secondaryResultCallback.refresh();
                    }
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
