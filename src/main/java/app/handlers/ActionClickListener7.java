/*
 * Turns a View click into one of many navigation or menu actions. The action is picked by the
 * actionId fixed at construction, and target holds the object that action works on. Each case
 * casts target to the type it expects, then shows a photo popup menu, checks whether a group may
 * be created, or builds an Intent and opens a screen through the host's launch method. Ids 0 to 28
 * have their own branches, and any other id reaches the default branch. Whoever builds the
 * listener must pair each id with the right target type, because a mismatch throws
 * ClassCastException only when the view is clicked.
 */
package app.handlers;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.ui.FCClassListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCMakeEventActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCShowChatPhotoActivity;
import com.dralevel.somoim.ui.FCShowCommentPhotoActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabCategoryActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCTabInterestActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.ui.FCViewedListActivity;

import app.base.BaseActivity;
import app.model.UserInfo;
import app.ui.MixedViewAdapter;
import app.ui.ScreenAdapter;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

public final class ActionClickListener7 implements View.OnClickListener {

    /**
     * Chooses the case in onClick. Any value outside 0 to 28 runs the default branch, which
     * expects a ScreenAdapter hosted by a ProfileTabFragment.
     */
    public final int actionId;
    /**
     * Its concrete type depends on actionId: an activity, or an adapter whose activity, fragment
     * or host field is read. Every cast happens before any try block, so a wrong type is never
     * caught here.
     */
    public final Object target;

