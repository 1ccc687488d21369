package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCConfigs;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGrade;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCServerConnect;
import com.dralevel.somoim.helper.FCServerRequest;
import com.dralevel.somoim.helper.FCServerResponse;
import com.dralevel.somoim.helper.FCToast;
import com.dralevel.somoim.helper.FCUtils;
import com.dralevel.somoim.view.FCEmoticonKeyboardView;
import com.dralevel.somoim.view.FCInputTextView;
import com.dralevel.somoim.view.FCView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Chat screen of an event. It handles joining and leaving the chat on the server, the banner for
 * new messages, and the profile popups opened from a message sender.
 */
public class FCEventChatFragment extends FCBaseFragment {
    
    private FCEventActivity mActivity;
    private FCEmoticonKeyboardView mEmoticonKeyboardView;
    private FCInputTextView mInputTextView;
    
    private RelativeLayout mChatProfileMenuView;
    private ImageView mFaceImageView;
    private FCGroupChat mLastReadMessage;
    /**
     * -1 means no position is known. The scroll helper then falls back to the top of the list when
     * mLastReadMessage is set.
     */
    private int mLastReadMessagePosition = -1;
    private boolean mShouldChatListScrollToBottom = false;
    private boolean mShouldChatListScrollToLastReadMessagePosition = false;
    
    private ArrayList<FCGroupChat> mMessages;
    
    /**
     * Set to true only after a successful rejoin on the server, and reset to false after leaving.
     */
    private boolean mDidRejoinChat = false;
    
    private FCView mRealTimeView;
    /**
     * Set once a profile screen has been requested from the chat popup.
     */
    private boolean mDidBackFromActivity;
    
    /**
     * belongToChat is "Y" to join and "N" to leave. This makes a blocking server call, and the UI
     * changes are posted to the UI thread afterwards. A finished response returns silently. Code
     * 100 applies the change and code 110 shows a permission toast. Any other code, or any
     * exception, ends in the connection error toast at the bottom.
     */
    private void setDidJoinChatToServer(final String belongToChat) {
        try {
            FCGroupInfo groupInfo = getGroupInfo();
            String fcid = FCMyInfo.myInfo().nickname;
            String groupId = groupInfo.groupId;
            String interest1Id = groupInfo.interest1Id;
            int groupTime = groupInfo.groupTime;
            
            JSONObject json = FCServerRequest.getDefaultJSON();
            json.put("n", fcid);
            json.put("gid", groupId);
            json.put("it", interest1Id);
            json.put("bt", belongToChat);
            json.put("g_t", groupTime);
            
            FCServerResponse serverResponse = FCServerConnect.connect(
                    FCServerRequest.createRequest("group_members/set_joinchat", json, getActivity()));
            if (serverResponse.finished) {
                return;
            } else {
                int resCode = serverResponse.resCode;
                if (resCode == 100) { // OK
                    // 채팅방을 나가면 로컬 채팅 기록 삭제
                    if (belongToChat.equals("N")) {
                        DBGroupChatsHelper.getInstance().deleteRow("group_id = ?", new String[] { groupId });
                        mMessages = new ArrayList<>();
                    }
    
                    // local DB Update
                    ContentValues cv = new ContentValues();
                    cv.put("did_join_chat", belongToChat);
                    boolean ok = DBGroupInfosHelper.getInstance().updateRow(cv, "group_id = ?", new String[] { groupId });
                    if (ok == false) {
                        FCToast.showFCConnectionErrorToast(getActivity());
                        return;
                    } else {
    
                        // GA LOG
                        String gaPathForTracking = "/UnJoinChat";
                        if (belongToChat.equals("Y")) {
                            gaPathForTracking = "/joinChat";
                        }
                        FCGoogleAnalyticsHelper.trackPageView2(getActivity(), gaPathForTracking, groupInfo);
    
                        // The server call can outlast the fragment, so a detached fragment skips
                        // the UI update.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setDidIJoinChat(belongToChat);
                                if (belongToChat.equals("Y")) {
                                    // After a rejoin the list opens at the newest message.
                                    mShouldChatListScrollToBottom = true;
                                    mDidRejoinChat = true;
                                } else {
                                    mDidRejoinChat = false;
                                }
                                refreshMenu();
                                refreshView();
                                FCToast.showFCToast(getActivity(), didIJoinChat() ? "채팅방에 입장하셨습니다." : "채팅방을 나가셨습니다.");
                            }
                        });
                        return;
                    }
                } else if (resCode == 110) { // 권한이 없습니다.
                    FCToast.showFCToast(getActivity(), "설정권한이 없습니다.");
                    return;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        FCToast.showFCConnectionErrorToast(getActivity());
    }
    
