/*
 * Runs one deferred action, chosen from seventeen numbered cases and a default by type; each case
 * casts target and data to the classes it expects and updates that screen. Several types hand
 * loaded data to an activity and reload its view. Types 2 to 5 refresh an interest tab, advance
 * the paging state and queue a follow-up task. Others handle joining a group, matching an article
 * to a saved link, or replaying a search entry. The default resumes a coroutine continuation with
 * a failure.
 */
package app.handlers;

import android.app.ProgressDialog;

import app.base.BaseActivity;
import app.model.Article3;
import app.model.GroupEvent;
import app.model.ItemList;
import app.model.LegacyPurchaseReceipt;
import app.model.MoimGroup;
import app.model.SavedLink;
import app.model.SearchHistory;
import app.model.UserInfo;
import app.state.InterestPagingState;
import app.ui.LoadingDialog;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCServiceCenterActivity;
import com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;
import com.dralevel.somoim.ui.FCTripArticleActivity;
import com.dralevel.somoim.ui.FCTripListActivity;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import drarirex.MoimFragmentOwner;
import drarirex.InterestAdapter;
import android.app.Activity;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the branch in run; the two-argument constructor fixes it at 17, which falls into the
     * default branch.
     */
    public final int type;
    /**
     * Its class depends on type, and run casts it per branch, so a mismatched object fails only
     * when run executes.
     */
    public final Object target;
    public final Object data;

    // Resumes the given continuation with the exception as failure.
    public TaskRunnable(Continuation data, Exception target){
        this.type = 17;
        this.data = data;
        this.target = target;
    }

    /**
     * Nothing here checks that target and data fit the type; a mismatch shows up as
     * ClassCastException inside run.
     */
    public TaskRunnable(Object target, int type, Object data){
        this.type = type;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void run(){

        int type = this.type;

        switch(type){
        case 0:

            // A null title leaves the service center screen unchanged.
            final String data = (String)this.data;
            if(data != null) {
                final FCServiceCenterActivity target = (FCServiceCenterActivity)this.target;
                target.serviceTitle = data;
                target.reloadData();
            }

            return;
        case 1:

            final FCStoreTodayEventArticleActivity target1 = (FCStoreTodayEventArticleActivity)this.target;
            // RESULT_OK is set first; then task 4 runs with a non-cancelable progress dialog, the
            // activity's type and article, and the receipt from data.
            target1.setResult(Activity.RESULT_OK);
            final ProgressDialog mProgressDialog = LoadingDialog.create(target1, true);
            mProgressDialog.setCancelable(false);
            target1.executeWithDialog(mProgressDialog, 4, target1.type, target1.article, (LegacyPurchaseReceipt)this.data);

            return;
        case 2:

            // Types 2 and 3 reach the same interest activity through different adapters. Both
            // refresh the header, advance the paging state in data, and queue InterestTabTask on
            // the UI thread with type 1 or 4.
            final FCTabInterestActivity activity = ((InterestAdapter)this.target).activity;
            activity.refreshHeader();
            ((InterestPagingState)this.data).nextPage();
            activity.runOnUiThread(new InterestTabTask(activity, 1,1));

            return;
        case 3:

            final FCTabInterestActivity activity2 = (FCTabInterestActivity)((TabInterestAdapter)this.target).mHost;
            activity2.refreshHeader();
            ((InterestPagingState)this.data).nextPage();
            activity2.runOnUiThread(new InterestTabTask(activity2, 4,1));

            return;
        case 4:

            // Types 4 and 5 do the same for a fragment host: hide the spinner, advance the page,
            // then post GroupLoadRunnable2 with type 0 or 3.
            final TabInterestFragment fragment = ((MoimFragmentOwner)this.target).host;
            fragment.hideSpinner();
            ((InterestPagingState)this.data).nextPage();
            fragment.runOnUi(new GroupLoadRunnable2(fragment, 0, 1));

            return;
        case 5:

            final TabInterestFragment hostFragment = (TabInterestFragment)((TabInterestAdapter)this.target).mHost;
            hostFragment.hideSpinner();
            ((InterestPagingState)this.data).nextPage();
            hostFragment.runOnUi(new GroupLoadRunnable2(hostFragment, 3, 1));

            return;
        case 6:

            final BaseActivity target2 = (FCTabNeighborActivity)this.target;
            PurchaseHelper.showToastOnUi(0, target2, "동행모임에 가입되었습니다.");
            final MoimGroup group = (MoimGroup)this.data;
            // extraCount is handed to the event screen and then reset to 0, so each count is
            // passed on once.
            target2.launch(FCEventActivity.createIntent(target2, group, group.extraCount));
            group.extraCount = 0;

            return;
        case 7:

            final NeighborTabListener adapter = (NeighborTabListener)this.target;
            final FCTabNeighborActivity neighborActivity = adapter.activity;
            final SavedLink link = (SavedLink)this.data;
            try
            {

                // Linear search for the first article whose full id equals the link tag. With ids
                // a, b, c and tag b, the loop stops after index 1 and attaches the link to b. With
                // no match, nothing changes. A null full id throws, and the exception is logged.
                final String savedLinkTag = link.tag;
                final ArrayList articles = neighborActivity.articles;
                final int size = articles.size();
                int index = 0;

                Article3 foundArticle;
                while (true) {
                    if (index >= size) {
                        foundArticle = null;
                        break;
                    }
                    foundArticle = (Article3)articles.get(index);
                    index++;
                    if(foundArticle.getFullId().equals(savedLinkTag)) {
                        break;
                    }
                }
                if(foundArticle != null) {

                    foundArticle.extra = link;
                    neighborActivity.reloadData();
                }
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        case 8:

            FCTabNeighborActivity.startTeiLoad((FCTabNeighborActivity)this.target, (GroupEvent)this.data);

            return;
        // The suggestion list is replaced outright, not merged, before the reload.
        case 9:

            ((FCTabSearchActivity)this.target).suggestions = (ArrayList)this.data;
            ((FCTabSearchActivity)this.target).reloadData();

            return;
        case 10:

            final SearchHistory history1 = (SearchHistory)this.data;
            final FCTabSearchActivity target4 = (FCTabSearchActivity)this.target;
            try {

                final String word = history1.searchWord;
                // A blank word does nothing. Otherwise the word fills the search box with the
                // cursor at its end, and the entry becomes the selected city and a recent
                // location. Paging restarts at page 1 with loadingFlag set, results are reset and
                // reloaded, and worker task 1 is started last.
                if(TextHelper.isBlank(word)==false) {

                    target4.searchEdit.setText(word);
                    target4.searchEdit.setSelection(word.length());
                    target4.searchWord = word;
                    target4.selectedCity = history1;
                    FCTabSearchActivity.addRecentLocation(target4, history1);
                    target4.page = 1;
                    target4.loadingFlag = true;
                    target4.resetSearch();
                    target4.reloadData();
                    target4.onCleanup();
                    target4.runOnWorker(1);
                }
            }
            catch(Exception e) {SomoimHelper.logException(e);}

            return;
        case 11:

            final FCTripArticleActivity target5 = (FCTripArticleActivity)this.target;
            // The user id is added only when the list exists and lacks it, so repeated runs never
            // add duplicates.
            if(target5.attendees != null && target5.attendees.contains(UserInfo.getInstance().fcid)==false) {
                target5.attendees.add(UserInfo.getInstance().fcid);
            }
            target5.reloadData();
            target5.refreshView();
            PurchaseHelper.showToastOnUi(0, target5, "동행모임에 가입되었습니다.");
            target5.launch(FCEventActivity.createIntent(target5, (MoimGroup)this.data, 201));

            return;
        case 12:

            final FCTripListActivity target6 = (FCTripListActivity)this.target;
            // The trip list is replaced as a whole by the loaded one.
            target6.tripList = (ItemList)this.data;
            target6.reloadData();

            return;
        case 13:

            final FCTabHomeActivity target7 = (FCTabHomeActivity)this.target;
            target7.articleList = (ItemList)this.data;
            target7.reloadData();

            return;
        case 14:

            final FCTabHomeActivity target8 = (FCTabHomeActivity)this.target;
            // articleList must already be non-null, since new entries are appended rather than replacing
            // the list.
            target8.articleList.addAll((ArrayList)this.data);
            target8.reloadData();

            return;
        case 15:

            final FCTabTodayActivity target9 = (FCTabTodayActivity)this.target;
            // itemList is appended to, not replaced, and this branch has no catch, so a null list
            // throws out of run.
            target9.itemList.addAll((ArrayList<GroupEvent>) this.data);
            target9.reloadData();

            return;
        case 16:

            FCTabTodayActivity.showEventPopup2((FCTabTodayActivity)this.target, (GroupEvent)this.data);

            return;
        // Any type not listed above, not only 17, lands here, so such a runnable must carry a
        // Continuation in data and an Exception in target.
        default:

            ((Continuation)this.data).resumeWith(ResultKt.createFailure((Exception)this.target));
            return;
        }
    }
}