    public ActionClickListener7(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (actionId) {
            case 0: {
                // Builds the menu for the chat photo at activity.currentIndex. The menu's length
                // depends on who sent that photo.
                FCShowChatPhotoActivity activity = (FCShowChatPhotoActivity) target;
                int defaultIndex = FCShowChatPhotoActivity.DEFAULT_INDEX;

                try {
                    // Starts with a single entry, and a second entry is added only in the branch
                    // below.
                    String[] list = { "저장하기" };
                    // photos sent by someone else can also be reported
                    if (!TextHelper.safeEquals(activity.getChat(activity.currentIndex).senderId,
                            UserInfo.getInstance().fcid)) {
                        list = new String[] { "저장하기", "신고하기" };
                    }
                    // Menu choices go to ChatMenuItemClickListener with 1 as its second argument.
                    // The comment-photo case passes 2.
                    PurchaseHelper.showPopupMenu(view, activity, list,
                            new ChatMenuItemClickListener(activity, 1));
                } catch (Exception e) {
                    // A failing getChat lookup or popup is only logged, so the click then has no
                    // visible effect.
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 1: {
                FCShowCommentPhotoActivity activity = (FCShowCommentPhotoActivity) target;
                int defaultIndex = FCShowCommentPhotoActivity.DEFAULT_INDEX;

                try {
                    String[] list = { "저장하기" };
                    // Comment photos decide ownership through isMine rather than by comparing the
                    // sender id with the user's fcid.
                    if (!activity.getComment(activity.currentIndex).isMine()) {
                        list = new String[] { "저장하기", "신고하기" };
                    }
                    PurchaseHelper.showPopupMenu(view, activity, list,
                            new ChatMenuItemClickListener(activity, 2));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 2: {
                FCTabCategoryActivity activity = (FCTabCategoryActivity) target;
                boolean paused = FCTabCategoryActivity.isPaused;

                try {
                    // There are three outcomes. If creation is not available and the user is not
                    // premium, the code logs a purchase analytics event and shows the store
                    // dialog. If the user is premium but creation is still not available, it shows
                    // a purchase error with the same limit message. Otherwise it opens the
                    // make-event screen.
                    if (!SomoimUtil.availableForCreateGroup()) {
                        if (!UserInfo.isPremiumUser()) {
                            activity.analytics.logEvent("somoim_android_2022",
                                    SomoimHelper.buildSingleParamBundle("purchase",
                                            "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(activity,
                                    SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(activity,
                                    SomoimUtil.getJoinLimitMessage());
                        }
                    } else {
                        // The make-event intent is built with code 420.
                        Intent eventIntent = FCMakeEventActivity.createIntent(activity, 420);
                        activity.launch(eventIntent);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 3: {
                FCTabFeedActivity activity = (FCTabFeedActivity) target;
                boolean ready = FCTabFeedActivity.isReady;
                // The feed activity handles event creation itself, and case 0 of FeedClickListener
                // makes the same call.
                activity.onCreateEventClick();
                return;
            }
            case 4: {
                TabFeedHorizontalAdapter adapter = (TabFeedHorizontalAdapter) target;
                BaseActivity activity = adapter.activity;
                boolean ready = FCTabFeedActivity.isReady;
                // Both extras are null, so the kept-event screen opens with no preset values.
                Intent intent = FCKeepEventActivity.newIntent(activity, null, null);
                activity.launch(intent);
                return;
            }
            case 5: {
                FeedTabAdapter adapter = (FeedTabAdapter) target;
                // Does the same as case 4, but the activity comes from the adapter's tabActivity
                // field.
                BaseActivity activity = adapter.tabActivity;
                boolean ready = FCTabFeedActivity.isReady;
                Intent intent = FCKeepEventActivity.newIntent(activity, null, null);
                activity.launch(intent);
                return;
            }
            case 6: {
                FCTabInterestActivity activity = (FCTabInterestActivity) target;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                // The interest activity starts event creation itself.
                activity.startMakeEvent();
                return;
            }
            case 7: {
                TabListAdapter adapter = (TabListAdapter) target;
                FCTabInterestActivity activity = (FCTabInterestActivity) adapter.activity;
                long timestamp = activity.selectedEventDate;
                Class<?> targetClass = FCGDiscoveryEventListActivity.class;
                new Intent(activity, targetClass);
                // Passes the activity's selectedEventDate to the discovery event list under the
                // "eventDate" extra.
                Intent intent = new Intent(activity, targetClass);
                intent.putExtra("eventDate", timestamp);
                // Clears the shared static PurchaseHelper.purchaseManager before launching, so
                // anything that reads it afterwards finds null.
                PurchaseHelper.purchaseManager = null;
                activity.launch(intent);
                return;
            }
            case 8: {
                InterestTabAdapter3 adapter = (InterestTabAdapter3) target;
                BaseActivity activity = adapter.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                // The invitation screen is opened with code 53 here, while cases 22 and 24 use 54.
                activity.launch(FCReceivedInvitationActivity.createIntent(activity, 53));
                return;
            }
            case 9: {
                InterestTabAdapter3 adapter = (InterestTabAdapter3) target;
                BaseActivity activity = adapter.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                activity.launch(FCKeepEventActivity.newIntent(activity, null, null));
                return;
            }
            case 10: {
                InterestTabAdapter5 adapter = (InterestTabAdapter5) target;
                // Hands the adapter's activity to a static helper instead of building an intent
                // here.
                FCTabInterestActivity.openJoinGroupNow(adapter.activity);
                return;
            }
            case 11: {
                TabListAdapter adapter = (TabListAdapter) target;
                FCTabInterestActivity activity = (FCTabInterestActivity) adapter.activity;
                // Cases 11 to 19 each call one static open helper on the activity or on a
                // TabInterestFragment.
                FCTabInterestActivity.openRcmdEvents(activity);
                return;
            }
            case 12: {
                TabInterestAdapter2 adapter = (TabInterestAdapter2) target;
                BaseActivity activity = adapter.activity;
                boolean needsRefresh = FCTabInterestActivity.needsRefresh;
                Intent intent = new Intent(activity, FCClassListActivity.class);
                activity.launch(intent);
                return;
            }
            case 13: {
                InterestTabAdapter4 adapter = (InterestTabAdapter4) target;
                // Cases 13 to 19 reach the same TabInterestFragment type through different adapter
                // fields: fragment, owner or host.
                TabInterestFragment fragment = adapter.fragment;
                TabInterestFragment.openDiscoveryEventList(fragment, fragment.selectedEventDate);
                return;
            }
            case 14: {
                InvitationAdapter adapter = (InvitationAdapter) target;
                TabInterestFragment fragment = adapter.fragment;
                TabInterestFragment.openReceivedInvitations(fragment);
                return;
            }
            case 15: {
                KeepEventsAdapter adapter = (KeepEventsAdapter) target;
                TabInterestFragment fragment = adapter.owner;
                TabInterestFragment.openKeepEventList(fragment);
                return;
            }
            case 16: {
                InterestTabAdapter4 adapter = (InterestTabAdapter4) target;
                TabInterestFragment fragment = adapter.fragment;
                TabInterestFragment.openKeptRcmdEventList(fragment);
                return;
            }
            case 17: {
                MoimsTrackerAdapter adapter = (MoimsTrackerAdapter) target;
                TabInterestFragment fragment = adapter.host;
                TabInterestFragment.openJoinGroupNow(fragment);
                return;
            }
            case 18: {
                InterestTabAdapter4 adapter = (InterestTabAdapter4) target;
                TabInterestFragment fragment = adapter.fragment;
                TabInterestFragment.openNewUserEventList(fragment);
                return;
            }
            case 19: {
                RcmdEventsAdapter adapter = (RcmdEventsAdapter) target;
                TabInterestFragment fragment = adapter.host;
                TabInterestFragment.openRcmdEventList(fragment);
                return;
            }
            case 20: {
                MixedViewAdapter adapter = (MixedViewAdapter) target;
                // adapter.host must be a TabInterestFragment. The intent uses
                // fragment.getActivity() as its context, but it is launched through the fragment
                // rather than the activity.
                TabInterestFragment fragment = (TabInterestFragment) adapter.host;
                FragmentActivity activity = fragment.getActivity();
                int categoryNone = FCClassListActivity.CATEGORY_NONE;
                Intent intent = new Intent(activity, FCClassListActivity.class);
                fragment.launch(intent);
                return;
            }
            case 21: {
                FCDrariRexActivity activity = (FCDrariRexActivity) target;
                boolean firstRun = FCDrariRexActivity.isFirstRun;

                try {
                    // Applies the same availability and premium checks as case 2, but success
                    // calls openMakeEvent(null) instead of building an intent with code 420.
                    if (!SomoimUtil.availableForCreateGroup()) {
                        if (!UserInfo.isPremiumUser()) {
                            activity.analytics.logEvent("somoim_android_2022",
                                    SomoimHelper.buildSingleParamBundle("purchase",
                                            "/showPremiumMemberForJoin"));
                            FCStoreMemberActivity.showLoginDialog(activity,
                                    SomoimUtil.getJoinLimitMessage());
                        } else {
                            PurchaseHelper.showPurchaseError(activity,
                                    SomoimUtil.getJoinLimitMessage());
                        }
                    } else {
                        activity.openMakeEvent(null);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 22: {
                MoimTabAdapter2 adapter = (MoimTabAdapter2) target;
                BaseActivity activity = adapter.activity;
                boolean firstRun = FCDrariRexActivity.isFirstRun;
                // Opens invitations with code 54, the value case 24 also uses, while case 8 uses
                // 53.
                activity.launch(FCReceivedInvitationActivity.createIntent(activity, 54));
                return;
            }
            case 23: {
                MixedViewAdapter adapter = (MixedViewAdapter) target;
                // adapter.host must be an FCDrariRexActivity.
                BaseActivity activity = (FCDrariRexActivity) adapter.host;
                boolean firstRun = FCDrariRexActivity.isFirstRun;
                Intent intent = FCJoinGroupNowActivity.newIntent(activity, null);
                activity.launch(intent);
                return;
            }
            case 24: {
                HorizontalGroupAdapter2 adapter = (HorizontalGroupAdapter2) target;
                DrariRexFragment fragment = adapter.dataSource;
                FragmentActivity activity = fragment.getActivity();
                // Builds the same invitation intent as case 22, with code 54, but launches it
                // through the DrariRexFragment.
                Intent intent = FCReceivedInvitationActivity.createIntent(activity, 54);
                fragment.launch(intent);
                return;
            }
            case 25: {
                MoimTabAdapter adapter = (MoimTabAdapter) target;
                DrariRexFragment fragment = (DrariRexFragment) adapter.host;
                // The analytics bundle is built from code 306. MoreClickListener2 logs the same
                // event name with code 38.
                Bundle bundle = SomoimHelper.buildGroupBaseBundle(306, null);
                fragment.analytics.logEvent("fc_click_more_from_discovery", bundle);
                DrariRexFragment.openJoinGroupNow(fragment);
                return;
            }
            case 26: {
                ScreenAdapter adapter = (ScreenAdapter) target;
                BaseActivity activity = (FCTabProfileActivity) adapter.host;
                boolean needsRefresh = FCTabProfileActivity.needsRefresh;
                Class<?> targetClass = FCKeepGroupEventActivity.class;
                Intent intent = new Intent(activity, targetClass);
                // Cases 26, 27, 28 and the default branch all pass fromType 222 to the screens
                // they open.
                intent.putExtra("fromType", 222);
                activity.launch(intent);
                return;
            }
            case 27: {
                HorizontalGroupAdapter adapter = (HorizontalGroupAdapter) target;
                BaseActivity activity = adapter.activity;
                boolean needsRefresh = FCTabProfileActivity.needsRefresh;
                int fromType = 222;
                // The kept-group screen takes fromType through its newIntent factory instead of a
                // putExtra call.
                Intent intent = FCKeepGroupActivity.newIntent(activity, fromType);
                activity.launch(intent);
                return;
            }
            case 28: {
                HorizontalGroupAdapter adapter = (HorizontalGroupAdapter) target;
                BaseActivity activity = adapter.activity;
                boolean needsRefresh = FCTabProfileActivity.needsRefresh;
                Class<?> targetClass = FCViewedListActivity.class;
                Intent intent = new Intent(activity, targetClass);
                intent.putExtra("fromType", 222);
                activity.launch(intent);
                return;
            }
            default: {
                // Mirrors case 26, but host is a ProfileTabFragment and the intent is launched
                // through that fragment.
                ScreenAdapter adapter = (ScreenAdapter) target;
                ProfileTabFragment fragment = (ProfileTabFragment) adapter.host;
                FragmentActivity activity = fragment.getActivity();
                int defaultFromType = FCKeepGroupEventActivity.defaultFromType;
                Class<?> targetClass = FCKeepGroupEventActivity.class;
                Intent intent = new Intent(activity, targetClass);
                intent.putExtra("fromType", 222);
                fragment.launch(intent);
            }
        }
    }
}
