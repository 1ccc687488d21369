/*
 * Handles taps on the lesson and group views of FCDrariRexActivity, with kind picking the branch.
 * Kinds 0 and 1 open a single lesson article by using the tapped view's id as an index into a
 * lesson list. On tab page 1 with enough sponsored lessons, they open the lesson list instead.
 * Kind 2 flips the activity's loading flag and reloads. Any other kind toggles whether the group
 * in the view tag is kept. Exceptions are logged and the tap is dropped.
 */
package app.handlers;

import android.content.Context;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import app.model.Lesson;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.core.AppContext;

import java.util.ArrayList;
import java.util.Objects;
import app.util.SomoimUtil;

public final class MoimClickListener implements View.OnClickListener {
    public final int kind;
    public final FCDrariRexActivity activity;

    public MoimClickListener(FCDrariRexActivity fCDrariRexActivity, int i10) {
        this.kind = i10;
        this.activity = fCDrariRexActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FCDrariRexActivity fCDrariRexActivity = this.activity;
                try {
                    int i10 = fCDrariRexActivity.moimTabPage;
                    // On page 1, kind 0 opens the lesson list whenever sponsoredLessonList has at
                    // least one entry. Otherwise it falls through to myLessonList.
                    if (i10 == 1) {
                        ArrayList arrayList = fCDrariRexActivity.sponsoredLessonList;
                        if (arrayList != null && arrayList.size() > 0) {
                            FCDrariRexActivity.openLessonList(fCDrariRexActivity);
                            return;
                        }
                    }
                    // The view id, not its tag, is the list index. An id outside the list throws
                    // and is only logged.
                    Lesson lesson = (Lesson) fCDrariRexActivity.myLessonList.get(view.getId());
                    fCDrariRexActivity.launch(FCLessonArticleActivity.createIntent(fCDrariRexActivity, lesson.toArticle(), 205));
                    return;
                } catch (Exception e10) {
                    SomoimHelper.logException(e10);
                    return;
                }
            case 1:
                FCDrariRexActivity fCDrariRexActivity3 = this.activity;
                try {
                    int i11 = fCDrariRexActivity3.moimTabPage;
                    if (i11 == 1) {
                        ArrayList arrayList2 = fCDrariRexActivity3.sponsoredLessonList;
                        // Kind 1 needs at least two sponsored lessons to open the list. With
                        // exactly one on page 1 it falls through and opens that lesson by view id,
                        // so id 0 gives element 0.
                        if (arrayList2 != null && arrayList2.size() > 1) {
                            FCDrariRexActivity.openLessonList(fCDrariRexActivity3);
                            return;
                        }
                    }
                    Lesson lesson2 = (Lesson) fCDrariRexActivity3.sponsoredLessonList.get(view.getId());
                    fCDrariRexActivity3.launch(FCLessonArticleActivity.createIntent(fCDrariRexActivity3, lesson2.toArticle(), 205));
                    return;
                } catch (Exception e11) {
                    SomoimHelper.logException(e11);
                    return;
                }
            case 2:
                try {
                    FCDrariRexActivity fCDrariRexActivity5 = this.activity;
                    // XOR with true flips the flag on every tap. The flip happens before
                    // reloadData so the reload sees the new value.
                    fCDrariRexActivity5.isLoadingFlag ^= true;
                    fCDrariRexActivity5.reloadData();
                    return;
                } catch (Exception e12) {
                    SomoimHelper.logException(e12);
                    return;
                }
            default:
                FCDrariRexActivity fCDrariRexActivity6 = this.activity;
                try {
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // Falls back to 54 when the view carries no origin tag. This value reaches
                    // submitGroupAction and the fc_keepGroup bundle.
                    int intValue = view.getTag(R.id.tag_from_type) != null ? ((Integer) view.getTag(R.id.tag_from_type)).intValue() : 54;
                    Objects.toString(moimGroup);
                    Context context = AppContext.appContext;
                    if (SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(fCDrariRexActivity6, moimGroup.groupId);
                        fCDrariRexActivity6.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    }
                    PurchaseHelper.submitGroupAction(fCDrariRexActivity6, moimGroup, intValue);
                    fCDrariRexActivity6.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                    fCDrariRexActivity6.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(intValue, moimGroup));
                    return;
                } catch (Exception e13) {
                    SomoimHelper.logException(e13);
                    return;
                }
        }
    }
}
