/*
 * Runs the group-information tab of the event screen: a sectioned RecyclerView with the group
 * image and name, linked groups, up to three meetups, member or attendee lists and invite
 * candidates, plus a floating button and an invite bar. Group data, member lists, list status,
 * manage mode and role flags live in the owning FCEventActivity and are read and written through
 * thin forwarders. Row taps open confirm dialogs that schedule a mode number. runMethodOnThread
 * maps each number to a blocking server routine, which updates SQLite and then posts a Runnable
 * that patches the activity's state and calls refreshView. refreshView rebuilds the activity's
 * member lists before the adapter takes its snapshot.
 */
package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCInterest1;
import com.dralevel.somoim.data.FCInterest2;
import com.dralevel.somoim.data.FCLessonInfo;
import com.dralevel.somoim.data.FCLocation2;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCLocation;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCNaverInfo;
import com.dralevel.somoim.data.FCRecentVisitor;
import com.dralevel.somoim.data.FCTogetherGroup;
import com.dralevel.somoim.database.DBCachedImagesHelper;
import com.dralevel.somoim.database.DBGiveInvitesHelper;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBGroupInterestHelper;
import com.dralevel.somoim.database.DBGroupMembersHelper;
import com.dralevel.somoim.database.DBInterest2Helper;
import com.dralevel.somoim.database.DBMyLessonsHelper;
import com.dralevel.somoim.database.DBRecvInvitesHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.database.DBTogetherGroupsHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCAppReviewHelper;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupChatHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCGroupInfoSubHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCImageHelper;
import com.dralevel.somoim.helper.FCKakaoLinkHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCMyInfoHelper;
import com.dralevel.somoim.helper.FCPurchaseHelper;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCSimpleMap;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.helper.FCUtils;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCEventJoinersButtonViewHolder;
import com.dralevel.somoim.list.FCEventViewHolder;
import com.dralevel.somoim.list.FCGroupMemberViewHolder;
import com.dralevel.somoim.list.FCSectionHeaderViewHoler;
import com.dralevel.somoim.ui.backup.FCTabHomeActivity;
import com.dralevel.somoim.ui.backup.FCTabTodayActivity;
import com.dralevel.somoim.view.FCJoinGroupPopuptView;
import com.dralevel.somoim.view.FCJoinLessonPopupView;
import com.dralevel.somoim.view.FCMakeGroupForTogetherPopupView;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCTogetherGroupPopupView;
import com.dralevel.somoim.view.FCView;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Group-info tab of the event screen. Almost all state lives in mActivity; this fragment forwards
 * to it and runs the server calls that runMethodOnThread dispatches.
 * Group info page shown inside FCEventActivity. It lays the group out as a fixed list of sections
 * whose rows appear or disappear according to membership, role and group type.
 * The group information page shown inside FCEventActivity. The two image listeners are final and
 * shared by every bind of the group image row.
 */
public class FCEventGroupInfoFragment extends FCBaseFragment {

    /**
     * Owning screen, cast from getActivity in onCreate and again in onActivityCreated. The getters
     * below use it without a null check, while the setters do check. A getter called while the
     * fragment is detached therefore throws NullPointerException, which most callers catch inside
     * try blocks that only log it.
     */
    private FCEventActivity mActivity;
    /* DB */
    private HashMap<String, String> mInterest2NameMap;

    /**
     * Lets touchTabButton show its invite-nearby toast once per fragment instance. It is cleared
     * as soon as the toast appears and nothing sets it back, so with setRetainInstance the toast
     * also stays suppressed after a rotation.
     */
    private boolean mShouldShowLocalAlert = true;

    /**
     * Join popup currently on screen. The popup listener's onDismiss resets it to null, and
     * showJoinGroupPopuptView replaces it with a new instance on every call.
     */
    private FCJoinGroupPopuptView mJoinGroupPopuptView;
    /**
     * Greeting typed in the join popup. It is saved on completion and before leaving for the
     * album, so a rebuilt popup can show the same text. After a successful join, joinGroupToServer
     * sends it as the first chat message.
     */
    private String mFirstMessage;

    /**
     * Lesson booking popup opened by callJoinLessonPopupView; its listener's onDismiss sets it
     * back to null.
     */
    private FCJoinLessonPopupView mJoinLessonPopupView;

    /**
     * Popup that offers to create a group for linking; nulled by its listener on dismiss.
     */
    private FCMakeGroupForTogetherPopupView mMakeGroupForTogetherPopupView;
    /* others */
    private View mPremiumAdPopupView;
    /**
     * Popup for choosing a group to link. touchLinkTogetherGroupButton and
     * touchMakeEventForGroupTogetherButton refuse to open anything while this one is showing.
     */
    private FCTogetherGroupPopupView mTogetherGroupPopupView;

    /**
     * Pending scroll target for refreshView, where -1 means none. refreshView uses a non-negative
     * value once, and only when neither of its higher-priority scroll requests applies, then
     * resets it to -1.
     */
    private int mScrollListIndex = -1;


    /**
     * Empty public constructor, as the framework needs to recreate fragments; code in this package
     * goes through newInstance.
     */
    public FCEventGroupInfoFragment() {
    }

    static FCEventGroupInfoFragment newInstance() {
        return new FCEventGroupInfoFragment();
    }

    /**
     * Lets selectInviteList fetch invite candidates from the server once per fragment instance. It
     * is cleared just before runThread(11) and, being private, is not set back anywhere. After the
     * first fetch the candidate list changes only through local edits such as
     * inviteMembersToServer.
     */
    private volatile boolean mShouldSelectInviteListFromServer = true;
    /**
     * Re-entry guard for selectInviteListFromServer. It is set on entry and cleared in that
     * method's finally block, so an overlapping call returns at once with a log line. It is
     * volatile because worker threads read and write it.
     */
    private volatile boolean mRunningSelectInviteListFromServer = false;

    /**
     * Monthly invite cap for the admin, chosen in initData: 300 for groups without a second-level
     * location and 200 for groups with one. getInviteMax and selectInviteList compare it with the
     * per-month counter kept in SharedPreferences.
     */
    private int mAdminInvitationMonthlyMax = 300;
    /**
     * Monthly invite cap for managers; initData sets it to 30 in both branches.
     */
    private int mManagerInvitationMonthlyMax = 30;
    /**
     * Ceiling for the daily invite cap; initData resets mInvitationDailyMax to this value.
     */
    private final int LIMIT_INVITATION_DAILY_MAX = 30;
    /**
     * Daily invite cap compared with the per-day counter. For premium groups getInviteMax returns
     * the smaller of this remainder and the role's monthly remainder.
     */
    private int mInvitationDailyMax = LIMIT_INVITATION_DAILY_MAX; //하루 단위의 초대 인원수 제한

