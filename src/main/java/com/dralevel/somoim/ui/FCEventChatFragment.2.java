package com.dralevel.somoim.ui;

import android.content.ContentValues;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.helper.FCBadgeHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCNotificationHelper;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.view.FCEmoticonKeyboardView;
import com.dralevel.somoim.view.FCInputTextView;
import com.dralevel.somoim.view.FCRelativeLayout;
import com.dralevel.somoim.view.FCTodayEventPopupView;
import com.dralevel.somoim.view.FCView;

import java.util.ArrayList;

public class FCEventChatFragment extends FCBaseFragment {
    private FCEventActivity mActivity;
    private String mDayString;
    private FCInputTextView mInputTextView;
    private boolean mShowMoreMessagesButton;
    private FCWebLinkPreview mWebLinkPreview;
    private ArrayList<String> mTaggingList;
    private ArrayList<String> mWhisperList;
    private int mStartMessageTime;
    private int mStartMessageOffset;
    private View mCreateTodayEventView;
    private View mNoticeTodayEventView;
    private FCTodayEventPopupView mTodayEventPopupView;
    private FCEmoticonKeyboardView mEmoticonKeyboardView;
    private FCGroupChat mLastReadMessage;
    private ArrayList<FCGroupChat> mMessages;
    private int mLastReadMessagePosition = -1;
    private boolean mShouldChatListScrollToBottom = false;
    private boolean mShouldChatListScrollToLastReadMessagePosition = false;
    private String mIsChatActivation;
    private int mGroupChatCommentPosition = -1;
    private int mTagMessagePosition = -1;
    private boolean mShouldChatListScrollToTagMessagePosition = false;
    private int mLastChatTime;
    private boolean mDidRejoinChat = false;
    private FCGroupChat mTagMessage;
    private FCTodayEventInfo mTodayEventInfo;
    private final Object syncMessages;
    private RecyclerView.OnScrollListener mScrollListener;
    private final FCRelativeLayout.SwipeActionListener mSwipeActionListener;
    private FCWebLinkPreview.Listener mWebLinkPreviewListener;

