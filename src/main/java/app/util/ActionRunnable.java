/*
 * Runs one deferred UI step picked by kind against target, which must have the type that case
 * casts it to. Most cases reload a list screen, reaching the activity in one of three ways: as
 * target itself, as an ActivityListAdapter's activity, or as the activity of the adapter held in
 * an ActionClickListener4's target. The other cases reload a page state, fade in a list, start a
 * profile request, refresh carousel keylines, update the article screen, close the comment
 * emoticon panel, hide the article editor and put saved registration values back into the first
 * registration form.
 */
package app.util;

import android.view.animation.DecelerateInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.MultiTypeDispatcher;
import app.model.LocalArea;
import app.model.LocationDetail;
import app.model.UserInfo;
import app.page.PageState;
import app.profile.ProfileRequester;
import app.sync.support.SystemIdInfoStore;
import app.ui.GroupSearchAdapter;
import app.ui.MultiCallback;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCArticleActivity;
import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCCommentActivity;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;
import com.dralevel.somoim.ui.FCFirstRegistrationActivity;
import com.dralevel.somoim.ui.FCGActiveGroupListActivity;
import com.dralevel.somoim.ui.FCGActiveLessonListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.view.EmoticonPanel;
import com.google.android.material.carousel.CarouselLayoutManager;

import app.handlers.ActionClickListener4;
import app.handlers.ActivityListAdapter;
import app.handlers.ArticleCallbacks;
import app.handlers.ClassListClickListener2;
import app.handlers.CommentActionRunnable2;
import app.handlers.GroupCategoryClickListener;
import app.handlers.UiUpdateTask;

