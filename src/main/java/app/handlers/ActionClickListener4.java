/*
 * Turns one click into one of many screen actions, chosen by an action code fixed at construction,
 * with the stored target cast to whatever adapter, fragment or activity that code expects. Most
 * branches do one of a few things: open another screen through an intent factory, log analytics
 * bundles, record a paging position and ask the host to load more, toggle a group's kept state, or
 * expand and collapse an FAQ row. The action code and the target's type must be paired correctly,
 * because every branch casts the target before doing anything else. The two invite branches share
 * the "firstInvitation" and "totalInvitationCount" preference keys.
 */
package app.handlers;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import app.base.BadgeUpdateTask;
import app.base.FragmentRunnable;
import app.base.ViewUpdateTask;
import app.model.CommentList;
import app.model.Event;
import app.model.FollowRecord;
import app.model.ItemList;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.ReplyInfo;
import app.model.UploadQueue;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.model.WriterComment;
import app.state.DataViewHolder;
import app.util.ActionRunnable;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.check.MiscUtils;
import app.core.AppContext;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCFeedArticleActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;
import com.dralevel.somoim.ui.FCFeedLoveActivity;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.ui.FCFeedReplyActivity;
import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCFindEventInCategoryActivity;
import com.dralevel.somoim.ui.FCFindLessonInCategoryActivity;
import com.dralevel.somoim.ui.FCFollowingActivity;
import com.dralevel.somoim.ui.FCG20sAdminGroupActivity;
import com.dralevel.somoim.ui.FCGActiveGroupListActivity;
import com.dralevel.somoim.ui.FCGActiveLessonListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryEventListActivity;
import com.dralevel.somoim.ui.FCGDiscoveryMoimListActivity;
import com.dralevel.somoim.ui.FCGKeepedRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGNewUserEventListActivity;
import com.dralevel.somoim.ui.FCGRcmdEventListActivity;
import com.dralevel.somoim.ui.FCGViewedClusterListActivity;
import com.dralevel.somoim.ui.FCGroupInterestsActivity;
import com.dralevel.somoim.ui.FCHelpServiceActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCSelectInterest1Activity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

import java.util.HashMap;

/**
 * Pairs an action code with the object the click should act on; the code alone decides how the
 * target is cast. For codes 18 to 27 the listener passes itself into the runnable it posts to the
 * host.
 */
public final class ActionClickListener4 implements View.OnClickListener {
    public final int action;
    public final Object target;

