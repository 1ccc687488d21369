/*
 * Runs one of many UI and data actions for the interest tab activity, chosen by the mode given at
 * construction, so one Runnable type can be posted through runOnUiThread for each action. Most
 * modes refresh one SectionListAdapter or scroll one RecyclerView to the top, and do nothing if
 * that field is still null. Mode 21 shows only the current tab's list and mode 10 scrolls it. Mode
 * 0 refreshes the five tab adapters and then queues new tasks for the section adapters. Mode 27
 * pages recommended groups: it reads groups after a cursor, asks the server which are
 * subscription-expired, and posts the filtered list to a TabInterestTask. The remaining modes call
 * the activity's loading methods.
 */
package app.handlers;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.ui.FCTabInterestActivity;

import app.base.SectionListAdapter;
import app.core.AppContext;
import app.db.RcmdGroupTempHelper;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.net.ApiClient;
import app.state.PagingState;
import app.support.TaggedHelper;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import android.view.View;

public final class InterestTabTask2 implements Runnable {

    /**
     * Selects the action in run(). Cases cover 0 through 27, so only negative values or values
     * above 27 reach the default branch, which loads recently active groups.
     */
    public final int mode;
    public final FCTabInterestActivity activity;

    public InterestTabTask2(FCTabInterestActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 22: {
                // This null check is used by every single-adapter mode. If the adapter has not
                // been created yet when the task runs, the task does nothing.
                SectionListAdapter adapter = activity.groupFooterAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 21: {
                FCTabInterestActivity activity = this.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                try {
                    // All five lists are hidden first, so a tab outside 1–5 leaves every list
                    // hidden.
                    activity.recyclerView.setVisibility(View.GONE);
                    activity.mainRecycler.setVisibility(View.GONE);
                    activity.recycler3.setVisibility(View.GONE);
                    activity.recycler4.setVisibility(View.GONE);
                    activity.recycler5.setVisibility(View.GONE);
                    // Tabs 1 to 5 map to recyclerView, mainRecycler, recycler3, recycler4 and
                    // recycler5. The adapters refreshed for tabs 3 and 4 are secondAdapter and
                    // thirdAdapter, so list and adapter names do not line up by number.
                    int currentTab = activity.currentTab;
                    switch (currentTab) {
                        case 1: {
                            activity.recyclerView.setVisibility(View.VISIBLE);
                            activity.recyclerAdapter.refresh();
                            break;
                        }
                        case 2: {
                            activity.mainRecycler.setVisibility(View.VISIBLE);
                            activity.mainAdapter.refresh();
                            break;
                        }
                        case 3: {
                            activity.recycler3.setVisibility(View.VISIBLE);
                            activity.secondAdapter.refresh();
                            break;
                        }
                        case 4: {
                            activity.recycler4.setVisibility(View.VISIBLE);
                            activity.thirdAdapter.refresh();
                            break;
                        }
                        case 5: {
                            activity.recycler5.setVisibility(View.VISIBLE);
                            activity.fifthAdapter.refresh();
                            break;
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 20: {
                SectionListAdapter adapter = activity.eventFooterAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 19: {
                SectionListAdapter adapter = activity.lessonTabAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 18: {
                SectionListAdapter adapter = activity.eventListAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 17: {
                SectionListAdapter adapter = activity.lessonGridAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 16: {
                SectionListAdapter adapter = activity.memberTabAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 15: {
                // Modes 15 and 9 do the same thing: they scroll the member list back to its first
                // item.
                RecyclerView recycler = activity.memberRecycler;
                if (recycler == null) {
                    break;
                }
                recycler.scrollToPosition(0);
                break;
            }
            case 14: {
                SectionListAdapter adapter = activity.groupHeaderAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 13: {
                SectionListAdapter adapter = activity.groupTabAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 12: {
                SectionListAdapter adapter = activity.lessonListAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 11: {
                SectionListAdapter adapter = activity.memberGridAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 10: {
                FCTabInterestActivity activity = this.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                try {
                    // Scrolls only the current tab's list, using the same 1 to 5 numbering as mode
                    // 21. Any other tab value does nothing.
                    int currentTab = activity.currentTab;
                    switch (currentTab) {
                        case 1: {
                            activity.recyclerView.scrollToPosition(0);
                            break;
                        }
                        case 2: {
                            activity.mainRecycler.scrollToPosition(0);
                            break;
                        }
                        case 3: {
                            activity.recycler3.scrollToPosition(0);
                            break;
                        }
                        case 4: {
                            activity.recycler4.scrollToPosition(0);
                            break;
                        }
                        case 5: {
                            activity.recycler5.scrollToPosition(0);
                            break;
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 9: {
                RecyclerView recycler = activity.memberRecycler;
                if (recycler == null) {
                    break;
                }
                recycler.scrollToPosition(0);
                break;
            }
            case 8: {
                SectionListAdapter adapter = activity.eventHeaderAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 7: {
                SectionListAdapter adapter = activity.groupListAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 6: {
                SectionListAdapter adapter = activity.screenAdapter;
                if (adapter == null) {
                    break;
                }
                adapter.refresh();
                break;
            }
            case 5: {
                FCTabInterestActivity activity = this.activity;
                activity.loadLessonCategoryGroups(activity.selectedGroupTabId);
                break;
            }
            case 4: {
                FCTabInterestActivity activity = this.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                activity.loadLessonList();
                break;
            }
            case 3: {
                FCTabInterestActivity activity = this.activity;
                // Modes 3 and 2 both call loadMemberList and differ only in the stored id they
                // pass: tab4CategoryId here, tab4InterestId in mode 2.
                activity.loadMemberList(activity.tab4CategoryId);
                break;
            }
            case 2: {
                FCTabInterestActivity activity = this.activity;
                activity.loadMemberList(activity.tab4InterestId);
                break;
            }
            case 1: {
                FCTabInterestActivity activity = this.activity;
                activity.loadCategoryGroups(activity.selectedCategoryId);
                break;
            }
            case 0: {
                FCTabInterestActivity activity = this.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                try {
                    // The five tab adapters are refreshed directly in tab order. A failure partway
                    // through stops the remaining refreshes and also skips queueing the section
                    // tasks below.
                    activity.recyclerAdapter.refresh();
                    activity.mainAdapter.refresh();
                    activity.secondAdapter.refresh();
                    activity.thirdAdapter.refresh();
                    activity.fifthAdapter.refresh();
                    // Each section adapter refresh is queued as its own single-adapter mode, so
                    // each gets its own null check. They run in the order listed. Mode 23 is not
                    // among them.
                    activity.runOnUiThread(new InterestTabTask2(activity, 6));
                    activity.runOnUiThread(new InterestTabTask2(activity, 14));
                    activity.runOnUiThread(new InterestTabTask2(activity, 7));
                    activity.runOnUiThread(new InterestTabTask2(activity, 12));
                    activity.runOnUiThread(new InterestTabTask2(activity, 22));
                    activity.runOnUiThread(new InterestTabTask2(activity, 19));
                    activity.runOnUiThread(new InterestTabTask2(activity, 16));
                    activity.runOnUiThread(new io.adrop.ads.TaskRunnable(15, activity));
                    activity.runOnUiThread(new InterestTabTask2(activity, 8));
                    activity.runOnUiThread(new InterestTabTask2(activity, 13));
                    activity.runOnUiThread(new InterestTabTask2(activity, 11));
                    activity.runOnUiThread(new InterestTabTask2(activity, 18));
                    activity.runOnUiThread(new InterestTabTask2(activity, 17));
                    activity.runOnUiThread(new InterestTabTask2(activity, 20));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 23: {
                FCTabInterestActivity activity = this.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                // Reloads the data first, then queues mode 22 so that the group footer adapter is
                // refreshed after the reload.
                activity.reloadData();
                activity.runOnUiThread(new InterestTabTask2(activity, 22));
                break;
            }
            case 24: {
                RecyclerView recycler = activity.eventRecycler;
                if (recycler == null) {
                    break;
                }
                recycler.scrollToPosition(0);
                break;
            }
            case 25: {
                RecyclerView recycler = activity.lessonRecycler;
                if (recycler == null) {
                    break;
                }
                recycler.scrollToPosition(0);
                break;
            }
            case 26: {
                FCTabInterestActivity activity = this.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                try {
                    // Only a result code of 100 passes RcmdGroupTempHelper.selectAll() to
                    // loadInterestGroups. Any other code leaves the screen as it is.
                    int resultCode = PurchaseHelper.fetchRecommendedGroups();
                    if (resultCode == 100) {
                        activity.loadInterestGroups(RcmdGroupTempHelper.selectAll());
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 27: {
                // Loads the next page of recommended groups after the current cursor
                FCTabInterestActivity activity = this.activity;
                PagingState state = activity.rcmdEventState;
                // If a request is already in flight, this call does nothing, so two page loads
                // never overlap.
                if (state.runningRequestToServer) {
                    Context context = AppContext.context;
                    break;
                }
                state.runningRequestToServer = true;
                // The more button flag is set and the list is redrawn before the request work
                // starts.
                state.showMoreButton = true;
                activity.reloadData();
                try {
                    long cursor = state.cursor;
                    // A zero cursor marks the first page and gives type 1. Any later cursor gives
                    // type 2. The type is used both to filter the expired groups and by
                    // TabInterestTask.
                    int recommendType = cursor == 0L ? 1 : 2;
                    // The page's groups are read through RcmdGroupTempHelper. The server call
                    // below only receives their ids.
                    ArrayList groups = RcmdGroupTempHelper.selectAfterSortingNum(cursor);
                    if (groups.isEmpty()) {
                        state.eof = true;
                        state.showMoreButton = false;
                        activity.reloadData();
                        // This return still runs the finally block, so the in-flight flag is also
                        // cleared when the page is empty.
                        return;
                    }
                    // "Y" when fewer than a full page was returned
                    String isLast = groups.size() < 50 ? "Y" : "N";
                    // The last group's sortingNum is passed on to TabInterestTask. For example, 50
                    // groups whose last has sortingNum 1200 give isLast "N" and 1200, while 30
                    // groups give isLast "Y".
                    long lastSortingNum = ((MoimGroup) groups.get(groups.size() - 1)).sortingNum;
                    ArrayList<String> groupIds = new ArrayList<>();
                    int size = groups.size();
                    for (int index = 0; index < size; index++) {
                        groupIds.add(((MoimGroup) groups.get(index)).groupId);
                    }
                    UserInfo userInfo = UserInfo.getInstance();
                    JSONObject params = ApiRequest.createParams();
                    JSONArray groupIdArray = new JSONArray();
                    for (String groupId : groupIds) {
                        groupIdArray.put(groupId);
                    }
                    params.put("gids", groupIdArray);
                    params.put("typ", 2);
                    params.put("utyp", 2);
                    ArrayList rawResults = new ArrayList<>();
                    ArrayList expiredGroups = new ArrayList<>();
                    ApiRequest request = ApiRequest.create("group_infos/get_subscription_expired_groups",
                            params, activity, new TaggedHelper(rawResults, 21, expiredGroups));
                    request.silent = true;
                    ApiResponse response = ApiClient.execute(request);
                    // A cancelled request ends paging the same way an empty page does: eof is set
                    // and the more button is hidden.
                    if (response.cancelled) {
                        state.eof = true;
                        state.showMoreButton = false;
                        activity.reloadData();
                        return;
                    }
                    if (response.resultCode == 100) {
                        rawResults.size();
                        expiredGroups.size();
                        Context context = AppContext.context;
                        // expiredGroups is filtered by recommendType and then combined with the
                        // user's home, neighbor and working locations to build the list to
                        // display.
                        ArrayList recommended = PurchaseHelper.buildRecommendedList(
                                activity.filterRecommendedGroups(recommendType, expiredGroups),
                                userInfo.location, userInfo.getNeighborIds(), userInfo.ngLocation3Id,
                                userInfo.neighborId, userInfo.workingLocation4Id, userInfo.workingNeighborId);
                        // The results are applied on the UI thread. Paging state is then left to
                        // TabInterestTask, apart from the flag reset in finally.
                        activity.runOnUiThread(new TabInterestTask(activity,
                                recommendType, recommended, lastSortingNum, isLast, 0));
                        return;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                } finally {
                    // This runs on every exit from the try, including the returns above, so a
                    // finished or failed load never blocks later loads.
                    state.runningRequestToServer = false;
                }
                // Reached only after an exception or a result code other than 100. Paging then
                // stops as if the end had been reached.
                state.eof = true;
                state.showMoreButton = false;
                activity.reloadData();
                break;
            }
            default: {
                FCTabInterestActivity activity = this.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                activity.loadRecentActiveGroups();
                break;
            }
        }
    }
}
