package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCEventInfo;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCLocation4;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.view.FCJoinGroupPopuptView;
import com.dralevel.somoim.view.FCJoinLessonPopupView;
import com.dralevel.somoim.view.FCMakeGroupForTogetherPopupView;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCTogetherGroupPopupView;
import com.dralevel.somoim.view.FCView;
import com.dralevel.somoim.view.fab.FCFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

public class FCEventGroupInfoFragment extends FCBaseFragment {

    private FCEventActivity mActivity;
    private HashMap<String, String> mInterest2NameMap;

    private boolean mShouldShowLocalAlert = true;

    private FCJoinGroupPopuptView mJoinGroupPopuptView;
    private String mFirstMessage;

    private FCJoinLessonPopupView mJoinLessonPopupView;

    private FCMakeGroupForTogetherPopupView mMakeGroupForTogetherPopupView;
    private View mPremiumAdPopupView;
    private FCTogetherGroupPopupView mTogetherGroupPopupView;

    /**
     * -1 means no pending scroll. refreshView resets it to -1 after using it.
     */
    private int mScrollListIndex = -1;


    public FCEventGroupInfoFragment() {
    }

    static FCEventGroupInfoFragment newInstance() {
        return new FCEventGroupInfoFragment();
    }

    private volatile boolean mShouldSelectInviteListFromServer = true;
    private volatile boolean mRunningSelectInviteListFromServer = false;

    /**
     * Defaults. initData overwrites them from the group's location2 state.
     */
    private int mAdminInvitationMonthlyMax = 300;
    private int mManagerInvitationMonthlyMax = 30;
    private final int LIMIT_INVITATION_DAILY_MAX = 30;
    private int mInvitationDailyMax = LIMIT_INVITATION_DAILY_MAX;

