/*
 * Handles clicks in the lesson section of DrariRexFragment, with the behavior chosen by mode.
 * Modes 0 and 1 open a lesson article from the fragment's own or sponsored lessons, or open the
 * lesson list when the page is in state 1 and there are enough sponsored lessons. Mode 2 toggles
 * the event section and reloads the adapter. Any other mode keeps or unkeeps the group stored in
 * the view's tag and logs analytics. Every branch catches and logs its exceptions, so a bad index
 * or tag never escapes the click.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCLessonArticleActivity;

import app.core.AppContext;
import app.model.Lesson;
import app.model.MoimGroup;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import java.util.ArrayList;
import java.util.Objects;

public final class LessonClickListener implements View.OnClickListener {

    public final int mode;
    public final DrariRexFragment fragment;

    public LessonClickListener(DrariRexFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                DrariRexFragment fragment = this.fragment;
                try {
                    // In page state 1 with at least one sponsored lesson, the lesson list opens
                    // instead of a single lesson.
                    if (fragment.pageState == 1) {
                        ArrayList lessons = fragment.sponsoredLessons;
                        if (lessons != null && lessons.size() > 0) {
                            DrariRexFragment.openLessonList(fragment);
                            return;
                        }
                    }
                    // The clicked view's id is used as the index into myLessons. An id outside the
                    // list throws, the exception is caught below, and nothing opens.
                    int lessonIndex = view.getId();
                    Lesson lesson = fragment.myLessons.get(lessonIndex);
                    Intent intent = FCLessonArticleActivity.createIntent(fragment.getActivity(),
                            lesson.toArticle(), 205);
                    fragment.launch(intent);
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 1: {
                DrariRexFragment fragment = this.fragment;
                try {
                    if (fragment.pageState == 1) {
                        ArrayList sponsored = fragment.sponsoredLessons;
                        // Here the list screen needs more than one sponsored lesson. With exactly
                        // one, the click falls through and opens it, but only if the view id is 0.
                        if (sponsored != null && sponsored.size() > 1) {
                            DrariRexFragment.openLessonList(fragment);
                            return;
                        }
                    }
                    Lesson sponsoredLesson = fragment.sponsoredLessons.get(view.getId());
                    Intent intent = FCLessonArticleActivity.createIntent(fragment.getActivity(),
                            sponsoredLesson.toArticle(), 205);
                    fragment.launch(intent);
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 2: {
                DrariRexFragment fragment = this.fragment;
                try {
                    boolean currentVisibility = fragment.hasEvents;
                    // Flips hasEvents and rebuilds the list so the change shows immediately. Two
                    // clicks restore the original state.
                    fragment.hasEvents = !currentVisibility;
                    fragment.reloadAdapter();
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            default: {
                DrariRexFragment fragment = this.fragment;
                try {
                    MoimGroup group = (MoimGroup) view.getTag();
                    // The default source code is 54. A tag_from_type tag on the view overrides it,
                    // and that value is sent with the keep action and the fc_keepGroup event.
                    int fromType = 54;
                    if (view.getTag(R.id.tag_from_type) != null) {
                        fromType = (Integer) view.getTag(R.id.tag_from_type);
                    }
                    Objects.toString(group);
                    Context context = AppContext.context;
                    // When isFavoriteGroup is true, showActivityMessage is called and
                    // "/unKeepGroup" is logged. Otherwise submitGroupAction runs and both
                    // "/keepGroup" and fc_keepGroup are logged. A view with no group tag makes
                    // group null, so the groupId access throws and the exception is caught.
                    if (app.util.SomoimUtil.isFavoriteGroup(group.groupId)) {
                        PurchaseHelper.showActivityMessage(fragment.getActivity(), group.groupId);
                        fragment.analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(fragment.getActivity(), group, fromType);
                        fragment.analytics.logEvent("somoim_android",
                                SomoimHelper.buildPageViewBundle("/keepGroup"));
                        fragment.analytics.logEvent("fc_keepGroup",
                                SomoimHelper.buildGroupBaseBundle(fromType, group));
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
        }
    }
}
