/*
 * One object serves FCTabNeighborActivity as its index-selection, dialog and result callback,
 * turning each callback into activity calls. The event callbacks act on the activity's current
 * tei. onError removes it and stores the given event, onConfirm only stores the event, and both
 * then reload. onSelect opens a TodayEventPopup for the event, and onOpen removes the event
 * through a static helper. onIndexSelected maps result codes to messages, and code 10 also removes
 * the current tei and reloads one second later. onClose, onRetry and onDismiss have empty bodies.
 */
package app.handlers;

import app.base.RecyclerFragment;
import app.model.GroupEvent;
import app.model.MoimGroup;
import app.model.SavedLink;
import app.model.UserProfile2;
import app.ui.DialogListener;
import app.ui.TodayEventPopup;
import app.util.IndexSelectionListener;
import app.util.PurchaseHelper;
import app.util.ResultListener;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

public final class NeighborTabListener implements IndexSelectionListener, DialogListener, ResultListener {
    public final FCTabNeighborActivity activity;

    public NeighborTabListener(FCTabNeighborActivity fCTabNeighborActivity) {
        this.activity = fCTabNeighborActivity;
    }

    @Override
    public void onResult(String str, MoimGroup moimGroup) {
        // The string is wrapped in a UserProfile2, and the feed profile opens with request code
        // 200.
        UserProfile2 profile2 = new UserProfile2(str);
        boolean z = FCTabNeighborActivity.needsRefresh;
        FCProfileActivity.openFeedProfile(activity, 200, profile2, null);
    }

    @Override
    public void onResult(SavedLink savedLink) {
        TaskRunnable runnable = new TaskRunnable(this, 7, savedLink);
        // runOnUiThread runs TaskRunnable mode 7 at once when already on the UI thread, and queues
        // it otherwise.
        this.activity.runOnUiThread(runnable);
    }

    @Override
    public void onError(GroupEvent groupEvent, String str) {
        FCTabNeighborActivity activity2 = this.activity;
        boolean z = FCTabNeighborActivity.needsRefresh;
        try {
            // The current tei is removed before updateTei stores the new event, and reloadData
            // runs last so the list reflects both changes.
            activity2.removeCurrentTei();
            activity2.updateTei(groupEvent);
            activity2.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onClose() {
    }

    @Override
    public void onSelect(GroupEvent groupEvent) {
        FCTabNeighborActivity activity2 = this.activity;
        boolean z = FCTabNeighborActivity.needsRefresh;
        try {
            // The popup replaces any earlier reference in locationPopup and gets extraTabListener
            // for its own callbacks.
            activity2.locationPopup = new TodayEventPopup(200, activity2, groupEvent, activity2.extraTabListener);
            activity2.locationPopup.show();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onCancel() {
        // onCancel starts the activity's location flow with argument 2.
        FCTabNeighborActivity.startLocationFlow(this.activity, 2);
    }

    @Override
    public void onConfirm(GroupEvent groupEvent) {
        FCTabNeighborActivity activity2 = this.activity;
        boolean z = FCTabNeighborActivity.needsRefresh;
        try {
            activity2.updateTei(groupEvent);
            activity2.reloadData();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onOpen(GroupEvent groupEvent) {
        FCTabNeighborActivity.removeTei(this.activity, groupEvent);
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void onDismiss() {
    }

    @Override
    public void onIndexSelected(int i) {
        FCTabNeighborActivity activity2 = this.activity;
        try {
            // Code 10 shows the applied-item message, 11 the already-in-use message and -1 a
            // server error. Any other code does nothing.
            if (i == 10) {
                PurchaseHelper.showPurchaseError(activity2, "아이템이 적용되었습니다.");
                // The message is shown first, and the removal and reload run on the UI thread one
                // second after it.
                RecyclerFragment.postDelayed3(() -> {
                    try {
                        activity2.removeCurrentTei();
                        activity2.reloadData();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }, 1000L);
            } else if (i == 11) {
                PurchaseHelper.showPurchaseError(activity2, "아이템을\n이미 사용중인 모임입니다.");
            } else if (i == -1) {
                PurchaseHelper.showServerError(activity2);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
