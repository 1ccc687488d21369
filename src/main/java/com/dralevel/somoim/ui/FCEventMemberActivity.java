/*
 * Shows the members of one group, or of one of its events, in a recycler list, and lets the owner
 * or managers ban, unban, promote, demote, hand over ownership and cancel attendance. onCreate
 * takes the member list either from a live FCEventActivity showing the same group or from the
 * local group_members table. It then runs updateSelfMember, refreshMemberList,
 * filterVisibleMembers and classifyMembersByRole in that order, which puts the current user first
 * and derives the unbanned and per-flag lists. The members list is swapped and iterated only
 * inside membersLock. Server work runs in runTask, keyed by id: it calls the group_members and
 * lesson endpoints synchronously, writes the result into the local database, sets the needsRefresh
 * flags of related screens and posts UI updates through runOnUiThread.
 */
package com.dralevel.somoim.ui;

import app.base.ToolbarActivity;
import app.check.MiscUtils;
import app.db.GroupInfoHelper;
import app.db.GroupMembersDbHelper;
import app.dispatch.MultiTypeDispatcher;
import app.handlers.DialogActionListener4;
import app.handlers.EventMemberAdapter;
import app.handlers.EventMemberClickListener;
import app.handlers.EventMemberClickListener2;
import app.handlers.EventMemberDialogListener;
import app.handlers.ListUpdateTask5;
import app.handlers.MemberStatusTask;
import app.handlers.MemberUpdateRunnable;
import app.handlers.DrariRexFragment;
import app.handlers.UiTask;
import app.model.Event;
import app.model.GroupBan;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.model.UserProfile2;
import app.net.ApiClient;
import app.analytics.ActionTask;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.ui.ActivityTextWatcher;
import app.ui.BanReportDialog;
import app.ui.EditorActionHandler;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class FCEventMemberActivity extends ToolbarActivity {
    public static final int DEFAULT_CODE = 0;

    /**
     * Passed straight to SomoimUtil.sortGroupsByOwner when refreshMemberList rebuilds the list.
     */
    public int pageSize;

    public final MultiTypeDispatcher sortTask = new MultiTypeDispatcher(20, this);
    public final ActivityTextWatcher searchWatcher = new ActivityTextWatcher(10, this);
    /**
     * The three listeners share one class and differ only in the mode number passed with this
     * activity.
     */
    public final EventMemberClickListener2 memberLoadTask = new EventMemberClickListener2(this, 2);
    public final EventMemberClickListener2 memberRemoveTask = new EventMemberClickListener2(this, 0);
    public final EventMemberClickListener2 memberChangeTask = new EventMemberClickListener2(this, 1);
    public FCEventActivity eventActivity;
    public MoimGroup group;
    public GroupMember selfMember;
    public boolean groupFound;
    public boolean canManage;
    /**
     * Read by isMemberListMode, where 1 means the whole-group member list and any other value
     * means the event attendee view. handleIntent sets it and defaults it to 1.
     */
    public volatile int memberListStatus;
    public boolean isManageMembersMode;
    public boolean shouldFocusSearch;
    public boolean hasEventPermission;
    public boolean hasLessonPermission;
    public boolean hasChatPermission;
    public boolean hasPublicPermission;
    public boolean hasAdminPermission = false;
    public String searchKeyword;
    public FirebaseAnalytics analytics;
    /**
     * The four per-flag lists are rebuilt by classifyMembersByRole from unbanned members only.
     * Each holds copies, so editing them leaves members unchanged.
     */
    public ArrayList publicMembers;
    public ArrayList chatMembers;
    public ArrayList eventMembers;
    public ArrayList lessonMembers;
    /**
     * filterVisibleMembers sets visibleMembers and displayMembers to the same list instance. The
     * member-count test in the ban flow and the whisper recipients both read visibleMembers.
     */
    public ArrayList visibleMembers;
    public ArrayList displayMembers;
    /**
     * Guards both the swap of members in refreshMemberList and every iteration over it, so a
     * reader never walks a list while it is being replaced.
     */
    public final Object membersLock = new Object();
    public ArrayList members;
    public ArrayList searchResults;
    public EditText searchEdit;
    public View searchClearButton;
    public boolean hasChangedMembers;

    /**
     * Returns 100 only when the server answers with result code 100, and -1 otherwise. A transport
     * error (hasError) returns -1 quietly, while any other result code or an exception also shows
     * the generic server error.
     */
    public final int requestBanJoinLesson(int eventDateId, int eventTimeId, GroupMember groupMember) {
        try {
            MoimGroup moimGroup = this.group;
            JSONObject buildDeviceParams = ApiRequest.buildDeviceParams();
            buildDeviceParams.put("gid", moimGroup.groupId);
            buildDeviceParams.put("e_d", eventDateId);
            buildDeviceParams.put("e_t", eventTimeId);
            buildDeviceParams.put("bid", groupMember.memberId);
            ApiResponse performRequest = ApiClient.performRequest(ApiRequest.create("lesson/ban_join_lesson", buildDeviceParams, this));
            if (performRequest.hasError) {
                return -1;
            }
            if (performRequest.resultCode == 100) {
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(this);
        return -1;
    }

    /**
     * Builds a per-group, per-day preference key from the KST calendar, so the daily ban counter
     * starts again at zero each KST day. For group g1 on year Y, month M, day D the key is
     * bannedCountDB_g1_Y/M/D. handleBanMember reads this counter and runTask case 8 increments it.
     */
    public final String getBannedCountKey() {
        MoimGroup moimGroup = this.group;
        int yearKst = SomoimUtil.getYearKst();
        int monthKst = SomoimUtil.getMonthKst();
        int dayOfMonth = SomoimUtil.getDayOfMonth();
        return "bannedCountDB_" + moimGroup.groupId + "_" + yearKst + "/" + monthKst + "/" + dayOfMonth;
    }

    /**
     * Removes the current user's row (matched by fcid) before sorting, then puts selfMember back
     * at index 0 when the user belongs to the group. Both branches of the add end with self as the
     * first element. This relies on updateSelfMember having run first. If anything throws, members
     * keeps its old list.
     */
    public final void refreshMemberList() {
        ArrayList currentMembers = this.members;
        ArrayList sortedMembers = null;
        try {
            SomoimUtil.removeMemberFromArray(UserInfo.getInstance().fcid, currentMembers);
            sortedMembers = SomoimUtil.sortGroupsByOwner(this.group, currentMembers, this.pageSize);
            if (this.groupFound && this.selfMember != null) {
                GroupMember groupMember = this.selfMember;
                if (!sortedMembers.isEmpty()) {
                    sortedMembers.add(0, groupMember);
                } else {
                    sortedMembers.add(groupMember);
                }
            }
            // The new list is published by replacing the reference under the lock, so concurrent
            // readers see either the whole old list or the whole new one.
            synchronized (this.membersLock) {
                this.members = sortedMembers;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sorts each unbanned member into every list whose matching isJoinOffmoim flag is "Y", so one
     * member can appear in several lists or in none. Does nothing when members is null. If an
     * exception stops the loop, the lists filled so far are still assigned.
     */
    public final void classifyMembersByRole() {
        Exception e;
        if (this.members == null) {
            return;
        }
        ArrayList lessonMembers = new ArrayList();
        ArrayList eventMembers = new ArrayList();
        ArrayList chatMembers = new ArrayList();
        ArrayList publicMembers = new ArrayList();
        try {
            synchronized (this.membersLock) {
                Iterator it = this.members.iterator();
                while (it.hasNext()) {
                    GroupMember groupMember = (GroupMember) it.next();
                    if (!MiscUtils.isYes(groupMember.isBan)) {
                        if (MiscUtils.isYes(groupMember.isJoinOffmoim)) {
                            lessonMembers.add(groupMember.copy());
                        }
                        if (MiscUtils.isYes(groupMember.isJoinOffmoim2)) {
                            eventMembers.add(groupMember.copy());
                        }
                        if (MiscUtils.isYes(groupMember.isJoinOffmoim3)) {
                            chatMembers.add(groupMember.copy());
                        }
                        if (MiscUtils.isYes(groupMember.isJoinOffmoim4)) {
                            publicMembers.add(groupMember.copy());
                        }
                    }
                }
            }
        } catch (Exception e2) {
            e = e2;
            SomoimHelper.logException(e);
        }
        this.lessonMembers = lessonMembers;
        this.eventMembers = eventMembers;
        this.chatMembers = chatMembers;
        this.publicMembers = publicMembers;
    }

    /**
     * Builds or refreshes the GroupMember that represents the current user from UserInfo and the
     * permission flags that onCreate resolved. It therefore has to run after those flags are set
     * and before refreshMemberList inserts the result. isAdm comes from group ownership, isManager
     * from canManage, and didJoinChat from hasAdminPermission.
     */
    public final void updateSelfMember() {
        try {
            UserInfo fCUserInfo = UserInfo.getInstance();
            GroupMember groupMember = this.selfMember;
            if (groupMember == null) {
                groupMember = new GroupMember();
                this.selfMember = groupMember;
            }
            groupMember.groupId = this.group.groupId;
            groupMember.memberId = fCUserInfo.fcid;
            groupMember.memberName = fCUserInfo.nickname;
            groupMember.memberKeyword = fCUserInfo.keyword;
            groupMember.memberImageTime = fCUserInfo.image1Time;
            // The user is always written as neither banned nor exited, so this entry survives the
            // isBan filters in filterVisibleMembers and classifyMembersByRole.
            groupMember.isBan = "N";
            groupMember.isManager = this.canManage ? "Y" : "N";
            groupMember.isAdm = SomoimUtil.isOwnedGroup(this.group) ? "Y" : "N";
            groupMember.isExit = "N";
            groupMember.isJoinOffmoim = this.hasLessonPermission ? "Y" : "N";
            groupMember.isJoinOffmoim2 = this.hasEventPermission ? "Y" : "N";
            groupMember.isJoinOffmoim3 = this.hasChatPermission ? "Y" : "N";
            groupMember.isJoinOffmoim4 = this.hasPublicPermission ? "Y" : "N";
            groupMember.didJoinChat = this.hasAdminPermission ? "Y" : "N";
            groupMember.gradeLevel = this.group.myGradeLevel;
            groupMember.joinTime = this.group.joinTime;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Keeps every member whose isBan is not exactly "Y", so a null or "N" value counts as visible.
     * Does nothing when members is null.
     */
    public final void filterVisibleMembers() {
        Exception e;
        if (this.members == null) {
            return;
        }
        ArrayList visibleMembers = new ArrayList();
        try {
            synchronized (this.membersLock) {
                Iterator it = this.members.iterator();
                while (it.hasNext()) {
                    GroupMember groupMember = (GroupMember) it.next();
                    String isBan = groupMember.isBan;
                    if (isBan == null || !isBan.equals("Y")) {
                        visibleMembers.add(groupMember.copy());
                    }
                }
            }
        } catch (Exception e2) {
            e = e2;
            SomoimHelper.logException(e);
        }
        this.visibleMembers = visibleMembers;
        this.displayMembers = visibleMembers;
    }


    public final boolean isMemberListMode() {
        return this.memberListStatus == 1;
    }

    /**
     * Runs a parameterised LIKE query for unbanned members whose name contains the keyword
     * anywhere. If the user is in the group and their own nickname matches, a GroupMember built
     * from the group is put at index 0, unless a row with isMe() was already returned. The result
     * is handed to the UI thread as ListUpdateTask5 mode 6.
     */
    public final void searchMembers() {
        ArrayList queryMembers = GroupMembersDbHelper.getInstance().queryMembers("SELECT * FROM group_members WHERE group_id = ? AND is_ban != 'Y' AND member_name LIKE ?", new String[]{this.group.groupId, "%" + this.searchKeyword + "%"}, false);
        if (this.groupFound && TextHelper.containsText(UserInfo.getInstance().nickname, this.searchKeyword)) {
            Iterator it = queryMembers.iterator();
            // The loop reaches its end, and prepends the user, only when no row is the user.
            // Finding the user's own row breaks out without adding anything.
            while (true) {
                if (!it.hasNext()) {
                    queryMembers.add(0, GroupMember.fromUser(this.group));
                    break;
                } else if (((GroupMember) it.next()).isMe()) {
                    break;
                }
            }
        }
        runOnUiThread(new ListUpdateTask5(this, 6, queryMembers));
    }

    /**
     * Maps a zero-based index to a one-based invite label and collapses anything above 14 into one
     * bucket. For example, 0 gives /totalInvitation_1, 14 gives /totalInvitation_15, and 15 or
     * more gives /totalInvitation_N.
     */
    public final void logInviteTotal(int index) {
        String invitePath;
        if (index > 14) {
            invitePath = "/totalInvitation_N";
        } else {
            invitePath = "/totalInvitation_" + (index + 1);
        }
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", invitePath));
    }

    /**
     * Sets a member's event participation flag to banType for one event date and time. Returns
     * 100, 110 (no permission), 352 (the event does not exist) or -1. A hasError response returns
     * -1 without a message, while other codes and exceptions show the server error.
     */
    public final int requestBanEvent(String banType, int eventDateId, int eventTimeId, GroupMember groupMember) {
        try {
            String nickname = UserInfo.getInstance().nickname;
            MoimGroup moimGroup = group;
            String groupId = moimGroup.groupId;
            String interestId = moimGroup.interest1Id;
            String memberId = groupMember.memberId;
            int groupTime = moimGroup.groupTime;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("n", nickname);
            params.put("gid", groupId);
            params.put("it", interestId);
            params.put("bid", memberId);
            params.put("bt", banType);
            params.put("edid", eventDateId);
            params.put("etid", eventTimeId);
            params.put("g_t", groupTime);
            params.put("ft", 269);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/set_offmoim", params, this));
            if (response.hasError) {
                return -1;
            }
            if (response.resultCode == 100) {
                // The slot the group reports for this date and time pair selects which local
                // offmoim-join column setOffmoimJoin rewrites, and it is also passed to the
                // ActionTask that updates the list.
                int slot = moimGroup.findEventSlot(eventDateId, eventTimeId);
                GroupMembersDbHelper.setOffmoimJoin(groupId, memberId, slot, banType);
                String path = banType.equals("N") ? "/banEvent" : "/UnBanEvent";
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", path));
                // These static flags make the other event, chat, feed and recommendation screens
                // reload once they come back, since their cached member flags are now stale.
                FCTabFeedActivity.isReady = true;
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCEventActivity.needsRefresh = true;
                FCEventChatActivity.needsRefresh = true;
                FCPublicEventActivity.needsRefresh = true;
                runOnUiThread(new ActionTask(this, memberId, banType, slot, 3));
                return 100;
            }
            if (response.resultCode == 110) {
                PurchaseHelper.showToastOnUi(0, this, "설정권한이 없습니다.");
                return 110;
            }
            if (response.resultCode == 352) {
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
     * For "Y", banning is blocked while the group's today-event timer still has seconds left. Past
     * that, it is capped at 20 per KST day by the counter under getBannedCountKey, and only then
     * does the ban report dialog open. For "N" it asks to confirm lifting the ban. Any other
     * banType does nothing.
     */
    public final void handleBanMember(GroupMember selectedMember, String banType) {
        Runnable runnable;
        try {
            if ( banType.equals("Y") ) {

                int remainingSeconds = SomoimUtil.getTodayEventRemainSeconds(group);
                if ( remainingSeconds > 0 ) {
                    SomoimHelper.logError("new today event group");

                    // The wait is shown in whole hours from 3600 seconds up, otherwise in whole
                    // minutes, and the cast truncates. For example, 5400 s gives 1.5, shown as 1
                    // hour, and 150 s gives 2.5, shown as 2 minutes.
                    if ( remainingSeconds >= 3600 )
                        runnable = () -> PurchaseHelper.showPurchaseError(
                                FCEventMemberActivity.this,
                                ((int)(remainingSeconds / 3600.0f)) + "시간 후 강퇴 가능합니다.");
                    else
                        runnable = () -> PurchaseHelper.showPurchaseError(
                                FCEventMemberActivity.this,
                                ((int)(remainingSeconds / 60.0f)) + "분 후 강퇴 가능합니다.");

                    // The lambda runs at once on the calling thread; it only picks which message
                    // to show.
                    runnable.run();

                } else {
                    // The daily counter is incremented only after a successful ban in runTask case
                    // 8, so cancelled dialogs do not use up the quota.
                    int prefInt = SomoimUtil.getPrefInt(getBannedCountKey(), 0);
                    if (prefInt >= 20) {
                        PurchaseHelper.showToastOnUi(0, this, "멤버 강퇴는 하루 최대 20번까지 가능합니다.");
                        return;
                    }else{
                        try {
                            new BanReportDialog(this, sortTask,selectedMember).show2();
                        } catch (Exception exception) {
                            SomoimHelper.logException(exception);
                        }
                    }

                }
            } else if ( banType.equals("N") ) {

                runnable = () -> PurchaseHelper.showOkDialog(
                        FCEventMemberActivity.this,
                        selectedMember.memberName + "님의 강퇴를 해제하시겠습니까?",
                        new EventMemberDialogListener(
                                FCEventMemberActivity.this,selectedMember,0));

                runnable.run();

            }
        } catch ( Exception e ) { SomoimHelper.logException(e); }
    }

    /**
     * Only the group owner may pass ownership on. Anyone else gets a toast saying they lack
     * permission. The confirm text warns that the transfer cannot be withdrawn once seven days
     * have passed, and confirming goes to EventMemberDialogListener mode 1.
     */
    public static void confirmYieldAdmin(final FCEventMemberActivity activity, final GroupMember groupMember) {
        try {
            if (!SomoimUtil.isOwnedGroup(activity.group)) {
                PurchaseHelper.showToastOnUi(0, activity, "양도권한이 없습니다.");
                return;
            }
            PurchaseHelper.showOkDialog(activity, groupMember.memberName + "님께 모임장을 양도하시겠습니까?\n(양도 시, 7일이 경과되면 철회가 불가능합니다.)", new EventMemberDialogListener(activity, groupMember, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * A value of "Y" asks to appoint the member as a manager, and any other value asks to turn
     * them back into a regular member. The same value is handed to DialogActionListener4 mode 3.
     */
    public static void confirmManagerChange(final FCEventMemberActivity activity, final GroupMember groupMember, String isManager) {
        try {
            PurchaseHelper.showOkDialog(activity, isManager.equals("Y") ? groupMember.memberName + "님을 운영진으로 임명하시겠습니까?" : groupMember.memberName + "님을 일반멤버로 변경 하시겠습니까?", new DialogActionListener4(activity, groupMember, isManager, 3));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Always passes the group id. It adds linkedGroupId only when the profile is linked and the
     * member itself when one is given, then opens the feed profile.
     */
    public static void openProfile(FCEventMemberActivity activity, UserProfile2 profile, GroupMember groupMember) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", activity.group.groupId);
        String profileId = profile.fcid;
        // The profile is linked to this group when it belongs to a visible member, or to the user while in the group
        boolean isLinked = false;
        try {
            // A null visibleMembers list or a null profile id leaves the profile unlinked. An
            // exception during the scan is logged and leaves it unlinked as well.
            if (activity.visibleMembers != null && profileId != null) {
                if (!profileId.equals(UserInfo.getInstance().fcid)) {
                    Iterator it = activity.visibleMembers.iterator();
                    while (it.hasNext()) {
                        if (((GroupMember) it.next()).memberId.equals(profileId)) {
                            isLinked = true;
                            break;
                        }
                    }
                } else {
                    isLinked = activity.groupFound;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        if (isLinked) {
            bundle.putString("linkedGroupId", activity.group.groupId);
        }
        if (groupMember != null) {
            bundle.putParcelable("groupMember", groupMember);
        }
        FCProfileActivity.openFeedProfile(activity, 269, profile, bundle);
    }

    /**
     * group is replaced only when the intent carries it. With no extras, the screen opens in
     * member-list mode with manage mode and search focus off.
     */
    @Override
    public final void handleIntent(Intent intent) {
        if (intent.hasExtra("group")) {
            this.group = intent.getParcelableExtra("group");
        }
        this.memberListStatus = intent.getIntExtra("memberListStatus", 1);
        this.isManageMembersMode = intent.getBooleanExtra("isManageMembersMode", false);
        this.shouldFocusSearch = intent.getBooleanExtra("shouldFocusSearchingBar", false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.z_activity_eventmember);
        this.analytics = FirebaseAnalytics.getInstance(this);
        try {
            // Reuses the open FCEventActivity's state only when it shows this same group;
            // otherwise the state is rebuilt from the local database. The cloned list is a new
            // ArrayList holding the same GroupMember objects, so later list swaps here do not
            // affect the event screen.
            String groupId = this.group.groupId;
            this.eventActivity = FCEventActivity.getInstance();
            if (this.eventActivity == null || !TextHelper.safeEquals(this.eventActivity.getEventGroupId(), groupId)) {
                MoimGroup groupInfo = GroupInfoHelper.getGroupInfo(groupId);
                this.groupFound = groupInfo != null;
                // Members who have left are excluded, and rows come in join order before
                // refreshMemberList re-sorts them. A null result is replaced with an empty list so
                // the later steps always have a list.
                this.members = GroupMembersDbHelper.getInstance().queryMembers("SELECT * FROM group_members WHERE group_id = ? AND is_exit = 'N' ORDER BY join_time", new String[]{groupId}, true);
                if (this.members == null) {
                    this.members = new ArrayList();
                }
                // Without a group-info row all permission flags keep their defaults of false, and
                // updateSelfMember then writes the user as a non-manager with no event flags.
                if (this.groupFound) {
                    this.canManage = MiscUtils.isYes(groupInfo.amIManager);
                    this.hasLessonPermission = MiscUtils.isYes(groupInfo.isJoinOffMoim);
                    this.hasEventPermission = MiscUtils.isYes(groupInfo.isJoinOffMoim2);
                    this.hasChatPermission = MiscUtils.isYes(groupInfo.isJoinOffMoim3);
                    this.hasPublicPermission = MiscUtils.isYes(groupInfo.isJoinOffMoim4);
                    this.hasAdminPermission = MiscUtils.isYes(groupInfo.didJoinChat);
                }
            } else {
                this.groupFound = this.eventActivity.groupFound;

                this.canManage = this.eventActivity.canManage;
                this.members = (ArrayList) this.eventActivity.members.clone();
                if (this.groupFound) {
                    this.canManage = this.eventActivity.canManage;
                    this.hasLessonPermission = this.eventActivity.lessonPermission;
                    this.hasEventPermission = this.eventActivity.eventPermission;
                    this.hasChatPermission = this.eventActivity.chatPermission;
                    this.hasPublicPermission = this.eventActivity.publicPermission;
                    this.hasAdminPermission = this.eventActivity.adminPermission;
                }
            }
            // Each derived list is given an empty default so the adapter never meets null, even if
            // the derivation below throws early.
            if (this.visibleMembers == null) {
                this.visibleMembers = new ArrayList();
            }
            if (this.lessonMembers == null) {
                this.lessonMembers = new ArrayList();
            }
            if (this.eventMembers == null) {
                this.eventMembers = new ArrayList();
            }
            if (this.chatMembers == null) {
                this.chatMembers = new ArrayList();
            }
            if (this.publicMembers == null) {
                this.publicMembers = new ArrayList();
            }
            if (this.searchResults == null) {
                this.searchResults = new ArrayList();
            }
            // Order matters: self is built first, refreshMemberList inserts it, and the two
            // filters then read the reordered members.
            updateSelfMember();
            refreshMemberList();
            filterVisibleMembers();
            classifyMembersByRole();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        initActionBar(isMemberListMode() ? "모임 멤버" : "정모 참석 멤버", true);

        View layout = findViewById(R.id.search_layout);
        // Search is offered only in member-list mode for a group the user belongs to. In any other
        // case the pending focus request is cleared, so onResume has no field to focus.
        if (!this.groupFound || !isMemberListMode()) {
            layout.setVisibility(View.GONE);
            this.shouldFocusSearch = false;
        } else {
            layout.setVisibility(View.VISIBLE);
            this.searchClearButton = findViewById(R.id.search_clearbutton);
            this.searchClearButton.setOnClickListener(new EventMemberClickListener(this, 0));
            this.searchClearButton.setVisibility(View.GONE);
            this.searchEdit = (EditText) findViewById(R.id.search_searchedit);
            this.searchEdit.setHint("모임 멤버 검색");
            this.searchEdit.setHintTextColor(ColorPalette.colorDivider);
            this.searchEdit.addTextChangedListener(this.searchWatcher);
            this.searchEdit.setOnEditorActionListener(new EditorActionHandler(2, this));
            findViewById(R.id.search_bgbutton).setOnClickListener(new EventMemberClickListener(this, 1));
        }
        setRecyclerAdapter(new EventMemberAdapter(this), false);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        menu.clear();
        // The manage/done toggle, item id 1, appears only for the owner or a manager in
        // member-list mode. Its label shows the action the next tap performs.
        if (SomoimUtil.isOwnedGroup(this.group) || this.canManage) {
            if (isMemberListMode()) {
                MenuItem menuItem = menu.add(0, 1, 1, !this.isManageMembersMode ? "  관리  " : "  완료  ");
                MenuItemHelper.setShowAsAction(5, menuItem);
            }
            return true;
        }
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Drops the reference to the event screen so this activity no longer points at it after it
        // is destroyed.
        this.eventActivity = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case 1:
                // Flipping the mode and then reloading and refreshing the menu keeps both the list
                // and the toggle label in step with the new mode.
                isManageMembersMode = !isManageMembersMode;
                reloadData();
                refreshOptionsMenu();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // The flag is cleared before focusing, so the search box takes focus only on the first
            // resume.
            if (this.shouldFocusSearch) {
                this.shouldFocusSearch = false;
                if (this.searchEdit != null) {
                    this.searchEdit.requestFocus();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCleanup() {
        try {
            // The keyboard is hidden only when the search box exists, that is when the search bar
            // was set up in onCreate.
            if (this.searchEdit != null) {
                ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.searchEdit.getWindowToken(), 0);
            }
        }
        catch (Exception e) {
            SomoimHelper.logException(e);
        }
    } 

    
    @Override
    public final void runTask(int id, Object... args) {
        // Each case unpacks args in a fixed order set by whoever queues that id. The server calls
        // here are synchronous, and UI changes go back through runOnUiThread or postToApp.
        switch (id) {
            case 5: {
                String keyword = (String) args[0];
                int eventGlobalId = ((Integer) args[1]);
                int eventId = ((Integer) args[2]);
                int num = ((Integer) args[3]);
                GroupMember groupMember = (GroupMember) args[4];
                requestBanEvent(keyword, eventGlobalId, eventId, groupMember);
                return;
            }
            // Hands ownership to args[0]. On code 100 the new owner's row gets is_adm = "Y", and
            // the group row gets the new admin id and name while am_i_manager is set to "Y", so
            // the current user stays a manager. Code 110 shows the no-permission toast, and any
            // other code shows the server error.
            case 6: {
                GroupMember groupMember = (GroupMember) args[0];
                try {
                    String nickname = UserInfo.getInstance().nickname;
                    MoimGroup group2 = group;
                    String groupId = group2.groupId;
                    String interest_id = group2.interest1Id;
                    int groupTime = group2.groupTime;
                    String memberId = groupMember.memberId;
                    String memberName = groupMember.memberName;
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("n", nickname);
                    params.put("gid", groupId);
                    params.put("it", interest_id);
                    params.put("aid", memberId);
                    params.put("an", memberName);
                    params.put("g_t", groupTime);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/yield_admin", params, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode != 100) {
                        if (response.resultCode == 110) {
                            PurchaseHelper.showToastOnUi(0, this, "양도권한이 없습니다.");
                            return;
                        } else {
                            PurchaseHelper.showServerError(this);
                            return;
                        }
                    }
                    ContentValues contentValues = new ContentValues();
                    contentValues.clear();
                    contentValues.put("is_adm", "Y");
                    GroupMembersDbHelper.getInstance().updateRows(
                            contentValues,
                            "group_id = ? AND member_id = ?",
                            new String[]{groupId, memberId}
                    );
                    contentValues.clear();
                    contentValues.put("admin_id", memberId);
                    contentValues.put("admin_name", memberName);
                    contentValues.put("am_i_manager", "Y");
                    GroupInfoHelper.getInstance().updateRows(
                            contentValues,
                            "group_id = ?",
                            new String[]{groupId}
                    );
                    runOnUiThread(new MemberUpdateRunnable(this, memberId, memberName, 0));
                    FCEventActivity.needsRefresh = true;
                    FCEventChatActivity.needsRefresh = true;
                    FCPublicEventActivity.needsRefresh = true;
                    String msg = "(운영진에게만) " + memberName + "님께 모임장을 양도하였습니다.";
                    postToApp(new UiTask(this, 7, msg));
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showServerError(this);
                }
                return;
            }
            // Sends a whisper to the visibleMembers list. Case 7 and case 8 queue id 14 with their
            // messages.
            case 14: {
                SomoimHelper.sendWhisperMessage((String) args[0], group, visibleMembers);
                return;
            }
            // Posts a message to the group chat with no particular recipient. The ban flow in case
            // 8 uses this for groups with at most 30 visible members.
            case 15: {
                SomoimHelper.sendChatMessage(group, null, (String) args[0]);
                return;
            }
            // Cancels one member's attendance in two server steps: the lesson ban first, then the
            // event flag set to "N". The flow stops and logs at the first step that does not
            // return 100. Only after both succeed is the cancellation whispered to that member
            // alone.
            case 18: {
                int eventGlobalId = (int) args[0];
                int eventId = (int) args[1];
                int num = (int) args[2];
                GroupMember groupMember = (GroupMember) args[3];
                try {
                    MoimGroup moimGroup = group;
                    String memberName = groupMember.memberName;
                    int ret = requestBanJoinLesson(eventGlobalId, eventId, groupMember);
                    if (ret != 100) {
                        SomoimHelper.logError("ban join lesson fail !!");
                        return;
                    }
                    ret = requestBanEvent("N", eventGlobalId, eventId, groupMember);
                    if (ret != 100) {
                        SomoimHelper.logError("ban join event fail !!");
                        return;
                    }
                    ArrayList targets = new ArrayList();
                    GroupMember target = new GroupMember();
                    target.memberId = groupMember.memberId;
                    target.memberName = groupMember.memberName;
                    targets.add(target);
                    // num is one-based, so event number 1 is read from index 0.
                    Event event = moimGroup.getEventAt(num - 1);
                    String text = memberName + "님의 " + event.eventName + " 참석이 취소되었습니다.";
                    SomoimHelper.sendWhisperToGroup(text, moimGroup, targets);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                return;
            }
            // Appoints args[0] as a manager when args[1] is "Y", otherwise demotes them. Both
            // branches store the value in is_manager and differ only in the managers-only notice.
            // Code 110 shows a toast, while a non-100 code other than 110, or an exception, falls
            // through to the server error below. A hasError response returns without a message.
            case 7: {
                GroupMember groupMember = (GroupMember) args[0];
                String isManager = (String) args[1];
                try {
                    String nickname = UserInfo.getInstance().nickname;
                    MoimGroup moimGroup = group;
                    String groupId = moimGroup.groupId;
                    String interest_id = moimGroup.interest1Id;
                    int groupTime = moimGroup.groupTime;
                    String memberId = groupMember.memberId;
                    String memberName = groupMember.memberName;
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("n", nickname);
                    params.put("gid", groupId);
                    params.put("it", interest_id);
                    params.put("bid", memberId);
                    params.put("bt", isManager);
                    params.put("g_t", groupTime);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/set_manager", params, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode == 100) {
                        if (isManager.equals("Y")) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("is_manager", isManager);
                            GroupMembersDbHelper.getInstance().updateRows(
                                    contentValues,
                                    "group_id = ? AND member_id = ?",
                                    new String[]{groupId, memberId}
                            );
                            String msg = "(운영진에게만) " + memberName + "님을 운영진으로 임명하였습니다.";
                            runOnWorker(14, msg);
                        } else {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("is_manager", isManager);
                            GroupMembersDbHelper.getInstance().updateRows(
                                    contentValues,
                                    "group_id = ? AND member_id = ?",
                                    new String[]{groupId, memberId}
                            );
                            String msg = "(운영진에게만) " + memberName + "님을 운영진에서 해제하였습니다.";
                            runOnWorker(14, msg);
                        }
                        runOnUiThread(new MemberUpdateRunnable(this, memberId, isManager, 1));
                        FCEventActivity.needsRefresh = true;
                        FCEventChatActivity.needsRefresh = true;
                        FCPublicEventActivity.needsRefresh = true;
                        return;
                    }
                    if (response.resultCode == 110) {
                        PurchaseHelper.showToastOnUi(0, this, "설정권한이 없습니다.");
                        return;
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                PurchaseHelper.showServerError(this);
                return;
            }
            // Bans args[0] when args[1] is "Y" and lifts the ban otherwise. Whenever the member
            // carries a GroupBan state, its reason and rejoin permission go along with the
            // request.
            case 8: {
                GroupMember groupMember = (GroupMember) args[0];
                String isBan = (String) args[1];
                try {
                    String nickname = UserInfo.getInstance().nickname;
                    MoimGroup moimGroup = group;
                    String groupId = moimGroup.groupId;
                    String interest_id = moimGroup.interest1Id;
                    String memberId = groupMember.memberId;
                    int groupTime = moimGroup.groupTime;
                    JSONObject params = ApiRequest.buildDeviceParams();
                    params.put("n", nickname);
                    params.put("gid", groupId);
                    params.put("it", interest_id);
                    params.put("bid", memberId);
                    params.put("bt", isBan);
                    params.put("g_t", groupTime);
                    GroupBan groupBan = groupMember.state;
                    if (groupBan != null) {
                        params.put("why", groupBan.banReason);
                        params.put("perm", groupMember.state.permitRejoin);
                    }
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/give_redcard", params, this));
                    if (response.hasError) {
                        return;
                    }
                    if (response.resultCode != 100) {
                        if (response.resultCode == 110) {
                            PurchaseHelper.showToastOnUi(0, this, "강퇴권한이 없습니다.");
                            return;
                        } else {
                            PurchaseHelper.showServerError(this);
                            return;
                        }
                    }
                    String msg;
                    if (isBan.equals("Y")) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/banInEvent"));
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("is_ban", isBan);
                        GroupMembersDbHelper.getInstance().updateRows(
                                contentValues,
                                "group_id = ? AND member_id = ?",
                                new String[]{groupId, memberId}
                        );
                        String memberName = groupMember.memberName;
                        // With 30 or fewer visible members the ban notice goes to the whole chat
                        // through id 15. A larger group gets a managers-only whisper through id 14
                        // instead.
                        int roomCount = (visibleMembers != null ? visibleMembers.size() : 0);
                        if (roomCount <= 30) {
                            msg = memberName + "님을 강퇴처리했습니다.";
                            runOnWorker(15, msg);
                        } else {
                            msg = "(운영진에게만) " + memberName + "님을 강퇴처리했습니다.";
                            runOnWorker(14, msg);
                        }
                        // Raises the per-day ban count that handleBanMember checks against its
                        // limit of 20.
                        String countKey = getBannedCountKey();
                        int bannedCount = SomoimUtil.getPrefInt(countKey, 0);
                        bannedCount++;
                        SomoimUtil.putPrefInt(bannedCount, countKey);
                        runOnUiThread(new MemberStatusTask(this, memberId, 0));
                    } else {
                        // Lifting a ban deletes the member's local row rather than resetting
                        // is_ban, so the member disappears from every list.
                        GroupMembersDbHelper.getInstance().deleteRows(
                                "group_id = ? AND member_id = ?",
                                new String[]{groupId, memberId}
                        );
                        runOnUiThread(new MemberStatusTask(this, memberId, 1));
                    }
                    FCEventActivity.needsRefresh = true;
                    FCEventChatActivity.needsRefresh = true;
                    FCPublicEventActivity.needsRefresh = true;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    PurchaseHelper.showServerError(this);
                } finally {
                    // The ban state is cleared whether the call succeeds or fails, so a reused
                    // GroupMember does not carry an old reason into its next request.
                    if (groupMember != null) {
                        groupMember.state = null;
                    }
                }
                return;
            }
        }
    }
}
