/*
 * Routes clicks on the search tab to actions on the search activity, picked by caseIndex.
 * Recent-word taps, autocomplete taps and the search button each log analytics, wrap the term in a
 * SearchHistory and post a TaskRunnable with code 10 to the UI thread, so all three searches run
 * through one task. Other cases remove a recent word from both the database and the list, open a
 * category, toggle a kept group, clear the search state or run cleanup. Several cases read the
 * clicked item's position or object from the view's tag, while autocomplete reads it from the view
 * id.
 */
package app.handlers;

import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

import app.db.SearchWordTempDb;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import app.model.SearchHistory;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class SearchClickListener2 implements View.OnClickListener {

	public final FCTabSearchActivity activity;
	public final int caseIndex;

	public SearchClickListener2(FCTabSearchActivity activity, int caseIndex) {
		this.caseIndex = caseIndex;
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (caseIndex) {
		case 0:
			// A tag that is null or not an Integer, or a position outside the list, throws here;
			// the exception is logged and the click is ignored.
			try {
			//onClickRecentItem
            activity.searchSource = "clickRecentWord";

            // Each search path logs the shared allClickSearchInSearchUI event plus one that names
            // its own source.
            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickRecentWordInSearchUI"));

            int pos = (int) v.getTag();
            // The tag holds the row's position in recentLocations, so it must match the list the
            // rows were built from.
            final SearchHistory sh = (SearchHistory) activity.recentLocations.get(pos);

            // Task code 10 receives the chosen SearchHistory and runs the search on the UI thread.
            activity.runOnUiThread(new TaskRunnable(activity, 10, sh));
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		case 1:
			try {
				//onClickRemoveRecentItem
                int clickIndex1 = (int) v.getTag();
                // The entry is read before it is removed, so the database row can be deleted using
                // the same object.
                SearchHistory recentHistory = (SearchHistory) activity.recentLocations.get(clickIndex1);
                SearchWordTempDb.deleteWord(recentHistory);
                
                // clickIndex1 is a primitive int, so this removes by position rather than by
                // value. The data is reloaded afterwards.
                activity.recentLocations.remove(clickIndex1);
                activity.reloadData();
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		case 2:
			try {
				//onclickAutoItem2
                activity.searchSource = "clickAutoInterest2";

                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickAutoInterest2InSearchUI"));

                // Autocomplete rows carry their index in the view id instead of the tag.
                int index1 = v.getId();
                Interest2 it2 = (Interest2) activity.suggestions.get(index1);
                // The search term is the interest's name, and the Interest2 object itself travels
                // with it in the history entry.
                SearchHistory sh2 = new SearchHistory(it2.name, it2);
                
                activity.runOnUiThread(new TaskRunnable(activity, 10, sh2));
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		case 3:
			try {
				//onClickCategoryBtn
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInSearchUI"));

                int pos1 = (int) v.getTag();
                // The tagged position selects the category, and its id is passed to the category
                // screen together with the value 16.
                Interest interest = (Interest) activity.categories.get(pos1);
                Intent intent = FCFindGroupInCategoryActivity.createIntent(activity, interest.id, 16, null);
                activity.launch(intent);
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		case 4:
			try {
				//onClickKeepBtn
                MoimGroup g = (MoimGroup) v.getTag();
                
                // The tag carries the whole MoimGroup. A group already among the favourites takes
                // the un-keep path; any other group is kept with source value 16 and logs two
                // events.
                boolean isBlocked = SomoimUtil.isFavoriteGroup(g.groupId);
                if ( isBlocked == true ) {
                    PurchaseHelper.showActivityMessage(activity, g.groupId);
                    
                    activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                } else {
                    PurchaseHelper.submitGroupAction(activity, g, 16);
                    
                    activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                    activity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(16, g));
                }
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
			
		case 5: // clearSearchWord
			boolean pendingReset = FCTabSearchActivity.pendingReset;

			try {
				// The field, the word, the page and the fab are reset before the inner try, so a
				// failure in the inner block still leaves an empty search box on page 1.
				activity.searchEdit.setText("");
                activity.searchWord = "";
                
                //reset pageParameters
                activity.page = 1;
                activity.setFabVisible(false);
                
                // The inner try logs its own failures, so the outer catch only sees errors from
                // the resets above it.
                try {
                    activity.resetSearch();
                    activity.dataModel.showMoreButton = false;
                    activity.loadingFlag = false;
                    activity.selectedCity = null;
                    
                    // Suggestions may be null, so they are cleared only when present.
                    if (activity.suggestions != null) {
                        activity.suggestions.clear();
                    }
                    
                    // This runs after the page, city and suggestions have been reset.
                    activity.reloadData();
                    activity.refreshListWhenReady();
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
			}
			catch (Exception e) {
				SomoimHelper.logException(e);
			}
			return;
		case 6:
			activity.onCleanup();
			return;
			
		default: // onClickSearchBtn
            activity.searchSource = "clickSearchBtn";

            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickSearchBtnInSearchUI"));

            // The typed word is trimmed, and unlike autocomplete picks the history entry carries
            // no interest. This path has no try/catch, so exceptions propagate to the caller of
            // onClick.
            String inputWord = ViewHelper.getTrimmedText(activity.searchEdit);
            SearchHistory sh5 = new SearchHistory(inputWord, null);
            
            activity.runOnUiThread(new TaskRunnable(activity, 10, sh5));
		}
	}

}