    /**
     * The banner starts hidden. Tapping it jumps to the newest message, which also hides it again.
     */
    private void initRealTimeView() {
        try {
            FCView realTimeView = new FCView();
    
            realTimeView.view = findViewById(R.id.event_realtimemsg_layout);
            realTimeView.view.setVisibility(View.GONE);
            realTimeView.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    scrollToLastPosition();
                }
            });
    
            realTimeView.imageView = (ImageView) findViewById(R.id.event_realtimemsg_faceimage);
            realTimeView.textView = (TextView) findViewById(R.id.event_realtimemsg_nametext);
            realTimeView.textView2 = (TextView) findViewById(R.id.event_realtimemsg_msgtext);
    
            mRealTimeView = realTimeView;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    /**
     * Shows a new-message banner unless the chat was opened from a chat notification or the user
     * is already near the bottom. Null messages are ignored, and so are calls made before
     * initRealTimeView.
     */
    public void showRealTimeMessage(final FCGroupChat gc) {
        FCLog.mLog("START");

        if (gc == null || mRealTimeView == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getFromChatNoti() == true) {
                        return;
                    }
                    boolean lastListViewVisible = isLastListViewVisible();
                    if (lastListViewVisible == true) {
                        return;
                    }

                    FCImageFetcherParams inputParams = FCImageFetcherParams.getFaceParams(gc.senderId);

                    // Senders missing from the member list keep the default face params.
                    FCGroupMember gm = getGroupMemberByFcid(gc.senderId);
                    if (gm != null) {
                        inputParams.imageTime = gm.memberImageTime;
                        inputParams.isDeleted = !amIGroupMember();
                    }

                    // The image is cleared first so the previous sender's face is not shown while
                    // the new one loads.
                    mRealTimeView.imageView.setImageBitmap(null);
                    inputParams.isCircleShape = true;
                    mImageLoader.get(inputParams, mRealTimeView.imageView);
                    mRealTimeView.textView.setText(gc.senderName);
                    mRealTimeView.textView2.setText(gc.msg);

                    mRealTimeView.view.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }
    
    @Override
    public void scrollToLastPosition() {
        // The banner is hidden before the scroll so it does not stay over messages that are now
        // visible.
        if (mRealTimeView != null) {
            mRealTimeView.view.setVisibility(View.GONE);
        }
        super.scrollToLastPosition();
    }
    
    /**
     * Counts as "at the bottom" when the last fully visible item is within 10 of the message
     * count. With 50 messages, position 40 returns true and 39 returns false. With fewer than 10
     * messages the result is always true, even for -1 (nothing fully visible). A missing
     * RecyclerView or any exception also returns true, which suppresses the banner.
     */
    private boolean isLastListViewVisible() {
        try {
            if (mRecyclerView != null) {
                int lastVisibleItemPosition = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                if (lastVisibleItemPosition >= ((FCRecyclerViewAdapter) mRecyclerAdapter).aMessagesCount - 10) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return true;
    }
    
    /**
     * One-shot scroll. The flag is cleared whether or not a scroll happened. A valid position
     * scrolls to that message. A known message with no position scrolls as far up as possible. Any
     * other state does nothing.
     */
    private void scrollToLastReadMessagePosition() {
        try {
            if (getActivity() == null) {
                return;
            }
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (mShouldChatListScrollToLastReadMessagePosition == true) {
                            if (mLastReadMessagePosition >= 0 && mMessages != null && mMessages.size() > mLastReadMessagePosition) {
                                scrollRecyclerViewToPositionWithOffset(1, mLastReadMessagePosition, 0);
                            } else if (mLastReadMessage != null && mLastReadMessagePosition < 0) {
                                // top으로 스크롤한다. 최대한으로 많이
                                scrollToTopPosition();
                            }
                        }
                        mShouldChatListScrollToLastReadMessagePosition = false;
                    } catch (Exception e) {
                        FCLog.exLog(e);
                    }
                }
            });
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    private int mTagMessagePosition = -1;
    private FCGroupChat mTagMessage;
    private boolean mShouldChatListScrollToTagMessagePosition = false;
    
    /**
     * Same one-shot rule as scrollToLastReadMessagePosition, applied to the tagged message.
     */
    private void scrollToTagMessagePosition() {
        FCLog.mLog("START");
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mShouldChatListScrollToTagMessagePosition == true) {
                        if (mTagMessagePosition >= 0 && mMessages != null && mMessages.size() > mTagMessagePosition) {
                            scrollRecyclerViewToPositionWithOffset(1, mTagMessagePosition, 0);
                        } else if (mTagMessage != null && mTagMessagePosition < 0) {
                            // top으로 스크롤한다. 최대한으로 많이
                            scrollToTopPosition();
                        }
                    }
                    mShouldChatListScrollToTagMessagePosition = false;
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }
    
    private void showSoftKeyboard() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EditText et = mInputTextView.mInputEditText;
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et, InputMethodManager.SHOW_IMPLICIT);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }
    
    /**
     * Also closes the emoticon keyboard, its selected-emoticon window and the tagging popup. The
     * soft keyboard is only hidden while the edit text is attached to a window, which means its
     * token is non-null.
     */
    public void hideSoftKeyboard() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    EditText et = mInputTextView.mInputEditText;
                    if (et != null && getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            if (et.getWindowToken() != null) {
                                imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
                            }
                        }
                    }
                    
                    if (mEmoticonKeyboardView != null) {
                        mEmoticonKeyboardView.hideEmoticonKeyboard();
                        hideSelectedEmoticonWindow();
                    }

                    checkHideTaggingPopup();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }
    
    /**
     * gm can be null for senders who are no longer members. fcid is always set from the argument.
     */
    private void showMemberProfile(String fcid) {
        try {
            FCGroupMember gm = getGroupMemberByFcid(fcid);
            FCMember member = new FCMember(gm);
            member.fcid = fcid;
            FCEventActivity activity = mActivity;
            if (activity != null) {
                activity.callProfileActivity(member);
            }
            mDidBackFromActivity = true;
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    
    /**
     * Popup for a message sender. The sender's FCGroupChat must be the button's tag. The name
     * falls back to the chat's senderName when the sender is not in the member list.
     */
    private void showChatProfileMenu(View buttonView) {
        try {
            FCGroupChat gc = (FCGroupChat) buttonView.getTag();
            final String fcid = gc.senderId;
            FCGroupMember gm = getGroupMemberByFcid(fcid);
            String memberName = "";
            if (gm != null) {
                memberName = gm.memberName;
            } else {
                memberName = gc.senderName;
            }
            
            RelativeLayout profileView = (RelativeLayout) findViewById(R.id.event_chatprofilemenu_layout);
            mChatProfileMenuView = profileView;
            FCView.setButtonElevation(profileView);

            // image
            mFaceImageView = (ImageView) profileView.findViewById(R.id.face_image);
            FCImageFetcherParams inputParams = FCImageFetcherParams.getFaceParams(fcid);
            if (gm != null) {
                inputParams.imageTime = gm.memberImageTime;
                inputParams.isDeleted = !amIGroupMember();
            }
            mFaceImageView.setImageBitmap(null);
            mImageLoader.get(inputParams, mFaceImageView);

            // 서브타이틀
            TextView textView1 = (TextView) profileView.findViewById(R.id.name_text);
            textView1.setText(memberName);

            // 버튼1
            View button1 = profileView.findViewById(R.id.face_layout);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMemberProfile(fcid);
                }
            });

            // 버튼2
            final String memberName2 = memberName;
            TextView textView = (TextView) profileView.findViewById(R.id.tag_text);
            textView.setText("태그메시지");

            View tagLayout = profileView.findViewById(R.id.tag_layout);
            tagLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideChatProfileMenu();
                    addTaggingList(fcid, memberName2);
                }
            });

            // 버튼3 : whisper
            int myLevel = getMyGradeLevel();
            // A sender missing from the member list counts as level 1.
            int gradeLevel = 1;
            if (gm != null) {
                gradeLevel = gm.gradeLevel;
            }

            // 등급 기능이 끝났으면 등급을 무시한다.
            if (FCGrade.isFinished() == true) {
                myLevel = 1;
                gradeLevel = 1;
            }

            View whisperLayout = profileView.findViewById(R.id.whisper_layout);
            whisperLayout.setVisibility(View.GONE);
            TextView whisperText = (TextView) profileView.findViewById(R.id.whisper_text);
            // Whisper is hidden by default. It is shown if the config opens it, if either side is
            // admin or manager, or if either grade level is at least 3.
            if (FCConfigs.isOpenWhisper() || amIAdminOrManager() || isAdminOrManager(fcid) || myLevel >= 3 || gradeLevel >= 3) {
                whisperLayout.setVisibility(View.VISIBLE);
                whisperText.setText("귓속말");

                whisperLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatProfileMenu();
                        addWhisperList(fcid, memberName2);
                    }
                });
            }

            // 보여주기 시작한다.
            int[] coord = new int[] { 0, 0 };
            buttonView.getLocationInWindow(coord);
            
            // input location
            int[] coord2 = new int[] { 0, 0 };
            mInputTextView.mView.getLocationInWindow(coord2);

            // chatinnerlayout
            RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.event_chatinnerlayout);
            int[] coord3 = new int[] { 0, 0 };
            innerLayout.getLocationInWindow(coord3);

            // Everything below treats params.height as a pixel height, so the popup layout needs a
            // fixed height. Coordinates are window coordinates.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) profileView.getLayoutParams();
            int margin = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_marginTop);
            params.topMargin = coord[1] - margin;
            
            // Keeps the popup above the input bar. Example: height 200, input top 1000, button at
            // 900. Since 900 > 800, the margin shrinks by 200 - 100 = 100.
            if (coord[1] > coord2[1] - params.height) {
                int value = coord2[1] - coord[1];
                params.topMargin -= (params.height - value);
            }
            
            // A button within 10dp of the chat area's top pushes the popup down by that distance
            // plus 18dp. This runs after the input-bar shift and can undo it.
            if (coord[1] < coord3[1] + FCUtils.getDimensionPixelSize(getActivity(), R.dimen.dp_10)) {
                int value = coord[1] - coord3[1];
                params.topMargin += Math.abs(value) + FCUtils.getDimensionPixelSize(getActivity(), R.dimen.dp_18);
            }

            // The popup is detached from every parent before addView, because adding a view that
            // still has a parent throws IllegalStateException.
            innerLayout.removeView(profileView);
            ViewGroup parent = (ViewGroup) profileView.getParent();
            if (parent != null) {
                parent.removeView(profileView);
            }
            innerLayout.addView(profileView, params);
            profileView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    
    /**
     * Second popup layout, with profile and tag actions for everyone. Admins also get manager and
     * ban actions.
     */
    private void showChatProfileMenu2(View buttonView) {
        try {
            FCGroupChat gc = (FCGroupChat) buttonView.getTag();
            final String fcid = gc.senderId;
            FCGroupInfo groupInfo = getGroupInfo();
            RelativeLayout profileView = (RelativeLayout) findViewById(R.id.event_chatprofilemenu_layout2);
            mChatProfileMenuView = profileView;

            final FCGroupMember gm = getGroupMemberByFcid(fcid);
            String memberName = "";
            if (gm != null) {
                memberName = gm.memberName;
            } else {
                memberName = gc.senderName;
            }

            
            mFaceImageView = (ImageView) profileView.findViewById(R.id.image1);
            FCImageFetcherParams inputParams = FCImageFetcherParams.getFaceParams(fcid);
            if (gm != null) {
                inputParams.imageTime = gm.memberImageTime;
                inputParams.isDeleted = !amIGroupMember();
            }
            mFaceImageView.setImageBitmap(null);
            mImageLoader.get(inputParams, mFaceImageView);
            
            
            TextView textView = (TextView) profileView.findViewById(R.id.text1);
            textView.setText("프로필");
            
            Button button1 = (Button) profileView.findViewById(R.id.button1);
            button1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMemberProfile(fcid);
                }
            });
            
            ImageView iv = (ImageView) profileView.findViewById(R.id.image2);
            iv.setBackgroundResource(R.drawable.chatprofile_menu_tag);
            TextView textView2 = (TextView) profileView.findViewById(R.id.text2);
            textView2.setText("태그메시지");
            
            final String memberName2 = memberName;

            Button button2 = (Button) profileView.findViewById(R.id.button2);
            button2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideChatProfileMenu();
                    addTaggingList(fcid, memberName2);
                }
            });
            
            View layout3 = profileView.findViewById(R.id.layout3);
            View layout4 = profileView.findViewById(R.id.layout4);

            int chatProfileWidth = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_width);
            
            // Non-admins see only profile and tag, so the width is halved. For example, 400
            // becomes 200.
            if (FCGroupInfoHelper.amIAdmin(groupInfo) == false) {
                layout3.setVisibility(View.GONE);
                layout4.setVisibility(View.GONE);
                
                chatProfileWidth = chatProfileWidth / 2;
            } else {
                
                // An unknown member, or a null isManager, counts as not a manager.
                final boolean is_manager = gm != null && gm.isManager != null && gm.isManager.equals("Y");

                layout3.setVisibility(View.VISIBLE);

                TextView textView3 = (TextView) profileView.findViewById(R.id.text3);
                if (is_manager) {
                    textView3.setText("부동행장해제");
                    textView3.setTextColor(FCColor.FC_BLACK);
                } else {
                    textView3.setText("부동행장임명\n(최대 1명)");
                    textView3.setTextColor(FCColor.CHIEF);
                }

                Button button3 = (Button) profileView.findViewById(R.id.button3);
                button3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        hideChatProfileMenu();
                        // Toggles the role: "N" removes a current manager and "Y" appoints one.
                        touchSetManagerTripButton(gm, is_manager ? "N" : "Y");
                    }
                });
                
                // Ban is offered only for non-managers and toggles the same way: "Y" bans and "N"
                // lifts the ban.
                if (is_manager == false) {
                    layout4.setVisibility(View.VISIBLE);

                    final boolean is_ban = gm != null && gm.isBan != null && gm.isBan.equals("Y");

                    TextView textView4 = (TextView) profileView.findViewById(R.id.text4);
                    textView4.setText(is_ban ? "강퇴해제" : "강퇴");

                    Button button4 = (Button) profileView.findViewById(R.id.button4);
                    button4.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hideChatProfileMenu();
                            touchBanTripButton(gm, is_ban ? "N" : "Y");
                        }
                    });
                } else {
                    layout4.setVisibility(View.GONE);

                    // 강퇴 메뉴가 없으므로 폭을 줄인다.
                    chatProfileWidth = (int) (chatProfileWidth * 0.75);
                }
            }

            // 보여주기 시작한다.
            int[] coord = new int[] { 0, 0 };
            buttonView.getLocationInWindow(coord);

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) profileView.getLayoutParams();
            int margin = FCUtils.getDimensionPixelSize(getActivity(), R.dimen.chat_profile_marginTop2);
            params.topMargin = coord[1] - margin;
            // The width chosen above replaces the layout's own width.
            params.width = chatProfileWidth;
            
            // chatinnerlayout
            RelativeLayout innerLayout = (RelativeLayout) findViewById(R.id.event_chatinnerlayout);
            
            innerLayout.removeView(profileView);
            ViewGroup parent = (ViewGroup) profileView.getParent();
            if (parent != null) {
                parent.removeView(profileView);
            }
            innerLayout.addView(profileView, params);
            profileView.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