    /**
     * Swipe handler for the root layout. A right-to-left swipe moves the activity to tab 1, other
     * swipe actions are ignored, and any exception is only logged.
     */
    private final FCRelativeLayout.SwipeActionListener mSwipeActionListener =
            new FCRelativeLayout.SwipeActionListener() {
        @Override
        public void swipe(FCRelativeLayout.SwipeAction swipeAction) {
            try {
                // Only the RL action is handled; a left-to-right swipe stays on this tab.
                if (swipeAction == FCRelativeLayout.SwipeAction.RL) {
                    moveTab(1);
                }
            }
            catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    };

    /**
     * Mode numbers understood by runMethodOnThread. Many call sites pass bare literals (3, 5, 6,
     * 7, 10, 11, 12, 13, 14, 16, 17, 18) instead of these names, so renumbering a constant also
     * means finding those literals.
     */
    private final int METHOD_SYNC_GROUPINFO_TO_SERVER = 1;
    private final int METHOD_JOIN_GROUP_TO_SERVER = 2;
    private final int METHOD_LEAVE_GROUP_TO_SERVER = 3;
    private final int METHOD_SET_OFFMOIM_TO_SERVER = 4;
    private final int METHOD_SET_OFFMOIM_TO_SERVER2 = 5;
    private final int METHOD_YIELD_ADMIN_TO_SERVER = 6;
    private final int METHOD_SET_MANAGER_TO_SERVER = 7;
    private final int METHOD_GIVE_REDCARD_TO_SERVER = 8;
    private final int METHOD_LINK_TOGETHER_GROUP_TO_SERVER = 9;
    private final int METHOD_UNLINK_TOGETHER_GROUP_TO_SERVER = 10;
    private final int METHOD_SELECT_INVITELIST_FROM_SERVER = 11;
    private final int METHOD_INVITE_MEMBERS_TO_SERVER = 12;
    private final int METHOD_SEND_MESSAGE_TO_SERVER = 13;
    private final int METHOD_SEND_MESSAGE_TO_MANAGERS = 14;
    private final int METHOD_JOIN_LESSON_WITH_EVENT = 15;
    private final int METHOD_UNJOIN_LESSON_WITH_EVENT = 16;
    private final int METHOD_CREATE_LESSON_COMMENT_TO_SERVER = 17;
    private final int METHOD_BAN_JOIN_LESSON_WITH_EVENT = 18;

    /**
     * Join popup callbacks. onComplete keeps the message and schedules the join (mode 2),
     * returning false only when scheduling throws.
     */
    private FCJoinGroupPopuptView.ViewListener mJoinGroupPopuptViewListener = new FCJoinGroupPopuptView.ViewListener() {
        @Override
        public boolean onComplete(String message) {
            try {
                // Stored before scheduling, because joinGroupToServer reads the field later to
                // send the greeting.
                mFirstMessage = message;
                runDialogThread(METHOD_JOIN_GROUP_TO_SERVER);
                return true;
            }
            catch (Exception e) {
                FCLog.exLog(e);
                return false;
            }
        }

        // The typed text is kept before the album opens, so the popup rebuilt afterwards by
        // refreshPopUpFaceImageView shows the same greeting.
        @Override
        public void onCallAlbum(String message) {
            mFirstMessage = message;
            mActivity.callAlbumActivity();
        }

        @Override
        public void onDismiss() {
            mJoinGroupPopuptView = null;
        }
    };

    /**
     * Installed on the group image when the viewer is neither admin nor manager; the tap opens the
     * full-size image.
     */
    private final View.OnClickListener mShowGroupImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callShowBigImageActivity(v);
        }
    };

    /**
     * Installed for admins and managers, on the image and on the empty placeholder; the tap opens
     * the group editor and asks it to start with image selection.
     */
    private final View.OnClickListener mEditGroupImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callMakeEventActivity(true);
        }
    };

    /**
     * Member rows and face buttons carry the member's id as their tag. The click looks the member
     * up in the activity, copies it into an FCMember, sets that copy's fcid to the tag value and
     * opens the profile screen. Exceptions, for example from a lookup that finds nothing, are only
     * logged.
     */
    private final View.OnClickListener mFaceImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag is set by setMemberItem and setMemberMeItem, always to a String id.
                String fcid = (String) v.getTag();
                FCGroupMember groupMember = getGroupMemberByFcid(fcid);
                FCMember member = new FCMember(groupMember);
                member.fcid = fcid;
                if (mActivity != null) {
                    mActivity.callProfileActivity(member);
                }
            }
            catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    };

    /**
     * The ban button's tag is the row index in the attendee list now shown. Outside manage mode,
     * status 2, 3 and 4 pick the first, second and third meetup's list and type 1, 2 and 3. Any
     * other combination leaves list null, and the tap does nothing, as does an index past the
     * list's end.
     */
    private final View.OnClickListener mEventBanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (Integer) v.getTag();
                boolean manageMode = isManageMembersMode();
                int status = getMemberListStatus();

                // pick the off-moim member list shown for the current list status
                ArrayList<FCGroupMember> list = null;
                int type = -1;
                if (!manageMode && status == 2) {
                    list = getOffMoimMembers();
                    type = 1;
                }
                if (!manageMode && status == 3) {
                    list = getOffMoimMembers2();
                    type = 2;
                }
                if (!manageMode && status == 4) {
                    list = getOffMoimMembers3();
                    type = 3;
                }

                FCGroupMember member = null;
                // The member is cloned from the list. The type (1–3) is passed as
                // touchEventBanButton's second argument, which its dialog forwards as the fourth
                // parameter of mode 5.
                if (list != null && list.size() > position && type >= 0) {
                    member = list.get(position).clone();
                }
                if (member != null) {
                    touchEventBanButton(member, type);
                }
            }
            catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    };

    /**
     * Same list and type selection as mEventBanClickListener. setMemberItem installs this listener
     * instead for lesson groups, and it ends in the lesson ban flow, which also cancels the
     * member's booking.
     */
    private final View.OnClickListener mEventBanForLessonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                int position = (Integer) v.getTag();
                boolean manageMode = isManageMembersMode();
                int status = getMemberListStatus();

                // pick the off-moim member list shown for the current list status
                ArrayList<FCGroupMember> list = null;
                int type = -1;
                if (!manageMode && status == 2) {
                    list = getOffMoimMembers();
                    type = 1;
                }
                if (!manageMode && status == 3) {
                    list = getOffMoimMembers2();
                    type = 2;
                }
                if (!manageMode && status == 4) {
                    list = getOffMoimMembers3();
                    type = 3;
                }

                FCGroupMember member = null;
                if (list != null && list.size() > position && type >= 0) {
                    member = list.get(position).clone();
                }
                if (member != null) {
                    touchEventBanButtonForLesson(member, type);
                }
            }
            catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    };

    /**
     * Lesson popup callbacks. onComplete builds an applicant from the entered nickname and phone
     * number and resolves the event at the popup's position. Mode 15 then receives member, event
     * date, event time and position in that order, and runMethodOnThread passes them unchanged to
     * joinLessonWithEvent.
     */
    private FCJoinLessonPopupView.ViewListener mJoinLessonPopupViewListener = new FCJoinLessonPopupView.ViewListener() {
        @Override
        public void onComplete(String nickname, String phoneNum, int position) {
            try {
                FCMember member = new FCMember();
                member.nickname = nickname;
                member.phoneNum = phoneNum;
                FCLog.dLog("position = " + position);
                // The position comes from the popup that callJoinLessonPopupView opened for a
                // specific event row.
                FCEventInfo event = getGroupInfo().getEventForPosition(position);
                runDialogThread(METHOD_JOIN_LESSON_WITH_EVENT,
                        new Object[]{ member, Integer.valueOf(event.eventDate),
                                Integer.valueOf(event.eventTime), Integer.valueOf(position) });
            }
            catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        @Override
        public void onDismiss() {
            mJoinLessonPopupView = null;
        }
    };

    /**
     * Link popup callbacks. onComplete schedules mode 9 with the chosen group, and
     * linkTogetherGroupToServer links it to this group.
     */
    private FCTogetherGroupPopupView.ViewListener mTogetherGroupListener = new FCTogetherGroupPopupView.ViewListener() {
        @Override
        public void onComplete(FCGroupInfo groupInfo) {
            runDialogThread(METHOD_LINK_TOGETHER_GROUP_TO_SERVER, new Object[]{ groupInfo });
        }

        @Override
        public void onDismiss() {
            mTogetherGroupPopupView = null;
        }
    };

    /**
     * onComplete opens the group creation screen, preset with this group's id as the partner
     * (request code 21).
     */
    private FCMakeGroupForTogetherPopupView.ViewListener mMakeGroupForTogetherListener = new FCMakeGroupForTogetherPopupView.ViewListener() {
        @Override
        public void onComplete() {
            callMakeGroupTogetherActivity();
        }

        @Override
        public void onDismiss() {
            mMakeGroupForTogetherPopupView = null;
        }
    };


    /**
     * setRetainInstance keeps this instance across activity recreation, together with its popups,
     * greeting and invite limits. mActivity must be set before initData, because initData reads
     * the group through it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance means fields set here survive a rotation, while the activity
        // reference is refreshed again in onActivityCreated.
        setRetainInstance(true);

        mActivity = (FCEventActivity)getActivity();

        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_groupinfo, container, false);
    }

    /**
     * mActivity is read again here because a retained instance can be attached to a newly created
     * activity. initView needs both that activity and the inflated layout.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mActivity = (FCEventActivity)getActivity();

        initView();
    }

    /**
     * touchTabButton runs every time the tab resumes. It refreshes the list and may start the
     * one-time sync or show a prompt.
     */
    @Override
    public void onResume() {
        super.onResume();
        touchTabButton();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets the invite caps from the group's location setup and creates the interest-name cache
     * used by getInterest2Name. For example, a group with a second-level location gets admin
     * monthly 200, manager monthly 30 and daily 30.
     */
    @Override
    public void initData() {
        try {

            // Only the admin's monthly cap differs between the branches; the manager and daily
            // caps are the same.
            if (FCGroupInfoHelper.hasLocation2(getGroupInfo()) == false) {
                mAdminInvitationMonthlyMax = 300;
                mManagerInvitationMonthlyMax = 30;
                mInvitationDailyMax = LIMIT_INVITATION_DAILY_MAX;
            }
            else {
                mAdminInvitationMonthlyMax = 200;
                mManagerInvitationMonthlyMax = 30;
                mInvitationDailyMax = LIMIT_INVITATION_DAILY_MAX;
            }

            mInterest2NameMap = new HashMap<String, String>();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Builds the view in a fixed order: swipe listener on the root, then the RecyclerView with a
     * new adapter, then the floating button, invite bar and keyboard hiding. The floating button
     * attaches to mRecyclerView, so the adapter step must come first. The analytics calls then
     * check the 10- and 15-member milestones.
     */
    @Override
    public void initView() {
        try {
            initSwipeAction();
            initRecyclerView(new FCRecyclerViewAdapter());
            initPostButtonView();
            initInvitingButtonView();
            initSoftKeyboardHidden();

            // Checked each time the view is built. GAForMembersActivation stores a per-group flag,
            // so each milestone is logged only once.
            GAForMembersActivation(10);
            GAForMembersActivation(15);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Configures the floating button by role. Admins and managers of a non-premium group get the
     * upgrade button, other members get the friend-invite button, and non-members get the join
     * button. The layout is made visible first on every call, which cancels an earlier
     * setPostButonVisible(false). touchTabButton, refreshFragment and touchEventJoinersButton call
     * this again so the button follows role and list changes.
     */
    private void initPostButtonView() {
        try {
            View post_btn_layout = findViewById(R.id.postbutton_layout);
            // The layout may be absent from the inflated view; nothing is configured then.
            if (post_btn_layout == null) {
                return;
            }
            post_btn_layout.setVisibility(View.VISIBLE);

            FCFloatingActionButton fab = (FCFloatingActionButton) post_btn_layout.findViewById(R.id.fab);
            fab.attachToRecyclerView(mRecyclerView, null);

            FCGroupInfo groupInfo = getGroupInfo();
            if (amIGroupMember() == true) {
                // Lesson groups get a different emoji and label from ordinary groups. The click
                // logs analytics and opens the store.
                if(amIAdminOrManager() == true && !FCGroupInfoHelper.isPremiumMoim(groupInfo)) {
                    fab.setIconEmoji(groupInfo.isLesson() ? 0x1F3DB : 0x1F451);
                    fab.setText(groupInfo.isLesson() ? "유료모임" : "프리미엄");
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/goStoreInInfoTab", getGroupInfo());
                            if (mActivity != null) {
                                mActivity.callStoreActivity();
                            }
                        }
                    });
                }
                else {
                    // Reached by plain members and by admins or managers of a premium group.
                    fab.setIconImage(R.drawable.ic_mail_white);
                    fab.setText("친구초대");
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchKakaoInviteButton();
                        }
                    });

                    // For an admin or manager of a premium group the whole layout is hidden. They
                    // invite through the invite bar and the list instead.
                    if (amIAdminOrManager() == true) {
                        post_btn_layout.setVisibility(View.GONE);
                    }
                }
            }
            else {
                // Non-members get a join button, which goes through the same day and group-count
                // checks as the list's join row.
                fab.setIconImage(R.drawable.ic_log_in_white);
                fab.setText("가입");
                fab.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/touchJoinGroupPostBtn", getGroupInfo());
                        touchJoinGroupButton();
                    }
                });
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Shows or hides the floating button layout; touchEventJoinersButton hides it while a meetup's
     * attendee list is shown. Calls made before the layout exists do nothing.
     */
    public void setPostButonVisible(boolean visible) {
        View post_btn_layout = findViewById(R.id.postbutton_layout);
        if (post_btn_layout != null) {
            post_btn_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs on each tab entry. The one-time init flag and the sync flag are owned by the activity,
     * and each is cleared before acting, so only the first entry after the activity sets them
     * starts the sync. Afterwards the list and floating button are refreshed, the new-event marker
     * is cleared, and at most one of several prompts is shown.
     */
    private void touchTabButton() {
        try {
            // Clearing the flag before the sync means a failed sync is not retried on the next
            // resume.
            if (shouldInitTab() == true) {
                setShouldInitTab(false);

                if (shouldSyncGroupInfoToServer() == true) {
                    setShouldSyncGroupInfoToServer(false);

                    runThread(METHOD_SYNC_GROUPINFO_TO_SERVER);
                }
            }

            // Refreshed on every entry, whether or not the init branch ran.
            refreshView();
            initPostButtonView();

            {
                FCGroupInfo groupInfo = getGroupInfo();
                String groupId = groupInfo.groupId;

                // The marker is cleared both in memory and in the group_infos row, so it stays
                // cleared after a restart.
                if (hasNewGroupInfo() || FCBaseData.isY(groupInfo.hasNewEvent)) {
                    groupInfo.hasNewEvent = "N";

                    ContentValues values = new ContentValues();
                    values.put("has_new_event", "N");
                    DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{ groupId });
                }
                // The activity's new-info flag is reset whether or not anything was marked.
                setHasNewGroupInfo(false);

                // The invite-nearby toast is only for admins and managers of a non-lesson group
                // that has a second-level location and at most two members, and only once per
                // fragment instance.
                if (mShouldShowLocalAlert == true) {
                    if (FCGroupInfoHelper.hasLocation2(groupInfo) == true && amIAdminOrManager() == true && getGroupMembersCount() <= 2) {
                        if (groupInfo.isLesson() == false) {
                            mShouldShowLocalAlert = false;
                            FCToast.showFCToast(getActivity(), "아래에서, 같은 지역 회원을 초대해보세요.(프리미엄기능)", 1);
                        }
                    }
                }

                // May overlay the premium advertisement, which throttles itself to once every five
                // hours.
                checkPremiumAdPopup();

                // groups created between one and four weeks ago
                if (FCGroupInfoHelper.isNewTodayEventGroupNotPremium(groupInfo) == true) {
                    // groupTime and the current time are compared in seconds, 604800 being one
                    // week. For example, a group created ten days ago has diff 864000, which lies
                    // between 604800 and 2419200. Mode 3 (the leave routine) is then scheduled and
                    // the location prompt below is skipped.
                    int now = FCDateHelper.getNowTime();
                    int diff = now - groupInfo.groupTime;

                    if (diff > 604800 && diff < 604800*4) {
                        runDialogThread(3);
                        return;
                    }
                }

                // Reached only when the one-to-four-week case above did not return.
                checkLocation4Popup();
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Asks the admin of a group without a valid fourth-level location id to set one; confirming
     * opens the location search screen. Other users see nothing.
     */
    private void checkLocation4Popup() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            if (FCGroupInfoHelper.amIAdmin(groupInfo) == true && FCLocation4.isValidId(groupInfo.local4Id) == false) {
                FCAlertDialog.showAlertDialog2(getActivity(), "중심지역을 설정해주세요.", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mActivity != null) {
                            mActivity.callSearchLocation4Activity();
                        }
                    }
                });
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Tapping the already selected tab scrolls the list back to the top.
     */
    @SuppressWarnings("unused")
    public void reselectTabButton() {
        try {

            scrollToTopPosition();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Public refresh used by the owning screen. It redraws the menu, the list and the floating
     * button.
     */
    public void refreshFragment() {
        try {

            // Skipped with an error log before the view exists, because refreshView and
            // initPostButtonView need it.
            if (isViewCreated == false) {
                FCLog.eLog("view is not created!!");
                return;
            }

            refreshMenu();

            refreshView();

            initPostButtonView();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Can be called from worker threads, because the work runs in a Runnable posted to the UI
     * thread.
     */
    public void refreshView() {

        // Does nothing once the fragment is detached.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // The activity's lists are rebuilt in this order (all members, pure members,
                    // attendees per meetup) before refreshList, so the redrawn rows see the
                    // current membership.
                    initGroupMemberList();
                    initPureMembers();
                    initJoinOffMoimMembers();
                    initInvitingButtonView();

                    // Redraws all sections from the freshly built lists before any scroll is
                    // applied.
                    refreshList();

                    {
                        // Only one scroll request is served per refresh. A member with new group
                        // info jumps to flat position 7.
                        if (amIGroupMember() == true && hasNewGroupInfo() == true) {
                            int scrollIndex = 7;
                            scrollRecyclerViewToPositionWithOffset(scrollIndex, 0, 0);
                        }
                        else if (shouldGroupInfoListScrollToMembersPosition() == true) {
                            // The members-position request is consumed here. An admin whose group
                            // has linked groups goes to flat position 3; everyone else goes to 11.
                            setShouldGroupInfoListScrollToMembersPosition(false);

                            ArrayList<FCTogetherGroup> groups = getTogetherGroups();
                            boolean admin = FCGroupInfoHelper.amIAdmin(getGroupInfo());
                            int scrollIndex = admin && groups != null && groups.size() > 0 ? 3 : 11;
                            scrollRecyclerViewToPositionWithOffset(scrollIndex, 0, 0);
                        }
                        else {
                            // Lowest priority: a stored index is used once and then reset.
                            if (mScrollListIndex >= 0) {
                                scrollListToPosition(mScrollListIndex, 0);
                                mScrollListIndex = -1;
                            }
                        }
                    }

                }
                catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }


    /**
     * The invite bar is hidden first. It is shown only to an admin or manager of a premium group
     * who is viewing the full member list (status 1) outside manage mode.
     */
    private void initInvitingButtonView() {
        try {

            View inviting_btn_layout = findViewById(R.id.inviting_btn_layout);
            inviting_btn_layout.setVisibility(View.GONE);

            // refreshView calls this on every refresh, so the bar disappears as soon as any of
            // these conditions stops holding.
            if (FCGroupInfoHelper.isPremiumMoim(getGroupInfo()) == true
                    && amIAdminOrManager() == true
                    && getMemberListStatus() == 1
                    && isManageMembersMode() == false) {
                inviting_btn_layout.setVisibility(View.VISIBLE);

                Button button = (Button) inviting_btn_layout.findViewById(R.id.button1);
                button.setText("초대하기");
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        touchInvitingButton();
                    }
                });

                FCView.removeElevation(button);
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Attaches the swipe handler. A missing or differently typed root view throws, and the
     * exception is only logged.
     */
    private void initSwipeAction() {
        try {

            FCRelativeLayout root_layout = (FCRelativeLayout)findViewById(R.id.fragment_layout_event_groupinfo);
            root_layout.setSwipeActionListener(mSwipeActionListener);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Dispatcher for background work. Each mode calls one routine and casts the varargs in the
     * order its caller packed them, outside any try, so a wrong order or type throws
     * ClassCastException here. It returns true for every mode, known or not; the routines report
     * their own failures through toasts and logs.
     */
    public boolean runMethodOnThread(int mode, Object... params)
    {
        // Cases are keyed by the literal values of the METHOD_ constants, not by the constants
        // themselves.
        switch (mode)
        {
            case 2:
            {
                joinGroupToServer();
                break;
            }
            case 3:
            {
                leaveGroupToServer();
                break;
            }
            case 4:
            {
                setOffMoimToServer((String) params[0], (Integer) params[1], (Integer) params[2], (Integer) params[3]);
                break;
            }
            case 5:
            {
                setOffMoimToServer2((String) params[0], (Integer) params[1], (Integer) params[2], (Integer) params[3], (FCGroupMember) params[4]);
                break;
            }
            case 6:
            {
                yieldAdminToServer((FCGroupMember) params[0]);
                break;
            }
            case 7:
            {
                setManagerToServer((FCGroupMember) params[0], (String) params[1]);
                break;
            }
            case 8:
            {
                giveRedCardToServer((FCGroupMember) params[0], (String) params[1]);
                break;
            }
            case 9:
            {
                linkTogetherGroupToServer((FCGroupInfo) params[0]);
                break;
            }
            case 10:
            {
                unLinkTogetherGroupToServer((String) params[0]);
                break;
            }
            case 11:
            {
                selectInviteListFromServer();
                break;
            }
            case 12:
            {
                inviteMembersToServer();
                break;
            }
            case 13:
            {
                sendMessageToServer((String) params[0]);
                break;
            }
            case 14:
            {
                // Sends the text to the group's managers using the current pure member list;
                // setManagerToServer queues this with runThread(14, msg).
                String pureMessage = (String) params[0];
                FCGroupInfo groupInfo = getGroupInfo();
                ArrayList<FCGroupMember> members = getPureMembers();
                FCGroupChatHelper.sendMessageToManagers(pureMessage, groupInfo, members);
                break;
            }
            case 15:
            {
                // Callers put event date, event time and position in params 1–3. The local names
                // here differ, but the values reach joinLessonWithEvent in that order.
                FCMember member = (FCMember) params[0];
                int originMemberCount = (Integer) params[1];
                int originMaxMembersCount = (Integer) params[2];
                int monitorMemberCheckLimit = (Integer) params[3];
                joinLessonWithEvent(member, originMemberCount, originMaxMembersCount, monitorMemberCheckLimit);
                break;
            }
            case 16:
            {
                // Modes 16 and 18 use the same layout: event date, event time, position, and for
                // 18 the member to ban last.
                int originMemberCount = (Integer) params[0];
                int originMaxMembersCount = (Integer) params[1];
                int monitorMemberCheckLimit = (Integer) params[2];
                unJoinLessonWithEvent(originMemberCount, originMaxMembersCount, monitorMemberCheckLimit);
                break;
            }
            case 17:
            {
                // joinLessonWithEvent and unJoinLessonWithEvent pack event date, event time and
                // the comment text. These become createLessonCommentToServer's start day, start
                // time and text.
                int monitorLessonSeq = (Integer) params[0];
                int originMessagesCount = (Integer) params[1];
                String text = (String) params[2];
                createLessonCommentToServer(monitorLessonSeq, originMessagesCount, text);
                break;
            }
            case 18:
            {
                int originMemberCount = (Integer) params[0];
                int originMaxMembersCount = (Integer) params[1];
                int monitorMemberCheckLimit = (Integer) params[2];
                FCGroupMember banMember = (FCGroupMember) params[3];
                banJoinLessonWithEvent(originMemberCount, originMaxMembersCount, monitorMemberCheckLimit, banMember);
                break;
            }
            // Mode 1 is queued from touchTabButton when the activity asks for a sync.
            case 1:
            {
                syncGroupInfoToServer();
                break;
            }
        }

        // Unknown modes also fall through to here.
        return true;
    }

    /**
     * Forwarders to the owning activity. Getters like this one use mActivity directly; the setters
     * and void calls below skip the call when it is null.
     */
    private FCGroupInfo getGroupInfo()
    {
        return mActivity.getGroupInfo();
    }

    private FCGroupMember getGroupMemberByFcid(String fcid)
    {
        return mActivity.getGroupMemberByFcid(fcid);
    }

    private FCGroupMember getGroupMemberByPosition(int position)
    {
        return mActivity.getGroupMemberByPosition(position);
    }

    private boolean amIGroupMember()
    {
        return mActivity.amIGroupMember();
    }

    /**
     * Setters forward only while attached, so a late worker Runnable does not throw here.
     */
    private void setAmIGroupMember(boolean amIGroupMember)
    {
        if(mActivity != null)
        {
            mActivity.setAmIGroupMember(amIGroupMember);
        }
    }

    private boolean amIManager()
    {
        return mActivity.amIManager();
    }

    private boolean amIAdminOrManager()
    {
        return mActivity.amIAdminOrManager();
    }

    private boolean isGroupMember(String fcid)
    {
        return mActivity.isGroupMember(fcid);
    }

    private boolean isManageMembersMode()
    {
        return mActivity.isManageMembersMode();
    }

    private void setIsManageMembersMode(boolean isManageMembersMode)
    {
        if(mActivity != null)
        {
            mActivity.setIsManageMembersMode(isManageMembersMode);
        }
    }

    /**
     * Status 1 is the full member list; 2, 3 and 4 are the attendee lists of meetup slots 1, 2 and
     * 3.
     */
    private int getMemberListStatus()
    {
        return mActivity.getMemberListStatus();
    }

    private void setMemberListStatus(int status)
    {
        if(mActivity != null)
        {
            mActivity.setMemberListStatus(status);
        }
    }

    private void setDidIJoinChat(String didIJoinChat)
    {
        if(mActivity != null)
        {
            mActivity.setDidIJoinChat(didIJoinChat);
        }
    }

    /**
     * Rebuilds the activity's member list; refreshView calls it before the other list rebuilds.
     */
    private void initGroupMemberList()
    {
        if(mActivity != null)
        {
            mActivity.initGroupMemberList();
        }
    }

    private ArrayList<FCGroupMember> getMembers()
    {
        return mActivity.getMembers();
    }

    private ArrayList<FCGroupMember> getPureMembers()
    {
        return mActivity.getPureMembers();
    }

    private ArrayList<FCGroupMember> getDisplayMembers()
    {
        return mActivity.getDisplayMembers();
    }

    private ArrayList<FCGroupMember> getOffMoimMembers()
    {
        return mActivity.getOffMoimMembers();
    }

    private ArrayList<FCGroupMember> getOffMoimMembers2()
    {
        return mActivity.getOffMoimMembers2();
    }

    private ArrayList<FCGroupMember> getOffMoimMembers3()
    {
        return mActivity.getOffMoimMembers3();
    }

    private void initPureMembers()
    {
        if(mActivity != null)
        {
            mActivity.initPureMembers();
        }
    }

    private void initJoinOffMoimMembers()
    {
        if(mActivity != null)
        {
            mActivity.initJoinOffMoimMembers();
        }
    }

    private boolean hasNewGroupInfo()
    {
        return mActivity.hasNewGroupInfo();
    }

    private void setHasNewGroupInfo(boolean hasNewGroupInfo)
    {
        if(mActivity != null)
        {
            mActivity.setHasNewGroupInfo(hasNewGroupInfo);
        }
    }

    private boolean shouldSyncGroupInfoToServer()
    {
        return mActivity.shouldSyncGroupInfoToServer();
    }

    private void setShouldSyncGroupInfoToServer(boolean shouldSyncGroupInfoToServer)
    {
        if(mActivity != null)
        {
            mActivity.setShouldSyncGroupInfoToServer(shouldSyncGroupInfoToServer);
        }
    }

    private void syncGroupInfoToServer()
    {
        if(mActivity != null)
        {
            mActivity.syncGroupInfoToServer();
        }
    }

    private void updateAdminToMembers(String fcid)
    {
        if(mActivity != null)
        {
            mActivity.updateAdminToMembers(fcid);
        }
    }

    private void updateManagerToMembers(String fcid, String isManager)
    {
        if(mActivity != null)
        {
            mActivity.updateManagerToMembers(fcid, isManager);
        }
    }

    private void updateIsJoinOffMoimToMembers(String fcid, String isJoinOffMoim, int page)
    {
        if(mActivity != null)
        {
            mActivity.updateIsJoinOffMoimToMembers(fcid, isJoinOffMoim, page);
        }
    }

    /**
     * Read and cleared by refreshView to decide its scroll target.
     */
    private boolean shouldGroupInfoListScrollToMembersPosition()
    {
        return mActivity.shouldGroupInfoListScrollToMembersPosition();
    }

    private void setShouldGroupInfoListScrollToMembersPosition(boolean shouldGroupInfoListScrollToMembersPosition)
    {
        if(mActivity != null)
        {
            mActivity.setShouldGroupInfoListScrollToMembersPosition(shouldGroupInfoListScrollToMembersPosition);
        }
    }

    private void setAmIManager(boolean amIManager)
    {
        if(mActivity != null)
        {
            mActivity.setAmIManager(amIManager);
        }
    }

    /**
     * Used for the invite toast, the activation milestones and the invite caps in
     * selectInviteList.
     */
    private int getGroupMembersCount()
    {
        return mActivity.getGroupMembersCount();
    }

    private ArrayList<FCRecentVisitor> getInviteMembers()
    {
        return mActivity.getInviteMembers();
    }

    private void setInviteMembers(ArrayList<FCRecentVisitor> inviteMembers)
    {
        if(mActivity != null)
        {
            mActivity.setInviteMembers(inviteMembers);
        }
    }

    private boolean willIJoinOffMoim()
    {
        return mActivity.willIJoinOffMoim();
    }

    private boolean willIJoinOffMoim2()
    {
        return mActivity.willIJoinOffMoim2();
    }

    private boolean willIJoinOffMoim3()
    {
        return mActivity.willIJoinOffMoim3();
    }

    /**
     * Backed by the activity's group-info-tab init flag.
     */
    private boolean shouldInitTab()
    {
        return mActivity.shouldInitGroupInfoTab();
    }

    private void setShouldInitTab(boolean shouldInitTab)
    {
        if(mActivity != null)
        {
            mActivity.setShouldInitGroupInfoTab(shouldInitTab);
        }
    }

    private ArrayList<FCTogetherGroup> getTogetherGroups()
    {
        return mActivity.getTogetherGroups();
    }

    private ArrayList<FCGroupInfo> getTogetherGroupsEnabled()
    {
        return mActivity.getTogetherGroupsEnabled();
    }

    private void initTogetherGroups()
    {
        if(mActivity != null)
        {
            mActivity.initTogetherGroups();
        }
    }

    private void touchKakaoInviteButton()
    {
        if(mActivity != null)
        {
            mActivity.touchKakaoMoimInviteButton();
        }
    }

    private void GAForTotalInvitation(int totalInviteMembers)
    {
        if(mActivity != null)
        {
            mActivity.GAForTotalInvitation(totalInviteMembers);
        }
    }

    private void moveTab(int pos)
    {
        if(mActivity != null)
        {
            mActivity.moveTab(pos);
        }
    }

    private void refreshMenu()
    {
        if(mActivity != null)
        {
            mActivity.refreshMenu();
        }
    }

    private void showPremiumMoimPopUp(boolean isClick)
    {
        if(mActivity != null)
        {
            mActivity.showPremiumMoimPopUp(isClick);
        }
    }

    /**
     * Public so other code can queue work on the activity's shared executor.
     */
    public ThreadPoolExecutor getDefaultQueue()
    {
        return mActivity.getDefaultQueue();
    }

    /**
     * Ban and unban are handled by the activity; this fragment only supplies the member and the
     * "Y"/"N" value.
     */
    private void touchBanButton(FCGroupMember member, String isMemberManageMode)
    {
        if(mActivity != null)
        {
            mActivity.touchBanButton(member, isMemberManageMode);
        }
    }

    private void giveRedCardToServer(FCGroupMember member, String isMasc)
    {
        if(mActivity != null)
        {
            mActivity.giveRedCardToServer(member, isMasc);
        }
    }

    /**
     * Leaving is implemented by the activity; mode 3 reaches it through here.
     */
    private void leaveGroupToServer()
    {
        if(mActivity != null)
        {
            mActivity.leaveGroupToServer();
        }
    }

    /**
     * Blocking join request run by mode 2. It sends the user's nickname, OS, notification id,
     * keyword and image time, and in debug builds adds a flag and uses a different endpoint. On
     * code 100 or 110 it stores the returned group and members, drops pending invitations, logs
     * analytics, sends the greeting, flags other tabs for refresh and switches the UI to member
     * state. Codes 210–212 show dialogs; any other code ends with the connection-error toast after
     * the catch.
     */
    public void joinGroupToServer()
    {
        try
        {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String fcid = myInfo.fcid;
            String nickname = myInfo.nickname;
            String os = myInfo.os;
            String notiId = myInfo.notiId;
            String keyword = myInfo.keyword;
            int myImageTime = 0;
            // The image time is sent only when the profile image flag is "Y"; otherwise 0 is sent.
            if(myInfo.image.equals("Y"))
            {
                myImageTime = myInfo.image1Time;
            }
            String groupId = groupInfo.groupId;
            String interestId = groupInfo.interest1Id;

            // The default JSON is extended with the group id and interest so the server can find
            // the group.
            JSONObject request = FCServerRequest.getDefaultJSON();
            request.put("gid", groupId);
            request.put("it", interestId);
            request.put("n", nickname);
            request.put("os", os);
            request.put("nid", notiId);
            request.put("i_t", myImageTime);
            if(keyword != null)
            {
                request.put("key", keyword);
            }
            // Adds the user's profile image fields to the request.
            FCServerRequest.putMyImage(request);

            String urlString = "join_groups/join_group";
            // Debug builds use a different endpoint and send "deb" = true.
            if (FCApp.debugMode)
            {
                FCLog.dLog("debug mode!!!");
                request.put("deb", true);
                urlString = "join_groups/auto_join_group_for_todayevent";
            }

            FCServerRequest req = FCServerRequest.createRequest(urlString, request, getActivity());
            // 40-second timeout for this call.
            req.timeOut = 40000;

            FCServerResponse response = FCServerConnect.connect(req);
            // A response marked finished ends the method without any message.
            if(response.finished)
            {
                return;
            }
            int resCode = response.resCode;
            // 110 is treated like 100 here; both continue with the same storage and UI steps.
            if (resCode == 100 || resCode == 110)
            {
                JSONObject responseJSON = response.resObj;

                // A success without the "g" group object is reported as a connection error, and
                // nothing is stored.
                if (responseJSON.isNull("g"))
                {
                    FCToast.showFCConnectionErrorToast(getActivity());
                    FCLog.eLog("no group error");
                    return;
                }
                JSONObject groupInfoJSON = responseJSON.getJSONObject("g");

                ContentValues groupInfoDBValues = new ContentValues();

                FCGroupInfo newGroupInfo = new FCGroupInfo();
                newGroupInfo.groupId = groupId;
                newGroupInfo.interest1Id = interestId;
                // initWithJSON fills both the object and the ContentValues for the group_infos
                // row. The id and interest are set first so that both carry them.
                newGroupInfo.initWithJSON(groupInfoJSON, groupInfoDBValues);

                // The key columns and the app version are written explicitly after parsing, so the
                // row always carries them.
                groupInfoDBValues.put("group_id", groupId);
                groupInfoDBValues.put("interest1_id", interestId);
                groupInfoDBValues.put("version", FCApp.getVersionCode());
                // A new member is marked as having joined the chat, both in the row and in the
                // activity, and push is switched on.
                newGroupInfo.didJoinChat = "Y";
                groupInfoDBValues.put("did_join_chat", "Y");
                setDidIJoinChat("Y");

                groupInfoDBValues.put("is_push", "Y");
                if (!responseJSON.isNull("j_t"))
                {
                    int joinTime = responseJSON.getInt("j_t");
                    groupInfoDBValues.put("join_time", joinTime);
                }
                // When the group row cannot be stored, the server-side join stands but nothing
                // else here runs: no invitation cleanup, no member rows and no UI switch.
                if (!DBGroupInfosHelper.getInstance().insertOrReplace(groupInfoDBValues))
                {
                    FCLog.eLog("db groupinfo error");
                    FCToast.showFCConnectionErrorToast(getActivity());
                    return;
                }

                // Invitations the user received for this group are deleted now that they are a
                // member.
                DBRecvInvitesHelper.getInstance().deleteRow("invitation_group_id = ?", new String[]{groupId});

                // Analytics: overall join events, the join source taken from the activity, and
                // first-join, monthly and cohort counters.
                GAForJoinGroup();
                if(mActivity != null)
                {
                    int fromType = mActivity.getFromType();
                    FCGoogleAnalyticsHelper.joinGroupFromType(getActivity(), groupInfo, fromType);
                }

                // The first-join event depends on the stored join month being above 134; joinMonth
                // is parsed from text.
                if (myInfo.joinMonth != null)
                {
                    if (Integer.parseInt(myInfo.joinMonth) > 134)
                    {
                        FCGoogleAnalyticsHelper.firstJoinGroup(getActivity(), groupInfo);
                    }
                }

                FCGoogleAnalyticsHelper.joinMaxGroupsOnlyOnePerMonth(getActivity(), groupInfo);

                FCGoogleAnalyticsHelper.joinGroupCntCohort(getActivity(), groupInfo);

                // Returned members go into group_members inside one transaction with
                // CONFLICT_REPLACE, keyed by gm_id = groupId + memberId, so rejoining overwrites
                // earlier rows.
                if (!responseJSON.isNull("l"))
                {
                    SQLiteDatabase db = DBGroupMembersHelper.getInstance().getWritableDatabase();
                    db.beginTransaction();
                    JSONArray memberList = responseJSON.getJSONArray("l");
                    for (int i = 0; i < memberList.length(); i++)
                    {
                        JSONObject memberJSON = memberList.getJSONObject(i);
                        ContentValues memberDBValues = new ContentValues();
                        if (memberJSON.isNull("mid"))
                        {
                            continue;
                        }
                        String mid = memberJSON.getString("mid");
                        // The user's own entry and entries without "mid" are skipped. The user's
                        // row is drawn from the local profile by setMemberMeItem.
                        if (mid.equals(fcid))
                        {
                            continue;
                        }
                        FCGroupMember member = new FCGroupMember();
                        member.initWithJSON(memberJSON, memberDBValues);

                        String memberId = member.memberId;
                        memberDBValues.put("group_id", groupId);
                        memberDBValues.put("gm_id", groupId + memberId);
                        db.insertWithOnConflict("group_members", null, memberDBValues, SQLiteDatabase.CONFLICT_REPLACE);
                    }
                    // Commits only if the transaction is still open.
                    if(db.inTransaction())
                    {
                        db.setTransactionSuccessful();
                    }
                    db.endTransaction();
                }

                // Called here, before the UI switch. sendFirstMessage returns at once in debug
                // mode, when the group lacks free basic functions, without network, or when the
                // greeting is empty.
                sendFirstMessage(mFirstMessage);

                // Other tabs are flagged to redraw so they pick up the new membership.
                FCTabHomeActivity.setShouldRefreshUI(true);
                FCTabTodayActivity.setShouldRefreshUI(true);
                FCTripArticleActivity.setShouldRefreshUI(true);
                FCTabNeighborActivity.setShouldRefreshUI(true);

                // UI part of a successful join. The activity marks the user as a member and the
                // in-memory group gets push "Y" and createMonth set to the text "null". The
                // fragment is then refreshed and the screen moves to tab 1 with a confirmation
                // toast.
                Runnable task = new Runnable()
                {
                    public void run()
                    {
                        setAmIGroupMember(true);
                        FCGroupInfo groupInfo = getGroupInfo();
                        groupInfo.isPush = "Y";
                        groupInfo.createMonth = "null";

                        refreshFragment();

                        // Moving to tab 1 takes the new member away from this tab immediately
                        // after the refresh.
                        moveTab(1);
                        FCToast.showFCToast(getActivity(), "모임에 가입되었습니다.");
                    }
                };
                getActivity().runOnUiThread(task);
                return;
            }
            else if(resCode == 210)
            {
                // 210 means the group no longer exists, 211 that it is full, and 212 that the user
                // was banned from it. These codes return without the generic error toast.
                FCAlertDialog.showAlertDialog(getActivity(), "현재 모임이 존재하지 않습니다.");
                return;
            }
            else if(resCode == 211)
            {
                FCAlertDialog.showAlertDialog(getActivity(), "정원이 초과되었습니다.");
                return;
            }
            else if(resCode == 212)
            {
                FCAlertDialog.showAlertDialog(getActivity(), "강퇴된 모임에는 가입하실 수 없습니다.");
                // Records the ban in the review helper's stored state.
                FCAppReviewHelper.putIsBanDB(true);
                return;
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
        // Reached after an exception or an unhandled result code.
        FCToast.showFCConnectionErrorToast(getActivity());
    }

    //////////////////////////////////////////////////////
    // 정모 함수
    //////////////////////////////////////////////////////

    // === server
    // server connect
    private int setOffMoimToServer(final String type, final int edid, final int etid, int repeatFlag) {
        // Sets the user's own attendance for one meetup: type "Y" joins and "N" leaves, while edid
        // and etid are the meetup's date and time. Returns 100 on success, 110 or 352 when the
        // server refuses, and -1 otherwise, so joinLessonWithEvent and unJoinLessonWithEvent can
        // stop at a failure. The server changes first, then group_infos, analytics and
        // SharedPreferences, and finally the UI.
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String nickname = myInfo.nickname;
            String fcid = myInfo.fcid;
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            int g_t = groupInfo.groupTime;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("bid", fcid);
            jsonObj.put("bt", type);
            jsonObj.put("edid", edid);
            jsonObj.put("etid", etid);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/set_offmoim", jsonObj, getActivity());
            // 40-second timeout.
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            // -1 without a toast when the response is marked finished.
            if (res.finished) {
                return -1;
            }
            // 100 continues to the local updates. 110 (no permission) and 352 (meetup not found)
            // show their toast and return their own code.
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
                return 110;
            } else if (res.resCode == 352) {
                // 정모가 존재하지 않습니다.
                FCToast.showFCToast(getActivity(), "정모가 존재하지 않습니다.");
                return 352;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // judge event slot
            int EVENT_1 = 1;
            int EVENT_2 = 2;
            int EVENT_3 = 3;
            // The date/time pair is matched against the group's three meetup slots, and the slot
            // decides which column and which activity list change. For example, edid and etid
            // equal to eventDate2 and eventTime2 give slot 2 and column is_join_offmoim2. When no
            // slot matches, the server change is already applied, but -1 is returned and nothing
            // local changes.
            int eventSlot = 0;
            if (edid == groupInfo.eventDate && etid == groupInfo.eventTime) {
                eventSlot = EVENT_1;
            } else if (edid == groupInfo.eventDate2 && etid == groupInfo.eventTime2) {
                eventSlot = EVENT_2;
            } else if (edid == groupInfo.eventDate3 && etid == groupInfo.eventTime3) {
                eventSlot = EVENT_3;
            } else {
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }
            // Final copy so the UI Runnable can read the slot.
            final int eventSlotRef = eventSlot;

            // === db
            ContentValues updateValues = new ContentValues();
            // Exactly one of the three columns is written, matching the slot.
            if (eventSlot == EVENT_1) {
                updateValues.put("is_join_offmoim", type);
            } else if (eventSlot == EVENT_2) {
                updateValues.put("is_join_offmoim2", type);
            } else if (eventSlot == EVENT_3) {
                updateValues.put("is_join_offmoim3", type);
            }
            // delete the chats of the event when leaving it
            if (type.equals("N")) {
                // Leaving deletes cached chat rows stored under groupId + date + time concatenated
                // without separators, which is the key this code uses for a meetup's chat.
                String key = groupId + "" + edid + "" + etid;
                DBGroupChatsHelper.getInstance().deleteRow("group_id = ?", new String[]{key});
            }
            // Only the group's own row is updated; the per-member attendance lists are patched in
            // memory by the UI step.
            boolean result = DBGroupInfosHelper.getInstance().updateRow(updateValues, "group_id = ?", new String[]{groupId});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // === sync
            GAForClickJoinEventButton(type, edid);

            // === first event on, off
            String key = "joinEventOnlyOnePerMonth";
            // Once-per-month analytics flag. The analytics call before it receives the meetup
            // date. The key appends year and month without padding or separator, so each month
            // gets a new key.
            String thisYear = String.valueOf(FCDateHelper.getThisYear());
            String thisMonth = String.valueOf(FCDateHelper.getThisMonth());
            key += thisYear + thisMonth;
            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            int value = sp.getInt(key, 0);
            FCLog.dLog(key + " = " + value);
            // Joining while the value is 0 logs an event and stores 1; repeated joins in the same
            // month log nothing more.
            if (type.equals("Y")) {
                if (value == 0) {
                    FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/joinEventOnlyOnePerMonth", groupInfo);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(key, 1);
                    editor.commit();
                }
            } else {
                // Leaving while the value is 1 logs the opposite event and stores 0, so the next
                // join in the month counts as first again.
                if (value == 1) {
                    FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/unJoinEventOnlyOnePerMonth", groupInfo);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putInt(key, 0);
                    editor.commit();
                }

                // === reset first join event type
                // reset first-join-event-date.
                FCAppReviewHelper.putFirstJoinEventTypeDB(0);
                // The review helper's stored first-join type and date are both zeroed on every
                // leave.
                FCAppReviewHelper.putFirstJoinEventYYMMDDDB(0);
            }

            // ui
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread. The activity marks the user's own entry for this slot
                    // with the new value, the list is redrawn and a confirmation toast is shown.
                    updateIsJoinOffMoimToMembers(FCMyInfo.myFcid(), type, eventSlotRef);
                    refreshView();
                    FCToast.showFCToast(getActivity(), "처리되었습니다.");
                }
            });

            // 100 may be returned before the UI Runnable has run.
            return 100;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }
    private int setOffMoimToServer2(final String type, final int edid, final int etid, int repeatFlag, FCGroupMember member) {
        // Admin variant that sets another member's attendance. member.memberId is sent as "bid",
        // with the same endpoint and result codes as setOffMoimToServer. It updates that member's
        // group_members row instead of group_infos, does not delete chats or touch the monthly
        // flag, sets no timeout, and logs a ban or unban event.
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String nickname = myInfo.nickname;
            FCGroupInfo groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            // The member's id, not the user's, goes into the request and into the later lookups.
            final String fcid = member.memberId;
            int g_t = groupInfo.groupTime;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("bid", fcid);
            jsonObj.put("bt", type);
            jsonObj.put("edid", edid);
            jsonObj.put("etid", etid);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/set_offmoim", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            // Same result handling as setOffMoimToServer: 110 and 352 return their own codes.
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
                return 110;
            } else if (res.resCode == 352) {
                // 정모가 존재하지 않습니다.
                FCToast.showFCToast(getActivity(), "정모가 존재하지 않습니다.");
                return 352;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // judge event slot
            int EVENT_1 = 1;
            int EVENT_2 = 2;
            int EVENT_3 = 3;
            int eventSlot = 0;
            // Same slot matching as in setOffMoimToServer; an unmatched pair returns -1 after the
            // server change.
            if (edid == groupInfo.eventDate && etid == groupInfo.eventTime) {
                eventSlot = EVENT_1;
            } else if (edid == groupInfo.eventDate2 && etid == groupInfo.eventTime2) {
                eventSlot = EVENT_2;
            } else if (edid == groupInfo.eventDate3 && etid == groupInfo.eventTime3) {
                eventSlot = EVENT_3;
            } else {
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }
            final int eventSlotRef = eventSlot;

            // === db
            ContentValues updateValues = new ContentValues();
            if (eventSlot == EVENT_1) {
                updateValues.put("is_join_offmoim", type);
            } else if (eventSlot == EVENT_2) {
                updateValues.put("is_join_offmoim2", type);
            } else if (eventSlot == EVENT_3) {
                updateValues.put("is_join_offmoim3", type);
            }
            // The row is located by group id and member id together.
            boolean result = DBGroupMembersHelper.getInstance().updateRow(updateValues, "group_id = ? AND member_id = ?", new String[]{groupId, fcid});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return -1;
            }

            // === event log
            String eventLog = type.equals("N") ? "/banEvent" : "/UnBanEvent";
            // "N" is logged as a ban and anything else as an unban.
            FCGoogleAnalyticsHelper.trackPageView2(getActivity(), eventLog, groupInfo);

            // ui
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The activity's in-memory entry for that member and slot is updated before
                    // redrawing.
                    updateIsJoinOffMoimToMembers(fcid, type, eventSlotRef);
                    refreshView();
                    FCToast.showFCToast(getActivity(), "처리되었습니다.");
                }
            });

            return 100;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }

    // === server
    // join & unjoin & ban_join
    private int joinLessonToServer(FCMember me, int startDay, int startTime) {
        // Books the lesson session identified by start day and time for the applicant; nickname
        // and phone are sent only when set. On 100 the returned lesson, if any, is saved to the
        // my-lessons table and 100 is returned. A finished response returns -1 silently, and any
        // other code or exception shows the connection-error toast and returns -1.
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);
            if (me.nickname != null) {
                jsonObj.put("sn", me.nickname);
            }
            if (me.phoneNum != null) {
                jsonObj.put("spn", me.phoneNum);
            }

            FCServerRequest req = FCServerRequest.createRequest("lesson/join_lesson", jsonObj, getActivity());
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // 성공했습니다.
                JSONObject resObj = res.resObj;
                // A success without a lesson object still returns 100; only the local table is
                // left unchanged.
                if (! resObj.isNull("lesson")) {
                    JSONObject lessonObj = resObj.getJSONObject("lesson");
                    FCLessonInfo lesson = new FCLessonInfo();
                    lesson.initWithJSON(lessonObj);
                    ContentValues values = new ContentValues();
                    lesson.initRow(values);
                    DBMyLessonsHelper.getInstance().insertOrReplace(values);
                }
                // event log
                String eventLog = "/joinLesson";
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), eventLog);
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }
    private int unjoinLessonToServer(int startDay, int startTime) {
        // Cancels the user's booking of the session at start day and time. On 100 the matching
        // my-lessons row is deleted and 100 is returned. Otherwise -1 is returned, with the error
        // toast unless the response was finished.
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);

            FCServerRequest req = FCServerRequest.createRequest("lesson/unjoin_lesson", jsonObj, getActivity());
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // 성공했습니다.

                // DB
                String[] params = {groupInfo.groupId, "" + startDay, "" + startTime};
                // Day and time are passed to the WHERE clause as strings built by concatenation
                // with "".
                DBMyLessonsHelper.getInstance().deleteRow("group_id = ? AND lesson_start_day = ? AND lesson_start_time = ?", params);
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }
    private int banjoinLessonToServer(int startDay, int startTime, FCGroupMember member) {
        // Cancels another member's booking, sending member.memberId as "bid". Only the server
        // changes here; banJoinLessonWithEvent then updates attendance. Returns 100 or -1 like the
        // other lesson calls.
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);
            jsonObj.put("bid", member.memberId);

            FCServerRequest req = FCServerRequest.createRequest("lesson/ban_join_lesson", jsonObj, getActivity());
            req.timeOut = 40*1000;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return -1;
            }
            if (res.resCode == 100) {
                // 성공했습니다.
                return 100;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
        return -1;
    }

    // === server
    // create lesson comment
    private void createLessonCommentToServer(int startDay, int startTime, String text) {
        // Posts text as a comment on the lesson session given by start day and time, with the
        // user's nickname, location ids and profile image. It is sent as a background request
        // whose result is not inspected, and failures are only logged. joinLessonWithEvent and
        // unJoinLessonWithEvent use it to leave an attendance note.
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("c", text);
            jsonObj.put("wn", myInfo.nickname);
            jsonObj.put("gid", groupInfo.groupId);
            jsonObj.put("e_d", startDay);
            jsonObj.put("e_t", startTime);
            jsonObj.put("up_name", myInfo.nickname);
            // Fixed board id and flags expected by the comment endpoint.
            jsonObj.put("bid", "board002");
            jsonObj.put("ng_loc4", myInfo.ngLocation4Id);
            jsonObj.put("uoc", "Y");
            jsonObj.put("io", "N");
            jsonObj.put("loc1", myInfo.location);
            FCServerRequest.putMyImage(jsonObj);

            FCServerRequest req = FCServerRequest.createRequest("ng_comments/create_comment", jsonObj, getActivity());
            // Sent over SSL in the background.
            req.ssl = true;
            req.background = true;
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // === server
    // yield admin
    private void yieldAdminToServer(FCGroupMember groupMember) {
        // Hands the admin role to groupMember. On 100, that member's group_members row gets is_adm
        // "Y". The group_infos row gets the new admin id and name plus am_i_manager "Y", so the
        // user keeps manager rights locally. Only the group_infos update can abort with the error
        // toast, and code 110 means no right to yield.
        try {
            final String fcid = groupMember.memberId;
            final String memberName = groupMember.memberName;
            FCMyInfo myInfo = FCMyInfo.myInfo();
            final String nickname = myInfo.nickname;
            FCGroupInfo groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            int g_t = groupInfo.groupTime;
            // Final copies read by the UI Runnable.
            final String admin_fcid = fcid;
            final String admin_name = memberName;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("aid", admin_fcid);
            jsonObj.put("an", admin_name);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/yield_admin", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 양도권한이 없습니다.
                FCToast.showFCToast(getActivity(), "양도권한이 없습니다.");
                return;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            ContentValues values;

            // group_members for db
            values = new ContentValues();
            // Each table gets its own ContentValues so an update carries only its own columns.
            values.clear();
            values.put("is_adm", "Y");
            DBGroupMembersHelper.getInstance().updateRow(values
                    , "group_id = ? AND member_id = ?"
                    , new String[]{groupId, admin_fcid});

            // group_infos for db
            values = new ContentValues();
            values.clear();
            values.put("admin_id", admin_fcid);
            values.put("admin_name", admin_name);
            values.put("am_i_manager", "Y");
            boolean result = DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{groupId});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            // ui
            if (getActivity() != null) {
                // The UI step is skipped when the fragment is already detached; the database rows
                // stay updated.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The activity's member list, the in-memory group fields and the manager
                        // flag are patched to match the stored rows before redrawing.
                        updateAdminToMembers(admin_fcid);
                        getGroupInfo().adminId = admin_fcid;
                        getGroupInfo().adminName = admin_name;
                        getGroupInfo().amIManager = "Y";
                        setAmIManager(true);
                        refreshView();
                        FCToast.showFCToast(getActivity(), "처리되었습니다.");
                    }
                });
            }
            return;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
    }

    // === server
    // set manager Y / N
    private void setManagerToServer(FCGroupMember member, String isManager) {
        // Appoints a manager (isManager "Y") or removes one (anything else). After the server
        // accepts and the member's is_manager column is updated, a notice naming the member is
        // queued for the managers through mode 14 and the UI is patched. Code 110 shows the
        // no-permission toast.
        try {
            final String fcid = member.memberId;
            final String memberName = member.memberName;
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String nickname = myInfo.nickname;
            FCGroupInfo groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            int g_t = groupInfo.groupTime;
            final String member_name = memberName;
            final String i_m = isManager;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("n", nickname);
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("bid", fcid);
            jsonObj.put("bt", isManager);
            jsonObj.put("g_t", g_t);

            FCServerRequest req = FCServerRequest.createRequest("group_members/set_manager", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
            if (res.resCode == 100) {
                // set server ok.
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
                return;
            } else {
                // server error.
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            ContentValues values = new ContentValues();
            values.put("is_manager", i_m);
            boolean result = DBGroupMembersHelper.getInstance().updateRow(values, "group_id = ? AND member_id = ?", new String[]{groupId, fcid});
            if (! result) {
                FCLog.eLog("db fail");
                FCToast.showFCConnectionErrorToast(getActivity());
                return;
            }

            // log
            String msg;
            // The notice starts with a managers-only prefix, and its wording differs between
            // appointment and removal.
            if (isManager.equals("Y")) {
                msg = "(" + "운영진에게만" + ")" + member_name + "님을 " + "운영진" + "으로 임명하였습니다.";
            } else {
                msg = "(" + "운영진에게만" + ")" + member_name + "님을 " + "운영진" + "에서 해제하였습니다.";
            }
            // Queued as a separate job, so a failure to send the notice does not affect the role
            // change.
            runThread(14, msg);

            // ui
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateManagerToMembers(fcid, i_m);
                        refreshView();
                        FCToast.showFCToast(getActivity(), "처리되었습니다.");
                    }
                });
            }
            return;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
    }


    //////////////////////////////////////////////////////
    // 같이 모임 함수
    //////////////////////////////////////////////////////

    // === server
    // link together group
    private void linkTogetherGroupToServer(FCGroupInfo togetherGroupInfo) {
        // Links this group with togetherGroupInfo, sending the ids and interests of both. On 100
        // with a "tg" object, the link row is saved and has_together_group is set to "Y" in the
        // database and in memory before the activity rebuilds its linked list. A 100 without "tg"
        // is only logged, yet counts as success for analytics and skips the error toast. Code 110
        // shows a permission toast.
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            String groupId2 = togetherGroupInfo.groupId;
            String interest1Id2 = togetherGroupInfo.interest1Id;

            JSONObject jsonObj = FCServerRequest.getDefaultJSON();
            jsonObj.put("gid", groupId);
            jsonObj.put("it", interest1Id);
            jsonObj.put("gid2", groupId2);
            jsonObj.put("it2", interest1Id2);

            FCServerRequest req = FCServerRequest.createRequest("together_groups/link", jsonObj, getActivity());
            FCServerResponse res = FCServerConnect.connect(req);
            if (res.finished) {
                return;
            }
            if (res.resCode == 100) {
                JSONObject resObj = res.resObj;
                // A missing tg is only logged; the analytics below still run.
                if (resObj.isNull("tg")) {
                    // 에러입니다.
                    FCLog.eLog("tg is null error");
                } else {
                    // 같이 모임 정보가 내려옴.
                    JSONObject tgObj = resObj.getJSONObject("tg");
                    ContentValues tgValues = new ContentValues();
                    new FCTogetherGroup().initWithJSON(tgObj, tgValues);
                    // A failed insert is logged, and the group row and UI are still updated.
                    boolean result = DBTogetherGroupsHelper.getInstance().insertOrReplace(tgValues);
                    if (! result) {
                        FCLog.eLog("db error");
                    }

                    // update group info
                    ContentValues updValues = new ContentValues();
                    updValues.put("has_together_group", "Y");
                    DBGroupInfosHelper.getInstance().updateRow(updValues, "group_id = ?", new String[]{groupId});
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                getGroupInfo().hasTogetherGroup = "Y";
                                initTogetherGroups();
                                refreshView();
                            }
                        });
                    }
                }

                // log
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/linkTogetherGroup", groupInfo);
                // The first-link analytics fire when the link table holds exactly one row after
                // this insert.
                int totalCount = DBTogetherGroupsHelper.getInstance().getTotalCount();
                if (totalCount == 1) {
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/linkTogetherGroupFirst", groupInfo);
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/linkTogetherGroupFirst_" + groupInfo.createMonth, groupInfo);
                }
                return;
            } else if (res.resCode == 110) {
                // 권한이 없습니다.
                FCToast.showFCToast(getActivity(), "권한이 없습니다.");
                return;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
    }
    
    /**
     * Join entry point for the list row and the floating button. A non-member of a new today-event
     * group who already attends today's event is told they will be joined automatically the next
     * day. Otherwise the popup opens only when the user may join another group; the limit text
     * comes from FCMyInfoHelper.
     */
    private void touchJoinGroupButton() {
        try{
            FCGroupInfo gi = getGroupInfo();
            String groupId = gi.groupId;

            // 벙개 다음날 신규가입 제한
            if(FCGroupInfoHelper.isNewTodayEventGroup(gi) && !amIGroupMember() && DBTodayEventInfosHelper.isJoiningTodayEvent(groupId)){
                // This check runs before the group-count limit, so such users never see the limit
                // message.
                FCLog.eLog("new today event group");
                FCAlertDialog.showAlertDialog(getActivity(), "벙개참석 다음날 자동가입됩니다.");
                return;
            }

            // 가입 모임 갯수 제한
            if(FCMyInfoHelper.canIJoinNewGroup()) {
                showJoinGroupPopuptView();
            }
            else {
                FCAlertDialog.showAlertDialog(getActivity(), FCMyInfoHelper.getJoinGroupMaxText());
            }
        }catch(Exception e){
            FCLog.exLog(e);
        }		
    }

    /**
     * A new popup is created on every call and filled with the greeting kept from earlier
     * attempts.
     */
    private void showJoinGroupPopuptView() {
        try{
            mJoinGroupPopuptView = new FCJoinGroupPopuptView(getActivity(), mJoinGroupPopuptViewListener);
            mJoinGroupPopuptView.show(mFirstMessage);
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Public. Rebuilds the join popup on the UI thread with the kept greeting, creating a new
     * popup rather than updating the one shown. Does nothing once the fragment is detached.
     */
    public void refreshPopUpFaceImageView() {	
        if(getActivity() == null){
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                showJoinGroupPopuptView();
            }
        });
    }
    
    /**
     * Groups whose link must stay hidden open the store instead. Otherwise the group's web link is
     * copied to the clipboard, the stored badge flag is set, and the list is redrawn so the badge
     * state is read again.
     */
    private void touchWebLinkButton() {
        try{
            FCGroupInfo gi = getGroupInfo();

            // 링크를 숨겨야 하는 모임은 스토어로 이동
            if(FCGroupInfoHelper.shouldHideGroupLink(gi)){
                if(mActivity != null){
                    mActivity.callStoreActivity();
                }
                return;
            }

            String text = FCGroupInfoHelper.getWebLink(gi);
            FCUrlHelper.copyToClipBoard(text, getActivity());
            // initData reads this key as aIsNewWebLink on the next redraw.
            FCLocalDataHelper.putBoolean("isNewWebLinkDB", true);	// 새로생김 표시 지움
            refreshList();
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Leaving is refused while a new today-event group still has waiting time. For example, 5400 s
     * remaining gives 5400/3600 = 1.5, truncated to 1 hour, and 1800 s gives 30 minutes. Otherwise
     * a confirm dialog schedules mode 3. Its text is longer for non-trip groups and adds a
     * subscription reminder for the premium sponsor.
     */
    private void touchLeaveGroupButton() {
        try{
            FCGroupInfo gi = getGroupInfo();

            // 신규 벙개 모임은 남은 시간이 지나야 탈퇴 가능
            int remainTime = FCGroupInfoHelper.getRestTimeForNewTodayEventGroup(gi);
            if(remainTime > 0){
                FCLog.eLog("new today event group");
                String text = "";
                // At 3600 s or more only whole hours are shown, so 7199 s reads as 1 hour.
                if(remainTime >= 3600){	// 1시간
                    int hour = (int)(remainTime / (float)3600);
                    text += hour + "시간";
                } else {
                    int min = (int)(remainTime / (float)60);
                    text += min + "분";
                }
                text += " 후 탈퇴 가능합니다.";
                FCAlertDialog.showAlertDialog(getActivity(), text);
                return;
            }

            String msg;
            if(gi.isTrip()){
                msg = "모임에서 지금 나가시겠습니까?";
            } else {
                msg = "탈퇴하시면 모임에 내가 등록한 게시글은 삭제되지 않습니다. ";
                msg += "모임에서 지금 나가시겠습니까?";
            }

            // The premium sponsor is reminded to cancel the subscription separately.
            if (FCGroupInfoHelper.isPremiumSponsor(gi, FCMyInfo.myFcid())) {
                msg = "모임 탈퇴후 프리미엄모임권 구독을 취소하시기 바랍니다.\n\n" + msg;
            }

            FCAlertDialog.showAlertDialog2(getActivity(), "모임 탈퇴하기", msg, new DialogInterface.OnClickListener() {			
                public void onClick(DialogInterface dialog, int which) {
                    runDialogThread(3);
                }
            });
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Only the admin may yield; others get a toast. The confirm dialog warns that the transfer
     * cannot be withdrawn after seven days, and confirming schedules mode 6 with the member.
     */
    private void touchYieldAdminButton(FCGroupMember gm) {
        try{
            FCGroupInfo gi = getGroupInfo();
            if(!FCGroupInfoHelper.amIAdmin(gi)){
                FCToast.showFCToast(getActivity(), "양도권한이 없습니다.");
                return;
            }
            String text = gm.memberName + "님께 모임장을 양도하시겠습니까?\n(양도 시, 7일이 경과되면 철회가 불가능합니다.)";
            FCAlertDialog.showAlertDialog2(getActivity(), text, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    runDialogThread(6, new Object[]{gm});
                }
            });
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * gm comes from a position lookup at tap time and is null when the member has left; that case
     * only shows a toast. partLeader "Y" asks to appoint and anything else to demote; confirming
     * schedules mode 7 with both values.
     */
    private void touchSetManagerButton(FCGroupMember gm, String partLeader) {
        
        if(gm == null) {
            FCToast.showFCToast(getActivity(), "탈퇴한 회원입니다.");
            return;
        }

        try {
            
            String title;
            if(partLeader.equals("Y"))
                title = gm.memberName + "님을 운영진으로 임명하시겠습니까?";
            else
                title = gm.memberName + "님을 일반멤버로 변경 하시겠습니까?";

            FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    runDialogThread(7, new Object[]{gm, partLeader});
                }
            });
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Confirms cancelling another member's attendance. The meetup is chosen when the dialog is
     * confirmed, from the list status at that moment (status 2, 3 or 4 gives slot 1, 2 or 3).
     */
    private void touchEventBanButton(final FCGroupMember gm, final int position) {
        try{	
            String title = gm.memberName + "님의 정모참석을\n강제로 취소하시겠습니까?";

            FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    
                    int memberListStatus = getMemberListStatus();
                    FCGroupInfo gi = getGroupInfo();
                    int eventDate = -1;
                    int eventTime = -1;
                    if(memberListStatus == 2) {
                        eventDate = gi.eventDate;
                        eventTime = gi.eventTime;
                    }
                    else if(memberListStatus == 3) {
                        eventDate = gi.eventDate2;
                        eventTime = gi.eventTime2;
                    }
                    else if(memberListStatus == 4) {
                        eventDate = gi.eventDate3;
                        eventTime = gi.eventTime3;
                    }
                    
                    // Any other status leaves date and time at -1, and nothing is scheduled.
                    // Otherwise mode 5 receives "N", date, time, the second argument and the
                    // member.
                    if(eventDate >= 0 && eventTime >= 0)
                        runDialogThread(5, new Object[]{"N", eventDate, eventTime, position, gm});
                }
            });
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Attendance toggle for ordinary groups: "Y" joins, "N" leaves, and other values do nothing.
     * The event is resolved again when the dialog is confirmed, and mode 4 receives the value,
     * date, time and position.
     */
    private void touchOffMoimButton(final String joined, final int position) {
        try{
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    FCGroupInfo gi = getGroupInfo();
                    runDialogThread(4, new Object[]{joined, gi.getEventForPosition(position).eventDate, gi.getEventForPosition(position).eventTime, position});
                }
            };
            
            if(joined.equals("Y")){
                FCGroupInfo groupInfo = getGroupInfo();
                FCEventInfo ei = groupInfo.getEventForPosition(position);
                // Capacity is the meetup's own maximum when positive, otherwise the group's. For
                // example, with meetup max 0, group max 50 and 50 attendees, 50 >= 50, so joining
                // is refused before any dialog.
                if(getOffMoimMemberCount(ei) >=  (ei.eventMaxMember > 0 ? ei.eventMaxMember : groupInfo.groupMemberMax)) {
                    FCToast.showFCToast(getActivity(), "정모정원이 초과되었습니다.");
                    return;
                }
                
                FCAlertDialog.showAlertDialog2(getActivity(), "정모에 참석하시겠습니까?", listener);
              } else if(joined.equals("N")){
                // Leaving is not capacity-checked.
                FCAlertDialog.showAlertDialog2(getActivity(), "정모참석을 취소 하시겠습니까?", listener);
            }
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }
    
    /**
     * Lesson variant. Joining checks the same capacity and then opens the booking popup instead of
     * a dialog. Leaving asks for confirmation and schedules mode 16 with date, time and position.
     */
    private void touchOffMoimButtonForLesson(final String joined, final int position) {
        try{
            FCGroupInfo groupInfo = getGroupInfo();
            FCEventInfo ei = groupInfo.getEventForPosition(position);
            String title = "\"" + ei.eventName + "\"";
            
            if(joined.equals("Y")){
                // 정원 초과
                if(getOffMoimMemberCount(ei) >=  (ei.eventMaxMember > 0 ? ei.eventMaxMember : groupInfo.groupMemberMax)) {
                    FCToast.showFCToast(getActivity(), "정모정원이 초과되었습니다.");
                    return;
                }
                
                // The popup collects nickname and phone; its listener schedules the booking.
                callJoinLessonPopupView(position);
                
              } else if(joined.equals("N")){
                  title += "\n정모참석을 취소 하시겠습니까?";
                  FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The event is looked up again at confirmation time, after any list
                        // changes.
                        FCEventInfo ei = getGroupInfo().getEventForPosition(position);
                        runDialogThread(16, new Object[]{ei.eventDate, ei.eventTime, position});
                    }
                });
            }
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Same slot selection as touchEventBanButton. Confirming schedules mode 18 with date, time,
     * the second argument and the member.
     */
    private void touchEventBanButtonForLesson(final FCGroupMember gm, final int position) {
        try{	
            String title = gm.memberName + "님의 정모참석을\n강제로 취소하시겠습니까?";

            FCAlertDialog.showAlertDialog2(getActivity(), title, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    
                    int memberListStatus = getMemberListStatus();
                    FCGroupInfo gi = getGroupInfo();
                    int eventDate = -1;
                    int eventTime = -1;
                    if(memberListStatus == 2) {
                        eventDate = gi.eventDate;
                        eventTime = gi.eventTime;
                    }
                    else if(memberListStatus == 3) {
                        eventDate = gi.eventDate2;
                        eventTime = gi.eventTime2;
                    }
                    else if(memberListStatus == 4) {
                        eventDate = gi.eventDate3;
                        eventTime = gi.eventTime3;
                    }
                    
                    if(eventDate >= 0 && eventTime >= 0)
                        runDialogThread(18, new Object[]{eventDate, eventTime, position, gm});
                }
            });
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }
    
    /**
     * Opens the booking popup for the event at position; its listener later schedules mode 15.
     */
    private void callJoinLessonPopupView(final int position) {
        try{	
            FCJoinLessonPopupView.ViewListener viewListener = mJoinLessonPopupViewListener;
            mJoinLessonPopupView = new FCJoinLessonPopupView(getActivity(), viewListener);
            mJoinLessonPopupView.show(position);
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Books the lesson, then marks attendance, then queues an attendance comment through mode 17.
     * Each step runs only if the previous one returned 100, and earlier steps are not rolled back
     * when a later one fails.
     */
    private void joinLessonWithEvent(FCMember lessonOwner, int eventDate, int eventTime, int position){
        try{
            getGroupInfo();
            
            // joinLesson
            int joinResult = joinLessonToServer(lessonOwner, eventDate, eventTime);
            // The lesson helpers already toast on failure, so only a log line is added here.
            if(joinResult != 100){
                FCLog.eLog("join lesson fail !!");
                return;
            }
            
            // joinEvent
            joinResult = setOffMoimToServer("Y", eventDate, eventTime, position);
            if(joinResult != 100){
                FCLog.eLog("join event fail !!");
                return;
            }
            
            // The comment goes on a separate job, so posting it does not delay this one.
            runThread(17, eventDate, eventTime, "참석신청했습니다.");
        }catch(Exception e){
            FCLog.exLog(e);
        }

    }
    
    /**
     * Reverse of joinLessonWithEvent: cancel the booking, mark non-attendance, then queue a
     * cancellation comment. It stops at the first result other than 100.
     */
    private void unJoinLessonWithEvent(int eventDate, int eventTime, int position){
        try{
            getGroupInfo();
            
            // unjoinLesson
            int unJoinResult = unjoinLessonToServer(eventDate, eventTime);
            if(unJoinResult != 100){
                FCLog.eLog("unjoin lesson fail !!");
                return;
            }
            
            // unjoinEvent
            unJoinResult = setOffMoimToServer("N", eventDate, eventTime, position);
            if(unJoinResult != 100){
                FCLog.eLog("unjoin event fail !!");
                return;
            }
            
            runThread(17, eventDate, eventTime, "참석취소했습니다.");
        }catch(Exception e){
            FCLog.exLog(e);
        }

    }
    
    /**
     * Cancels another member's booking and attendance, then whispers the cancellation to that
     * member alone. Here position is the 1-based type chosen by the ban listener, so position - 1
     * is the zero-based index passed to getEventForPosition.
     */
    private void banJoinLessonWithEvent(int eventDate, int eventTime, int position, FCGroupMember gm){
        try{
            FCGroupInfo gi = getGroupInfo();
            
            // banjoinLesson
            int unJoinResult = banjoinLessonToServer(eventDate, eventTime, gm);
            if(unJoinResult != 100){
                FCLog.eLog("ban join lesson fail !!");
                return;
            }
            
            // banjoinEvent
            unJoinResult = setOffMoimToServer2("N", eventDate, eventTime, position, gm);
            if(unJoinResult != 100){
                FCLog.eLog("ban join event fail !!");
                return;
            }

            // 귓속말
            ArrayList<FCGroupMember> arrayMembers = new ArrayList<FCGroupMember>();
            // The whisper gets a new member object that carries only the id and name.
            FCGroupMember m = new FCGroupMember();
            m.memberId = gm.memberId;
            m.memberName = gm.memberName;
            arrayMembers.add(m);
            FCEventInfo ei = gi.getEventForPosition(position - 1);

            String text = gm.memberName + "님의 " + ei.eventName + " 참석이 취소되었습니다.";
            // Sent synchronously on this worker thread after both server steps succeeded.
            FCGroupChatHelper.sendWhisperMessageToServer(text, gi, arrayMembers);
        }catch(Exception e){
            FCLog.exLog(e);
        }

    }
    
    /**
     * Opens the lesson article for the event at position.
     */
    private void touchShowLessonButton(final int position) {
        try{	
            FCEventInfo ei = getGroupInfo().getEventForPosition(position);
            callLessonArticleActivity(ei);
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }    
    
    /**
     * Switches the member list between the whole group and one meetup's attendees, and always
     * leaves manage mode.
     */
    private void touchEventJoinersButton(int eventDate, int eventTime){
        try{
            setIsManageMembersMode(false);

            FCGroupInfo gi = getGroupInfo();
            
            // Date and time 0 mean the whole group: status 1, with the floating button restored.
            if(eventDate == 0 && eventTime == 0) {
                setMemberListStatus(1);
                initPostButtonView();
            }
            else {
                // A pair matching slot 1, 2 or 3 sets status 2, 3 or 4 and hides the button. A
                // pair that matches no slot keeps the current status.
                if(eventDate == gi.eventDate && eventTime == gi.eventTime) {
                    setMemberListStatus(2);
                }
                else if(eventDate == gi.eventDate2 && eventTime == gi.eventTime2) {
                    setMemberListStatus(3);
                }
                else if(eventDate == gi.eventDate3 && eventTime == gi.eventTime3) {
                    setMemberListStatus(4);
                }
                
                setPostButonVisible(false);
            }

            // The menu and the list follow the new status, then the list jumps to flat position
            // 10.
            refreshMenu();
            refreshView();
            
            // scroll
            scrollRecyclerViewToPositionWithOffset(10, 0, 0);
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }
    
    // 카카오톡링크로 정모 공유
    private void touchKakaoShareEventButton(int position){
        // Shares the event at position through the KakaoTalk link helper. A false result asks the
        // user to update the app. Analytics follow: a member or non-member share event, a one-time
        // first-invitation event, and the running invitation count.
        try{
            FCGroupInfo gi = getGroupInfo();
            FCEventInfo ei = gi.getEventForPosition(position);
            if(ei == null){
                FCLog.eLog("ei is null");
                return;
            }
            
            // Nothing is counted when sharing fails.
            if(!FCKakaoLinkHelper.shareEventLink(getActivity(), gi, ei)){
                FCToast.showFCToast(getActivity(), "카카오톡을 최신버전으로 업데이트해주세요.");
                return;
            }
            
            // GA
            if(amIGroupMember()){
                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/clickKaKaoShareEventButton", gi);
            } else {
                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/clickKaKaoShareEventButtonNonMem", gi);
            }
            
            // first invitation
            SharedPreferences prefs = FCLocalDataHelper.getSharedPreferences(); 
            // The stored flag makes the first-invitation event fire once per install.
            if(!prefs.getBoolean("firstInvitation", false)){
                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/firstInvitation", gi);
                SharedPreferences.Editor editor = prefs.edit(); 
                editor.putBoolean("firstInvitation", true);
                editor.commit();
            }
            
            // totalInvitationCount
            int totalInvitationCount = prefs.getInt("totalInvitationCount", 0);
            // The count is reported before it is incremented. For example, after three shares the
            // stored value is 3; the fourth share reports 3 and stores 4.
            GAForTotalInvitation(totalInvitationCount);

            SharedPreferences.Editor editor = prefs.edit(); 
            editor.putInt("totalInvitationCount", ++totalInvitationCount);
            editor.commit();
        }catch(Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Removes the link whose primary key is thisPkId. On 100 the local row is deleted and the
     * activity's linked list is rebuilt on the UI thread. 110 shows a permission toast, and other
     * codes or exceptions show the error toast.
     */
    private void unLinkTogetherGroupToServer(String thisPkId) {

        try {
            FCGroupInfo gi = getGroupInfo();
            String groupId = gi.groupId;
            String interestId = gi.interest1Id;

            JSONObject JSONRequest = FCServerRequest.getDefaultJSON();
            JSONRequest.put("gid", groupId);
            JSONRequest.put("it", interestId);
            JSONRequest.put("pkid", thisPkId);

            String url = "together_groups/unlink";
            FCServerRequest JSONResponse = FCServerRequest.createRequest(url, JSONRequest, getActivity());
            FCServerResponse result = FCServerConnect.connect(JSONResponse);
            if(result.finished){
                return;
            }
            int returnCode = result.resCode;

            if (returnCode == 100) {
                // The local row is removed by the same key sent to the server.
                DBTogetherGroupsHelper.deleteTogetherGroupById(thisPkId);
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        public void run() {
                            initTogetherGroups();
                            refreshView();
                        }
                    });
                }
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/unLinkTogetherGroup", gi);
                return;
            }
            else if (returnCode == 110) {
                FCToast.showFCToast(getActivity(), "권한이 없습니다.");
                return;
            }
        }catch(Exception e){
            FCLog.exLog(e);
        }

        FCToast.showFCConnectionErrorToast(getActivity());
    }

    /**
     * A map URL takes priority and opens in the browser. Otherwise stored coordinates open the map
     * web screen, and with neither nothing happens.
     */
    private void touchEventMapButton(FCEventInfo eventInfo) {
        try {
            if (eventInfo.hasMapUrl()) {
                String s = eventInfo.getMapUrl();
                FCUrlHelper.callWebBrowser(s, getActivity());
                return;
            }
            FCNaverInfo ni = eventInfo.getMapInfo();
            if (ni != null && ni.hasMapLatLng()) {
                callNaverMapWebActivity(ni);
                return;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Only the admin can link; others are told to ask the admin.
     */
    private void touchLinkTogetherGroupButton(FCGroupInfo groupInfo) {
        try {
            if (!FCGroupInfoHelper.amIAdmin(getGroupInfo())) {
                FCAlertDialog.showAlertDialog(getActivity(), "모임장에게 요청하세요.");
                return;
            }
            // A second link popup is not opened while one is showing.
            if(mTogetherGroupPopupView!=null && mTogetherGroupPopupView.isShowing()){
                FCLog.eLog("popup is showing!");
                return;
            }
            mTogetherGroupPopupView = new FCTogetherGroupPopupView(getActivity(), mTogetherGroupListener);
            mTogetherGroupPopupView.show(groupInfo);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Opens the popup that offers to create a group for linking, unless the link popup is showing.
     */
    public void touchMakeEventForGroupTogetherButton(){
        try {
            if(mTogetherGroupPopupView!=null && mTogetherGroupPopupView.isShowing()){
                FCLog.eLog("popup is showing!");
                return;
            }
            mMakeGroupForTogetherPopupView = new FCMakeGroupForTogetherPopupView(getActivity(), mMakeGroupForTogetherListener);
            mMakeGroupForTogetherPopupView.show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Confirms removing a link and schedules mode 10 with its key.
     */
    private void touchUnLinkTogetherGroupButton(final String pkId) {
        try {
            FCAlertDialog.showAlertDialog2(getActivity(), "모임 합력해제", "해제하시겠습니까?", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runDialogThread(10, new Object[]{pkId});
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Used by the attendee buttons. True when the user attends the meetup in that slot or is a
     * group member at all, so for members it is true for any non-null event. Null events give
     * false.
     */
    private boolean getWillIJoinOffMoimForCurrentForButton(FCEventInfo eventInfo){
        if (eventInfo == null) {
            return false;
        }
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            int requestEventDate = eventInfo.eventDate;
            int requestEventTime = eventInfo.eventTime;
            int which = 0;
            if (requestEventDate == groupInfo.eventDate && requestEventTime == groupInfo.eventTime) {
                which = 1;
            } else if (requestEventDate == groupInfo.eventDate2 && requestEventTime == groupInfo.eventTime2) {
                which = 2;
            } else if (requestEventDate == groupInfo.eventDate3 && requestEventTime == groupInfo.eventTime3) {
                which = 3;
            }
            boolean result = false;
            if (which == 1) {
                result = willIJoinOffMoim();
            } else if (which == 2) {
                result = willIJoinOffMoim2();
            } else if (which == 3) {
                result = willIJoinOffMoim3();
            }
            // Membership overrides attendance, so only non-members' button choice depends on which
            // meetup they attend.
            result = result || amIGroupMember(); // 그룹 멤버인가?
            return result;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * True only when the event matches one of the three slots and the user attends that slot; null
     * or unmatched events give false.
     */
    private boolean getWillIJoinOffMoimForCurrent(FCEventInfo eventInfo) {
        if (eventInfo == null) {
            return false;
        }
        try {
            int requestEventDate = eventInfo.eventDate;
            int requestEventTime = eventInfo.eventTime;
            int which = 0;
            FCGroupInfo groupInfo = getGroupInfo();
            if (requestEventDate == groupInfo.eventDate && requestEventTime == groupInfo.eventTime) {
                which = 1;
            } else if (requestEventDate == groupInfo.eventDate2 && requestEventTime == groupInfo.eventTime2) {
                which = 2;
            } else if (requestEventDate == groupInfo.eventDate3 && requestEventTime == groupInfo.eventTime3) {
                which = 3;
            }
            boolean result = false;
            if (which == 1) {
                result = willIJoinOffMoim();
            } else if (which == 2) {
                result = willIJoinOffMoim2();
            } else if (which == 3) {
                result = willIJoinOffMoim3();
            }
            return result;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * Attendee count for the slot matching the event. Null or unmatched events and errors give 0.
     * Used by the capacity checks and the attendee button text.
     */
    public int getOffMoimMemberCount(FCEventInfo eventInfo) {
        if (eventInfo == null) {
            return 0;
        }
        try {
            int n = 0;
            FCGroupInfo groupInfo = getGroupInfo();
            int requestEventDate = eventInfo.eventDate;
            int requestEventTime = eventInfo.eventTime;
            if (requestEventDate == groupInfo.eventDate && requestEventTime == groupInfo.eventTime) {
                n = getOffMoimMembers().size();
            } else if (requestEventDate == groupInfo.eventDate2 && requestEventTime == groupInfo.eventTime2) {
                n = getOffMoimMembers2().size();
            } else if (requestEventDate == groupInfo.eventDate3 && requestEventTime == groupInfo.eventTime3) {
                n = getOffMoimMembers3().size();
            }
            return n;
        } catch (Exception e) {
            FCLog.exLog(e);
            return 0;
        }
    }

    /**
     * The admin must first have a valid fourth-level location and at least one detailed interest.
     * Each missing item gets a dialog whose confirm opens the group editor. Managers skip these
     * checks, and then the inviting screen opens.
     */
    private void touchInvitingButton() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            boolean isAdmin = FCGroupInfoHelper.amIAdmin(groupInfo);
            if(isAdmin) {
                // 모임지역이 있어야 한다.
                if(!FCLocation4.isValidId(groupInfo.local4Id)) {
                    FCAlertDialog.showAlertDialog2(getActivity(), "지역을 먼저 설정하세요.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callMakeEventActivity(false);
                        }
                    });
                    return;
                }
                // An empty interest list blocks the admin just like a missing location.
                if(DBGroupInterestHelper.getGroupInterests(groupInfo.groupId).isEmpty()) {
                    FCAlertDialog.showAlertDialog2(getActivity(), "상세 관심사를 먼저 설정하세요.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callMakeEventActivity(false);
                        }
                    });
                    return;
                }
            }
            callInvitingActivity();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Invite button for recent visitors. Only members who are admin or manager get a response, and
     * a non-premium group shows the premium dialog instead. A candidate counts when checked and
     * not yet invited, and the first one with a nickname names the dialog.
     */
    private void touchInviteMembersButton() {
        try {
            if (!amIGroupMember()) {
                return;
            }
            if (!amIAdminOrManager()) {
                return;
            }
            FCGroupInfo groupInfo = getGroupInfo();
            if (!FCGroupInfoHelper.isPremiumMoim(groupInfo)) {
                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), "/giveInviteCountInFree", groupInfo);
                if (mActivity != null) {
                    mActivity.showPremiumMoimDialog(true);
                }
                return;
            }
            int inviteCount = 0;
            String name = null;
            ArrayList<FCRecentVisitor> invites = getInviteMembers();
            for (FCRecentVisitor rv : invites) {
                // Already invited candidates are not counted even when still checked.
                if (rv.isChecked && !rv.isInvited) {
                    if (name == null) {
                        if (rv.nickname != null) {
                            name = rv.nickname;
                        }
                    }
                    inviteCount++;
                }
            }
            // Nothing is sent when no candidate qualifies.
            if(inviteCount==0) {
                FCToast.showFCToast(getActivity(), "초대할 멤버들을 선택해주세요.");
                return;
            }
            String msg = inviteCount + "명을 초대하시겠습니까?";
            if (name != null) {
                // For example, three candidates counted with A as the first nickname found give
                // "A님 외 2명", a single one gives "A님", and no nickname at all gives "3명".
                if (inviteCount == 1) {
                    msg = name + "님을 초대하시겠습니까?";
                } else if (inviteCount >= 2) {
                    msg = name + "님 외 " + (inviteCount - 1) + "명을 초대하시겠습니까?";
                }
            }
            FCAlertDialog.showAlertDialog2(getActivity(), msg, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    runDialogThread(12);
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * A missing or empty list gives false, so the select-all box starts unchecked when there is
     * nothing to invite.
     */
    private boolean isAllInviteMemberChecked() {
        try {
            ArrayList<FCRecentVisitor> rvs = getInviteMembers();
            if (rvs == null || rvs.size() == 0) {
                return false;
            }
            for (FCRecentVisitor rv : rvs) {
                if (!rv.isChecked) {
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            FCLog.exLog(e);
            return false;
        }
    }

    /**
     * When every candidate is checked all are unchecked; otherwise all are checked. The list is
     * then redrawn.
     */
    private void touchInviteAllButton() {
        try {
            ArrayList<FCRecentVisitor> rvs = getInviteMembers();
            if (rvs == null || rvs.size() == 0) {
                return;
            }
            // Read once before the loop, so the loop applies one value to every entry.
            boolean allChecked = isAllInviteMemberChecked();
            for (FCRecentVisitor rv : rvs) {
                rv.isChecked = !allChecked;
            }
            refreshView();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    // 서버에서 초대 후보(rvs1 + rvs2)를 받아 방문시간순으로 정렬하고, 중복/멤버/본인을 제외해 초대 목록으로 설정한다.
    private void selectInviteListFromServer() {
        // The guard is set after the check without synchronization, and the finally block clears
        // it on every exit, including the early returns.
        if(mRunningSelectInviteListFromServer) {
            FCLog.dLog("already running");
            return; //2번이상 불림방지.
        }
        mRunningSelectInviteListFromServer = true;
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String fcid = myInfo.fcid;
            int birth = myInfo.birth;
            String os = myInfo.os;
            String sex = myInfo.sex;
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            String local1Id = groupInfo.local1Id;
            int ageLine = groupInfo.ageLine;

            // The location flag is sent as "Y" or "N"; non-premium groups also send "fr" = "Y".
            String isLocation = FCGroupInfoHelper.hasLocation2(groupInfo) ? "Y" : "N";
            String local2Id = groupInfo.local2Id;

            // 요청 params
            JSONObject jobj = FCServerRequest.getDefaultJSON();
            jobj.put("gid", groupId);
            jobj.put("it", interest1Id);
            jobj.put("loc", local1Id);
            jobj.put("al", ageLine);
            jobj.put("bir", birth);
            jobj.put("os", os);
            jobj.put("sex", sex);
            jobj.put("is_loc", isLocation);
            if(local2Id!=null) {
                jobj.put("loc2", local2Id);
            }
            if (!FCGroupInfoHelper.isPremiumMoim(groupInfo)) {
                jobj.put("fr", "Y");
            }

            // Filled by the parser callback during connect and read after it returns.
            final ArrayList<FCRecentVisitor> rvs1 = new ArrayList<>();
            final ArrayList<FCRecentVisitor> rvs2 = new ArrayList<>();

            // Streaming Jackson callback. For the field names rvs1 and rvs2 it reads the following
            // array and parses each object into its own list. A parse error is logged and stops
            // only the field being read.
            FCServerResponse.JacksonListener listener = new FCServerResponse.JacksonListener() {

                @Override
                public void onParse(JsonParser jp) {
                    try {
                        String fieldName = jp.getCurrentName();

                        if ("rvs1".equals(fieldName)) {
                            JsonToken token = jp.nextToken();
                            if (token == JsonToken.START_ARRAY) {
                                // The loop stops at the first END_ARRAY it sees. It relies on
                                // FCRecentVisitor.parse consuming each object completely, so that
                                // this END_ARRAY belongs to the array itself.
                                while (token != JsonToken.END_ARRAY) {
                                    token = jp.nextToken();
                                    if (token == JsonToken.START_OBJECT) {
                                        FCRecentVisitor rv = new FCRecentVisitor();
                                        rv.parse(jp);
                                        rvs1.add(rv);
                                    }
                                }
                            }
                        } else if ("rvs2".equals(fieldName)) {
                            JsonToken token = jp.nextToken();
                            if (token == JsonToken.START_ARRAY) {
                                while (token != JsonToken.END_ARRAY) {
                                    token = jp.nextToken();
                                    if (token == JsonToken.START_OBJECT) {
                                        FCRecentVisitor rv = new FCRecentVisitor();
                                        rv.parse(jp);
                                        rvs2.add(rv);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        FCLog.eLog("parseJSON : exception = " + e.getMessage());
                    }
                }
            };
            // The response is compressed and parsed through the listener instead of as a JSON
            // object.
            FCServerRequest request = FCServerRequest.createRequestJackson("recent_visitors/select_invitelist", jobj, getActivity(), listener);
            request.compress = true;
            request.background = true;
            FCServerResponse response = FCServerConnect.connect(request);
            // finished and non-100 responses leave the previous invite list untouched.
            if (response.finished) return;
            if (response.resCode != 100) return;

            // rvs1 entries come before rvs2 entries when the merged list is sorted by visit time.
            ArrayList<FCRecentVisitor> rvs = new ArrayList<>();
            rvs.addAll(rvs1);
            rvs.addAll(rvs2);
            FCRecentVisitor.sortForVisitTime(rvs);

            ArrayList<FCRecentVisitor> targets = new ArrayList<>();
            // Candidates are taken in sorted order until max is reached. max comes from
            // getInviteMax, and a zero or negative value keeps no one.
            int max = getInviteMax();
            FCSimpleMap checkedMap = new FCSimpleMap();
            for (FCRecentVisitor rv : rvs) {
                if (targets.size() >= max) {
                    break;
                }
                String tagetFcid = rv.fcid;
                // Missing ids, the user, current members and repeated ids are skipped; FCSimpleMap
                // records the ids already taken.
                if (tagetFcid != null && !tagetFcid.equals(fcid) && !isGroupMember(tagetFcid) && !checkedMap.isExist(tagetFcid)) {
                    targets.add(rv);
                    checkedMap.put(tagetFcid, "");
                }
            }
            // The list is stored on the activity, and the adapter shows it on the next redraw.
            setInviteMembers(targets);
            refreshView();
        } catch (Exception e) {
            FCLog.exLog(e);
        } finally {
            mRunningSelectInviteListFromServer = false;
        }
    }

    /**
     * Non-premium groups always get 50. Premium groups get the smaller of the role's remaining
     * monthly and remaining daily quota, from per-group counters in SharedPreferences. For
     * example, an admin with monthly cap 300 and 280 used, and daily cap 30 with 5 used, gets
     * min(20, 25) = 20. Users who are neither admin nor manager get 0, and used counts above a cap
     * make the result negative.
     */
    private int getInviteMax() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            boolean premiumMoim = FCGroupInfoHelper.isPremiumMoim(groupInfo);
            if(!premiumMoim) {
                return 50;
            }
            int year = FCDateHelper.getThisYear();
            int month = FCDateHelper.getThisMonth();
            int day = FCDateHelper.getThisDay();
            groupInfo = getGroupInfo();

            // These key formats are shared with selectInviteList and inviteMembersToServer. All
            // three must build them identically, or the counters split.
            String sKeyMonth = groupInfo.groupId + year + "/" + month + "InviteCountDB";
            String sKeyDay = groupInfo.groupId + year + "/" + month + "/" + day + "InviteCountDB";

            SharedPreferences preferences = FCLocalDataHelper.getSharedPreferences();
            int valueMonth = preferences.getInt(sKeyMonth, 0);
            int valueDay = preferences.getInt(sKeyDay, 0);

            if (amIAdminOrManager()) {
                // 1) 모임장인 경우
                if(FCGroupInfoHelper.amIAdmin(getGroupInfo())) {
                    // Admin: monthly cap from initData (300 or 200).
                    if(mAdminInvitationMonthlyMax-valueMonth < mInvitationDailyMax-valueDay) {
                        return mAdminInvitationMonthlyMax-valueMonth;
                    }
                    return mInvitationDailyMax-valueDay;
                }
                // 2) 관리자인 경우
                else if(amIManager()) {
                    // Manager: monthly cap 30.
                    if(mManagerInvitationMonthlyMax-valueMonth < mInvitationDailyMax-valueDay) {
                        return mManagerInvitationMonthlyMax-valueMonth;
                    }
                    return mInvitationDailyMax-valueDay;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return 0;
    }

    /**
     * Starts the one-time server fetch of invite candidates for admins and managers of non-premium
     * groups. setButtonItem calls it when the leave row is bound and no list is loaded yet.
     */
    private void selectInviteList() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            boolean premiumMoim = FCGroupInfoHelper.isPremiumMoim(groupInfo);
            // Premium groups return here, before any quota check.
            if (premiumMoim) {
                FCLog.tLog("no invite!!");
                return;
            }
            if(!amIAdminOrManager()){
                return;
            }
            // Used to relax the admin's monthly cap for small groups.
            int memberCount = getGroupMembersCount(); // 10명미만 필터

            int year = FCDateHelper.getThisYear();
            int month = FCDateHelper.getThisMonth();
            int day = FCDateHelper.getThisDay();

            String sKeyMonth = groupInfo.groupId + year + "/" + month + "InviteCountDB";
            String sKeyDay = groupInfo.groupId + year + "/" + month + "/" + day + "InviteCountDB";

            SharedPreferences preferences = FCLocalDataHelper.getSharedPreferences();
            int valueMonth = preferences.getInt(sKeyMonth, 0);
            int valueDay = preferences.getInt(sKeyDay, 0);

            // 1) 모임장인 경우
            if(FCGroupInfoHelper.amIAdmin(groupInfo)) {
                // 멤버 10명 미만이면 월제한을 무시한다.
                if(memberCount>=10) {
                    // 월제한 체크
                    if (valueMonth >= mAdminInvitationMonthlyMax) { // ex 300명
                        // Admin of a group with 10 or more members: stops once the month's invites
                        // reach the cap. An admin of a smaller group skips this check.
                        return;
                    }
                }
            }
            // 2) 관리자인 경우
            else if(amIManager()) {
                // 월제한 체크
                if(valueMonth >= mManagerInvitationMonthlyMax) { // ex 30명.
                    // Manager: stops once the month's invites reach the manager cap, whatever the
                    // group size.
                    return;
                }
            }
            if(premiumMoim) {
                // 일일 제한.
                if (memberCount >= 10 && valueDay >= mInvitationDailyMax) {
                    return;
                }
            }
            if(premiumMoim) {
                if (valueDay >= mInvitationDailyMax*2) {
                    return;
                }
            }


            // Only the first qualifying call reaches the server.
            if(mShouldSelectInviteListFromServer) {
                mShouldSelectInviteListFromServer = false;

                runThread(11);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    //private

    private void callMakeEventMeetingActivity(boolean modificationMode, int eventPosition) {
        // The default path checks that the group may use free basic functions.
        callMakeEventMeetingActivity(modificationMode, eventPosition, true);
    }

    /**
     * Opens the meetup editor for a new meetup or, in modification mode, for the event at
     * eventPosition, with request code 5. With checkPremium true and no free basic functions, the
     * premium popup is shown instead; checkPremium false skips that check.
     */
    private void callMakeEventMeetingActivity(boolean modificationMode, int eventPosition, boolean checkPremium) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            boolean canCreateNewEvent = false;
            if (checkPremium && FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
                canCreateNewEvent = true;
            }

            if (!checkPremium || canCreateNewEvent) {
                FCEventInfo eventInfo = null;
                if (modificationMode) {
                    eventInfo = groupInfo.getEventForPosition(eventPosition);
                }

                Intent intent = FCMakeEventMeetingActivity.getCallIntent(getActivity(), modificationMode, groupInfo, eventInfo);
                // The result returns to the activity under request code 5.
                mActivity.callActivityForResult(intent, 5);
            }
            else {
                showPremiumMoimPopUp(true);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Opens the screen for inviting from other groups when basic functions are free, and the
     * premium popup otherwise.
     */
    private void callMoimInvitationActivity() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            if (FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
                Intent intent = FCMoimInvitationActivity.getCallIntent(getActivity(), groupInfo);
                mActivity.callActivity(intent);
            }
            else {
                showPremiumMoimPopUp(true);
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Sends invitations to the checked, not-yet-invited candidates, together with the group's
     * name, explanation, owner id and images. On 100 the per-month and per-day counters grow by
     * the number sent, and the list keeps only candidates that are neither checked nor invited.
     * Other codes and exceptions show the error toast; a finished response returns silently.
     */
    private void inviteMembersToServer() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            // The value sent as "sn" is the user's nickname.
            String fcid = FCMyInfo.myInfo().nickname;
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            String groupName = groupInfo.groupName;
            String groupExplain = groupInfo.groupExplain;
            String ownerId = groupInfo.ownerId;
            int groupImageTime = groupInfo.imageTime;

            JSONObject json = FCServerRequest.getDefaultJSON();
            json.put("sn", fcid);
            json.put("gid", groupId);
            json.put("it", interest1Id);
            json.put("gn", groupName);
            json.put("ge", groupExplain);
            json.put("sgid", groupId);

            ArrayList<FCRecentVisitor> members1 = getInviteMembers();
            ArrayList<String> members2 = new ArrayList<String>();
            for (FCRecentVisitor m : members1) {
                if (m.isChecked && !m.isInvited) {
                    members2.add(m.fcid);
                }
            }
            // Ids go as a JSON array in list order.
            json.put("gms", new JSONArray(members2));
            // The owner id is left out when missing or "N".
            if (ownerId != null && !ownerId.equals("N")) {
                json.put("oid", ownerId);
            }
            FCServerRequest.putMyImage(json);
            FCServerRequest.putGroupImage(json, groupImageTime);

            String path = "recent_visitors/invite_members";
            FCServerResponse response = FCServerConnect.connect(FCServerRequest.createRequest(path, json,getActivity()));
            if (response.finished) {
                return;
            }

            if (response.resCode == 100) {
                int inviteCount = members2.size();

                if (inviteCount>0) {
                    GAForGiveInviteCountInPremium(inviteCount);
                }

                int thisYear = FCDateHelper.getThisYear();
                int thisMonth = FCDateHelper.getThisMonth();
                int thisDay = FCDateHelper.getThisDay();

                // Same key formats as getInviteMax, so the counters written here shrink the next
                // quota. For example, 5 invites with 20 already recorded today store 25.
                String invitePerMonthKey = groupInfo.groupId+thisYear+"/"+thisMonth+"InviteCountDB";
                String invitePerDayKey = groupInfo.groupId+thisYear+"/"+thisMonth+"/"+thisDay+"InviteCountDB";

                SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();

                int invitePerMonth = sharedPreferences.getInt(invitePerMonthKey, 0);
                int invitePerDay = sharedPreferences.getInt(invitePerDayKey, 0);

                // Both counters are written in one commit.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putInt(invitePerMonthKey, invitePerMonth+inviteCount);
                editor.putInt(invitePerDayKey, invitePerDay+inviteCount);
                editor.commit();

                Activity activity = getActivity();
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Entries just invited drop out because they were checked, and earlier
                        // invited ones drop out too.
                        ArrayList<FCRecentVisitor> members = getInviteMembers();
                        ArrayList<FCRecentVisitor> members2 = new ArrayList<FCRecentVisitor>();
                        for(FCRecentVisitor member : members) {
                            if (!member.isChecked && !member.isInvited) {
                                members2.add(member);
                            }
                        }
                        setInviteMembers(members2);
                        refreshView();

                        FCToast.showFCToast(getActivity(), "초대메시지를 보냈습니다.");
                    }
                });

                return;
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }

        FCToast.showFCConnectionErrorToast(getActivity());
    }

    /**
     * Queues the greeting from the join popup as a chat message (mode 13). The text is trimmed
     * first.
     */
    private void sendFirstMessage(String text) {
        if (FCApp.debugMode) {
            return;
        }

        try {
            FCGroupInfo groupInfo = getGroupInfo();
            // Nothing is sent in debug mode, and a group without free basic functions shows the
            // premium popup instead.
            if (!FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
                showPremiumMoimPopUp(true);
                return;
            }

            // Without network the internet-error toast is shown; empty text is silently skipped.
            if (!FCServerConnect.isConnectedToNetwork()) {
                FCToast.showInternetErrorToast(getActivity());
                return;
            }

            if (FCString.isEmptyText(text)) {
                return;
            }

            String firstMessage = text.trim();

            runThread(13, firstMessage);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Sends text to the group chat and shows the error toast for any result other than 100.
     */
    private void sendMessageToServer(String text) {
        int resCode = FCGroupChatHelper.sendMessageToServer(getGroupInfo(), text);

        if (resCode != 100) {
            FCToast.showFCConnectionErrorToast(getActivity());
        }
    }

    /**
     * Shows the premium advertisement overlay to admins and managers of non-lesson, non-premium
     * groups that have not just bought premium. It appears at most once every five hours across
     * all groups, because one shared timestamp is used.
     */
    private void checkPremiumAdPopup() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            if (groupInfo.isLesson()) return;

            //manager이상
            if (!amIAdminOrManager()) return;

            // Premium groups and a group just purchased in this session are excluded.
            if (FCGroupInfoHelper.isPremiumMoim(groupInfo)) return;

            if (FCPurchaseHelper.justGotPremiumMoimGroupId!=null) {
                if (FCPurchaseHelper.justGotPremiumMoimGroupId.equals(groupInfo.groupId)){
                    return;
                }
            }

            int now = FCDateHelper.getNowTime();

            SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();
            int recentShowPremiumAdPopupTime = sharedPreferences.getInt("recentShowPremiumAdPopupTime", 0);

            // A stored time later than now is treated as 0, so a changed clock does not suppress
            // the popup indefinitely.
            if (recentShowPremiumAdPopupTime > now) {
                recentShowPremiumAdPopupTime = 0;
            }

            //마지막으로 보여준 뒤 5시간이 지났을 때만 보여줌
            int interval = (now - recentShowPremiumAdPopupTime);
            // 5*60*60 = 18000 seconds: an interval of 18001 shows the popup, 18000 does not.
            if (interval > 5*60*60) {
            }
            else {
                return;
            }

            // The timestamp is saved before the view is built, so the five-hour wait starts even
            // if building the overlay fails.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("recentShowPremiumAdPopupTime", now);
            editor.commit();

            // The overlay is inflated from its ViewStub once and then reused; a ViewStub leaves
            // the hierarchy when inflated, so it cannot be inflated twice.
            if (mPremiumAdPopupView == null) {
                ViewStub viewStub = (ViewStub) findViewById(R.id.event_premiumad_popup);
                mPremiumAdPopupView = viewStub.inflate();
            }

            mPremiumAdPopupView.setVisibility(View.VISIBLE);
            // An empty click listener makes the overlay consume taps so they do not reach the list
            // underneath.
            mPremiumAdPopupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

            // The close button only hides the overlay; the stored timestamp still counts.
            Button closeButton = (Button) findViewById(R.id.view_premiumad_closebutton);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPremiumAdPopupView!=null) {
                        mPremiumAdPopupView.setVisibility(View.GONE);
                    }
                }
            });

            TextView buttonText1 = (TextView) findViewById(R.id.view_premiumad_popup_text1_1);
            TextView buttonText2 = (TextView) findViewById(R.id.view_premiumad_popup_text1_2);
            TextView buttonText3 = (TextView) findViewById(R.id.view_premiumad_popup_text2_1);
            TextView buttonText4 = (TextView) findViewById(R.id.view_premiumad_popup_text2_2);
            TextView buttonText5 = (TextView) findViewById(R.id.view_premiumad_popup_text2_3);
            TextView buttonText6 = (TextView) findViewById(R.id.view_premiumad_popup_text3_1);
            TextView buttonText7 = (TextView) findViewById(R.id.view_premiumad_popup_text3_2);
            TextView buttonText8 = (TextView) findViewById(R.id.view_premiumad_popup_text3_3);

            // Fixed advertising text and sample member cards.
            buttonText1.setText("프리미엄 모임권으로");
            buttonText2.setText("모임을 최대한 활용하세요!");
            buttonText3.setText("멤버 정원");
            buttonText4.setText("300");
            buttonText5.setText("명 까지 가능");
            buttonText6.setText("하루 최대");
            buttonText7.setText("30");
            buttonText8.setText("명 초대 가능");


            View[] member = new View[3];
            member[0] = findViewById(R.id.view_premiumad_popup_member1);
            member[1] = findViewById(R.id.view_premiumad_popup_member2);
            member[2] = findViewById(R.id.view_premiumad_popup_member3);

            int[] imageResId = new int[3];
            imageResId[0] = R.drawable.premiumad_popup_member1;
            imageResId[1] = R.drawable.premiumad_popup_member2;
            imageResId[2] = R.drawable.premiumad_popup_member3;

            String[] name = new String[3];
            name[0] = "김다정";
            name[1] = "박준우";
            name[2] = "최예솔";

            String[] keyword = new String[3];
            keyword[0] = "한국대 경영학과입니다^^";
            keyword[1] = "금융계 다니고 운동 좋아해요!";
            keyword[2] = "기타치는 패션디자이너";

            // Fills the three sample cards from the parallel arrays above, index by index.
            for(int i=0; i<3; i++) {
                View mView = member[i];
                ImageView faceImageView = (ImageView) mView.findViewById(R.id.face_image);
                faceImageView.setImageResource(imageResId[i]);
                TextView nameText = (TextView) mView.findViewById(R.id.name_text);
                nameText.setText(name[i]);
                TextView keywordText = (TextView) mView.findViewById(R.id.keyword_text);
                keywordText.setText(keyword[i]);
            }

            TextView freeDaysText = (TextView) findViewById(R.id.view_premiumad_popup_freedaystext);
            freeDaysText.setVisibility(View.GONE);
            // The free-trial line is shown only when freeDays is positive.
            int freeDays = groupInfo.freeDays;
            if (freeDays > 0) {
                freeDaysText.setVisibility(View.VISIBLE);
                // New today-event groups show 1 day, whatever freeDays holds.
                if (FCGroupInfoHelper.isNewTodayEventGroup(groupInfo)) {
                    freeDays = 1;
                }
                String message = "현재 무료체험기간("+freeDays+"일) 중입니다";
                int restDays  = FCGroupInfoHelper.getRestFreeDays(groupInfo);
                // With 0 to 7 days left, the remaining days replace the trial length.
                if (restDays >= 0 && restDays <= 7) {
                    message = "무료체험기간이 " + restDays+ "일 남았습니다";
                }

                freeDaysText.setText(FCString.getUnderLineText(message));
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    //public

    public String getInterest2Name(String interest2Id) {
        // Cached name lookup for a level-2 interest id. Invalid ids give "". A name found in the
        // database is cached; an id not found returns null and is looked up again next time.
        if (!FCInterest2.isValidId(interest2Id)) {
            return "";
        }

        try {
            String name = mInterest2NameMap.get(interest2Id);
            if (name == null) {
                FCInterest2 interest2 = DBInterest2Helper.getInterest2(interest2Id);
                if (interest2 != null) {
                    name = interest2.name;
                    mInterest2NameMap.put(interest2Id, interest2.name);
                }
            }

            // May be null when the id is valid but unknown.
            return name;
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }

        return "";
    }

    //GA

    private void GAForJoinGroup() {
        // Join analytics: a general event, a premium/free breakdown by location setup, location
        // and age events, and an event for a visit from today's activation push, whose marker is
        // then cleared. A lesson-group event follows, and a GA runnable is started on its own
        // thread with the group as argument.
        try {
            FCMyInfo myInfo = FCMyInfo.myInfo();

            FCGroupInfo groupInfo = getGroupInfo();

            FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobby");

            // Premium groups are split by location setup and local1Id; non-premium groups get a
            // single free event.
            if(FCGroupInfoHelper.isPremiumMoim(groupInfo)){
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPremium");
                if(FCGroupInfoHelper.hasLocation2(groupInfo)){
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPLocation2");
                    if(groupInfo.local1Id.equals("010000")){
                        FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPSCLocation2");
                    }
                }
                else{
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPInterest1");
                    if(groupInfo.local1Id.equals("010000")){
                        FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyPSCInterest1");
                    }
                }
            }
            else{
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinGroupOnHobbyFree");
            }

            String local1Id = groupInfo.local1Id;
            String local2Id = groupInfo.local2Id;

            // Location events are logged with the application context and no group argument.
            if (FCLocation.isValidId(local1Id)) {
                String logId = "/joinGroup_loc1_" + local1Id;
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, null);
            }
            if (FCLocation2.isValidId(local2Id)) {
                String logId = "/joinGroup_loc2_" + local2Id;
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, null);
            }

            {
                String logId = "/joinGroup_memAge_" + myInfo.ageLine;
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, groupInfo);
            }			{
                String logId = "/joinGroup_groupAge_" + groupInfo.ageLine;
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, logId, groupInfo);
            }

            //오늘 activationPush로 접속했는지 확인
            if (FCLocalDataHelper.getInt("visitByActivationPushYYMMDDDB", 0) == FCDateHelper.getTodayInteger()) {
                // The marker is reset so the push is credited to a join only once.
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/joinGroupByActivationPush");
                FCLocalDataHelper.putInt("visitByActivationPushYYMMDDDB",0);
            }

            if (groupInfo.isLesson()) {
                FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/joinLessonGroup");
            }

            Bundle args = new Bundle();
            args.putParcelable("group", groupInfo);
            FCGoogleAnalyticsHelper.FCGARunnable runnable = new FCGoogleAnalyticsHelper.FCGARunnable(1, args);
            // A new thread per call; the runnable receives the group in a Bundle.
            Thread t = new Thread(runnable);
            t.start();
        }
        catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Attendance analytics split by join or leave and premium type. The second argument receives
     * the meetup date from setOffMoimToServer and is passed to setFirstJoinEvent.
     */
    private void GAForClickJoinEventButton(String joinYN, int eventJoinCount) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();

            if(joinYN.equals("Y")){
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEvent");
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEvent_Mem_" + myInfo.joinMonth);
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEvent_Group_" + groupInfo.createMonth);

                if(FCGroupInfoHelper.isPremiumMoim(groupInfo)){
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPremium");
                    if(FCGroupInfoHelper.hasLocation2(groupInfo)){
                        FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPLocation2");
                        if(groupInfo.local1Id.equals("010000")){
                            FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPSCLocation2");
                        }
                    }
                    else{
                        FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPInterest1");
                        if(groupInfo.local1Id.equals("010000")){
                            FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventPSCInterest1");
                        }
                    }
                }
                else{
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/joinEventFree");
                }

                FCGoogleAnalyticsHelper.setFirstJoinEvent(getActivity(), eventJoinCount);
            }
            else{
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEvent");

                if(FCGroupInfoHelper.isPremiumMoim(groupInfo)){
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPremium");
                    if(FCGroupInfoHelper.hasLocation2(groupInfo)){
                        FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPLocation2");
                        if(groupInfo.local1Id.equals("010000")){
                            FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPSCLocation2");
                        }
                    }
                    else{
                        FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPInterest1");
                        if(groupInfo.local1Id.equals("010000")){
                            FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventPSCInterest1");
                        }
                    }
                }
                else{
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/UnJoinEventFree");
                }
            }
        }
        catch (Exception e){
            FCLog.exLog(e);
        }
    }

    /**
     * Logs a milestone once per group when the admin sees at least n members. For example, n = 10
     * with 12 members and freeDays 14 logs "/10Activation" and "/10Activation14". The flag
     * "did10Activation" + groupId then blocks repeats.
     */
    private void GAForMembersActivation(int n) {
        FCLog.mLog();
        //GoogleAnalytics : 회원 n 명이상 달성
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            int freeDays = groupInfo.freeDays;

            // Groups with negative freeDays are skipped without storing the flag.
            if (freeDays < 0) return;

            String key = "did"+n+"Activation"+groupInfo.groupId;
            SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();
            boolean didActivation = sharedPreferences.getBoolean(key, false);
            if (FCGroupInfoHelper.amIAdmin(groupInfo) && getGroupMembersCount() >= n && !didActivation) {
                String name = "/"+n+"Activation";
                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), name, groupInfo);
                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), name+freeDays, groupInfo);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean(key, true);
                editor.commit();
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * One set of page views per invitation sent. For example, inviteCount 5 in a group with a
     * second-level location logs "/giveInviteCountInPremium" and "/giveInviteCountInPLocation2"
     * five times each.
     */
    private void GAForGiveInviteCountInPremium(int inviteCount) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            boolean premiumUseLocation2 = FCGroupInfoHelper.hasLocation2(groupInfo);
            String local1Id = groupInfo.local1Id;

            for(int i=0; i<inviteCount;i++) {
                FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPremium");

                if (premiumUseLocation2) {
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPLocation2");
                    if (local1Id!=null) {
                        if (local1Id.equals("010000")) {
                            FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPSCLocation2");
                        }
                    }
                } else {
                    FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPInterest1");
                    if (local1Id!=null) {
                        if (local1Id.equals("010000")) {
                            FCGoogleAnalyticsHelper.trackPageView(getActivity(), "/giveInviteCountInPSCInterest1");
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    //call other activity

    public void callMakeEventActivity(boolean shouldSelectGroupImage) {

        // Opens the group editor in modification mode with request code 5. shouldSelectGroupImage
        // asks it to start with image selection, and groups without free basic functions get the
        // premium popup.
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            if (FCGroupInfoHelper.checkBasicFunctionFree(groupInfo)) {
                Intent intent = FCMakeEventActivity.getCallIntent(getActivity(), 56);
                intent.putExtra("group", groupInfo);
                intent.putExtra("isModificationMode", true);
                intent.putExtra("shouldSelectGroupImage", shouldSelectGroupImage);
                mActivity.callActivityForResult(intent, 5);
            }
            else {
                showPremiumMoimPopUp(true);
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Opens the group creation screen with this group's id as the partner to link, using request
     * code 21.
     */
    private void callMakeGroupTogetherActivity() {
        try {
            FCGroupInfo groupInfo = getGroupInfo();

            Intent intent = FCMakeEventActivity.getCallIntent(getActivity(), 56);
            intent.putExtra("otherGroupIdForTogether", groupInfo.groupId);
            mActivity.callActivityForResult(intent, 21);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // LAUNCHING ACTIVITIES
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    private void callShowBigImageActivity(View v) {
        // Opens the full-size group image only when a cached image exists for the group, using
        // transition options built from the tapped view.
        try {
            FCGroupInfo group = getGroupInfo();
            // A zero or negative count means no cached image; only an error is logged.
            if (DBCachedImagesHelper.isCachedImageIncluded(group.groupId) <= 0) {
                FCLog.eLog("no cachedimage error");
                return;
            }

            Intent i = FCShowBigImageActivity.getCallIntent(getActivity(), 102, group.groupId);
            i.putExtra("group", group);
            mActivity.callActivity(i, mActivity.createActivityOptions(v));
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Opens another group's event screen in the given mode.
     */
    private void callEventActivity(FCGroupInfo group, int mode) {
        mActivity.callActivity(FCEventActivity.getCallIntent(getActivity(), group, mode));
    }

    private void callNaverMapWebActivity(FCNaverInfo naverInfo) {
        try {
            mActivity.callActivity(FCNaverMapWebActivity.getCallIntent(getActivity(), naverInfo));
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Lesson creation requires a premium group; otherwise the premium popup appears. Request code
     * 22.
     */
    private void callCreateLessonActivity() {
        try {
            if (!FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
                showPremiumMoimPopUp(true);
            } else {
                Intent i = FCCreateLessonActivity.getCallIntent(getActivity());
                i.putExtra("group", getGroupInfo());
                mActivity.callActivityForResult(i, 22);
            }
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Opens the lesson article for the event with request code 24, passing its date and time.
     */
    private void callLessonArticleActivity(FCEventInfo event) {
        try {
            FCNGArticle ngArticle = event.toNGArticle();
            Intent i = FCLessonArticleActivity.getCallIntent(getActivity(), ngArticle, 206);
            i.putExtra("group", getGroupInfo());
            // [강의] - 참석 인원 표시를 위한 요청 이벤트 시간
            i.putExtra("eventDate", event.eventDate);
            i.putExtra("eventTime", event.eventTime);

            mActivity.callActivityForResult(i, 24);
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Opens the inviting screen with the group, the manager flag and the current member list.
     */
    private void callInvitingActivity() {
        try {
            mActivity.callActivity(FCInvitingActivity.getCallIntent(getActivity(), getGroupInfo(), amIManager(), getMembers()));
        } catch(Exception e) {
            FCLog.exLog(e);
        }
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////////
    // ADAPTER DEFINITIONS
    ////////////////////////////////////////////////////////////////////////////////////////////////////

    /* =========================================================== */
    // Inner Class
    /* =========================================================== */
    private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {

        /**
         * Sectioned list adapter for the tab. initData copies roles, flags and list sizes into the
         * a-prefixed fields. numberOfRowsInSection, titleForHeaderInSection and getItemViewType
         * read that snapshot, createViewHolderItem inflates one layout per view type, and
         * bindListItem fills the rows. createViewHolderItem and bindListItem switch on the literal
         * values of these constants, so the numbers must stay in step.
         */
        public final static int VIEWTYPE_SURVEY = 1;
        public final static int VIEWTYPE_GROUP_IMAGE = 2;
        public final static int VIEWTYPE_CONVERT_TO_LESSON = 3;
        public final static int VIEWTYPE_GROUP_NAME = 4;
        public final static int VIEWTYPE_SECTION_HEADER_TOGETHER_GROUP = 5;
        public final static int VIEWTYPE_TOGETHER_GROUP = 6;
        /**
         * Enabled variant of the linked-group row, numbered out of sequence.
         */
        public final static int VIEWTYPE_TOGETHER_GROUP_ENABLED = 26;
        public final static int VIEWTYPE_MAKE_TOGETHER_GROUP = 7;
        public final static int VIEWTYPE_EVENT = 8;
        public final static int VIEWTYPE_EVENT_JOINERS_BUTTON = 9;
        public final static int VIEWTYPE_MAKE_EVENT = 28;
        public final static int VIEWTYPE_MEMBER_GRADE_SECTION = 10;
        public final static int VIEWTYPE_MEMBER = 11;
        public final static int VIEWTYPE_KAKAO_LINK = 12;
        public final static int VIEWTYPE_INVITE_ALL = 13;
        public final static int VIEWTYPE_INVITE_MEMBER = 14;
        public final static int VIEWTYPE_BUTTON = 15;
        public final static int VIEWTYPE_DIVIDER = 16;
        public final static int VIEWTYPE_INVITING = 17;
        public final static int VIEWTYPE_SECTION_HEADER_GROUP_MEMBERS = 18;

        /**
         * Section order as drawn. Section numbers are also passed as setButtonItem's and
         * setKaKaoLinkItem's type and as setGroupTogetherEnabledItem's kind. Those switches use
         * the literals 3, 4, 8, 14–16, 19 and 20.
         */
        public final static int SECTION_GROUP_IMAGE = 0;
        public final static int SECTION_CONVERT_TO_LESSON = 1;
        public final static int SECTION_GROUP_NAME = 2;
        public final static int SECTION_TOGETHER_GROUP = 3;
        public final static int SECTION_TOGETHER_GROUP_ENABLED = 4;
        public final static int SECTION_MAKE_TOGETHER_GROUP = 5;
        public final static int SECTION_MAKE_EVENT = 6;
        public final static int SECTION_EVENTS = 7;
        public final static int SECTION_JOIN_BUTTON = 8;
        public final static int SECTION_DIVIDER = 9;
        public final static int SECTION_EVENT_JOINERS_BUTTON = 10;
        public final static int SECTION_HEADER_GROUP_MEMBERS = 11;
        public final static int SECTION_INVITING = 12;
        public final static int SECTION_GROUP_MEMBERS = 13;
        public final static int SECTION_INVITE_KAKAO_LINK = 14;
        public final static int SECTION_WEB_LINK = 15;
        public final static int SECTION_INVITE_OTHER_GROUP = 16;
        public final static int SECTION_INVITE_ALL = 17;
        public final static int SECTION_INVITE_MEMBERS = 18;
        public final static int SECTION_INVITE_BUTTON = 19;
        public final static int SECTION_LEAVE_BUTTON = 20;

        // data
        private boolean aIsManageMembersMode;
        /**
         * Snapshot fields written by initData, so one layout pass reads consistent values.
         */
        private int aMemberListStatus;
        private boolean aAmIAdmin; // 관리자인지 (운영자)
        private boolean aAmIGroupMember; // 모임회원인지
        private boolean aAmIAdminOrManager; // 관리자 (운영자및운영진)인지
        private boolean aIsPremiumMoim;
        private int aGroupImageTime;
        
        // 정모 관련
        private boolean aWillIJoinOffMoim;
        /**
         * Per-slot attendance flags for the user.
         */
        private boolean aWillIJoinOffMoim2;
        private boolean aWillIJoinOffMoim3;
        private boolean aIsNewTodayEventGroup;
        private boolean aIsLesson;
        private int aTogetherGroupsCount;
        private int aTogetherGroupsEnabledCount;
        /**
         * 1 or 0: whether the make-meetup row is shown.
         */
        private int aMakeEventButtonVisibleCount;
        private int aEventsCount;
        private int aMembersCount;
        private int aPureMembersCount;
        private int aOffMoimMembersCount;
        private int aOffMoimMembersCount2;
        private int aOffMoimMembersCount3;
        private int aInviteMembersCount;
        private boolean aIsShowInviting;
        private boolean aIsShowMakeTogetherGroupButton;
        private boolean aIsNewWebLink;
        private boolean aIsShowWebLink;
        private boolean aIsShowConvertToLesson;

        /**
         * Takes the snapshot. An exception leaves the remaining fields with their previous values.
         */
        @Override
        public void initData() {
            try {
                FCGroupInfo group = getGroupInfo();
                aIsManageMembersMode = isManageMembersMode();
                aMemberListStatus = getMemberListStatus();
                aAmIGroupMember = amIGroupMember();
                aAmIAdminOrManager = amIAdminOrManager();
                aIsPremiumMoim = FCGroupInfoHelper.isPremiumMoim(group);
                aGroupImageTime = group.imageTime;
                aAmIAdmin = FCGroupInfoHelper.amIAdmin(group);
                aWillIJoinOffMoim = willIJoinOffMoim();
                aWillIJoinOffMoim2 = willIJoinOffMoim2();
                aWillIJoinOffMoim3 = willIJoinOffMoim3();
                aIsNewTodayEventGroup = FCGroupInfoHelper.isNewTodayEventGroupNotPremium(group);
                aIsLesson = group.isLesson();
                // The group's events are sorted in place, so event indices used by rows and by
                // getEventForPosition follow the sorted order.
                group.sortEvent();		// 이벤트 정렬
                ////////////////////////////////////////////////////////////////
                // 이벤트
                int eventsCount = (group.getEvents() != null ? group.getEvents().size() : 0);
                // The make-meetup row is shown when there are no events, or to admins and managers
                // while fewer than three exist. For example, 2 events give 1 for managers and 0
                // for others, and 0 events give 1 for everyone, with non-managers seeing the
                // no-meetup text.
                aEventsCount = eventsCount;

                // 모임 정모 만들기 버튼
                aMakeEventButtonVisibleCount =
                    ((eventsCount == 0 || (aAmIAdminOrManager && eventsCount < 3)) ? 1 : 0);

                ////////////////////////////////////////////////////////////////
                // 멤버 초대하기
                aIsShowInviting = false;
                // Invite candidates are counted only for admins and managers of non-premium
                // groups; everyone else gets 0, which hides the select-all, candidate and
                // invite-button sections.
                aInviteMembersCount = 0;
                if (!aIsPremiumMoim && aAmIAdminOrManager) {
                    // 프리미엄모임이 아니고 관리자 모드인 경우,
                    // 초대할 멤버 수를 구함
                    ArrayList<FCRecentVisitor> inviteMembers = getInviteMembers();
                    aInviteMembersCount = (inviteMembers != null ? inviteMembers.size() : 0);
                }

                ////////////////////////////////////////////////////////////////
                // 멤버
                ArrayList<FCGroupMember> members = getMembers();
                ArrayList<FCGroupMember> displayMembers = getDisplayMembers();
                ArrayList<FCGroupMember> offMoimMembers = getOffMoimMembers();
                ArrayList<FCGroupMember> offMoimMembers2 = getOffMoimMembers2();
                ArrayList<FCGroupMember> offMoimMembers3 = getOffMoimMembers3();
                // Member-row counts per list. The pure count is taken from getDisplayMembers, the
                // list that status-1 rows are bound from.
                aMembersCount = (members != null ? members.size() : 0);
                aPureMembersCount = (displayMembers != null ? displayMembers.size() : 0);
                aOffMoimMembersCount = (offMoimMembers != null ? offMoimMembers.size() : 0);
                aOffMoimMembersCount2 = (offMoimMembers2 != null ? offMoimMembers2.size() : 0);
                aOffMoimMembersCount3 = (offMoimMembers3 != null ? offMoimMembers3.size() : 0);

                ////////////////////////////////////////////////////////////////
                // 같이 하는 모임
                ArrayList<?> togetherGroups = getTogetherGroups();
                // Linked groups are counted for every viewer.
                aTogetherGroupsCount = (togetherGroups != null ? togetherGroups.size() : 0);

                ////////////////////////////////////////////////////////////////
                // 같이 하는 모임 opened group
                boolean isShowTogetherGroupsEnabled = (aAmIAdminOrManager && !aIsManageMembersMode);
                // Open groups available for linking are listed only for admins and managers
                // outside manage mode; lesson groups clear this count below.
                if (isShowTogetherGroupsEnabled) {
                    ArrayList<FCGroupInfo> groupsEnabled = getTogetherGroupsEnabled();
                    aTogetherGroupsEnabledCount = (groupsEnabled != null ? groupsEnabled.size() : 0);
                } else {
                    aTogetherGroupsEnabledCount = 0;
                }

                ////////////////////////////////////////////////////////////////
                // 같이 하는 모임 만들기
                // 프리미엄모임 && 관리자모드 && 그룹멤버 30명 이상인 경우, 같이 하는 모임 만들기 버튼 표시
                aIsShowMakeTogetherGroupButton =
                    (aIsPremiumMoim && aAmIAdminOrManager && group.groupMemberCount >= 30);

                ////////////////////////////////////////////////////////////////
                // 웹링크
                aIsNewWebLink = FCLocalDataHelper.getBoolean("isNewWebLinkDB", false);
                // The URL button and row need a member of a premium group.
                aIsShowWebLink = (aAmIGroupMember && aIsPremiumMoim);

                ////////////////////////////////////////////////////////////////
                // [강의] 이 모임을 강의 형태의 모임으로 전환할 수 있는 화면 표시 여부
                // 모임장이고 관심사 모임이며 EpC 모임인 경우 표시
                aIsShowConvertToLesson = (aAmIAdmin && group.isInterest() && group.isEpC());

                ////////////////////////////////////////////////////////////////
                // 강의 형태의 모임
                if (aIsLesson) {
                    ////////////////////////////////////////////////////////////////
                    // [강의] - 같이 하는 모임 감춤
                    aTogetherGroupsEnabledCount = 0;

                    ////////////////////////////////////////////////////////////////
                    // [강의] - 같이 하는 모임 만들기 버튼 감춤
                    aIsShowMakeTogetherGroupButton = false;
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        /**
         * Non-members and attendee views get 14 sections (0–13). The list then ends after the
         * member rows, without the link, invite and leave sections (14–20).
         */
        @Override
        public int numberOfSections() {
            if (aMemberListStatus == 2
                || aMemberListStatus == 3
                || aMemberListStatus == 4
                || !aAmIGroupMember) {
                return 14;
            }
            // Members viewing the full list get all 21 sections.
            return 21;
        }

        /**
         * Row counts come from the snapshot; sections not listed get 0.
         */
        @Override
        public int numberOfRowsInSection(int section) {
            switch (section) {
                // Image row: the survey banner for new today-event groups; otherwise shown when an
                // image exists or the viewer may add one.
                case SECTION_GROUP_IMAGE:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_GROUP_IMAGE
                    // 그룹 이미지 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aIsNewTodayEventGroup) return 1;
                    if (aGroupImageTime > 0) return 1;
                    if (aAmIAdminOrManager) return 1;
                    return 0;

                case SECTION_CONVERT_TO_LESSON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_CONVERT_TO_LESSON
                    // [강의] - 이 모임을 강의 형태의 모임으로 전환할 수 있는 화면 표시 여부
                    return (aIsShowConvertToLesson ? 1 : 0);

                case SECTION_GROUP_NAME:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_GROUP_NAME
                    // 그룹 이름 섹션
                    ////////////////////////////////////////////////////////////////
                    return 1;

                case SECTION_TOGETHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_TOGETHER_GROUP
                    // 같이 하는 모임 섹션
                    ////////////////////////////////////////////////////////////////
                    return aTogetherGroupsCount;

                case SECTION_TOGETHER_GROUP_ENABLED:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_TOGETHER_GROUP_ENABLED
                    // 같이 하는 모임 opened group
                    ////////////////////////////////////////////////////////////////
                    return aTogetherGroupsEnabledCount;

                case SECTION_MAKE_TOGETHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_MAKE_TOGETHER_GROUP
                    // 같이 하는 모임 만들기 버튼 섹션
                    ////////////////////////////////////////////////////////////////
                    return (aIsShowMakeTogetherGroupButton ? 1 : 0);

                case SECTION_MAKE_EVENT:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_MAKE_EVENT
                    // 모임 정모 모여요 버튼 섹션
                    ////////////////////////////////////////////////////////////////
                    return aMakeEventButtonVisibleCount;

                case SECTION_EVENTS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_EVENTS
                    // 이벤트 섹션
                    ////////////////////////////////////////////////////////////////
                    return aEventsCount;

                case SECTION_JOIN_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_JOIN_BUTTON
                    // 모임 참여하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return (!aAmIGroupMember ? 1 : 0);

                case SECTION_DIVIDER:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_DIVIDER
                    // 구분선 섹션
                    ////////////////////////////////////////////////////////////////
                    return 1;

                case SECTION_EVENT_JOINERS_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_EVENT_JOINERS_BUTTON
                    // 참석 멤버 보기 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aAmIGroupMember) {
                        // Members see the attendee button whenever events exist; non-members only
                        // when they attend at least one meetup.
                        return (aEventsCount > 0 ? 1 : 0);
                    } else {
                        return (aWillIJoinOffMoim || aWillIJoinOffMoim2 || aWillIJoinOffMoim3 ? 1 : 0);
                    }

                case SECTION_HEADER_GROUP_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_HEADER_GROUP_MEMBERS
                    // 가입한 멤버 헤더 섹션
                    ////////////////////////////////////////////////////////////////
                    return 1;

                case SECTION_INVITING:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITING
                    // 멤버 초대하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return (aIsShowInviting ? 1 : 0);

                case SECTION_GROUP_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_GROUP_MEMBERS
                    // 그룹 멤버 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aIsManageMembersMode) {
                        // Manage mode lists every member; otherwise the list follows the status.
                        return aMembersCount;
                    } else {
                        if (aMemberListStatus == 1) {
                            return aPureMembersCount;
                        } else if (aMemberListStatus == 2) {
                            return aOffMoimMembersCount;
                        } else if (aMemberListStatus == 3) {
                            return aOffMoimMembersCount2;
                        } else if (aMemberListStatus == 4) {
                            return aOffMoimMembersCount3;
                        }
                        // Any other status leaves the switch through break and gets 0 rows.
                        break;
                    }

                case SECTION_INVITE_KAKAO_LINK:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_KAKAO_LINK
                    // 카카오 링크로 멤버 초대하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return (aAmIGroupMember ? 1 : 0);

                case SECTION_WEB_LINK:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_WEB_LINK
                    // 웹링크 버튼
                    ////////////////////////////////////////////////////////////////
                    return (aIsShowWebLink ? 1 : 0);

                case SECTION_INVITE_OTHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_OTHER_GROUP
                    // 다른 커뮤니티에서 멤버 초대하기 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aIsLesson) return 0;				// [강의]-다른 모임에서 멤버 초대 불가 처리
                    // Inviting from other groups is only for the admin of an ordinary group.
                    if (aIsNewTodayEventGroup) return 0;	// [정모]-다른 모임에서 멤버 초대 불가 처리
                    if (aAmIAdmin) return 1;
                    return 0;

                case SECTION_INVITE_ALL:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_ALL
                    // 체크한 멤버 전체 선택 섹션
                    ////////////////////////////////////////////////////////////////
                    return (aInviteMembersCount > 0 ? 1 : 0);

                case SECTION_INVITE_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_MEMBERS
                    // 최근 활동 멤버 초대 섹션
                    ////////////////////////////////////////////////////////////////
                    return aInviteMembersCount;

                case SECTION_INVITE_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_BUTTON
                    // 체크한 멤버 초대하기
                    ////////////////////////////////////////////////////////////////
                    return (aInviteMembersCount > 0 ? 1 : 0);

                case SECTION_LEAVE_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_LEAVE_BUTTON
                    // 모임 탈퇴하기 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aMemberListStatus == 2
                        || aMemberListStatus == 3
                        || aMemberListStatus == 4) {
                        // Hidden in attendee views, even for members.
                        return 0;
                    }
                    return (aAmIGroupMember ? 1 : 0);
            }
            return 0;
        }

        /**
         * Header titles; null means no header text for that section.
         */
        @Override
        public String titleForHeaderInSection(int section) {
            FCGroupInfo group = getGroupInfo();
            switch (section) {
                case SECTION_TOGETHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_TOGETHER_GROUP
                    // 같이 하는 모임 섹션
                    ////////////////////////////////////////////////////////////////
                    return "함께하는 모임";

                case SECTION_TOGETHER_GROUP_ENABLED:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_TOGETHER_GROUP_ENABLED
                    // 같이 하는 모임 opened group
                    ////////////////////////////////////////////////////////////////
                    return "아래 모임과 합력해보세요.";

                case SECTION_MAKE_TOGETHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_MAKE_TOGETHER_GROUP
                    // 같이 하는 모임 만들기 버튼 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_MAKE_EVENT:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_MAKE_EVENT
                    // 모임 정모 모여요 버튼 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aMakeEventButtonVisibleCount > 0) {
                        // The meetup title goes on the make-meetup section when that is shown and
                        // on the events section otherwise, so it appears once. Lesson groups use
                        // different wording.
                        return (!aIsLesson ? "모임 정모" : "클래스/액티비티/살롱");
                    }
                    return null;

                case SECTION_EVENTS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_EVENTS
                    // 이벤트 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aMakeEventButtonVisibleCount == 0) {
                        return (!aIsLesson ? "모임 정모" : "클래스/액티비티/살롱");
                    }
                    return null;

                case SECTION_JOIN_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_JOIN_BUTTON
                    // 모임 참여하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_DIVIDER:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_DIVIDER
                    // 구분선 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_EVENT_JOINERS_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_EVENT_JOINERS_BUTTON
                    // 참석 멤버 보기 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_HEADER_GROUP_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_HEADER_GROUP_MEMBERS
                    // 가입한 멤버
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_INVITING:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITING
                    // 멤버 초대하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_INVITE_KAKAO_LINK:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_KAKAO_LINK
                    // 카카오 링크로 멤버 초대하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_WEB_LINK:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_WEB_LINK
                    // 웹링크 버튼
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_INVITE_OTHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_OTHER_GROUP
                    // 다른 커뮤니티에서 멤버 초대하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_INVITE_ALL:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_ALL
                    // 체크한 멤버 전체 선택 섹션
                    ////////////////////////////////////////////////////////////////
                    if (aInviteMembersCount > 0) {
                        // Groups with a second-level location append their location names in
                        // parentheses when there are any.
                        if (FCGroupInfoHelper.hasLocation2(group)) {
                            String loc2Names = FCLocation2.getLocation2Names(group.local1Id, group.local2Id, ",");
                            return "멤버 초대하기"
                                + (loc2Names != null && loc2Names.length() > 0
                                    ? "(" + loc2Names + ")" : "");
                        } else {
                            return "멤버 초대하기";
                        }
                    }
                    return null;

                case SECTION_INVITE_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_MEMBERS
                    // 최근 활동 멤버 초대 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_INVITE_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_BUTTON
                    // 체크한 멤버 초대하기
                    ////////////////////////////////////////////////////////////////
                    return null;

                case SECTION_LEAVE_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_LEAVE_BUTTON
                    // 모임 탈퇴하기 섹션
                    ////////////////////////////////////////////////////////////////
                    return null;
            }
            return null;
        }

        /**
         * View type per row.
         */
        @Override
        public int getItemViewType(int section, int row) {
            switch (section) {
                case SECTION_GROUP_IMAGE:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_GROUP_IMAGE
                    // 그룹 이미지 섹션
                    if (aIsNewTodayEventGroup) return VIEWTYPE_SURVEY;
                    // The image section switches to the survey banner for new today-event groups.
                    return VIEWTYPE_GROUP_IMAGE;

                case SECTION_CONVERT_TO_LESSON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_CONVERT_TO_LESSON
                    // [강의] - 이 모임을 강의 형태의 모임으로 전환할 수 있는 화면 표시 여부
                    return VIEWTYPE_CONVERT_TO_LESSON;

                case SECTION_GROUP_NAME:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_GROUP_NAME
                    // 그룹 이름 섹션
                    return VIEWTYPE_GROUP_NAME;

                case SECTION_TOGETHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_TOGETHER_GROUP
                    // 같이 하는 모임 섹션
                    if (!aIsManageMembersMode || !aAmIAdmin) {
                        // Admins in manage mode get the enabled-style row, whose button unlinks
                        // the group.
                        return VIEWTYPE_TOGETHER_GROUP;
                    } else {
                        return VIEWTYPE_TOGETHER_GROUP_ENABLED;
                    }

                case SECTION_TOGETHER_GROUP_ENABLED:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_TOGETHER_GROUP_ENABLED
                    // 같이 하는 모임 opened group
                    return VIEWTYPE_TOGETHER_GROUP_ENABLED;

                case SECTION_MAKE_TOGETHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_MAKE_TOGETHER_GROUP
                    // 같이 하는 모임 만들기 버튼 섹션
                    return VIEWTYPE_MAKE_TOGETHER_GROUP;

                case SECTION_MAKE_EVENT:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_MAKE_EVENT
                    // 모임 정모 모여요 버튼 섹션
                    return VIEWTYPE_MAKE_EVENT;

                case SECTION_EVENTS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_EVENTS
                    // 이벤트 섹션
                    return VIEWTYPE_EVENT;

                case SECTION_JOIN_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_JOIN_BUTTON
                    // 모임 참여하기 섹션
                    return VIEWTYPE_BUTTON;

                case SECTION_DIVIDER:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_DIVIDER
                    // 구분선 섹션
                    return VIEWTYPE_DIVIDER;

                case SECTION_EVENT_JOINERS_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_EVENT_JOINERS_BUTTON
                    // 참석 멤버 보기 섹션
                    return VIEWTYPE_EVENT_JOINERS_BUTTON;

                case SECTION_HEADER_GROUP_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_HEADER_GROUP_MEMBERS
                    // 가입한 멤버
                    return VIEWTYPE_SECTION_HEADER_GROUP_MEMBERS;

                case SECTION_INVITING:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITING
                    // 멤버 초대하기 섹션
                    return VIEWTYPE_INVITING;

                case SECTION_GROUP_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_GROUP_MEMBERS
                    // 그룹 멤버 섹션
                    ////////////////////////////////////////////////////////////////
                    ArrayList<FCGroupMember> groupMembers = null;
                    // Same list choice as numberOfRowsInSection.
                    if (aIsManageMembersMode) {
                        groupMembers = getMembers();
                    } else if (aMemberListStatus == 1) {
                        groupMembers = getDisplayMembers();
                    } else if (aMemberListStatus == 2) {
                        groupMembers = getOffMoimMembers();
                    } else if (aMemberListStatus == 3) {
                        groupMembers = getOffMoimMembers2();
                    } else if (aMemberListStatus == 4) {
                        groupMembers = getOffMoimMembers3();
                    }

                    FCGroupMember gm = null;
                    if (groupMembers != null && groupMembers.size() > row) {
                        try {
                            // Cloned so the check reads a copy of the entry.
                            gm = groupMembers.get(row).clone();
                        } catch (Exception e) {
                            FCLog.exLog(e);
                        }
                    }
                    if (gm == null) {
                        FCLog.eLog("gm is null error #"+row);
                        // A missing member gives -100, which createViewHolderItem does not know
                        // and answers with null.
                        return -100;
                    }
                    // Rows whose memberId is "GRADE_NAME" are headings inside the list and get the
                    // grade view type.
                    if (gm.memberId.equals("GRADE_NAME")) {
                        return VIEWTYPE_MEMBER_GRADE_SECTION;
                    } else {
                        return VIEWTYPE_MEMBER;
                    }

                case SECTION_INVITE_KAKAO_LINK:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_KAKAO_LINK
                    // 카카오 링크로 멤버 초대하기 섹션
                    return VIEWTYPE_KAKAO_LINK;

                // The web-link and other-group rows reuse the KakaoTalk row layout;
                // setKaKaoLinkItem tells them apart by section number.
                case SECTION_WEB_LINK:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_WEB_LINK
                    // 웹링크 버튼
                    return VIEWTYPE_KAKAO_LINK;

                case SECTION_INVITE_OTHER_GROUP:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_OTHER_GROUP
                    // 다른 커뮤니티에서 멤버 초대하기 섹션
                    return VIEWTYPE_KAKAO_LINK;

                case SECTION_INVITE_ALL:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_ALL
                    // 체크한 멤버 전체 선택 섹션
                    return VIEWTYPE_INVITE_ALL;

                case SECTION_INVITE_MEMBERS:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_MEMBERS
                    // 최근 활동 멤버 초대 섹션
                    return VIEWTYPE_INVITE_MEMBER;

                case SECTION_INVITE_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_INVITE_BUTTON
                    // 체크한 멤버 초대하기
                    return VIEWTYPE_BUTTON;

                case SECTION_LEAVE_BUTTON:
                    ////////////////////////////////////////////////////////////////
                    // SECTION_LEAVE_BUTTON
                    // 모임 탈퇴하기 섹션
                    return VIEWTYPE_BUTTON;
            }
            return -100;
        }

        ////////////////////////////////////////////////////////////////////////////////////////////////////
        // LISTENERS
        ////////////////////////////////////////////////////////////////////////////////////////////////////

        // 모임 참석하는 사람 더보기 버튼 클릭 리스너
        private final View.OnClickListener mEventJoinersButtonClickListener = new View.OnClickListener() {
            // The tapped button's view id was set to an event index by setEventJoinersButtonItem.
            // The event at that index decides which attendee list opens.
            @Override
            public void onClick(View v) {
                try {
                    int position = v.getId();
                    FCEventInfo event = getGroupInfo().getEventForPosition(position);
                    touchEventJoinersButton(event.eventDate, event.eventTime);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        };

        // 멤버 초대하기 체크 버튼 클릭 리스너
        private final View.OnClickListener mInviteCheckButtonClickListener = new View.OnClickListener() {
            // Toggles the candidate at the tagged index and updates only this checkbox; the
            // select-all box catches up on the next redraw.
            @Override
            public void onClick(View v) {
                try {
                    int position = (Integer)v.getTag();
                    ArrayList<FCRecentVisitor> inviteMembers = getInviteMembers();
                    if (inviteMembers != null && inviteMembers.size() > position) {
                        FCRecentVisitor rv = inviteMembers.get(position);
                        rv.isChecked = !rv.isChecked;	// toggle

                        // change button state
                        v.setSelected(rv.isChecked);
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        };

        /**
         * Inflates the layout for each view type and keeps its child views in a holder; the case
         * numbers are the VIEWTYPE_ values. Unknown types return null.
         */
        @Override
        public RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType) {
            switch(viewType) {
                case 7: { // make together group
                    View v = inflateItem(R.layout.item_groupinfo_make_together_group, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.main_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.main_text);
                    viewHolder.imageView2 = (ImageView) v.findViewById(R.id.arrow_image);
                    return viewHolder;
                }
                case 6: { // together group
                    View v = inflateItem(R.layout.item_groupinfo_together_group, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.interest_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.view = v.findViewById(R.id.bg_button);
                    return viewHolder;
                }
                case 26: { // together group, enabled
                    View v = inflateItem(R.layout.item_groupinfo_together_group_enabled, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.interest_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.view = v.findViewById(R.id.button_layout);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.button_text);
                    return viewHolder;
                }
                case 28: { // make event
                    View v = inflateItem(R.layout.item_groupinfo_make_event, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.container = new FCView();
                    viewHolder.container.view = v.findViewById(R.id.button);
                    viewHolder.container.textView = (TextView) v.findViewById(R.id.text);

                    viewHolder.container2 = new FCView();
                    viewHolder.container2.view = v.findViewById(R.id.no_event_layout);
                    viewHolder.container2.textView = (TextView) v.findViewById(R.id.no_event_text);
                    return viewHolder;
                }
                case 8: { // event
                    View v = inflateItem(R.layout.item_groupinfo_event, parent);
                    FCEventViewHolder viewHolder = new FCEventViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.button);
                    viewHolder.nameTextView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.dateView = new FCView();
                    viewHolder.dateView.view = v.findViewById(R.id.cal_layout);
                    viewHolder.dateView.textView = (TextView) v.findViewById(R.id.cal_text);
                    viewHolder.dateView.textView2 = (TextView) v.findViewById(R.id.cal_text2);
                    viewHolder.timeTextView = (TextView) v.findViewById(R.id.time_text);
                    viewHolder.locationTextView = (TextView) v.findViewById(R.id.location_text);
                    viewHolder.mapTextView = (TextView) v.findViewById(R.id.map_text);
                    viewHolder.expenseTextView = (TextView) v.findViewById(R.id.expense_text);
                    viewHolder.joinTextView = (TextView) v.findViewById(R.id.join_text);
                    viewHolder.shareTextView = (TextView) v.findViewById(R.id.share_text);
                    viewHolder.noMemberShareTextView = (TextView) v.findViewById(R.id.nomember_share_text);
                    viewHolder.rightBgView = (Button) v.findViewById(R.id.right_bg);
                    FCView.removeElevation(viewHolder.rightBgView);
                    // The right-side background button is hidden before Marshmallow.
                    if (!FCApp.hasMarshmallow()) {
                        viewHolder.rightBgView.setVisibility(View.GONE);
                    }
                    viewHolder.dividerView = v.findViewById(R.id.divider);
                    return viewHolder;
                }
                case 9: { // event joiners button
                    View v = inflateItem(R.layout.item_groupinfo_eventjoiners_button, parent);
                    FCEventJoinersButtonViewHolder viewHolder = new FCEventJoinersButtonViewHolder(v);
                    viewHolder.bgView = v.findViewById(R.id.bg_layout);
                    viewHolder.moreButtonView = v.findViewById(R.id.layout);
                    viewHolder.moreButton = (ImageButton) v.findViewById(R.id.imagebutton);
                    viewHolder.moreTitleTextView = (TextView) v.findViewById(R.id.textview);
                    viewHolder.manyEventsView = v.findViewById(R.id.manyeventslayout);
                    viewHolder.event1View = v.findViewById(R.id.event1layout);
                    viewHolder.event1Button = (ImageButton) v.findViewById(R.id.event1imagebutton);
                    viewHolder.event1TitleTextView = (TextView) v.findViewById(R.id.event1textview);
                    viewHolder.event2View = v.findViewById(R.id.event2layout);
                    viewHolder.event2Button = (ImageButton) v.findViewById(R.id.event2imagebutton);
                    viewHolder.event2TitleTextView = (TextView) v.findViewById(R.id.event2textview);
                    viewHolder.event3View = v.findViewById(R.id.event3layout);
                    viewHolder.event3Button = (ImageButton) v.findViewById(R.id.event3imagebutton);
                    viewHolder.event3TitleTextView = (TextView) v.findViewById(R.id.event3textview);
                    return viewHolder;
                }
                case 11: { // member list
                    View v = inflateItem(R.layout.item_member_groupinfo_row, parent);
                    FCGroupMemberViewHolder viewHolder = new FCGroupMemberViewHolder(v);
                    viewHolder.faceImageView = (ImageView) v.findViewById(R.id.face_image);
                    viewHolder.frameImageView = (ImageView) v.findViewById(R.id.frame_image);
                    viewHolder.faceButton = (Button) v.findViewById(R.id.face_button);
                    viewHolder.nameTextView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.premiumView = new FCView();
                    viewHolder.premiumView.view = v.findViewById(R.id.premium_layout);
                    viewHolder.premiumView.textView = (TextView) v.findViewById(R.id.premium_text);
                    viewHolder.keywordTextView = (TextView) v.findViewById(R.id.keyword_text);
                    viewHolder.chiefTextView = (TextView) v.findViewById(R.id.chief_text);
                    viewHolder.banButton = (Button) v.findViewById(R.id.ban_button);
                    viewHolder.setManagerButton = (Button) v.findViewById(R.id.set_manager_button);
                    viewHolder.yieldAdminButton = (Button) v.findViewById(R.id.yield_admin_button);
                    FCView.removeElevation(viewHolder.banButton);
                    FCView.removeElevation(viewHolder.setManagerButton);
                    FCView.removeElevation(viewHolder.yieldAdminButton);
                    return viewHolder;
                }
                case 10: { // grade section
                    View v = inflateItem(R.layout.item_groupinfo_grade_section, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.textView = (TextView) v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 18: { // thick section header
                    return FCSectionHeaderViewHoler.getViewHolder(parent, R.layout.item_sectionheader_thick);
                }
                case 16: { // divider
                    View v = inflateItem(R.layout.item_groupinfo_divider, parent);
                    return new FCBasicViewHolder(v);
                }
                case 17: { // inviting
                    View v = inflateItem(R.layout.item_groupinfo_inviting, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 13: { // invite all
                    View v = inflateItem(R.layout.item_groupinfo_inviteall, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.check_box);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 14: { // invite member list
                    View v = inflateItem(R.layout.item_groupinfo_invitemember, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.check_box);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.face_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.keyword_text);
                    viewHolder.view3 = v.findViewById(R.id.location_layout);
                    viewHolder.textView3 = (TextView) v.findViewById(R.id.location_text);
                    return viewHolder;
                }
                case 12: { // KakaoLink
                    View v = inflateItem(R.layout.item_groupinfo_kakaolink, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView)v.findViewById(R.id.image);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 15: { // button
                    View v = inflateItem(R.layout.item_groupinfo_button, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.button = (Button) v.findViewById(R.id.button);
                    FCView.removeElevation(viewHolder.button);
                    return viewHolder;
                }
                case 3: { // convert to lesson group
                    View v = inflateItem(R.layout.item_groupinfo_convert_to_lesson, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.view = v.findViewById(R.id.button_layout);
                    viewHolder.textView = (TextView)v.findViewById(R.id.text);
                    return viewHolder;
                }
                case 1: { // survey
                    View v = inflateItem(R.layout.item_groupinfo_survey, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.icon_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.text1);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.text2);
                    return viewHolder;
                }
                case 2: { // group image
                    View v = inflateItem(R.layout.item_groupinfo_groupimage, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.moim_image);
                    viewHolder.view = v.findViewById(R.id.default_layout);
                    viewHolder.imageView2 = (ImageView) v.findViewById(R.id.camera_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.weblink_button);
                    viewHolder.imageView3 = (ImageView) v.findViewById(R.id.badgenew);
                    // The image row's height is set for the screen when the holder is created.
                    FCImageHelper.setGroupImageHeight(FCEventGroupInfoFragment.this.getActivity(), (RelativeLayout) v);
                    return viewHolder;
                }
                case 4: { // group name and explanation
                    View v = inflateItem(R.layout.item_groupinfo_name_explain, parent);
                    FCBasicViewHolder viewHolder = new FCBasicViewHolder(v);
                    viewHolder.imageView = (ImageView) v.findViewById(R.id.interest_image);
                    viewHolder.textView = (TextView) v.findViewById(R.id.name_text);
                    viewHolder.imageView2 = (ImageView) v.findViewById(R.id.arrow_image);
                    viewHolder.textView2 = (TextView) v.findViewById(R.id.explain_text);
                    viewHolder.imageView4 = (ImageView) v.findViewById(R.id.premium_image);
                    return viewHolder;
                }
                default: {
                    return null;
                }
            }
        }

        /**
         * Dispatches on the holder's view type.
         */
        @Override
        public void bindListItem(int sectionPosition, int rowPosition, RecyclerView.ViewHolder holder) {
            int viewType = holder.getItemViewType();
            switch(viewType) {
                case 7: {
                    setMakeGroupTogetherItem((FCBasicViewHolder)holder);
                    break;
                }
                case 6: {
                    setGroupTogetherItem(sectionPosition, rowPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 26: {
                    setGroupTogetherEnabledItem(sectionPosition, rowPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 28: {
                    setMakeEventItem((FCBasicViewHolder)holder);
                    break;
                }
                case 8: {
                    setEventItem(rowPosition, (FCEventViewHolder)holder);
                    break;
                }
                case 9: {
                    setEventJoinersButtonItem((FCEventJoinersButtonViewHolder)holder);
                    break;
                }
                // Grade headings and member rows share one binder, which decides per entry.
                case 10:
                case 11: {
                    setMemberListItem(rowPosition, holder);
                    break;
                }
                case 18: {
                    setSectionHeaderGroupMembersItem((FCSectionHeaderViewHoler) holder);
                    break;
                }
                case 17: {
                    setInvitingItem((FCBasicViewHolder)holder);
                    break;
                }
                case 13: {
                    setInviteAllItem((FCBasicViewHolder)holder);
                    break;
                }
                case 14: {
                    setInviteMemberItem(rowPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 12: {
                    // Link and button rows receive the section number to tell their variants
                    // apart.
                    setKaKaoLinkItem(sectionPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 15: {
                    setButtonItem(sectionPosition, (FCBasicViewHolder)holder);
                    break;
                }
                case 3: {
                    setConverToLessonItem((FCBasicViewHolder)holder);
                    break;
                }
                case 1: {
                    setSurveyItem((FCBasicViewHolder) holder);
                    break;
                }
                case 2: {
                    setGroupImageItem((FCBasicViewHolder) holder);
                    break;
                }
                case 4: {
                    setGroupNameItem((FCBasicViewHolder) holder);
                    break;
                }
                default: {
                    break;
                }
            }
        }

        /**
         * Survey banner shown instead of the image for new today-event groups; a tap opens the
         * survey with code 10.
         */
        private void setSurveyItem(FCBasicViewHolder viewHolder) {
            viewHolder.imageView.setBackgroundResource(R.drawable.toda_thank);
            viewHolder.textView.setText("소모임팀에 알려주세요.");
            viewHolder.textView2.setText("지속교류 목적의 건전한 모임을 지향합니다.");
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mActivity != null) {
                        mActivity.callSurveyActivity(10);
                    }
                }
            });
        }

        /**
         * Uses the base header holder unchanged.
         */
        @Override
        public FCSectionHeaderViewHoler getSectionHeaderViewHolder(ViewGroup parent, int viewType) {
            return super.getSectionHeaderViewHolder(parent, viewType);
        }

        /**
         * View type 5 gets the linked-group header; all others use the base binding.
         */
        @Override
        public void bindSectionHeaderItem(int sectionPosition, RecyclerView.ViewHolder holder, String title) {
            int viewType = holder.getItemViewType();
            switch(viewType) {
                case 5: { // together group section header
                    setSectionHeaderTogetherItem(sectionPosition, (FCSectionHeaderViewHoler) holder, title);
                    break;
                }
                default: {
                    super.bindSectionHeaderItem(sectionPosition, holder, title);
                }
            }

        }

        /**
         * Binds the group image row.
         */
        private void setGroupImageItem(final FCBasicViewHolder viewHolder) {
            FCGroupInfo gi = getGroupInfo();

            String groupId = gi.groupId;
            int imageTime = gi.imageTime;

            // Both optional parts are hidden first because holders are reused.
            viewHolder.view.setVisibility(View.GONE);
            viewHolder.textView.setVisibility(View.GONE);

            // With an image, the original size is loaded over the small preview.
            if (imageTime > 0) {
                FCImageFetcherParams params = FCImageFetcherParams.getGroupImageParams();
                params.imageType = 102;
                params.imageName = groupId;
                params.imageTime = imageTime;
                params.isDeleted = !aAmIGroupMember;
                params.loadOriginalImage = true;
                // The old bitmap is cleared so a reused row does not show the previous image while
                // loading.
                viewHolder.imageView.setImageBitmap(null);
                params.previewImage = gi.getSmallImageName();
                mImageLoader.get(params, viewHolder.imageView);
                // Admins and managers edit on tap; others enlarge the image.
                if (aAmIAdminOrManager) {
                    viewHolder.imageView.setOnClickListener(mEditGroupImageClickListener);
                } else {
                    viewHolder.imageView.setOnClickListener(mShowGroupImageClickListener);
                }
            } else {
                // Without an image, only admins and managers see the add placeholder.
                if (aAmIAdminOrManager) {
                    viewHolder.view.setVisibility(View.VISIBLE);
                    viewHolder.view.setOnClickListener(mEditGroupImageClickListener);
                }
            }
            // Members of premium groups get the URL copy button on the image.
            if (aAmIGroupMember && aIsPremiumMoim) {
                viewHolder.textView.setVisibility(View.VISIBLE);
                viewHolder.textView.setText("URL복사");
                viewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchWebLinkButton();
                    }
                });
            }
        }

        /**
         * Row shown to admins of eligible interest groups; a tap opens the store screen for
         * switching to a lesson group.
         */
        private void setConverToLessonItem(FCBasicViewHolder viewHolder) {
            viewHolder.textView.setText("유료모임으로 사용 시, 이용이 제한됩니다.\n(유료모임으로 변경 바로가기)");
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mActivity.callStoreLessonGroupActivity();
                }
            });
        }

        /**
         * Name and explanation row. Admins and managers see an arrow, wider right margins and a
         * tap that opens the group editor; others get a plain background and no click. Both
         * branches set every property because holders are reused.
         */
        private void setGroupNameItem(final FCBasicViewHolder viewHolder) {
            final FCGroupInfo gi = getGroupInfo();

            FCInterest1.setCategoryImage(viewHolder.imageView, gi.interest1Id);
            viewHolder.textView.setText(gi.groupName);

            String explain = gi.groupExplain;
            FCGroupInfoSubHelper.checkOutLink(null, explain, gi, null);

            viewHolder.textView2.setText(explain);
            if (aAmIAdminOrManager) {
                viewHolder.imageView2.setVisibility(View.VISIBLE);
                FCView.setMarginRight(viewHolder.textView, R.dimen.dp_45);
                FCView.setMarginRight(viewHolder.textView2, R.dimen.dp_45);

                viewHolder.itemView.setBackgroundResource(R.drawable.selector_listitem_color_clear);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callMakeEventActivity(false);
                    }
                });
            } else {
                // Removing the listener matters because a reused holder may still carry a
                // manager's listener.
                viewHolder.imageView2.setVisibility(View.GONE);
                FCView.setMarginRight(viewHolder.textView, R.dimen.dp_20);
                FCView.setMarginRight(viewHolder.textView2, R.dimen.dp_20);
                viewHolder.itemView.setBackgroundColor(-1);
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        private void setSectionHeaderTogetherItem(int sectionPosition, FCSectionHeaderViewHoler holder, String title) {
            holder.textView.setText(title);
        }

        /**
         * Linked group row showing the partner group's category and name.
         */
        private void setGroupTogetherItem(int sectionPosition, int rowPosition, FCBasicViewHolder holder) {
            try {
                final FCTogetherGroup tg = getTogetherGroups().get(rowPosition);
                final FCGroupInfo _gi = tg.getGroupInfo(getGroupInfo().groupId);
                FCInterest1.setCategoryImage(holder.imageView, _gi.interest1Id);
                holder.textView.setText(_gi.groupName);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tap sets the partner's ownerId to "somoim" before opening its event
                        // screen in mode 34.
                        _gi.ownerId = "somoim";
                        callEventActivity(_gi, 34);
                    }
                });
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        /**
         * 합력모임 항목 설정
         * @param kind 3(연결된 합력모임) 또는 4(연결 가능한 모임)
         */
        private void setGroupTogetherEnabledItem(int kind, int itemPos, FCBasicViewHolder basicViewHolder) {
            // kind is the section number passed from bindListItem.
            FCGroupInfo other = null;
            try {
                // Section 3: the partner comes from the linked list.
                if(kind == 3) {
                    FCTogetherGroup tg = getTogetherGroups().get(itemPos);										
                    other = tg.getGroupInfo(getGroupInfo().groupId);
                    
                    // 관계해제 처리
                    if(aIsManageMembersMode && aAmIAdmin) {
                        // Admins in manage mode get an unlink button bound to the link's key.
                        final String pk_id = tg.pkId;
                        
                        // 관계 끊기
                        basicViewHolder.textView2.setText("해제");
                        basicViewHolder.textView2.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_blue_white));
                        basicViewHolder.textView2.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                        basicViewHolder.view.setOnClickListener(new View.OnClickListener() {								
                                @Override
                                public void onClick(View v) {
                                    touchUnLinkTogetherGroupButton(pk_id);
                                }
                        });
                    }
                }
                else if(kind == 4) {
                    // Section 4: the group comes from the open list and gets a connect button that
                    // opens the link popup.
                    other = getTogetherGroupsEnabled().get(itemPos);
                    
                    basicViewHolder.textView2.setText("연결");
                    basicViewHolder.textView2.setTextColor(Color.WHITE);
                    basicViewHolder.textView2.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                    
                    final FCGroupInfo groupInfo2 = other;
                    basicViewHolder.view.setOnClickListener(new View.OnClickListener() {								
                            @Override
                            public void onClick(View v) {
                                touchLinkTogetherGroupButton(groupInfo2);
                            }
                    });
                }
                // Either way the row shows the group's category and name, and a tap opens its
                // screen in mode 34.
                FCInterest1.setCategoryImage(basicViewHolder.imageView, other.interest1Id); // update image

                basicViewHolder.textView.setText(other.groupName);		
                
                final FCGroupInfo groupInfo1 = other;
                basicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        groupInfo1.ownerId = "somoim";
                        callEventActivity(groupInfo1, 34);
                    }
                });
            }
            catch(Exception e) {
                FCLog.exLog(e);
            }
        }

        /**
         * 합력모임 - 만들기 아이템
         */
        private void setMakeGroupTogetherItem(FCBasicViewHolder basicViewHolder) {
            // Make-linked-group row; a tap opens the creation popup unless the link popup is
            // showing.
            try {				
                basicViewHolder.imageView.setBackgroundResource(R.drawable.allinterest);
                basicViewHolder.textView.setText("합력모임 만들기");
                
                basicViewHolder.itemView.setOnClickListener(new View.OnClickListener() {								
                        @Override
                        public void onClick(View v) {
                            touchMakeEventForGroupTogetherButton();
                        }
                });
            }
            catch(Exception e) {
                FCLog.exLog(e);
            }
        }
        
        /**
         * 정모만들기 아이템
         */
        private void setMakeEventItem(FCBasicViewHolder holder) {
            // Make-meetup row.
            try {								
                FCGroupInfo groupInfo = getGroupInfo();
                // Admins and managers get the create button.
                if(aAmIAdminOrManager == true) {
                    holder.container2.view.setVisibility(View.GONE);
                    holder.container.view.setVisibility(View.VISIBLE);
                    holder.container.textView.setText(groupInfo.isLesson()?"클래스/액티비티/살롱 만들기":"정모 만들기");
                    FCView.setLongButtonElevation(holder.container.view);
                    
                    holder.container.view.setOnClickListener(new View.OnClickListener() {								
                            @Override
                            public void onClick(View v) {
                                // The group type is read again at tap time: lesson groups open
                                // lesson creation, others the meetup editor.
                                if(getGroupInfo().isLesson()) {
                                    callCreateLessonActivity();
                                }
                                else {
                                    callMakeEventMeetingActivity(false, 0);
                                }
                            }
                    });
                }
                else {
                    // Everyone else sees the no-meetup text.
                    holder.container.view.setVisibility(View.GONE);
                    holder.container2.view.setVisibility(View.VISIBLE);
                    holder.container2.textView.setText(groupInfo.isLesson()?"현재 클래스/액티비티/살롱이 없습니다.":"현재 정모가 없습니다."); // 운영자/운영진만 정모 만들기 가능
                }
            }
            catch(Exception e) {
                FCLog.exLog(e);
            }
        }

        /**
         * Binds the meetup at eventIndex. Optional views are hidden first because holders are
         * reused.
         */
        private void setEventItem(int eventIndex, final FCEventViewHolder viewHolder) {
            viewHolder.mapTextView.setVisibility(View.GONE);
            viewHolder.joinTextView.setVisibility(View.GONE);
            viewHolder.shareTextView.setVisibility(View.GONE);
            viewHolder.noMemberShareTextView.setVisibility(View.GONE);

            // The index refers to the list sorted in initData.
            final FCEventInfo ei = getGroupInfo().getEventForPosition(eventIndex);
            // Attendance for this event's slot decides whether the button offers joining or
            // cancelling.
            boolean offMoimInfo = getWillIJoinOffMoimForCurrent(ei); // 정모 상태
            viewHolder.nameTextView.setText(ei.eventName + "(" + ei.eventMaxMember + "명)");
            
            int date = ei.eventDate;
            // eventDate packs year, month and day as decimal digits: the last two digits are the
            // day and the two before them the month.
            int year = date / 10000;
            int month = (date % 10000) / 100;
            int day = date % 100;
            String dayOfWeek = FCDateHelper.getDayOfWeek2(date);
            viewHolder.dateView.textView.setText(dayOfWeek + "요일");
            viewHolder.dateView.textView2.setText(ei.getShortDayText());
            FCView.setTextSize(viewHolder.dateView.textView2, ei.getShortDayTextSize());
            FCView.setMarginBottom(viewHolder.dateView.textView2, ei.getShortDayMargin());
            int time = ei.eventTime;
            // eventTime packs hours and minutes the same way; for example, 1930 gives 19 and 30.
            String info = month + "월 " + day + "일 (" + dayOfWeek + ") " + FCUtils.getTimeTextWithAmPm(time/100, time%100);
            viewHolder.timeTextView.setText(info);
            viewHolder.locationTextView.setText(ei.eventLocation);
            // The map link is only for members, and only when the event has a map URL or map data.
            if(aAmIGroupMember) {
                if(ei.hasMapUrl() || ei.hasMap()) {
                    viewHolder.mapTextView.setVisibility(View.VISIBLE);
                    viewHolder.mapTextView.setText("(지도보기)");
                    viewHolder.mapTextView.setOnClickListener(new View.OnClickListener() {									
                            @Override
                            public void onClick(View v) {
                                touchEventMapButton(ei);
                            }
                    });
                }
            }
            viewHolder.expenseTextView.setText(ei.eventExpenses);
            

            // Members get a join or cancel button and a share link, which becomes a details link
            // for lessons.
            if(aAmIGroupMember) {
                // 참석
                viewHolder.joinTextView.setVisibility(View.VISIBLE);
                if(offMoimInfo) { // 정모 상태
                    viewHolder.joinTextView.setText("취소");
                    viewHolder.joinTextView.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_darkgray_white));
                    viewHolder.joinTextView.setBackgroundResource(R.drawable.selector_outline_rounded_btn_gray_bold);
                    
                    // The event index is kept in the view id, where the click handlers read it
                    // back.
                    viewHolder.joinTextView.setId(eventIndex);
                    viewHolder.joinTextView.setOnClickListener(new View.OnClickListener() {								
                            @Override
                            public void onClick(View v) {
                                int arrayIndex = (Integer)v.getId();
                                if(getGroupInfo().isLesson()) {
                                    touchOffMoimButtonForLesson("N", arrayIndex);
                                }
                                else {
                                    touchOffMoimButton("N", arrayIndex);
                                }
                            }
                    });
                }
                else {
                    viewHolder.joinTextView.setText("참석");
                    viewHolder.joinTextView.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_white_blue));
                    viewHolder.joinTextView.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                    
                    viewHolder.joinTextView.setId(eventIndex);
                    viewHolder.joinTextView.setOnClickListener(new View.OnClickListener() {								
                            @Override
                            public void onClick(View v) {
                                int arrayIndex = (Integer)v.getId();
                                if(getGroupInfo().isLesson()) {
                                    touchOffMoimButtonForLesson("Y", arrayIndex);
                                }
                                else {
                                    touchOffMoimButton("Y", arrayIndex);
                                }
                            }
                    });
                }
                

                // 공유하기
                viewHolder.shareTextView.setVisibility(View.VISIBLE);
                // The share or details link also keeps the index in its view id.
                viewHolder.shareTextView.setText(FCString.getUnderLineText(getGroupInfo().isLesson()?"상세보기":"공유하기"));
                viewHolder.shareTextView.setId(eventIndex);
                viewHolder.shareTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int arrayIndex = (Integer)v.getId();
                            if(getGroupInfo().isLesson()) {
                                touchShowLessonButton(arrayIndex);
                            }
                            else {
                                touchKakaoShareEventButton(arrayIndex);
                            }
                        }
                });
            }
            else {
                // 모임 비회원용
                viewHolder.noMemberShareTextView.setVisibility(View.VISIBLE);
                // Non-members get a share link instead; here the index is kept in the tag.
                viewHolder.noMemberShareTextView.setText(FCString.getUnderLineText("친구에게\n공유하기"));
                viewHolder.noMemberShareTextView.setTag(eventIndex);
                viewHolder.noMemberShareTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int arrayIndex = (Integer)v.getTag();
                            touchKakaoShareEventButton(arrayIndex);
                        }
                });				
            }
            
            // Groups whose link must stay hidden get no share links at all.
            if(FCGroupInfoHelper.shouldHideGroupLink(getGroupInfo())) {
                viewHolder.shareTextView.setVisibility(View.GONE);
                viewHolder.noMemberShareTextView.setVisibility(View.GONE);
            }
            
            // Empty listener so taps on the right background do not reach the row.
            viewHolder.rightBgView.setOnClickListener(new View.OnClickListener() {								
                    @Override
                    public void onClick(View v) {
                        
                    }
            });
            
            // No divider above the first event.
            viewHolder.dividerView.setVisibility(eventIndex == 0?View.GONE:View.VISIBLE);
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            // The row's click is cleared first, then set again only for lesson members (details)
            // or admins and managers of other groups (edit meetup).
            viewHolder.itemView.setOnClickListener(null);
            if(getGroupInfo().isLesson()) {
                if(aAmIGroupMember == true) {
                    // 상세보기
                    viewHolder.itemView.setBackgroundResource(R.drawable.selector_listitem_color);
                    viewHolder.itemView.setId(eventIndex);
                    viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                int arrayIndex2 = (Integer)v.getId();
                                touchShowLessonButton(arrayIndex2);
                            }
                    });
                }
            }
            else if(aAmIAdminOrManager == true) {
                // 정모 수정
                viewHolder.itemView.setBackgroundResource(R.drawable.selector_listitem_color);
                // The meetup editor opens in modification mode for this index.
                viewHolder.itemView.setId(eventIndex);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int arrayIndex2 = (Integer)v.getId();
                            callMakeEventMeetingActivity(true, arrayIndex2);
                        }
                });
            }
        }

        /**
         * Attendee button row. In the full list (status 1) it offers one button per relevant
         * meetup; in an attendee view it offers a way back to the whole group.
         */
        private void setEventJoinersButtonItem(FCEventJoinersButtonViewHolder holder) {
            FCGroupInfo groupInfo = getGroupInfo();
            // Both layouts are hidden first because holders are reused.
            holder.moreButtonView.setVisibility(View.GONE);
            holder.manyEventsView.setVisibility(View.GONE);
            FCView.setLongButtonElevation(holder.bgView);
            
            // 버튼 처리
            if(aMemberListStatus == 1) {
                // 정모 버튼
                int eventCount = 0;
                // Members count all events; non-members count the slots they attend.
                if(aAmIGroupMember) {
                    groupInfo.sortEvent();
                    eventCount = groupInfo.getEvents().size();
                }
                else {
                    if(aWillIJoinOffMoim) eventCount++;
                    if(aWillIJoinOffMoim2) eventCount++;
                    if(aWillIJoinOffMoim3) eventCount++;
                    
                }
                // With one meetup, the first index among 0–2 that passes the helper check is used.
                // Indices past the list give null, which the helper treats as false.
                if(eventCount == 1) {
                    holder.moreButtonView.setVisibility(View.VISIBLE);
                    int joinIndex = 0;
                    int joinEventDate = 0;
                    if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(0)) == true) {
                        joinEventDate = groupInfo.getEventForPosition(0).eventDate;
                        joinIndex = 0;
                    }
                    else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(1)) == true) {
                        joinEventDate = groupInfo.getEventForPosition(1).eventDate;
                        joinIndex = 1;
                    }
                    else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(2)) == true) {
                        joinEventDate = groupInfo.getEventForPosition(2).eventDate;
                        joinIndex = 2;
                    }
                    
                    // The last four digits of the date give month × 100 + day.
                    int month = (joinEventDate % 10000) / 100;
                    int day = joinEventDate % 100;
                    // The title shows month/day and the attendee count of that event's slot.
                    int count = getOffMoimMemberCount(groupInfo.getEventForPosition(joinIndex));
                    holder.moreTitleTextView.setText(FCString.getBoldText(month + "/" + day + " 정모 참석자(" + Integer.toString(count) + "명)", month + "/" + day));

                    holder.moreButton.setId(joinIndex);
                    holder.moreButton.setOnClickListener(mEventJoinersButtonClickListener);
                }
                else if(eventCount >= 2) {
                    // With two or three meetups, the three buttons are hidden and then shown by
                    // count; each button's id holds the event index read by
                    // mEventJoinersButtonClickListener.
                    holder.manyEventsView.setVisibility(View.VISIBLE);
                    holder.event1View.setVisibility(View.GONE);
                    holder.event2View.setVisibility(View.GONE);
                    holder.event3View.setVisibility(View.GONE);
                    
                    if(eventCount >= 1) {
                        holder.event1View.setVisibility(View.VISIBLE);
                        int joinIndex = 0;
                        int joinEventDate = 0;
                        if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(0)) == true) {
                            joinEventDate = groupInfo.getEventForPosition(0).eventDate;
                            joinIndex = 0;
                        }
                        else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(1)) == true) {
                            joinEventDate = groupInfo.getEventForPosition(1).eventDate;
                            joinIndex = 1;
                        }
                        else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(2)) == true) {
                            joinEventDate = groupInfo.getEventForPosition(2).eventDate;
                            joinIndex = 2;
                        }
                        
                        int month = (joinEventDate % 10000) / 100;
                        int day = joinEventDate % 100;
                        holder.event1TitleTextView.setText(FCString.getBoldText(month + "/" + day + " 참석자", month + "/" + day));
                        
                        holder.event1Button.setId(joinIndex);
                        holder.event1Button.setOnClickListener(mEventJoinersButtonClickListener);
                    }
                    
                    if(eventCount >= 2) {
                        holder.event2View.setVisibility(View.VISIBLE);
                        int joinIndex = 0;
                        int joinEventDate = 0;
                        // For the second button, a failed check on event 0 selects index 2;
                        // otherwise the first of events 1 and 2 that passes is used.
                        if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(0)) == false) {
                            joinEventDate = groupInfo.getEventForPosition(2).eventDate;
                            joinIndex = 2;
                        }
                        else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(1)) == true) {
                            joinEventDate = groupInfo.getEventForPosition(1).eventDate;
                            joinIndex = 1;
                        }
                        else if(getWillIJoinOffMoimForCurrentForButton(groupInfo.getEventForPosition(2)) == true) {
                            joinEventDate = groupInfo.getEventForPosition(2).eventDate;
                            joinIndex = 2;
                        }
                        
                        int month = (joinEventDate % 10000) / 100;
                        int day = joinEventDate % 100;
                        holder.event2TitleTextView.setText(FCString.getBoldText(month + "/" + day + " 참석자", month + "/" + day));

                        holder.event2Button.setId(joinIndex);
                        holder.event2Button.setOnClickListener(mEventJoinersButtonClickListener);
                    }
                    
                    if(eventCount >= 3) {
                        holder.event3View.setVisibility(View.VISIBLE);
                        int joinEventDate = groupInfo.getEventForPosition(2).eventDate;
                        int month = (joinEventDate % 10000) / 100;
                        int day = joinEventDate % 100;
                        holder.event3TitleTextView.setText(FCString.getBoldText(month + "/" + day + " 참석자", month + "/" + day));

                        // The third button points at index 2.
                        holder.event3Button.setId(2);
                        holder.event3Button.setOnClickListener(mEventJoinersButtonClickListener);
                    }
                }
            }
            else if(aMemberListStatus == 2 || aMemberListStatus == 3|| aMemberListStatus == 4) {
                // 전체보기 버튼				
                holder.moreButtonView.setVisibility(View.VISIBLE);
                // Attendee views offer a way back to the full member list.
                holder.moreTitleTextView.setText("전체 멤버 보기");
        
                holder.moreButton.setOnClickListener(new View.OnClickListener() {								
                        @Override
                        public void onClick(View v) {
                            touchEventJoinersButton(0, 0);
                        }
                });
            }
        }


        // 목록 회원설정
        private void setMemberListItem(int itemPos, RecyclerView.ViewHolder basicViewHoler) {
            // Binds a member row from the same list that getItemViewType used.
            ArrayList<FCGroupMember> alist = null;
            FCGroupMember gm = null;

            if(aIsManageMembersMode) {
                alist = getMembers();
            }
            else {
                if(aMemberListStatus == 1) {
                    alist = getDisplayMembers();
                }
                else if(aMemberListStatus == 2) {
                    alist = getOffMoimMembers();
                }
                else if(aMemberListStatus == 3) {
                    alist = getOffMoimMembers2();
                }
                else if(aMemberListStatus == 4) {
                    alist = getOffMoimMembers3();
                }
            }

            // The entry is cloned before binding.
            if(alist != null && alist.size() > itemPos) {
                try {
                    gm = (FCGroupMember)(alist.get(itemPos).clone());
                }
                catch(Exception e) {
                    FCLog.exLog(e);
                }
            }

            if(gm == null) {
                FCLog.eLog("gm is null error #" + itemPos);
                return;
            }

            // Grade headings, the user's own row and other members each have their own binder; a
            // missing member only logs.
            if(gm.memberId.equals("GRADE_NAME")) {
                setGradeSectionItem(itemPos, (FCBasicViewHolder)basicViewHoler, gm);
            }
            else if(gm.amI()) {
                setMemberMeItem((FCGroupMemberViewHolder)basicViewHoler);
            }
            else {
                setMemberItem(itemPos, (FCGroupMemberViewHolder)basicViewHoler, gm);
            }
        }

        private void setGradeSectionItem(int itemPos, FCBasicViewHolder holder, FCGroupMember gm) {
            holder.textView.setText(gm.memberName);
        }
        
        /**
         * Header for the member list: the member count for the full list, or the meetup's date,
         * time and attendee count for status 2–4.
         */
        private void setSectionHeaderGroupMembersItem(FCSectionHeaderViewHoler holer) {
            final FCGroupInfo groupInfo = getGroupInfo();
            String text = "";
            if(aMemberListStatus == 1) {
                int totalCount = getPureMembers().size();
                // With no members the header text stays empty.
                if(totalCount > 0) text = "모임 멤버 (" + totalCount + "명)";
            }
            else if(aMemberListStatus == 2) {
                text = getEventText(groupInfo.eventDate, groupInfo.eventTime, getOffMoimMembers().size());
            }
            else if(aMemberListStatus == 3) {
                text = getEventText(groupInfo.eventDate2, groupInfo.eventTime2, getOffMoimMembers2().size());
            }
            else if(aMemberListStatus == 4) {
                text = getEventText(groupInfo.eventDate3, groupInfo.eventTime3, getOffMoimMembers3().size());
            }
            holer.textView.setText(text);
        }

        /**
         * Every section header reports view type -2.
         */
        @Override
        public int getSectionHeaderItemViewType(int position) {
            return -2;
        }

        // 멤버 목록 각각의 아이템을 셋팅하는 코드
        private void setMemberItem(final int position, FCGroupMemberViewHolder vHolder, FCGroupMember gm) {
            // Binds another member's row. Buttons and badges are hidden first because holders are
            // reused, then shown according to the list. Button taps look the member up by position
            // at tap time instead of using gm.
            boolean amIAdmin = aAmIAdmin;
            boolean isManageMembersMode = aIsManageMembersMode;
            int memberListStatus = aMemberListStatus;
            FCGroupInfo info = getGroupInfo();

            String fcid = gm.memberId;
            boolean isMemberAdmin = FCGroupInfoHelper.isAdmin(info, fcid);
            boolean isPremiumSponsor = FCGroupInfoHelper.isPremiumSponsor(info, fcid);
            boolean isManager = false;
            boolean isBanned = false;

            // A null flag counts as "not manager" or "not banned".
            if (gm.isManager != null) {
                isManager = gm.isManager.equals("Y");
            }
            if (gm.isBan != null) {
                isBanned = gm.isBan.equals("Y");
            }

            ////////////////////////////
            // 사진
            ////////////////////////////
            if (gm.memberImageTime > 0) {
                // Faces with an image time are fetched.
                FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(fcid);
                params.imageTime = gm.memberImageTime;
                params.isDeleted = !aAmIGroupMember;
                vHolder.faceImageView.setImageBitmap(null);
                mImageLoader.get(params, vHolder.faceImageView);
            } else {
                // Others get the default face.
                vHolder.faceImageView.setImageResource(R.drawable.default_face);
            }

            ////////////////////////////
            // 닉네임 + 키워드
            ////////////////////////////
            vHolder.nameTextView.setText(gm.memberName);
            vHolder.keywordTextView.setText(gm.memberKeyword);
            // Premium sponsor badge.
            vHolder.premiumView.view.setVisibility(View.GONE);
            if (isPremiumSponsor) {	//////////////////// 프리미엄 회원 표시
                vHolder.premiumView.view.setVisibility(View.VISIBLE);
                vHolder.premiumView.textView.setText("Premium Sponsor");
            }

            // By default the whole row opens the profile; manage mode below moves this to the face
            // button.
            vHolder.faceButton.setVisibility(View.GONE);
            vHolder.itemView.setClickable(true);
            vHolder.itemView.setTag(fcid);
            vHolder.itemView.setOnClickListener(mFaceImageClickListener);

            vHolder.chiefTextView.setVisibility(View.GONE);
            vHolder.yieldAdminButton.setVisibility(View.GONE);
            vHolder.setManagerButton.setVisibility(View.GONE);
            vHolder.banButton.setVisibility(View.GONE);

            // 정모 참석자 목록
            if (memberListStatus == 2
                    || memberListStatus == 3
                    || memberListStatus == 4) {
                // Attendee views: an admin who is also a manager gets the group's admin title,
                // other managers the manager label.
                if (isMemberAdmin && isManager) {
                    vHolder.chiefTextView.setVisibility(View.VISIBLE);
                    vHolder.chiefTextView.setText(info.getAdminText());
                } else if (isManager) {
                    vHolder.chiefTextView.setVisibility(View.VISIBLE);
                    vHolder.chiefTextView.setText("운영진");
                }

                // Banned members get no action buttons.
                if (isBanned) {
                    return;
                }

                // 모임장, 운영진에게만 거부 버튼 표시
                if (aAmIAdminOrManager) {
                    // 기본정보
                    vHolder.chiefTextView.setVisibility(View.GONE);
                    // Admins and managers may refuse a member's attendance.
                    vHolder.banButton.setVisibility(View.VISIBLE);
                    vHolder.banButton.setText("거부");
                    vHolder.banButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_white_darkgray));
                    vHolder.banButton.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);

                    // The tag carries the row index that the ban listener reads.
                    vHolder.banButton.setId(position);
                    vHolder.banButton.setTag(position);
                    vHolder.banButton.setOnClickListener(mEventBanClickListener);

                    // Admin rows show the title instead of the button.
                    if (isMemberAdmin) {
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        vHolder.banButton.setVisibility(View.GONE);
                    }

                    // Lesson groups use the lesson listener, which also cancels the booking.
                    if (aIsLesson) {
                        vHolder.banButton.setOnClickListener(mEventBanForLessonClickListener);
                    }
                }

                // Attendee rows stop here; the full-list branches below do not apply.
                return;
            }

            // 멤버 목록
            if (memberListStatus == 1) {
                // 멤버 관리 모드 아닐 때
                if (isManageMembersMode == false) {
                    // Full list in normal mode: keyword visible and role label as in attendee
                    // views, with no buttons.
                    vHolder.keywordTextView.setVisibility(View.VISIBLE);
                    ////////////////////////////
                    // 운영진 표시
                    ////////////////////////////
                    if (isMemberAdmin && isManager) {
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        vHolder.chiefTextView.setText(info.getAdminText());
                    } else if (isManager) {
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        vHolder.chiefTextView.setText("운영진");
                    }

                    // Banned members end here as well.
                    if (isBanned) {
                        return;
                    }
                }
                else {
                    // Manage mode: keyword hidden, row not clickable, and the face button opens
                    // the profile.
                    vHolder.keywordTextView.setVisibility(View.INVISIBLE);
                    vHolder.premiumView.view.setVisibility(View.GONE);
                    vHolder.itemView.setClickable(false);
                    vHolder.faceButton.setVisibility(View.VISIBLE);
                    vHolder.faceButton.setTag(fcid);
                    vHolder.faceButton.setOnClickListener(mFaceImageClickListener);

                    // 모임장
                    if (isMemberAdmin) {
                        // 기본정보
                        vHolder.chiefTextView.setVisibility(View.VISIBLE);
                        // Admin row: title only.
                        vHolder.banButton.setVisibility(View.GONE);
                        vHolder.setManagerButton.setVisibility(View.GONE);
                        vHolder.yieldAdminButton.setVisibility(View.GONE);
                        vHolder.chiefTextView.setText(info.getAdminText());
                    }

                    // 운영진
                    else if (isManager) {
                        // 기본정보
                        vHolder.chiefTextView.setVisibility(View.GONE);
                        // Manager row: a demote button.
                        vHolder.banButton.setVisibility(View.GONE);
                        vHolder.setManagerButton.setVisibility(View.VISIBLE);
                        vHolder.setManagerButton.setText("운영진해제");
                        vHolder.setManagerButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_blue_white));
                        vHolder.setManagerButton.setBackgroundResource(R.drawable.selector_outline_rounded_btn_blue_bold);
                        vHolder.setManagerButton.setId(position);
                        vHolder.setManagerButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The member is fetched by position when tapped.
                                FCGroupMember gm = getGroupMemberByPosition(position);
                                touchSetManagerButton(gm, "N");
                            }
                        });

                        // 추가정보 (모임장이 본 경우에만)
                        if (amIAdmin) {
                            // Only the admin viewer also sees the yield button.
                            vHolder.yieldAdminButton.setVisibility(View.VISIBLE);
                            vHolder.yieldAdminButton.setText("모임장양도");
                            vHolder.yieldAdminButton.setTextColor(Color.WHITE);
                            vHolder.yieldAdminButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);

                            vHolder.yieldAdminButton.setId(position);
                            vHolder.yieldAdminButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchYieldAdminButton(gm);
                                }
                            });
                        }
                    }

                    // 보통 멤버
                    else {
                        // 강퇴된 멤버
                        if (isBanned) {
                            // Banned plain member: only a button to lift the ban.
                            vHolder.banButton.setVisibility(View.VISIBLE);
                            vHolder.banButton.setText("해제");
                            vHolder.banButton.setTextColor(FCColor.FC_DARK_GRAY);
                            vHolder.banButton.setBackgroundResource(R.drawable.selector_outline_rounded_btn_darkgray_bold);

                            vHolder.banButton.setId(position);
                            vHolder.banButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchBanButton(gm, "N");
                                }
                            });
                        }
                        else {
                            ////////////////////////////
                            // 추가정보 (모임장이 본 경우에만)
                            ////////////////////////////
                            if (amIAdmin) {
                                // Plain member: the yield button for the admin viewer only.
                                vHolder.yieldAdminButton.setVisibility(View.VISIBLE);
                                vHolder.yieldAdminButton.setText("모임장양도");
                                vHolder.yieldAdminButton.setTextColor(Color.WHITE);
                                vHolder.yieldAdminButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);

                                vHolder.yieldAdminButton.setId(position);
                                vHolder.yieldAdminButton.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        FCGroupMember gm = getGroupMemberByPosition(position);
                                        touchYieldAdminButton(gm);
                                    }
                                });
                            }

                            ////////////////////////////
                            // 기본정보
                            ////////////////////////////
                            vHolder.setManagerButton.setVisibility(View.VISIBLE);
                            // Anyone in manage mode sees the appoint button for plain members.
                            vHolder.setManagerButton.setText("운영진임명");
                            vHolder.setManagerButton.setTextColor(Color.WHITE);
                            vHolder.setManagerButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                            vHolder.setManagerButton.setId(position);
                            vHolder.setManagerButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchSetManagerButton(gm, "Y");
                                }
                            });

                            // Anyone in manage mode also sees the ban button for plain members.
                            vHolder.banButton.setVisibility(View.VISIBLE);
                            vHolder.banButton.setText("강퇴");
                            vHolder.banButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_white_darkgray));
                            vHolder.banButton.setBackgroundResource(R.drawable.selector_rounded_btn_darkgray);
                            vHolder.banButton.setId(position);
                            vHolder.banButton.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    FCGroupMember gm = getGroupMemberByPosition(position);
                                    touchBanButton(gm, "Y");
                                }
                            });

                        }
                        return;
                    }
                }
            }
        }

        // 나에 대한 멤버 아이템 셋팅
        private void setMemberMeItem(FCGroupMemberViewHolder vHolder) {
            // Own row, built from the local profile rather than the list entry.
            FCGroupInfo info = getGroupInfo();
            FCMyInfo myInfo = FCMyInfo.myInfo();
            String fcid = myInfo.fcid;

            // Role buttons are never shown on the user's own row.
            vHolder.chiefTextView.setVisibility(View.GONE);
            vHolder.yieldAdminButton.setVisibility(View.GONE);
            vHolder.setManagerButton.setVisibility(View.GONE);
            vHolder.banButton.setVisibility(View.GONE);

            ////////////////////////////
            // 사진
            ////////////////////////////
            vHolder.faceImageView.setImageDrawable(FCApp.myImage());

            ////////////////////////////
            // 닉네임 + 키워드
            ////////////////////////////
            vHolder.nameTextView.setText(myInfo.nickname);
            vHolder.keywordTextView.setText(myInfo.keyword);
            // Keyword hidden in manage mode.
            vHolder.keywordTextView.setVisibility(aIsManageMembersMode == true ? View.INVISIBLE : View.VISIBLE);
            vHolder.premiumView.view.setVisibility(View.GONE);
            // Premium sponsor badge for the user.
            if (FCGroupInfoHelper.isPremiumSponsor(info, fcid)) {	//////////////////// 프리미엄 회원 표시
                vHolder.premiumView.view.setVisibility(View.VISIBLE);
                vHolder.premiumView.textView.setText("Premium Sponsor");
            }

            ////////////////////////////
            // 운영진 표시
            ////////////////////////////
            if (FCGroupInfoHelper.amIAdmin(info)) {
                // Role label follows the user's own admin or manager state.
                vHolder.chiefTextView.setVisibility(View.VISIBLE);
                vHolder.chiefTextView.setText(info.getAdminText());
            } else if (amIManager()) {
                vHolder.chiefTextView.setVisibility(View.VISIBLE);
                vHolder.chiefTextView.setText("운영진");
            }

            // 클릭 이벤트 설정
            if (aMemberListStatus == 2) {
                // 오프모임이 있는 경우 오프모임 참석자만 프로필 이동 가능
                if (!aWillIJoinOffMoim) {
                    // In attendee views the own row opens the profile only when the user attends
                    // that meetup; in the full list it always does.
                    return;
                }
            }
            else if (aMemberListStatus == 3) {
                // 오프모임이 있는 경우 오프모임 참석자만 프로필 이동 가능
                if (!aWillIJoinOffMoim2) {
                    return;
                }
            }
            else if (aMemberListStatus == 4) {
                // 오프모임이 있는 경우 오프모임 참석자만 프로필 이동 가능
                if (!aWillIJoinOffMoim3) {
                    return;
                }
            }
            vHolder.itemView.setTag(fcid);
            vHolder.itemView.setOnClickListener(mFaceImageClickListener);
        }

        // 버튼 아이템 셋팅
        private void setButtonItem(int type, FCBasicViewHolder vHolder) {
            // type is the section number: 19 invite button, 8 join button, 20 leave button.
            switch (type) {
                case 19:
                    vHolder.button.setText("멤버 초대하기");
                    vHolder.button.setTextColor(Color.WHITE);
                    vHolder.button.setBackgroundResource(R.drawable.selector_default_long_btn);
                    vHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchInviteMembersButton();
                        }
                    });
                    break;

                case 8:
                    vHolder.button.setText("가입하기");
                    vHolder.button.setTextColor(Color.WHITE);
                    vHolder.button.setBackgroundResource(R.drawable.selector_default_long_btn);
                    vHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchJoinGroupButton();
                        }
                    });
                    break;

                case 20:
                    vHolder.button.setText("모임 나가기");
                    vHolder.button.setTextColor(FCColor.FC_BLACK);
                    vHolder.button.setBackgroundResource(R.drawable.selector_rounded_btn_superlightgray);
                    vHolder.button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchLeaveGroupButton();
                        }
                    });

                    // Binding the leave row also starts the first invite-candidate fetch when no
                    // list is loaded yet.
                    if (getInviteMembers() == null) {
                        selectInviteList();
                    }
                    break;
            }
        }

        // 링크 버튼 (카카오톡, 모임URL, 다른모임 초대)
        private void setKaKaoLinkItem(int type, FCBasicViewHolder vHolder) {
            // type is the section number: 14 KakaoTalk invite, 15 URL copy, 16 invite from other
            // groups.
            try {
                switch (type) {
                    case 14:
                        vHolder.imageView.setImageResource(R.drawable.ic_kakao);
                        vHolder.imageView.setBackgroundResource(R.drawable.shape_rounded_circle_btn_yellow);
                        vHolder.textView.setText("카카오톡으로 모임 초대하기");
                        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                touchKakaoInviteButton();
                            }
                        });
                        break;

                    case 15:
                        vHolder.imageView.setImageResource(R.drawable.ic_link_white);
                        vHolder.imageView.setBackgroundResource(R.drawable.shape_rounded_circle_btn_blue);
                        vHolder.textView.setText("모임URL 복사하기");
                        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                touchWebLinkButton();
                            }
                        });
                        break;

                    case 16:
                        vHolder.imageView.setImageDrawable(null);
                        vHolder.imageView.setBackgroundResource(R.drawable.allinterest);
                        vHolder.textView.setText("다른모임에서 초대하기");
                        vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Invitations already sent for this group are counted in
                                // give_invites.
                                int count = DBGiveInvitesHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM give_invites WHERE group_id = ?", new String[]{getGroupInfo().groupId});
                                // A negative count signals a query error, and the tap is ignored.
                                if (count < 0) return; // 알수없는 에러

                                // Another invitation is allowed while fewer than 20 were sent; at
                                // 20 or more the limit toast is shown.
                                if (count < 20)
                                    callMoimInvitationActivity();
                                else
                                    FCToast.showFCToast(getActivity(), "초대는 20명까지만 가능합니다 .");
                            }
                        });
                        break;
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        // 초대하기 아이템 셋팅
        private void setInvitingItem(FCBasicViewHolder vHolder) {
            try {
                vHolder.textView.setText("초대하기");
                vHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchInvitingButton();
                    }
                });
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        // 전체 선택 버튼 셋팅
        private void setInviteAllItem(FCBasicViewHolder vHolder) {
            // The select-all box reflects whether every candidate is checked.
            try {
                vHolder.view.setSelected(isAllInviteMemberChecked());
                vHolder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchInviteAllButton();
                    }
                });
                vHolder.textView.setText("전체 선택");
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }

        /**
         * Candidate row: a checkbox with its index in the tag, and the face image fetched without
         * an image time.
         */
        private void setInviteMemberItem(int position, FCBasicViewHolder vHolder) {
            try {
                FCRecentVisitor recentVisitor = getInviteMembers().get(position);

                vHolder.view.setSelected(recentVisitor.isChecked);
                vHolder.view.setTag(position);
                vHolder.view.setOnClickListener(mInviteCheckButtonClickListener);

                FCImageFetcherParams params = FCImageFetcherParams.getFaceParams(recentVisitor.fcid);
                params.noImageTime = true;
                params.isDeleted = true;
                vHolder.imageView.setImageBitmap(null);
                mImageLoader.get(params, vHolder.imageView);

                vHolder.textView.setText(recentVisitor.nickname);
                // A valid interest id is shown as a hashtag name; otherwise the keyword is shown.
                if (FCInterest2.isValidId(recentVisitor.interest2Id)) {
                    vHolder.textView2.setText("#" + getInterest2Name(recentVisitor.interest2Id));
                } else {
                    vHolder.textView2.setText(recentVisitor.keyword);
                }
                vHolder.view3.setVisibility(View.GONE);
                FCGroupInfo info = getGroupInfo();
                // The sub-location is shown only when both the group and the candidate have a
                // valid second-level location.
                if (FCGroupInfoHelper.hasLocation2(info) && FCLocation2.isValidId(recentVisitor.location2)) {
                    String subgroupName = FCGroupInfoHelper.parseGroupMemberLocation2(info, recentVisitor.location2, ",");
                    if (subgroupName != null && subgroupName.length() > 0) {
                        vHolder.view3.setVisibility(View.VISIBLE);
                        vHolder.textView3.setText(subgroupName);
                    }
                }
            } catch (Exception e) {
                FCLog.eLog("#" + position + " exception = " + e.getMessage());
            }
        }
        /**
         * Formats an attendee header from the packed date and time. The last four digits of the
         * date give month and day.
         */
        private String getEventText(int eventDate, int eventTime, int count) {
            int month = eventDate % 10000/100;
            int day = eventDate % 100;
            String result = month + "/" + day + " ";
            int hour = eventTime/100;
            int min = eventTime % 100;
            String ampm = "오전";
            // For example, 905 gives "오전 9:05", 1200 gives "오후 12:00" and 1405 gives "오후 2:05".
            if (hour >= 12) {
                ampm = "오후";
            }
            result += ampm + " ";
            // Hours above 12 are shifted to a 12-hour clock, while 0 stays 0.
            if (hour > 12) {
                hour -= 12;
            }
            result += hour + ":";
            // Minutes below 10 get a leading zero.
            if (min >= 10) {
                result += Integer.toString(min);
            } else {
                result += ("0" + min);
            }
            return result + " 정모 참석자 " + "(" + count + "명)";
        }
    }

}