/**
 * kind and target are fixed at construction, so each instance always performs the same step; for
 * the list screens, consecutive kinds such as 13, 14 and 15 reload the same activity reached
 * directly, through an adapter, and through a click listener's adapter.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Named cases run from 0 to 28; any other value falls to default, which casts target to
     * ActionClickListener4, so an unknown kind with another target throws ClassCastException out
     * of run.
     */
    public final int kind;
    public final Object target;
    public ActionRunnable(int kind, Object target){
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                ((PageState) this.target).reload();
                return;
            // Animates the list's alpha from whatever it is now to fully opaque over 300 ms,
            // slowing down toward the end.
            case 1:
                ((RecyclerView) this.target).animate().alpha(1f).setDuration(300).setInterpolator(new DecelerateInterpolator()).start();
                return;
            case 2:
                // The store's pending field must hold a ProfileRequester; the reply goes to
                // MultiCallback kind 16, which is given the same store.
                final SystemIdInfoStore systemIdInfoStore = (SystemIdInfoStore) this.target;
                ((ProfileRequester) systemIdInfoStore.pending).request(new MultiCallback(16, systemIdInfoStore));
                return;
            case 3:
                ((CarouselLayoutManager) this.target).refreshKeylineState();
                return;
            case 4:
                FCArticleActivity fCArticleActivity = ((ArticleCallbacks) this.target).activity;
                // runOnUiThread runs the update at once when already on the main thread and posts
                // it otherwise, so this case can be run from any thread.
                fCArticleActivity.runOnUiThread(new UiUpdateTask(fCArticleActivity, false, 0));
                return;
            case 5:
                FCClassListActivity fCClassListActivity = (FCClassListActivity) this.target;
                fCClassListActivity.loadLessons();
                return;
            case 6:
                // Reaches the same loadLessons as case 5, but through the click listener's
                // activity field.
                FCClassListActivity fCClassListActivity2 = ((ClassListClickListener2) this.target).activity;
                fCClassListActivity2.loadLessons();
                return;
            case 7:
                FCCommentActivity fCCommentActivity = (FCCommentActivity) this.target;
                // Failures while closing the keyboard or the panel are logged and end the case
                // without rethrowing.
                try {
                    PurchaseHelper.runViewTask(fCCommentActivity.inputBar.inputView, fCCommentActivity);
                    EmoticonPanel emoticonPanel = fCCommentActivity.emoticonPanel;
                    // A null panel means there is nothing to hide, so only the view task above
                    // runs.
                    if (emoticonPanel != null) {
                        emoticonPanel.hide();
                        // The follow-up step is posted only after the panel has been hidden.
                        fCCommentActivity.runOnUiThread(new CommentActionRunnable2(fCCommentActivity, 2));
                        return;
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 8:
                // The dispatcher's own target field holds the article editor activity.
                FCCreateArticleActivity fCCreateArticleActivity = (FCCreateArticleActivity) ((MultiTypeDispatcher) this.target).target;
                // hideEditorBars posts its work with runOnUiThread; on the main thread that runs
                // at once, so it finishes before the fade begins.
                fCCreateArticleActivity.hideEditorBars();
                PurchaseHelper.showViewFadeOut(fCCreateArticleActivity.richEditor, fCCreateArticleActivity);
                return;
            case 9:
                FCFeedProfileActivity fCFeedProfileActivity = (FCFeedProfileActivity) this.target;
                fCFeedProfileActivity.runTask(1);
                return;
            case 10:
                // Cases 10 and 11 both reload the top groups, reaching the activity through a
                // click listener or through the search adapter's host.
                FCFindGroupInCategoryActivity fCFindGroupInCategoryActivity = ((GroupCategoryClickListener) this.target).activity;
                fCFindGroupInCategoryActivity.loadTopGroups();
                return;
            case 11:
                FCFindGroupInCategoryActivity fCFindGroupInCategoryActivity2 = (FCFindGroupInCategoryActivity) ((GroupSearchAdapter) this.target).host;
                fCFindGroupInCategoryActivity2.loadTopGroups();
                return;
            case 12:
                FCFirstRegistrationActivity fCFirstRegistrationActivity = (FCFirstRegistrationActivity) this.target;
                int i = FCFirstRegistrationActivity.INITIAL_STATE;
                try {
                    // A step of 0 or less returns before any field is touched, so the form keeps
                    // whatever it already shows.
                    if (UserInfo.getInstance().step <= 0) {
                        return;
                    }
                    if (fCFirstRegistrationActivity.registration.nickname != null) {
                        fCFirstRegistrationActivity.nameInput.setText(fCFirstRegistrationActivity.registration.nickname);
                    }
                    if (fCFirstRegistrationActivity.registration.sex != null) {
                        // Each sex text is marked selected only on an exact match, so sex "F"
                        // gives male false and female true, while any value other than "M" or "F"
                        // leaves both unselected.
                        fCFirstRegistrationActivity.setSexSelected(fCFirstRegistrationActivity.maleText, fCFirstRegistrationActivity.registration.sex.equals("M"));
                        fCFirstRegistrationActivity.setSexSelected(fCFirstRegistrationActivity.femaleText, fCFirstRegistrationActivity.registration.sex.equals("F"));
                    }
                    // A birth of 0 or less counts as unset, so the notice text keeps its current
                    // text and colour.
                    if (fCFirstRegistrationActivity.registration.birth > 0) {
                        fCFirstRegistrationActivity.noticeText.setText(SomoimUtil.formatYymmddDots(fCFirstRegistrationActivity.registration.birth));
                        fCFirstRegistrationActivity.noticeText.setTextColor(ColorPalette.colorText);
                    }
                    // The pin image, area name and text colour change only for a code isValidCode
                    // accepts; otherwise the location row is left as it is.
                    if (LocationDetail.isValidCode(fCFirstRegistrationActivity.registration.location)) {
                        fCFirstRegistrationActivity.locationImage.setImageResource(R.drawable.ic_map_pin);
                        fCFirstRegistrationActivity.locationText.setText(LocalArea.getNameById(fCFirstRegistrationActivity.registration.location));
                        fCFirstRegistrationActivity.locationText.setTextColor(ColorPalette.colorText);
                    }
                    String str = fCFirstRegistrationActivity.registration.image;
                    // Only the exact string "Y" starts worker task 2; null or any other value
                    // skips it.
                    if (str != null && str.equals("Y")) {
                        fCFirstRegistrationActivity.runOnWorker(2);
                    }
                    // Runs after all the restore steps above, so it sees the filled-in fields; it
                    // is not reached when the step check returns early or a step throws.
                    fCFirstRegistrationActivity.updateNextButton();
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 13:
                // Cases 13 to 28 and default repeat one pattern per screen: the plain kind holds
                // the activity, the next holds an ActivityListAdapter, and the one after holds an
                // ActionClickListener4 whose target is that adapter.
                FCGActiveGroupListActivity fCGActiveGroupListActivity = (FCGActiveGroupListActivity) this.target;
                fCGActiveGroupListActivity.loadActiveGroups();
                return;
            case 14:
                FCGActiveGroupListActivity fCGActiveGroupListActivity2 = (FCGActiveGroupListActivity) ((ActivityListAdapter) this.target).activity;
                fCGActiveGroupListActivity2.loadActiveGroups();
                return;
            case 15:
                FCGActiveGroupListActivity fCGActiveGroupListActivity3 = (FCGActiveGroupListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity;
                fCGActiveGroupListActivity3.loadActiveGroups();
                return;
            case 16:
                FCGActiveLessonListActivity fCGActiveLessonListActivity = (FCGActiveLessonListActivity) this.target;
                fCGActiveLessonListActivity.loadActiveLessons();
                return;
            case 17:
                FCGActiveLessonListActivity fCGActiveLessonListActivity2 = (FCGActiveLessonListActivity) ((ActivityListAdapter) this.target).activity;
                fCGActiveLessonListActivity2.loadActiveLessons();
                return;
            case 18:
                FCGActiveLessonListActivity fCGActiveLessonListActivity3 = (FCGActiveLessonListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity;
                fCGActiveLessonListActivity3.loadActiveLessons();
                return;
            case 19:
                // Kinds 19 and 20 cover this screen only through its adapter and click listener;
                // no kind takes its activity directly.
                FCGDiscoveryEventListActivity fCGDiscoveryEventListActivity = (FCGDiscoveryEventListActivity) ((ActivityListAdapter) this.target).activity;
                fCGDiscoveryEventListActivity.loadDiscoveryEvents();
                return;
            case 20:
                FCGDiscoveryEventListActivity fCGDiscoveryEventListActivity2 = (FCGDiscoveryEventListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity;
                fCGDiscoveryEventListActivity2.loadDiscoveryEvents();
                return;
            case 21:
                FCGDiscoveryMoimListActivity fCGDiscoveryMoimListActivity = (FCGDiscoveryMoimListActivity) this.target;
                fCGDiscoveryMoimListActivity.loadGroupList();
                return;
            case 22:
                FCGDiscoveryMoimListActivity fCGDiscoveryMoimListActivity2 = (FCGDiscoveryMoimListActivity) ((ActivityListAdapter) this.target).activity;
                fCGDiscoveryMoimListActivity2.loadGroupList();
                return;
            case 23:
                FCGDiscoveryMoimListActivity fCGDiscoveryMoimListActivity3 = (FCGDiscoveryMoimListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity;
                fCGDiscoveryMoimListActivity3.loadGroupList();
                return;
            case 24:
                FCGKeepedRcmdEventListActivity fCGKeepedRcmdEventListActivity = (FCGKeepedRcmdEventListActivity) this.target;
                fCGKeepedRcmdEventListActivity.loadEvents();
                return;
            case 25:
                FCGKeepedRcmdEventListActivity fCGKeepedRcmdEventListActivity2 = (FCGKeepedRcmdEventListActivity) ((ActivityListAdapter) this.target).activity;
                fCGKeepedRcmdEventListActivity2.loadEvents();
                return;
            case 26:
                FCGKeepedRcmdEventListActivity fCGKeepedRcmdEventListActivity3 = (FCGKeepedRcmdEventListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity;
                fCGKeepedRcmdEventListActivity3.loadEvents();
                return;
            case 27:
                FCGNewUserEventListActivity fCGNewUserEventListActivity = (FCGNewUserEventListActivity) this.target;
                fCGNewUserEventListActivity.loadEvents();
                return;
            case 28:
                FCGNewUserEventListActivity fCGNewUserEventListActivity2 = (FCGNewUserEventListActivity) ((ActivityListAdapter) this.target).activity;
                fCGNewUserEventListActivity2.loadEvents();
                return;
            // Reached by kind 29 and by every other value not listed, always treating target as an
            // ActionClickListener4 for the new-user event list.
            default:
                FCGNewUserEventListActivity fCGNewUserEventListActivity3 = (FCGNewUserEventListActivity) ((ActivityListAdapter) ((ActionClickListener4) this.target).target).activity;
                fCGNewUserEventListActivity3.loadEvents();
                return;
        }
    }
}
