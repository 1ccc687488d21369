/*
 * Routes clicks from many list rows and buttons to the screen that owns them, using a kind fixed
 * at construction to pick a branch in onClick. A branch casts the stored target to an activity, or
 * to an adapter whose host or activity field leads to one. It takes the tapped item from that
 * activity's list, using the view's tag or id as the index. It then opens another screen, toggles
 * a kept state, shows a dialog or asks for the next page. Most branches wrap this work in a try
 * block that passes any exception to SomoimHelper.logException.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.core.AppContext;
import app.db.PrivateChatNotificationDatabase;
import app.model.ChannelInfo;
import app.model.Article3;
import app.model.GroupMember;
import app.model.Event;
import app.model.ItemList;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.Notice;
import app.model.Place;
import app.model.ReplyItem;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.state.InterestPagingState;
import app.state.PagingState;
import app.ui.ChatItemViewHolder;
import app.ui.SearchResultAdapter;
import app.util.IntentHelper;
import app.util.KeepGroupEventTask;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCImagePageActivity;
import com.dralevel.somoim.ui.FCInformServiceActivity;
import com.dralevel.somoim.ui.FCInformServiceContentActivity;
import com.dralevel.somoim.ui.FCJoinGroupNowActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCKeepGroupEventActivity;
import com.dralevel.somoim.ui.FCKeepersListActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCLessonArticlePreviewActivity;
import com.dralevel.somoim.ui.FCLessonListActivity;
import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCMakePhotoActivity;
import com.dralevel.somoim.ui.FCMemberInterestsActivity;
import com.dralevel.somoim.ui.FCMoimInvitationActivity;
import com.dralevel.somoim.ui.FCMyInfoActivity;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCNGCommentActivity;
import com.dralevel.somoim.ui.FCNGCreateArticleActivity;
import com.dralevel.somoim.ui.FCNGLoveActivity;
import com.dralevel.somoim.ui.FCNaverMapWebActivity;
import com.dralevel.somoim.ui.FCNaverSearchWebActivity;
import com.dralevel.somoim.ui.FCPhotoActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCProfileActivity;
import com.dralevel.somoim.ui.FCProfileLocation4Activity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCReceivedInvitationActivity;
import com.dralevel.somoim.ui.FCSelectInterest1Activity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import adapter.SettingHolder;
import android.app.Activity;

/**
 * Each case casts target outside any try block, so a kind paired with the wrong target type throws
 * ClassCastException out of onClick instead of being logged.
 */
