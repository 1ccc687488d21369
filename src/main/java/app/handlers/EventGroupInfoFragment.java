/*
 * Drives the group home screen hosted by FCEventActivity: its event list, invite, join and
 * floating buttons, premium prompts and one native ad slot. Most state lives in the host activity
 * (the group, member lists, four per-slot attendee lists and assorted flags), which getGroupInfo
 * and the other getters reach by casting activity, so they return null or throw once the fragment
 * is detached. Confirm dialogs hand the chosen action to listener classes built with numeric
 * codes. onTask handles the numbered tasks this class passes to executeOnApp and
 * executeBackground, calling server endpoints through ApiClient, updating the local SQLite helpers
 * and preferences, and posting view changes back through runOnUi. When showUpcoming is set, list
 * positions hold the group's own events first (at most four) and then up to three upcoming events,
 * and the static ad maps are shared by all instances and reset at most every 30 minutes in
 * onCreate.
 */
package app.handlers;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dralevel.somoim.R;
import com.dralevel.somoim.ui.FCCreateLessonActivity;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCEventAttendingMembersActivity;
import com.dralevel.somoim.ui.FCEventChatActivity;
import com.dralevel.somoim.ui.FCEventMemberActivity;
import com.dralevel.somoim.ui.FCInvitingActivity;
import com.dralevel.somoim.ui.FCLessonArticleActivity;
import com.dralevel.somoim.ui.FCMakeEventMeetingActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCPublicEventActivity;
import com.dralevel.somoim.ui.FCStoreMemberActivity;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.dralevel.somoim.ui.FCTabFeedActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCSwipeRefreshLayout;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import io.adrop.ads.nativeAd.AdropNativeAd;
import io.adrop.ads.nativeAd.AdropNativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import app.adrop.AdropUtils;
import app.core.AppContext;
import app.base.RecyclerFragment;
import app.base.RetainedFragment2;
import app.base.ScrollTask;
import callback.ResultHolder;
import app.check.MiscUtils;
import app.db.GroupChatsDb;
import app.db.GroupInfoHelper;
import app.db.GroupInterestDbHelper;
import app.db.GroupMembersDbHelper;
import app.db.MemberInterestHelper;
import app.db.MyLessonsDbHelper;
import app.db.RecvInvitesDbHelper;
import app.db.TodayEventInfosHelper;
import app.db.TogetherGroupsHelper;
import app.ui.BanReportDialog;
import app.ui.ClickHandler;
import app.ui.DialogBase;
import app.ui.DispatchRunnable2;
import app.ui.JoinDialog;
import app.ui.TextInputDialog;
import app.ui.TogetherGroupDialog;
import app.ui.ViewHelper;
import app.state.DataViewHolder;
import app.device.JsonParsingHolder;
import app.model.AppConfig;
import app.model.CommentList;
import app.model.ChatIdMap;
import app.model.Event;
import app.model.GroupMember;
import app.model.InterestGroupRecord;
import app.model.InterestItem;
import app.model.Lesson;
import app.model.Article3;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.ReplyInfo;
import app.model.GroupMatch;
import app.model.UploadQueue;
import app.model.UserInfo;
import app.model.UserProfile;
import app.model.UserProfile2;
import app.model.WriterComment;
import app.net.ApiClient;
import app.dispatch.ActionRunnable;
import app.analytics.ActionTask;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.ColorPalette;
import app.util.IntentHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

/**
 * Extends RetainedFragment2, which supplies the activity, analytics, recyclerView and viewCreated
 * fields and the runOnUi, executeOnApp, executeBackground, launch, findChildView and reloadAdapter
 * helpers used throughout.
 */
public class EventGroupInfoFragment extends RetainedFragment2 {
    /**
     * Shared by all instances; created lazily in onCreate and replaced with a new empty map by the
     * throttled reset there.
     */
    public static HashMap viewCache;
    /**
     * Shared map from an ad key to the System.currentTimeMillis() value at which destroyNativeAd
     * released that ad. The key is the creative id, or the tracking key when
     * AppConfig.hasAdropCampaignId() is true.
     */
    public static HashMap adShownTimes;
    /**
     * nowTimeInt() value of the last reset of the three shared maps; it starts at 0, so the first
     * onCreate in a process resets them.
     */
    public static int lastCacheResetTime;
    /**
     * Shared count per ad unit id, read by loadNativeAd and compared with adMaxPerDay; a missing
     * entry counts as zero.
     */
    public static HashMap adShownCounts;
    /**
     * Set to false in onCreate and cleared again in onResume.
     */
    public static boolean cacheResetPending;
    public boolean pendingRefresh;
    /**
     * Built by initTabs with a single title, so tabItems only ever gets key 0.
     */
    public ArrayList tabTitles;
    /**
     * Maps an Integer tab index to the DataViewHolder holding that tab's paging cursor, end flag,
     * in-flight flag and love list, used by onTask cases 21 and 22.
     */
    public HashMap tabItems;
    /**
     * Passed to SomoimHelper.sendChatMessage together with keyword after a successful join in
     * joinEventAction.
     */
    public Event pendingEvent;
    /**
     * Inflated from its ViewStub on the first showPremiumAdPopup call and reused afterwards,
     * because a ViewStub can be inflated only once.
     */
    public View premiumAdPopup;
    public TogetherGroupDialog popupDialog;
    /**
     * Set true in onCreate; loadNativeAd does nothing while it is false.
     */
    public boolean adReady;
    /**
     * One-shot skip: the next loadNativeAd call clears it and returns without touching the ad.
     */
    public boolean adSkipNext;
    /**
     * This and adLastLoadTime are copied in onCreate from the per-session frequency cap and
     * creative cool time in AppConfig.
     */
    public int adRequestCount;
    public long adLastLoadTime;
    /**
     * Cap on the adShownCounts entry for the ad unit, filled from eventNativeSessionCap: -1 stops
     * loading, 0 removes the cap, a positive value stops loading once the count reaches it.
     */
    public int adMaxPerDay;
    /**
     * Second cap, filled from eventNativeDailyCap and compared with AdropUtils.getUnitCap(unitId):
     * -1 stops loading, zero or less skips the comparison.
     */
    public int adMaxTotal;
    /**
     * Milliseconds a loaded ad may be kept before loadNativeAd replaces it, from
     * adropEventNativeTtlMs.
     */
    public long adMinInterval;
    /**
     * Millisecond time the current ad was loaded, or 0 when none is recorded; destroyNativeAd
     * marks an ad as shown only when this is positive and resets it to 0.
     */
    public long adLoadedTime;
    /**
     * Current native ad; destroyNativeAd and onDestroy set it back to null.
     */
    public AdropNativeAd nativeAd;
    /**
     * User-entered text: setupInviteDialog shows it as the dialog's starting text, and after a
     * successful event join or group join a non-empty value is sent to the group chat.
     */
    public String keyword;
    public HashMap itemCache;
    /**
     * Weak reference so the fragment does not hold the ad view alive; destroyNativeAdView
     * unwatches the view and drops the reference.
     */
    public WeakReference nativeAdView;
    /**
     * Lets onResume show the invite hint toast at most once per fragment instance.
     */
    public boolean showTutorial = true;
    public int selectedIndex = -1;
    public volatile boolean canLoad = true;
    /**
     * Guard for loadRecentVisitors, set before its request and cleared in finally so an
     * overlapping call returns at once; volatile makes a write on one thread visible to the next
     * check on another.
     */
    public volatile boolean isLoadingPosts = false;
    /**
     * Monthly ceiling for owned groups in getRemainingInvites; initTabs sets it to 200 or 300.
     */
    public int premiumMemberLimit = 300;
    /**
     * Subtracted from the monthly invite count for non-owner members whose host allows inviting,
     * in getRemainingInvites.
     */
    public int dailyInviteLimit = 30;
    /**
     * Subtracted from today's invite count in getRemainingInvites, for both owners and inviting
     * members.
     */
    public int defaultInviteLimit = 30;
    // upcoming events that are not in the group's own event slots (at most 3)
    public ArrayList upcomingEvents = null;
    /**
     * When true, positions past the group's own events index into upcomingEvents, and
     * getAttendeeCount counts the in-memory attendees of upcoming-only events.
     */
    public boolean showUpcoming = false;
    /**
     * Each listener is created once with a numeric action code its class switches on and is reused
     * every time a view is bound; createLessonListener (code 0) serves both create buttons in
     * updateInviteButtons, visitorListener feeds setupInviteDialog, memberActionListener feeds
     * JoinDialog and adSkipNextListener receives native ad callbacks.
     */
    public final GroupEventClickListener createEventListener = new GroupEventClickListener(this, 13);
    public final EventSwipeListener swipeListener = new EventSwipeListener(this);
    public final AdNativeListener visitorListener = new AdNativeListener(this, 0);
    public final GroupEventClickListener createLessonListener = new GroupEventClickListener(this, 0);
    public final GroupEventClickListener noticeListener = new GroupEventClickListener(this, 1);
    public final GroupEventClickListener fabListener = new GroupEventClickListener(this, 2);
    public final GroupEventClickListener shareListener = new GroupEventClickListener(this, 3);
    public final GroupEventClickListener inviteListener = new GroupEventClickListener(this, 4);
    public final GroupEventClickListener refreshListener = new GroupEventClickListener(this, 6);
    public final AdNativeListener memberActionListener = new AdNativeListener(this, 1);
    public final GroupEventClickListener joinListener = new GroupEventClickListener(this, 7);
    public final GroupEventClickListener unjoinListener = new GroupEventClickListener(this, 8);
    public final GroupEventClickListener leaveListener = new GroupEventClickListener(this, 9);
    public final GroupEventClickListener scrollListener = new GroupEventClickListener(this, 10);
    /**
     * A DismissListener kept as a field; onViewCreated builds a separate DismissListener for the
     * pull-to-refresh layout.
     */
    public final DismissListener tabChangeListener = new DismissListener(this);
    public final AdNativeListener feedListener = new AdNativeListener(this, 2);
    public final AdNativeListener adSkipNextListener = new AdNativeListener(this, 3);

