/*
 * Handles view clicks for many screens through one listener class, where type picks the branch and
 * owner, arg1 and arg2 are cast to whatever that branch expects. A caller must pass objects that
 * match the type or the cast throws when the view is clicked. Most branches take a group and an
 * event, stamp the group's extraCount with a branch-specific number, often log an analytics event,
 * and open the event, public event or chat screen. Others open an ad URL and log the click, toggle
 * a chip view between collapsed and expanded, share an event and count invitations in shared
 * preferences, or spin an icon and schedule a reload 30 ms later.
 */
package app.handlers;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import app.base.BaseActivity;
import app.base.UiRunnable;
import app.model.Event;
import app.model.ItemPage;
import app.model.MoimGroup;
import app.state.InterestHolder;
import app.state.InterestPagingState;
import app.ui.ViewHelper;
import app.check.MiscUtils;
import app.util.SomoimHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.amplifyframework.hub.DispatchRunnable;
import com.dralevel.somoim.ui.FCCreateArticleActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCWebBrowserActivity;
import com.dralevel.somoim.view.chipview.ExpandableChipView;

import unnamed.CleanupTask;

public final class ClickHandler2 implements View.OnClickListener {

    /**
     * Types 0 to 27 each have their own case; every other value runs the default branch, which
     * expects a TabProfileAdapter owner.
     */
    public final int type;
    /**
     * Untyped on purpose so one class can serve many adapters, activities and views; each branch
     * casts it to its own concrete class.
     */
    public final Object owner;
    /**
     * Usually the group, but case 8 passes the event here and the group in arg2, and cases 2 and
     * the default pass a URL string.
     */
    public final Object arg1;
    public final Object arg2;
    public ClickHandler2(Object owner, Object arg1, Object arg2, int type) {
        this.type = type;
        this.owner = owner;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public final void onClick(View view) {
        switch (type) {
            case 0: {
                FCCreateArticleActivity owner = (FCCreateArticleActivity) this.owner;
                Integer arg1 = (Integer)this.arg1;
                View view2 = (View) this.arg2;
                owner.contentEdit.setTextColor(arg1);
                int color = arg1;
                View v3 = owner.selectedColorButton;
                // Selection moves only when a different button is clicked: the previous one (if
                // any) is deselected and the new one is marked and remembered, while a repeat
                // click on the current button just reapplies the color.
                if (v3 != view2) {
                    if (v3 != null)
                        v3.setSelected(false);
                    owner.selectedColorButton = view2;
                    view2.setSelected(true);
                    owner.contentEdit.setTextColor(color);
                }
                break;
            }
            case 1: {
                GroupInfoAdapter owner = (GroupInfoAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) this.arg1;
                Event x1 = (Event) this.arg2;
                // No screen opens in the click itself; the group and event go to a
                // DispatchRunnable with code 18 that is posted through the adapter's owner.
                owner.owner.postToApp(new DispatchRunnable(owner, x0, x1, 18));
                break;
            }
            case 2: {
                final FeedProfileAdapter owner = (FeedProfileAdapter) this.owner;
                final String url = (String) arg1;
                final String adId = (String) arg2;

                final FCFeedProfileActivity activity = owner.activity;
                try {
                    // A URL must be longer than 5 characters to open the browser, but the ad-click
                    // analytics and cleanup below still run when it is null or short.
                    if (url != null && url.length() > 5) {
                        int ignored = FCFeedProfileActivity.DEFAULT_MODE;
                        FCWebBrowserActivity.openUrl(activity, url);
                    }
                    Bundle bundle2 = SomoimHelper.buildTestBundle("Profile", adId);
                    activity.analytics.logEvent("fc_ad_driect_click", bundle2);

                    Bundle bundle3 = SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInProfile");
                    activity.analytics.logEvent("somoim_android_2022", bundle3);

                    // The ad id is handed to a CleanupTask with code 5 and posted to the app; the
                    // default branch does the same with code 10.
                    CleanupTask task = new CleanupTask(adId, 5);
                    activity.postToApp(task);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 3: {
                final ExpandableChipView owner = (ExpandableChipView) this.owner;
                ItemPage x0=(ItemPage) arg1;
                InterestHolder x1=(InterestHolder)arg2;

                try {
                    // With a collapseLimit of 0 or less the collapsed flag is never toggled, and
                    // the label below is only redrawn from the current state.
                    if(owner.collapseLimit>0){
                        boolean wasCollapsed = owner.collapsed;
                        owner.collapsed = !wasCollapsed;
                        // expanding again: show every chip
                        if(wasCollapsed){
                            for (int i=0; i<owner.getChildCount(); i++) {
                                View view3 = owner.getChildAt(i);
                                view3.setVisibility(View.VISIBLE);
                            }
                        }

                        // A new layout and draw pass lets the view measure and paint again with
                        // the flipped collapsed flag.
                        owner.requestLayout();
                        owner.invalidate();
                    }

                    boolean collapsed = owner.collapsed;
                    // isLoading follows the expanded state, true when the chips are not collapsed,
                    // and the label offers to show all while collapsed or to fold while expanded.
                    x0.isLoading = !collapsed;
                    CharSequence expandedStatus = TextHelper.underline(collapsed ? "전체 보기" : "접기");

                    x1.expandButton.setText(expandedStatus);
                    owner.requestLayout();
                    // The holder's row is laid out again too, because the chip view's height
                    // changes with the toggle.
                    x1.itemView.requestLayout();

                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 4: {
                ActivityListAdapter owner = (ActivityListAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                FCGDiscoveryEventListActivity v4 = (FCGDiscoveryEventListActivity) owner.activity;
                int ignored = FCGDiscoveryEventListActivity.NONE;
                // Cases 4 to 7 differ only in the activity class and the number passed to
                // createIntent; an invalid group id makes the click do nothing.
                if (MoimGroup.isValidGroupId(x0.groupId)) {
                    // The group's ownerId is overwritten with a fixed value before it is put into
                    // the intent.
                    x0.ownerId = "somoim";
                    Intent intent3 = FCEventActivity.createIntent(v4, x0, 288);
                    // KEY_SCROLL_TO_EVENT and the event extra go together, so the event screen
                    // receives both the scroll request and the event it refers to.
                    intent3.putExtra("KEY_SCROLL_TO_EVENT", true);
                    intent3.putExtra("event", x1);
                    v4.launch(intent3);

                }
                break;
            }
            case 5: {
                ActivityListAdapter owner = (ActivityListAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                FCGKeepedRcmdEventListActivity v4 = (FCGKeepedRcmdEventListActivity) owner.activity;
                int ignored = FCGKeepedRcmdEventListActivity.ZERO;
                if (MoimGroup.isValidGroupId(x0.groupId)) {
                    try {
                        x0.ownerId = "somoim";
                        Intent intent = FCEventActivity.createIntent(v4, x0, 323);
                        intent.putExtra("KEY_SCROLL_TO_EVENT", true);
                        intent.putExtra("event", x1);
                        v4.launch(intent);

                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
                break;
            }
            case 6: {
                ActivityListAdapter owner = (ActivityListAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                FCGNewUserEventListActivity v4 = (FCGNewUserEventListActivity) owner.activity;
                int ignored = FCGNewUserEventListActivity.ZERO;
                if (MoimGroup.isValidGroupId(x0.groupId)) {
                    try {
                        x0.ownerId = "somoim";
                        Intent intent2 = FCEventActivity.createIntent(v4 , x0, 321);
                        intent2.putExtra("KEY_SCROLL_TO_EVENT", true);
                        intent2.putExtra("event", x1);
                        v4.launch(intent2);

                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
                break;
            }
            case 7: {
                ActivityListAdapter owner = (ActivityListAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                try {
                    FCGRcmdEventListActivity v4 = (FCGRcmdEventListActivity) owner.activity;
                    int ignored = FCGRcmdEventListActivity.ZERO;
                    if (MoimGroup.isValidGroupId(x0.groupId)) {
                        x0.ownerId = "somoim";
                        Intent intent4 = FCEventActivity.createIntent(v4, x0, 291);
                        intent4.putExtra("KEY_SCROLL_TO_EVENT", true);
                        intent4.putExtra("event", x1);
                        v4.launch(intent4);

                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 8: {
                TabFeedCategoryEventAdapter owner = (TabFeedCategoryEventAdapter) this.owner;
                Event x0 = (Event) arg1;
                MoimGroup x1 = (MoimGroup) arg2;

                FCTabFeedActivity activity = owner.activity;
                try {
                    final boolean isSuccess = SomoimHelper.shareEventNoticeType52(activity, x1, x0);
                    // A failed share shows a toast asking the user to update the messaging app and
                    // records nothing; only a success logs events and touches the counters.
                    if (!isSuccess) {
                        PurchaseHelper.showToastOnUi(0, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
                    } else {
                        activity.analytics.logEvent("fc_shareGroupEvent", SomoimHelper.buildGroupBaseBundle(270, x1));
                        Bundle myBundle = SomoimHelper.buildSingleParamBundle("invite", "/clickKaKaoShareGroupEventButtonNonMem");
                        activity.analytics.logEvent("somoim_android_2022", myBundle);

                        SharedPreferences prefs = SomoimUtil.getPrefs();

                        boolean firstInviation = prefs.getBoolean("firstInvitation", false);
                        // The first-invitation event is logged once per install, because the flag
                        // is stored right after and later clicks read it as true.
                        if (!firstInviation) {
                            Bundle myBundle2 = SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation");
                            activity.analytics.logEvent("somoim_android_2022", myBundle2);

                            SharedPreferences.Editor editor = prefs.edit();
                            editor.putBoolean("firstInvitation", true);
                            // commit() writes synchronously on the clicking thread, so the flag is
                            // saved before the count is read.
                            editor.commit();
                        }

                        int totalInvitatioinCount = prefs.getInt("totalInvitationCount", 0);

                        String param2;
                        // Stored counts 0 to 14 log "_1" to "_15", and 15 or more log "_N"; for
                        // example, stored 2 logs "/totalInvitation_3" and stored 15 logs
                        // "/totalInvitation_N".
                        if (totalInvitatioinCount > 14) {
                            param2 = "/totalInvitation_N";
                        } else {
                            param2 = "/totalInvitation_" + (totalInvitatioinCount + 1);
                        }
                        Bundle dummyBundle = SomoimHelper.buildSingleParamBundle("invite", param2);
                        activity.analytics.logEvent("somoim_android_2022", dummyBundle);

                        SharedPreferences.Editor editor = prefs.edit();
                        // The counter is incremented on every successful share, even after the
                        // label stops changing at 15.
                        editor.putInt("totalInvitationCount", totalInvitatioinCount + 1);
                        editor.commit();
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
            case 9: {
                TabFeedHorizontalAdapter owner = (TabFeedHorizontalAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                FCTabFeedActivity activity = owner.activity;
                Bundle myBundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickKeepEventInTabFeed");
                activity.analytics.logEvent("somoim_android_2022", myBundle2);
                // The extraCount numbers differ by branch (265, 285, 300, 271, 2, 322, 320) and
                // are set on the group before it is passed to the screen that opens.
                x0.extraCount = 265;
                // A group with no penName, or one that isNoFlag accepts, opens the ordinary event
                // detail; any other value opens the public event screen.
                if (x0.penName == null || MiscUtils.isNoFlag(x0.penName)) {
                    activity.openEventDetail(x0, x1, true);
                } else {
                    activity.openPublicEvent(x1, x0);
                }
                break;
            }
            case 10: {
                TabListAdapter owner = (TabListAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                FCTabInterestActivity activity = (FCTabInterestActivity) owner.activity;
                Bundle myBundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickDiscoveryEvent");
                activity.analytics.logEvent("somoim_android_2022", myBundle2);
                x0.extraCount = 285;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 11: {
                TabInterestAdapter2 owner = (TabInterestAdapter2) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                x0.extraCount = 300;
                FCTabInterestActivity activity = owner.activity;
                boolean ignored = FCTabInterestActivity.needsRefresh;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 12: {
                InterestTabAdapter3 owner = (InterestTabAdapter3) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                FCTabInterestActivity activity = owner.activity;
                Bundle bundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickKeepEventInTabFeed");
                activity.analytics.logEvent("somoim_android_2022", bundle2);
                x0.extraCount = 265;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 13: {
                TabListAdapter owner = (TabListAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                FCTabInterestActivity activity = (FCTabInterestActivity) owner.activity;
                Bundle myBundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickKeepEventInTabFeed");
                activity.analytics.logEvent("somoim_android_2022", myBundle2);
                x0.extraCount = 271;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 14: {
                MultiViewAdapter owner = (MultiViewAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                x0.extraCount = 2;
                FCTabInterestActivity activity = (FCTabInterestActivity) owner.activity;
                boolean ignored = FCTabInterestActivity.needsRefresh;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 15: {
                TabInterestAdapter owner = (TabInterestAdapter) this.owner;
                InterestPagingState x0 = (InterestPagingState) arg1;
                ViewHelper x1 = (ViewHelper) arg2;

                // The icon starts spinning and the host refreshes at once, and the TaskRunnable
                // with code 3 runs 30 ms later.
                ViewHelper.startRotation(x1.iconImage);
                FCTabInterestActivity v4 = (FCTabInterestActivity) owner.mHost;
                v4.refreshAll();

                TaskRunnable task2 = new TaskRunnable(owner, 3, x0);
                // new Handler() binds to the clicking thread's Looper, which for a click is the
                // main thread, so the delayed task also runs there.
                Handler handler = new Handler();
                handler.postDelayed(task2, 30L);

                break;
            }
            case 16: {
                InterestTabAdapter4 owner = (InterestTabAdapter4) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                TabInterestFragment activity = owner.fragment;
                Bundle bundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickDiscoveryEvent");
                activity.analytics.logEvent("somoim_android_2022", bundle2);
                x0.extraCount = 285;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 17: {
                MoimTabAdapter owner = (MoimTabAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                x0.extraCount = 300;
                ((TabInterestFragment)owner.host).openEvent(x0, x1, true);
                break;
            }
            case 18: {
                KeepEventsAdapter owner = (KeepEventsAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                TabInterestFragment activity2 = owner.owner;
                Bundle myBundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickKeepEventInTabFeed");
                activity2.analytics.logEvent("somoim_android_2022", myBundle2);
                x0.extraCount = 265;
                activity2.openEvent(x0, x1, true);
                break;
            }
            case 19: {
                InterestTabAdapter4 owner = (InterestTabAdapter4) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                TabInterestFragment activity = owner.fragment;
                Bundle bundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickKeepedRcmdEvent");
                activity.analytics.logEvent("somoim_android_2022", bundle2);
                x0.extraCount = 322;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 20: {
                InterestTabAdapter4 owner = (InterestTabAdapter4) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                TabInterestFragment activity = owner.fragment;
                Bundle bundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickNewUserEvent");
                activity.analytics.logEvent("somoim_android_2022", bundle2);
                x0.extraCount = 320;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 21: {
                RcmdEventsAdapter owner = (RcmdEventsAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                TabInterestFragment activity = owner.host;
                Bundle bundle2 = SomoimHelper.buildSingleParamBundle("event", "/clickKeepEventInTabFeed");
                activity.analytics.logEvent("somoim_android_2022", bundle2);
                x0.extraCount = 271;
                activity.openEvent(x0, x1, true);
                break;
            }
            case 22: {
                MultiViewAdapter owner = (MultiViewAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                x0.extraCount = 2;
                ((TabInterestFragment)owner.activity).openEvent(x0, x1, true);
                break;
            }
            case 23: {
                TabInterestAdapter owner = (TabInterestAdapter) this.owner;
                InterestPagingState x0 = (InterestPagingState) arg1;
                ViewHelper x1 = (ViewHelper) arg2;

                ViewHelper.startRotation(x1.iconImage);
                TabInterestFragment fragment = (TabInterestFragment) owner.mHost;

                // The fragment version of case 15 runs UiRunnable code 4 through the fragment
                // instead of calling refreshAll directly, then schedules TaskRunnable code 5 after
                // 30 ms.
                UiRunnable task1 = new UiRunnable(fragment, 4);
                fragment.runOnUi(task1);

                TaskRunnable task2 = new TaskRunnable(owner, 5, x0);
                Handler handler = new Handler();
                handler.postDelayed(task2, 30L);
                break;
            }
            case 24: {
                MoimTabAdapter2 owner = (MoimTabAdapter2 ) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                BaseActivity activity = owner.activity;
                boolean ignored = FCDrariRexActivity.pendingSync;
                // Cases 24 and 25 both open the event chat with code 54 for the event and group,
                // differing only in the adapter class.
                activity.launch(FCEventChatActivity.createIntent(54, activity, x1, x0));
                break;
            }
            case 25: {
                DrariRexAdapter2 owner = (DrariRexAdapter2) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                BaseActivity activity = owner.activity;
                boolean ignored = FCDrariRexActivity.pendingSync;
                activity.launch(FCEventChatActivity.createIntent(54, activity, x1, x0));
                break;
            }
            case 26: {
                HorizontalGroupAdapter2 owner = (HorizontalGroupAdapter2) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                // As in case 1, the work goes through a DispatchRunnable, here with code 29,
                // posted by the adapter's dataSource.
                owner.dataSource.postToApp(new DispatchRunnable(owner, x0, x1, 29));
                break;
            }
            case 27: {
                DrariRexAdapter owner = (DrariRexAdapter) this.owner;
                MoimGroup x0 = (MoimGroup) arg1;
                Event x1 = (Event) arg2;

                DrariRexFragment activity = owner.fragment;
                // The fragment supplies its host activity as the context, while the fragment
                // itself performs the launch.
                activity.launch(FCEventChatActivity.createIntent(54, activity.getActivity(), x1, x0));


                break;
            }
            default: {
                TabProfileAdapter owner = (TabProfileAdapter) this.owner;
                String url = (String) arg1;
                String adId = (String) arg2;

                FCTabProfileActivity activity = owner.activity;
                try {
                    // Same flow as case 2, with "TabProfile" and "clickAdDirectInTabSetting" as
                    // the analytics labels and 10 as the cleanup code.
                    if (url != null && url.length() > 5) {
                        boolean needsRefreshInThisActivity = FCTabProfileActivity.needsRefresh;
                        FCWebBrowserActivity.openUrl(activity, url);
                    }
                    Bundle bundle2 = SomoimHelper.buildTestBundle("TabProfile", adId);
                    activity.firebaseAnalytics.logEvent("fc_ad_driect_click", bundle2);
                    Bundle bundle3 = SomoimHelper.buildSingleParamBundle("fc_test", "clickAdDirectInTabSetting");
                    activity.firebaseAnalytics.logEvent("somoim_android_2022", bundle3);
                    CleanupTask task = new CleanupTask(adId, 10);
                    activity.postToApp(task);

                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                break;
            }
        }
    }
}