    /**
     * This is synchronized with the fragment as the lock. It runs again from touchTabButton, so
     * calls from several threads take turns. The results of each load are kept in fields that
     * refreshView reads.
     */
    @Override
    public synchronized void initData() {
        try {
            if (mWebLinkPreview == null) {
                mWebLinkPreview = new FCWebLinkPreview(mWebLinkPreviewListener, 1);
            }
            FCGroupInfo groupInfo = getGroupInfo();
            String groupId = groupInfo.groupId;

            mTodayEventInfo = DBTodayEventInfosHelper.getTodayEventInfo(groupId);

            // 전달하고자 하는 메세지 데이터 확인해서 처리
            mTagMessage = getTagMessage();
            mGroupChatCommentPosition = -1;
            mShowMoreMessagesButton = false;

            ContentValues contentValues1 = new ContentValues();
            contentValues1.put("is_sent", "N");

            // This clears the 'W' state on every row of group_chats, in every group, since no
            // whereArgs are given. Those rows become 'N' before loading, so they are picked up by
            // the unsent query below.
            String selectionString1 = "is_sent = 'W'";
            DBGroupChatsHelper.getInstance().updateRow(contentValues1, selectionString1, null);
            mDayString = "";

            // 화면표시용 메세지
            ArrayList<FCGroupChat> messages = new ArrayList<>();
            String queryString;
            String queryArgs[];
            ArrayList<FCGroupChat> remoteMessages = null;
            int lastChatTime = -1;

            queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_read = 'N' ORDER BY time, offset LIMIT 1";
            queryArgs = new String[]{groupId};
            ArrayList<FCGroupChat> nomalReadyMessageList = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);

            // The earliest unread message, by time then offset, becomes the scroll target and the
            // anchor for the marker row.
            if (nomalReadyMessageList != null && nomalReadyMessageList.size() > 0) {
                mLastReadMessage = nomalReadyMessageList.get(0);
                mShouldChatListScrollToLastReadMessagePosition = true;
            }

            // A tagged message wins over the last-read position as the scroll target.
            if (mTagMessage != null) {
                mShouldChatListScrollToLastReadMessagePosition = false;

                // Loads every sent message from the tagged one onward, newest first, with no
                // limit. With 250 newer messages all 250 are kept. If fewer than 100 come back,
                // the list is replaced by the latest 100, which still contain the tagged message.
                queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND (time > ? OR (time = ? AND offset >= ?)) ORDER BY time desc, offset desc";
                queryArgs = new String[]{groupId, Integer.toString(mTagMessage.time), Integer.toString(mTagMessage.time), Integer.toString(mTagMessage.offset)};
                remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
                // A null result also falls back to the latest 100.
                if (remoteMessages == null || remoteMessages.size() < 100) {
                    queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
                    queryArgs = new String[]{groupId, Integer.toString(100)};
                    remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
                }
            } else if (mLastReadMessage != null) {
                // This follows the same rule as the tag branch, starting from the first unread
                // message. If it is 30 messages back, the first query gives 30 and the latest 100
                // are loaded instead.
                queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' AND (time > ? OR (time = ? AND offset >= ?)) ORDER BY time desc, offset desc";
                queryArgs = new String[]{groupId, Integer.toString(mLastReadMessage.time), Integer.toString(mLastReadMessage.time), Integer.toString(mLastReadMessage.offset)};
                remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
                if (remoteMessages == null || remoteMessages.size() < 100) {
                    queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
                    queryArgs = new String[]{groupId, Integer.toString(100)};
                    remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
                }
            } else {
                queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'Y' ORDER BY time desc, offset desc LIMIT ?";
                queryArgs = new String[]{groupId, Integer.toString(100)};
                remoteMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
            }

            queryString = "SELECT * FROM group_chats WHERE group_id = ? AND is_sent = 'N' ORDER BY time, offset";
            queryArgs = new String[]{groupId};
            ArrayList<FCGroupChat> localMessages = DBGroupChatsHelper.getInstance().selectAll(queryString, queryArgs, true);
            // If either query returned null, messages stays empty. mMessages is still replaced
            // with that empty list.
            if (remoteMessages != null && localMessages != null) {
                if (remoteMessages.isEmpty() == false) {
                    // Positions counted below index this re-sorted order. The marker row and
                    // scroll targets depend on it.
                    FCGroupChat.sortForSortTime(remoteMessages);

                    // N : 안읽은 메세지 위치를 찾았다.
                    boolean isLastReadMessagePositionFind = true;
                    boolean isTagMessagePositionFind = true;

                    int position = 0;

                    int firstRemoteMsgTime = 0;
                    for (FCGroupChat remoteMsg : remoteMessages) {
                        if (remoteMsg.type == 1) {
                            lastChatTime = remoteMsg.time;
                        } else if (remoteMsg.type == 2) {
                            firstRemoteMsgTime = remoteMsg.time;
                        }

                        // The last-read match needs both time and offset. The check on
                        // mLastReadMessagePosition < 0 means a position already set by an earlier
                        // load is kept.
                        if (isLastReadMessagePositionFind && mLastReadMessagePosition < 0 && (mLastReadMessage != null && mLastReadMessage.time == remoteMsg.time && mLastReadMessage.offset == remoteMsg.offset)) {
                            mLastReadMessagePosition = position;
                            isLastReadMessagePositionFind = false;
                        }

                        // A tag match compares time only, so the first message sharing that time
                        // is taken.
                        if (isTagMessagePositionFind && mTagMessagePosition < 0 && (mTagMessage != null && mTagMessage.time == remoteMsg.time)) {
                            mTagMessagePosition = position;
                            isTagMessagePositionFind = false;
                        }

                        ++position;
                        messages.add(remoteMsg);
                    }

                    int messagesCount = messages.size();
                    if (messagesCount > 0) {
                        FCGroupChat firstMessage = messages.get(0);
                        mStartMessageTime = firstMessage.time;
                        mStartMessageOffset = firstMessage.offset;
                    }
                    // Exactly 100 or more sent messages turns the button on. With 99 it stays off.
                    mShowMoreMessagesButton = remoteMessages.size() >= 100;

                    // The marker row goes in just before the first unread message. Every later
                    // entry, including the tagged one, moves down one index. The row is marked by
                    // msgType "10" and has time 0.
                    if (mLastReadMessagePosition >= 0 && (messagesCount > mLastReadMessagePosition)) {
                        FCGroupChat comment = new FCGroupChat();
                        comment.msgType = "10";
                        comment.msg = "여기까지 읽으셨습니다.";
                        messages.add(mLastReadMessagePosition, comment);

                        mGroupChatCommentPosition = mLastReadMessagePosition;
                    }

                    // 태그용 포지션
                    if (mTagMessage != null && mTagMessagePosition >= 0) {
                        // The scroll is requested only when the tagged message was found inside
                        // the loaded window.
                        if (mTagMessage != null && (messagesCount > mTagMessagePosition)) {
                            mShouldChatListScrollToLastReadMessagePosition = false;
                            mShouldChatListScrollToTagMessagePosition = true;
                        }
                    }
                }

                // lastChatTime stays -1 unless a message of type 1 was seen. The value kept is the
                // last such message in sorted order.
                if (lastChatTime > 0) {
                    mLastChatTime = lastChatTime;
                }

                // Unsent messages always come after the sent ones, in time and offset order,
                // whatever their times.
                if (localMessages.isEmpty() == false) {
                    messages.addAll(localMessages);
                }

                // The day label goes only on the first sent message of each date. Later messages
                // of that date, and unsent ones, get "". Rows with time 0 or no isSent, such as
                // the marker row, keep their day untouched.
                for (FCGroupChat m : messages) {
                    if (m != null) {
                        // time이 0일 때문에 data가 없기 때문에 ..
                        if (m.time > 0 && m.isSent != null) {
                            String dayString = m.getDateString();
                            if (m.isSent.equals("Y") && dayString.equals(mDayString) == false) {
                                mDayString = dayString;
                                m.day = dayString;
                            } else {
                                m.day = "";
                            }
                        }
                    }
                }
            }

            // The list is built locally and swapped whole under syncMessages. A reader holding the
            // lock sees either the old or the new list, never a partial one.
            synchronized (syncMessages) {
                mMessages = messages;
            }

            // Every unread row of the group is marked read only when an unread message existed at
            // load time. The badge count is resynced only if the update reports success.
            if(mLastReadMessage != null) {
                ContentValues contentValues2 = new ContentValues();
                contentValues2.put("is_read", "Y");
                String selectionString2 = "group_id = ? AND is_read = 'N'";
                String[] whereArgs2 = new String[]{groupId};
                boolean isUpdate = DBGroupChatsHelper.getInstance().updateRow(contentValues2, selectionString2, whereArgs2);
                if (isUpdate) {
                    FCBadgeHelper.syncPushCount();
                }
            }

            FCNotificationHelper.syncGroupChats(groupId);
            // The key is the group id with "chatActivation" appended. A missing value reads as
            // "N".
            mIsChatActivation = FCLocalDataHelper.getString(groupInfo.groupId + "chatActivation", "N");
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public void initView() {
        try {
            initSwipeAction();

            mNoticeTodayEventView = findViewById(R.id.event_chat_todayevent_noticelayout);
            mCreateTodayEventView = findViewById(R.id.event_chat_todayevent_createlayout);

            initInputTextView();
            initRealTimeView();
            hideChatProfileMenu();

            FCRecyclerViewAdapter adapter = new FCRecyclerViewAdapter();
            initRecyclerView(adapter, false);
            mRecyclerView.setOnScrollListener(mScrollListener);
            setRecyclerViewScrollWithKeyboard();
            checkNoContent();
            initJoinChatView();
            // Only members who joined the chat get the list scrolled to the end on first display.
            if (didIJoinChat()) {
                scrollToLastPosition();
            }

            FCGroupInfo groupInfo = getGroupInfo();

            // Non-members get no event or trip view. The trip view applies only to new free groups
            // that are not new today-event groups and are trips but not daily places.
            if (amIGroupMember()) {
                if (FCGroupInfoHelper.isNewFreeGroup(groupInfo) == false) {
                    initTodayEventView();
                } else {
                    if ((FCGroupInfoHelper.isNewTodayEventGroup(groupInfo) == false)
                            && groupInfo.isTrip() && groupInfo.isDailyPlace() == false) {
                        initTripAritlceView();
                    }
                }
            }

            initSoftKeyboardHidden();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchTabButton() {
        try {
            // The flag is cleared before reloading, so one request causes only one reload.
            if (shouldInitTab()) {
                setShouldInitTab(false);
                initData();
            }
            refreshView();

            if (didIJoinChat()) {
                if (mInputTextView != null) {
                    mInputTextView.requestFocus();
                }
            }

            checkNewTodayEvent();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void reselectTabButton() {
        try {
            scrollToLastPosition();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void refreshFragment() {
        // Before the view exists, findViewById calls in refreshView would find nothing. The call
        // only logs and returns.
        if (isViewCreated == false) {
            FCLog.eLog("view is not created!!");
            return;
        }

        refreshMenu();
        refreshView();
    }

    public void refreshView() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    // When the screen was opened from a chat notification, the spinner is left for
                    // other code to hide.
                    if(getFromChatNoti() == false) {
                        hideSpinner();
                    }

                    checkNoContent();
                    initJoinChatView();
                    if (didIJoinChat()) {
                        refreshList();
                        // Only one target is used per refresh: tag first, then last read, then
                        // bottom. The bottom request is cleared once it is used.
                        if (mShouldChatListScrollToTagMessagePosition) {
                            scrollToTagMessagePosition();
                        } else if (mShouldChatListScrollToLastReadMessagePosition) {
                            scrollToLastReadMessagePosition();
                        } else if (mShouldChatListScrollToBottom || isLastListViewVisible()) {
                            mShouldChatListScrollToBottom = false;
                            scrollToLastPosition();
                        }
                    }

                    setInputTextHint();
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    public void refreshViewSimply() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    if (amIGroupMember()) {
                        if (didIJoinChat()) {
                            refreshList();
                            if (isLastListViewVisible()) {
                                scrollToLastPosition();
                            }
                        }
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    private void checkNoContent() {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                try {
                    View layout1 = findViewById(R.id.event_chat_memberlayout);
                    View layout2 = findViewById(R.id.nocontent_layout);
                    if (amIGroupMember()) {
                        layout1.setVisibility(View.VISIBLE);
                        layout2.setVisibility(View.GONE);
                    } else {
                        layout1.setVisibility(View.GONE);
                        layout2.setVisibility(View.VISIBLE);
                        TextView textView = (TextView) findViewById(R.id.nocontent_text);
                        textView.setText("멤버들과 그룹채팅\n대화에 참여하세요.");
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        });
    }

    //===============================================================================
    //
    // JOIN CHAT
    //
    //===============================================================================
    private void initJoinChatView() {
        try {
            View joinLayout = findViewById(R.id.event_joinchatlayout);

            TextView noChatTextView = (TextView) findViewById(R.id.event_nochattext);
            noChatTextView.setVisibility(View.GONE);

            if (didIJoinChat()) {
                mInputTextView.setVisibility(View.VISIBLE);
                showListView();
                joinLayout.setVisibility(View.GONE);

                // The greeting hint appears only after a rejoin with nothing to show.
                if (mDidRejoinChat) {
                    if (mMessages == null || mMessages.isEmpty()) {
                        noChatTextView.setVisibility(View.VISIBLE);
                        noChatTextView.setText("모임 멤버들과 그룹채팅하는 공간입니다.\n먼저 대화중인 멤버들에게 인사해보세요!");
                    }
                }
            } else {
                mInputTextView.setVisibility(View.GONE);
                hideListView();
                joinLayout.setVisibility(View.VISIBLE);

                TextView textView = (TextView) findViewById(R.id.event_joinchattext);
                textView.setText("멤버들과 채팅방에서\n대화를 나눠보세요!");

                // 참여하기 버튼
                Button button = (Button) findViewById(R.id.event_joinchatbutton);
                button.setText("입장하기");
                FCView.removeElevation(button);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        touchDidJoinChatButton("Y");
                    }
                });
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * All three popups are always checked. The result is true if any of them was open and got
     * hidden.
     */
    public boolean hidePopupWindows() {
        checkHideTaggingPopup();
        boolean shouldHide = hideTodayEventPopupWindows();

        if (mEmoticonKeyboardView != null) {
            if (mEmoticonKeyboardView.isEmoticonKeyboardVisible()) {
                mEmoticonKeyboardView.hideEmoticonKeyboard();
                shouldHide = true;
            }
        }

        return shouldHide;
    }

    /**
     * 스와이프에 대한 동작을 추가합니다.
     */
    private void initSwipeAction() {
        try {
            // Both the content layout and the no-content layout forward swipes to the same
            // listener. The no-content layout is also made clickable.
            FCRelativeLayout layout1 = (FCRelativeLayout) findViewById(R.id.fragment_layout_event_chat);
            layout1.setSwipeActionListener(mSwipeActionListener);

            FCRelativeLayout layout2 = (FCRelativeLayout) findViewById(R.id.nocontent_layout);
            layout2.setClickable(true);
            layout2.setSwipeActionListener(mSwipeActionListener);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void setRequestCode(int requestCode) {
        if (mActivity != null) {
            mActivity.setRequestCode(requestCode);
        }
    }

    private void moveTab(int nextTab) {
        if (mActivity != null) {
            mActivity.moveTab(nextTab);
        }
    }

    private void refreshMenu() {
        if (mActivity != null) {
            mActivity.refreshMenu();
        }
    }

    private void showPremiumMoimDialog(boolean show) {
        if (mActivity != null) {
            mActivity.showPremiumMoimDialog(show);
        }
    }

    private void showPremiumMoimPopUp(boolean show) {
        if (mActivity != null) {
            mActivity.showPremiumMoimPopUp(show);
        }
    }

    // 로컬모임
    private void showPremiumLocalMoimPopUp(boolean show) {
        if (mActivity != null) {
            mActivity.showPremiumLocalMoimPopUp(show);
        }
    }

    /**
     * These delegates have no null check. Unlike the setters above, they throw if mActivity is not
     * set.
     */
    private FCGroupInfo getGroupInfo() {
        return mActivity.getGroupInfo();
    }

    private boolean amIGroupMember() {
        return mActivity.amIGroupMember();
    }

    private boolean amIAdminOrManager() {
        return mActivity.amIAdminOrManager();
    }

    private boolean isAdminOrManager(String fcid) {
        return mActivity.isAdminOrManager(fcid);
    }

    private FCGroupMember getGroupMemberByFcid(String fcid) {
        return mActivity.getGroupMemberByFcid(fcid);
    }

    private boolean didIJoinChat() {
        return mActivity.didIJoinChat();
    }

    private void setDidIJoinChat(String value) {
        if (mActivity != null) {
            mActivity.setDidIJoinChat(value);
        }
    }

    /**
     * These are synchronized on the fragment, the same lock as initData.
     */
    private synchronized boolean getFromChatNoti() {
        return mActivity.getFromChatNoti();
    }

    private synchronized void setFromChatNoti(boolean bool) {
        mActivity.setFromChatNoti(bool);
    }

    private FCGroupMember getGroupMemberByName(String name) {
        return mActivity.getGroupMemberByName(name);
    }

    private boolean shouldInitTab() {
        return mActivity.shouldInitChatTab();
    }

    private void setShouldInitTab(boolean bool) {
        if (mActivity != null) {
            mActivity.setShouldInitChatTab(bool);
        }
    }

    /**
     * Returns null without an activity. initData then loads as if nothing was tagged.
     */
    private FCGroupChat getTagMessage() {
        if (mActivity == null) {
            return null;
        }

        return mActivity.getTagMessage();
    }

    private void setTagMessage(FCGroupChat message) {
        if (mActivity == null) {
            return;
        }
        mActivity.setTagMessage(message);
    }

    /**
     * This returns the live list itself, which initData replaces on each load.
     */
    public ArrayList<FCGroupChat> getMessages() {
        return mMessages;
    }

    public ArrayList<String> getTaggingList() {
        return mTaggingList;
    }

    public ArrayList<String> getWhisperList() {
        return mWhisperList;
    }

    /**
     * Valid only after initView has set up mInputTextView.
     */
    public View getTextInputView() {
        return mInputTextView.mView;
    }

    public FCTodayEventPopupView getTodayEventPopupView() {
        return mTodayEventPopupView;
    }

    private void syncGroupInfoToServer() {
        if (mActivity != null) {
            mActivity.syncGroupInfoToServer();
        }
    }

    private void touchBanButton(FCGroupMember groupMember, String banMsg) {
        if (mActivity != null) {
            mActivity.touchBanButton(groupMember, banMsg);
        }
    }

    private void setManagerTripToServer(FCGroupMember groupMember, String isBan) {
        if(mActivity != null) {
            mActivity.setManagerTripToServer(groupMember, isBan);
        }
    }

    private void leaveGroupToServer() {
        if (mActivity != null) {
            mActivity.leaveGroupToServer();
        }
    }

    private int getFromType() {
        return mActivity.getFromType();
    }

    private int getGroupMembersCount() {
        return mActivity.getGroupMembersCount();
    }

    private int getMyGradeLevel() { return mActivity.getMyGradeLevel(); }
}