    private final FCRelativeLayout.SwipeActionListener mSwipeActionListener =
            new FCRelativeLayout.SwipeActionListener() {
        @Override
        public void swipe(FCRelativeLayout.SwipeAction swipeAction) {
            try {
                // Only a right-to-left swipe is handled, and it moves to tab 1. Other directions
                // are ignored.
                if (swipeAction == FCRelativeLayout.SwipeAction.RL) {
                    moveTab(1);
                }
            }
            catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    };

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

    private FCJoinGroupPopuptView.ViewListener mJoinGroupPopuptViewListener = new FCJoinGroupPopuptView.ViewListener() {
        @Override
        public boolean onComplete(String message) {
            try {
                // The message is stored before the join thread starts, so the join request can
                // read it from mFirstMessage.
                mFirstMessage = message;
                runDialogThread(METHOD_JOIN_GROUP_TO_SERVER);
                return true;
            }
            catch (Exception e) {
                FCLog.exLog(e);
                // false is returned only when starting the join thread throws.
                return false;
            }
        }

        @Override
        public void onCallAlbum(String message) {
            // Stored before leaving for the album, in the same field the join uses, so the typed
            // text is not lost.
            mFirstMessage = message;
            mActivity.callAlbumActivity();
        }

        @Override
        public void onDismiss() {
            // Dropping the reference lets a later tap create a fresh popup.
            mJoinGroupPopuptView = null;
        }
    };

    private final View.OnClickListener mShowGroupImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callShowBigImageActivity(v);
        }
    };

    private final View.OnClickListener mEditGroupImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            callMakeEventActivity(true);
        }
    };

    private final View.OnClickListener mFaceImageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag holds the member's fcid. It is written onto the FCMember afterwards, so
                // the profile opens for the tapped id.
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

    private final View.OnClickListener mEventBanClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // The tag must hold the row position as an Integer. Anything else throws, and the
                // exception is only logged.
                int position = (Integer) v.getTag();
                boolean manageMode = isManageMembersMode();
                int status = getMemberListStatus();

                // pick the off-moim member list shown for the current list status
                ArrayList<FCGroupMember> list = null;
                int type = -1;
                // Status 2, 3 and 4 map to off-moim lists 1, 2 and 3. In manage mode, or with any
                // other status, list stays null and the tap does nothing.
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
                // The row position from the tag may be stale after the list changes, so an
                // out-of-range position is ignored rather than thrown. The handler receives the
                // clone, not the list element.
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
                // Same list choice as mEventBanClickListener. Only the handler called at the end
                // differs.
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

    private FCJoinLessonPopupView.ViewListener mJoinLessonPopupViewListener = new FCJoinLessonPopupView.ViewListener() {
        @Override
        public void onComplete(String nickname, String phoneNum, int position) {
            try {
                FCMember member = new FCMember();
                member.nickname = nickname;
                member.phoneNum = phoneNum;
                FCLog.dLog("position = " + position);
                FCEventInfo event = getGroupInfo().getEventForPosition(position);
                // Arguments are in this order: member, event date, event time, then the list
                // position, each number boxed as an Integer.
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


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A retained instance keeps its fields, such as mShouldShowLocalAlert and the invitation
        // limits, across activity recreation. Because of this, mActivity has to be fetched again
        // for the new activity.
        setRetainInstance(true);

        mActivity = (FCEventActivity)getActivity();

        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_groupinfo, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Re-read here because with a retained instance onCreate does not run again, and the
        // reference set there would point at the old activity.
        mActivity = (FCEventActivity)getActivity();

        initView();
    }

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

    @Override
    public void initData() {
        try {

            // Groups without location2 get 300 monthly admin invitations, and groups with it get
            // 200. The manager monthly limit (30) and the daily limit (30) are the same in both
            // cases.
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

            // Replaced with an empty map on every initData call, so earlier entries do not carry
            // over.
            mInterest2NameMap = new HashMap<String, String>();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void initView() {
        try {
            initSwipeAction();
            initRecyclerView(new FCRecyclerViewAdapter());
            initPostButtonView();
            initInvitingButtonView();
            initSoftKeyboardHidden();

            GAForMembersActivation(10);
            GAForMembersActivation(15);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void initPostButtonView() {
        try {
            View post_btn_layout = findViewById(R.id.postbutton_layout);
            // The layout may not contain the post button area. In that case none of the button
            // setup applies.
            if (post_btn_layout == null) {
                return;
            }
            post_btn_layout.setVisibility(View.VISIBLE);

            FCFloatingActionButton fab = (FCFloatingActionButton) post_btn_layout.findViewById(R.id.fab);
            // Attached before the branches so that scrolling affects the button whichever action
            // it ends up with.
            fab.attachToRecyclerView(mRecyclerView, null);

            FCGroupInfo groupInfo = getGroupInfo();
            // There are three cases. A non-premium admin or manager gets the store button. Other
            // members get the invite button, which is hidden for an admin or manager of a premium
            // group. Non-members get the join button.
            if (amIGroupMember() == true) {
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
                    fab.setIconImage(R.drawable.ic_mail_white);
                    fab.setText("친구초대");
                    fab.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            touchKakaoInviteButton();
                        }
                    });

                    if (amIAdminOrManager() == true) {
                        post_btn_layout.setVisibility(View.GONE);
                    }
                }
            }
            else {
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

    public void setPostButonVisible(boolean visible) {
        View post_btn_layout = findViewById(R.id.postbutton_layout);
        if (post_btn_layout != null) {
            post_btn_layout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    private void touchTabButton() {
        try {
            if (shouldInitTab() == true) {
                // Both flags are cleared before the sync thread starts, so the sync runs once per
                // tab init and not on every resume.
                setShouldInitTab(false);

                if (shouldSyncGroupInfoToServer() == true) {
                    setShouldSyncGroupInfoToServer(false);

                    runThread(METHOD_SYNC_GROUPINFO_TO_SERVER);
                }
            }

            refreshView();
            initPostButtonView();

            {
                FCGroupInfo groupInfo = getGroupInfo();
                String groupId = groupInfo.groupId;

                // The in-memory field and the has_new_event column are both set to "N", so the
                // marker does not come back when the group is reloaded from the database.
                if (hasNewGroupInfo() || FCBaseData.isY(groupInfo.hasNewEvent)) {
                    groupInfo.hasNewEvent = "N";

                    ContentValues values = new ContentValues();
                    values.put("has_new_event", "N");
                    DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{ groupId });
                }
                // Cleared only after refreshView has run. onResume is on the UI thread, where
                // runOnUiThread runs the Runnable at once, so the check on hasNewGroupInfo inside
                // refreshView still sees the flag before it is reset here.
                setHasNewGroupInfo(false);

                // Shown at most once per fragment instance. It applies only to non-lesson groups
                // with location2, viewed by an admin or manager, with two or fewer members.
                if (mShouldShowLocalAlert == true) {
                    if (FCGroupInfoHelper.hasLocation2(groupInfo) == true && amIAdminOrManager() == true && getGroupMembersCount() <= 2) {
                        if (groupInfo.isLesson() == false) {
                            mShouldShowLocalAlert = false;
                            FCToast.showFCToast(getActivity(), "아래에서, 같은 지역 회원을 초대해보세요.(프리미엄기능)", 1);
                        }
                    }
                }

                checkPremiumAdPopup();

                // groups created between one and four weeks ago
                if (FCGroupInfoHelper.isNewTodayEventGroupNotPremium(groupInfo) == true) {
                    int now = FCDateHelper.getNowTime();
                    int diff = now - groupInfo.groupTime;

                    // 604800 is seconds in a week (7 × 24 × 3600), so this is true only when the
                    // age is strictly between 7 and 28 days. For example, 10 days is 864000 and
                    // passes, while exactly 604800 does not. The return skips checkLocation4Popup
                    // for such groups on this resume.
                    if (diff > 604800 && diff < 604800*4) {
                        runDialogThread(3);
                        return;
                    }
                }

                checkLocation4Popup();
            }
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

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

    @SuppressWarnings("unused")
    public void reselectTabButton() {
        try {

            scrollToTopPosition();
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void refreshFragment() {
        try {

            // Menu and list views do not exist before onCreateView, so a refresh arriving earlier
            // is only logged.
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

    public void refreshView() {

        // getActivity is null while the fragment is detached. In that case the refresh is dropped.
        if (getActivity() == null) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    initGroupMemberList();
                    initPureMembers();
                    initJoinOffMoimMembers();
                    initInvitingButtonView();

                    refreshList();

                    {
                        // Scroll priority: new group info first, then the one-shot members-scroll
                        // request, then a pending mScrollListIndex. Only one applies per refresh.
                        if (amIGroupMember() == true && hasNewGroupInfo() == true) {
                            int scrollIndex = 7;
                            scrollRecyclerViewToPositionWithOffset(scrollIndex, 0, 0);
                        }
                        else if (shouldGroupInfoListScrollToMembersPosition() == true) {
                            // Reset before scrolling so the jump to the members position happens
                            // only once per request.
                            setShouldGroupInfoListScrollToMembersPosition(false);

                            ArrayList<FCGroupInfo> groups = getTogetherGroups();
                            boolean admin = FCGroupInfoHelper.amIAdmin(getGroupInfo());
                            // With an admin viewing and at least one together-group, the target is
                            // position 3. Otherwise it is 11.
                            int scrollIndex = admin && groups != null && groups.size() > 0 ? 3 : 11;
                            scrollRecyclerViewToPositionWithOffset(scrollIndex, 0, 0);
                        }
                        else {
                            if (mScrollListIndex >= 0) {
                                scrollListToPosition(mScrollListIndex, 0);
                                // Consumed after use so later refreshes keep the user's scroll
                                // position.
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


    private void initInvitingButtonView() {
        try {

            View inviting_btn_layout = findViewById(R.id.inviting_btn_layout);
            // Hidden first and shown only when all four conditions hold. Since every refresh calls
            // this, the button disappears once any condition stops holding.
            inviting_btn_layout.setVisibility(View.GONE);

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

    private void initSwipeAction() {
        try {

            FCRelativeLayout root_layout = (FCRelativeLayout)findViewById(R.id.fragment_layout_event_groupinfo);
            root_layout.setSwipeActionListener(mSwipeActionListener);
        }
        catch (Exception e) {
            FCLog.exLog(e);
        }
    }

}
