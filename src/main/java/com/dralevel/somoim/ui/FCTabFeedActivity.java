/*
 * Drives the home feed screen. It reads the user's groups from local tables, puts groups with new
 * items first, merges and sorts their events, and splits members into four per-slot attendance
 * lists before handing the result to the UI thread. The lifecycle callbacks coordinate reloads
 * through the static isReady flag, the isReloading and hasSynced guards and the static
 * activeInstance reference, and onResume also opens any group or event left pending in AppContext.
 * Static helpers merge server JSON into the group, member, recommendation and interest tables.
 * Joining or leaving a meeting starts in confirmEventToggle or confirmJoinEvent, which store
 * currentGroup; runTask, the lesson calls and setOffmoimEvent then read that group, so it must be
 * set first.
 */
package com.dralevel.somoim.ui;

import app.base.NeighborBaseActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.InvitingGroupTempHelper;
import app.db.KeepGroupDbHelper;
import app.db.MyLessonsDbHelper;
import app.db.RealTimeGroupsDbHelper;
import app.db.RecvInvitesDbHelper;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.GroupInvitation;
import app.model.GroupMember;
import app.model.Interest;
import app.model.Lesson;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import state.ColorAdapter;
import app.state.PagedListState;
import app.handlers.ActionClickListener7;
import app.handlers.CallbackDispatcher;
import app.handlers.DialogClickListener;
import app.handlers.FeedTabAdapter;
import app.handlers.FeedTabRunnable;
import app.handlers.FeedTask;
import app.handlers.MultiListener;
import app.handlers.TabFeedHorizontalAdapter;
import app.handlers.TabFeedReceiver;
import app.handlers.UiTask;
import app.ui.JoinDialog;
import app.ui.JsonConfigParser;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.AppSettings;
import app.util.PurchaseHelper;
import app.util.ReviewDialogClickListener;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import com.amplifyframework.hub.DispatchRunnable;
import com.amplifyframework.storage.s3.b_2;
import com.dralevel.somoim.R;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import push.PushSettingRunnable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FCTabFeedActivity extends NeighborBaseActivity {
    /**
     * Held weakly, so the static field alone does not keep a finished activity from being
     * collected. It is written in onResume and cleared in clearActiveInstance, and both lock on
     * FCTabFeedActivity.class.
     */
    public static WeakReference activeInstance;
    public static boolean isReady;

    /**
     * isReady is the feed's refresh flag: onResume reloads the feed while it is set.
     */
    public static void setNeedsRefresh(boolean refresh) {
        isReady = refresh;
    }
    public FirebaseAnalytics analytics;
    public View blockingView;

    /**
     * Set once onResume or onStart has posted its sync runnable. As a result onResume posts
     * FeedTabRunnable code 5 at most once per instance, and not at all if onStart already posted
     * code 6.
     */
    public boolean hasSynced;

    /**
     * Read by getMembersForEvent as a map from group id to ColorAdapter, which is the same shape
     * loadFeedGroups builds for each group's slot member lists.
     */
    public HashMap groupDetailMap;

    public ArrayList eventGroups;
    public ChatIdMap groupList;
    /**
     * Keyed by interest id. Each value is a PagedListState built in loadShuffledGroups, with count
     * 1 for the user's own interests and 2 for the rest.
     */
    public HashMap feedStateMap;
    public ArrayList pendingGroups;
    public ChatIdMap pendingGroupList;
    public ArrayList pendingItems;

    /**
     * Despite the names, both lists hold Interest objects. This one holds the user's own and
     * career interests in random order, and shuffledOtherGroups holds every other displayed
     * interest.
     */
    public ArrayList shuffledGroups;
    public ArrayList shuffledOtherGroups;

    /**
     * Reset to 0 each time loadShuffledGroups rebuilds the interest lists. They are volatile, so a
     * write on one thread is visible to reads on other threads.
     */
    public volatile int feedOffset;
    public volatile int feedPosition;
    public volatile boolean isLoading;
    public boolean isFirstResume;
    /**
     * Set by reloadFeed under the instance lock. While it is true, onPause and onResume skip
     * posting their refresh runnables and further reloadFeed calls return at once.
     */
    public boolean isReloading = false;
    public volatile boolean isRefreshing;
    public boolean hasUpdated;

    /**
     * Null until a confirm method runs. The network methods read it without a null check, so a
     * call made before it is set ends in their catch block and returns -1.
     */
    public MoimGroup currentGroup;

    public TabFeedHorizontalAdapter firstHorizontalAdapter;
    public TabFeedHorizontalAdapter secondHorizontalAdapter;
    public TabFeedHorizontalAdapter thirdHorizontalAdapter;

    /**
     * Passed to every JoinDialog that confirmJoinEvent opens; one instance serves the whole
     * activity.
     */
    public final CallbackDispatcher joinCallback = new CallbackDispatcher(17, this);
    /**
     * Both receivers are registered in onCreate for the BC_TOTAL and BC_NOTIFICATION broadcasts
     * and unregistered in onDestroy. They differ only in the code 0 or 1 given to TabFeedReceiver.
     */
    public final TabFeedReceiver totalReceiver = new TabFeedReceiver(this, 0);
    public final TabFeedReceiver notificationReceiver = new TabFeedReceiver(this, 1);

    @Override
    public final void onSetupContent() {
        // Logs the page view first and then launches the notification screen, passing -1 to its
        // createIntent.
        this.analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/clickNotificationUI"));
        launch(FCNotificationActivity.createIntent(this, -1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Cleared on every create, so the first onResume of this instance does not post
        // FeedTabRunnable code 4 because of a value left by an earlier instance.
        isReady = false;
        setContentView(R.layout.activity_tabfeed);
        this.analytics = FirebaseAnalytics.getInstance(this);
        // Data loading and view setup sit in separate try blocks, so a failure while reading the
        // feed still lets the adapter, refresh listener and FAB be set up. isFirstResume stays
        // false if either load throws, and that skips the first-home popup check in onResume.
        try {
            loadFeedGroups();
            loadShuffledGroups();
            isFirstResume = true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        try {
            setupTitleBar(0);
            setRecyclerAdapter(new FeedTabAdapter(this), false);
            FCSwipeRefreshLayout fCSwipeRefreshLayout = (FCSwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
            View findViewById = findViewById(R.id.swipe_refresh_blocking);
            MultiListener multiListener = new MultiListener(14, this);
            // The swipe layout gets the listener together with the blocking view found just above
            // it.
            fCSwipeRefreshLayout.setRefreshListener(multiListener, findViewById);
            FloatingActionButton floatingActionButton = (FloatingActionButton) findViewById(R.id.fab);
            // The layout may lack the FAB. When it is present, it is made visible and given
            // ActionClickListener7 with code 3.
            if (floatingActionButton != null) {
                floatingActionButton.setVisibility(View.VISIBLE);
                floatingActionButton.setOnClickListener(new ActionClickListener7(3, this));
            }
            runOnUiThread(new FeedTask(this, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        // Registered outside the try blocks, so registration happens even when view setup failed.
        // This matches the unregister calls in onDestroy, which always run.
        IntentFilter intentFilter = new IntentFilter("com.dralevel.somoim.BC_TOTAL");
        registerReceiverSafe(this.totalReceiver, intentFilter);
        IntentFilter intentFilter2 = new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION");
        registerReceiverSafe(this.notificationReceiver, intentFilter2);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Clears the static reference only if it still points at this instance. A newer
            // instance that resumed in the meantime keeps its entry.
            clearActiveInstance(this);
            unregisterReceiver(this.totalReceiver);
            unregisterReceiver(this.notificationReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Posts code 3 only when a refresh is pending and no reloadFeed is under way.
        if (isReady) {
            if (isReloading) {
                return;
            }
            postToApp(new FeedTabRunnable(this, 3));
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The class monitor keeps this write from interleaving with clearActiveInstance, a
            // static synchronized method on the same monitor.
            synchronized (FCTabFeedActivity.class) {
                activeInstance = new WeakReference(this);
            }
            if (isReady && !isReloading) {
                postToApp(new FeedTabRunnable(this, 4));
            }
            // isFirstResume is true only after a successful load in onCreate, and it is cleared
            // here, so the popup check runs at most once per instance.
            if (isFirstResume) {
                isFirstResume = false;
                try {
                    // The pref is set before the eligibility test, so the popup is considered at
                    // most once while the pref persists, whether or not it opens. It opens only
                    // for users who are not rejoining and whose registration time lies within
                    // 172800 of now in either direction. For example, now 500000 and regTime
                    // 400000 give 100000, below the limit, so the recommendation list opens.
                    if (!SomoimUtil.getPrefBoolean("offFirstHomePopUp")) {
                        SomoimUtil.putPrefBoolean("offFirstHomePopUp", true);
                        if (!SomoimUtil.getPrefBoolean("isRejoin") && Math.abs(SomoimUtil.nowTimeInt() - UserInfo.getInstance().regTime) < 172800) {
                            launch(FCGroupListForRcmdActivity.newIntent(this));
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
            SomoimUtil.maybeRequestReview(this);
            if (!this.hasSynced) {
                this.hasSynced = true;
                postToApp(new FeedTabRunnable(this, 5));
            }
            try {
                // A stored time later than now is treated as 0, so a clock set back cannot block
                // syncing indefinitely. Example: now 10000 and lastSync 9500 give 500, not over
                // 900, so nothing is posted. A lastSync of 12000 becomes 0, and 10000 exceeds 900,
                // so UiTask 20 is posted. Its flag is Y only when now minus the last visit time
                // exceeds 180000.
                int nowTimeInt = SomoimUtil.nowTimeInt();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                int lastSyncTime = prefs.getInt("latestSyncOnlyGroupInfosTime", 0);
                if (lastSyncTime > nowTimeInt) {
                    lastSyncTime = 0;
                }
                int lastVisitTime = prefs.getInt("latestGroupVisitTime", 0);
                if (lastVisitTime > nowTimeInt) {
                    lastVisitTime = 0;
                }
                if (nowTimeInt - lastSyncTime > 900) {
                    postToApp(new UiTask(this, 20, nowTimeInt - lastVisitTime > 180000 ? "Y" : "N"));
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
            // Runs after the resume tasks have been posted, so a pending link opens on top of a
            // feed whose refresh is already queued.
            handlePendingLink();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
        try {
            // onStart runs before onResume, so setting hasSynced here stops onResume from also
            // posting code 5 during the same start.
            if (AppContext.shouldRefresh()) {
                this.hasSynced = true;
                postToApp(new FeedTabRunnable(this, 6));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void reloadFeed() {
        // Testing and setting isReloading under the instance lock lets only one caller run
        // loadFeedGroups; any later caller returns while the flag stays set. The lists are rebuilt
        // on the calling thread, and FeedTask 0 is posted afterwards.
        synchronized (this) {
            if (this.isReloading) {
                return;
            }
            this.isReloading = true;
            loadFeedGroups();
            runOnUiThread(new FeedTask(this, 0));
        }
    }

    @Override
    public final void reloadData() {
        // Posts FeedTask 1 to the UI thread before the base class reloads its own data.
        runOnUiThread(new FeedTask(this, 1));
        super.reloadData();
    }

    /**
     * Handles at most one pending target per call, checking the AppContext fields in the order
     * shown. Each field is cleared before its group is looked up, so a target is used up even when
     * the group is missing locally and nothing opens. pendingExtraCount is taken and reset only
     * when positive; otherwise 0 is used, and openEventDetail later replaces it with 226.
     */
    public final void handlePendingLink() {
        int extraCount;
        try {
            MoimGroup groupInfo;
            if (AppContext.pendingGroupId != null) {
                String groupId = AppContext.pendingGroupId;
                AppContext.pendingGroupId = null;
                groupInfo = GroupInfoHelper.getGroupInfo(groupId);
                if (groupInfo != null) {
                    // Only this branch uses the fixed value 231 and marks the group as just
                    // created. It leaves pendingExtraCount untouched.
                    groupInfo.extraCount = 231;
                    groupInfo.isJustCreatedGroup = true;
                    groupInfo.amIMember = "Y";
                    openGroupDetail(groupInfo);
                }
            } else if (AppContext.pendingLinkGroupId != null) {
                String groupId = AppContext.pendingLinkGroupId;
                AppContext.pendingLinkGroupId = null;
                extraCount = 0;
                if (AppContext.pendingExtraCount > 0) {
                    extraCount = AppContext.pendingExtraCount;
                    AppContext.pendingExtraCount = 0;
                }
                groupInfo = GroupInfoHelper.getGroupInfo(groupId);
                if (groupInfo != null) {
                    groupInfo.extraCount = extraCount;
                    groupInfo.amIMember = "Y";
                    openGroupDetail(groupInfo);
                }
            } else if (AppContext.pendingOpenGroupId != null) {
                String groupId = AppContext.pendingOpenGroupId;
                AppContext.pendingOpenGroupId = null;
                extraCount = 0;
                if (AppContext.pendingExtraCount > 0) {
                    extraCount = AppContext.pendingExtraCount;
                    AppContext.pendingExtraCount = 0;
                }
                MoimGroup groupInfo2 = GroupInfoHelper.getGroupInfo(groupId);
                if (groupInfo2 != null) {
                    groupInfo2.extraCount = extraCount;
                    groupInfo2.amIMember = "Y";
                    openGroupDetail(groupInfo2);
                }
            } else if (AppContext.pendingInvitationGroupId != null) {
                String groupId = AppContext.pendingInvitationGroupId;
                AppContext.pendingInvitationGroupId = null;
                extraCount = 0;
                if (AppContext.pendingExtraCount > 0) {
                    extraCount = AppContext.pendingExtraCount;
                    AppContext.pendingExtraCount = 0;
                }
                MoimGroup groupInfo3 = GroupInfoHelper.getGroupInfo(groupId);
                if (groupInfo3 != null) {
                    groupInfo3.amIMember = "Y";
                } else {
                    // If the group is missing from the local table, the stored invitation's
                    // summary is used instead. amIMember is set only for a local hit, so a group
                    // built from an invitation keeps whatever toGroupSummary gave it.
                    GroupInvitation invitationByGroupId = RecvInvitesDbHelper.getInvitationByGroupId(groupId);
                    if (invitationByGroupId != null) {
                        groupInfo3 = invitationByGroupId.toGroupSummary();
                    }
                }
                if (groupInfo3 != null) {
                    groupInfo3.extraCount = extraCount;
                    openGroupDetail(groupInfo3);
                }
            } else if (AppContext.pendingGroupObject != null) {
                MoimGroup moimGroup = AppContext.pendingGroupObject;
                AppContext.pendingGroupObject = null;
                extraCount = 0;
                if (AppContext.pendingExtraCount > 0) {
                    extraCount = AppContext.pendingExtraCount;
                    AppContext.pendingExtraCount = 0;
                }
                // Opens with the scroll-to-event extra set. This object comes straight from
                // AppContext with no local lookup.
                if (moimGroup != null) {
                    moimGroup.extraCount = extraCount;
                    openEventDetail(moimGroup, null, true);
                }
            } else if (AppContext.pendingSearchGroupId != null) {
                String groupId = AppContext.pendingSearchGroupId;
                AppContext.pendingSearchGroupId = null;
                extraCount = 0;
                if (AppContext.pendingExtraCount > 0) {
                    extraCount = AppContext.pendingExtraCount;
                    AppContext.pendingExtraCount = 0;
                }
                MoimGroup groupInfo4 = GroupInfoHelper.getGroupInfo(groupId);
                if (groupInfo4 != null) {
                    groupInfo4.extraCount = extraCount;
                    groupInfo4.amIMember = "Y";
                    openGroupDetail(groupInfo4);
                }
            } else if (AppContext.pendingEvent != null) {
                Event event = AppContext.pendingEvent;
                // Both event fields are cleared together. If there is no group, the event is
                // dropped without opening anything.
                MoimGroup moimGroup = AppContext.pendingEventGroup;
                AppContext.pendingEvent = null;
                AppContext.pendingEventGroup = null;
                int eventExtraCount = 0;
                if (AppContext.pendingExtraCount > 0) {
                    eventExtraCount = AppContext.pendingExtraCount;
                    AppContext.pendingExtraCount = 0;
                }
                if (moimGroup != null) {
                    moimGroup.extraCount = eventExtraCount;
                    openPublicEvent(event, moimGroup);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void loadShuffledGroups() {
        // A fresh map replaces the old one, so any paging state from the previous lists is
        // discarded.
        this.feedStateMap = new HashMap();
        ArrayList myInterests = new ArrayList();
        try {
            ArrayList<Interest> interestList = Interest.getDisplayed();
            for (Interest interest : interestList) {
                // Each displayed interest lands in exactly one list: the user's own or career
                // interests here, and every other interest through the opposite test in the second
                // loop. If a loop throws, the list keeps the entries added so far, unshuffled.
                if (UserInfo.containsInterest(interest.id) || Interest.isCareerId(interest.id)) {
                    myInterests.add(interest);
                }
            }
            Collections.shuffle(myInterests);
            Collections.shuffle(myInterests);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        this.shuffledGroups = myInterests;
        ArrayList otherInterests = new ArrayList();
        try {
            ArrayList<Interest> interestList = Interest.getDisplayed();
            for (Interest interest : interestList) {
                if (!UserInfo.containsInterest(interest.id) && !Interest.isCareerId(interest.id)) {
                    otherInterests.add(interest);
                }
            }
            Collections.shuffle(otherInterests);
            Collections.shuffle(otherInterests);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        this.shuffledOtherGroups = otherInterests;
        // Every interest gets a state with shouldRequestToServer set; count 1 marks the user's own
        // list and 2 the other list. If an interest id appeared twice, only the last state put
        // would remain.
        for (Object item : this.shuffledGroups) {
            Interest interest = (Interest) item;
            PagedListState pagedListState = new PagedListState();
            pagedListState.shouldRequestToServer = true;
            this.feedStateMap.put(interest.id, pagedListState);
            pagedListState.count = 1;
        }
        for (Object item : this.shuffledOtherGroups) {
            Interest interest = (Interest) item;
            PagedListState pagedListState = new PagedListState();
            pagedListState.shouldRequestToServer = true;
            this.feedStateMap.put(interest.id, pagedListState);
            pagedListState.count = 2;
        }
        this.feedPosition = 0;
        this.feedOffset = 0;
    }

    public final void openGroupDetail(MoimGroup moimGroup) {
        openEventDetail(moimGroup, null, false);
    }

    public final void openEventDetail(MoimGroup moimGroup, Event event, boolean z) {
        // Groups that are null or have invalid ids are ignored without feedback. An extraCount of
        // 0 or less becomes 226, and it is reset to 0 after launch, so the next open of the same
        // object defaults again. For example, a group with extraCount 0 launches with 226. A
        // non-null amIMember selects the overload that takes a member boolean, which is true only
        // for Y.
        if (moimGroup != null && MoimGroup.isValidGroupId(moimGroup.groupId)) {
            if (moimGroup.extraCount <= 0) {
                moimGroup.extraCount = 226;
            }
            Intent createIntent = moimGroup.amIMember != null ? FCEventActivity.createIntent(this, moimGroup, moimGroup.extraCount, moimGroup.amIMember.equals("Y")) : FCEventActivity.createIntent(this, moimGroup, moimGroup.extraCount);
            if (z) {
                createIntent.putExtra("KEY_SCROLL_TO_EVENT", true);
            }
            if (event != null) {
                createIntent.putExtra("event", event);
            }
            launch(createIntent);
            moimGroup.extraCount = 0;
        }
    }

    public final void openPublicEvent(Event event, MoimGroup moimGroup) {
        // Uses the same default and reset as openEventDetail but skips the group id check, so
        // moimGroup must not be null.
        if (moimGroup.extraCount <= 0) {
            moimGroup.extraCount = 226;
        }
        launch(FCPublicEventActivity.newIntent(moimGroup.extraCount, this, event, moimGroup));
        moimGroup.extraCount = 0;
    }

    public final void onCreateEventClick() {
        try {
            boolean z = true;
            // When group creation is not available, premium users see the purchase error and other
            // users see the login dialog, both with the join limit message. Otherwise the event
            // maker opens with groupType 1.
            if (!SomoimUtil.availableForCreateGroup()) {
                if (UserInfo.isPremiumUser()) {
                    PurchaseHelper.showPurchaseError(this, SomoimUtil.getJoinLimitMessage());
                    return;
                } else {
                    FCStoreMemberActivity.showLoginDialog(this, SomoimUtil.getJoinLimitMessage());
                    return;
                }
            }
            if (SomoimUtil.availableForCreateGroup()) {
                z = false;
            }
            if (z) {
                if (UserInfo.isPremiumUser()) {
                    PurchaseHelper.showPurchaseError(this, SomoimUtil.getJoinLimitMessage());
                    return;
                } else {
                    FCStoreMemberActivity.showLoginDialog(this, SomoimUtil.getJoinLimitMessage());
                    return;
                }
            }
            Intent createIntent = FCMakeEventActivity.createIntent(this, -1);
            createIntent.putExtra("groupType", 1);
            launch(createIntent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void loadFeedGroups() {
        try {
            int i;
            ArrayList loadAllGroups = SomoimUtil.getSortedGroups();
            ChatIdMap mapById = ChatIdMap.mapById(loadAllGroups);
            ArrayList orderedGroups = new ArrayList();
            ArrayList newItemGroups = new ArrayList();
            ArrayList otherGroups = new ArrayList();
            // Groups with new items come first
            for (i = 0; i < loadAllGroups.size(); i++) {
                MoimGroup moimGroup = (MoimGroup) loadAllGroups.get(i);
                if (moimGroup.hasNewItem()) {
                    newItemGroups.add(moimGroup);
                } else {
                    otherGroups.add(moimGroup);
                }
            }
            // The split keeps the order from getSortedGroups within each half. For example, A,
            // B(new), C, D(new) becomes B, D, A, C.
            orderedGroups.addAll(newItemGroups);
            orderedGroups.addAll(otherGroups);
            ArrayList allEvents = new ArrayList();
            // refreshEvents runs on each group before its eventList is read. The events of all
            // groups are then merged and sorted together by Event.sortList.
            for (i = 0; i < orderedGroups.size(); i++) {
                MoimGroup moimGroup2 = (MoimGroup) orderedGroups.get(i);
                moimGroup2.refreshEvents();
                ArrayList eventList = moimGroup2.eventList;
                if (eventList != null) {
                    allEvents.addAll(eventList);
                }
            }
            Event.sortList(allEvents);
            HashMap membersByGroupId = new HashMap();
            // One ColorAdapter is made per group id. A group whose member query fails still gets
            // an adapter, but its slot lists stay unset.
            for (i = 0; i < orderedGroups.size(); i++) {
                MoimGroup moimGroup3 = (MoimGroup) orderedGroups.get(i);
                ColorAdapter colorAdapter = new ColorAdapter();
                loadGroupMembers(moimGroup3, colorAdapter);
                membersByGroupId.put(moimGroup3.groupId, colorAdapter);
            }
            // All the work above runs on the calling thread. Only the finished lists and maps go
            // to the UI thread, with code 3.
            runOnUiThread(new PushSettingRunnable(this, orderedGroups, mapById, allEvents, membersByGroupId, 3));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Fills four lists, one per event slot, with the members whose matching join flag is Y. The
     * current user, built from the group's own flags, is added first, followed by stored members
     * in join order with exited and banned rows left out. Someone with several Y flags appears in
     * several lists. If anything throws, the adapter's lists are left as they were.
     */
    public static void loadGroupMembers(MoimGroup moimGroup, ColorAdapter colorAdapter) {
        try {
            ArrayList queryMembers = GroupMembersDbHelper.getInstance().queryMembers("SELECT group_id, member_id, is_manager, member_image_time, is_join_offmoim, is_join_offmoim2, is_join_offmoim3, is_join_offmoim4 FROM group_members WHERE group_id = ? AND is_exit != 'Y' AND is_ban != 'Y' ORDER BY join_time", new String[]{moimGroup.groupId}, false);
            ArrayList slot1Members = new ArrayList();
            ArrayList slot2Members = new ArrayList();
            ArrayList slot3Members = new ArrayList();
            ArrayList slot4Members = new ArrayList();
            GroupMember fromUser = GroupMember.fromUser(moimGroup);
            if (MiscUtils.isYesFlag(moimGroup.isJoinOffMoim)) {
                slot1Members.add(fromUser);
            }
            if (MiscUtils.isYesFlag(moimGroup.isJoinOffMoim2)) {
                slot2Members.add(fromUser);
            }
            if (MiscUtils.isYesFlag(moimGroup.isJoinOffMoim3)) {
                slot3Members.add(fromUser);
            }
            if (MiscUtils.isYesFlag(moimGroup.isJoinOffMoim4)) {
                slot4Members.add(fromUser);
            }
            for (int i = 0; i < queryMembers.size(); i++) {
                GroupMember groupMember = (GroupMember) queryMembers.get(i);
                if (!MiscUtils.isYesFlag(groupMember.isBan)) {
                    if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim)) {
                        slot1Members.add(groupMember);
                    }
                    if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim2)) {
                        slot2Members.add(groupMember);
                    }
                    if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim3)) {
                        slot3Members.add(groupMember);
                    }
                    if (MiscUtils.isYesFlag(groupMember.isJoinOffmoim4)) {
                        slot4Members.add(groupMember);
                    }
                }
            }
            colorAdapter.slot1Members = slot1Members;
            colorAdapter.slot2Members = slot2Members;
            colorAdapter.slot3Members = slot3Members;
            colorAdapter.slot4Members = slot4Members;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onBindViews() {
        refreshListWhenReady();
    }

    @Override
    public final void onLoadData() {
        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatNotificationUI"));
        launch(FCPrivateChatNotificationActivity.createIntent(this, 226));
    }

    /**
     * Picks the slot whose date and time both equal the event's, testing slots 1 to 4 and taking
     * the first match. For example, an event equal to eventDate2 and eventTime2 returns
     * slot2Members. It returns null when no slot matches, and also when the group has no adapter,
     * because the failed access is caught.
     */
    public final ArrayList getMembersForEvent(Event event, MoimGroup moimGroup) {
        try {
            ColorAdapter colorAdapter = (ColorAdapter) this.groupDetailMap.get(event.groupId);
            int eventDate = event.eventDate;
            int eventTime = event.eventTime;
            if (eventDate == moimGroup.eventDate && eventTime == moimGroup.eventTime) {
                return colorAdapter.slot1Members;
            }
            if (eventDate == moimGroup.eventDate2 && eventTime == moimGroup.eventTime2) {
                return colorAdapter.slot2Members;
            }
            if (eventDate == moimGroup.eventDate3 && eventTime == moimGroup.eventTime3) {
                return colorAdapter.slot3Members;
            }
            if (eventDate == moimGroup.eventDate4 && eventTime == moimGroup.eventTime4) {
                return colorAdapter.slot4Members;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return null;
    }

    @Override
    public final void onRefreshData() {
        launch(FCSearchMoimActivity.newIntent(this, 48));
    }

    /**
     * Sends the ids of locally kept groups. The response parser fills keepGroups, and only result
     * code 100 updates the view.
     */
    public final void loadKeepGroups() {
        try {
            ArrayList loadGroups = KeepGroupDbHelper.loadGroups();
            JSONArray groupIds = new JSONArray();
            Iterator it = loadGroups.iterator();
            while (it.hasNext()) {
                groupIds.put(((MoimGroup) it.next()).groupId);
            }
            JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
            buildDeviceParams.put("gids", groupIds);
            buildDeviceParams.put("typ", 2);
            buildDeviceParams.put("utyp", 2);
            ArrayList keepGroups = new ArrayList();
            ApiRequest request = ApiRequest.createWithCallback("keep_group/get_keep_gis", buildDeviceParams, this, new JsonConfigParser(5, new Bundle(), keepGroups));
            request.withAuth = true;
            ApiResponse performRequest = ApiClient.performRequest(request);
            if (!performRequest.hasError) {
                if (performRequest.resultCode == 100) {
                    showKeepGroups(keepGroups);
                    // showKeepGroups posts its own UI runnable first, and FeedTabRunnable 1 is
                    // posted after it.
                    runOnUiThread(new FeedTabRunnable(this, 1));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Keeps only groups whose getFirstEvent returns non-null, and stores that event on the group.
     * The kept events are sorted across groups and sent to the UI thread with code 22, together
     * with a map by id of the kept groups. Unlike showGroupsWithEvents, it does not call
     * refreshEvents first.
     */
    public final void showKeepGroups(ArrayList arrayList) {
        try {
            ArrayList firstEvents = new ArrayList();
            ArrayList groupsWithEvents = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MoimGroup moimGroup = (MoimGroup) it.next();
                Event firstEvent = moimGroup.getFirstEvent();
                if (firstEvent != null) {
                    moimGroup.firstEvent = firstEvent;
                    firstEvents.add(firstEvent);
                    groupsWithEvents.add(moimGroup);
                }
            }
            Event.sortList(firstEvents);
            ChatIdMap mapById = ChatIdMap.mapById(groupsWithEvents);
            runOnUiThread(new DispatchRunnable(this, firstEvents, mapById, 22));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Refreshes each group's events and skips any group whose list is null or empty. str is passed
     * unchanged to the UI runnable.
     */
    public final void showGroupsWithEvents(String str, ArrayList arrayList) {
        try {
            ArrayList firstEvents = new ArrayList();
            ArrayList groupsWithEvents = new ArrayList();
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                MoimGroup moimGroup = (MoimGroup) it.next();
                moimGroup.refreshEvents();
                if (!(moimGroup.eventList == null || moimGroup.eventList.size() == 0)) {
                    Event firstEvent = moimGroup.getFirstEvent();
                    moimGroup.firstEvent = firstEvent;
                    firstEvents.add(firstEvent);
                    groupsWithEvents.add(moimGroup);
                }
            }
            Event.sortList(firstEvents);
            ChatIdMap mapById = ChatIdMap.mapById(groupsWithEvents);
            runOnUiThread(new b_2(this, str, firstEvents, mapById, 4));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void applyGroupInfoJson(JSONObject jSONObject) throws JSONException {
        if (jSONObject.isNull("gis")) {
            SomoimHelper.logError("no gis");
            return;
        }
        // This snapshot is taken before any write, so the second loop compares server values
        // against what was stored before this call.
        ChatIdMap mapById = ChatIdMap.mapById(GroupInfoHelper.getAllGroups());
        JSONArray groupInfos = jSONObject.getJSONArray("gis");
        ArrayList updatedGroups = new ArrayList();
        ContentValues contentValues = new ContentValues();
        SQLiteDatabase writableDatabase = GroupInfoHelper.getInstance().getWritableDatabase();
        // Both tables are written inside transactions, and they are marked successful only after
        // every group has been processed. The finally block ends both, so an exception from
        // parsing or from a write rolls back all updates and reaches the caller.
        writableDatabase.beginTransaction();
        SQLiteDatabase writableDatabase2 = null;
        try {
        String groupId;
        for (int i = 0; i < groupInfos.length(); i++) {
            // One ContentValues object is reused. Clearing it first keeps the previous group's
            // columns out of this update; parseJson then fills it with the server's columns.
            contentValues.clear();
            JSONObject groupJson = groupInfos.getJSONObject(i);
            MoimGroup moimGroup = new MoimGroup();
            moimGroup.parseJson(groupJson, contentValues);
            groupId = moimGroup.groupId;
            // Ids that are null or shorter than 2 characters are logged and skipped, so they are
            // neither written here nor compared below.
            if (groupId == null || groupId.length() < 2) {
                SomoimHelper.logError("gid error : " + groupId);
            } else {
                writableDatabase.update("group_infos", contentValues, "group_id = ?", new String[]{groupId});
                updatedGroups.add(moimGroup);
            }
        }
        writableDatabase2 = GroupMembersDbHelper.getInstance().getWritableDatabase();
        writableDatabase2.beginTransaction();
        int groupCount = updatedGroups.size();
        for (int index = 0; index < groupCount; index++) {
            MoimGroup serverGroup = (MoimGroup) updatedGroups.get(index);
            groupId = serverGroup.groupId;
            StringBuilder sb = new StringBuilder("#");
            sb.append(index);
            sb.append(" ");
            sb.append(serverGroup.groupName);
            sb.append(" : ");
            MoimGroup localGroup = (MoimGroup) mapById.get(groupId);
            if (localGroup != null) {
                // A flag is set only when the server time is strictly newer; equal or older times
                // leave the stored flag alone. For example, local 500 and server 600 set
                // has_new_article to Y.
                if (localGroup.latestArticleWriteTime < serverGroup.latestArticleWriteTime) {
                    contentValues.clear();
                    contentValues.put("has_new_article", "Y");
                    writableDatabase.update("group_infos", contentValues, "group_id = ?", new String[]{groupId});
                }
                if (localGroup.latestPhotoWriteTime < serverGroup.latestPhotoWriteTime) {
                    contentValues.clear();
                    contentValues.put("has_new_photo", "Y");
                    writableDatabase.update("group_infos", contentValues, "group_id = ?", new String[]{groupId});
                }
                serverGroup.refreshEvents();
                localGroup.refreshEvents();
                // has_new_event is marked at most once, at the first server event with no local
                // event on the same date and time, and then the scan stops.
                Iterator it = serverGroup.eventList.iterator();
                while (it.hasNext()) {
                    Event event = (Event) it.next();
                    if (localGroup.findEvent(event.eventDate, event.eventTime) == null) {
                        contentValues.clear();
                        contentValues.put("has_new_event", "Y");
                        writableDatabase.update("group_infos", contentValues, "group_id = ?", new String[]{groupId});
                        break;
                    }
                }
                // A changed meeting date or time resets attendance for that slot
                if (serverGroup.eventDate != localGroup.eventDate || serverGroup.eventTime != localGroup.eventTime) {
                    contentValues.clear();
                    contentValues.put("is_join_offmoim", "N");
                    writableDatabase2.update("group_members", contentValues, "group_id = ?", new String[]{groupId});
                    GroupChatsDb.deleteMessages(groupId, localGroup.eventDate, localGroup.eventTime);
                }
                // Slots 2 to 4 follow the same rule as slot 1. A change in either date or time
                // clears that slot's join flag on every member row of the group and deletes the
                // chat messages stored under the old date and time. For example, a local slot-2
                // time of 1900 against a server time of 2000 resets is_join_offmoim2.
                if (serverGroup.eventDate2 != localGroup.eventDate2 || serverGroup.eventTime2 != localGroup.eventTime2) {
                    contentValues.clear();
                    contentValues.put("is_join_offmoim2", "N");
                    writableDatabase2.update("group_members", contentValues, "group_id = ?", new String[]{groupId});
                    GroupChatsDb.deleteMessages(groupId, localGroup.eventDate2, localGroup.eventTime2);
                }
                if (serverGroup.eventDate3 != localGroup.eventDate3 || serverGroup.eventTime3 != localGroup.eventTime3) {
                    contentValues.clear();
                    contentValues.put("is_join_offmoim3", "N");
                    writableDatabase2.update("group_members", contentValues, "group_id = ?", new String[]{groupId});
                    GroupChatsDb.deleteMessages(groupId, localGroup.eventDate3, localGroup.eventTime3);
                }
                if (serverGroup.eventDate4 != localGroup.eventDate4 || serverGroup.eventTime4 != localGroup.eventTime4) {
                    contentValues.clear();
                    contentValues.put("is_join_offmoim4", "N");
                    writableDatabase2.update("group_members", contentValues, "group_id = ?", new String[]{groupId});
                    GroupChatsDb.deleteMessages(groupId, localGroup.eventDate4, localGroup.eventTime4);
                }
            } else {
                // A group the server returned that has no local copy is only logged. Its flags and
                // member rows stay as they are.
                SomoimHelper.logError(sb.append("phone_gi is null").toString());
            }
        }
        if (writableDatabase.inTransaction()) {
            writableDatabase.setTransactionSuccessful();
        }
        if (writableDatabase2.inTransaction()) {
            writableDatabase2.setTransactionSuccessful();
        }
        } finally {
        writableDatabase.endTransaction();
        // writableDatabase2 is still null if the first loop throws, which is why this guard is
        // needed.
        if (writableDatabase2 != null) {
            writableDatabase2.endTransaction();
        }
        }
    }

    /**
     * Parses every entry before the table is cleared, so a malformed entry aborts the call and
     * leaves the old rows intact. The rows are then replaced, with _id set to each entry's
     * position, starting at 0, which keeps the server's order. An empty rgis array leaves the
     * table empty.
     */
    public static void saveRecommendedGroups(JSONObject jSONObject) {
        try {
            if (jSONObject.isNull("rgis")) {
                SomoimHelper.logError("no rgis");
                return;
            }
            ArrayList groups = new ArrayList();
            JSONArray groupInfos = jSONObject.getJSONArray("rgis");
            for (int i = 0; i < groupInfos.length(); i++) {
                JSONObject groupJson = groupInfos.getJSONObject(i);
                MoimGroup moimGroup = new MoimGroup();
                moimGroup.parseJson(groupJson, null);
                groups.add(moimGroup);
            }
            RealTimeGroupsDbHelper.getInstance().deleteRows(null, null);
            if (groups.size() > 0) {
                int position = 0;
                for (Object item : groups) {
                    MoimGroup moimGroup2 = (MoimGroup) item;
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("_id", Integer.valueOf(position));
                    moimGroup2.writeToValues(contentValues);
                    RealTimeGroupsDbHelper.getInstance().insertOrReplace(contentValues);
                    position++;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * A missing igs returns without logging. rex_t is read before parsing and copied into every
     * group's executionTime; if it is absent, getInt throws and nothing is deleted. The table is
     * then emptied and refilled without an explicit _id.
     */
    public static void saveInterestGroups(JSONObject jSONObject) {
        try {
            if (jSONObject.isNull("igs")) {
                return;
            }
            int rexTime = jSONObject.getInt("rex_t");
            ArrayList groups = new ArrayList();
            JSONArray groupInfos = jSONObject.getJSONArray("igs");
            for (int i = 0; i < groupInfos.length(); i++) {
                JSONObject groupJson = groupInfos.getJSONObject(i);
                MoimGroup moimGroup = new MoimGroup();
                moimGroup.parseJson(groupJson, null);
                moimGroup.executionTime = rexTime;
                groups.add(moimGroup);
            }
            InvitingGroupTempHelper.getInstance().deleteRows(null, null);
            Iterator it = groups.iterator();
            while (it.hasNext()) {
                ContentValues contentValues = new ContentValues();
                ((MoimGroup) it.next()).writeToValues(contentValues);
                InvitingGroupTempHelper.getInstance().insertOrReplace(contentValues);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Stores the group in currentGroup for the task that runs after confirmation. A join first
     * checks capacity, using the event's eventMaxMember or, when that is 0 or less, the group's
     * groupMemberMax. For example, 3 attendees with eventMaxMember 0 and groupMemberMax 3 give 3
     * >= 3, so the full toast shows and no dialog opens. A null member list counts as 0. Values
     * other than Y and N do nothing beyond setting currentGroup.
     */
    public static void confirmEventToggle(FCTabFeedActivity activity, String str, int i, MoimGroup moimGroup, Event event) {
        try {
            activity.currentGroup = moimGroup;
            DialogClickListener dialogClickListener = new DialogClickListener(activity, str, event, i, 1);
            if (str.equals("Y")) {
                ArrayList members = activity.getMembersForEvent(event, moimGroup);
                int attendeeCount = members == null ? 0 : members.size();
                int capacity = event.eventMaxMember;
                if (capacity <= 0) {
                    capacity = moimGroup.groupMemberMax;
                }
                if (attendeeCount >= capacity) {
                    PurchaseHelper.showToastOnUi(0, activity, "정모 정원이 초과되었습니다.");
                    return;
                }
                PurchaseHelper.showOkDialog(activity, "'" + event.eventName + "' 정모에 참석하시겠습니까?", dialogClickListener);
            } else if (str.equals("N")) {
                PurchaseHelper.showOkDialog(activity, "'" + event.eventName + "' 정모 참석을 취소하시겠습니까?", dialogClickListener);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Applies the same capacity test as confirmEventToggle. Joining opens a JoinDialog with the
     * activity's joinCallback and i as the join type. Leaving shows a confirm dialog backed by a
     * ReviewDialogClickListener. The quoted event name is used only in the leave message.
     */
    public static void confirmJoinEvent(FCTabFeedActivity activity, String str, int i, MoimGroup moimGroup, Event event) {
        try {
            activity.currentGroup = moimGroup;
            String str2 = "\"";
            str2 = new StringBuilder(str2).append(event.eventName).append(str2).toString();
            if (str.equals("Y")) {
                ArrayList members = activity.getMembersForEvent(event, moimGroup);
                int attendeeCount = members == null ? 0 : members.size();
                int capacity = event.eventMaxMember;
                if (capacity <= 0) {
                    capacity = moimGroup.groupMemberMax;
                }
                if (attendeeCount >= capacity) {
                    PurchaseHelper.showToastOnUi(0, activity, "정모 정원이 초과되었습니다.");
                    return;
                }
                try {
                    new JoinDialog(activity, activity.joinCallback).setJoinType(i);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            } else if (str.equals("N")) {
                PurchaseHelper.showOkDialog(activity, new StringBuilder(str2).append("\n참석을 취소 하시겠습니까?").toString(), new ReviewDialogClickListener(activity, event, i));
            }
        } catch (Exception e2) {
            SomoimHelper.logException(e2);
        }
    }

    /**
     * Maps the event to its slot by date and time and returns the user's own join flag for that
     * slot. Any slot number outside 1 to 4, or a caught failure, gives false.
     */
    public static boolean isAllowedForEvent(FCTabFeedActivity fCTabFeedActivity, MoimGroup moimGroup, Event event) {
        try {
            int findEventSlot = moimGroup.findEventSlot(event.eventDate, event.eventTime);
            if (findEventSlot == 1) {
                return MiscUtils.isYesFlag(moimGroup.isJoinOffMoim);
            }
            if (findEventSlot == 2) {
                return MiscUtils.isYesFlag(moimGroup.isJoinOffMoim2);
            }
            if (findEventSlot == 3) {
                return MiscUtils.isYesFlag(moimGroup.isJoinOffMoim3);
            }
            if (findEventSlot == 4) {
                return MiscUtils.isYesFlag(moimGroup.isJoinOffMoim4);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    /**
     * Logs the join or leave, then a premium or free variant depending on hasOwnerId. Only joins
     * continue to logFirstJoinEvent, which receives i as its eventDate.
     */
    public final void logEventJoinAnalytics(int i, String str) {
        try {
            MoimGroup moimGroup = this.currentGroup;
            UserInfo.getInstance();
            boolean hasOwnerId;
            if (str.equals("Y")) {
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEvent"));
                hasOwnerId = SomoimUtil.hasOwnerId(moimGroup);
                if (hasOwnerId) {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventPremium"));
                } else {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventFree"));
                }
                logFirstJoinEvent(i);
            } else {
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEvent"));
                hasOwnerId = SomoimUtil.hasOwnerId(moimGroup);
                if (hasOwnerId) {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventPremium"));
                } else {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventFree"));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static synchronized void clearActiveInstance(FCTabFeedActivity fCTabFeedActivity) {
        FCTabFeedActivity fCTabFeedActivity2 = activeInstance != null ? (FCTabFeedActivity) activeInstance.get() : null;
        if (fCTabFeedActivity2 == fCTabFeedActivity) {
            activeInstance = null;
        }
    }

    /**
     * Dispatches on i. Code 1 sets the join status directly from objArr (status, date, time, int).
     * Code 2 joins the lesson with the UserProfile2 in objArr[0] and then sets status Y. Code 3
     * leaves the lesson and then sets status N. Code 4 posts a comment whose text is objArr[2].
     * Any other code does nothing.
     */
    @Override
    public final void runTask(int i, Object... objArr) {
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    if (i == 4) {
                        int eventDate = (Integer) objArr[0];
                        int eventTime = (Integer) objArr[1];
                        String comment = (String) objArr[2];
                        try {
                            MoimGroup moimGroup = this.currentGroup;
                            UserInfo instance = UserInfo.getInstance();
                            JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
                            // The comment targets currentGroup at the given date and time, with
                            // the fixed bid board002 and flags uoc Y and io N. The response is not
                            // inspected.
                            buildDeviceParams.put("c", comment);
                            buildDeviceParams.put("wn", instance.nickname);
                            buildDeviceParams.put("gid", moimGroup.groupId);
                            buildDeviceParams.put("e_d", eventDate);
                            buildDeviceParams.put("e_t", eventTime);
                            buildDeviceParams.put("up_name", instance.nickname);
                            buildDeviceParams.put("bid", "board002");
                            buildDeviceParams.put("ng_loc4", instance.ngLocation4Id);
                            buildDeviceParams.put("uoc", "Y");
                            buildDeviceParams.put("io", "N");
                            buildDeviceParams.put("loc1", instance.location);
                            ApiRequest.putMessageImageFlag(buildDeviceParams);
                            ApiRequest request = ApiRequest.create("ng_comments/create_comment", buildDeviceParams, this);
                            request.withAuth = true;
                            ApiClient.performRequest(request);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    }
                    return;
                }
                Integer eventDate = (Integer) objArr[0];
                Integer eventTime = (Integer) objArr[1];
                ((Integer) objArr[2]).intValue();
                try {
                    // The status changes only after the lesson call returns 100, and the
                    // confirmation comment is requested only after both steps succeed. A failure
                    // at either step is logged and stops the chain.
                    int unjoinLesson = unjoinLesson(eventDate.intValue(), eventTime.intValue());
                    if (unjoinLesson != 100) {
                        SomoimHelper.logError("unjoin lesson fail !!");
                    } else {
                        i = setOffmoimEvent("N", eventDate.intValue(), eventTime.intValue());
                        if (i != 100) {
                            SomoimHelper.logError("unjoin event fail !!");
                        } else {
                            // Passes code 4 with the date, time and message to runOnWorker; in
                            // this class, code 4 is the branch that posts the comment.
                            runOnWorker(4, eventDate, eventTime, "참석취소했습니다.");
                        }
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
            } else {
                UserProfile2 userProfile2 = (UserProfile2) objArr[0];
                Integer eventDate = (Integer) objArr[1];
                Integer eventTime = (Integer) objArr[2];
                ((Integer) objArr[3]).intValue();
                try {
                    int joinLesson = joinLesson(userProfile2, eventDate.intValue(), eventTime.intValue());
                    if (joinLesson != 100) {
                        SomoimHelper.logError("join lesson fail !!");
                    } else {
                        i = setOffmoimEvent("Y", eventDate.intValue(), eventTime.intValue());
                        if (i != 100) {
                            SomoimHelper.logError("join event fail !!");
                        } else {
                            runOnWorker(4, eventDate, eventTime, "참석신청했습니다.");
                        }
                    }
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                }
            }
        } else {
            String joinStatus = (String) objArr[0];
            int eventDate = (Integer) objArr[1];
            int eventTime = (Integer) objArr[2];
            ((Integer) objArr[3]).intValue();
            setOffmoimEvent(joinStatus, eventDate, eventTime);
        }
    }

    /**
     * Returns 100 on success and -1 otherwise. A request error returns -1 with no message, while a
     * non-100 result or an exception shows the server error before returning -1. On success, the
     * returned lesson, when present, is saved to the lessons table. sn and spn are sent only when
     * they are non-null.
     */
    public final int joinLesson(UserProfile2 userProfile2, int eventDate, int eventTime) {
        try {
            MoimGroup moimGroup = this.currentGroup;
            JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
            buildDeviceParams.put("gid", moimGroup.groupId);
            buildDeviceParams.put("e_d", eventDate);
            buildDeviceParams.put("e_t", eventTime);
            if (userProfile2.nickname != null) {
                buildDeviceParams.put("sn", userProfile2.nickname);
            }
            if (userProfile2.phoneNum != null) {
                buildDeviceParams.put("spn", userProfile2.phoneNum);
            }
            ApiResponse performRequest = ApiClient.performRequest(ApiRequest.create("lesson/join_lesson", buildDeviceParams, this));
            if (performRequest.hasError) {
                return -1;
            }
            if (performRequest.resultCode == 100) {
                JSONObject resultJson = performRequest.resultJson;
                if (!resultJson.isNull("lesson")) {
                    JSONObject lessonJson = resultJson.getJSONObject("lesson");
                    Lesson lesson = new Lesson();
                    lesson.readJson(lessonJson);
                    ContentValues contentValues = new ContentValues();
                    lesson.toContentValues(contentValues);
                    MyLessonsDbHelper.getInstance().insertOrReplace(contentValues);
                }
                this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/joinLesson"));
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Uses the same return rules as joinLesson. On 100, the local lesson row is deleted by group
     * id, start day and start time, with the two ints passed as decimal strings; for example, date
     * 7 and time 1900 become "7" and "1900".
     */
    public final int unjoinLesson(int eventDate, int eventTime) {
        try {
            MoimGroup moimGroup = this.currentGroup;
            JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
            buildDeviceParams.put("gid", moimGroup.groupId);
            buildDeviceParams.put("e_d", eventDate);
            buildDeviceParams.put("e_t", eventTime);
            ApiResponse performRequest = ApiClient.performRequest(ApiRequest.create("lesson/unjoin_lesson", buildDeviceParams, this));
            if (performRequest.hasError) {
                return -1;
            }
            if (performRequest.resultCode == 100) {
                ArrayList argList = new ArrayList();
                argList.add(moimGroup.groupId);
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append(eventDate);
                argList.add(stringBuilder.toString());
                argList.add("" + eventTime);
                String[] whereArgs = (String[]) argList.toArray(new String[argList.size()]);
                MyLessonsDbHelper.getInstance().deleteRows("group_id = ? AND lesson_start_day = ? AND lesson_start_time = ?", whereArgs);
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Returns 100, 110 or 352 as the server reports, or -1. A request error returns -1 without a
     * message, 110 and 352 show their own toasts, and any other code shows the server error.
     */
    public final int setOffmoimEvent(String joinStatus, int eventDate, int eventTime) {
        try {
            MoimGroup moimGroup = this.currentGroup;
            UserInfo instance = UserInfo.getInstance();
            String nickname = instance.nickname;
            String fcid = instance.fcid;
            String groupId = moimGroup.groupId;
            String interest1Id = moimGroup.interest1Id;
            int groupTime = moimGroup.groupTime;
            JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
            buildDeviceParams.put("n", nickname);
            buildDeviceParams.put("gid", groupId);
            buildDeviceParams.put("it", interest1Id);
            buildDeviceParams.put("bid", fcid);
            buildDeviceParams.put("bt", joinStatus);
            buildDeviceParams.put("edid", eventDate);
            buildDeviceParams.put("etid", eventTime);
            buildDeviceParams.put("g_t", groupTime);
            buildDeviceParams.put("ft", 226);
            ApiResponse performRequest = ApiClient.performRequest(ApiRequest.create("group_members/set_offmoim", buildDeviceParams, this));
            if (performRequest.hasError) {
                return -1;
            }
            int resultCode = performRequest.resultCode;
            if (resultCode == 100) {
                // The slot comes from findEventSlot on the same date and time. A failed local
                // write returns -1 with the server error before any messages are deleted or
                // analytics logged.
                if (!GroupInfoHelper.setJoinOffmoim(groupId, moimGroup.findEventSlot(eventDate, eventTime), joinStatus)) {
                    SomoimHelper.logError("db fail");
                    PurchaseHelper.showServerError(this);
                    return -1;
                }
                GroupChatsDb.deleteMessages(groupId, eventDate, eventTime);
                logEventJoinAnalytics(eventDate, joinStatus);
                // The key is built from year and month, so each new month starts at 0. The stored
                // value toggles: a join at 0 logs the once-per-month event and stores 1, and a
                // leave at 1 logs the reverse and stores 0. Any other case leaves the value as it
                // is.
                String monthlyJoinKey = "joinEventOnlyOnePerMonth" + SomoimUtil.getYearKst() + SomoimUtil.getMonthKst();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                int monthlyJoinCount = prefs.getInt(monthlyJoinKey, 0);
                if (joinStatus.equals("Y")) {
                    this.analytics.logEvent("fc_join_event", SomoimHelper.buildJoinBundle(226, moimGroup));
                    if (monthlyJoinCount == 0) {
                        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventOnlyOnePerMonth"));
                        SharedPreferences.Editor edit = prefs.edit();
                        edit.putInt(monthlyJoinKey, 1);
                        edit.commit();
                    }
                } else {
                    if (monthlyJoinCount == 1) {
                        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/unJoinEventOnlyOnePerMonth"));
                        SharedPreferences.Editor edit2 = prefs.edit();
                        edit2.putInt(monthlyJoinKey, 0);
                        edit2.commit();
                    }
                    // Leaving also resets both stored first-join values to 0.
                    SomoimUtil.putPrefFirstJoinEventType(0);
                    SomoimUtil.putPrefFirstJoinEventYYMMDD(0);
                }
                if (joinStatus.equals("Y")) {
                    AppSettings textHelper = AppSettings.DEFAULT_STYLE;
                }
                // Sets the static pendingSync flag on FCDrariRexActivity and posts FeedTask 2
                // before returning success.
                FCDrariRexActivity.pendingSync = true;
                runOnUiThread(new FeedTask(this, 2));
                return 100;
            }
            if (resultCode == 110) {
                PurchaseHelper.showToastOnUi(0, this, "설정권한이 없습니다.");
                return 110;
            }
            if (resultCode == 352) {
                PurchaseHelper.showToastOnUi(0, this, "정모가 존재하지 않습니다.");
                return 352;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Reads all flags once at the start, so every branch decides on values from before this call.
     * fc_first_join_event fires whenever firstJoinEvent was false. With joinWeek under 105, status
     * N logs /firstJoinEvent, and status R also logs /returningFirstJoinEvent once. From 105 up,
     * status N also logs /newFirstJoinEvent. Other statuses log nothing further.
     */
    public final void logFirstJoinEvent(int eventDate) {
        try {
            UserInfo instance = UserInfo.getInstance();
            SharedPreferences prefs = SomoimUtil.getPrefs();
            SharedPreferences.Editor edit = prefs.edit();
            String userStatus = prefs.getString("userStatus", "N");
            boolean firstJoinLogged = prefs.getBoolean("firstJoinEvent", false);
            prefs.getBoolean("newFirstJoinEvent", false);
            boolean returningFirstJoinLogged = prefs.getBoolean("returningFirstJoinEvent", false);
            if (!firstJoinLogged) {
                this.analytics.logEvent("fc_first_join_event", SomoimHelper.buildJoinBundle(226, this.currentGroup));
            }
            if (instance.joinWeek < 105) {
                if (userStatus.equals("N")) {
                    if (!firstJoinLogged) {
                        this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        edit.putBoolean("firstJoinEvent", true);
                        edit.commit();
                    }
                } else {
                    if (userStatus.equals("R")) {
                        if (!returningFirstJoinLogged) {
                            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                            edit.putBoolean("returningFirstJoinEvent", true);
                            edit.commit();
                        }
                        if (!firstJoinLogged) {
                            this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                            edit.putBoolean("firstJoinEvent", true);
                            edit.commit();
                        }
                    }
                }
            } else if (userStatus.equals("N")) {
                if (!firstJoinLogged) {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                    edit.putBoolean("firstJoinEvent", true);
                    edit.commit();
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/newFirstJoinEvent"));
                    edit.putBoolean("newFirstJoinEvent", true);
                    edit.commit();
                }
            } else if (userStatus.equals("R")) {
                if (!returningFirstJoinLogged) {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                    edit.putBoolean("returningFirstJoinEvent", true);
                    edit.commit();
                }
                if (!firstJoinLogged) {
                    this.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                    edit.putBoolean("firstJoinEvent", true);
                    edit.commit();
                }
            }
            // Whenever the first join had not yet been logged, type 1 and the given eventDate are
            // stored, including for statuses other than N and R.
            if (!firstJoinLogged) {
                int nowTimeInt = SomoimUtil.nowTimeInt();
                SomoimUtil.putPrefFirstJoinEventType(1);
                SomoimUtil.putPrefFirstJoinEventYYMMDD(eventDate);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
