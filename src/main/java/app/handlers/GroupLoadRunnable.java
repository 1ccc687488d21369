/*
 * Runs one TabInterestFragment operation, chosen by the action code given at construction, so a
 * single Runnable class can be queued through runOnUi. Most codes refresh one section adapter and
 * skip it when that adapter is null, and several codes call a fragment load method. A few do
 * heavier work inline: action 1 refreshes everything by queuing many further instances, action 11
 * pages recommended groups out of a local temp table and checks their ids with the server, and
 * action 15 loads events for kept groups. Failures in the inline network and view work are caught
 * and logged, not thrown.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.base.ScrollStateAdapter;
import app.base.SectionListAdapter;
import app.core.AppContext;
import app.db.KeepGroupDbHelper;
import app.db.RcmdGroupTempHelper;
import app.model.Interest;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.InterestPagingState;
import app.state.PagingState;
import app.support.TaggedHelper;
import app.ui.JsonConfigParser;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import android.view.View;

public final class GroupLoadRunnable implements Runnable {
    /**
     * Selects the branch in run. Any value with no case of its own falls to the default branch.
     */
    public final int action;
    public final TabInterestFragment fragment;

    public GroupLoadRunnable(TabInterestFragment fragment, int action) {
        this.action = action; this.fragment = fragment;
    }

    @Override
    public final void run() {
        int i, i2;
        switch (action) {
            case 0:
                TabInterestFragment fragment = this.fragment;
                fragment.loadClassTabGroups(fragment.classTabInterestId);
                break;
            case 1:
                TabInterestFragment fragment2 = this.fragment;
                try {
                    // The five tab adapters are refreshed directly on the current thread first.
                    // Every other section is then queued through runOnUi, each as a separate task
                    // that refreshes one adapter, with a few tasks of other classes mixed into the
                    // sequence.
                    fragment2.recyclerAdapter.refresh();
                    fragment2.viewAdapter.refresh();
                    fragment2.mainAdapter.refresh();
                    fragment2.groupAdapter.refresh();
                    fragment2.adapter3.refresh();
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 25));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 3));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 24));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 22));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 21));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 4));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 20));
                    fragment2.runOnUi(new io.adrop.ads.TaskRunnable(17, fragment2));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 27));
                    fragment2.runOnUi(new ScrollResetRunnable(fragment2, 2));
                    fragment2.runOnUi(new ScrollResetRunnable(fragment2, 1));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 23));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 29));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 26));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 28));
                    fragment2.runOnUi(new GroupLoadRunnable(fragment2, 5));

                    // Every main and other interest whose loader is non-null gets its own
                    // TabRefreshTask with action 5. Interests with no loader are skipped.
                    for (Object interest1 : fragment2.mainInterests) {
                        InterestPagingState state = fragment2.getInterestGroupLoader(((Interest) interest1).id);
                        if (state != null) fragment2.runOnUi(new TabRefreshTask(state, 5));
                    }

                    for (Object interest1 : fragment2.otherInterests) {
                        InterestPagingState state = fragment2.getInterestGroupLoader(((Interest) interest1).id);
                        if (state != null) fragment2.runOnUi(new TabRefreshTask(state, 5));
                    }

                    break;
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            case 2:
                TabInterestFragment fragment3 = this.fragment;
                try {
                    final int fetch = PurchaseHelper.fetchRecommendedGroups();
                    // Sections are rebuilt from the temp table only when the fetch returns code
                    // 100. Any other code leaves the current sections as they are.
                    if (fetch == 100)
                        fragment3.loadInterestGroupSections(RcmdGroupTempHelper.selectAll());
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            case 3:
                SectionListAdapter adapter3 = this.fragment.rcmdEventsAdapter;
                if (adapter3 != null) adapter3.refresh();
                break;
            case 4:
                SectionListAdapter adapter4 = this.fragment.invitationAdapter;
                if (adapter4 != null) adapter4.refresh();
                break;
            case 5:
                SectionListAdapter adapter5 = this.fragment.keptRcmdEventsAdapter;
                if (adapter5 != null) adapter5.refresh();
                break;
            case 6:
                TabInterestFragment fragment6 = this.fragment;
                RecyclerView recyclerView = fragment6.eventTabRecyclerView;
                // Resets the event tab to its top by scrolling to the first item and setting the
                // page counter back to 0. Each step is skipped when its target is null.
                if (recyclerView != null) recyclerView.scrollToPosition(0);
                ScrollStateAdapter adapter6 = fragment6.eventTabAdapter;
                if (adapter6 != null && adapter6.pageState != null) adapter6.pageState.currentPage = 0;
                break;
            case 7:
                TabInterestFragment fragment7 = this.fragment;
                try {
                    // currentTab picks one of five recyclers. Values outside 0 to 4 scroll
                    // nothing.
                    switch (fragment7.currentTab) {
                        case 0:
                            fragment7.recyclerView.scrollToPosition(0);
                            break;
                        case 1:
                            fragment7.mainRecycler.scrollToPosition(0);
                            break;
                        case 2:
                            fragment7.group3RecyclerView.scrollToPosition(0);
                            break;
                        case 3:
                            fragment7.groupRecyclerView.scrollToPosition(0);
                            break;
                        case 4:
                            fragment7.recyclerView5.scrollToPosition(0);
                            break;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            case 8:
                this.fragment.loadDiscoveryMoim();
                break;
            case 9:
                this.fragment.loadKeptRcmdEvents();
                break;
            case 10:
                this.fragment.loadActiveGroups();
                break;
            case 11:
                // next page of recommended groups
                TabInterestFragment fragment11 = this.fragment;
                PagingState state11 = fragment11.rcmdEventsState;
                // Blocks overlapping page loads. While a request is in flight this call returns at
                // once and leaves the flag alone, because the running call owns it.
                if (state11.runningRequestToServer) {
                    Context context = AppContext.context;
                    break;
                }
                // The flag and the more button are set, and the adapter is reloaded, before the
                // database and network work, so the list can show its loading state.
                state11.runningRequestToServer = true;
                state11.showMoreButton = true;
                fragment11.reloadAdapter();
                try {
                    long cursor = state11.cursor;
                    // i2 is 1 for the first page (cursor 0) and 2 for later ones. It is passed to
                    // filterRcmdEvents and ClusterLoadTask.
                    if (cursor == 0) i2 = 1;
                    else i2 = 2;
                    // Reads the next rows of the recommended-groups temp table after the cursor's
                    // sortingNum. An empty result means nothing is left, so the section ends
                    // without a server call.
                    ArrayList recommendedGroups = RcmdGroupTempHelper.getInstance().selectAfterSortingNum(cursor);
                    if (recommendedGroups.isEmpty()) {
                        fragment11.markSectionLoaded("rcmd_events");
                        state11.eof = true;
                        state11.showMoreButton = false;
                        fragment11.reloadAdapter();
                        break;
                    }
                    // A short page marks the end: 37 rows give eof_yn "Y" and a full 50 give "N".
                    // longValue is the sortingNum of the last row, and it is passed on with the
                    // page.
                    String eof_yn = recommendedGroups.size() < 50 ? "Y" : "N";
                    long longValue = ((MoimGroup) recommendedGroups.get(recommendedGroups.size() - 1)).sortingNum;

                    ArrayList gids = new ArrayList();
                    // Only group ids are sent. The callback gets activeGroups and expiredIds to
                    // fill, and filterRcmdEvents later reads expiredIds.
                    for (Object obj : recommendedGroups) gids.add(((MoimGroup) obj).groupId);
                    UserInfo me2 = UserInfo.getInstance();
                    JSONObject params = ApiRequest.buildDeviceParams();
                    JSONArray jsonarray = new JSONArray();
                    for (Object gid : gids) jsonarray.put((String) gid);
                    // typ and utyp are both 2, the same values as in the keep-group request of
                    // action 15.
                    params.put("gids", jsonarray);
                    params.put("typ", 2);
                    params.put("utyp", 2);

                    ArrayList activeGroups = new ArrayList(), expiredIds = new ArrayList();
                    ApiRequest apirequest = ApiRequest.createWithCallback("group_infos/get_subscription_expired_groups", params,
                            fragment11.getActivity(), new TaggedHelper(activeGroups, 21, expiredIds));
                    apirequest.authRequired = true;
                    // performRequest returns the response, which is read on the next line, so this
                    // action waits for the call on whatever thread runs it.
                    ApiResponse apiresponse = ApiClient.performRequest(apirequest);

                    // A request error ends the section the same way as an empty page: marked
                    // loaded, eof set and the more button hidden.
                    if (apiresponse.hasError) {
                        fragment11.markSectionLoaded("rcmd_events");
                        state11.eof = true;
                        state11.showMoreButton = false;
                        fragment11.reloadAdapter();
                        break;
                    }

                    int resultCode = apiresponse.resultCode;
                    // Only result code 100 produces a page. Any other code leaves the try and
                    // reaches the end-of-list handling after it.
                    if (resultCode == 100) {
                        activeGroups.size();
                        expiredIds.size();

                        Context context = AppContext.context;
                        // The filtered events and the user's home, neighbour and working location
                        // fields go to buildRecommendedList. ClusterLoadTask is then queued with
                        // the page kind i2, that list, the last sortingNum and eof_yn.
                        ArrayList tabG_events = fragment11.filterRcmdEvents(i2, expiredIds);
                        ArrayList recommendedList = PurchaseHelper.buildRecommendedList(tabG_events,
                                me2.location, me2.getNeighborIds(), me2.ngLocation3Id, me2.ngLocation4Id, me2.workingLocation4Id, me2.workingNeighborId);
                        fragment11.runOnUi(new ClusterLoadTask(fragment11, i2, recommendedList, longValue, eof_yn, 1));
                        break;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                } finally {
                    state11.runningRequestToServer = false;
                }
                // Reached on a non-100 result code or an exception, and both are treated as the
                // end of the list.
                fragment11.markSectionLoaded("rcmd_events");
                state11.eof = true;
                state11.showMoreButton = false;
                fragment11.reloadAdapter();
                break;
            case 12:
                this.fragment.loadActiveLessons();
                break;
            case 13:
                this.fragment.loadDiscoveryEvents();
                break;
            case 14:
                this.fragment.loadViewedClusters();
                break;
            case 15:
                TabInterestFragment fragment15 = this.fragment;
                try {
                    // Kept groups come from the local database, and their ids are sent to the
                    // server. The JsonConfigParser callback receives the bundle and the events
                    // list that it fills.
                    ArrayList keepedGroups = KeepGroupDbHelper.loadGroups();
                    JSONArray array15 = new JSONArray();
                    for (i = 0; i < keepedGroups.size(); i++) array15.put(((MoimGroup) keepedGroups.get(i)).groupId);
                    JSONObject params15 = ApiRequest.buildDeviceParams();
                    params15.put("gids", array15);
                    params15.put("typ", 2);
                    params15.put("utyp", 2);

                    ArrayList events = new ArrayList();
                    Bundle bundle = new Bundle();
                    ApiRequest req = ApiRequest.createWithCallback("keep_group/get_keep_gis", params15,
                            fragment15.getActivity(), new JsonConfigParser(9, bundle, events));
                    req.authRequired = true;
                    ApiResponse response = ApiClient.performRequest(req);

                    // On an error, a non-100 result or an exception, keep_events is marked loaded
                    // and no events are applied. On result 100 the events are applied and a
                    // ScrollResetRunnable with action 3 is queued, and this branch does not mark
                    // the section.
                    if (response.hasError) {
                        fragment15.markSectionLoaded("keep_events");
                        break;
                    }
                    if (response.resultCode == 100) {
                        Context context = AppContext.context;
                        fragment15.applyGroupEvents(events);
                        fragment15.runOnUi(new ScrollResetRunnable(fragment15, 3));
                        break;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                fragment15.markSectionLoaded("keep_events");
                break;
            case 16:
                this.fragment.reloadAdapter();
                break;
            case 17:
                TabInterestFragment fragment17 = this.fragment;
                try {
                    // All five recyclers are hidden, and then only the current tab's recycler is
                    // shown and refreshed.
                    fragment17.recyclerView.setVisibility(View.GONE);
                    fragment17.mainRecycler.setVisibility(View.GONE);
                    fragment17.group3RecyclerView.setVisibility(View.GONE);
                    fragment17.groupRecyclerView.setVisibility(View.GONE);
                    fragment17.recyclerView5.setVisibility(View.GONE);

                    switch (fragment17.currentTab) {
                        case 0:
                            fragment17.recyclerView.setVisibility(View.VISIBLE);
                            fragment17.recyclerAdapter.refresh();
                            break;
                        case 1:
                            fragment17.mainRecycler.setVisibility(View.VISIBLE);
                            fragment17.viewAdapter.refresh();
                            break;
                        case 2:
                            fragment17.group3RecyclerView.setVisibility(View.VISIBLE);
                            fragment17.mainAdapter.refresh();
                            break;
                        case 3:
                            fragment17.groupRecyclerView.setVisibility(View.VISIBLE);
                            fragment17.groupAdapter.refresh();
                            break;
                        case 4:
                            fragment17.recyclerView5.setVisibility(View.VISIBLE);
                            fragment17.adapter3.refresh();
                            break;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            case 18:
                TabInterestFragment fragment18 = this.fragment;
                fragment18.loadNewTabGroups(fragment18.homeInterestId);
                break;
            case 19:
                this.fragment.loadNewUserEvents();
                break;
            case 20:
                SectionListAdapter adapter20 = this.fragment.newMoimAdapter;
                if (adapter20 != null) adapter20.refresh();
                break;
            case 21:
                SectionListAdapter adapter21 = this.fragment.keepEventsAdapter;
                if (adapter21 != null) adapter21.refresh();
                break;
            case 22:
                SectionListAdapter adapter22 = this.fragment.activeLessonAdapter;
                if (adapter22 != null) adapter22.refresh();
                break;
            case 23:
                SectionListAdapter adapter23 = this.fragment.viewedClusterAdapter;
                if (adapter23 != null) adapter23.refresh();
                break;
            case 24:
                SectionListAdapter adapter24 = this.fragment.activeGroupAdapter;
                if (adapter24 != null) adapter24.refresh();
                break;
            case 25:
                SectionListAdapter adapter25 = this.fragment.headerAdapter;
                if (adapter25 != null) adapter25.refresh();
                break;
            case 26:
                SectionListAdapter adapter26 = this.fragment.newMoimAdapter;
                if (adapter26 != null) adapter26.refresh();
                break;
            case 27:
                SectionListAdapter adapter27 = this.fragment.discoveryEventsAdapter;
                if (adapter27 != null) adapter27.refresh();
                break;
            case 28:
                SectionListAdapter adapter28 = this.fragment.newUserEventsAdapter;
                if (adapter28 != null) adapter28.refresh();
                break;
            // Any action not listed above, including 29 and negative values, refreshes
            // headerItem.
            default:
                SectionListAdapter adapter29 = this.fragment.headerItem;
                if (adapter29 != null) adapter29.refresh();
                break;
        }
    }
}
