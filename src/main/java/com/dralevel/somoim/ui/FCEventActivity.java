package com.dralevel.somoim.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.base.RecyclerFragment;
import app.base.RetainedFragment2;
import app.base.ScrollTask;
import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.db.KeepGroupDbHelper;
import app.db.TogetherGroupsHelper;
import app.db.ViewedGroupDb;
import app.handlers.ChatFragmentTask;
import app.handlers.DrariRexFragment;
import app.handlers.EventActionRunnable;
import app.handlers.EventActivityCallbacks;
import app.handlers.EventActivityListener;
import app.handlers.EventArticleFragment;
import app.handlers.EventBroadcastReceiver;
import app.handlers.EventChatFragment;
import app.handlers.EventChatTask;
import app.handlers.EventDialogClickListener3;
import app.handlers.EventDialogListener;
import app.handlers.EventGroupInfoFragment;
import app.handlers.EventTaskRunnable;
import app.handlers.PhotoFragment;
import app.handlers.ProfileTabFragment;
import app.model.Article;
import app.model.CarCategoryFilter;
import app.model.ChatIdMap;
import app.model.ChatMessage;
import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.permission.SplashController;
import app.ui.ClientHolder;
import app.ui.InvitePopup;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.data.FCGroupChat;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.TimeZone;

/**
 * The group screen. Four tabs share one group: group info (0), board (1), photos (2) and chat (3).
 * The fragments are added once and shown or hidden, so each keeps its list while another tab is
 * on screen; the swipe gestures of the fragments call selectTab with the neighbouring index.
 * The group and its member lists live here and the fragments read them through the fields.
 * Server work runs in runTask on a worker (executeTask, executeCancellable) and posts back with
 * runOnUiThread.
 */
public class FCEventActivity extends ToolbarActivity {

    public static final int TAB_GROUP_INFO = 0;
    public static final int TAB_ARTICLE = 1;
    public static final int TAB_PHOTO = 2;
    public static final int TAB_CHAT = 3;

    /** Set by other screens after they changed the group; onResume reloads it once. */
    public static boolean needsRefresh;
    /** Set by other screens after they changed events or lessons; onResume reloads the group. */
    public static boolean needsReload;
    /** Set by the location screens after the user's area changed; my member row is rebuilt. */
    public static boolean applyMyGroupMember;
    /** Set when the group no longer exists for the user (deleted, left); onResume finishes. */
    public static boolean shouldFinish;

    /**
     * Weak, so a finished screen is not kept alive. Written under the class lock that getInstance
     * synchronizes on.
     */
    public static WeakReference activityRef = null;

    /**
     * The group screen on display, or null. Callers must handle null.
     */
    public synchronized static FCEventActivity getInstance() {
        WeakReference reference = activityRef;
        return (reference != null) ? (FCEventActivity) reference.get() : null;
    }

    public static Intent createIntent(Activity activity, MoimGroup group, int fromType) {
        Intent intent = new Intent(activity, FCEventActivity.class);
        intent.putExtra("group", group);
        intent.putExtra("fromType", fromType);
        return intent;
    }

    /**
     * isMember tells the screen that the caller's list already knows the user is a member, so the
     * member tabs open before the server answers.
     */
    public static Intent createIntent(Activity activity, MoimGroup group, int fromType, boolean isMember) {
        Intent intent = createIntent(activity, group, fromType);
        intent.putExtra("amIMember", isMember);
        return intent;
    }

    public static Intent newIntent(Activity activity, MoimGroup group, int fromType) {
        return createIntent(activity, group, fromType);
    }

    public static Intent createGroupIntent(Activity activity, MoimGroup group, int fromType, boolean isMember) {
        return createIntent(activity, group, fromType, isMember);
    }

    /**
     * isPublicEvent is the group's public-event flag ("Y"); the screen then opens on the group
     * info tab with the event list in front.
     */
    public static Intent createIntentWithFlag(Activity activity, MoimGroup group, int fromType, boolean isPublicEvent) {
        Intent intent = createIntent(activity, group, fromType);
        intent.putExtra("isPublicEvent", isPublicEvent);
        return intent;
    }

    public static Intent newFlaggedIntent(Activity activity, MoimGroup group, int fromType, boolean isPublicEvent) {
        return createIntentWithFlag(activity, group, fromType, isPublicEvent);
    }

    public static Intent createFlaggedIntent(Activity activity, MoimGroup group, int fromType, boolean isPublicEvent) {
        return createIntentWithFlag(activity, group, fromType, isPublicEvent);
    }

