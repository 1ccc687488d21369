/*
 * Performs one job on a DrariRexFragment, chosen by taskId. The jobs are resetting the list to its
 * top, showing or releasing the banner and native ads, rebuilding data and posting UI refresh
 * tasks, syncing, refreshing the footer adapter, and fetching the user's upcoming attended events
 * over the network. Most ids call a single fragment method. Ids 0, 2, 6 and 7 contain their own
 * logic and check for null or failure first.
 */
package app.handlers;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

import app.base.ScrollStateAdapter;
import app.base.SectionListAdapter;
import app.model.Interest;
import app.paging.PageState;
import app.state.InterestPagingState;
import app.ui.JsonListParser;
import app.net.ApiClient;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.SomoimHelper;

/**
 * Runs work on a DrariRexFragment selected by taskId. Ids 5 and 8 both call startSync. Any id above
 * 9 shows the native ad.
 */
public final class ScreenTaskRunnable implements Runnable {

    public final DrariRexFragment target;
    public final int taskId;

    public ScreenTaskRunnable(DrariRexFragment fragment, int taskId) {
        this.taskId = taskId;
        this.target = fragment;
    }

    @Override
    public final void run() {
        switch (taskId) {
            case 0: {
                DrariRexFragment fragment = target;
                // Either the RecyclerView or the adapter may be missing. Each part runs only when
                // its object exists, and currentPage is reset to 0 so paging starts over.
                RecyclerView recyclerView = fragment.recyclerView5;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }

                ScrollStateAdapter adapter = fragment.listAdapter;
                if (adapter != null) {
                    PageState pageState = adapter.pageState;
                    if (pageState != null) {
                        pageState.currentPage = 0;
                    }
                }
                return;
            }
            case 1: {
                target.showBanner();
                return;
            }
            case 2: {
                DrariRexFragment fragment = target;
                try {
                    // Data is rebuilt from the local database first. Then two UI tasks are posted, 3 before 2, and then
                    // one refresh for each category.
                    fragment.reloadAll();
                    fragment.runOnUi(new ArticleRefreshTask(fragment, 3));
                    fragment.runOnUi(new ArticleRefreshTask(fragment, 2));

                    // refresh the list of every loaded category
                    Iterator iterator = fragment.shuffledCategories.iterator();
                    InterestPagingState pagingState;

                    while (iterator.hasNext()) {
                        Interest interest = (Interest) iterator.next();
                        // getLoadState returns null for categories with no load state, and those
                        // categories get no refresh task.
                        pagingState = fragment.getLoadState(interest.id);
                        if (pagingState != null) {
                            fragment.runOnUi(new TabRefreshTask(pagingState, 9));
                        }
                    }

                    // A category that appears in both shuffledCategories and otherCategories gets
                    // two refresh tasks.
                    iterator = fragment.otherCategories.iterator();

                    while (iterator.hasNext()) {
                        Interest interest = (Interest) iterator.next();
                        pagingState = fragment.getLoadState(interest.id);
                        if (pagingState != null) {
                            fragment.runOnUi(new TabRefreshTask(pagingState, 9));
                        }
                    }
                } catch (Exception e) {
                    // An exception is only logged, and any categories after the failing one are
                    // not refreshed.
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 3: {
                target.syncGroupsAndRefresh();
                return;
            }
            case 4: {
                target.releaseBannerView();
                return;
            }
            case 5: {
                target.startSync();
                return;
            }
            case 6: {
                DrariRexFragment fragment = target;
                SectionListAdapter adapter = fragment.footerHolder;
                // footerHolder may be null, in which case nothing is refreshed.
                if (adapter != null) {
                    adapter.refresh();
                }
                return;
            }
            case 7: {
                DrariRexFragment fragment = target;
                try {
                    JSONObject params = ApiRequest.buildDeviceParams();
                    ArrayList list = new ArrayList();
                    // The parser with id 12 fills list, and list becomes fragment.events only on
                    // success.
                    JsonListParser parser = new JsonListParser(12, list);
                    FragmentActivity activity = fragment.getActivity();
                    ApiRequest request = ApiRequest.createWithCallback(
                            "group_events/get_my_upcoming_attended_events",
                            params,
                            activity,
                            parser
                    );

                    // Marks the request as retryable and as needing authentication before it is
                    // performed.
                    request.retryable = true;
                    request.authRequired = true;

                    ApiResponse response = ApiClient.performRequest(request);

                    // On an error, only the loadingAds flag is cleared, and events is left
                    // unchanged.
                    if (response.hasError) {
                        fragment.loadingAds = false;
                        return;
                    }

                    // Only result code 100 stores the events, sets startedFlag and calls
                    // startLoad. Any other code, or an exception, falls through and only clears
                    // loadingAds.
                    if (response.resultCode == 100) {
                        fragment.events = list;
                        fragment.startedFlag = true;
                        fragment.startLoad();
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                fragment.loadingAds = false;
                return;
            }
            case 8: {
                target.startSync();
                return;
            }
            case 9: {
                target.releaseNativeAd();
                return;
            }
            default: {
                target.showNativeAd();
            }
        }
    }
}