    public ActionClickListener4(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    /**
     * Every case returns. Any code outside 0 to 28, negatives included, falls through to the
     * default branch, which expects an FAQ help activity as the target.
     */
    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                // The target is cast outside the try block, so only the layout and dialog calls
                // are covered by the exception logging.
                EventChatFragment fragment = ((ChatFragmentTask) target).fragment;
                try {
                    fragment.todayEventCreateLayout.setVisibility(View.VISIBLE);
                    fragment.todayEventNoticeLayout.setVisibility(View.GONE);
                    // hasPendingUpdate is set before the dialog opens, so the chat reloads once the
                    // new event is created. The create layout is shown and the notice is hidden
                    // first.
                    fragment.hasPendingUpdate = true;
                    fragment.showTodayEventDialog(fragment.todayEvent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 1: {
                HorizontalFeedAdapter adapter = (HorizontalFeedAdapter) target;
                EventGroupInfoFragment fragment = adapter.fragment;
                // Each click logs three events under the same event name, each with a single
                // "feed" parameter: the generic article click, the tab-feed click, and the
                // recommended tab-feed click.
                fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/clickFeedArticle"));
                fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/clickFeedArticleInTabFeed"));
                fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/clickFeedArticleInTabFeed_RCMD"));
                // The view's tag holds the adapter position as an Integer, which must be a valid
                // index into items.
                int pos = (int) view.getTag();
                WriterComment wc = adapter.items.get(pos);
                // Tab 0's holder supplies the comment list and upload queue. These go to the
                // intent factory together with the group and the clicked comment's unique key.
                DataViewHolder tabItem = fragment.getTabItem(0);
                CommentList commentList = tabItem.dataHolder;
                UploadQueue uploadQueue = tabItem.stateHolder;
                MoimGroup group = fragment.getGroupInfo();
                Intent intent =  FCFeedGroupTagActivity.createIntent(fragment.getActivity(), group, wc.getUniqueKey(), commentList, uploadQueue);
                fragment.launch(intent);
                return;
            }
            case 2: {
                FCEventMemberActivity activity = ((EventMemberAdapter) target).activity;
                int buttonCode = FCEventMemberActivity.DEFAULT_CODE;
                // In member list mode the click shares a group join invite. Otherwise it shares an
                // event notice built from the group, with memberListStatus choosing which event.
                if (activity.isMemberListMode() == true) {
                    try {
                        // When the share helper returns false, only a toast is shown, and no
                        // analytics or invite counters change.
                        if (SomoimHelper.shareGroupJoinInvite(activity, activity.group) == false) {     // M카카오톡 전송
                            PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
                        } else {
                            activity.analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(activity.group, 269, 1));

                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/kakaoInvite"));

                            // The "/firstInvitation" event fires only while the stored flag is
                            // false. The flag is then set to true, so later invites skip it.
                            // commit() writes synchronously before the count update below.
                            SharedPreferences prefs = SomoimUtil.getPrefs();
                            boolean firstInvitation = prefs.getBoolean("firstInvitation", false);
                            if (firstInvitation == false) {
                                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                                SharedPreferences.Editor editor;
                                editor = prefs.edit();
                                editor.putBoolean("firstInvitation", true);
                                editor.commit();
                            }

                            // 초대 회수를 기록한다.
                            int totalInvitationCount = prefs.getInt("totalInvitationCount", 0);
                            // logInviteTotal receives the count before this invite, and the stored
                            // value then becomes one higher. For example, a stored 4 is logged as
                            // 4 and saved as 5.
                            activity.logInviteTotal(totalInvitationCount);      // 초대 회수를 기록한다.
                            SharedPreferences.Editor editor;
                            editor = prefs.edit();
                            editor.putInt("totalInvitationCount", totalInvitationCount + 1);
                            editor.commit();
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else {
                    try {
                        MoimGroup group = activity.group;
                        Event ei = null;
                        // Status 2 to 5 map to toEvent1 to toEvent4. Any other status leaves ei
                        // null, so an error is logged and nothing is shared.
                        if (activity.memberListStatus == 2) {
                            ei = group.toEvent1();
                        } else if (activity.memberListStatus == 3) {
                            ei = group.toEvent2();
                        } else if (activity.memberListStatus == 4) {
                            ei = group.toEvent3();
                        } else if (activity.memberListStatus == 5) {
                            ei = group.toEvent4();
                        }
                        if (ei == null) {
                            SomoimHelper.logError("ei is null");
                        } else {
                            if (SomoimHelper.shareEventNoticeType51(activity, group, ei) == false) {     // M카카오톡 전송
                                PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
                            } else {
                                activity.analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(group, 269, 2));

                                String type51 = "/clickKaKaoShareEventButton";
                                // Users for whom groupFound is false are logged under the
                                // non-member variant of the share event path.
                                if (activity.groupFound == false) {
                                    type51 = "/clickKaKaoShareEventButtonNonMem";
                                }
                                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", type51));

                                // This uses the same preference keys as the group invite branch,
                                // so event shares and group invites count toward one shared total
                                // and one first-invitation flag.
                                SharedPreferences prefs = SomoimUtil.getPrefs();
                                boolean firstInvitation = prefs.getBoolean("firstInvitation", false);
                                if (firstInvitation == false) {
                                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                                    SharedPreferences.Editor editor;
                                    editor = prefs.edit();
                                    editor.putBoolean("firstInvitation", true);
                                    editor.commit();
                                }

                                // 초대 회수를 기록한다.
                                int totalInvitationCount = prefs.getInt("totalInvitationCount", 0);
                                activity.logInviteTotal(totalInvitationCount);
                                SharedPreferences.Editor editor;
                                editor = prefs.edit();
                                editor.putInt("totalInvitationCount", totalInvitationCount + 1);
                                editor.commit();
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                return;
            }
            case 3: {
                PhotoFragment fragment = (PhotoFragment) target;
                try {
                    // Users who cannot edit get a toast and return before the tag is read. No
                    // photo opens and no page view is logged.
                    if (fragment.canEdit() == false) {
                        Context context = AppContext.context;
                        PurchaseHelper.showToastOnUi(Toast.LENGTH_SHORT, fragment.getActivity(), "모임 멤버에게만 공개됩니다.");
                        return;
                    }
                    PhotoComment pc = (PhotoComment) view.getTag();
                    if (pc != null) {
                        // A photo whose extra is a yes flag has it reset to "N" and the adapter
                        // reloaded before the photo opens, so the mark is gone once the user
                        // returns.
                        if (MiscUtils.isYesFlag(pc.extra)) {
                            pc.extra = "N";
                            fragment.reloadAdapter();
                        }
                        fragment.openPhoto(pc, null, view);
                    }
                    // The page view is logged even when the tag is null and no photo was opened.
                    fragment.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitPhoto"));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 4: {
                ItemAdapter adapter = (ItemAdapter) target;
                PhotoFragment fragment = (PhotoFragment) adapter.host;
                // The "more" click records the last item's index as the get-more position before
                // the load request, so the loader sees it. For example, itemCount 21 gives
                // position 20.
                fragment.dataModel.latestGetMorePosition = adapter.itemCount - 1;
                fragment.executeOnApp(1);
                return;
            }
            case 5: {
                ItemAdapter adapter = (ItemAdapter) target;
                FCFeedArticleActivity activity = (FCFeedArticleActivity) adapter.host;
                int feedActivityType = FCFeedArticleActivity.noneValue;
                // Besides setting the position, this clears the stop-auto-get-more flag before the
                // worker request. Case 8 does the same; cases 4 and 13 only set the position.
                activity.dataModel.shouldStopAutoGetMore = false;
                activity.dataModel.latestGetMorePosition = adapter.itemCount - 1;
                activity.runOnWorker(1);
                return;
            }
            case 6: {
                FCFeedLoveActivity activity = (FCFeedLoveActivity) ((MultiTypeAdapter) target).host;
                try {
                    // The tag is a position into the activity's loves list, not into the adapter.
                    int pos = (int) view.getTag();
                    ReplyInfo reply = activity.loves.get(pos);
                    UserProfile2 userProfile2 = new UserProfile2();
                    // A null reply leaves the profile without an id or name.
                    if (reply != null) {
                        userProfile2.fcid = reply.writerId;
                        userProfile2.nickname = userProfile2.name = reply.writerName;
                    }
                    // 모임멤버 또는 내 프로파일 보기는 항상 허용
                    if (activity.amIWriter == true || TextHelper.safeEquals(userProfile2.fcid, UserInfo.getInstance().fcid)) {
                        FCProfileActivity.openFeedProfile(activity, 281, userProfile2, new Bundle());
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 7: {
                FCFeedProfileActivity activity = ((FeedProfileAdapter) target).activity;
                int storeType = FCStoreMemberActivity.DEFAULT_CODE;
                // A purchase analytics event is logged, then the login dialog is shown with a null
                // second argument.
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForHide"));
                FCStoreMemberActivity.showLoginDialog(activity, null);
                return;
            }
            case 8: {
                ItemAdapter adapter = (ItemAdapter) target;
                FCFeedReplyActivity activity = (FCFeedReplyActivity) adapter.host;
                ItemList oldItemList = FCFeedReplyActivity.pendingReplyList;
                // Uses the same paging steps as case 5: clear the stop flag, record itemCount
                // minus one, then call runOnWorker(1).
                activity.dataModel.shouldStopAutoGetMore = false;
                activity.dataModel.latestGetMorePosition = adapter.itemCount - 1;
                activity.runOnWorker(1);
                return;
            }
            case 9: {
                // The view's id, not its tag, is what selectFolder receives.
                int id = view.getId();
                FCFeedSelectPhotoFolderActivity activity = (FCFeedSelectPhotoFolderActivity) ((PhotoFolderAdapter) target).host;
                int defaultValue = FCFeedSelectPhotoFolderActivity.DEFAULT_TYPE;
                activity.selectFolder(id);
                return;
            }


            case 10: {
                FeedSelectTagGroupFragment fragment = (FeedSelectTagGroupFragment) ((MultiTypeAdapter) target).host;
                try {
                    int pos = (int) view.getTag();
                    MoimGroup moimGroup = (MoimGroup) fragment.items.get(pos);
                    // Toggles the tagged group. Clicking a group when none is selected, or a
                    // different one, selects it; clicking the selected group clears it. For
                    // example, with A selected, clicking A gives null and clicking B gives B.
                    if (fragment.group == null || TextHelper.safeEquals(fragment.group.groupId, moimGroup.groupId) == false) {
                        fragment.group = moimGroup;     // 태그할 그룹 선택
                    } else {
                        fragment.group = null;
                    }
                    // isGroupTag chooses FragmentRunnable code 0 or 1. The runnable is posted to
                    // the UI thread only while getActivity() is non-null; otherwise the refresh is
                    // dropped.
                    if (fragment.isGroupTag == true) {
                        FragmentRunnable fragmentRunnable = new FragmentRunnable(fragment, 0);
                        try {
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().runOnUiThread(fragmentRunnable);
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } else {
                        FragmentRunnable fragmentRunnable = new FragmentRunnable(fragment, 1);
                        try {
                            if (fragment.getActivity() != null) {
                                fragment.getActivity().runOnUiThread(fragmentRunnable);
                            }
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 11: {
                FCFindEventInCategoryActivity activity = (FCFindEventInCategoryActivity) target;
                int clean = FCFindEventInCategoryActivity.NO_VALUE;
                try {
                    // The search text, search word, load state and FAB are reset before
                    // reloadData, so the reload runs with an empty search word and load state 1.
                    activity.searchEdit.setText("");
                    activity.searchWord = "";
                    activity.loadState = 1;
                    activity.setFabVisible(false);
                    try {
                        activity.initSearchState();
                        // The inner try lets a failure in the search reset or reload be logged
                        // separately from the field resets above it.
                        activity.dataModel.showMoreButton = false;      // 기존 more button도 모두 지운다.
                        activity.reloadData();
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 12: {
                FCFindLessonInCategoryActivity activity = (FCFindLessonInCategoryActivity) target;
                try {
                    // The view's id is used as the index into sponsoredLessons. The lesson is
                    // converted to an article for the intent, along with the activity's fromType.
                    int id = view.getId();
                    Lesson lesson = (Lesson) activity.sponsoredLessons.get(id);
                    final Intent intent = FCLessonArticleActivity.createIntent(activity, lesson.toArticle(), activity.fromType);
                    activity.launch(intent);
                } catch (Exception ee) {
                    SomoimHelper.logException(ee);
                }
                return;
            }
            case 13: {
                ItemAdapter adapter = (ItemAdapter) target;
                FCFindLessonInCategoryActivity activity = (FCFindLessonInCategoryActivity) adapter.host;
                boolean shouldFinish = FCFindLessonInCategoryActivity.shouldFinish;
                // Records itemCount minus one as the get-more position, then requests the next
                // page with runOnWorker(1).
                activity.dataModel.latestGetMorePosition = adapter.itemCount - 1;
                activity.runOnWorker(1);
                return;
            }
            case 14: {
                FollowingAdapter adapter = (FollowingAdapter) target;
                FCFollowingActivity activity = adapter.activity;
                try {
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/clickProfileInFollowUI"));
                    // Tab 0 is the follower tab and any other index is the following tab. The
                    // tab-specific event is logged after the generic follow UI event.
                    String clickMobileAnalysis = (adapter.tabIndex == 0) ? "/clickProfileInFollowerTab" : "/clickProfileInFollowingTab";
                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", clickMobileAnalysis));
                    int pos = (int) view.getTag();
                    UserProfile2 userProfile2 = new UserProfile2();
                    // The profile opened is always the other party: followerId from the followers
                    // list on tab 0, followingId from the followings list otherwise. In both cases
                    // the tag position indexes the list for that tab.
                    if (adapter.tabIndex == 0) {
                        FollowRecord followRecord = (FollowRecord) activity.followers.get(pos);
                        userProfile2.fcid = followRecord.followerId;
                        userProfile2.nickname = userProfile2.name = followRecord.memberName;
                    } else {
                        FollowRecord followRecord = (FollowRecord) activity.followings.get(pos);
                        userProfile2.fcid = followRecord.followingId;
                        userProfile2.nickname = userProfile2.name = followRecord.memberName;
                    }
                    FCProfileActivity.openFeedProfile(activity, 282, userProfile2, new Bundle());
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 15: {
                FCG20sAdminGroupActivity activity = (FCG20sAdminGroupActivity) target;
                try {
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // The tag holds the MoimGroup itself, not a position. A group already kept
                    // gets showActivityMessage with its id and an "/unKeepGroup" page view.
                    // Otherwise submitGroupAction runs with code 230, and the keep events carry
                    // the same code.
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, moimGroup.groupId);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(activity, moimGroup, 230);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        activity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(230, moimGroup));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 16: {
                FCG20sAdminGroupActivity activity = (FCG20sAdminGroupActivity) ((ItemAdapter) target).host;
                try {
                    int pos = (int) view.getTag();
                    // The tag is a position into filterIds, whose entry is cast to MoimGroup and
                    // opened in the event screen with code 230.
                    MoimGroup moimGroup = (MoimGroup) activity.filterIds.get(pos);
                    Intent intent = FCEventActivity.createIntent(activity, moimGroup, 230);
                    activity.launch(intent);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 17: {
                FCGActiveGroupListActivity activity = (FCGActiveGroupListActivity) target;
                try {
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // Same keep toggle as case 15, with code 289 for both the submit and the keep
                    // analytics bundle.
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, moimGroup.groupId);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(activity, moimGroup, 289);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        activity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(289, moimGroup));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 18: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGActiveGroupListActivity activity = (FCGActiveGroupListActivity) adapter.activity;
                // Stores the last item's index as the paging position, then posts ActionRunnable
                // code 15 with this listener to the host. Cases 20 to 27 follow the same pattern,
                // each with its own state object and runnable code.
                activity.groupState.latestGetMorePosition = adapter.itemCount - 1;
                activity.postToApp(new ActionRunnable(15, this));
                return;
            }
            case 19: {
                FCGActiveLessonListActivity activity = (FCGActiveLessonListActivity) target;
                try {
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // Same keep toggle as case 15, with code 290.
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, moimGroup.groupId);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(activity, moimGroup, 290);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        activity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(290, moimGroup));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 20: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGActiveLessonListActivity activity = (FCGActiveLessonListActivity) adapter.activity;
                activity.pagingState.latestGetMorePosition = adapter.itemCount - 1;
                // Posts ActionRunnable code 18 after recording the position in pagingState.
                activity.postToApp(new ActionRunnable(18, this));
                return;
            }
            case 21: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGDiscoveryEventListActivity activity = (FCGDiscoveryEventListActivity) adapter.activity;
                activity.pagingState.latestGetMorePosition = adapter.itemCount - 1;
                // Posts ActionRunnable code 20 after recording the position in pagingState.
                activity.postToApp(new ActionRunnable(20, this));
                return;
            }
            case 22: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGDiscoveryMoimListActivity activity = (FCGDiscoveryMoimListActivity) adapter.activity;
                activity.pagingState.latestGetMorePosition = adapter.itemCount - 1;
                // Posts ActionRunnable code 23 after recording the position in pagingState.
                activity.postToApp(new ActionRunnable(23, this));
                return;
            }
            case 23: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGKeepedRcmdEventListActivity activity = (FCGKeepedRcmdEventListActivity) adapter.activity;
                activity.eventState.latestGetMorePosition = adapter.itemCount - 1;
                // Posts ActionRunnable code 26 after recording the position in eventState.
                activity.postToApp(new ActionRunnable(26, this));
                return;
            }
            case 24: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGNewUserEventListActivity activity = (FCGNewUserEventListActivity) adapter.activity;
                activity.eventState.latestGetMorePosition = adapter.itemCount - 1;
                // Posts ActionRunnable code 29 after recording the position in eventState.
                activity.postToApp(new ActionRunnable(29, this));
                return;
            }
            case 25: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGRcmdEventListActivity activity = (FCGRcmdEventListActivity) adapter.activity;
                activity.eventState.latestGetMorePosition = adapter.itemCount - 1;
                // Unlike cases 18 to 24, this posts an ActionTask2, code 2, rather than an
                // ActionRunnable.
                activity.postToApp(new ActionTask2(2, this));
                return;
            }
            case 26: {
                FCGViewedClusterListActivity activity = (FCGViewedClusterListActivity) target;
                try {
                    MoimGroup moimGroup = (MoimGroup) view.getTag();
                    // Same keep toggle as case 15, with code 303.
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup.groupId)) {
                        PurchaseHelper.showActivityMessage(activity, moimGroup.groupId);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                    } else {
                        PurchaseHelper.submitGroupAction(activity, moimGroup, 303);
                        activity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        activity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(303, moimGroup));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            case 27: {
                ActivityListAdapter adapter = (ActivityListAdapter) target;
                FCGViewedClusterListActivity activity = (FCGViewedClusterListActivity) adapter.activity;
                activity.viewedData.latestGetMorePosition = adapter.itemCount - 1;
                // Posts ActionTask2 code 5 after recording the position in viewedData.
                activity.postToApp(new ActionTask2(5, this));
                return;
            }
            case 28: {
                FCGroupInterestsActivity activity = (FCGroupInterestsActivity) ((ScreenAdapter) target).activity;
                int requestCode = FCGroupInterestsActivity.DEFAULT_UNSET;
                try {
                    Context context = AppContext.context;
                    // The preference key is the group id followed by "recentModifyInterestDB". The
                    // click is rejected while the current time is below the stored time plus 3600.
                    // For example, stored 1000 rejects at 4599 and allows at 4600; a missing key
                    // reads as 0.
                    int recent = SomoimUtil.getPrefInt(activity.group.groupId + "recentModifyInterestDB", 0);
                    int nowtime = SomoimUtil.nowTimeInt();
                    if (nowtime < recent + 3600) {
                        PurchaseHelper.showPurchaseError(activity, "관심사는 1시간 후 변경 가능합니다.");
                        return;
                    }
                    try {
                        int kind = 1;
                        boolean from = activity.modificationMode;
                        // The picker is opened with kind 1 and the activity's modificationMode
                        // flag.
                        Intent intent = FCSelectInterest1Activity.createIntent(activity, kind, from);
                        if (activity.group != null) {
                            // A clone of the group is attached as the "group" extra only when a
                            // group exists. Request code 26 is what the activity's result handling
                            // sees when the picker returns.
                            MoimGroup moimGroup = activity.group.clone();
                            intent.putExtra("group", moimGroup);
                        }
                        activity.launchForResult(intent, 26, null);
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            default: {
                FCHelpServiceActivity activity = (FCHelpServiceActivity) target;
                try {
                    int pos = view.getId();
                    // The view's id is the index into faqItems, and only rows whose kind is "Q"
                    // respond.
                    HashMap<String, String> item = activity.faqItems.get(pos);
                    if (item.get("kind").equals("Q")) {
                        int insertPosition = -1;
                        // Opening inserts a "Y" row right after the question, copying its question
                        // and answer, and marks the question open. Closing marks it closed and
                        // removes the row at pos + 1, which relies on the answer sitting directly
                        // after its question. For example, [Q0, Q1] with Q1 clicked becomes [Q0,
                        // Q1, A1], and a second click restores [Q0, Q1].
                        if (item.get("is_open").equals("N")) {
                            HashMap<String, String> item2 = new HashMap<>();
                            item2.put("kind", "Y");
                            item2.put("question", item.get("question"));
                            item2.put("answer", item.get("answer"));
                            item2.put("is_open", "N");
                            insertPosition = pos + 1;
                            activity.faqItems.add(insertPosition, item2);
                            item.put("is_open", "Y");
                            activity.faqItems.set(pos, item);
                        } else {
                            item.put("is_open", "N");
                            activity.faqItems.set(pos, item);
                            activity.faqItems.remove(pos + 1);
                        }
                        // The list refresh (ViewUpdateTask code 5) always runs on the UI thread.
                        // The BadgeUpdateTask with the inserted index runs only after opening,
                        // because insertPosition stays at -1 when a row is closed.
                        activity.runOnUiThread(new ViewUpdateTask(activity, 5));
                        if (insertPosition >= 0) {
                            activity.runOnUiThread(new BadgeUpdateTask(activity, 0, insertPosition, 0));
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }

        }
    }
    }
