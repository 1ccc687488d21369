/*
 * Handles the keyboard action key for text fields on several screens, choosing behavior by a type
 * fixed at construction. The target object must be of the class that type expects. Types 0 and 1
 * react only to action id 6 and call cancel on a TextInputDialog. The other types react to action
 * id 0 or 3 and post a Runnable to their activity's UI thread, usually carrying the field's
 * trimmed text. Returning true consumes the action, while false lets the view apply its default
 * handling.
 */
package app.ui;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

import app.handlers.ListUpdateTask5;
import app.handlers.MemberSearchTask;
import app.handlers.TaskRunnable;
import app.handlers.UiTaskRunnable;
import app.model.SearchHistory;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCNaverSearchWebActivity;
import com.dralevel.somoim.ui.FCSearchLocation4Activity;
import com.dralevel.somoim.ui.FCSearchMoimActivity;
import com.dralevel.somoim.ui.FCTabSearchActivity;

public final class EditorActionHandler implements android.widget.TextView.OnEditorActionListener {
    /**
     * Any value outside 0 to 7 uses the default branch, which expects an FCTabSearchActivity
     * target.
     */
    public final int type;
    /**
     * Each branch casts this to a different class, so a type and target that do not match raise
     * ClassCastException.
     */
    public final Object target;

    public EditorActionHandler(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        switch (this.type) {
            case 0:
                // Action id 6 is EditorInfo.IME_ACTION_DONE. Every other action returns false,
                // leaving the field's default behavior in place.
                if (i != 6) {
                    return false;
                }
                try {
                    ((TextInputDialog) this.target).cancel();
                    return true;
                } catch (Exception e) {
                    // A failure in cancel is logged, and returning false leaves the action
                    // unconsumed.
                    SomoimHelper.logException(e);
                    return false;
                }
            case 1:
                if (i != 6) {
                    return false;
                }
                try {
                    ((TextInputDialog) this.target).cancel();
                    return true;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return false;
                }
            case 2:
                // Action id 0 is EditorInfo.IME_NULL, delivered for the Enter key, and 3 is
                // IME_ACTION_SEARCH. Only these two run the branch.
                if (i != 0 && i != 3) {
                    return false;
                }
                FCEventMemberActivity fCEventMemberActivity = (FCEventMemberActivity) this.target;
                int i2 = FCEventMemberActivity.DEFAULT_CODE;
                // runOnUiThread runs the task at once when the caller is already on the UI thread
                // and queues it otherwise.
                fCEventMemberActivity.runOnUiThread(new MemberSearchTask(fCEventMemberActivity, 0));
                return true;
            case 3:
                // The target is cast before the action id is checked, so a wrong target type
                // throws even for actions that would be ignored.
                FCFindEventInCategoryActivity fCFindEventInCategoryActivity = (FCFindEventInCategoryActivity) this.target;
                if (i != 0 && i != 3) {
                    return false;
                }
                // The task receives the text as it stood when the key was pressed, so later edits
                // to the field do not change it.
                String trimmedText = ViewHelper.getTrimmedText(fCFindEventInCategoryActivity.searchEdit);
                fCFindEventInCategoryActivity.runOnUiThread(new ListUpdateTask5(fCFindEventInCategoryActivity, 11, trimmedText));
                return true;
            case 4:
                FCFindGroupInCategoryActivity fCFindGroupInCategoryActivity = (FCFindGroupInCategoryActivity) this.target;
                if (i != 0 && i != 3) {
                    return false;
                }
                String trimmedText2 = ViewHelper.getTrimmedText(fCFindGroupInCategoryActivity.searchEdit);
                // Same flow as case 3, differing only in the activity class and the code passed to
                // ListUpdateTask5, 12 here versus 11.
                fCFindGroupInCategoryActivity.runOnUiThread(new ListUpdateTask5(fCFindGroupInCategoryActivity, 12, trimmedText2));
                return true;
            case 5:
                if (i != 0 && i != 3) {
                    return false;
                }
                Activity activity = (FCNaverSearchWebActivity) this.target;
                int i3 = FCNaverSearchWebActivity.INITIAL_STATE;
                // No text is passed here: UiTaskRunnable gets only code 17 and the activity, and
                // case 6 does the same with code 21.
                activity.runOnUiThread(new UiTaskRunnable(17, activity));
                return true;
            case 6:
                if (i != 0 && i != 3) {
                    return false;
                }
                Activity activity2 = (FCSearchLocation4Activity) this.target;
                int i4 = FCSearchLocation4Activity.NONE;
                activity2.runOnUiThread(new UiTaskRunnable(21, activity2));
                return true;
            case 7:
                FCSearchMoimActivity fCSearchMoimActivity = (FCSearchMoimActivity) this.target;
                if (i != 0 && i != 3) {
                    return false;
                }
                try {
                    // The label is set before the task is posted, so it is already in place when
                    // the task runs.
                    fCSearchMoimActivity.searchLabel = "clickSearchBtnKeyboard";
                    // Two events go out under the same event name, each with a single fc_test
                    // parameter. One is logged for every search click and one for keyboard
                    // searches.
                    fCSearchMoimActivity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
                    fCSearchMoimActivity.mFirebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickSearchBtnKeyboardInSearchUI"));
                    String trimmedText3 = ViewHelper.getTrimmedText(fCSearchMoimActivity.searchEdit);
                    // The text is wrapped in a SearchHistory with a null second field and then
                    // handed to ListUpdateTask5 with code 29.
                    SearchHistory searchHistory = new SearchHistory(trimmedText3, null);
                    fCSearchMoimActivity.runOnUiThread(new ListUpdateTask5(fCSearchMoimActivity, 29, searchHistory));
                    return true;
                } catch (Exception e3) {
                    // A failure anywhere from analytics to posting is logged, and the action is
                    // left unconsumed.
                    SomoimHelper.logException(e3);
                    return false;
                }
            default:
                // Mirrors case 7 for FCTabSearchActivity, using its searchSource and analytics
                // fields and posting a TaskRunnable with code 10.
                FCTabSearchActivity fCTabSearchActivity = (FCTabSearchActivity) this.target;
                if (i != 0 && i != 3) {
                    return false;
                }
                try {
                    fCTabSearchActivity.searchSource = "clickSearchBtnKeyboard";
                    fCTabSearchActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "allClickSearchInSearchUI"));
                    fCTabSearchActivity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("fc_test", "clickSearchBtnKeyboardInSearchUI"));
                    String trimmedText4 = ViewHelper.getTrimmedText(fCTabSearchActivity.searchEdit);
                    SearchHistory searchHistory2 = new SearchHistory(trimmedText4, null);
                    fCTabSearchActivity.runOnUiThread(new TaskRunnable(fCTabSearchActivity, 10, searchHistory2));
                    return true;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return false;
                }
        }
    }
}
