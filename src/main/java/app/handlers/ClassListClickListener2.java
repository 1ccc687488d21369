/*
 * Handles clicks on the class list screen, with the mode fixed at construction choosing the
 * action: toggle the expanded state and refresh the more button, toggle a category filter, or open
 * a lesson article from one of two lists. Category chips carry their list index in the view tag,
 * while article rows carry it in the view id. Every path except the toggle catches and logs its
 * exceptions, so a bad index or cast ends the click quietly.
 */
package app.handlers;

import android.view.View;

import app.model.Article3;
import app.model.Interest;
import app.model.Lesson;
import app.state.PagingState;
import app.util.ActionRunnable;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;

import java.util.ArrayList;

public final class ClassListClickListener2 implements View.OnClickListener {
    public final FCClassListActivity activity;
    public final int mode;
    public ClassListClickListener2(FCClassListActivity a, int m) {
        super();
        mode = m;
        activity = a;
    }
    @Override
    public final void onClick(View v) {
        FCClassListActivity a = activity;
        switch (mode) {
            case 0:
                a.isExpanded = !a.isExpanded;
                a.updateMoreButton();
                break;
            case 1:
                try {
                    a.analytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("fc_test", "clickItrest1BtnInClassListUI"));
                    // The tag is cast and unboxed to int, so a view with no Integer tag throws and
                    // the click ends in the catch block.
                    int index = (int) v.getTag();
                    String clickedId = ((Interest) a.interestList.get(index)).id;
                    // Clicking the category that is already selected clears both the highlight
                    // (index -1) and the selection, and clicking any other category makes it the
                    // only selection.
                    if (TextHelper.safeEquals(a.selectedCategoryId, clickedId)) {
                        FCClassListActivity.highlightCategory(a, -1);
                        a.selectedCategoryId = null;
                    } else {
                        FCClassListActivity.highlightCategory(a, index);
                        a.selectedCategoryId = clickedId;
                    }
                    // Paging state and the loaded lessons are replaced with empty ones before the
                    // action is posted, so nothing from the previous filter carries over.
                    a.dataModel = new PagingState();
                    a.selectedCategories = new ArrayList<>();
                    a.postToApp(new ActionRunnable(6, this));
                } catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
                break;
            case 2:
                try {
                    int position = v.getId();
                    Article3 clicked = (Article3) a.categoryAdapter.get(position);
                    a.launch(FCLessonArticleActivity.createIntent(a, clicked, 204));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            default:
                try {
                    int position = v.getId();
                    // Unlike mode 2, this row is read from selectedCategories as a Lesson and
                    // converted to an article; mode 1 empties that list, so a stale position then
                    // throws and is logged.
                    Article3 clicked = ((Lesson) a.selectedCategories.get(position)).toArticle();
                    a.launch(FCLessonArticleActivity.createIntent(a, clicked, 204));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
        }
    }
}