public final class ClickHandler implements View.OnClickListener {
    /**
     * Values 0 to 28 each have their own case; any other value, negative ones included, runs the
     * default branch.
     */
    public final int kind;
    /**
     * Holds either the activity itself or an adapter that leads to it, depending on kind.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only case 27 assigns str; a tag other than 1, 2 or 3 leaves it null when it is passed
        // on.
        String str = null;
        switch (this.kind) {
            case 0:
                FCImagePageActivity fCImagePageActivity = (FCImagePageActivity) this.target;
                int i = FCImagePageActivity.DEFAULT_UNSET;
                try {
                    // contextMenuState is set before openContextMenu, which builds the menu
                    // through the activity's context-menu callback, so the value is already in
                    // place when the menu is created.
                    fCImagePageActivity.contextMenuState = 1;
                    fCImagePageActivity.registerForContextMenu(view);
                    fCImagePageActivity.openContextMenu(view);
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                ImagePagerAdapter imagePagerAdapter = (ImagePagerAdapter) this.target;
                FCImagePageActivity fCImagePageActivity2 = imagePagerAdapter.activity;
                // The navigation bar is hidden on every tap, whether or not a bottom bar exists.
                fCImagePageActivity2.hideNavigationBar();
                ChatItemViewHolder chatItemViewHolder = fCImagePageActivity2.bottomBar;
                if (chatItemViewHolder != null) {
                    // Toggles the bottom bar's bubble layout: a visibility of 0 (View.VISIBLE)
                    // becomes GONE, and GONE or INVISIBLE becomes VISIBLE.
                    int visibility = chatItemViewHolder.bubbleLayout.getVisibility();
                    ChatItemViewHolder chatItemViewHolder2 = fCImagePageActivity2.bottomBar;
                    if (visibility == 0) {
                        chatItemViewHolder2.bubbleLayout.setVisibility(View.GONE);
                        return;
                    } else {
                        chatItemViewHolder2.bubbleLayout.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                return;
            case 2:
                MultiTypeAdapter multiTypeAdapter = (MultiTypeAdapter) this.target;
                FCInformServiceActivity fCInformServiceActivity = (FCInformServiceActivity) multiTypeAdapter.host;
                try {
                    // The row view's id carries its position in informs, so the index comes from
                    // getId rather than a tag; an id outside the list throws and is logged.
                    int intValue = view.getId();
                    Notice notice = (Notice) fCInformServiceActivity.informs.get(intValue);
                    // The notice is marked read before the detail screen opens. CLEAR_TOP with
                    // SINGLE_TOP makes Android reuse an existing detail activity in the task and
                    // clear whatever sits above it, instead of stacking a second copy.
                    FCInformServiceActivity.markAsRead(fCInformServiceActivity, notice);
                    Intent intent = new Intent(fCInformServiceActivity, FCInformServiceContentActivity.class);
                    intent.putExtra("inform", notice);
                    Context appContext = AppContext.context;
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    fCInformServiceActivity.launch(intent);
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 3:
                MultiViewAdapter multiViewAdapter = (MultiViewAdapter) this.target;
                ((InterestPagingState) multiViewAdapter.dataHolder).latestGetMorePosition = multiViewAdapter.itemCount - 1;
                ((FCJoinGroupNowActivity) multiViewAdapter.activity).postToApp(new ActionTask2(10, this));
                return;
            case 4:
                MultiTypeAdapter multiTypeAdapter2 = (MultiTypeAdapter) this.target;
                FCKeepEventActivity fCKeepEventActivity = (FCKeepEventActivity) multiTypeAdapter2.host;
                try {
                    // The tag is the row's Integer position in events, and the event's groupId is
                    // looked up in eventHolder. If the group is missing or fails isValidGroupId,
                    // the click does nothing.
                    int intValue2 = ((Integer) view.getTag()).intValue();
                    Event event = (Event) fCKeepEventActivity.events.get(intValue2);
                    MoimGroup moimGroup = (MoimGroup) fCKeepEventActivity.eventHolder.get(event.groupId);
                    if (moimGroup != null && MoimGroup.isValidGroupId(moimGroup.groupId)) {
                        // ownerId is overwritten before the intent is built. The intent is created
                        // with code 292 and carries the event together with a flag asking the
                        // event screen to scroll to it.
                        moimGroup.ownerId = "somoim";
                        Intent intent2 = FCEventActivity.createIntent(fCKeepEventActivity, moimGroup, 292);
                        intent2.putExtra("KEY_SCROLL_TO_EVENT", true);
                        intent2.putExtra("event", event);
                        fCKeepEventActivity.launch(intent2);
                        return;
                    }
                    return;
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                    return;
                }
            case 5:
                FCKeepGroupActivity fCKeepGroupActivity = (FCKeepGroupActivity) this.target;
                try {
                    // Here the tag holds the MoimGroup itself, not a position. A group already in
                    // favorites goes to showActivityMessage and logs /unKeepGroup. Any other group
                    // is submitted with code 44 and logs a /keepGroup page view plus an
                    // fc_keepGroup event built from the same code and group.
                    MoimGroup moimGroup2 = (MoimGroup) view.getTag();
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup2.groupId)) {
                        PurchaseHelper.showActivityMessage(fCKeepGroupActivity, moimGroup2.groupId);
                        fCKeepGroupActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    } else {
                        PurchaseHelper.submitGroupAction(fCKeepGroupActivity, moimGroup2, 44);
                        fCKeepGroupActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        fCKeepGroupActivity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(44, moimGroup2));
                        return;
                    }
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
            case 6:
                MultiTypeAdapter multiTypeAdapter3 = (MultiTypeAdapter) this.target;
                FCKeepGroupActivity fCKeepGroupActivity2 = (FCKeepGroupActivity) multiTypeAdapter3.host;
                try {
                    // The tag indexes keepGroups. A bad position fails in the outer try, while a
                    // null entry fails in the inner try when ownerId is set; both are only logged.
                    // The event screen opens with code 44.
                    int intValue3 = ((Integer) view.getTag()).intValue();
                    MoimGroup moimGroup3 = (MoimGroup) fCKeepGroupActivity2.keepGroups.get(intValue3);
                    try {
                        moimGroup3.ownerId = "somoim";
                        fCKeepGroupActivity2.launch(FCEventActivity.createIntent(fCKeepGroupActivity2, moimGroup3, 44));
                        return;
                    } catch (Exception e5) {
                        SomoimHelper.logException(e5);
                        return;
                    }
                } catch (Exception e6) {
                    SomoimHelper.logException(e6);
                    return;
                }
            case 7:
                FCKeepGroupEventActivity fCKeepGroupEventActivity = (FCKeepGroupEventActivity) this.target;
                try {
                    // Branches on whether the event is already kept. A kept event runs a
                    // DispatchRunnable with code 13 on the shared task runner; any other event
                    // runs KeepGroupEventTask with code 266. Each submit has its own try, so a
                    // failed submit is logged and the analytics events are still sent. The group
                    // comes from eventHolder by the event's groupId and is needed in both paths.
                    int intValue4 = ((Integer) view.getTag()).intValue();
                    Event event2 = (Event) fCKeepGroupEventActivity.keepEvents.get(intValue4);
                    MoimGroup moimGroup4 = (MoimGroup) fCKeepGroupEventActivity.eventHolder.get(event2.groupId);
                    if (app.util.SomoimUtil.isKeptEvent(event2.eventId)) {
                        String str2 = moimGroup4.groupId;
                        try {
                            AppContext.getTaskRunner().execute(new com.amplifyframework.hub.DispatchRunnable(fCKeepGroupEventActivity, str2, event2, 13));
                        } catch (Exception e7) {
                            SomoimHelper.logException(e7);
                        }
                        fCKeepGroupEventActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroupEvent"));
                        return;
                    }
                    try {
                        AppContext.getTaskRunner().execute(new KeepGroupEventTask(266, fCKeepGroupEventActivity, event2, moimGroup4));
                    } catch (Exception e8) {
                        SomoimHelper.logException(e8);
                    }
                    fCKeepGroupEventActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroupEvent"));
                    fCKeepGroupEventActivity.analytics.logEvent("fc_keepGroupEvent", SomoimHelper.buildGroupBaseBundle(266, moimGroup4));
                    return;
                } catch (Exception e9) {
                    SomoimHelper.logException(e9);
                    return;
                }
            case 8:
                ItemAdapter itemAdapter = (ItemAdapter) this.target;
                FCKeepGroupEventActivity fCKeepGroupEventActivity2 = (FCKeepGroupEventActivity) itemAdapter.host;
                try {
                    int intValue5 = ((Integer) view.getTag()).intValue();
                    // Uses the same lookup as the kept-event list in case 4, but opens the event
                    // screen with code 266 and leaves ownerId unchanged. An unknown or invalid
                    // group ends the click.
                    Event event3 = (Event) fCKeepGroupEventActivity2.keepEvents.get(intValue5);
                    MoimGroup moimGroup5 = (MoimGroup) fCKeepGroupEventActivity2.eventHolder.get(event3.groupId);
                    if (moimGroup5 != null && MoimGroup.isValidGroupId(moimGroup5.groupId)) {
                        Intent intent3 = FCEventActivity.createIntent(fCKeepGroupEventActivity2, moimGroup5, 266);
                        intent3.putExtra("KEY_SCROLL_TO_EVENT", true);
                        intent3.putExtra("event", event3);
                        fCKeepGroupEventActivity2.launch(intent3);
                        return;
                    }
                    return;
                } catch (Exception e10) {
                    SomoimHelper.logException(e10);
                    return;
                }
            case 9:
                ItemAdapter itemAdapter2 = (ItemAdapter) this.target;
                FCKeepersListActivity fCKeepersListActivity = (FCKeepersListActivity) itemAdapter2.host;
                try {
                    // The tag indexes keepers. The keeper's profile opens under code 283, with the
                    // current group's id in the extras bundle.
                    GroupMember groupMember = (GroupMember) fCKeepersListActivity.keepers.get(((Integer) view.getTag()).intValue());
                    Bundle bundle = new Bundle();
                    bundle.putString("groupId", fCKeepersListActivity.group.groupId);
                    FCProfileActivity.openFeedProfile(fCKeepersListActivity, 283, new UserProfile2(groupMember), bundle);
                    return;
                } catch (Exception e11) {
                    SomoimHelper.logException(e11);
                    return;
                }
            case 10:
                FCLessonArticleActivity fCLessonArticleActivity = ((LessonArticleClickListener) this.target).activity;
                int i2 = FCLessonArticleActivity.DEFAULT_MODE;
                try {
                    // The order is onCleanup first, then updateAttendButtons, then hiding the
                    // header of the commentOpener's cached ViewHelper. A cache holding another
                    // type fails the cast, and the failure is logged.
                    fCLessonArticleActivity.onCleanup();
                    fCLessonArticleActivity.updateAttendButtons();
                    ((app.ui.ViewHelper) fCLessonArticleActivity.commentOpener.cache).headerView.setVisibility(View.GONE);
                    return;
                } catch (Exception e12) {
                    SomoimHelper.logException(e12);
                    return;
                }
            case 11:
                SettingHolder lessonArticleAdapter2 = (SettingHolder) this.target;
                FCLessonArticlePreviewActivity fCLessonArticlePreviewActivity = (FCLessonArticlePreviewActivity) lessonArticleAdapter2.owner;
                int i3 = FCLessonArticlePreviewActivity.defaultValue;
                try {
                    // mapLatLng is checked twice. A value that isHttpUrl accepts is opened with
                    // openUrl. Otherwise, text that passes Place.isValidText is parsed into a
                    // Place titled with lessonLoc and shown on the map web screen. A value that
                    // fails both checks leaves the click without effect.
                    if (IntentHelper.isHttpUrl(fCLessonArticlePreviewActivity.article.mapLatLng)) {
                        IntentHelper.openUrl(fCLessonArticlePreviewActivity, fCLessonArticlePreviewActivity.article.mapLatLng);
                    } else if (Place.isValidText(fCLessonArticlePreviewActivity.article.mapLatLng)) {
                        Article3 article3 = fCLessonArticlePreviewActivity.article;
                        Place place = new Place();
                        place.title = article3.lessonLoc;
                        place.parseLatLng(article3.mapLatLng);
                        fCLessonArticlePreviewActivity.launch(FCNaverMapWebActivity.newIntent(fCLessonArticlePreviewActivity, place));
                    }
                    return;
                } catch (Exception e13) {
                    SomoimHelper.logException(e13);
                    return;
                }
            case 12:
                ArticleListAdapter articleListAdapter = (ArticleListAdapter) this.target;
                FCLessonListActivity fCLessonListActivity = (FCLessonListActivity) articleListAdapter.host;
                boolean z = FCLessonListActivity.finishRequested;
                // Marks the last row (secondaryCount - 1) as the get-more point, then runs worker
                // task 1. Unlike cases 19, 20 and 24, this branch leaves shouldStopAutoGetMore as
                // it is.
                fCLessonListActivity.dataModel.latestGetMorePosition = articleListAdapter.secondaryCount - 1;
                fCLessonListActivity.runOnWorker(1);
                return;
            case 13:
                MultiTypeAdapter multiTypeAdapter4 = (MultiTypeAdapter) this.target;
                FCLoveActivity fCLoveActivity = (FCLoveActivity) multiTypeAdapter4.host;
                try {
                    // The row id indexes loveList. A null entry still opens a profile, using an
                    // empty UserProfile2. Otherwise fcid and nickname are copied, with nickname
                    // filling both nickname and name.
                    int intValue6 = view.getId();
                    ReplyItem replyItem = fCLoveActivity.loveList.get(intValue6);
                    UserProfile2 userProfile2 = new UserProfile2();
                    if (replyItem != null) {
                        userProfile2.fcid = replyItem.fcid;
                        String str3 = replyItem.nickname;
                        userProfile2.nickname = str3;
                        userProfile2.name = str3;
                    }
                    FCLoveActivity.startProfileForLove(fCLoveActivity, userProfile2);
                    return;
                } catch (Exception e14) {
                    SomoimHelper.logException(e14);
                    return;
                }
            case 14:
                // The view id is the album position and is read before the try. A position at or
                // past albums.size() logs 'folder position error' and stops. An album whose photos
                // list is null or empty is ignored, so selectedIndex keeps pointing at the
                // previous album.
                int intValue7 = view.getId();
                PhotoFolderAdapter photoFolderAdapter = (PhotoFolderAdapter) this.target;
                FCMakePhotoActivity fCMakePhotoActivity = (FCMakePhotoActivity) photoFolderAdapter.host;
                int i4 = FCMakePhotoActivity.defaultFlag;
                try {
                    if (fCMakePhotoActivity.albums.size() <= intValue7) {
                        SomoimHelper.logError("folder position error");
                        return;
                    }
                    PhotoFolderItem photoFolderItem = (PhotoFolderItem) fCMakePhotoActivity.albums.get(intValue7);
                    ArrayList arrayList = photoFolderItem.photos;
                    if (arrayList == null || arrayList.size() <= 0) {
                        return;
                    }
                    int i5 = fCMakePhotoActivity.selectedIndex;
                    // Moving from one selected album to a different one puts a fresh
                    // MakePhotoAdapter on the grid. The first selection (selectedIndex below 0) or
                    // a repeat tap on the same album keeps the current adapter. For example, with
                    // selectedIndex 2, a tap on 5 creates a new adapter and a tap on 2 does not.
                    if (i5 >= 0 && i5 != intValue7) {
                        MakePhotoAdapter makePhotoAdapter = new MakePhotoAdapter(fCMakePhotoActivity);
                        fCMakePhotoActivity.gridAdapter = makePhotoAdapter;
                        fCMakePhotoActivity.gridView.setAdapter(makePhotoAdapter);
                    }
                    // selectedIndex is updated only after the comparison above, which relies on
                    // the previous value.
                    fCMakePhotoActivity.selectedIndex = intValue7;
                    MakePhotoAdapter makePhotoAdapter2 = fCMakePhotoActivity.gridAdapter;
                    ArrayList items = photoFolderItem.photos;
                    // items and count are replaced under the adapter's own lock, so count matches
                    // the new list (0 for null) by the time notifyDataSetChanged runs.
                    synchronized (makePhotoAdapter2) {
                        makePhotoAdapter2.items = items;
                        makePhotoAdapter2.count = items != null ? items.size() : 0;
                        makePhotoAdapter2.notifyDataSetChanged();
                    }
                    fCMakePhotoActivity.gridView.setVisibility(View.VISIBLE);
                    return;
                } catch (Exception e15) {
                    SomoimHelper.logException(e15);
                    return;
                }
            case 15:
                ScreenAdapter screenAdapter = (ScreenAdapter) this.target;
                FCMemberInterestsActivity fCMemberInterestsActivity = (FCMemberInterestsActivity) screenAdapter.activity;
                int i6 = FCMemberInterestsActivity.defaultFlag;
                try {
                    // Opens the interest picker for a result under request code 26, passing 2 and
                    // the current isInterestSelected flag. The nested try guards only the logging
                    // call in the handler.
                    fCMemberInterestsActivity.launchForResult(FCSelectInterest1Activity.createIntent(fCMemberInterestsActivity, 2, fCMemberInterestsActivity.isInterestSelected), 26, null);
                    return;
                } catch (Exception e16) {
                    try {
                        SomoimHelper.logException(e16);
                        return;
                    } catch (Exception e17) {
                        SomoimHelper.logException(e17);
                        return;
                    }
                }
            case 16:
                MultiTypeAdapter multiTypeAdapter5 = (MultiTypeAdapter) this.target;
                FCMoimInvitationActivity fCMoimInvitationActivity = (FCMoimInvitationActivity) multiTypeAdapter5.host;
                try {
                    int intValue8 = view.getId();
                    // The row id indexes selectedGroupMembers. The member's profile opens under
                    // code 92 with no extras bundle.
                    GroupMember groupMember2 = fCMoimInvitationActivity.selectedGroupMembers.get(intValue8);
                    FCProfileActivity.openFeedProfile(fCMoimInvitationActivity, 92, new UserProfile2(groupMember2), null);
                    return;
                } catch (Exception e18) {
                    SomoimHelper.logException(e18);
                    return;
                }
            case 17:
                FCMyInfoActivity fCMyInfoActivity = (FCMyInfoActivity) this.target;
                // onCleanup runs before either dialog is shown.
                fCMyInfoActivity.onCleanup();
                // With a profile image the dialog offers four options and gets a
                // MyInfoDialogClickListener of kind 0. Without one it offers the first two of
                // those options and gets kind 1, so each list is paired with its own listener
                // kind.
                if (UserInfo.hasImage()) {
                    PurchaseHelper.showSingleChoiceDialog(fCMyInfoActivity, "프로필 사진", new String[]{"사진첩", "카메라", "삭제", "이미지크게보기"}, new MyInfoDialogClickListener(fCMyInfoActivity, 0));
                    return;
                } else {
                    PurchaseHelper.showSingleChoiceDialog(fCMyInfoActivity, "프로필 사진", new String[]{"사진첩", "카메라"}, new MyInfoDialogClickListener(fCMyInfoActivity, 1));
                    return;
                }
            case 18:
                app.ui.ScreenAdapter activityBinder = (app.ui.ScreenAdapter) this.target;
                FCMyInfoActivity fCMyInfoActivity2 = (FCMyInfoActivity) activityBinder.host;
                FirebaseAnalytics firebaseAnalytics = fCMyInfoActivity2.analytics;
                int i7 = FCStoreMemberActivity.DEFAULT_CODE;
                // There is no try in this branch, so a failure in logging or in showLoginDialog
                // propagates out of onClick.
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForHide"));
                FCStoreMemberActivity.showLoginDialog(fCMyInfoActivity2, null);
                return;
            case 19:
                ArticleAdapter articleAdapter = (ArticleAdapter) this.target;
                FCNGArticleActivity fCNGArticleActivity = (FCNGArticleActivity) articleAdapter.activity;
                boolean z2 = FCNGArticleActivity.needsRefresh;
                PagingState pagingState = fCNGArticleActivity.dataModel;
                // Clears shouldStopAutoGetMore, sets the get-more point to the last row (count -
                // 1, so 9 for 10 rows), then runs worker task 1. Cases 20 and 24 follow the same
                // order, using itemCount.
                pagingState.shouldStopAutoGetMore = false;
                pagingState.latestGetMorePosition = articleAdapter.count - 1;
                fCNGArticleActivity.runOnWorker(1);
                return;
            case 20:
                ItemAdapter itemAdapter3 = (ItemAdapter) this.target;
                FCNGCommentActivity fCNGCommentActivity = (FCNGCommentActivity) itemAdapter3.host;
                ItemList itemList = FCNGCommentActivity.pendingReplyList;
                PagingState pagingState2 = fCNGCommentActivity.dataModel;
                pagingState2.shouldStopAutoGetMore = false;
                pagingState2.latestGetMorePosition = itemAdapter3.itemCount - 1;
                fCNGCommentActivity.runOnWorker(1);
                return;
            case 21:
                // The tag is read outside the try, so a missing tag (NullPointerException) or a
                // non-Integer tag (ClassCastException) escapes onClick. selectedPosition is stored
                // before the menu opens. The keyboard is hidden before the context menu is
                // attached to the window's content view with contextMenuType 1.
                int intValue9 = ((Integer) view.getTag()).intValue();
                FCNGCreateArticleActivity fCNGCreateArticleActivity = (FCNGCreateArticleActivity) this.target;
                fCNGCreateArticleActivity.selectedPosition = intValue9;
                try {
                    fCNGCreateArticleActivity.hideKeyboard();
                    View findViewById = fCNGCreateArticleActivity.getWindow().getDecorView().findViewById(android.R.id.content);
                    fCNGCreateArticleActivity.contextMenuType = 1;
                    fCNGCreateArticleActivity.registerForContextMenu(findViewById);
                    fCNGCreateArticleActivity.openContextMenu(findViewById);
                    return;
                } catch (Exception e19) {
                    SomoimHelper.logException(e19);
                    return;
                }
            case 22:
                MultiTypeAdapter multiTypeAdapter6 = (MultiTypeAdapter) this.target;
                FCNGLoveActivity fCNGLoveActivity = (FCNGLoveActivity) multiTypeAdapter6.host;
                try {
                    int intValue10 = view.getId();
                    // When the entry is not null, channelId is copied into fcid and nickname into
                    // both name fields. The extras carry neighborGroupType 212 and add the
                    // article's boardId only when an article is set. The profile opens under code
                    // 208.
                    ChannelInfo channelInfo = (ChannelInfo) fCNGLoveActivity.loveList.get(intValue10);
                    UserProfile2 userProfile22 = new UserProfile2();
                    if (channelInfo != null) {
                        String str4 = channelInfo.channelId;
                        userProfile22.fcid = str4;
                        String str5 = channelInfo.nickname;
                        userProfile22.nickname = str5;
                        userProfile22.name = str5;
                    }
                    Bundle bundle2 = new Bundle();
                    bundle2.putInt("neighborGroupType", 212);
                    Article3 article32 = fCNGLoveActivity.article;
                    if (article32 != null) {
                        bundle2.putString("boardId", article32.boardId);
                    }
                    FCProfileActivity.openFeedProfile(fCNGLoveActivity, 208, userProfile22, bundle2);
                    return;
                } catch (Exception e20) {
                    SomoimHelper.logException(e20);
                    return;
                }
            case 23:
                FCNaverSearchWebActivity fCNaverSearchWebActivity = (FCNaverSearchWebActivity) ((SearchResultAdapter) this.target).context;
                try {
                    // The tag is the result position, and it is also stored as searchType. Only a
                    // place with a location ends the screen, returning RESULT_OK with the place
                    // under naverResult. Otherwise the selection is stored and the screen stays
                    // open.
                    int intValue11 = ((Integer) view.getTag()).intValue();
                    Place place2 = (Place) fCNaverSearchWebActivity.resultList.get(intValue11);
                    fCNaverSearchWebActivity.searchType = intValue11;
                    fCNaverSearchWebActivity.naverResult = place2;
                    if (place2.hasLocation()) {
                        Intent intent4 = new Intent();
                        intent4.putExtra("naverResult", fCNaverSearchWebActivity.naverResult);
                        fCNaverSearchWebActivity.setResult(Activity.RESULT_OK, intent4);
                        fCNaverSearchWebActivity.finish();
                        return;
                    }
                    return;
                } catch (Exception e21) {
                    SomoimHelper.logException(e21);
                    return;
                }
            case 24:
                ItemAdapter itemAdapter4 = (ItemAdapter) this.target;
                FCPhotoActivity fCPhotoActivity = (FCPhotoActivity) itemAdapter4.host;
                int i8 = FCPhotoActivity.DEFAULT_KIND;
                PagingState pagingState3 = fCPhotoActivity.dataModel;
                pagingState3.shouldStopAutoGetMore = false;
                pagingState3.latestGetMorePosition = itemAdapter4.itemCount - 1;
                fCPhotoActivity.runOnWorker(1);
                return;
            case 25:
                FCPrivateChatNotificationActivity fCPrivateChatNotificationActivity = (FCPrivateChatNotificationActivity) this.target;
                try {
                    // The tag indexes notifications. The message's groupId goes into the extras
                    // only when it is not null, and the profile opens under code 262.
                    MessageRecord messageRecord = (MessageRecord) fCPrivateChatNotificationActivity.notifications.get(((Integer) view.getTag()).intValue());
                    UserProfile2 userProfile23 = new UserProfile2(messageRecord);
                    Bundle bundle3 = new Bundle();
                    String str6 = messageRecord.groupId;
                    if (str6 != null) {
                        bundle3.putString("groupId", str6);
                    }
                    FCProfileActivity.openFeedProfile(fCPrivateChatNotificationActivity, 262, userProfile23, bundle3);
                    return;
                } catch (Exception e22) {
                    SomoimHelper.logException(e22);
                    return;
                }
            case 26:
                MultiTypeAdapter multiTypeAdapter7 = (MultiTypeAdapter) this.target;
                FCPrivateChatNotificationActivity fCPrivateChatNotificationActivity2 = (FCPrivateChatNotificationActivity) multiTypeAdapter7.host;
                try {
                    // Logs the row click and opens the chat first. Only for an unread message does
                    // it then set is_read to Y on the database row matching its notificationId,
                    // mirror that on the in-memory record and reload the list. A read message
                    // skips the database write and the reload.
                    fCPrivateChatNotificationActivity2.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationRow"));
                    MessageRecord messageRecord2 = (MessageRecord) fCPrivateChatNotificationActivity2.notifications.get(((Integer) view.getTag()).intValue());
                    fCPrivateChatNotificationActivity2.openChat(messageRecord2);
                    if (messageRecord2.isUnread()) {
                        String[] strArr = {messageRecord2.notificationId};
                        PrivateChatNotificationDatabase privateChatNotificationDatabase = PrivateChatNotificationDatabase.instance;
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("is_read", "Y");
                        PrivateChatNotificationDatabase.getInstance().updateRows(contentValues, "notification_id = ?", strArr);
                        messageRecord2.isRead = "Y";
                        fCPrivateChatNotificationActivity2.reloadData();
                        return;
                    }
                    return;
                } catch (Exception e23) {
                    SomoimHelper.logException(e23);
                    return;
                }
            case 27:
                FCProfileLocation4Activity fCProfileLocation4Activity = (FCProfileLocation4Activity) this.target;
                try {
                    int intValue12 = ((Integer) view.getTag()).intValue();
                    // The tag picks the location slot: 1 uses ngLocationId, 2 workingLocationId
                    // and 3 bookmarkLocationId. For example, tag 2 opens the search with
                    // workingLocationId; any other tag passes null as the current id.
                    if (intValue12 == 1) {
                        str = fCProfileLocation4Activity.ngLocationId;
                    } else if (intValue12 == 2) {
                        str = fCProfileLocation4Activity.workingLocationId;
                    } else if (intValue12 == 3) {
                        str = fCProfileLocation4Activity.bookmarkLocationId;
                    }
                    FCProfileLocation4Activity.openLocationSearch(fCProfileLocation4Activity, intValue12, str);
                    return;
                } catch (Exception e24) {
                    SomoimHelper.logException(e24);
                    return;
                }
            case 28:
                FCPublicEventActivity fCPublicEventActivity = (FCPublicEventActivity) this.target;
                try {
                    MoimGroup moimGroup6 = fCPublicEventActivity.group;
                    // This is the same keep/unkeep toggle as case 5, but it uses the screen's own
                    // group and code 264 in place of a tagged group and code 44.
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup6.groupId)) {
                        PurchaseHelper.showActivityMessage(fCPublicEventActivity, moimGroup6.groupId);
                        fCPublicEventActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    } else {
                        PurchaseHelper.submitGroupAction(fCPublicEventActivity, moimGroup6, 264);
                        fCPublicEventActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        fCPublicEventActivity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(264, moimGroup6));
                        return;
                    }
                } catch (Exception e25) {
                    SomoimHelper.logException(e25);
                    return;
                }
            default:
                // Every kind outside 0 to 28 arrives here. The tag holds a MoimGroup, and the
                // keep/unkeep toggle runs with code 221.
                FCReceivedInvitationActivity fCReceivedInvitationActivity = (FCReceivedInvitationActivity) this.target;
                try {
                    MoimGroup moimGroup7 = (MoimGroup) view.getTag();
                    if (app.util.SomoimUtil.isFavoriteGroup(moimGroup7.groupId)) {
                        PurchaseHelper.showActivityMessage(fCReceivedInvitationActivity, moimGroup7.groupId);
                        fCReceivedInvitationActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/unKeepGroup"));
                        return;
                    } else {
                        PurchaseHelper.submitGroupAction(fCReceivedInvitationActivity, moimGroup7, 221);
                        fCReceivedInvitationActivity.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/keepGroup"));
                        fCReceivedInvitationActivity.analytics.logEvent("fc_keepGroup", SomoimHelper.buildGroupBaseBundle(221, moimGroup7));
                        return;
                    }
                } catch (Exception e26) {
                    SomoimHelper.logException(e26);
                    return;
                }
        }
    }
}
