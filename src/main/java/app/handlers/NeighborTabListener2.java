/*
 * Connects several callback interfaces to one FCTabNeighborActivity. Each callback becomes a
 * reload, a screen launch, or a runnable posted to the activity's UI thread. Four of the handlers
 * catch and log exceptions instead of letting them reach the caller.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;

import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

import app.analytics.BackgroundTask;
import app.base.BaseActivity;
import app.core.AppContext;
import app.model.GroupEvent;
import app.model.LegacyPurchaseReceipt;
import app.state.PagingState;
import app.dispatch.ActionRunnable;
import app.ui.ListChangeListener;
import app.ui.Refreshable;
import app.ui.TodayEventPopup2;
import app.util.CompletionCallback;
import app.util.IndexSelectionListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

import java.util.Objects;

public final class NeighborTabListener2 implements IndexSelectionListener, ListChangeListener, Refreshable, CompletionCallback {

    public final FCTabNeighborActivity activity;

    public NeighborTabListener2(FCTabNeighborActivity FCTabNeighborActivity) {
        this.activity = FCTabNeighborActivity;
    }

    @Override
    public void onOpen(GroupEvent groupEvent) {
        FCTabNeighborActivity.startTeiLoad(this.activity, groupEvent);
    }

    @Override
    public void onComplete() {
        UiTaskRunnable uiTaskRunnable;
        // Completion only schedules UiTaskRunnable 24 on the UI thread.
        uiTaskRunnable = new UiTaskRunnable(24, this);
        this.activity.runOnUiThread(uiTaskRunnable);
    }

    /**
     * Code 10 shows a toast and reloads the articles, code 11 shows a purchase error, and -1 shows
     * a server error. Any other value does nothing.
     */
    @Override
    public void onIndexSelected(int n) {
        FCTabNeighborActivity activity = this.activity;
        try {
            if (n == 10) {
                PurchaseHelper.showToastOnUi(1, activity, "아이템이 적용되었습니다.");
                activity.dataModel = new PagingState();
                activity.loadArticles();
                // Blocks the calling thread for one second after the reload starts. If the sleep
                // is interrupted, the catch below logs it and NeighborTabRunnable 0 is not posted.
                Thread.sleep(1000);
                activity.runOnUiThread(new NeighborTabRunnable(activity, 0));
                return;
            }
            if (n == 11) {
                PurchaseHelper.showPurchaseError(activity, "아이템을\n이미 사용중인 모임입니다.");
                return;
            }
            if (n == -1) {
                PurchaseHelper.showServerError(activity);
                return;
            }
        } catch (Exception iex) {
            SomoimHelper.logException(iex);
        }
    }

    @Override
    public void onRefresh() {
        BaseActivity activity = this.activity;
        boolean bl = FCTabNeighborActivity.needsRefresh;
        try {
            // Request code 4 is passed both to createIntent and to launchForResult.
            activity.launchForResult(FCSelectLocationActivity.createIntent(4, activity, null), 4, null);
            return;
        } catch (Exception iex) {
            SomoimHelper.logException(iex);
            return;
        }
    }

    @Override
    public void refresh() {
        FCTabNeighborActivity activity = this.activity;
        // Tab 2 reloads neighbour members with a fresh paging state. Every other tab refetches
        // interest list 2 and reloads the articles.
        if (activity.tabIndex == 2) {
            activity.neighborLoadState = new PagingState();
            activity.loadNeighborMembers();
            return;
        }
        activity.tabs = PurchaseHelper.getInterestList(2);
        activity.dataModel = new PagingState();
        activity.loadArticles();
    }

    @Override
    public void onItemRemoved(GroupEvent groupEvent) {
    }

    @Override
    public void onItemAdded(GroupEvent groupEvent) {
        FCTabNeighborActivity activity = this.activity;
        boolean bl = FCTabNeighborActivity.needsRefresh;
        try {
            TodayEventPopup2 todayEventPopup2 = activity.teiLoader;
            // The popup is refreshed only when both it and the event exist, but updateTei and
            // reloadData run even for a null event.
            if (todayEventPopup2 != null && groupEvent != null) {
                todayEventPopup2.todayEvent = groupEvent;
                todayEventPopup2.refreshView();
            }
            activity.updateTei(groupEvent);
            activity.reloadData();
            return;
        } catch (Exception iex) {
            SomoimHelper.logException(iex);
            return;
        }
    }

    @Override
    public void onItemStatusChanged(GroupEvent groupEvent, int newState) {
        FCTabNeighborActivity activity = this.activity;
        boolean bl = FCTabNeighborActivity.needsRefresh;
        Objects.toString(groupEvent);
        Context c = AppContext.context;
        try {
            activity.removeCurrentTei();
            activity.reloadData();
            LegacyPurchaseReceipt purchaseReceipt;
            // A today item matching newState sends the event to BackgroundTask 25. Without one,
            // the isCreateNGEventDB preference is set and ActionRunnable 27 is posted instead.
            purchaseReceipt = SomoimHelper.findTodayItemByType(newState);
            if (purchaseReceipt != null) {
                Activity uiActivity = activity;
                uiActivity.runOnUiThread(new BackgroundTask(25, uiActivity, groupEvent, purchaseReceipt, false));
                return;
            }
            SomoimUtil.putPrefBoolean("isCreateNGEventDB", true);
            Activity uiActivity = activity;
            uiActivity.runOnUiThread(new ActionRunnable(uiActivity, groupEvent, newState, 27, false));
            return;
        } catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
    }
}