    /**
     * Asks the user to confirm joining ("Y") or cancelling ("N") attendance of the event at
     * position, with the confirmed action carried by a DialogClickListener built from the flag,
     * event and position.
     */
    public static void touchOffMoimButton(EventGroupInfoFragment fragment, String isAttending, int position) {
        try {
            MoimGroup group = fragment.getGroupInfo();
            Event event = fragment.getEventAt(position);
            // A stale position past the last event gives null; it is logged with the position and
            // nothing is shown.
            if (event == null) {
                SomoimHelper.logError("touchOffMoimButton: ei is null, position=" + position);
                return;
            }
            DialogClickListener listener = new DialogClickListener(fragment, isAttending, event, position, 0);
            if (isAttending.equals("Y")) {
                int count = fragment.getAttendeeCount(event);
                int limit = event.eventMaxMember;
                // Worked case: eventMaxMember 0 and groupMemberMax 40 give a cap of 40, so with 40
                // attendees the full toast appears and no dialog opens; a positive eventMaxMember
                // of 10 would cap at 10 instead.
                if (count >= (limit <= 0 ? group.groupMemberMax : limit)) {
                    PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "정모 정원이 초과되었습니다.");
                    return;
                }
                String message = "'" + event.eventName + "' 정모에 참석하시겠습니까?";
                PurchaseHelper.showOkDialog(fragment.getActivity(), message, listener);
                return;
            }
            // Cancelling needs no capacity check; flags other than "Y" and "N" fall through and
            // show nothing.
            if (isAttending.equals("N")) {
                PurchaseHelper.showOkDialog(fragment.getActivity(),
                        "'" + event.eventName + "' 정모 참석을 취소하시겠습니까?", listener);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Opens the event as a board article in FCLessonArticleActivity with request code 206, adding
     * the group and the event's date and time as extras so the article screen knows which event it
     * belongs to.
     */
    public static void openLessonArticle(EventGroupInfoFragment fragment, int position) {
        try {
            fragment.getGroupInfo();
            Event event = fragment.getEventAt(position);
            try {
                // A null event or a failed conversion throws here and is caught and logged, so no
                // screen opens.
                Article3 lesson = event.toBoardArticle();
                Intent intent = FCLessonArticleActivity.createIntent(fragment.getActivity(), lesson, 206);
                intent.putExtra("group", fragment.getGroupInfo());
                intent.putExtra("eventDate", event.eventDate);
                intent.putExtra("eventTime", event.eventTime);
                fragment.launch(intent);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Returns member.copy() of the host memberList entry at index, or null when the list is
     * missing or too short; a negative index makes get throw, which is logged and also gives null.
     */
    public static GroupMember getMemberAt(EventGroupInfoFragment fragment, int index) {
        FCEventActivity A = (FCEventActivity) fragment.activity;
        try {
            ArrayList members = A.memberList;
            if (members != null && members.size() > index) {
                return ((GroupMember) A.memberList.get(index)).copy();
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
        return null;
    }

    /**
     * A null member means the row is gone, so only the withdrawn-member toast is shown. status "Y"
     * builds the appoint-as-staff question and any other value the back-to-regular-member one;
     * DialogActionListener4 with code 2 carries member and status to the confirmed action.
     */
    public static void confirmManagerChange(EventGroupInfoFragment fragment, GroupMember member, String status) {
        if (member == null) {
            PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "탈퇴한 회원입니다.");
            return;
        }

        try {
            String message = status.equals("Y") ? member.memberName + "님을 운영진으로 임명하시겠습니까?" : member.memberName + "님을 일반멤버로 변경 하시겠습니까?";

            PurchaseHelper.showOkDialog(fragment.getActivity(), message, new DialogActionListener4(fragment, member, status, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Only the owner of the group, per SomoimUtil.isOwnedGroup, may continue. The question warns
     * that after 7 days the handover cannot be withdrawn, and DialogActionListener3 with code 10
     * carries the member on confirmation.
     */
    public static void confirmTransferLeader(EventGroupInfoFragment fragment, GroupMember member) {
        try {
            if (!SomoimUtil.isOwnedGroup(fragment.getGroupInfo())) {
                PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "양도권한이 없습니다.");
                return;
            }
            String message = member.memberName + "님께 모임장을 양도하시겠습니까?\n(양도 시, 7일이 경과되면 철회가 불가능합니다.)";
            PurchaseHelper.showOkDialog(fragment.getActivity(), message, new DialogActionListener3(fragment, 10, member));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * isJoin "Y" starts removing the member from the group and "N" asks to lift an earlier
     * removal; both act on the host FCEventActivity and return at once when it is gone.
     */
    public static void handleLessonJoin(EventGroupInfoFragment fragment, GroupMember member, String isJoin) {
        FCEventActivity eventActivity = (FCEventActivity) fragment.activity;

        if (eventActivity == null) return;

        try {
            if (isJoin.equals("Y")) {
                // While getTodayEventRemainSeconds is positive the removal is refused and the wait
                // is shown rounded down: 5400 seconds gives 1.5 cut to 1 hour, 1800 seconds is
                // under an hour and gives 30 minutes, and 59 seconds gives 0 minutes.
                int remaining = SomoimUtil.getTodayEventRemainSeconds(eventActivity.group);
                if (remaining > 0) {
                    SomoimHelper.logError("new today event group");
                    String left;
                    if (remaining >= 3600) {
                        int hours = (int) ((float) remaining / 3600.0F);
                        left = hours + "시간";
                    } else {
                        int minutes = (int) ((float) remaining / 60.0F);
                        left = minutes + "분";
                    }
                    PurchaseHelper.showPurchaseError(eventActivity, left + " 후 강퇴 가능합니다.");
                    return;
                }

                // The day's removal count is read under the preference key the host supplies; at
                // 20 or more a toast states the daily limit and the dialog never opens.
                int todayCount = SomoimUtil.getPrefInt(eventActivity.getBanCountKey(), 0);
                if (todayCount >= 20) {
                    PurchaseHelper.showToastOnUi(0, eventActivity, "멤버 강퇴는 하루 최대 20번까지 가능합니다.");
                    return;
                }

                try {
                    // BanReportDialog reports back through the host's banDialogListener rather
                    // than through this fragment.
                    new BanReportDialog(eventActivity, eventActivity.banDialogListener, member).show2();
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            } else if (isJoin.equals("N")) {
                String title = member.memberName + "님의 강퇴를 해제하시겠습니까?";
                // The lift confirmation uses DialogActionListener3 with code 3, built on the host
                // activity instead of the fragment.
                PurchaseHelper.showOkDialog(eventActivity, title, new DialogActionListener3(eventActivity, 3, member));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * date 0 with time 0 means the whole member list; any other pair names one event whose
     * attendees are shown. Search mode is cleared first so the title bar and buttons show the
     * plain list.
     */
    public static void openAttendingMembers(EventGroupInfoFragment fragment, int date, int time) {
        try {
            FCEventActivity A = (FCEventActivity) fragment.activity;
            if (A != null) {
                A.isSearchMode = false;
            }
            MoimGroup group = fragment.getGroupInfo();
            if (date == 0 && time == 0) {
                FCEventActivity current = (FCEventActivity) fragment.activity;
                if (current != null) {
                    // memberListStatus is set to 1 before updateFabButton and again after the list
                    // launch, so the host stays on the plain list state.
                    current.memberListStatus = 1;
                }
                fragment.updateFabButton();
            }
            FCEventActivity titleActivity = (FCEventActivity) fragment.activity;
            if (titleActivity != null) {
                titleActivity.updateTitleBar();
            }
            if (date == 0 && time == 0) {
                fragment.openMemberList(fragment.getPageState(), false, false);
                FCEventActivity after = (FCEventActivity) fragment.activity;
                if (after != null) {
                    after.memberListStatus = 1;
                }
            } else {
                // The group's own events are searched first, then upcomingEvents; when neither
                // holds the pair the attendee screen still opens, with a null title.
                Event event = fragment.getGroupInfo().findEvent(date, time);
                if (event == null) {
                    // not one of the group's own events: look in the upcoming list
                    Event found = null;
                    ArrayList list = fragment.upcomingEvents;
                    if (list != null && !list.isEmpty()) {
                        int size = list.size();
                        for (int i = 0; i < size; i++) {
                            Event candidate = (Event) list.get(i);
                            if (candidate.eventDate == date && candidate.eventTime == time) {
                                found = candidate;
                                break;
                            }
                        }
                    }
                    event = found;
                }
                String title = event != null ? event.eventName : null;
                FCEventActivity eventActivity = (FCEventActivity) fragment.activity;
                if (eventActivity != null) {
                    // isClass comes from group.isTypeTwo(), and a funnelType of 0 or less is
                    // replaced by 56 before it is passed on.
                    boolean isClass = group.isTypeTwo();
                    int funnelType = eventActivity.funnelType;
                    FCEventAttendingMembersActivity.start(eventActivity, eventActivity.group, date, time, title, isClass,
                            funnelType <= 0 ? 56 : funnelType, false);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Logs the private-chat click, wraps the member in UserProfile2 and opens
     * FCPrivateChatActivity for that fcid with the host's group; with no host the
     * NullPointerException is caught and logged.
     */
    public static void openPrivateChat(EventGroupInfoFragment fragment, GroupMember member) {
        try {
            fragment.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("chat", "/clickPrivateChatBtnOnEventHome"));

            UserProfile2 x = new UserProfile2(member);
            FCEventActivity A = (FCEventActivity) fragment.activity;
            A.launchActivity(FCPrivateChatActivity.createIntent(A, x.fcid, x, A.group));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Updates one of the four event attendance flags of a member.
     */
    public static void updateMemberRole(EventGroupInfoFragment fragment, String userId, String flag, int field) {
        // field must be 1 to 4, each naming one of the group's four event slots; any other value
        // changes no flag but still sets memberListStatus below.
        FCEventActivity activity = (FCEventActivity) fragment.activity;
        if (activity != null) {
            ArrayList members = activity.memberList;
            int size = members.size();
            // The loop has no break, so every entry carrying this memberId is updated if the list
            // holds duplicates.
            for (int i = 0; i < size; i++) {
                GroupMember member = (GroupMember) members.get(i);
                if (member.memberId.equals(userId)) {
                    switch (field) {
                        case 1:
                            member.isJoinOffmoim = flag;
                            break;
                        case 2:
                            member.isJoinOffmoim2 = flag;
                            break;
                        case 3:
                            member.isJoinOffmoim3 = flag;
                            break;
                        case 4:
                            member.isJoinOffmoim4 = flag;
                            break;
                    }
                }
            }
            // For the signed-in user the host's joinedOffmoim boolean and the group's
            // isJoinOffMoim string for the same slot are kept in step with the member row;
            // MiscUtils.isYes turns the flag into the boolean.
            if (userId.equals(UserInfo.getInstance().fcid)) {
                boolean yes = MiscUtils.isYes(flag);
                switch (field) {
                    case 1:
                        activity.joinedOffmoim1 = yes;
                        activity.group.isJoinOffMoim = flag;
                        break;
                    case 2:
                        activity.joinedOffmoim2 = yes;
                        activity.group.isJoinOffMoim2 = flag;
                        break;
                    case 3:
                        activity.joinedOffmoim3 = yes;
                        activity.group.isJoinOffMoim3 = flag;
                        break;
                    case 4:
                        activity.joinedOffmoim4 = yes;
                        activity.group.isJoinOffMoim4 = flag;
                        break;
                }
            }

            // memberListStatus becomes 1 for the user's own change and field plus one for someone
            // else's, so changing slot 3 for another member gives 4.
            activity.memberListStatus = 1;

            if (!userId.equals(UserInfo.getInstance().fcid)) {
                switch (field) {
                    case 1:
                        activity.memberListStatus = 2;
                        break;
                    case 2:
                        activity.memberListStatus = 3;
                        break;
                    case 3:
                        activity.memberListStatus = 4;
                        break;
                    case 4:
                        activity.memberListStatus = 5;
                        break;
                }
            }
        }
    }

    /**
     * Shares the group's join invite through SomoimHelper.shareGroupJoinInvite; a false result
     * shows an update-the-app toast and skips all logging and counting.
     */
    public static void inviteByKakao(EventGroupInfoFragment fragment) {
        FCEventActivity activity = (FCEventActivity) fragment.activity;
        if (activity == null) return;

        try {
            boolean success = SomoimHelper.shareGroupJoinInvite(activity, activity.group);
            if (!success) {
                PurchaseHelper.showToastOnUi(0, activity, "카카오톡을 최신버전으로 업데이트해주세요.");
                return;
            }

            // Two analytics events are logged for every successful share, the share event carrying
            // the group and code values 56 and 1.
            activity.analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(activity.group, 56, 1));
            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/kakaoInvite"));

            SharedPreferences prefs = SomoimUtil.getPrefs();
            // firstInvitation is a device-wide flag shared with shareEventKakao, so the
            // first-invitation event is logged once per install whichever share came first.
            boolean firstSent = prefs.getBoolean("firstInvitation", false);
            if (!firstSent) {
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));

                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstInvitation", true);
                editor.commit();
            }

            // The total is passed to logInvitation before it is incremented, so the first share
            // logs 0 and stores 1.
            int total = prefs.getInt("totalInvitationCount", 0);
            activity.logInvitation(total);

            SharedPreferences.Editor totalEditor = prefs.edit();
            totalEditor.putInt("totalInvitationCount", total + 1);
            totalEditor.commit();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Free groups are sent to the premium store instead of the web page; otherwise the group's
     * share URL opens, the isNewWebLinkDB preference is set and the adapter redraws.
     */
    public static void openWebLink(EventGroupInfoFragment fragment) {
        try {
            MoimGroup group = fragment.getGroupInfo();

            // Both halves need !hasOwnerId, so this equals !hasOwnerId && (freeDays == 99 ||
            // !isMarkedDeleted). With no owner id, freeDays 99 and a deleted mark it is still
            // true; with an owner id it is false in every case.
            boolean free = (group.freeDays == 99 && !SomoimUtil.hasOwnerId(group)) || (!SomoimUtil.hasOwnerId(group) && !SomoimUtil.isMarkedDeleted(group));

            if (free) {
                FCEventActivity A = (FCEventActivity) fragment.activity;
                if (A != null) {
                    A.showPremiumStore();
                }
                return;
            }
            String url = SomoimUtil.getGroupShareUrl(group);
            IntentHelper.openUrl(fragment.getActivity(), url);

            SomoimUtil.putPrefBoolean("isNewWebLinkDB", true);
            // reloadAdapter lets the list redraw with the new isNewWebLinkDB value.
            fragment.reloadAdapter();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Like touchOffMoimButton, but "Y" opens a JoinDialog set to this position whose result comes
     * back through memberActionListener, and "N" confirms through ChatDialogClickListener with
     * mode 0. A null event fails while the quoted name is built and ends in the outer catch.
     */
    public static void handleMemberAttend(EventGroupInfoFragment fragment, String isAttending, int position) {
        try {
            MoimGroup group = fragment.getGroupInfo();
            Event item = fragment.getEventAt(position);

            String name = "\"" + item.eventName + "\"";

            if (isAttending.equals("Y")) {
                int count = fragment.getAttendeeCount(item);
                int limit = item.eventMaxMember;
                // Same cap rule as touchOffMoimButton: a positive eventMaxMember wins, otherwise
                // groupMemberMax applies.
                int localLimit = limit > 0 ? limit : group.groupMemberMax;

                if (count >= localLimit) {
                    PurchaseHelper.showToastOnUi(0, fragment.getActivity(), "정모 정원이 초과되었습니다.");
                    return;
                }

                try {
                    new JoinDialog(fragment.getActivity(), fragment.memberActionListener).setJoinType(position);
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            } else if (isAttending.equals("N")) {
                String msg = name.concat("\n참석을 취소 하시겠습니까?");
                PurchaseHelper.showOkDialog(fragment.getActivity(), msg, new ChatDialogClickListener(fragment, position, 0));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sends the staff change to group_members/set_manager and mirrors it locally; n carries the
     * signed-in user's nickname, bid the target member, bt the status and g_t the group's
     * groupTime.
     */
    public final void setMemberManager(GroupMember member, String status) {
        try {
            String userId = UserInfo.getInstance().nickname;
            MoimGroup group = getGroupInfo();
            String gid = group.groupId;
            String itId = group.interest1Id;
            int groupType = group.groupTime;
            String target2 = member.memberId;
            String memberName = member.memberName;

            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("n", userId);
            params.put("gid", gid);
            params.put("it", itId);
            params.put("bid", target2);
            params.put("bt", status);
            params.put("g_t", groupType);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/set_manager", params, getActivity()));
            // A failed transport ends silently, while any code other than 100 or 110, and any
            // exception, falls through to the server error at the end.
            if (response.failed) {
                return;
            }

            int code = response.code;
            if (code == 100) {
                ContentValues values = new ContentValues();
                values.put("is_manager", status);

                String[] targetArgs = new String[]{gid, target2};
                // Only the row matching both group and member is updated; a false result is shown
                // as a server error even though the server already accepted the change.
                if (!GroupMembersDbHelper.getInstance().updateRows(values, "group_id = ? AND member_id = ?", targetArgs)) {
                    SomoimHelper.logError("db fail");
                    PurchaseHelper.showServerError(getActivity());
                    return;
                }

                String statusText = status.equals("Y") ? "(운영진에게만) " + memberName + "님을 운영진으로 임명하였습니다." : "(운영진에게만) " + memberName + "님을 운영진에서 해제하였습니다.";
                // Task 14 sends the staff-only text as a whisper to the host's chatMembers, and
                // EventUpdateTask mode 1 applies the new status on the UI thread.
                executeOnApp(14, statusText);
                runOnUi(new EventUpdateTask(this, target2, status, 1));
                return;
            } else if (code == 110) {
                PurchaseHelper.showToastOnUi(0, getActivity(), "설정권한이 없습니다.");
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * Sets the signed-in user's attendance for the event at date and time through
     * group_members/set_offmoim. Returns 100 on success, 110 or 352 after their own toast, and -1
     * on any other failure; index is the list position and matters only for upcoming events.
     */
    public final int joinEventAction(String isAttending, int date, int time, int index) {
        try {
            Event pending = this.pendingEvent;
            MoimGroup group = getGroupInfo();
            UserInfo info = UserInfo.getInstance();
            String nickname = info.nickname;
            String fcid = info.fcid;
            String groupId = group.groupId;
            String eventGroup = group.interest1Id;

            int groupType = group.groupTime;
            int groupSize;
            // ft is the host funnel type, or 56 when that is 0 or negative.
            if (getFunnelType() > 0) {
                groupSize = getFunnelType();
            } else {
                groupSize = 56;
            }

            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("n", nickname);
            params.put("gid", groupId);
            params.put("it", eventGroup);
            params.put("bid", fcid);
            params.put("bt", isAttending);
            params.put("edid", date);
            params.put("etid", time);
            params.put("g_t", groupType);
            params.put("ft", groupSize);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/set_offmoim", params, getActivity()));
            if (response.failed) {
                return -1;
            }

            int responseCode = response.code;

            // Only 110 and 352 get their own toast and return value; every other non-100 code
            // shows the generic server error and returns -1.
            if (responseCode != 100) {
                switch (responseCode) {
                    case 110:
                        PurchaseHelper.showToastOnUi(0, getActivity(), "설정권한이 없습니다.");
                        return 110;
                    case 352:
                        PurchaseHelper.showToastOnUi(0, getActivity(), "정모가 존재하지 않습니다.");
                        return 352;
                }
                PurchaseHelper.showServerError(getActivity());
                return -1;
            }

            // A positive slot means the event is one of the group's own events, and the attendance
            // flag is stored in the local group table and in my member row, which the meetup chat
            // counts. Zero means it only lives in upcomingEvents, so only that in-memory attendee
            // list is changed.
            int count = group.findEventSlot(date, time);
            if (count > 0) {
                // A false result from the group table update aborts before the member row or the
                // chat cache is touched.
                boolean success = GroupInfoHelper.setJoinOffmoim(groupId, count, isAttending);
                if (!success) {
                    SomoimHelper.logError("db fail");
                    PurchaseHelper.showServerError(getActivity());
                    return -1;
                }
                GroupMembersDbHelper.setOffmoimJoin(groupId, fcid, count, isAttending);
            } else {
                // not a slot event: update the attendee list of the upcoming event at this position
                ArrayList myEvents = getGroupInfo().eventList;
                // Worked case: with 5 own events the offset is min(5, 4) = 4, so list index 5 maps
                // to upcomingEvents entry 1; with no event list the offset is 0.
                int upcomingIndex = index - Math.min(myEvents != null ? myEvents.size() : 0, 4);

                if (upcomingEvents != null && upcomingIndex >= 0 && upcomingIndex < upcomingEvents.size()) {
                    Event upcoming = (Event) upcomingEvents.get(upcomingIndex);
                    if (upcoming.attendees == null) {
                        upcoming.attendees = new ArrayList();
                    }

                    String myId = UserInfo.getInstance().fcid;
                    boolean isYes = isAttending.equals("Y");
                    ArrayList attendees = upcoming.attendees;

                    // Joining adds a bare GroupMember carrying only memberId unless the user is
                    // already listed, so repeated joins never duplicate; leaving removes only the
                    // last matching entry.
                    if (isYes) {
                        boolean found = false;
                        int size = attendees.size();
                        for (int i3 = 0; i3 < size; i3++) {
                            GroupMember m = (GroupMember) attendees.get(i3);
                            if (myId.equals(m.memberId)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            GroupMember me = new GroupMember();
                            me.memberId = myId;
                            upcoming.attendees.add(me);
                        }
                    } else {
                        for (int i3 = attendees.size() - 1; i3 >= 0; i3--) {
                            GroupMember existing = (GroupMember) upcoming.attendees.get(i3);
                            if (myId.equals(existing.memberId)) {
                                upcoming.attendees.remove(i3);
                                break;
                            }
                        }
                    }
                }
            }

            // Cached chat messages for this event are deleted after any successful change, slot
            // event or not.
            GroupChatsDb.deleteMessages(groupId, date, time);
            logJoinEvent(group, isAttending, date);

            // The key joins the KST year and month, so the once-a-month join event fires at most
            // once per calendar month unless an unjoin in the same month resets the stored 1 to 0.
            String monthlyKey = "joinEventOnlyOnePerMonth" + SomoimUtil.getYearKst() + SomoimUtil.getMonthKst();
            SharedPreferences sharedPreferences = SomoimUtil.getPrefs();
            int monthlyJoin = sharedPreferences.getInt(monthlyKey, 0);

            if (isAttending.equals("Y")) {
                analytics.logEvent("fc_join_event", SomoimHelper.buildJoinBundle(groupSize, group));

                if (monthlyJoin == 0) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventOnlyOnePerMonth"));
                    SharedPreferences.Editor editor1 = sharedPreferences.edit();
                    editor1.putInt(monthlyKey, 1);
                    editor1.commit();
                }
            } else {
                if (monthlyJoin == 1) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/unJoinEventOnlyOnePerMonth"));
                    SharedPreferences.Editor editor2 = sharedPreferences.edit();
                    editor2.putInt(monthlyKey, 0);
                    editor2.commit();
                }
                // Leaving clears the pending first-join flag and date that logFirstJoinEvent sets.
                SomoimUtil.setPendingJoinFlag(0);
                SomoimUtil.setPendingJoinDate(0);
            }

            // The typed keyword is posted to the group chat, together with pendingEvent, only
            // after a successful join.
            if (isAttending.equals("Y") && !TextHelper.isEmpty(keyword)) {
                SomoimHelper.sendChatMessage(group, pending, keyword);
            }

            // Static refresh flags tell other screens to reload the next time they show;
            // banEventAction sets the same five.
            FCTabFeedActivity.isReady = true;
            FCDrariRexActivity.pendingSync = true;
            DrariRexFragment.needRefresh = true;
            FCEventChatActivity.needsRefresh = true;
            FCPublicEventActivity.needsRefresh = true;

            // ActionRunnable mode 11 receives the flag and the slot number, 0 for upcoming-only
            // events, and updates the views on the UI thread.
            runOnUi(new ActionRunnable(this, isAttending, count, 11, false));
            return 100;
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
        return -1;
    }

    /**
     * Sets another member's attendance flag for an event as a manager; ft is always 56. Returns
     * 100, 110, 352 or -1 like joinEventAction, but changes only that member's local row, not the
     * group table or the chat cache.
     */
    public final int banEventAction(String actionFlag, int date, int time, GroupMember target) {
        try {
            UserInfo userInfo = UserInfo.getInstance();
            String operatorId = userInfo.nickname;
            MoimGroup group = getGroupInfo();
            String groupId = group.groupId;
            String identifier = group.interest1Id;
            String targetId = target.memberId;
            int timeVal = group.groupTime;

            JSONObject body = ApiRequest.buildDeviceParams();
            body.put("n", operatorId);
            body.put("gid", groupId);
            body.put("it", identifier);
            body.put("bid", targetId);
            body.put("bt", actionFlag);
            body.put("edid", date);
            body.put("etid", time);
            body.put("g_t", timeVal);
            body.put("ft", 56);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/set_offmoim", body, getActivity()));
            // A failed transport returns -1 without a message; codes other than 100, 110 and 352
            // fall through to the server error.
            if (response.failed) {
                return -1;
            }

            int result = response.code;
            if (result == 100) {
                // Slot number from date and time, the same lookup joinEventAction uses; a false
                // member-row update aborts with a server error and -1.
                int memberCount = group.findEventSlot(date, time);
                boolean success = GroupMembersDbHelper.setOffmoimJoin(groupId, targetId, memberCount, actionFlag);
                if (!success) {
                    SomoimHelper.logError("db fail");
                    PurchaseHelper.showServerError(getActivity());
                    return -1;
                }

                // A "N" flag logs /banEvent and any other flag /UnBanEvent.
                String eventName = actionFlag.equals("N") ? "/banEvent" : "/UnBanEvent";
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", eventName));

                FCTabFeedActivity.isReady = true;
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCEventChatActivity.needsRefresh = true;
                FCPublicEventActivity.needsRefresh = true;

                // ActionTask mode 2 receives the member id, flag and slot to update the views.
                runOnUi(new ActionTask(this, targetId, actionFlag, memberCount, 2));
                return 100;
            } else if (result == 110) {
                PurchaseHelper.showToastOnUi(0, getActivity(), "설정권한이 없습니다.");
                return 110;
            } else if (result == 352) {
                PurchaseHelper.showToastOnUi(0, getActivity(), "정모가 존재하지 않습니다.");
                return 352;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
        return -1;
    }

    /**
     * Builds a TextInputDialog that reports through visitorListener and starts it with keyword
     * when one is set; a failure while filling or showing the dialog is logged and never reaches
     * the caller.
     */
    public final void setupInviteDialog() {
        try {
            DialogBase dialog = new TextInputDialog(getActivity(), visitorListener);
            String text = keyword;
            try {
                if (text != null) {
                    TextView input = (EditText) dialog.editText;
                    if (input != null) {
                        input.setText(text);
                    }
                }
                dialog.show2();
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Asks the host to show its premium notice; several actions below fall back to it when the
     * group lacks what they need.
     */
    public final void openEventHome() {
        FCEventActivity A = (FCEventActivity) activity;

        if (A != null) {
            A.showPremiumNotice();
        }
    }

    public final void openInvitePage() {
        try {
            MoimGroup group = getGroupInfo();

            // Only for owned groups: a missing region (local4Id not a valid code) or an empty
            // detailed-interest list must be set first, and LocationDialogClickListener modes 1
            // and 2 lead to those settings.
            if (SomoimUtil.isOwnedGroup(group)) {
                if (!LocationDetail.isValidCode(group.local4Id)) {
                    PurchaseHelper.showOkDialog(getActivity(), "지역을 먼저 설정하세요.", new LocationDialogClickListener(this, 1));
                    return;
                }
                if (GroupInterestDbHelper.getInterestsByGroup(group.groupId).isEmpty()) {
                    PurchaseHelper.showOkDialog(getActivity(), "상세 관심사를 먼저 설정하세요.", new LocationDialogClickListener(this, 2));
                    return;
                }
            }

            FCEventActivity A = (FCEventActivity) activity;
            if (A != null) {
                try {
                    // FCInvitingActivity gets the host's group, its canInvite flag and the current
                    // member list; a failure to start it is logged without affecting the rest.
                    A.launchActivity(FCInvitingActivity.createIntent(A, A.group, A.canInvite, A.memberList));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Runs three gates before opening the text input dialog: a non-member of a freeDays-99 group
     * with a today event is told membership follows the day after attending, and when
     * availableForCreateGroup() is false non-premium users get the store login dialog with the
     * join-limit message while premium users get only the message.
     */
    public final void checkPremiumMembership() {
        try {
            MoimGroup group = getGroupInfo();
            String groupId = group.groupId;

            if (group.freeDays == 99 && !isMember() && TodayEventInfosHelper.isTodayEventOfGroup(groupId)) {
                SomoimHelper.logError("new today event group");
                PurchaseHelper.showPurchaseError(getActivity(), "벙개 참석 다음날 자동가입됩니다.");
                return;
            }

            if (!SomoimUtil.availableForCreateGroup()) {
                if (!UserInfo.isPremiumUser()) {
                    // The store-dialog analytics event is logged only for non-premium users who
                    // hit the limit.
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/showPremiumMemberForJoin"));
                    FCStoreMemberActivity.showLoginDialog(getActivity(), SomoimUtil.getJoinLimitMessage());
                    return;
                }
                PurchaseHelper.showPurchaseError(getActivity(), SomoimUtil.getJoinLimitMessage());
                return;
            }

            setupInviteDialog();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Event version of inviteByKakao: the share goes through shareEventNoticeType51, uses the same
     * firstInvitation flag and total counter, and its analytics event records whether the sharer
     * is a member.
     */
    public final void shareEventKakao(int position) {
        try {
            MoimGroup group = getGroupInfo();
            Event item = getEventAt(position);

            // Null when position is stale; it is logged and nothing is shared.
            if (item == null) {
                SomoimHelper.logError("ei is null");
                return;
            }
            boolean success = SomoimHelper.shareEventNoticeType51(getActivity(), group, item);
            if (!success) {
                PurchaseHelper.showToastOnUi(0, getActivity(), "카카오톡을 최신버전으로 업데이트해주세요.");
                return;
            }

            analytics.logEvent("fc_shareGroup", SomoimHelper.buildEventBundle(group, 56, 2));

            String eventName = isMember() ? "/clickKaKaoShareEventButton" : "/clickKaKaoShareEventButtonNonMem";
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", eventName));

            SharedPreferences prefs = SomoimUtil.getPrefs();
            boolean firstInvite = prefs.getBoolean("firstInvitation", false);

            if (!firstInvite) {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("invite", "/firstInvitation"));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("firstInvitation", true);
                editor.commit();
            }

            int total = prefs.getInt("totalInvitationCount", 0);

            // With no host the count is not passed to logInvitation, but the stored total is still
            // incremented.
            FCEventActivity A = (FCEventActivity) activity;
            if (A != null) {
                A.logInvitation(total);
            }

            SharedPreferences.Editor finalEditor = prefs.edit();
            finalEditor.putInt("totalInvitationCount", total + 1);
            finalEditor.commit();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Groups lacking the owner flag go to openEventHome. Groups without an owner id that still
     * have trial days, whose user has joined the chat and that SomoimUtil.isInactiveFor does not
     * report inactive for 2592000, see the free-trial notice first, with ConfirmClickListener
     * carrying position and mode onward; all others open the editor at once.
     */
    public final void confirmMakeEvent(int position, boolean isModification) {
        try {
            MoimGroup group = getGroupInfo();
            int trialDays = group.freeDays;
            if (!SomoimUtil.isMarkedOwnerFlagged(group)) {
                openEventHome();
                return;
            }
            if (!SomoimUtil.hasOwnerId(group) && trialDays > 0 && isJoinedChat() && !SomoimUtil.isInactiveFor(2592000, group)) {
                String message = "무료체험 " + trialDays
                        + "일간 운영가능합니다.\n(무료기간에는 모임이 노출되지 않습니다.)";
                PurchaseHelper.showOkDialog(getActivity(), message, new ConfirmClickListener(this, isModification, position));
                return;
            }
            openMakeEventMeeting(position, isModification);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Unlinks the partner group identified by pkId; on 100 the local together_groups row is
     * removed, EventActivityRunnable mode 1 refreshes the host and the unlink is logged.
     */
    public final void unlinkTogetherGroup(String pkId) {
        try {
            MoimGroup group = getGroupInfo();
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            params.put("it", interestId);
            params.put("pkid", pkId);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("together_groups/unlink", params, getActivity()));
            if (response.failed) {
                return;
            }
            int code = response.code;
            if (code == 100) {
                TogetherGroupsHelper.getInstance().deleteRows("pk_id = ?", new String[]{pkId});
                runOnUi(new EventActivityRunnable(this, 1));
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/unLinkTogetherGroup"));
                return;
            }
            // 110 shows a no-permission toast; any other non-100 code or exception ends in the
            // server error.
            if (code == 110) {
                PurchaseHelper.showToastOnUi(0, getActivity(), "권한이 없습니다.");
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * Cancels the user's lesson seat; on 100 the matching MyLessons row is deleted, with date and
     * time passed as strings, and 100 is returned. Every other outcome except a failed transport
     * shows a server error, and all failures return -1.
     */
    public final int unjoinLesson(int date, int time) {
        try {
            MoimGroup group = getGroupInfo();
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", group.groupId);
            params.put("e_d", date);
            params.put("e_t", time);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/unjoin_lesson", params, getActivity()));
            if (response.failed) {
                return -1;
            }
            if (response.code == 100) {
                MyLessonsDbHelper.getInstance()
                        .deleteRows("group_id = ? AND lesson_start_day = ? AND lesson_start_time = ?",
                        new String[]{group.groupId, "" + date, "" + time});
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
        return -1;
    }

    /**
     * False when detached; otherwise the host's hasJoinedChat answer.
     */
    public final boolean isJoinedChat() {
        FCEventActivity A = (FCEventActivity) activity;
        if (A == null) {
            return false;
        }
        return A.hasJoinedChat();
    }

    /**
     * Hands group leadership to member through group_members/yield_admin. On 100 the member's row
     * gets is_adm "Y" and the group row gets the new admin id and name with am_i_manager "Y"; only
     * the group update result is checked.
     */
    public final void yieldAdmin(GroupMember member) {
        try {
            String userId = UserInfo.getInstance().nickname;
            MoimGroup group = getGroupInfo();
            String originId = group.groupId;
            String ownerId = group.interest1Id;
            int source = group.groupTime;
            String adminId = member.memberId;
            String adminName = member.memberName;

            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("n", userId);
            params.put("gid", originId);
            params.put("it", ownerId);
            params.put("aid", adminId);
            params.put("an", adminName);
            params.put("g_t", source);

            ApiResponse response = ApiClient.performRequest(ApiRequest.create("group_members/yield_admin", params, getActivity()));
            if (response.failed) {
                return;
            }

            int code = response.code;
            if (code == 100) {
                ContentValues values = new ContentValues();
                // The same ContentValues is cleared before each use so the member-row column never
                // reaches the group table.
                values.clear();
                values.put("is_adm", "Y");
                GroupMembersDbHelper.getInstance().updateRows(values, "group_id = ? AND member_id = ?", new String[]{originId, adminId});

                values.clear();
                values.put("admin_id", adminId);
                values.put("admin_name", adminName);
                values.put("am_i_manager", "Y");

                if (!GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{originId})) {
                    SomoimHelper.logError("db fail");
                    PurchaseHelper.showServerError(getActivity());
                    return;
                }
                // EventUpdateTask mode 0 shows the new admin on the UI thread.
                runOnUi(new EventUpdateTask(this, adminId, adminName, 0));
                return;

            } else if (code == 110) {
                // 110 shows the no-transfer-permission toast; other codes fall to the server
                // error.
                PurchaseHelper.showToastOnUi(0, getActivity(), "양도권한이 없습니다.");
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * False when detached, otherwise the host's isMember flag.
     */
    public final boolean isMember() {
        FCEventActivity A = (FCEventActivity) activity;
        boolean did = (A == null) ? false : A.isMember;
        return did;
    }

    /**
     * Removes member's lesson seat; returns 100 only for a 100 code, else shows a server error
     * (unless the transport failed) and returns -1. No local rows change here; onTask case 18
     * follows it with banEventAction.
     */
    public final int banJoinLesson(int date, int time, GroupMember member) {
        try {
            MoimGroup group = getGroupInfo();
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", group.groupId);
            params.put("e_d", date);
            params.put("e_t", time);
            params.put("bid", member.memberId);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/ban_join_lesson", params, getActivity()));
            if (response.failed) {
                return -1;
            }
            if (response.code == 100) {
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
        return -1;
    }

    /**
     * Requires an owner id; without one the premium notice opens instead of
     * FCCreateLessonActivity.
     */
    public final void openCreateLesson() {
        try {
            MoimGroup group = getGroupInfo();

            if (!SomoimUtil.hasOwnerId(group)) {
                openEventHome();
                return;
            }

            FragmentActivity host = getActivity();
            Intent intent = new Intent(host, FCCreateLessonActivity.class);
            intent.putExtra("group", group);
            launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Opens FCEventMemberActivity for the host's group: listType becomes memberListStatus,
     * scrollToFirst the isManageMembersMode extra and moveToBottom the shouldFocusSearchingBar
     * extra. The host is dereferenced directly, so this must run while attached.
     */
    public final void openMemberList(int listType, boolean scrollToFirst, boolean moveToBottom) {
        FCEventActivity A = (FCEventActivity) activity;
        MoimGroup info = A.group;

        Intent intent = new Intent(A, FCEventMemberActivity.class);
        intent.putExtra("group", info);
        intent.putExtra("memberListStatus", listType);
        intent.putExtra("isManageMembersMode", scrollToFirst);
        intent.putExtra("shouldFocusSearchingBar", moveToBottom);

        A.launchActivity(intent);
    }

    /**
     * Forwards the refreshing state to the host; a detached call does nothing.
     */
    public final void setLoadingState(boolean state) {
        try {
            FCEventActivity A = (FCEventActivity) activity;
            if (A != null) {
                A.setRefreshing(state);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * In modification mode the event at position is passed along; a null lookup still opens the
     * editor, just without an event extra, and a new meeting never gets one.
     */
    public final void openMakeEventMeeting(int position, boolean isModification) {
        try {
            MoimGroup group = getGroupInfo();
            Event event;
            if (isModification) {
                event = getEventAt(position);
            } else {
                event = null;
            }
            FragmentActivity host = getActivity();
            Intent intent = new Intent(host, FCMakeEventMeetingActivity.class);
            intent.putExtra("isModificationMode", isModification);
            intent.putExtra("group", group);
            if (event != null) {
                intent.putExtra("event", event);
            }
            launch(intent);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Shows the premium upsell overlay only for groups without an owner id that are not type two,
     * only to users who joined the chat, and never for the group held in
     * PurchaseHelper.pendingGroupId.
     */
    public final void showPremiumAdPopup() {
        try {
            MoimGroup group = getGroupInfo();

            if (group.isTypeTwo()) return;
            if (!isJoinedChat()) return;
            if (SomoimUtil.hasOwnerId(group)) return;
            if (PurchaseHelper.pendingGroupId != null && PurchaseHelper.pendingGroupId.equals(group.groupId)) {
                return;
            }

            int now = SomoimUtil.nowTimeInt();

            SharedPreferences prefs = SomoimUtil.getPrefs();
            int shown = prefs.getInt("recentShowPremiumAdPopupTime", 0);

            // A stored time later than now counts as 0, so a clock moved backwards cannot block
            // the popup. Worked case: now 100000 and stored 90000 give 10000, not above 18000, so
            // nothing shows; stored 80000 gives 20000 and it proceeds.
            shown = (shown > now) ? 0 : shown;
            int timeCache = now - shown;
            // shown at most once every 5 hours
            int threshold = 300 * 60;
            if (timeCache <= threshold) return;

            // The time is stored before any view work, so a failure while inflating still counts
            // as a showing.
            SharedPreferences.Editor finalPrefs = prefs.edit();
            finalPrefs.putInt("recentShowPremiumAdPopupTime", now);
            finalPrefs.commit();

            if (premiumAdPopup == null) {
                // The stub is inflated only on the first showing; later calls make the kept view
                // visible again.
                premiumAdPopup = ((ViewStub) findChildView(R.id.event_premiumad_popup)).inflate();
            }
            premiumAdPopup.setVisibility(View.VISIBLE);
            // ClickHandler code 14 takes taps on the overlay and GroupEventClickListener code 11
            // the close button.
            premiumAdPopup.setOnClickListener(new ClickHandler(14));

            Button close = (Button) findChildView(R.id.view_premiumad_closebutton);
            close.setOnClickListener(new GroupEventClickListener(this, 11));

            TextView t11 = (TextView) findChildView(R.id.view_premiumad_popup_text1_1);
            TextView t12 = (TextView) findChildView(R.id.view_premiumad_popup_text1_2);
            TextView t21 = (TextView) findChildView(R.id.view_premiumad_popup_text2_1);
            TextView t22 = (TextView) findChildView(R.id.view_premiumad_popup_text2_2);
            TextView t23 = (TextView) findChildView(R.id.view_premiumad_popup_text2_3);
            TextView t31 = (TextView) findChildView(R.id.view_premiumad_popup_text3_1);
            TextView t32 = (TextView) findChildView(R.id.view_premiumad_popup_text3_2);
            TextView t33 = (TextView) findChildView(R.id.view_premiumad_popup_text3_3);

            // The headline and both limit rows are filled with fixed strings on every showing.
            t11.setText("프리미엄 모임 이용권으로");
            t12.setText("모임을 최대한 활용하세요!");
            t21.setText("멤버 정원");
            t22.setText("300");
            t23.setText("명 까지 가능");
            t31.setText("하루 최대");
            t32.setText("30");
            t33.setText("명 초대 가능");

            View[] members = new View[]{
                    findChildView(R.id.view_premiumad_popup_member1),
                    findChildView(R.id.view_premiumad_popup_member2),
                    findChildView(R.id.view_premiumad_popup_member3)
            };

            int[] faces = new int[]{
                    R.drawable.premiumad_popup_member1,
                    R.drawable.premiumad_popup_member2,
                    R.drawable.premiumad_popup_member3
            };

            String[] names = new String[]{"이하늘", "정민호", "한서연"};
            String[] labels = new String[]{
                    "한국대 경영학과입니다^^",
                    "금융계 다니고 운동 좋아해요!",
                    "기타치는 패션디자이너"
            };

            // members, faces, names and labels share an index, so all four arrays must keep the
            // same length of three.
            for (int i = 0; i < 3; i++) {
                View m = members[i];
                ((ImageView) m.findViewById(R.id.face_image)).setImageResource(faces[i]);
                ((TextView) m.findViewById(R.id.name_text)).setText(names[i]);
                ((TextView) m.findViewById(R.id.keyword_text)).setText(labels[i]);
            }

            // The free-trial line starts hidden and is shown only when freeDays is positive.
            TextView freeText = (TextView) findChildView(R.id.view_premiumad_popup_freedaystext);
            freeText.setVisibility(View.GONE);

            int limitDays = group.freeDays;
            if (limitDays > 0) {
                freeText.setVisibility(View.VISIBLE);
                // freeDays 99 is displayed as a one-day trial.
                int displayLimit = (group.freeDays == 99) ? 1 : limitDays;
                String defaultMsg = "현재 무료체험기간(" + displayLimit + "일) 중입니다";

                int remainDays = -1;
                try {
                    int now2 = SomoimUtil.nowTimeInt();
                    int groupTime = group.groupTime;
                    int limitDays2 = group.freeDays;

                    if (limitDays2 >= 0) {
                        // freeDays 99 counts 1 day left when the group time is today, else 0.
                        // Other values count whole days left: freeDays 14 with groupTime ten and a
                        // half days ago leaves 3.5 days of seconds, which integer division floors
                        // to 3; a past end is clamped to 0.
                        if (limitDays2 == 99) {
                            SomoimHelper.logError("new today event group");
                            remainDays = SomoimUtil.isToday(groupTime) ? 1 : 0;
                        } else {
                            int interval = (limitDays2 * 86400 + groupTime) - now2;
                            if (interval < 0) interval = 0;
                            remainDays = interval / 86400;
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                // 0 to 7 days left shows the countdown; more than 7, or -1 after a caught
                // exception, shows the default trial text.
                boolean soon = remainDays >= 0 && remainDays <= 7;
                freeText.setText(android.text.Html.fromHtml(soon ? "무료체험기간이 " + remainDays + "일 남았습니다" : defaultMsg));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Posts content as a comment on the event at date and time; the request is silent and its
     * result is not checked, so a failure never reaches the user.
     */
    public final void postEventComment(String content, int date, int time) {
        try {
            MoimGroup group = getGroupInfo();
            UserInfo myInfo = UserInfo.getInstance();
            JSONObject command = ApiRequest.buildDeviceParams();
            command.put("c", content);
            command.put("wn", myInfo.nickname);
            command.put("gid", group.groupId);
            command.put("e_d", date);
            command.put("e_t", time);
            command.put("up_name", myInfo.nickname);
            command.put("bid", "board002");
            command.put("ng_loc4", myInfo.ngLocation4Id);
            command.put("uoc", "Y");
            command.put("io", "N");
            command.put("loc1", myInfo.location);
            // Adds the message image flag to the command, as the other posting requests here do.
            ApiRequest.putMessageImageFlag(command);
            ApiRequest request = ApiRequest.create("ng_comments/create_comment", command, getActivity());
            request.silent = true;
            ApiClient.performRequest(request);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Releases the current native ad; off the main thread it reposts itself as ViewUpdateTask mode
     * 0 and returns.
     */
    public final void destroyNativeAd() {

        if (!SomoimHelper.isMainThread()) {
            runOnUi(new ViewUpdateTask(this, 0));
            return;
        }

        try {
            if (nativeAd != null) {
                String ad = nativeAd.host.getCreativeId();
                String requestId = nativeAd.getTrackingKey();
                // Only an ad with a recorded load time is marked as shown; the key is the creative
                // id, or the tracking key when a campaign id is configured, and an empty key is
                // not stored.
                if (adLoadedTime > 0L) {
                    if (AppConfig.hasAdropCampaignId()) {
                        ad = requestId;
                    }

                    TextHelper.safeEquals(ad, requestId);
                    if (!TextHelper.isEmpty(ad)) {
                        if (adShownTimes == null) {
                            adShownTimes = new HashMap();
                        }
                        adShownTimes.put(ad, System.currentTimeMillis());
                    }
                }
                nativeAd.destroy();
            }
        } catch (Exception ignored) {
            SomoimHelper.logException(ignored);
        } finally {
            nativeAd = null;
            adLoadedTime = 0L;
        }
    }

    /**
     * Off the main thread it reposts as ViewUpdateTask mode 4. The view may already be collected,
     * in which case only the reference is dropped.
     */
    public final void destroyNativeAdView() {

        if (!SomoimHelper.isMainThread()) {
            runOnUi(new ViewUpdateTask(this, 4));
            return;
        }

        try {
            AdropNativeAdView nav = null;
            if (nativeAdView != null) {
                nav = (AdropNativeAdView) nativeAdView.get();
            }

            if (nav != null) {
                nav.unwatchView();
            }

        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        } finally {
            nativeAdView = null;
        }
    }

    /**
     * Decides whether to keep, replace or request the event native ad; it runs only on the main
     * thread, reposting as ViewUpdateTask mode 1 otherwise, and only when Adrop ads are enabled
     * and adReady is set.
     */
    public final void loadNativeAd() {
        if (!SomoimHelper.isMainThread()) {
            runOnUi(new ViewUpdateTask(this, 1));
            return;
        }

        try {
            if (!AppConfig.isAdropAdUsed()) {
                return;
            }

            if (!adReady) {
                return;
            }

            int shown = 0;
            // The skip is consumed before any existing ad is examined, so one call is fully
            // skipped.
            if (adSkipNext) {
                adSkipNext = false;
                return;
            }

            String unitId = AppConfig.getInstance().eventNativeUnitId;

            // A valid ad from the configured unit is kept and redrawn while fresh, a zero load
            // time counting as fresh. Worked case: adMinInterval 600000 and an ad loaded 700000 ms
            // ago is stale, so it is destroyed and a new one requested; a wrong unit or an invalid
            // ad is also destroyed before loading continues.
            if (nativeAd != null) {
                if (AdropUtils.isNativeAdValid(nativeAd)) {
                    if (unitId != null && unitId.equals(nativeAd.id)) {
                        long ttl = System.currentTimeMillis();
                        long loadedTime = adLoadedTime;
                        if (loadedTime == 0L || ttl - loadedTime <= adMinInterval) {
                            AdropUtils.describeNativeAd(nativeAd);
                            reloadAdapter();
                            return;
                        }
                        destroyNativeAd();
                        reloadAdapter();
                    } else {
                        AdropUtils.describeNativeAd(nativeAd);
                        destroyNativeAd();
                        reloadAdapter();
                    }
                } else {
                    destroyNativeAd();
                    nativeAd = null;
                    reloadAdapter();
                }
            }

            // -1 disables loading; 0 means no limit
            if (adMaxPerDay != -1) {
                // Worked case: adMaxPerDay 3 with adShownCounts holding 3 for the unit stops here;
                // a count of 2 lets the request go on.
                if (adMaxPerDay > 0) {
                    HashMap counts = adShownCounts;
                    if (counts != null) {
                        Integer count = (Integer) counts.get(unitId);
                        if (count != null) {
                            shown = count;
                        }
                    }
                    if (shown >= adMaxPerDay) {
                        return;
                    }
                }

                // Worked case: adMaxTotal 5 with getUnitCap returning 5 blocks the request, 4
                // allows it, and adMaxTotal 0 skips the comparison.
                if (adMaxTotal != -1 && (adMaxTotal <= 0 || AdropUtils.getUnitCap(unitId) < adMaxTotal)) {
                    FragmentActivity host = getActivity();
                    // A new ad is requested only for a host that is neither finishing nor
                    // destroyed; its callbacks go to adSkipNextListener and it is not stored in
                    // nativeAd here.
                    if (host != null && !host.isFinishing() && !host.isDestroyed()) {
                        AdropNativeAd ad = new AdropNativeAd(host, unitId);
                        ad.listener = adSkipNextListener;
                        ad.host.loadAd();
                        AdropUtils.describeNativeAd(ad);
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Host funnel type, or 0 when detached; callers replace 0 or less with 56.
     */
    public final int getFunnelType() {
        FCEventActivity A = (FCEventActivity) activity;
        int source = A != null ? A.funnelType : 0;

        return source;
    }

    public final Event getEventAt(int pos) {
        Event e;
        // Without upcoming events the group's own getEventAt decides; with them, positions past
        // the own events index upcomingEvents.
        if (!showUpcoming) {
            e = getGroupInfo().getEventAt(pos);
        } else {
            MoimGroup group = getGroupInfo();
            ArrayList things = group.eventList;
            // the first positions are the group's own events (at most 4), then the upcoming ones
            int autoOffset = Math.min(things != null ? things.size() : 0, 4);

            if (pos < autoOffset) {
                e = group.getEventAt(pos);
            } else {
                // Worked case: 2 own events make positions 0 and 1 the own ones and position 2
                // upcomingEvents entry 0; a position past the end of upcomingEvents returns null.
                int index = pos - autoOffset;
                e = upcomingEvents != null && index < upcomingEvents.size() ? (Event) upcomingEvents.get(index) : null;
            }
        }
        return e;
    }

    /**
     * Looks up by autoboxed Integer index, matching the keys initTabs stores; an index with no
     * holder returns null.
     */
    public final DataViewHolder getTabItem(int index) {
        return (DataViewHolder) tabItems.get(index);
    }

    /**
     * The user is the owner or a manager of the group that the host event screen shows.
     */
    public final boolean isManager() {
        FCEventActivity eventActivity = (FCEventActivity) activity;
        return eventActivity != null && (eventActivity.isOwner || eventActivity.isStaff);
    }

    /**
     * Null when detached; most callers dereference it inside a try block, so a detached call ends
     * in their logged catch.
     */
    public final MoimGroup getGroupInfo() {
        FCEventActivity A = (FCEventActivity) activity;
        return A == null ? null : A.group;
    }

    /**
     * Returns how many invites may still be sent: 50 for groups without an owner id, 0 for users
     * not in the chat, and otherwise the smaller of two remainders taken from the monthly (key1)
     * and daily (key2) preference counters that inviteRecentVisitors increments.
     */
    public final int getRemainingInvites() {
        int rem = 0;
        try {
            if (!SomoimUtil.hasOwnerId(getGroupInfo())) {
                return 50;
            }

            int year = SomoimUtil.getYearKst();
            int month = SomoimUtil.getMonthKst();
            int day = SomoimUtil.getDayOfMonth();
            MoimGroup info = getGroupInfo();
            String key1 = info.groupId + year + "/" + month + "InviteCountDB";
            String key2 = info.groupId + year + "/" + month + "/" + day + "InviteCountDB";
            SharedPreferences prefs = SomoimUtil.getPrefs();
            int c1 = prefs.getInt(key1, 0);
            int c2 = prefs.getInt(key2, 0);

            if (isJoinedChat()) {
                // Worked case for an owned group with premiumMemberLimit 300: 290 sent this month
                // and 5 today give min(300 - 290, 30 - 5) = min(10, 25) = 10.
                if (SomoimUtil.isOwnedGroup(getGroupInfo())) {
                    int rem1 = premiumMemberLimit - c1;
                    int rem2 = defaultInviteLimit - c2;
                    return rem1 < rem2 ? rem1 : rem2;
                }
                // Members allowed to invite get the smaller of dailyInviteLimit minus the monthly
                // count and defaultInviteLimit minus the daily count; members not allowed get 0. A
                // remainder can be negative once a counter passes its limit.
                if (((FCEventActivity) activity).canInvite) {
                    int rem1 = dailyInviteLimit - c1;
                    rem = defaultInviteLimit - c2;
                    if (rem1 < rem) {
                        return rem1;
                    }
                }
            }
            return rem;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
            return 0;
        }
    }

    /**
     * The host's candidate list, filled by loadRecentVisitors; needs an attached host.
     */
    public final ArrayList getRecommendedMembers() {
        FCEventActivity A = (FCEventActivity) activity;
        return A.inviteCandidates;
    }

    /**
     * Host memberListStatus; needs an attached host.
     */
    public final int getPageState() {
        FCEventActivity A = (FCEventActivity) activity;
        return A.memberListStatus;
    }

    public final int getAttendeeCount(Event event) {
        try {
            // Upcoming-only events count their in-memory attendees, 0 when none are set; own
            // events count the host list of the slot whose date and time match, checked from slot
            // 1 to slot 4, and no match gives 0.
            if (showUpcoming && upcomingEvents != null && getGroupInfo().findEventSlot(event.eventDate, event.eventTime) == 0) {
                ArrayList attendees = event.attendees;
                if (attendees != null) {
                    return attendees.size();
                }
            } else {
                MoimGroup group = getGroupInfo();
                int date = event.eventDate;
                int time = event.eventTime;

                if (date == group.eventDate && time == group.eventTime) {
                    return getConfirmedMembers().size();
                }
                if (date == group.eventDate2 && time == group.eventTime2) {
                    return getPendingMembers().size();
                }
                if (date == group.eventDate3 && time == group.eventTime3) {
                    return getWaitingMembers().size();
                }
                if (date == group.eventDate4 && time == group.eventTime4) {
                    return getCancelledMembers().size();
                }
            }
            return 0;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
            return 0;
        }
    }

    /**
     * Returns the host's attendee list for the slot matching item's date and time, or null when
     * detached, when item is null or when no slot matches; upcoming-only events never match here.
     */
    public final ArrayList getAttendeeList(Event item) {
        FCEventActivity A = (FCEventActivity) activity;
        ArrayList members = null;

        if (A != null && item != null) {
            try {
                MoimGroup group = A.group;
                int date = item.eventDate;
                int time = item.eventTime;
                if (date == group.eventDate && time == group.eventTime) {
                    members = A.event1Members;
                } else if (date == group.eventDate2 && time == group.eventTime2) {
                    members = A.event2Members;
                } else if (date == group.eventDate3 && time == group.eventTime3) {
                    members = A.event3Members;
                } else if (date == group.eventDate4 && time == group.eventTime4) {
                    members = A.event4Members;
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
        }

        return members;
    }

    /**
     * This and the next three getters return the host's attendee lists for slots 1 to 4 in that
     * order, the same mapping getAttendeeCount uses; each needs an attached host.
     */
    public final ArrayList getConfirmedMembers() {
        FCEventActivity A = (FCEventActivity) activity;
        return A.event1Members;
    }

    public final ArrayList getPendingMembers() {
        FCEventActivity A = (FCEventActivity) activity;
        return A.event2Members;
    }

    public final ArrayList getWaitingMembers() {
        FCEventActivity A = (FCEventActivity) activity;
        return A.event3Members;
    }

    public final ArrayList getCancelledMembers() {
        FCEventActivity A = (FCEventActivity) activity;
        return A.event4Members;
    }

    /**
     * Sets the invite limits and the single-tab structures; groups with a valid secondary id get
     * premiumMemberLimit 200, all others 300.
     */
    public final void initTabs() {
        try {
            boolean isLocal = SomoimUtil.hasValidSecondaryId(getGroupInfo());

            premiumMemberLimit = isLocal ? 200 : 300;
            dailyInviteLimit = 30;
            defaultInviteLimit = 30;
            itemCache = new HashMap();
            tabTitles = new ArrayList();
            tabTitles.add("전체");

            tabItems = new HashMap();

            int i = 0;
            // One DataViewHolder per title, keyed 0, 1 and so on by position.
            while (i < (tabTitles != null ? tabTitles.size() : 0)) {
                tabItems.put(i, new DataViewHolder());
                i = i + 1;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Shows the bottom invite bar only to chat members on member-list state 1 outside search mode;
     * off the main thread it reposts as ViewUpdateTask mode 5. The bar is hidden first, so any
     * early exit leaves it hidden.
     */
    public final void updateInviteButtons() {
        if (!SomoimHelper.isMainThread()) {
            runOnUi(new ViewUpdateTask(this, 5));
            return;
        }

        try {
            View layout = findChildView(R.id.inviting_btn_layout);
            if (layout == null) {
                return;
            }

            layout.setVisibility(View.GONE);

            MoimGroup group = getGroupInfo();
            boolean joined = isJoinedChat();

            if (joined && 1 == getPageState()) {
                FCEventActivity A = (FCEventActivity) activity;
                if (!A.isSearchMode) {
                    layout.setVisibility(View.VISIBLE);

                    boolean isPremium = SomoimUtil.hasOwnerId(group);

                    View button;
                    // Groups with an owner id get the invite and create pair; others get a
                    // pass-purchase button, labelled by isTypeTwo and handled by
                    // GroupEventClickListener code 12, plus an outlined create button.
                    if (isPremium) {
                        button = layout.findViewById(R.id.premium_layout);
                        button.setVisibility(View.VISIBLE);
                        layout.findViewById(R.id.free_layout).setVisibility(View.GONE);

                        Button button1 = (Button) button.findViewById(R.id.button1);
                        button1.setText("초대하기");
                        ViewHelper.removeElevation(button1);
                        button1.setOnClickListener(new EventActivityClickListener(this, 2));

                        Button button2 = (Button) button.findViewById(R.id.button2);
                        button2.setText("정모 만들기");
                        ViewHelper.removeElevation(button2);
                        button2.setTextColor(-1);

                        MoimGroup info2 = getGroupInfo();
                        // refreshEvents runs before counting so the button color matches the
                        // current event list.
                        info2.refreshEvents();

                        ArrayList things = info2.eventList;
                        // at most 7 events can be created
                        boolean blue = (things != null ? things.size() : 0) < 7;

                        button2.setBackgroundResource(blue ? R.drawable.selector_rounded_btn_blue : R.drawable.selector_rounded_btn_lightgray);
                        // The create handler is attached in both colors, so the gray state does
                        // not block the tap here.
                        button2.setOnClickListener(createLessonListener);
                    } else {
                        button = layout.findViewById(R.id.free_layout);
                        button.setVisibility(View.VISIBLE);
                        layout.findViewById(R.id.premium_layout).setVisibility(View.GONE);

                        Button button3 = (Button) button.findViewById(R.id.button1);
                        button3.setText(getGroupInfo().isTypeTwo() ? "👑 클래스 모임권" : "👑 프리미엄 모임권");
                        ViewHelper.removeElevation(button3);
                        button3.setOnClickListener(new GroupEventClickListener(this, 12));

                        Button button4 = (Button) button.findViewById(R.id.button2);
                        button4.setText("정모 만들기");
                        ViewHelper.removeElevation(button4);

                        MoimGroup info3 = getGroupInfo();
                        info3.refreshEvents();

                        ArrayList things3 = info3.eventList;
                        boolean active = (things3 != null ? things3.size() : 0) < 7;

                        if (active) {
                            button4.setTextColor(ColorPalette.getColorStateListRes(getActivity(), R.drawable.selector_text_outline_btn_blue));
                            button4.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                        } else {
                            button4.setTextColor(ColorPalette.gray);
                            button4.setBackgroundResource(R.drawable.shape_outline_rounded_btn_gray);
                        }
                        button4.setOnClickListener(createLessonListener);
                    }
                }
            }
        } catch (Exception e2) {
            SomoimHelper.logException(e2);
        }
    }

    /**
     * Shown only to non-members, with a keep (heart) toggle colored from the host's isKept and a
     * join button, handled by EventActivityClickListener codes 0 and 1.
     */
    public final void updateJoinButtons() {
        try {
            View layout = findChildView(R.id.join_btn_layout);
            if (layout == null) {
                return;
            }

            layout.setVisibility(View.GONE);

            if (!isMember()) {
                layout.setVisibility(View.VISIBLE);

                ImageView starButton = (ImageView) layout.findViewById(R.id.keep_group_btn);
                FCEventActivity A = (FCEventActivity) activity;
                int icon = (A != null ? A.isKept : false) ? R.drawable.ic_heart2_fill_red : R.drawable.ic_heart2_fill_lightgray;
                starButton.setImageResource(icon);
                starButton.setOnClickListener(new EventActivityClickListener(this, 0));

                TextView joinButton = (TextView) layout.findViewById(R.id.join_btn);
                joinButton.setText("가입하기");
                joinButton.setOnClickListener(new EventActivityClickListener(this, 1));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Attaches the floating button to the list, then leaves it visible only for a member who has
     * not joined the chat: non-members and chat members without an owner id hide at once, and chat
     * members with an owner id are configured and then hidden.
     */
    public final void updateFabButton() {
        try {
            View fabLayout = findChildView(R.id.postbutton_layout);
            if (fabLayout == null) {
                return;
            }

            fabLayout.setVisibility(View.VISIBLE);
            FCFloatingActionButton fab = (FCFloatingActionButton) fabLayout.findViewById(R.id.fab);
            fab.attachToRecyclerView(recyclerView);

            MoimGroup group = getGroupInfo();
            boolean joinedAndHasOwner = isMember();

            if (!joinedAndHasOwner) {
                fabLayout.setVisibility(View.GONE);
                return;
            } else if (isJoinedChat() && !SomoimUtil.hasOwnerId(group)) {
                fabLayout.setVisibility(View.GONE);
                return;
            } else {
                fab.setIconImage(R.drawable.ic_mail_white);
                fab.setText("친구초대");
                // GroupEventClickListener code 5 handles the invite tap on the floating button.
                fab.setOnClickListener(new GroupEventClickListener(this, 5));

                if (isJoinedChat()) {
                    fabLayout.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sends the fcids of candidates that are checked and not yet invited to
     * recent_visitors/invite_members, adding oid only when ownerId is set and not "N"; an empty
     * selection is still sent.
     */
    public final void inviteRecentVisitors() {
        try {
            MoimGroup group = getGroupInfo();
            String nickname = UserInfo.getInstance().nickname;
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            String groupName = group.groupName;
            String groupExplain = group.groupExplain;
            String originId = group.ownerId;
            int groupLevel = group.imageTime;
            JSONObject command = ApiRequest.buildDeviceParams();
            command.put("sn", nickname);
            command.put("gid", groupId);
            command.put("it", interestId);
            command.put("gn", groupName);
            command.put("ge", groupExplain);
            command.put("sgid", groupId);
            ArrayList candidates = getRecommendedMembers();
            ArrayList invitedIds = new ArrayList();
            int size = candidates.size();
            for (int i = 0; i < size; i++) {
                UserProfile profile = (UserProfile) candidates.get(i);
                if (profile.isChecked && !profile.isInvited) {
                    invitedIds.add(profile.fcid);
                }
            }
            command.put("gms", new JSONArray(invitedIds));
            if (originId != null && !originId.equals("N")) {
                command.put("oid", originId);
            }
            ApiRequest.putMessageImageFlag(command);
            ApiRequest.putGroupLevel(command, groupLevel);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("recent_visitors/invite_members", command, getActivity()));
            if (response.failed) {
                return;
            }
            // On success the month and day counters grow by the number sent; worked case: 4 ids
            // with 10 sent this month and 2 today store 14 and 6. EventActivityRunnable mode 3
            // then refreshes the host.
            if (response.code == 100) {
                int invitedCount = invitedIds.size();
                int year = SomoimUtil.getYearKst();
                int month = SomoimUtil.getMonthKst();
                int day = SomoimUtil.getDayOfMonth();
                String monthKey = group.groupId + year + "/" + month + "InviteCountDB";
                String dayKey = group.groupId + year + "/" + month + "/" + day + "InviteCountDB";
                SharedPreferences prefs = SomoimUtil.getPrefs();
                int monthCount = prefs.getInt(monthKey, 0);
                int dayCount = prefs.getInt(dayKey, 0);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt(monthKey, monthCount + invitedCount);
                editor.putInt(dayKey, dayCount + invitedCount);
                editor.commit();
                runOnUi(new EventActivityRunnable(this, 3));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * Builds the tabs, copies the ad caps and timings from AppConfig and makes sure the shared
     * static maps exist before the throttled reset below.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        cacheResetPending = false;
        initTabs();

        final AppConfig config = AppConfig.getInstance();
        adReady = true;
        adSkipNext = false;
        adRequestCount = config.adropMaxFrequencyPerSession;
        adLastLoadTime = config.adropCreativeCoolTime;

        if (viewCache == null) viewCache = new HashMap();
        if (adShownTimes == null) adShownTimes = new HashMap();

        adMaxPerDay = config.eventNativeSessionCap;
        adMaxTotal = config.eventNativeDailyCap;
        if (adShownCounts == null) adShownCounts = new HashMap();

        adMinInterval = config.adropEventNativeTtlMs;
        adLoadedTime = 0L;

        // the shared ad caches are reset at most every 30 minutes
        int now = SomoimUtil.nowTimeInt();
        // Worked case: a reset 1200 seconds ago keeps the maps; one 1900 seconds ago replaces all
        // three with empty maps and stores now.
        if (now - lastCacheResetTime < 1800) {
            return;
        }
        lastCacheResetTime = now;

        viewCache = new HashMap();
        adShownTimes = new HashMap();
        adShownCounts = new HashMap();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_groupinfo, container, false);
    }

    /**
     * The ad view is released before the ad itself; both helpers repost to the main thread when
     * called from another thread.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            destroyNativeAdView();
            if (nativeAd != null) {
                destroyNativeAd();
            }
            nativeAd = null;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Handles pending work and prompts on each return to the screen, then schedules ViewUpdateTask
     * mode 3 after 300 ms.
     */
    @Override
    public final void onResume() {
        super.onResume();
        try {
            FCEventActivity A = (FCEventActivity) activity;
            // A pending join queued by the host runs background task 1, which reloads the group;
            // both flags are cleared first so it runs once.
            if (A.pendingResumeAction) {
                A.pendingResumeAction = false;
                if (A.pendingJoin) {
                    A.pendingJoin = false;
                    executeBackground(1);
                }
            }
            refreshMemberViews();
            updateFabButton();

            MoimGroup groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;

            // The new-event mark is cleared in memory, in the group row and in the tab badge when
            // the host asks for it or the group still carries it; the host request is then reset.
            if (A.clearNewEventFlag || MiscUtils.isYes(groupInfo.hasNewEvent)) {
                groupInfo.hasNewEvent = "N";

                ContentValues values = new ContentValues();
                values.put("has_new_event", "N");
                GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{groupId});

                FCTabFeedActivity.isReady = true;
                FCTabBarFragmentActivity.updateBadge(0, 0);
            }

            A.clearNewEventFlag = false;

            // The invite hint appears once per fragment for groups with a valid secondary id, when
            // the user is in a chat of at most two members and the group is not type two.
            if (showTutorial && SomoimUtil.hasValidSecondaryId(groupInfo) && isJoinedChat()) {
                ArrayList chatMembers = ((FCEventActivity) activity).chatMembers;
                int count = (chatMembers != null) ? chatMembers.size() : 0;

                if (count <= 2 && !groupInfo.isTypeTwo()) {
                    showTutorial = false;
                    PurchaseHelper.showToastOnUi(1, getActivity(), "아래에서, 같은 지역 회원을 초대해보세요.(프리미엄기능)");
                }
            }

            showPremiumAdPopup();

            // For freeDays-99 groups without an owner id that are between 7 and 28 days old the
            // popup is requested again; otherwise owners of a group without a valid region are
            // asked to set one through LocationDialogClickListener mode 0.
            boolean isFree = groupInfo.freeDays == 99 && !SomoimUtil.hasOwnerId(groupInfo);

            if (isFree) {
                int createTime = groupInfo.groupTime;
                int interval = SomoimUtil.nowTimeInt() - createTime;

                if (interval > 7 * 24 * 3600 && interval < 28 * 24 * 3600) {
                    showPremiumAdPopup();
                } else {
                    try {
                        MoimGroup local = getGroupInfo();
                        if (SomoimUtil.isOwnedGroup(local) && !LocationDetail.isValidCode(local.local4Id)) {
                            PurchaseHelper.showOkDialog(getActivity(), "중심지역을 설정해주세요.", new LocationDialogClickListener(this, 0));
                        }
                    } catch (Exception ex) {
                        SomoimHelper.logException(ex);
                    }
                }
            } else {
                try {
                    MoimGroup local = getGroupInfo();
                    if (SomoimUtil.isOwnedGroup(local) && !LocationDetail.isValidCode(local.local4Id)) {
                        PurchaseHelper.showOkDialog(getActivity(), "중심지역을 설정해주세요.", new LocationDialogClickListener(this, 0));
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            if (cacheResetPending) {
                cacheResetPending = false;
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        RecyclerFragment.postDelayed3(new ViewUpdateTask(this, 3), 300L);
    }

    /**
     * Wires the swipe listener, the adapter, pull-to-refresh and the bottom buttons, then logs
     * activation milestones; an exception in the main block returns before the logging.
     */
    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        try {
            ((FCRelativeLayout) findChildView(R.id.fragment_layout_event_groupinfo)).setSwipeActionListener(swipeListener);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }

        try {
            new HorizontalFeedAdapter(this);
            // GroupInfoAdapter renders the list; the false argument is passed through to
            // setRecyclerAdapter.
            setRecyclerAdapter(new GroupInfoAdapter(this), false);

            FCSwipeRefreshLayout srl = (FCSwipeRefreshLayout) findChildView(R.id.swipe_refresh_layout);
            View touchBlockingView = findChildView(R.id.swipe_refresh_blocking);
            // The blocking view is handed to the refresh layout together with the new
            // DismissListener.
            srl.setRefreshListener(new DismissListener(this), touchBlockingView);

            updateFabButton();
            updateInviteButtons();
            updateJoinButtons();

            try {
                // Keeps the soft keyboard hidden when the screen opens; a failure is only logged.
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }

            FCEventActivity A = (FCEventActivity) activity;

            // A pending scroll from the host loads members and then posts a ScrollTask, with the
            // flag cleared so it happens once.
            if (A.pendingScroll) {
                A.pendingScroll = false;
                A.loadMembers();
                AdropUtils.isNativeAdValid(nativeAd);
                runOnUi(new ScrollTask(this, 7, 0, 300, 1));
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
            return;
        }

        try {
            // Milestones are checked at 10 and 15 chat members.
            logActivationEvent(10);
            logActivationEvent(15);
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Dispatcher for the numbered tasks this class queues through executeOnApp and
     * executeBackground; params are positional and cast in each case, so callers must pass exactly
     * the types each case reads.
     */
    @Override
    public final void onTask(int taskId, Object... params) {
        // Fallback "N" used for the love broadcast flag in case 22 and for max_reached in case 24.
        String no = "N";
        switch (taskId) {
            case 1: {
                FCEventActivity A = (FCEventActivity) activity;
                if (A != null) {
                    A.reloadGroup();
                }
                break;
            }
            case 2:
                joinGroup();
                return;
            case 3: {
                FCEventActivity A = (FCEventActivity) activity;
                if (A != null) {
                    A.shareGroup();
                    return;
                }
                break;
            }
            case 4:
                // params: flag, date, time and list position, all for the signed-in user.
                joinEventAction((String) params[0], (Integer) params[1], (Integer) params[2], (Integer) params[3]);
                return;
            case 5:
                // params: flag, date and time at indexes 0 to 2 and the target member at index 4;
                // index 3 is not read.
                banEventAction((String) params[0], (Integer) params[1], (Integer) params[2], (GroupMember) params[4]);
                return;
            case 6:
                yieldAdmin((GroupMember) params[0]);
                return;
            case 7:
                setMemberManager((GroupMember) params[0], (String) params[1]);
                return;
            case 8: {
                GroupMember member = (GroupMember) params[0];
                String flag = (String) params[1];
                FCEventActivity A = (FCEventActivity) activity;
                if (A != null) {
                    A.setMemberBlock(member, flag);
                    return;
                }
                break;
            }
            case 9:
                linkTogetherGroup((MoimGroup) params[0]);
                return;
            case 10:
                unlinkTogetherGroup((String) params[0]);
                return;
            case 11:
                loadRecentVisitors();
                return;
            case 12:
                inviteRecentVisitors();
                return;
            case 13: {
                String message = (String) params[0];
                // Sends message to the group chat with no event attached; any result other than
                // 100 shows a server error.
                if (SomoimHelper.sendChatMessage(getGroupInfo(), null, message) != 100) {
                    PurchaseHelper.showServerError(getActivity());
                    return;
                }
                break;
            }
            case 14:
                // Whispers the text to the host's chatMembers, used for the staff-only notice from
                // setMemberManager.
                SomoimHelper.sendWhisperMessage((String) params[0], getGroupInfo(), ((FCEventActivity) activity).chatMembers);
                return;
            case 15: {
                UserProfile2 profile = (UserProfile2) params[0];
                Integer dateValue = (Integer) params[1];
                int dateInt = dateValue;
                Integer timeValue = (Integer) params[2];
                int timeInt = timeValue;
                int position = (Integer) params[3];
                try {
                    MoimGroup group = getGroupInfo();
                    // Books the lesson, then joins the event; a failure in either stops the chain.
                    // On success task 17 posts the joined comment and the event article opens.
                    if (joinLesson(profile, dateInt, timeInt) != 100) {
                        SomoimHelper.logError("join lesson fail !!");
                        break;
                    }
                    if (joinEventAction("Y", dateInt, timeInt, position) != 100) {
                        SomoimHelper.logError("join event fail !!");
                        break;
                    }
                    executeOnApp(17, dateValue, timeValue, "참석신청했습니다.");
                    Event ei = getEventAt(position);
                    if (group != null && ei != null) {
                        openEventArticle(ei, group);
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 16: {
                Integer dateValue = (Integer) params[0];
                int dateInt = dateValue;
                Integer timeValue = (Integer) params[1];
                int timeInt = timeValue;
                int position = (Integer) params[2];
                try {
                    getGroupInfo();
                    // Reverse of case 15: the lesson seat is cancelled first, then the attendance,
                    // then the cancelled comment is posted.
                    if (unjoinLesson(dateInt, timeInt) != 100) {
                        SomoimHelper.logError("unjoin lesson fail !!");
                        break;
                    }
                    if (joinEventAction("N", dateInt, timeInt, position) != 100) {
                        SomoimHelper.logError("unjoin event fail !!");
                        break;
                    }
                    executeOnApp(17, dateValue, timeValue, "참석취소했습니다.");
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 17: {
                int dateInt = (Integer) params[0];
                int timeInt = (Integer) params[1];
                postEventComment((String) params[2], dateInt, timeInt);
                return;
            }
            case 18: {
                int dateInt = (Integer) params[0];
                int timeInt = (Integer) params[1];
                int position = (Integer) params[2];
                GroupMember member = (GroupMember) params[3];
                try {
                    MoimGroup group = getGroupInfo();
                    // Removes the member's lesson seat, bans the attendance, then whispers the
                    // cancellation to that member alone; the event name is read at position minus
                    // one.
                    if (banJoinLesson(dateInt, timeInt, member) != 100) {
                        SomoimHelper.logError("ban join lesson fail !!");
                        break;
                    }
                    if (banEventAction("N", dateInt, timeInt, member) != 100) {
                        SomoimHelper.logError("ban join event fail !!");
                        break;
                    }
                    ArrayList targetUserIds = new ArrayList();

                    GroupMember m = new GroupMember();
                    m.memberId = member.memberId;
                    m.memberName = member.memberName;
                    targetUserIds.add(m);

                    position--;
                    Event event = getEventAt(position);

                    String title = member.memberName + "님의 " + event.eventName + " 참석이 취소되었습니다.";

                    SomoimHelper.sendWhisperToGroup(title, group, targetUserIds);
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 19:
                logMatchedInterests();
                return;
            case 20: {
                int type = (Integer) params[0];
                try {
                    MoimGroup group = getGroupInfo();
                    JSONObject command = ApiRequest.buildDeviceParams();
                    command.put("tid", group.adminId);
                    command.put("gid", group.groupId);
                    command.put("typ", type);
                    // Fetches the lesson admin's contact id; typ 1 copies it and offers a move
                    // button through LocationDialogClickListener mode 4, typ 2 opens a web profile
                    // URL built from it. Any 100 response breaks without an error, even with no
                    // ktid; other codes and exceptions reach the server error.
                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/get_ktid", command, getActivity()));
                    if (response.failed) {
                        break;
                    }
                    if (response.code == 100) {
                        JSONObject json = response.json;
                        if (!json.isNull("ktid")) {
                            String ktid = json.getString("ktid");
                            if (type == 1) {
                                SomoimUtil.copyToClipboard(getActivity(), ktid);
                                PurchaseHelper.showDialogWithButtons(getActivity(),
                                        "카톡ID가 복사되었습니다.",
                                        "카톡 검색창에 붙여넣기하세요.(카톡 ID로 찾기)",
                                        "이동", new LocationDialogClickListener(this, 4), "취소", null, true);
                                break;
                            }
                            if (type == 2) {
                                String url = "https://www.instagram.com/" + ktid;
                                IntentHelper.openUrl(getActivity(), url);
                            }
                        }
                        break;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                PurchaseHelper.showServerError(getActivity());
                break;
            }
            case 21: {
                Integer pos = (Integer) params[0];
                DataViewHolder h = (DataViewHolder) tabItems.get(pos);
                // Paging for the tag-article tab: a request already running for this tab returns
                // at once, and the flag is cleared in finally whatever happens.
                if (h.runningRequestToServer) {
                    break;
                }

                h.runningRequestToServer = true;
                boolean showError = false;
                try {
                    MoimGroup group = getGroupInfo();
                    long startTime = h.cursor;
                    // A zero cursor is the first page, passed to TagArticlePageTask as offset 1;
                    // later pages pass 2.
                    int offset = startTime == 0L ? 1 : 2;

                    JSONObject command = ApiRequest.buildDeviceParams();
                    command.put("s_t", startTime);
                    command.put("type", 1);
                    command.put("gid", group.groupId);
                    // JsonFieldParser mode 0 fills the articles and loves and puts s_t and eof
                    // into the bundle.
                    CommentList allArticles = new CommentList();
                    UploadQueue loves = new UploadQueue();
                    Bundle bundle = new Bundle();
                    JsonFieldParser parser = new JsonFieldParser(allArticles, loves, bundle, 0);
                    ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("feed_articles/select_group_tag_articles", command,
                            getActivity(), parser));

                    if (!response.failed) {
                        final long final_s_t = bundle.getLong("s_t");
                        final String final_eof = bundle.getString("eof");

                        if (response.code == 100) {
                            h.cursor = final_s_t;
                            // eof "Y" ends paging; any other or missing value leaves more to load,
                            // and the returned s_t becomes the next cursor.
                            h.eof = final_eof != null && final_eof.equals("Y");
                            h.hasMore = !h.eof;

                            // TagArticlePageTask applies the page to the holder and list on the UI
                            // thread.
                            runOnUi(new TagArticlePageTask(this, offset, h, allArticles, loves));
                        } else {
                            showError = true;
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                    showError = true;
                } finally {
                    h.runningRequestToServer = false;
                }
                if (showError) {
                    PurchaseHelper.showServerError(getActivity());
                }
                break;
            }
            case 22: {
                Bundle args = (Bundle) params[0];
                try {
                    String isLove = args.getString("isLove");
                    int type = args.getInt("type");
                    WriterComment article = (WriterComment) args.getParcelable("article");

                    // Toggles a love on a feed article; unloving needs the existing love's
                    // writeTime from the tab's stateHolder, so an article missing there throws and
                    // ends in the server error.
                    int nowTab = args.getInt("nowTab");
                    UploadQueue pendingList = getTabItem(nowTab).stateHolder;

                    boolean is_love = isLove.equals("Y");
                    UserInfo myUserInfo = UserInfo.getInstance();

                    JSONObject command = ApiRequest.buildDeviceParams();

                    command.put("il", isLove);
                    command.put("typ", type);
                    command.put("wn", myUserInfo.nickname);
                    command.put("ahk", article.getWriterIdOrNone());
                    // The ahk/ark, uhk/urk and up_ui_hk/up_ui_rk pairs all carry the writer id (or
                    // none) and the write time.
                    command.put("ark", article.writeTime);

                    String articleId = article.getUniqueKey();

                    command.put("uhk", article.getWriterIdOrNone());
                    command.put("urk", article.writeTime);
                    command.put("up_ui_hk", article.getWriterIdOrNone());
                    command.put("up_ui_rk", article.writeTime);
                    command.put("up_fcid", article.writerId);

                    if (!is_love) {
                        command.put("lrk", pendingList.find(articleId).writeTime);
                    }

                    ApiRequest.putMessageImageFlag(command);

                    ApiResponse response = ApiClient.performRequest(ApiRequest.create("feed_loves/set_feed_love", command, getActivity()));

                    if (response.failed) {
                        break;
                    }

                    if (response.code == 100) {
                        JSONObject RJA = response.json;

                        if (is_love) {
                            ReplyInfo love = new ReplyInfo();
                            love.fromJson(RJA.getJSONObject("love"));
                            pendingList.add(love);
                            article.loveCount++;
                        } else {
                            pendingList.removeByKey(articleId);
                            int count = article.loveCount;
                            // The love count never drops below 0.
                            if (count > 0) {
                                count--;
                                article.loveCount = count;
                            }
                        }

                        String logName = is_love ? "/loveFeedArticle" : "/unLoveFeedArticle";
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", logName));

                        if (is_love) {
                            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("feed", "/loveFeedArticleInEvent"));
                        }

                        reloadAdapter();
                        // Broadcasts the changed article with type 153 and the love flag so other
                        // screens can update.
                        Intent intent = new Intent("com.dralevel.somoim.BC_TOTAL");
                        intent.putExtra("feedArticle", article);
                        intent.putExtra("type", 153);
                        intent.putExtra("myFeedLoveArticle", is_love ? "Y" : no);
                        SomoimUtil.sendBroadcast(AppContext.context, intent, true);
                        break;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                PurchaseHelper.showServerError(getActivity());
                break;
            }
            case 23: {
                try {
                    final MoimGroup group = getGroupInfo();

                    JSONObject command = ApiRequest.buildDeviceParams();
                    command.put("gid", group.groupId);
                    command.put("it", group.interest1Id);
                    command.put("include_attendee_ids", "Y");

                    ArrayList events = new ArrayList();
                    MoimGroup[] groupHolder = new MoimGroup[]{null};
                    HashMap attendeeIdsMap = new HashMap();

                    // Loads upcoming events with attendee ids; JsonParsingHolder mode 8 fills the
                    // events, the group holder and an eventId-to-id-list map.
                    ApiResponse response = ApiClient.performRequest(
                        ApiRequest.createWithCallback("group_events/get_upcoming_events", command, getActivity(),
                            new JsonParsingHolder(events, groupHolder, attendeeIdsMap, 8)));

                    if (response.failed) {
                        break;
                    }

                    if (response.code == 100) {
                        MoimGroup responseGroup = groupHolder[0];
                        String ownerId = (responseGroup != null) ? responseGroup.groupId : group.groupId;

                        int size = events.size();
                        for (int i = 0; i < size; i++) {
                            Event ev = (Event) events.get(i);
                            // Events without a group id take the response group's id, or this
                            // group's when none came back; attendee ids become the host's
                            // GroupMember when known, otherwise a stub holding only memberId.
                            if (ev.groupId == null) ev.groupId = ownerId;
                            ArrayList aids = (ArrayList) attendeeIdsMap.get(ev.eventId);
                            if (aids != null) {
                                ev.attendees = new ArrayList();
                                int idCount = aids.size();
                                for (int j = 0; j < idCount; j++) {
                                    String mid = (String) aids.get(j);
                                    GroupMember member = ((FCEventActivity) activity).findMember(mid);
                                    if (member == null) {
                                        member = new GroupMember();
                                        member.memberId = mid;
                                    }
                                    ev.attendees.add(member);
                                }
                            }
                        }

                        // keep only events that are not already in the group's own slots
                        ArrayList filtered = new ArrayList();
                        for (int i = 0; i < size; i++) {
                            Event ev = (Event) events.get(i);
                            if (group.findEventSlot(ev.eventDate, ev.eventTime) == 0) {
                                filtered.add(ev);
                            }
                        }

                        // Keeps the first three after filtering and redraws through ViewUpdateTask
                        // mode 2.
                        upcomingEvents = filtered.size() > 3 ? new ArrayList(filtered.subList(0, 3)) : filtered;
                        runOnUi(new ViewUpdateTask(this, 2));
                        break;
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                PurchaseHelper.showServerError(getActivity());
                break;
            }
            case 24: {
                try {
                    final MoimGroup group = getGroupInfo();

                    JSONObject command = ApiRequest.buildDeviceParams();
                    command.put("gid", group.groupId);
                    command.put("it", group.interest1Id);

                    ApiResponse response = ApiClient.performRequest(
                        ApiRequest.create("group_events/check_event_create_limit", command, getActivity()));

                    if (response.failed || response.code != 100) {
                        break;
                    }

                    JSONObject json = response.json;
                    // Missing fields default to "N" and 7; a failed request or non-100 code ends
                    // silently with no error.
                    String maxReached = !json.isNull("max_reached") ? json.getString("max_reached") : no;
                    int maxCount = json.isNull("max_event_count") ? 7 : json.getInt("max_event_count");

                    // DispatchRunnable2 mode 8 hands the limit flag and count to the UI thread.
                    runOnUi(new DispatchRunnable2(this, maxReached, maxCount, 8));
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                break;
            }
            case 25: {
                String isJoin = (String) params[0];
                int dateInt = (Integer) params[1];
                int timeInt = (Integer) params[2];
                int position = (Integer) params[3];

                // Joins or leaves; only a successful join opens the event article.
                if (joinEventAction(isJoin, dateInt, timeInt, position) == 100 && "Y".equals(isJoin)) {
                    MoimGroup group = getGroupInfo();
                    Event ei = getEventAt(position);
                    if (group != null && ei != null) {
                        openEventArticle(ei, group);
                        return;
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * True only when the candidate list is non-empty and every entry is checked; null, empty or
     * any exception gives false.
     */
    public final boolean allMembersChecked() {
        boolean allChecked = false;
        try {
            ArrayList members = getRecommendedMembers();
            if (members != null && members.size() != 0) {
                int size = members.size();
                for (int i = 0; i < size; i++) {
                    if (!((UserProfile) members.get(i)).isChecked) {
                        return false;
                    }
                }
                allChecked = true;
            }
            return allChecked;
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
            return false;
        }
    }

    /**
     * Logs which of the group's location and interest fields match the user: first location by
     * equality, second location by containment for groups with a valid secondary id, the main
     * interest, and detailed interests.
     */
    public final void logMatchedInterests() {
        try {
            MoimGroup group = getGroupInfo();
            String groupId = group.groupId;

            UserInfo myInfo = UserInfo.getInstance();

            ArrayList items = MemberInterestHelper.getInterestsByMember(myInfo.fcid);
            String cityId = group.local1Id;

            if (myInfo.location.equals(cityId)) {
                analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_location1"));
            }

            if (SomoimUtil.hasValidSecondaryId(group)) {
                String cityId2 = group.local2Id;
                if (myInfo.location2.contains(cityId2)) {
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_location2"));
                }
            }

            String mainInterestId = group.interest1Id;

            // The profile's interests value is checked first, then the member interest rows; the
            // main-interest event is logged once either way.
            if (myInfo.interests.contains(mainInterestId)) {
                analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest1"));
            } else {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    InterestItem item = (InterestItem) items.get(i);
                    if (item.interest1Id.equals(mainInterestId)) {
                        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest1"));
                        break;
                    }
                }
            }

            ArrayList groupInterests = SomoimHelper.fetchGroupInterest2(groupId);
            if (groupInterests == null) groupInterests = new ArrayList();
            boolean matched = false;

            // Each group interest is compared with the user's rows; the inner break stops at the
            // first hit and matched keeps the detailed-interest event to one log.
            int groupInterestCount = groupInterests.size();
            for (int i = 0; i < groupInterestCount; i++) {
                InterestGroupRecord ig = (InterestGroupRecord) groupInterests.get(i);
                int itemCount = items.size();
                for (int j = 0; j < itemCount; j++) {
                    InterestItem item = (InterestItem) items.get(j);
                    if (item.interest2Id.equals(ig.interest2Id)) {
                        if (!matched) {
                            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/matched_interest2"));
                            matched = true;
                        }
                        break;
                    }
                }
            }
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Joins the group through join_groups/join_group; codes 100 and 110 are both handled as joined
     * and need a "g" object in the response.
     */
    public final void joinGroup() {
        try {
            MoimGroup group = getGroupInfo();
            UserInfo myInfo = UserInfo.getInstance();
            String fcid = myInfo.fcid;
            String nickname = myInfo.nickname;
            String os = myInfo.os;
            String notificationId = myInfo.notiId;
            String inviteKey = myInfo.keyword;
            // i_t is image1Time when the profile image flag is "Y", otherwise 0.
            int inviteTime = myInfo.image.equals("Y") ? myInfo.image1Time : 0;
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            JSONObject command = ApiRequest.buildDeviceParams();
            command.put("gid", groupId);
            command.put("it", interestId);
            command.put("n", nickname);
            command.put("os", os);
            command.put("nid", notificationId);
            command.put("i_t", inviteTime);
            if (inviteKey != null) {
                command.put("key", inviteKey);
            }
            ApiRequest.putMessageImageFlag(command);
            command.put("ft", getFunnelType());
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("join_groups/join_group", command, getActivity()));
            if (response.failed) {
                return;
            }
            int code = response.code;
            if (code == 100 || code == 110) {
                JSONObject json = response.json;
                if (json.isNull("g")) {
                    PurchaseHelper.showServerError(getActivity());
                    SomoimHelper.logError("no group error");
                    return;
                }
                int now = SomoimUtil.nowTimeInt();
                JSONObject groupJson = json.getJSONObject("g");
                ContentValues values = new ContentValues();
                MoimGroup joined = new MoimGroup();
                joined.groupId = groupId;
                joined.interest1Id = interestId;
                // parseJson fills both the model and values; the ids, version, joined-chat, push
                // and three time columns are then set, the three time columns all to now.
                joined.parseJson(groupJson, values);
                values.put("group_id", groupId);
                values.put("interest1_id", interestId);
                values.put("version", Integer.valueOf(AppContext.getVersionCode()));
                joined.didJoinChat = "Y";
                values.put("did_join_chat", "Y");
                FCEventActivity A = (FCEventActivity) activity;
                if (A != null) {
                    A.setDidJoinChat("Y");
                }
                values.put("is_push", "Y");
                if (!json.isNull("j_t")) {
                    int joinTime = json.getInt("j_t");
                    values.put("join_time", Integer.valueOf(joinTime));
                    getGroupInfo().joinTime = joinTime;
                    joined.joinTime = joinTime;
                }
                values.put("phone_visit_time", Integer.valueOf(now));
                values.put("latest_article_write_time", Integer.valueOf(now));
                values.put("latest_photo_write_time", Integer.valueOf(now));
                // insertOrReplace writes the group row; on failure the join stops before invites
                // are cleared or members stored.
                if (!GroupInfoHelper.getInstance().insertOrReplace(values)) {
                    SomoimHelper.logError("db groupinfo error");
                    PurchaseHelper.showServerError(getActivity());
                    return;
                }
                // Received invitations for this group are removed once joined.
                RecvInvitesDbHelper.getInstance().deleteRows("invitation_group_id = ?", new String[]{groupId});
                SomoimUtil.onGroupJoined();
                try {
                    getGroupInfo();
                    analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/joinGroupOnHobby"));
                    executeOnApp(19);
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                if ((FCEventActivity) activity != null) {
                    int funnelType = getFunnelType();
                    analytics.logEvent("fc_join_group", SomoimHelper.buildJoinBundle(funnelType, group));
                    // fc_join_new_group is logged only when isRecentlyActiveGroup accepts the
                    // group, and funnel type 230 adds its own event.
                    if (SomoimUtil.isRecentlyActiveGroup(group, 7776000, 30)) {
                        analytics.logEvent("fc_join_new_group", SomoimHelper.buildGroupInfoBundle(funnelType, group));
                    }
                    if (funnelType == 230) {
                        SomoimHelper.logVerbose("GA - fc_join_20s_admin_group");
                        analytics.logEvent("fc_join_20s_admin_group", SomoimHelper.buildJoinBundle(funnelType, group));
                    }
                }
                String signupVersion = myInfo.joinMonth;
                // joinMonth must parse as an integer; a non-numeric value throws into the outer
                // catch and shows a server error after the group row is already saved.
                if (signupVersion != null && Integer.parseInt(signupVersion) > 134) {
                    try {
                        logFirstJoinGroup();
                        if (SomoimUtil.hasOwnerId(group)) {
                            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/firstJoinGroupPremium"));
                        } else {
                            analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/firstJoinGroupFree"));
                        }
                    } catch (Exception ex) {
                        SomoimHelper.logException(ex);
                    }
                }
                logMaxGroupsJoined();
                // Member rows are written in one transaction; entries without mid and the user's
                // own row are skipped, gm_id is groupId plus memberId, and conflict mode 5 is
                // SQLiteDatabase.CONFLICT_REPLACE, so existing rows are replaced.
                if (!json.isNull("l")) {
                    SQLiteDatabase db = GroupMembersDbHelper.getInstance().getWritableDatabase();
                    db.beginTransaction();
                    JSONArray memberArray = json.getJSONArray("l");
                    for (int i = 0; i < memberArray.length(); i++) {
                        JSONObject memberJson = memberArray.getJSONObject(i);
                        ContentValues memberValues = new ContentValues();
                        if (!memberJson.isNull("mid") && !memberJson.getString("mid").equals(fcid)) {
                            GroupMember member = new GroupMember();
                            member.fromJson(memberJson, memberValues);
                            String memberId = member.memberId;
                            memberValues.put("group_id", groupId);
                            memberValues.put("gm_id", groupId + memberId);
                            db.insertWithOnConflict("group_members", null, memberValues, 5);
                        }
                    }
                    if (db.inTransaction()) {
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }
                // After joining: groups lacking the owner flag show the premium notice, no network
                // shows a network error, otherwise a non-empty keyword is trimmed and sent as task
                // 13.
                String pendingKeyword = keyword;
                try {
                    if (!SomoimUtil.isMarkedOwnerFlagged(getGroupInfo())) {
                        openEventHome();
                    } else if (!ApiClient.isNetworkAvailable()) {
                        PurchaseHelper.showNetworkError(getActivity());
                    } else if (!TextHelper.isEmpty(pendingKeyword)) {
                        executeOnApp(13, pendingKeyword.trim());
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                // Flags other screens to reload, then EventActivityRunnable mode 5 updates the
                // host for the new membership.
                FCDrariRexActivity.pendingSync = true;
                DrariRexFragment.needRefresh = true;
                FCTabProfileActivity.needsRefresh = true;
                ProfileTabFragment.pendingReload = true;
                FCTabFeedActivity.isReady = true;
                runOnUi(new EventActivityRunnable(this, 5));
                return;
            }
            // 210 means no such group, 211 a full group and 212 a removal from the group, which
            // also calls onBannedFromGroup; other codes end in the server error.
            switch (code) {
                case 210:
                    PurchaseHelper.showPurchaseError(getActivity(), "현재 모임이 존재하지 않습니다.");
                    return;
                case 211:
                    PurchaseHelper.showPurchaseError(getActivity(), "정원이 초과되었습니다.");
                    return;
                case 212:
                    PurchaseHelper.showPurchaseError(getActivity(), "강퇴된 모임에는 가입하실 수 없습니다.");
                    SomoimUtil.onBannedFromGroup();
                    return;
                default:
                    break;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * Books a lesson seat with optional name and phone; a returned lesson is stored in MyLessons,
     * and 100 is returned even when no lesson object came back.
     */
    public final int joinLesson(UserProfile2 profile, int date, int time) {
        try {
            MoimGroup group = getGroupInfo();
            JSONObject command = ApiRequest.buildDeviceParams();
            command.put("gid", group.groupId);
            command.put("e_d", date);
            command.put("e_t", time);
            String name = profile.name;
            if (name != null) {
                command.put("sn", name);
            }
            String phone = profile.phoneNum;
            if (phone != null) {
                command.put("spn", phone);
            }
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("lesson/join_lesson", command, getActivity()));
            if (response.failed) {
                return -1;
            }
            if (response.code == 100) {
                JSONObject json = response.json;
                if (!json.isNull("lesson")) {
                    JSONObject lessonJson = json.getJSONObject("lesson");
                    Lesson lesson = new Lesson();
                    lesson.readJson(lessonJson);
                    ContentValues values = new ContentValues();
                    lesson.toContentValues(values);
                    MyLessonsDbHelper.getInstance().insertOrReplace(values);
                }
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("lesson", "/joinLesson"));
                return 100;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
        return -1;
    }

    /**
     * Logs reaching the join limit at most once per KST month, once the group count is at least
     * joinGroupMax.
     */
    public final void logMaxGroupsJoined() {
        try {
            if (SomoimUtil.getGroupCount() >= AppConfig.getInstance().joinGroupMax) {
                String key = "joinMaxGroupsOnlyOnePerMonth" + SomoimUtil.getYearKst() + SomoimUtil.getMonthKst();
                SharedPreferences prefs = SomoimUtil.getPrefs();
                if (prefs.getInt(key, 0) == 0) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/joinMaxGroupsOnlyOnePerMonth"));
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putInt(key, 1);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Links otherGroup; on 100 with a tg object the pair is stored, the group row marked
     * has_together_group "Y" and EventActivityRunnable mode 0 run. The link analytics fire even
     * without tg, and the first-link event fires when the table then holds exactly one row.
     */
    public final void linkTogetherGroup(MoimGroup otherGroup) {
        try {
            MoimGroup group = getGroupInfo();
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            String otherGroupId = otherGroup.groupId;
            String otherInterestId = otherGroup.interest1Id;
            JSONObject params = ApiRequest.buildDeviceParams();
            params.put("gid", groupId);
            params.put("it", interestId);
            params.put("gid2", otherGroupId);
            params.put("it2", otherInterestId);
            ApiResponse response = ApiClient.performRequest(ApiRequest.create("together_groups/link", params, getActivity()));
            if (response.failed) {
                return;
            }
            int code = response.code;
            if (code == 100) {
                JSONObject json = response.json;
                if (!json.isNull("tg")) {
                    JSONObject togetherJson = json.getJSONObject("tg");
                    ContentValues values = new ContentValues();
                    new GroupMatch().readJson(togetherJson, values);
                    if (!TogetherGroupsHelper.getInstance().insertOrReplace(values)) {
                        SomoimHelper.logError("db error");
                    }
                    ContentValues groupValues = new ContentValues();
                    groupValues.put("has_together_group", "Y");
                    GroupInfoHelper.getInstance().updateRows(groupValues, "group_id = ?", new String[]{groupId});
                    runOnUi(new EventActivityRunnable(this, 0));
                } else {
                    SomoimHelper.logError("tg is null error");
                }
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/linkTogetherGroup"));
                if (TogetherGroupsHelper.getInstance().countRows() == 1) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/linkTogetherGroupFirst"));
                }
                return;
            }
            if (code == 110) {
                PurchaseHelper.showToastOnUi(0, getActivity(), "권한이 없습니다.");
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * Skips all work until the view exists, then refreshes the title bar, member views and the
     * floating button.
     */
    @Override
    public final void refreshViews() {
        try {
            if (!viewCreated) {
                SomoimHelper.logError("view is not created!!");
                return;
            }
            FCEventActivity A = (FCEventActivity) activity;
            if (A != null) {
                A.updateTitleBar();
            }
            refreshMemberViews();
            updateFabButton();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Member views are redrawn through EventActivityRunnable mode 4 on the UI thread.
     */
    public final void refreshMemberViews() {
        runOnUi(new EventActivityRunnable(this, 4));
    }

    @Override
    public final void handleBack() {
        try {
            reloadAdapter();
        } catch (Exception ex) {
            SomoimHelper.logException(ex);
        }
    }

    /**
     * Fetches the article key for the event; ResultHolder mode 2 fills the bundle. Keys are read
     * before the code is checked, so missing ones come back null or 0, and only code 100 opens the
     * article through ArticleShareTask mode 1.
     */
    public final void openEventArticle(Event event, MoimGroup group) {
        try {
            JSONObject command = ApiRequest.buildDeviceParams();

            command.put("gid", group.groupId);
            command.put("it", group.interest1Id);
            command.put("e_d", event.eventDate);
            command.put("e_t", event.eventTime);

            Bundle bundle = new Bundle();

            ApiResponse response = ApiClient.performRequest(ApiRequest.createWithCallback("group_events/get_event_article_key", command, getActivity(), new ResultHolder(2, bundle)));

            if (response.failed) {
                return;
            }

            String entryType = bundle.getString("entry_type");
            bundle.getString("event_origin");
            String finalEventId = bundle.getString("event_id");
            int finalArticleWriteTime = bundle.getInt("article_w_t");

            if (response.code == 100) {
                runOnUi(new ArticleShareTask(this, entryType, group, finalEventId, finalArticleWriteTime, event, 1));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        PurchaseHelper.showServerError(getActivity());
    }

    /**
     * Logs a join or unjoin split by owner id; a join also runs the first-join bookkeeping with
     * the event date.
     */
    public final void logJoinEvent(MoimGroup group, String isAttending, int eventDate) {
        try {
            if (isAttending.equals("Y")) {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEvent"));
                if (SomoimUtil.hasOwnerId(group)) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventPremium"));
                } else {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/joinEventFree"));
                }
                logFirstJoinEvent(eventDate);
                return;
            }
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEvent"));
            if (SomoimUtil.hasOwnerId(group)) {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventPremium"));
            } else {
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/UnJoinEventFree"));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Builds the invite candidate list; returns at once when detached or when a load is already
     * running, and clears the guard in finally.
     */
    public final void loadRecentVisitors() {
        if ((FCEventActivity) activity == null) {
            return;
        }
        if (isLoadingPosts) {
            return;
        }
        isLoadingPosts = true;
        try {
            MoimGroup group = getGroupInfo();
            UserInfo myInfo = UserInfo.getInstance();
            String fcid = myInfo.fcid;
            int birthYear = myInfo.birth;
            String os = myInfo.os;
            String gender = myInfo.sex;
            String groupId = group.groupId;
            String interestId = group.interest1Id;
            String location1 = group.local1Id;
            int ageLimit = group.ageLine;
            String isLocal = SomoimUtil.hasValidSecondaryId(group) ? "Y" : "N";
            String location2 = group.local2Id;
            JSONObject command = ApiRequest.buildDeviceParams();
            command.put("gid", groupId);
            command.put("it", interestId);
            command.put("loc", location1);
            command.put("al", ageLimit);
            command.put("bir", birthYear);
            command.put("os", os);
            command.put("sex", gender);
            command.put("is_loc", isLocal);
            if (location2 != null) {
                command.put("loc2", location2);
            }
            // fr "Y" is sent only for groups without an owner id.
            if (!SomoimUtil.hasOwnerId(group)) {
                command.put("fr", "Y");
            }
            ArrayList firstList = new ArrayList();
            ArrayList secondList = new ArrayList();
            JsonResultParser parser = new JsonResultParser(firstList, secondList, 0);
            ApiRequest request = ApiRequest.createWithCallback("recent_visitors/select_invitelist", command, getActivity(), parser);
            request.hideProgress = true;
            request.silent = true;
            ApiResponse response = ApiClient.performRequest(request);
            if (response.failed) {
                return;
            }
            if (response.code != 100) {
                return;
            }
            // The host is checked again because the request may finish after the fragment is
            // detached.
            if ((FCEventActivity) activity == null) {
                return;
            }
            ArrayList all = new ArrayList();
            all.addAll(firstList);
            all.addAll(secondList);
            try {
                // Both parser lists are merged and sorted by UserProfile.COMPARATOR, so the cap below
                // keeps the highest-ranked profiles.
                if (all.size() >= 2) {
                    Collections.sort(all, UserProfile.COMPARATOR);
                }
            } catch (Exception ex) {
                SomoimHelper.logException(ex);
            }
            ArrayList candidates = new ArrayList();
            // Candidates are capped at getRemainingInvites, so a limit of 0 or less yields an
            // empty list; the user, current members and ids already added are skipped, ChatIdMap
            // serving as the seen set.
            int limit = getRemainingInvites();
            ChatIdMap addedIds = new ChatIdMap();
            int size = all.size();
            for (int i = 0; i < size; i++) {
                UserProfile profile = (UserProfile) all.get(i);
                if (candidates.size() >= limit) {
                    break;
                }
                String profileId = profile.fcid;
                if (profileId != null && !profileId.equals(fcid) && !((FCEventActivity) activity).isAlreadyMember(profileId) && !addedIds.containsKey(profileId)) {
                    candidates.add(profile);
                    addedIds.put(profileId, "");
                }
            }
            FCEventActivity A = (FCEventActivity) activity;
            if (A != null) {
                // The list replaces the host's candidates, then member views are redrawn.
                A.inviteCandidates = candidates;
            }
            refreshMemberViews();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        } finally {
            isLoadingPosts = false;
        }
    }

    /**
     * Logs a milestone once per group and limit when an owned group with freeDays 0 or more
     * reaches limit chat members; the flag key is "did", the limit, "Activation" and the group id,
     * for example did10Activation followed by the id.
     */
    public final void logActivationEvent(int limit2) {
        try {
            MoimGroup group = getGroupInfo();
            int limit = limit2;
            int type = group.freeDays;

            if (type >= 0) {
                String key = "did" + limit + "Activation" + group.groupId;
                SharedPreferences prefs = SomoimUtil.getPrefs();
                boolean flag = prefs.getBoolean(key, false);

                if (SomoimUtil.isOwnedGroup(group)) {

                    ArrayList chatMembers = ((FCEventActivity) activity).chatMembers;
                    int count = chatMembers != null ? chatMembers.size() : 0;

                    if (count >= limit && !flag) {
                        String name2 = "/" + limit + "Activation";
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", name2));

                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putBoolean(key, true);
                        editor.commit();
                    }
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Logs first-join analytics per install from the userStatus preference ("N" or "R") and
     * joinWeek (below 105 or not); a status other than N and R never sets firstJoinEvent, so
     * fc_first_join_event and the pending flag repeat for it.
     */
    public final void logFirstJoinEvent(int eventDate) {
        try {
            UserInfo myInfo = UserInfo.getInstance();
            int funnelType = getFunnelType() > 0 ? getFunnelType() : 56;
            SharedPreferences prefs = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            String userStatus = prefs.getString("userStatus", "N");
            boolean firstJoined = prefs.getBoolean("firstJoinEvent", false);
            prefs.getBoolean("newFirstJoinEvent", false);
            boolean returningJoined = prefs.getBoolean("returningFirstJoinEvent", false);
            if (!firstJoined) {
                analytics.logEvent("fc_first_join_event", SomoimHelper.buildJoinBundle(funnelType, getGroupInfo()));
            }
            // Below 105, "N" logs firstJoinEvent; at 105 or more "N" also logs newFirstJoinEvent.
            // "R" in either range logs returningFirstJoinEvent and firstJoinEvent once each.
            if (myInfo.joinWeek < 105) {
                if (userStatus.equals("N")) {
                    if (!firstJoined) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningJoined) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                        editor.putBoolean("returningFirstJoinEvent", true);
                        editor.commit();
                    }
                    if (!firstJoined) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                        editor.putBoolean("firstJoinEvent", true);
                        editor.commit();
                    }
                }
            } else if (userStatus.equals("N")) {
                if (!firstJoined) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                    editor.putBoolean("firstJoinEvent", true);
                    editor.commit();
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/newFirstJoinEvent"));
                    editor.putBoolean("newFirstJoinEvent", true);
                    editor.commit();
                }
            } else if (userStatus.equals("R")) {
                if (!returningJoined) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/returningFirstJoinEvent"));
                    editor.putBoolean("returningFirstJoinEvent", true);
                    editor.commit();
                }
                if (!firstJoined) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("event", "/firstJoinEvent"));
                    editor.putBoolean("firstJoinEvent", true);
                    editor.commit();
                }
            }
            // firstJoined was read before the writes above, so the pending flag and event date are
            // set on the join that first found the flag false.
            if (!firstJoined) {
                SomoimUtil.nowTimeInt();
                SomoimUtil.setPendingJoinFlag(1);
                SomoimUtil.setPendingJoinDate(eventDate);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same branching as logFirstJoinEvent with the group keys and fc_first_join_group, but it sets
     * no pending flag.
     */
    public final void logFirstJoinGroup() {
        try {
            SomoimUtil.nowTimeInt();
            UserInfo myInfo = UserInfo.getInstance();
            SharedPreferences prefs = SomoimUtil.getPrefs();
            SharedPreferences.Editor editor = prefs.edit();
            String userStatus = prefs.getString("userStatus", "N");
            boolean firstJoined = prefs.getBoolean("firstJoinGroup", false);
            prefs.getBoolean("newFirstJoinGroup", false);
            boolean returningJoined = prefs.getBoolean("returningFirstJoinGroup", false);
            if (!firstJoined) {
                MoimGroup group = getGroupInfo();
                analytics.logEvent("fc_first_join_group", SomoimHelper.buildJoinBundle(getFunnelType(), group));
            }
            if (myInfo.joinWeek < 105) {
                if (userStatus.equals("N")) {
                    if (!firstJoined) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                    }
                } else if (userStatus.equals("R")) {
                    if (!returningJoined) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/returningFirstJoinGroup"));
                        editor.putBoolean("returningFirstJoinGroup", true);
                        editor.commit();
                    }
                    if (!firstJoined) {
                        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                        editor.putBoolean("firstJoinGroup", true);
                        editor.commit();
                    }
                }
            } else if (userStatus.equals("N")) {
                if (!firstJoined) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                    editor.putBoolean("firstJoinGroup", true);
                    editor.commit();
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/newFirstJoinGroup"));
                    editor.putBoolean("newFirstJoinGroup", true);
                    editor.commit();
                }
            } else if (userStatus.equals("R")) {
                if (!returningJoined) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/returningFirstJoinGroup"));
                    editor.putBoolean("returningFirstJoinGroup", true);
                    editor.commit();
                }
                if (!firstJoined) {
                    analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("group", "/firstJoinGroup"));
                    editor.putBoolean("firstJoinGroup", true);
                    editor.commit();
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
