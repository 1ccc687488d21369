/*
 * Click handler for the buttons of the neighbor tab list. Each instance is bound to one action by
 * its mode and to the NeighborAdapter whose activity it acts on. The actions open a location
 * screen, share an invitation feed, request more rows on a worker, join, or open an event from
 * teiList. Opening an event may switch the list's sort mode, or send the user to the store when
 * the event is not public.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.base.BaseActivity;
import app.core.AppContext;
import app.model.GroupEvent;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;
import com.dralevel.somoim.ui.FCStoreTodayEventActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

import java.util.ArrayList;
import java.util.HashMap;

public final class NeighborTabClickListener implements View.OnClickListener
{
    /**
     * Set once per listener; modes 0 to 5 each handle one button, and any other value opens the
     * teiList entry whose index is the clicked view's id.
     */
    public final int mode;
    public final NeighborAdapter host;

    public NeighborTabClickListener(NeighborAdapter adapter, int mode)
    {
        this.mode = mode;
        this.host = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        // The mode picks which button of the neighbor tab this listener serves.
        switch (mode) {
            case 0: {
                BaseActivity activity = host.activity;
                boolean needsRefresh = FCTabNeighborActivity.needsRefresh;
                // Opens the location profile screen with the flag true and no extra data.
                activity.launch(FCProfileLocation4Activity.createIntent(activity, true, null));
                return;
            }
            case 1: {
                FCTabNeighborActivity activity = host.activity;
                boolean needsRefresh = FCTabNeighborActivity.needsRefresh;
                Context context = AppContext.context;
                try {
                    // The share carries a "type" extra of "41" as a string; if sharing throws, the
                    // error is logged and an update prompt is shown as a toast.
                    HashMap extras = new HashMap();
                    extras.put("type", Integer.toString(41));
                    SomoimHelper.shareKakaoFeed(activity, "[소모임 - No.1 취향 공동체]\n"
                            + "같은 취향을 가진 좋은 사람들과\n"
                            + "취미생활을 즐겨요:D", extras);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showToastOnUi(0, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
                }
                return;
            }
            case 2: {
                NeighborAdapter adapter = host;
                BaseActivity activity = adapter.activity;
                boolean needsRefresh = FCTabNeighborActivity.needsRefresh;
                // Stores the last row index as the load-more position, itemCount - 1 (9 for 10
                // items), then starts worker task 1.
                activity.dataModel.latestGetMorePosition = adapter.itemCount - 1;
                activity.runOnWorker(1);
                return;
            }
            case 3: {
                NeighborAdapter adapter = host;
                FCTabNeighborActivity activity = adapter.activity;
                // Same pattern for the event section: eventCount - 1 goes into neighborLoadState
                // before worker task 3 starts.
                activity.neighborLoadState.latestGetMorePosition = adapter.eventCount - 1;
                activity.runOnWorker(3);
                return;
            }
            case 4: {
                FCTabNeighborActivity.handleJoinClick(host.activity);
                return;
            }
            case 5: {
                FCTabNeighborActivity activity = host.activity;
                try {
                    // In sort mode 1, a non-empty teiList only switches to mode 2 and reloads.
                    // Otherwise, and in any other sort mode, a non-public currentTei sends the
                    // user to the store, and a public one is loaded directly.
                    if (activity.sortMode == 1) {
                        if (activity.teiList.size() > 0) {
                            activity.sortMode = 2;
                            activity.reloadData();
                        } else if (!activity.currentTei.isPublic()) {
                            PurchaseHelper.showToastOnUi(0, activity, "이웃벙 아이템을 구매해주시기 바랍니다.");
                            GroupEvent groupEvent = activity.currentTei;
                            MoimGroup moimGroup = groupEvent.toGroupSummary();
                            int groupTime = moimGroup.groupTime;
                            int freeDays = moimGroup.freeDays;
                            int groupType = 0;
                            // groupType is 2 only when the event's groupTime falls on today and
                            // freeDays is 99; an event from yesterday, or one from today with
                            // freeDays 30, gives 1.
                            if (SomoimUtil.getTodayYymmdd() != SomoimUtil.intTimeToYymmdd(groupTime) ||
                                    freeDays != 99) {
                                groupType = 1;
                            }
                            else {
                                groupType = 2;
                            }
                            Intent intent = new Intent(activity, FCStoreTodayEventActivity.class);
                            intent.putExtra("event", groupEvent);
                            intent.putExtra("groupType", groupType);
                            // The store screen receives the event, the computed groupType and a
                            // fixed fromType of 200.
                            intent.putExtra("fromType", 200);
                            activity.launch(intent);
                        } else {
                            FCTabNeighborActivity.startTeiLoad(activity, activity.currentTei);
                        }
                    } else if (!activity.currentTei.isPublic()) {
                        PurchaseHelper.showToastOnUi(0, activity, "이웃벙 아이템을 구매해주시기 바랍니다.");
                        GroupEvent groupEvent = activity.currentTei;
                        MoimGroup moimGroup = groupEvent.toGroupSummary();
                        int groupTime = moimGroup.groupTime;
                        int freeDays = moimGroup.freeDays;
                        int groupType = 0;
                        if (SomoimUtil.getTodayYymmdd() != SomoimUtil.intTimeToYymmdd(groupTime) ||
                                freeDays != 99) {
                            groupType = 1;
                        }
                        else {
                            groupType = 2;
                        }
                        Intent intent = new Intent(activity, FCStoreTodayEventActivity.class);
                        intent.putExtra("event", groupEvent);
                        intent.putExtra("groupType", groupType);
                        intent.putExtra("fromType", 200);
                        activity.launch(intent);
                    } else {
                        FCTabNeighborActivity.startTeiLoad(activity, activity.currentTei);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            default: {
                // The clicked view's id is used directly as an index into teiList, so it must lie
                // within the list's bounds.
                int id = view.getId();
                FCTabNeighborActivity activity = host.activity;
                int listMode = activity.sortMode;
                ArrayList teiList = activity.teiList;
                // Unlike mode 5, sort mode 1 switches to mode 2 only when teiList has more than
                // one entry; with fewer, the entry at index id is loaded.
                if (listMode == 1) {
                    if (teiList.size() > 1) {
                        activity.sortMode = 2;
                        activity.reloadData();
                    } else {
                        FCTabNeighborActivity.startTeiLoad(
                                activity, (GroupEvent) activity.teiList.get(id));
                    }
                } else {
                    FCTabNeighborActivity.startTeiLoad(
                            activity, (GroupEvent) teiList.get(id));
                }
                return;
            }
        }
    }
}
