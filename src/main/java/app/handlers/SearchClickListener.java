/*
 * Handles taps on the group search screen, choosing one of eight behaviours by the action code
 * given at construction. Taps that start a search (recent word, suggestion, search button) each
 * set searchLabel and log two analytics events. They then post ListUpdateTask5 with code 29 and a
 * SearchHistory to the UI thread, so the search itself runs there. Other taps delete a recent
 * word, open a category, toggle a kept group, clear the search or clean up the activity. Row
 * positions come from the view's tag or id and index the activity's own lists.
 */
package app.handlers;

import android.view.View;

import app.db.SearchWordTempDb;
import app.model.Interest;
import app.model.Interest2;
import app.model.MoimGroup;
import app.model.SearchHistory;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;

import java.util.ArrayList;
import app.util.SomoimUtil;

/**
 * action selects the branch in onClick: 0 recent word, 1 delete recent word, 2 suggestion, 3
 * interest category, 4 keep toggle, 5 clear, 6 cleanup, and any other value the search button.
 */
public final class SearchClickListener implements View.OnClickListener {
    public final FCSearchMoimActivity activity;
    public final int action;

    public SearchClickListener(FCSearchMoimActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        final FCSearchMoimActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;

                try {
                    // searchLabel names the entry point and differs per search branch: recent word
                    // here, auto interest and search button below.
                    activity.searchLabel = "clickRecentWord";
                    activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
                    activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickRecentWordInSearchUI"));
                    int position = (Integer) v.getTag();

                    // The tag holds the row position in recentCities, and the stored SearchHistory
                    // is reused as is.
                    SearchHistory item = (SearchHistory) activity.recentCities.get(position);

                    activity.runOnUiThread(new ListUpdateTask5(activity, 29, item));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 1:
                activity = this.activity;

                try {
                    int pos = (Integer) v.getTag();

                    // The word is deleted from the database before it leaves the list, since
                    // get(pos) needs it still there; pos is an int, so remove treats it as an
                    // index, not as an object to look up.
                    SearchWordTempDb.deleteWord((SearchHistory) activity.recentCities.get(pos));
                    activity.recentCities.remove(pos);
                    activity.reloadData();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 2:
                activity = this.activity;

                try {
                    activity.searchLabel = "clickAutoInterest2";
                    activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
                    activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickAutoInterest2InSearchUI"));
                    int id = v.getId();

                    // The view id indexes suggestions, and the chosen Interest2 is wrapped with
                    // its own name as the search text.
                    Interest2 city = (Interest2) activity.suggestions.get(id);
                    SearchHistory record = new SearchHistory(city.name, city);

                    activity.runOnUiThread(new ListUpdateTask5(activity, 29, record));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 3:
                activity = this.activity;

                try {
                    activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInSearchUI"));
                    int pos = (Integer) v.getTag();

                    // The tag indexes interestList, and that interest's id opens the category
                    // screen with code 16.
                    activity.launch(FCFindGroupInCategoryActivity.createIntent(activity, ((Interest) activity.interestList.get(pos)).id, 16, null));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 4:
                activity = this.activity;

                try {
                    MoimGroup linked_group = (MoimGroup) v.getTag();
                    // Keeping is a toggle: a group already in favourites goes through
                    // showActivityMessage and logs unKeepGroup; any other group is submitted with
                    // code 16 and logs both keepGroup events.
                    if (SomoimUtil.isFavoriteGroup(linked_group.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, linked_group.groupId);
                        activity.mFirebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(activity, linked_group, 16);
                        activity.mFirebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        activity.mFirebaseAnalytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(16, linked_group));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 5:
                activity = this.activity;
                boolean finishOnResume = FCSearchMoimActivity.finishOnResume;

                try {
                    // The field is emptied, searchWord set to the empty string (and to null
                    // further down), and pageNumber set back to 1 before the search state is
                    // reset.
                    activity.searchEdit.setText("");

                    activity.searchWord = "";
                    activity.pageNumber = 1;
                    activity.setFabVisible(false);
                    try {
                        activity.resetSearch();

                        // Paging and the search word are cleared so nothing loads more results
                        // and no result section shows before the refresh.
                        activity.dataModel.hasMore = false;
                        activity.searchWord = null;

                        activity.selectedCity = null;

                        // suggestions may be null; it is only cleared, so the list object the
                        // activity holds stays the same.
                        ArrayList arrayList = activity.suggestions;
                        if (arrayList != null) {
                            arrayList.clear();
                        }

                        // The reload comes only after every field above is cleared, so it sees the
                        // empty search state; refreshListWhenReady follows it.
                        activity.reloadData();
                        activity.refreshListWhenReady();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 6:
                this.activity.onCleanup();
                break;

            default:
                activity = this.activity;

                activity.searchLabel = "clickSearchBtn";
                activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
                activity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickSearchBtnInSearchUI"));
                // The trimmed field text becomes the search with no Interest2 attached, unlike the
                // suggestion branch.
                String text = ViewHelper.getTrimmedText(activity.searchEdit);

                SearchHistory item = new SearchHistory(text, null);

                activity.runOnUiThread(new ListUpdateTask5(activity, 29, item));
                break;
        }
    }
}