    /**
     * A chat frame ("ct":"gc") from the group socket announces new messages; the chat tab of the
     * group on screen loads them. Frames naming another group ("gid") are dropped.
     */
    public static void handleChatMessage(final FCEventActivity activity, JSONObject message) {
        try {
            String groupId = message.optString("gid", null);
            if (groupId != null && !TextHelper.safeEquals(groupId, activity.getGroupId())) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.reconnect();
                }
            });
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static boolean isYes(String flag) {
        return "Y".equals(flag);
    }

    // The group. moimGroup, groupInfo and eventGroup are other names the tabs use for the same
    // object; setGroup assigns all of them together.
    public MoimGroup group;
    public MoimGroup moimGroup;
    public MoimGroup groupInfo;
    public MoimGroup eventGroup;
    public int funnelType;
    public boolean isPublicEvent;
    public boolean groupFound;
    public boolean groupJoined;

    public FirebaseAnalytics analytics;
    public boolean analyticsEnabled = true;

    // The tabs.
    public TabLayout tabLayout;
    public int currentTab = TAB_GROUP_INFO;
    public int listMode;
    public int subMode;
    public int infoMode;
    public EventGroupInfoFragment groupInfoFragment;
    public EventArticleFragment articleFragment;
    public PhotoFragment photoFragment;
    public EventChatFragment chatFragment;
    /** The same fragment as chatFragment. */
    public EventChatFragment eventChatFragment;
    /** The list the group info tab shows; reloaded when infoMode changes. */
    public RecyclerFragment listFragment;
    /** Another name of the group info tab: its readers (the 132 broadcast's reload) read groupInfoFragment. */
    public RecyclerFragment feedFragment;
    /** The realtime chat socket while one is open; EventActivityCallbacks subscribes on it and clears it when it fails or closes. */
    public app.socket.ByteArrayPool socketPool;

    /**
     * Guards reads of allMembers and the swap of the member lists. Lists are replaced, never
     * changed in place, by setMembers.
     */
    public final Object membersLock = new Object();
    /** Every member row the server sent, banned ones included. */
    public ArrayList allMembers = new ArrayList();
    /** The same list as allMembers: what an owner or manager manages. */
    public ArrayList managedMembers = allMembers;
    /** Members that are neither banned nor gone. */
    public ArrayList members = new ArrayList();
    /** The same list as allMembers: the owner's member rows are looked up in it by position. */
    public ArrayList memberList = allMembers;
    /** The same list as members. */
    public ArrayList groupMembers = members;
    /** Members who joined the chat room; whispers and notices go to them. */
    public ArrayList chatMembers = new ArrayList();
    /** The same list as chatMembers. */
    public ArrayList chatInfo = chatMembers;
    /** Banned members; an owner decides on their request to join again. */
    public ArrayList joinRequests = new ArrayList();
    /** Attendees of each meetup slot. attendees, attendees2 ... are the same lists. */
    public ArrayList event1Members = new ArrayList();
    public ArrayList event2Members = new ArrayList();
    public ArrayList event3Members = new ArrayList();
    public ArrayList event4Members = new ArrayList();
    public ArrayList attendees = event1Members;
    public ArrayList attendees2 = event2Members;
    public ArrayList attendees3 = event3Members;
    public ArrayList attendees4 = event4Members;
    public ArrayList inviteCandidates;
    public ArrayList matchedGroups = new ArrayList();
    public ArrayList matchCandidateGroups = new ArrayList();
    public ArrayList pendingEvents;
    /** 0 lists the newest members first, 1 the earliest. */
    public int memberSortOrder;
    /** 1 lists all members (as FCEventMemberActivity starts), 2 to 5 the attendees of one meetup slot. */
    public volatile int memberListStatus = 1;
    public boolean isSearchMode;
    /** My own member row, or null when I am not a member. */
    public GroupMember currentMember;

    // My standing in the group.
    public boolean isMember;
    public boolean isOwner;
    public boolean isStaff;
    public boolean canManage;
    public boolean canInvite;
    public boolean editable;
    public boolean isLocked;
    /** Whether the viewer verified their area; set by the area screens' result. */
    public boolean areaAgreed;
    public boolean adminPermission;
    public boolean eventPermission;
    public boolean lessonPermission;
    public boolean chatPermission;
    public boolean publicPermission;
    public boolean didJoinChat;
    public boolean isChatJoined;
    // Whether I attend meetup slot 1 to 4. joinedOffmoim is slot 1 under its older name, and
    // isJoiningEvent1 ... 4 are read by the member list; updateMyAttendance sets them together.
    public boolean joinedOffmoim;
    public boolean joinedOffmoim1;
    public boolean joinedOffmoim2;
    public boolean joinedOffmoim3;
    public boolean joinedOffmoim4;
    public boolean isJoiningEvent1;
    public boolean isJoiningEvent2;
    public boolean isJoiningEvent3;
    public boolean isJoiningEvent4;

    // Keeping (the heart).
    public boolean isKept;
    public int keepCount;
    public int keeperCount;

    // Screen state.
    public boolean isForeground;
    public boolean isViewing;
    public boolean firstArticleLoad = true;
    /** Starts set, so the board loads its first page when it first resumes. */
    public boolean needsArticleReload = true;
    public boolean hasNewArticle;
    public boolean newPhotoPosted;
    /** Starts set, so the photo tab loads its first page when it first resumes. */
    public boolean reloadRequested = true;
    public boolean clearNewEventFlag;
    public boolean pendingJoin;
    public boolean pendingResumeAction;
    public boolean pendingScroll;
    public boolean pendingListScroll;
    public boolean pendingTopScroll;
    public boolean skipImageCache;
    public boolean eventSelected;
    public boolean eventSelectedFlag;
    public int pendingRequestCode;
    public String targetArticleId;
    public String newNotiPhotoId;
    public ChatMessage targetMessage;
    public Event currentEvent;
    public Event eventInfo;
    public Event selectedEvent;
    public Runnable pendingTask;
    public Runnable delayedTask;

    // Helpers the tabs and dialogs share.
    public final EventActivityCallbacks callbacks = new EventActivityCallbacks(this, 1);
    /** Confirms a ban from the ban dialog (ItemFilter) and clears pendingTask on dismiss. */
    public final EventActivityListener banDialogListener = new EventActivityListener(this, 1);
    /** The completion callback of joinController. */
    public final EventActivityListener eventId = new EventActivityListener(this, 0);
    public SplashController joinController;
    public InvitePopup invitePopup;
    public Dialog popupDialog;
    public ClientHolder clientHolder;

    public final EventBroadcastReceiver purchaseReceiver = new EventBroadcastReceiver(this, 0);
    public final EventBroadcastReceiver notificationReceiver = new EventBroadcastReceiver(this, 1);
    public final EventBroadcastReceiver feedReceiver = new EventBroadcastReceiver(this, 2);

    public final void setGroup(MoimGroup group) {
        this.group = group;
        this.moimGroup = group;
        this.groupInfo = group;
        this.eventGroup = group;
    }

    @Override
    public void handleIntent(Intent intent) {
        try {
            if (intent.hasExtra("group")) {
                setGroup((MoimGroup) intent.getParcelableExtra("group"));
            }
            funnelType = intent.getIntExtra("fromType", 0);
            isPublicEvent = intent.getBooleanExtra("isPublicEvent", false);
            if (intent.hasExtra("amIMember")) {
                isMember = intent.getBooleanExtra("amIMember", false);
            }
            if (intent.hasExtra("aid")) {
                targetArticleId = intent.getStringExtra("aid");
            }
            if (intent.hasExtra("pid")) {
                newNotiPhotoId = intent.getStringExtra("pid");
            }
            // The article or photo that a push asked for (FCTabBarFragmentActivity.handleLaunchIntent),
            // shown once, in the group that the my-groups tab opens for it.
            if (AppContext.pendingArticleId != null) {
                targetArticleId = AppContext.pendingArticleId;
                AppContext.pendingArticleId = null;
            }
            if (AppContext.pushAidExtra != null) {
                newNotiPhotoId = AppContext.pushAidExtra;
                AppContext.pushAidExtra = null;
            }
            // A mention or whisper notification (FCNotificationActivity.openEvent) names its chat line.
            if (intent.hasExtra("tagMessage")) {
                targetMessage = (ChatMessage) intent.getParcelableExtra("tagMessage");
            }
            // The lists that show a meetup open the group on it.
            pendingScroll = intent.getBooleanExtra("KEY_SCROLL_TO_EVENT", false);
            if (intent.hasExtra("event")) {
                currentEvent = (Event) intent.getParcelableExtra("event");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (FCEventActivity.class) {
            activityRef = new WeakReference(this);
        }
        setContentView(R.layout.activity_event);
        analytics = FirebaseAnalytics.getInstance(this);
        try {
            // BaseActivity.onCreate has read the intent (handleIntent).
            if (group == null || !MoimGroup.isValidGroupId(group.groupId)) {
                finish();
                return;
            }
            // A stored copy means the user joined this group on this device (its am_i_member
            // column keeps its default "N"), before updateMyStanding reads the flag.
            MoimGroup stored = GroupInfoHelper.getGroupInfo(group.groupId);
            if (stored != null) {
                stored.extraCount = group.extraCount;
                stored.amIMember = "Y";
                setGroup(stored);
                isMember = true;
            }
            isKept = SomoimUtil.isFavoriteGroup(group.groupId);
            updateMyStanding();
            initActionBar(group.groupName, true);
            setupTabs();
            needsRefresh = false;
            needsReload = false;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        registerReceiverSafe(purchaseReceiver, new IntentFilter("com.dralevel.somoim.BC_PREMIUMMOIM"));
        registerReceiverSafe(notificationReceiver, new IntentFilter("com.dralevel.somoim.BC_TOTAL"));
        registerReceiverSafe(feedReceiver, new IntentFilter("com.dralevel.somoim.BC_NOTIFICATION"));
        AppContext.setCurrentActivity(this);
        loadMembers();
        analytics.logEvent("fc_visitGroup", SomoimHelper.buildGroupBaseBundle(funnelType, group));
    }

    /**
     * Adds the four fragments once and shows the first tab. The tab row is built from the same
     * indexes that selectTab takes.
     */
    public final void setupTabs() {
        FragmentManager manager = getSupportFragmentManager();
        groupInfoFragment = (EventGroupInfoFragment) manager.findFragmentByTag("tab0");
        if (groupInfoFragment == null) {
            groupInfoFragment = new EventGroupInfoFragment();
            articleFragment = new EventArticleFragment();
            photoFragment = new PhotoFragment();
            chatFragment = new EventChatFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(R.id.fc_fragment_container, groupInfoFragment, "tab0");
            transaction.add(R.id.fc_fragment_container, articleFragment, "tab1");
            transaction.add(R.id.fc_fragment_container, photoFragment, "tab2");
            transaction.add(R.id.fc_fragment_container, chatFragment, "tab3");
            transaction.hide(articleFragment);
            transaction.hide(photoFragment);
            transaction.hide(chatFragment);
            transaction.commitAllowingStateLoss();
        } else {
            articleFragment = (EventArticleFragment) manager.findFragmentByTag("tab1");
            photoFragment = (PhotoFragment) manager.findFragmentByTag("tab2");
            chatFragment = (EventChatFragment) manager.findFragmentByTag("tab3");
        }
        eventChatFragment = chatFragment;
        listFragment = groupInfoFragment;

        tabLayout = findViewById(R.id.fc_tabs);
        if (tabLayout != null) {
            String[] titles = {"정보", "게시판", "사진첩", "채팅"};
            for (String title : titles) {
                tabLayout.addTab(tabLayout.newTab().setText(title), false);
            }
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    showTab(tab.getPosition());
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                    RetainedFragment2 fragment = getFragmentAt(tab.getPosition());
                    if (fragment != null) {
                        fragment.reloadAdapter();
                    }
                }
            });
        }
        // A group chat push opens the group with fromType 241 (Push_Chat), on its chat.
        int firstTab = (targetMessage != null || funnelType == 241) ? TAB_CHAT
                : (targetArticleId != null) ? TAB_ARTICLE
                : (newNotiPhotoId != null) ? TAB_PHOTO : TAB_GROUP_INFO;
        selectTab(firstTab);
    }

    public final RetainedFragment2 getFragmentAt(int index) {
        switch (index) {
            case TAB_GROUP_INFO:
                return groupInfoFragment;
            case TAB_ARTICLE:
                return articleFragment;
            case TAB_PHOTO:
                return photoFragment;
            case TAB_CHAT:
                return chatFragment;
            default:
                return null;
        }
    }

    /**
     * Selects tab index in the tab row; the row's listener then shows the fragment. Without a
     * tab row the fragment is shown directly.
     */
    public final void selectTab(int index) {
        if (index < TAB_GROUP_INFO || index > TAB_CHAT) {
            return;
        }
        if (tabLayout != null && tabLayout.getTabAt(index) != null) {
            if (tabLayout.getSelectedTabPosition() == index) {
                showTab(index);
            } else {
                tabLayout.getTabAt(index).select();
            }
        } else {
            showTab(index);
        }
    }

    public final void switchTab(int index) {
        selectTab(index);
    }

    public final void showPage(int index) {
        selectTab(index);
    }

    public final void moveTab(int index) {
        selectTab(index);
    }

    /**
     * Hides every other tab's fragment, shows this one and tells both sides through onHide and
     * onShow. The board, photo and chat tabs are for members only.
     */
    public final void showTab(int index) {
        try {
            if (index != TAB_GROUP_INFO && !isMember && group != null && !isPublicEvent) {
                showJoinPrompt();
                if (tabLayout != null && tabLayout.getTabAt(currentTab) != null
                        && tabLayout.getSelectedTabPosition() != currentTab) {
                    tabLayout.getTabAt(currentTab).select();
                }
                return;
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (int i = TAB_GROUP_INFO; i <= TAB_CHAT; i++) {
                RetainedFragment2 fragment = getFragmentAt(i);
                if (fragment == null) {
                    continue;
                }
                if (i == index) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
            transaction.commitAllowingStateLoss();
            RetainedFragment2 previous = getFragmentAt(currentTab);
            if (previous != null && currentTab != index && previous.getView() != null) {
                previous.onHide();
            }
            currentTab = index;
            RetainedFragment2 shown = getFragmentAt(index);
            // A fragment without its view yet loads in its own onResume.
            if (shown != null && shown.getView() != null) {
                shown.onShow();
            }
            isViewing = (index == TAB_CHAT);
            refreshOptionsMenu();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void reloadTab(int index) {
        RetainedFragment2 fragment = getFragmentAt(index);
        if (fragment != null && fragment.isAdded()) {
            fragment.reloadAdapter();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        synchronized (FCEventActivity.class) {
            activityRef = new WeakReference(this);
        }
        if (shouldFinish) {
            shouldFinish = false;
            finish();
            return;
        }
        if (applyMyGroupMember) {
            applyMyGroupMember = false;
            updateMyStanding();
        }
        if (needsRefresh || needsReload) {
            needsRefresh = false;
            needsReload = false;
            reloadGroup();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    public void onDestroy() {
        synchronized (FCEventActivity.class) {
            if (activityRef != null && activityRef.get() == this) {
                activityRef = null;
            }
        }
        try {
            unregisterReceiver(purchaseReceiver);
            unregisterReceiver(notificationReceiver);
            unregisterReceiver(feedReceiver);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The join's profile photo: the gallery and crop answer the picker joinController started.
            if (joinController != null) {
                joinController.onActivityResult(requestCode, resultCode, data);
            }
            // The tab fragments started the screens; they get the result too.
            for (int i = TAB_GROUP_INFO; i <= TAB_CHAT; i++) {
                Fragment fragment = getFragmentAt(i);
                if (fragment != null && fragment.isAdded()) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
            // The place picked for the chat tab's today-meetup (TodayEventCallbacks.onRefresh).
            if (requestCode == 20 && resultCode == RESULT_OK && data != null
                    && chatFragment != null && chatFragment.todayEventTip != null) {
                chatFragment.todayEventTip.setLocation(data.getStringExtra("locationId"), data.getStringExtra("location2"));
            }
            if (resultCode == RESULT_OK) {
                reloadGroup();
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /** Back first closes what the chat tab has open (its today-meetup popups, the sender menu, the emoticon or whisper panel). */
    @Override
    public boolean interceptBack() {
        EventChatFragment fragment = chatFragment;
        if (currentTab == TAB_CHAT && fragment != null && fragment.isAdded()) {
            if (fragment.dismissPopups()) {
                return true;
            }
            if (fragment.bottomLayout != null && fragment.bottomLayout.getVisibility() == View.VISIBLE) {
                fragment.hideBottomLayout();
                return true;
            }
            if (fragment.emoticonPanel != null && fragment.emoticonPanel.isShowing()) {
                fragment.runOnUi(new ChatFragmentTask(fragment, 4));
                return true;
            }
            if (fragment.cancelWhisperPanel()) {
                // cancelWhisperPanel ends the whisper; ChatFragmentTask 6 takes its panel off the screen.
                fragment.runOnUi(new ChatFragmentTask(fragment, 6));
                return true;
            }
        }
        return super.interceptBack();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        try {
            menu.clear();
            // Item ids must match onOptionsItemSelected.
            if (isMember) {
                menu.add(Menu.NONE, 10, 1, isKept ? "찜 해제" : "찜하기");
                menu.add(Menu.NONE, 11, 2, "초대하기");
                menu.add(Menu.NONE, 12, 3, "모임 공유하기");
                menu.add(Menu.NONE, 13, 4, "모임 나가기");
            } else {
                menu.add(Menu.NONE, 10, 1, isKept ? "찜 해제" : "찜하기");
                menu.add(Menu.NONE, 12, 2, "모임 공유하기");
            }
            return true;
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return false;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case 10:
                handleGroupInfoClick();
                return true;
            case 11:
                openInvite();
                return true;
            case 12:
                shareGroup();
                return true;
            case 13:
                PurchaseHelper.showDialogWithButtons(this, null, "모임에서 나가시겠습니까?",
                        "나가기", new EventDialogClickListener3(this, 4), "취소", null, true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public final void updateMenu() {
        refreshOptionsMenu();
    }

    // ----- The group and its members -----

    public final String getGroupId() {
        return group == null ? null : group.groupId;
    }

    public final String currentGroupId() {
        return getGroupId();
    }

    public final String getEventGroupId() {
        return getGroupId();
    }

    public final boolean containsGroup(String groupId) {
        return groupId != null && groupId.equals(getGroupId());
    }

    public final boolean hasGroup(String groupId) {
        return containsGroup(groupId);
    }

    public final boolean isGroupShown(String groupId) {
        return isForeground && containsGroup(groupId);
    }

    public final boolean isCurrentChatGroup(String groupId) {
        return isGroupShown(groupId) && currentTab == TAB_CHAT;
    }

    public final boolean isChatShown() {
        return isForeground && currentTab == TAB_CHAT;
    }

    public final boolean isChatVisible() {
        return isChatShown() && chatFragment != null && chatFragment.isAdded();
    }

    /** Loads the group and its members on a worker. */
    public final void loadMembers() {
        executeTask(0);
    }

    public final void reloadGroup() {
        executeTask(0);
    }

    public final void reloadEvent() {
        executeTask(0);
    }

    public final void reloadEvent(boolean showSpinner) {
        if (showSpinner) {
            executeWithSpinner(0);
        } else {
            executeTask(0);
        }
    }

    /**
     * event is the slot to show first once the group is reloaded; null keeps the current one.
     */
    public final void reloadEvent(Event event, boolean showSpinner) {
        if (event != null) {
            currentEvent = event;
        }
        reloadEvent(showSpinner);
    }

    /**
     * The groups that keepers of this group also keep (group_infos/get_keepgroup_cluster, loaded
     * by EventTaskRunnable 2 after the member keeps the group) show in the group popup.
     */
    public final void reloadEvents() {
        if (pendingEvents != null && !pendingEvents.isEmpty()) {
            clientHolder = new ClientHolder(this, pendingEvents, "찜한 모임과 비슷한 모임");
            popupDialog = (Dialog) clientHolder.secondCache;
            popupDialog.show();
            ((View) clientHolder.thirdCache).startAnimation(AnimationUtils.loadAnimation(this, R.anim.menu_popup_enter));
        }
        pendingEvents = null;
    }

    /** The photo tab's post button: the screen that picks and uploads photos to this group's album. */
    public final void refreshEvent() {
        launchForResult(new Intent(this, FCMakePhotoActivity.class).putExtra("group", group), 15, null);
    }

    public final void refreshEventInfo() {
        refreshGroupInfo();
    }

    public final void refreshEventList() {
        if (group != null) {
            group.refreshEvents();
        }
        refreshGroupInfo();
    }

    public final void refreshGroupView() {
        refreshGroupInfo();
    }

    public final void refreshMemberList() {
        refreshGroupInfo();
    }

    public final void refreshLayout() {
        updateTitleBar();
        refreshOptionsMenu();
    }

    public final void updateLayout() {
        refreshLayout();
    }

    public final void updateBottomButtons() {
        if (groupInfoFragment != null && groupInfoFragment.isAdded()) {
            groupInfoFragment.updateJoinButtons();
        }
    }

    /** Redraws the group info tab and the bar from the fields. */
    public final void refreshGroupInfo() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    updateTitleBar();
                    // The groups linked with this one, stored when they were linked.
                    if (group != null && MiscUtils.isYesFlag(group.hasTogetherGroup)) {
                        matchedGroups = TogetherGroupsHelper.getInstance().selectGroupMatches(group.groupId);
                    }
                    if (groupInfoFragment != null && groupInfoFragment.isAdded()) {
                        groupInfoFragment.refreshViews();
                    }
                    refreshOptionsMenu();
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        });
    }

    public final void requestRefresh(int what) {
        // 1: an item was bought for this group; its level comes with the group.
        reloadGroup();
    }

    public final void updateViews(int what) {
        refreshGroupInfo();
        reloadTab(currentTab);
    }

    public final void bindEvent(Event event) {
        currentEvent = event;
        // The info tab sets attendance and roles on member rows in place: the lists and my standing follow them.
        setMembers(allMembers);
        reloadTab(TAB_GROUP_INFO);
    }

    public final void bindEventInfo(Event event) {
        eventInfo = event;
        // The info tab's sort row (HomeClickListener 3) flips infoMode; the member lists follow it.
        if (memberSortOrder != infoMode) {
            memberSortOrder = infoMode;
            setMembers(allMembers);
        }
        refreshGroupInfo();
    }

    public final void setListMode(int mode) {
        listMode = mode;
        refreshGroupInfo();
    }

    public final void setSubMode(int mode) {
        subMode = mode;
        // A meetup card tapped in the chat (EventChatClickListener4): the info tab, on the meetups.
        if (eventSelected) {
            eventSelected = false;
            currentEvent = selectedEvent;
            selectTab(TAB_GROUP_INFO);
            if (groupInfoFragment != null && groupInfoFragment.isAdded()) {
                groupInfoFragment.runOnUi(new ScrollTask(groupInfoFragment, 7, 0, 300, 1));
            }
        }
    }

    public final void showMoreInfo() {
        bindEventInfo(eventInfo);
    }

    public final void updateTitle(String title) {
        setTitleText(title);
    }

    public final void updateTitleBar() {
        if (group != null) {
            setTitleText(group.groupName);
        }
    }

    /**
     * The info tab's edit points: opens the make screen in modification mode with the group (its
     * result comes back under request code 5), or the premium notice once the group is past its free
     * period.
     */
    public final void setRefreshing(boolean shouldSelectGroupImage) {
        if (SomoimUtil.isMarkedOwnerFlagged(group)) {
            Intent intent = FCMakeEventActivity.createIntent(this, 56);
            intent.putExtra("group", group);
            intent.putExtra("isModificationMode", true);
            intent.putExtra("shouldSelectGroupImage", shouldSelectGroupImage);
            launchForResult(intent, 5, null);
        } else {
            showPremiumNotice();
        }
    }

    /**
     * Replaces the member lists with rows from the server and recomputes who is who. Callers
     * iterate the old lists under membersLock, so each list is a new object.
     */
    public final void setMembers(ArrayList rows) {
        ArrayList all = new ArrayList();
        ArrayList active = new ArrayList();
        ArrayList chat = new ArrayList();
        ArrayList banned = new ArrayList();
        ArrayList slot1 = new ArrayList(), slot2 = new ArrayList(), slot3 = new ArrayList(), slot4 = new ArrayList();
        // Every list in the order of the info tab's sort row (memberSortOrder).
        ArrayList sorted = new ArrayList(rows);
        if (memberSortOrder == 0) {
            Collections.sort(sorted, Collections.reverseOrder(GroupMember.joinOrderComparator));
        } else {
            GroupMember.sortByJoinOrder(sorted);
        }
        for (Object o : sorted) {
            GroupMember member = (GroupMember) o;
            all.add(member);
            if (isYes(member.isBan)) {
                banned.add(member);
                continue;
            }
            if (isYes(member.isExit)) {
                continue;
            }
            active.add(member);
            if (isYes(member.didJoinChat)) {
                chat.add(member);
            }
            if (isYes(member.isJoinOffmoim)) slot1.add(member);
            if (isYes(member.isJoinOffmoim2)) slot2.add(member);
            if (isYes(member.isJoinOffmoim3)) slot3.add(member);
            if (isYes(member.isJoinOffmoim4)) slot4.add(member);
        }
        synchronized (membersLock) {
            allMembers = all;
            managedMembers = all;
            members = active;
            memberList = all;
            groupMembers = active;
            chatMembers = chat;
            chatInfo = chat;
            joinRequests = banned;
            event1Members = attendees = slot1;
            event2Members = attendees2 = slot2;
            event3Members = attendees3 = slot3;
            event4Members = attendees4 = slot4;
        }
        updateMyStanding();
    }

    /** Works out my own role and attendance from the group and my member row. */
    public final void updateMyStanding() {
        if (group == null) {
            return;
        }
        String myId = UserInfo.getInstance().fcid;
        GroupMember me = findMember(myId);
        // A banned or exited row is not a membership.
        boolean gone = me != null && (isYes(me.isBan) || isYes(me.isExit));
        if (gone) {
            me = null;
        }
        currentMember = me;
        if (me != null) {
            isMember = true;
        } else if (gone) {
            isMember = false;
        } else if (group.amIMember != null) {
            isMember = isYes(group.amIMember);
        }
        isOwner = myId != null && (myId.equals(group.adminId) || myId.equals(group.ownerId));
        isStaff = isOwner || (me != null && isYes(me.isManager))
                || (!gone && isYes(group.amIManager));
        canManage = isStaff;
        canInvite = isStaff;
        editable = isMember;
        adminPermission = isOwner;
        eventPermission = isStaff;
        lessonPermission = isStaff;
        chatPermission = isStaff;
        publicPermission = isStaff;
        didJoinChat = (me != null) ? isYes(me.didJoinChat) : isYes(group.didJoinChat);
        isChatJoined = didJoinChat;
        joinedOffmoim1 = (me != null) ? isYes(me.isJoinOffmoim) : isYes(group.isJoinOffMoim);
        joinedOffmoim2 = (me != null) ? isYes(me.isJoinOffmoim2) : isYes(group.isJoinOffMoim2);
        joinedOffmoim3 = (me != null) ? isYes(me.isJoinOffmoim3) : isYes(group.isJoinOffMoim3);
        joinedOffmoim4 = (me != null) ? isYes(me.isJoinOffmoim4) : isYes(group.isJoinOffMoim4);
        joinedOffmoim = joinedOffmoim1;
        isJoiningEvent1 = joinedOffmoim1;
        isJoiningEvent2 = joinedOffmoim2;
        isJoiningEvent3 = joinedOffmoim3;
        isJoiningEvent4 = joinedOffmoim4;
    }

    public final GroupMember findMember(String memberId) {
        if (memberId == null) {
            return null;
        }
        synchronized (membersLock) {
            for (Object o : allMembers) {
                GroupMember member = (GroupMember) o;
                if (memberId.equals(member.memberId)) {
                    return member;
                }
            }
        }
        return null;
    }

    public final boolean isAlreadyMember(String memberId) {
        GroupMember member = findMember(memberId);
        return member != null && !isYes(member.isBan) && !isYes(member.isExit);
    }

    public final boolean isStaff() {
        return isStaff;
    }

    /** The owner or a manager of this group. */
    public final boolean isStaff(String memberId) {
        if (memberId == null || group == null) {
            return false;
        }
        if (memberId.equals(group.adminId) || memberId.equals(group.ownerId)) {
            return true;
        }
        GroupMember member = findMember(memberId);
        return member != null && isYes(member.isManager);
    }

    public final boolean isStaffMember(String memberId) {
        return isStaff(memberId);
    }

    public final boolean isOwnerOrManager() {
        return isStaff;
    }

    /** Owner and managers wear a star in the chat. */
    public final boolean isStarredMember(String memberId) {
        return isStaff(memberId);
    }

    public final boolean hasJoinedChat() {
        return didJoinChat;
    }

    public final void setDidJoinChat(String flag) {
        didJoinChat = isYes(flag);
        isChatJoined = didJoinChat;
        if (group != null) {
            group.didJoinChat = flag;
        }
        if (currentMember != null) {
            currentMember.didJoinChat = flag;
        }
    }

    /** Blocks (flag "Y") or unblocks a member in my list; the server call is the caller's. */
    public final void setMemberBlock(GroupMember member, String flag) {
        GroupMember row = findMember(member.memberId);
        if (row != null) {
            row.isBan = flag;
        }
        setMembers(allMembers);
        refreshGroupInfo();
    }

    /**
     * "bannedCountDB_<groupId>_<yyyy/M/d>" in KST: the per-day count of bans, so a day's limit
     * starts again at midnight.
     */
    public final String getBanCountKey() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Asia/Seoul"));
        return "bannedCountDB_" + getGroupId() + "_" + calendar.get(Calendar.YEAR) + "/"
                + (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    // ----- Keeping -----

    public final void updateKeepCount() {
        if (keepCount < 0) {
            keepCount = 0;
        }
        keeperCount = keepCount;
        refreshGroupInfo();
    }

    public final void updateKeepButton() {
        refreshOptionsMenu();
        refreshGroupInfo();
    }

    // ----- Chat -----

    public final void onChatEntered() {
        setDidJoinChat("Y");
        runOnUiThread(new EventChatTask(this, UserInfo.getInstance().fcid, 0));
    }

    public final void onChatLeft() {
        isViewing = false;
        if (currentTab == TAB_CHAT) {
            selectTab(TAB_GROUP_INFO);
        }
    }

    public final void onChatJoined() {
        isViewing = currentTab == TAB_CHAT;
        if (chatFragment != null && chatFragment.isAdded()) {
            chatFragment.updateJoinChatView();
        }
    }

    public final void onChatPaused() {
        isViewing = false;
    }

    /** After entering or leaving the chat: my flag in the chat member list. */
    public final void updateChatState(String memberId) {
        GroupMember member = findMember(memberId);
        if (member != null) {
            member.didJoinChat = isChatJoined ? "Y" : "N";
        }
        setMembers(allMembers);
    }

    public final void updateJoinStatus(String text) {
        setDidJoinChat(text);
    }

    public final void clearChatNotifications() {
        if (group != null) {
            SomoimHelper.markGroupNotificationsSeen(group.groupId);
        }
    }

    public final void onNewMessages(final ArrayList<ChatMessage> messages) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                EventChatFragment fragment = chatFragment;
                if (fragment == null || !fragment.isAdded()) {
                    return;
                }
                for (ChatMessage message : messages) {
                    fragment.addMessage(message);
                }
                fragment.refreshMessageList();
            }
        });
    }

    public final void reloadChat() {
        EventChatFragment fragment = chatFragment;
        if (fragment != null && fragment.isAdded()) {
            fragment.refreshChatList();
        }
    }

    public final void refreshAfterWhisper() {
        reloadChat();
    }

    public final void refreshTripChat() {
        reloadChat();
    }

    /** The socket dropped after a working connection: the chat tab loads what it missed. */
    public final void reconnect() {
        EventChatFragment fragment = chatFragment;
        if (fragment != null && fragment.isAdded()) {
            fragment.requestMessageRefresh();
        }
    }

    // The chat delivery helpers (FCSQSConnect, FCGroupChatHelper) store chats in the group_chats
    // table and then tell the screen through the members below.

    public final MoimGroup getGroupInfo() {
        return groupInfo;
    }

    /** The chat tab is in front: a new chat notification of the group is synced at once. */
    public final boolean isChatFragmentActive() {
        return isChatVisible();
    }

    /** groupId's chat is on screen: a read receipt for it redraws the chat list. */
    public final boolean isChatActiveActivity(String groupId) {
        return isCurrentChatGroup(groupId);
    }

    /** The screen of groupId is in front: a deletion of its chats reaches the chat tab. */
    public final boolean isActiveActivity(String groupId) {
        return isGroupShown(groupId);
    }

    /** Reads the chat tab's messages again from the group_chats table. */
    public final void initChatData() {
        EventChatFragment fragment = chatFragment;
        if (fragment != null && fragment.isCreated) {
            fragment.loadMessages();
        }
    }

    public final void refreshChatView() {
        reloadChat();
    }

    /**
     * Chats just stored in group_chats; this group's rows are read back as the chat tab's
     * messages and added to it.
     */
    public final void insertGroupChats(ArrayList<FCGroupChat> groupChats) {
        ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
        for (FCGroupChat groupChat : groupChats) {
            if (!containsGroup(groupChat.groupId)) {
                continue;
            }
            ChatMessage message = GroupChatsDb.findMessage(groupChat.groupId, groupChat.time, groupChat.offset, groupChat.senderId);
            if (message != null) {
                messages.add(message);
            }
        }
        if (!messages.isEmpty()) {
            onNewMessages(messages);
        }
    }

    /** The sender's chats from startTime to lastTime (both included) were deleted from the table. */
    public final void deleteGroupChats(String senderId, int startTime, int lastTime) {
        EventChatFragment fragment = chatFragment;
        if (fragment != null && fragment.isAdded()) {
            fragment.removeMessagesInRange(senderId, startTime, lastTime);
        }
    }

    // ----- Opening other screens -----

    public final void launchActivity(Intent intent) {
        launch(intent);
    }

    public final void openArticle(Article article, int fromType) {
        launch(FCArticleActivity.createStartIntent(this, article, fromType, group));
    }

    public final void startWriteArticle(Article article, boolean modify) {
        if (!isMember) {
            showJoinPrompt();
            return;
        }
        launchForResult(FCCreateArticleActivity.createIntent(this, modify, article, group), 1, null);
    }

    public final void changeArticleCategory(Article article, boolean modify) {
        startWriteArticle(article, modify);
    }

    public final void openProfile(UserProfile2 person, GroupMember member, ChatMessage chat, int fromType) {
        Bundle info = new Bundle();
        info.putString("groupId", getGroupId());
        if (member != null) {
            info.putParcelable("groupMember", member);
        }
        if (chat != null) {
            info.putParcelable("chat", chat);
        }
        FCProfileActivity.openFeedProfile(this, fromType, person, info);
    }

    public final void openUserProfile(UserProfile2 person, GroupMember member, ChatMessage chat, int fromType) {
        openProfile(person, member, chat, fromType);
    }

    public final void showMemberProfile(UserProfile2 person, GroupMember member, ChatMessage chat, int fromType) {
        openProfile(person, member, chat, fromType);
    }

    public final void openStore() {
        launch(FCStoreActivity.createIntent(this));
    }

    public final void showPremiumStore() {
        openStore();
    }

    public final void showPremiumNotice() {
        PurchaseHelper.showDialogWithButtons(this, null,
                "프리미엄 모임에서만 사용할 수 있는 기능입니다.\n스토어에서 확인하시겠습니까?",
                "스토어", new EventDialogClickListener3(this, 7), "취소", null, true);
    }

    public final void openInvite() {
        if (!isMember) {
            showJoinPrompt();
            return;
        }
        // As on the info tab: a free group gets the free-invitation popup, a premium one the invite
        // screen after the owner's checks.
        if (!SomoimUtil.hasOwnerId(group)) {
            openFreeInvite();
        } else if (groupInfoFragment != null) {
            groupInfoFragment.openInvitePage();
        }
    }

    /** The free-invitation popup (share link, invite recent visitors). */
    public final void openFreeInvite() {
        runOnUiThread(new EventActionRunnable(this, 1));
    }

    public final void logInvitation(int total) {
        analytics.logEvent("somoim_android_2022",
                SomoimHelper.buildSingleParamBundle("invite", "/totalInvitation" + total));
    }

    public final void shareGroup() {
        SomoimHelper.shareGroupJoinInvite(this, group);
        analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(group, funnelType, 1));
    }

    /** Group settings, for staff only. */
    public final void openGroupOperation(Bundle extras, boolean forManager) {
        if (!isStaff) {
            return;
        }
        selectTab(TAB_GROUP_INFO);
        if (groupInfoFragment != null && groupInfoFragment.isAdded()) {
            groupInfoFragment.openEventHome();
        }
    }

    /** The heart (keep_group_btn on the info tab, and the menu's 찜하기): keeps the group, or unkeeps a kept one. */
    public final void handleGroupInfoClick() {
        if (isKept) {
            executeCancellable(15);
        } else {
            runOnUiThread(new EventActionRunnable(this, 2));
        }
    }

    // ----- Dialogs -----

    public final void showJoinPrompt() {
        if (isMember) {
            showPremiumNotice();
            return;
        }
        PurchaseHelper.showToastOnUi(0, this, "모임에 가입한 회원만 이용할 수 있습니다.");
    }

    public final void showJoinDialog() {
        if (isMember) {
            showPremiumNotice();
            return;
        }
        PurchaseHelper.showDialogWithButtons(this, null, "모임에 가입하시겠습니까?",
                "가입하기", new EventDialogClickListener3(this, 0), "취소", null, true);
    }

    public final void showNoAccessMessage() {
        showExpiredDialog();
    }

    /** The group's trial or subscription ran out; only the owner may renew it in the store. */
    public final void showExpiredDialog() {
        if (isOwner) {
            PurchaseHelper.showDialogWithButtons(this, null, "모임 이용 기간이 만료되었습니다.\n스토어에서 연장하시겠습니까?",
                    "스토어", new EventDialogClickListener3(this, 7), "취소", null, true);
        } else {
            PurchaseHelper.showDialogWithButtons(this, null, "모임 이용 기간이 만료되었습니다.",
                    "확인", new EventDialogListener(this, 1), null, null, false);
        }
    }

    public final void onGroupNotAccessible() {
        PurchaseHelper.showDialogWithButtons(this, null, "모임에 접근할 수 없습니다.",
                "확인", new EventDialogListener(this, 1), null, null, false);
    }

    /** Join confirmed in showJoinDialog: the group info tab joins. */
    public final void handleConfirm() {
        selectTab(TAB_GROUP_INFO);
        if (groupInfoFragment != null && groupInfoFragment.isAdded()) {
            groupInfoFragment.joinGroup();
        } else {
            pendingJoin = true;
        }
    }

    public final void onConfirm() {
        handleConfirm();
    }

    public final void openDialog(int what) {
        switch (what) {
            case 18:
                // Turn off this group's notifications.
                PurchaseHelper.showDialogWithButtons(this, null, "이 모임의 알림을 끄시겠습니까?",
                        "알림 끄기", new EventDialogClickListener3(this, 1), "취소", null, true);
                return;
            default:
                showJoinDialog();
        }
    }

    /** no: the user declined; the free-notice is not shown again for this group. */
    public final void applyChoice(boolean yes) {
        if (!yes && group != null) {
            ContentValues values = new ContentValues();
            values.put("did_free_noti", "Y");
            GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[] { group.groupId });
            group.didFreeNoti = "Y";
        }
    }

    public final void onDialogResult(int what, CarCategoryFilter result) {
        reloadGroup();
    }

    public final void setJoinResult(int result) {
        if (result == 1) {
            groupJoined = true;
            isMember = true;
            setResult(RESULT_OK);
            reloadGroup();
        }
    }

    public final void runAction(int code, Object... params) {
        executeCancellable(code, params);
    }

    public final void startRequest(int code, Object... params) {
        executeWithSpinner(code, params);
    }

    // ----- Server work -----

    /**
     * 0 loads the group and its members (group_infos/get_gi); 7 sets my push flag; 8 searches the
     * members by name; 10 leaves the group; 14 keeps and 15 unkeeps it; 16 bans ("Y") a member or
     * lifts ("N") their ban. Results come back on the UI thread.
     */
    @Override
    public void runTask(int code, Object... params) {
        try {
            switch (code) {
                case 0:
                    loadGroupFromServer();
                    return;
                case 7: {
                    String flag = (String) params[0];
                    JSONObject query = ApiRequest.buildDeviceParams();
                    query.put("gid", getGroupId());
                    query.put("push", flag);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/update_push", query, this));
                    if (!response.hasError && response.resultCode == 100) {
                        group.isPush = flag;
                        ContentValues values = new ContentValues();
                        values.put("is_push", flag);
                        GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[] { group.groupId });
                        PurchaseHelper.showToastOnUi(0, this, "설정되었습니다.");
                    } else if (!response.hasError) {
                        PurchaseHelper.showServerError(this);
                    }
                    return;
                }
                case 8: {
                    String keyword = (String) params[0];
                    ArrayList found = new ArrayList();
                    synchronized (membersLock) {
                        for (Object o : members) {
                            GroupMember member = (GroupMember) o;
                            if (member.memberName != null && member.memberName.contains(keyword)) {
                                found.add(member);
                            }
                        }
                    }
                    isSearchMode = true;
                    inviteCandidates = found;
                    refreshGroupInfo();
                    return;
                }
                case 10: {
                    JSONObject query = ApiRequest.buildDeviceParams();
                    query.put("gid", getGroupId());
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("join_groups/leave_group", query, this));
                    if (!response.hasError && response.resultCode == 100) {
                        GroupInfoHelper.getInstance().deleteRows("group_id = ?", new String[] { group.groupId });
                        GroupMembersDbHelper.getInstance().deleteRows("group_id = ?", new String[] { group.groupId });
                        // The my-groups tab rebuilds its list when it shows again.
                        FCDrariRexActivity.pendingSync = true;
                        DrariRexFragment.needRefresh = true;
                        PurchaseHelper.showToastOnUi(0, this, "모임에서 나왔습니다.");
                        setResult(RESULT_OK);
                        finish();
                    } else if (!response.hasError) {
                        PurchaseHelper.showServerError(this);
                    }
                    return;
                }
                case 14:
                case 15: {
                    JSONObject query = ApiRequest.buildDeviceParams();
                    query.put("gid", getGroupId());
                    String path = (code == 14) ? "keep_group/keep_gi" : "keep_group/unkeep_gi";
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create(path, query, this));
                    if (!response.hasError && response.resultCode == 100) {
                        isKept = (code == 14);
                        // The kept groups stored on the device (SomoimUtil.isFavoriteGroup) follow, as the other hearts keep them.
                        KeepGroupDbHelper keepGroups = KeepGroupDbHelper.getInstance();
                        if (isKept) {
                            ContentValues values = new ContentValues();
                            group.writeToValues(values);
                            values.put("write_time", SomoimUtil.nowTimeInt());
                            keepGroups.insertOrReplace(values);
                        } else {
                            keepGroups.deleteRows("group_id = ?", new String[] { group.groupId });
                        }
                        synchronized (keepGroups) {
                            keepGroups.groupStore = ChatIdMap.mapKeysOnly(KeepGroupDbHelper.loadGroups());
                        }
                        ProfileTabFragment.pendingReload = true;
                        runOnUiThread(new EventTaskRunnable(this, code == 14 ? 0 : 5));
                        if (code == 14) {
                            postToApp(new EventTaskRunnable(this, 2));
                        }
                    } else if (!response.hasError) {
                        PurchaseHelper.showServerError(this);
                    }
                    return;
                }
                case 16: {
                    GroupMember member = (GroupMember) params[0];
                    String isBan = (String) params[1];
                    // What the member screen sends (FCEventMemberActivity task 8): the ban dialog's
                    // reason and rejoin permission come on the member, cleared once read so a later
                    // request for this member cannot resend an old reason.
                    JSONObject query = ApiRequest.buildDeviceParams();
                    query.put("n", UserInfo.getInstance().nickname);
                    query.put("gid", getGroupId());
                    query.put("it", group.interest1Id);
                    query.put("bid", member.memberId);
                    query.put("bt", isBan);
                    query.put("g_t", group.groupTime);
                    if (member.state != null) {
                        query.put("why", member.state.banReason);
                        query.put("perm", member.state.permitRejoin);
                        member.state = null;
                    }
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/give_redcard", query, this));
                    if (!response.hasError && response.resultCode == 100) {
                        if (isYes(isBan)) {
                            SomoimUtil.putPrefInt(SomoimUtil.getPrefInt(getBanCountKey(), 0) + 1, getBanCountKey());
                        }
                        // A ban flags the member's row, a lift removes it.
                        runOnUiThread(new EventChatTask(this, member.memberId, isYes(isBan) ? 1 : 2));
                    } else if (!response.hasError) {
                        PurchaseHelper.showServerError(this);
                    }
                    return;
                }
                default:
                    return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * group_infos/get_gi answers the group ("g") and its member rows ("l"). Result 210 means the
     * group is gone.
     */
    public final void loadGroupFromServer() throws Exception {
        JSONObject query = ApiRequest.buildDeviceParams();
        query.put("gid", getGroupId());
        ApiRequest request = ApiRequest.create("group_infos/get_gi", query, this);
        request.silent = true;
        ApiResponse response = ApiClient.performRequest(request);
        if (response.hasError) {
            return;
        }
        if (response.resultCode == 210) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    onGroupNotAccessible();
                }
            });
            return;
        }
        if (response.resultCode != 100) {
            return;
        }
        JSONObject json = response.resultJson;
        MoimGroup loaded = new MoimGroup();
        ContentValues groupValues = new ContentValues();
        loaded.parseJson(json.getJSONObject("g"), groupValues);
        // Its meetups are listed before it replaces the shown group, which the info tab reads them from.
        loaded.refreshEvents();
        loaded.extraCount = group.extraCount;
        ArrayList rows = new ArrayList();
        JSONArray list = json.optJSONArray("l");
        if (list != null) {
            for (int i = 0; i < list.length(); i++) {
                GroupMember member = new GroupMember();
                member.fromJson(list.getJSONObject(i), null);
                rows.add(member);
            }
        }
        groupFound = true;
        MoimGroup previous = group;
        if (previous != null) {
            loaded.amIMember = previous.amIMember;
            loaded.hasNewArticle = previous.hasNewArticle;
            loaded.hasNewPhoto = previous.hasNewPhoto;
            loaded.hasNewEvent = previous.hasNewEvent;
        }
        setGroup(loaded);
        setMembers(rows);
        if (isMember) {
            loaded.amIMember = "Y";
            // The stored copy of my group and its member rows (as the sync stores them) follow the server.
            GroupInfoHelper.getInstance().updateRows(groupValues, "group_id = ?", new String[] { loaded.groupId });
            GroupMembersDbHelper.saveMembers(rows);
        }
        // The group opened is recorded among the viewed groups (the profile's 최근 본 모임, the home's viewed_cluster).
        ContentValues viewed = new ContentValues();
        loaded.writeToValues(viewed);
        viewed.put("viewed_time", SomoimUtil.nowTimeInt());
        ViewedGroupDb.getInstance().insertOrReplace(viewed);
        // List mode for the group's type.
        runOnUiThread(new EventActionRunnable(this, 0));
    }
}
