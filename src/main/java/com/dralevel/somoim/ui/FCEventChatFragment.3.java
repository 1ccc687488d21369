package com.dralevel.somoim.ui;

import android.app.Activity;
import android.content.ContentValues;
import android.text.TextWatcher;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.data.FCEmoticon;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCItemOwnerToday;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBEmoticonsHelper;
import com.dralevel.somoim.database.DBGroupChatsHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCPurchaseTodayHelper;
import com.dralevel.somoim.helper.FCString;
import com.dralevel.somoim.view.FCEditText;
import com.dralevel.somoim.view.FCEmoticonKeyboardView;
import com.dralevel.somoim.view.FCEmoticonSelectedView;
import com.dralevel.somoim.view.FCInputTextView;

import java.util.ArrayList;

/**
 * Chat screen of an event: keeps the loaded messages in time and offset order, pages older ones in
 * from the local database, and handles the emoticon keyboard, the selected-emoticon popup and the
 * message context menu.
 */
public class FCEventChatFragment extends FCBaseFragment {

    private FCEventActivity mActivity;

    private FCEmoticonKeyboardView mEmoticonKeyboardView;

    private FCEmoticon mSelectedEmoticon;
    private FCEmoticonSelectedView mEmoticonSelectedView;

    private FCGroupChat mLastReadMessage;
    /**
     * -1 until the last read message is found in the loaded list and the marker row is placed.
     */
    private int mLastReadMessagePosition = -1;
    private boolean mShouldChatListScrollToLastReadMessagePosition = false;
    private int mGroupChatCommentPosition = -1;

    //이전 메시지 조회가 진행중이면 true
    private volatile boolean mIsRunningSelectMoreMessages = false;

    private ArrayList<FCGroupChat> mMessages;
    /**
     * Time and offset of the oldest loaded message; the next page reads rows older than this pair.
     */
    private int mStartMessageTime;
    private int mStartMessageOffset;
    private boolean mShowMoreMessagesButton;

    /**
     * Guards every read and change of mMessages.
     */
    private final Object syncMessages;

    private void initInputTextView() {

        try {
            View inputTextViewLayout = findViewById(R.id.inputtext_layout);

            mInputTextView = new FCInputTextView(
                    getActivity(),
                    inputTextViewLayout,
                    mInputTextViewListener
            );

            FCEditText edittext = (FCEditText) inputTextViewLayout.findViewById(R.id.inputtext_edittext);
            edittext.setOnBackPressListener(onBackPressListener);

            // The edit text is stored on the input view before the watcher is attached and the
            // length limit of 500 is set.
            mInputTextView.mInputEditText = edittext;

            mInputTextView.mInputEditText.addTextChangedListener(mTextWatcher);

            mInputTextView.setTextLengthMax(500);

            setInputTextHint();

            initEmotionViews();

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void setInputTextHint() {

        try {
            String text = "";
            // The tag hint is shown only with at least two members; otherwise the hint is empty.
            if (getGroupMembersCount() >= 2) {
                text = " @ 입력시 태그메시지 팝업호출";
            }

            mInputTextView.setHint(text);

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void initEmotionViews() {

        try {

            // Tapping the text field closes the emoticon keyboard.
            mInputTextView.mInputEditText.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (mEmoticonKeyboardView != null) {
                                mEmoticonKeyboardView.hideEmoticonKeyboard();
                            }
                        }
                    }
            );
            ImageView imageView = (ImageView) mInputTextView.mView.findViewById(R.id.inputtext_emoticonsbutton);
            imageView.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            touchEmoticonsButton();
                        }
                    }
            );

            LinearLayout emoticonKeyboardLayout = (LinearLayout) findViewById(R.id.event_chat_memberlayout);
            LinearLayout emoticonCoverLayout = (LinearLayout) findViewById(R.id.event_emoticonscoverlayout);
            mEmoticonKeyboardView = new FCEmoticonKeyboardView(1, getActivity(), emoticonKeyboardLayout, emoticonCoverLayout, mEmoticonKeyboardListener);

            //이모티콘 선택시 레이아웃
            mEmoticonSelectedView = new FCEmoticonSelectedView();
            mEmoticonSelectedView.view = findViewById(R.id.event_emoticons_selected_emoticonlayout);
            mEmoticonSelectedView.imageView = (ImageView) findViewById(R.id.view_emoticons_selected_emoticon_iconimage);
            mEmoticonSelectedView.favoriteButton = findViewById(R.id.view_emoticons_selected_emoticon_favoritebutton);
            mEmoticonSelectedView.favoriteButton.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            touchSelectedEmoticonFavoriteButton();
                        }
                    }
            );

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void touchEmoticonsButton() {

        if (mEmoticonKeyboardView != null) {
            mEmoticonKeyboardView.toggleEmoticonKeyboard();
        }
    }

    private void selectEmoticon(final FCEmoticon fcEmoticon) {

        try {

            mSelectedEmoticon = fcEmoticon;

            final FCEmoticonSelectedView emoticonSelectedView = mEmoticonSelectedView;

            emoticonSelectedView.view.setVisibility(View.VISIBLE);
            // Tapping the popup closes it and clears the selected emoticon.
            emoticonSelectedView.view.setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            hideSelectedEmoticonWindow();
                        }
                    }
            );

            emoticonSelectedView.favoriteButton.setSelected(FCBaseData.isY(fcEmoticon.isFavorite));

            FCImageFetcherParams params = FCImageFetcherParams.getEmoticonParams();
            params.imageName = fcEmoticon.emoticonId;
            params.imageTime = fcEmoticon.imageTime;

            // The old bitmap is cleared first so the previous emoticon is not shown while the new
            // image loads.
            emoticonSelectedView.imageView.setImageBitmap(null);
            mImageLoader.get(params, emoticonSelectedView.imageView);

            showSelectedEmoticonWindow();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    ////////////////
    //select emoticon popup window

    private void showSelectedEmoticonWindow() {

        try {
            mEmoticonSelectedView.view.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void hideSelectedEmoticonWindow() {

        // Does nothing once detached; otherwise hiding and clearing the selection run on the UI
        // thread, so it can be called from any thread.
        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        activity.runOnUiThread(
                new Runnable() {

                    @Override
                    public void run() {

                        if (mEmoticonSelectedView != null) {
                            mEmoticonSelectedView.hide();
                        }

                        mSelectedEmoticon = null;
                    }
                }
        );
    }

    private boolean isSelectedEmoticonWindowVisible() {
        return mEmoticonSelectedView != null && mEmoticonSelectedView.isWindowVisible();
    }

    private void refreshSelectedEmoticonWindow() {

        // Only re-shows a popup that is already visible; a hidden one stays hidden.
        if (isSelectedEmoticonWindowVisible()) {
            showSelectedEmoticonWindow();
        }
    }

    /// select emoticon popup window
    ////////////////

    private void touchSelectedEmoticonFavoriteButton() {

        try {

            FCEmoticon emoticon = null;
            FCEmoticonSelectedView emoticonSelectedView = null;
            String emoticonId = null;

            emoticon = mSelectedEmoticon;

            emoticonSelectedView = mEmoticonSelectedView;


            if (emoticon == null) {

                FCLog.eLog("selected emotion is null error");
                return;
            }

            if (emoticonSelectedView.favoriteButton == null) {
                FCLog.eLog("favorite button is null error");
                return;
            }

            ContentValues values = null;

            emoticonId = emoticon.emoticonId;

            // A null or any value other than "Y" counts as not favorite and is switched to "Y".
            // The in-memory emoticon and its database row are both updated.
            if (emoticon.isFavorite != null && emoticon.isFavorite.equals("Y")) {

                emoticon.isFavorite = "N";

                values = new ContentValues();
                values.put("is_favorite", "N");

                DBEmoticonsHelper.getInstance().updateRow(values, "emoticon_id = ?", new String[]{emoticonId});
            } else {

                emoticon.isFavorite = "Y";

                values = new ContentValues();
                values.put("is_favorite", "Y");
                DBEmoticonsHelper.getInstance().updateRow(values, "emoticon_id = ?", new String[]{emoticonId});
            }

            emoticonSelectedView.favoriteButton.setSelected(FCBaseData.isY(emoticon.isFavorite));

            //동일한 리스트가 표시되고 있으면 갱신함
            int selectedPosition = FCLocalDataHelper.getInt("recentImoticonTitlePositionDB", 0);
            if (selectedPosition == 0) {
                if (mEmoticonKeyboardView != null) {
                    mEmoticonKeyboardView.refreshEmoticonsView();
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    //////////
    // onCreateContextMenu

    private int mMenuType;

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {

        try {
            menu.clear();

            // 1 : 채팅 리스트 메뉴
            if (mMenuType == 1) {
                // Both items share the long-pressed view's id, so the choice is told apart by
                // order, 1 to resend and 2 to delete, and the id is passed on.
                int retryViewId = v.getId();
                menu.add(0, retryViewId, 1, "재전송");
                menu.add(0, retryViewId, 2, "삭제");
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {

        try {
            // Always returns true, so the selection counts as handled even when mMenuType is not 1
            // or the order is unknown.
            if (mMenuType == 1) {
                int order = item.getOrder();

                switch (order) {
                    case 1: // 재전송
                        resendMessage(item.getItemId());
                        break;
                    case 2: // 삭제
                        deleteMessage(item.getItemId());
                        break;
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return true;
    }

    // onCreateContextMenu
    //////////

    public boolean addGroupChat(FCGroupChat groupChat) {

        boolean refreshList = false;

        if (groupChat == null) {
            return false;
        }

        try {

            synchronized (syncMessages) {

                if (mMessages == null) {
                    FCLog.eLog("messages is null");
                    return false;
                }

                int msgsize = mMessages.size();

                if (msgsize != 0) {
                    //같은 msgId 의 메시지가 이미 있으면 추가하지 않음
                    for (int i = msgsize - 1; i >= 0; i--) {
                        FCGroupChat chatInfo = mMessages.get(i);
                        if (chatInfo.msgId != null && groupChat.msgId != null) {
                            if (chatInfo.msgId.equals(groupChat.msgId)) {
                                return false;
                            }
                        }
                    }
                    for (int i = msgsize - 1; i >= 0; i--) {
                        FCGroupChat m = mMessages.get(i);

                        if (m == null) {
                            FCLog.eLog("m is null");
                            continue;
                        }

                        // Scanning from the newest end, the message goes right after the last
                        // entry whose time is not later than its own, so equal times keep arrival
                        // order. If every held message is newer, the loop ends without inserting
                        // and the message is not added.
                        if (m.time <= groupChat.time) {
                            mMessages.add(i + 1, groupChat);
                            if ((groupChat.type == 2) && groupChat.time > 0) {
                                refreshList = true;
                            }
                            break;
                        } else if (m.time == groupChat.time) {
                            if (m.offset <= groupChat.offset) {
                                mMessages.add(i + 1, groupChat);
                            } else {
                                mMessages.add(i, groupChat);
                            }

                            if ((groupChat.type == 2) && groupChat.time > 0) {
                                refreshList = true;
                            }
                            break;
                        }
                    }
                } else {
                    ////////////
                    //처음 메시지 추가시

                    try {

                        // Only for the first message: a date header is set if its date differs
                        // from mDayString. A failure computing the date is logged and the message
                        // is still added.
                        if ((groupChat.type == 2) && groupChat.time > 0) {

                            String day = groupChat.getDateString();

                            if (day.equals(mDayString) == false) {

                                //요일이 다른 경우 날짜 표시 해줌.
                                mDayString = day;
                                groupChat.day = day;
                            } else {

                                //요일이 같은 경우 날짜 표시 않해줌.
                                groupChat.day = "";
                            }
                        }
                    } catch (Exception e) {

                        FCLog.eLog("dayString exception = " + e.getMessage());
                    }

                    mMessages.add(groupChat);

                    if ((groupChat.type == 2) && groupChat.time > 0) {

                        refreshList = true;
                    }
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        // True only when the message was added, has type 2 and a time above 0.
        return refreshList;
    }

    /**
     * Re-adding after removal places the message again by its time and offset. Both steps match by
     * msgId, so with a null msgId nothing is removed and the message is added a second time.
     */
    public void updateGroupChat(FCGroupChat groupChat) {
        deleteGroupChat(groupChat);
        addGroupChat(groupChat);
    }

    public void deleteGroupChat(FCGroupChat groupChat) {

        try {

            synchronized (syncMessages) {

                ArrayList<FCGroupChat> messages = mMessages;

                for (int i = messages.size() - 1; i >= 0; i--) {
                    FCGroupChat chatroom = messages.get(i);
                    if (chatroom != null) {
                        if (chatroom.msgId != null && groupChat.msgId != null) {
                            if (chatroom.msgId.equals(groupChat.msgId)) {
                                messages.remove(i);
                                break;
                            }
                        }
                    }
                }
            }


        } catch (Exception e) {

            FCLog.exLog(e);
        }
    }

    public void deleteGroupChats(String memberId, int beginTime, int endTime) {

        try {

            synchronized (syncMessages) {
                ArrayList<FCGroupChat> messages = mMessages;

                if (messages == null) {
                    return;
                }

                int size = messages.size();

                // Walking backwards keeps unvisited indexes valid while removing. Both time bounds
                // are inclusive.
                for (int i = size - 1; i >= 0; i--) {
                    FCGroupChat m = messages.get(i);
                    if (m != null && FCString.isEquals(m.senderId, memberId) && m.time >= beginTime && m.time <= endTime) {
                        messages.remove(i);
                    }
                }
            }

            // Called after leaving the lock, so the view refresh does not hold syncMessages.
            refreshViewSimply();

        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Resets the fragment's data and then redraws it.
     */
    public void clearAllMessages() {

        this.initData();

        refreshView();
    }

    private void selectMoreMessages() {

        FCLog.tLog("START");

        // Only one page load runs at a time. The flag is cleared in the UI runnable's finally
        // block, or in the outer catch if the query fails before anything is posted.
        if (mIsRunningSelectMoreMessages) {
            FCLog.dLog("already running");
            return;
        }

        mIsRunningSelectMoreMessages = true;

        try {

            String groupId = getGroupInfo().groupId;

            DBGroupChatsHelper dbHelper = DBGroupChatsHelper.getInstance();

            final int limit = 100;
            // Keyset paging: only sent rows strictly older than the current start point (time,
            // then offset) are read, newest first, at most limit rows. The start point then moves
            // to the oldest row loaded.
            final ArrayList<FCGroupChat> temps
                    //전송된 메시지만 조회
                    = dbHelper.selectAll("SELECT * " +
                                    " FROM group_chats" +
                                    " WHERE group_id = ?" +
                                    " AND is_sent = 'Y'" +
                                    " AND " +
                                    " (time < ? OR (time = ? AND offset < ?))" +
                                    " ORDER BY time desc, offset desc LIMIT ?"
                            , new String[]{groupId, Integer.toString(mStartMessageTime), Integer.toString(mStartMessageTime), Integer.toString(mStartMessageOffset), Integer.toString(limit)}
                            , false
                    );

            if (temps != null && !temps.isEmpty()) {
                // Rows come back newest first; they are re-sorted before being put in front of the
                // list, since mMessages.get(0) is then read as the new start point.
                FCGroupChat.sortForSortTime(temps);
            }

            // The query runs on the calling thread; list changes and adapter updates are posted to
            // the UI thread.
            mActivity.runOnUiThread(
                    new Runnable() {

                        @Override
                        public void run() {

                            try {

                                mShowMoreMessagesButton = false;

                                int addIndex = 0;
                                int addAmount = 0;

                                if (temps != null && !temps.isEmpty()) {

                                    synchronized (syncMessages) {

                                        mMessages.addAll(0, temps);

                                        if (mMessages.size() > 0) {
                                            FCGroupChat m = mMessages.get(0);
                                            mStartMessageTime = m.time;
                                            mStartMessageOffset = m.offset;
                                        }

                                        addIndex = 0;
                                        addAmount = temps.size();

                                        // A full page means older rows may remain, so the more
                                        // button stays. For a short page the count is cut by one:
                                        // 100 rows gives addAmount 100, 40 rows gives 39.
                                        if (addAmount >= limit) {
                                            mShowMoreMessagesButton = true;
                                        } else {
                                            mShowMoreMessagesButton = false;
                                            addAmount = addAmount - 1;
                                        }

                                        /////
                                        // 읽은 메시지 지정

                                        if (mLastReadMessagePosition < 0 && mLastReadMessage != null) {
                                            int index = 0;
                                            for (FCGroupChat m : mMessages) {
                                                if (m == null) {
                                                    continue;
                                                }
                                                if (mLastReadMessage.time == m.time && mLastReadMessage.offset == m.offset) {

                                                    mLastReadMessagePosition = index;

                                                    if (mMessages.size() > mLastReadMessagePosition) {
                                                        FCGroupChat comment = new FCGroupChat();
                                                        comment.msgType = "10";//여기까지 읽었습니다 !!
                                                        comment.msg = "여기까지 읽으셨습니다.";
                                                        // Inserting at the matched index puts the marker
                                                        // just before the last read message. The break right
                                                        // after must stay: adding to mMessages while the
                                                        // for-each goes on would make its next step fail.
                                                        mMessages.add(mLastReadMessagePosition, comment);
                                                        mShouldChatListScrollToLastReadMessagePosition = true;
                                                        mGroupChatCommentPosition = mLastReadMessagePosition;
                                                    }
                                                    break;
                                                }
                                                index++;
                                            }
                                        }
                                        // 읽은 메시지를 지정
                                        /////

                                        /////
                                        //전체 메시지의 날짜 표시를 다시 계산
                                        mDayString = "";
                                        for (FCGroupChat m : mMessages) {
                                            if (m == null) {
                                                continue;
                                            }

                                            if (m.time > 0 && m.isSent != null) {
                                                String dateString = m.getDateString();
                                                if (m.isSent.equals("Y") && !dateString.equals(mDayString)) {
                                                    mDayString = dateString;
                                                    m.day = dateString;

                                                } else {
                                                    m.day = "";
                                                }
                                            }
                                        }
                                        /////
                                    }
                                }

                                ///////////
                                //채팅 메시지들 업데이트
                                if (addAmount > 0) {

                                    mRecyclerAdapter.refreshRangeInserted(addIndex, addAmount);

                                    mRecyclerAdapter.notifyItemChanged(addAmount + 1);

                                } else {

                                    refreshList();
                                }

                                if (mShouldChatListScrollToLastReadMessagePosition) {
                                    scrollToLastReadMessagePosition();
                                }

                            } catch (Exception e) {

                                FCLog.eLog("inner exception = " + e.getMessage());

                            } finally {

                                mIsRunningSelectMoreMessages = false;
                            }
                        }
                    }
            );


        } catch (Exception e) {

            FCLog.exLog(e);

            mIsRunningSelectMoreMessages = false;
        }

    }

    private String mDayString;

    /**
     * Runs the task chosen by what; params must match the casts for that code. Unknown codes do
     * nothing, and true is always returned.
     */
    @Override
    public boolean runMethodOnThread(int what, Object... params) {
        boolean result = true;

        switch (what) {
            case 4: // 그룹 아이템 활성화
                FCPurchaseTodayHelper.activateGroupItem(mActivatingGroupItemListener, (FCTodayEventInfo) params[0], (FCItemOwnerToday) params[1]);
                break;
            case 1: // 메시지 전송
                sendMessageToServer((FCGroupChat) params[0], (int) params[1]);
                break;

            case 2:
                setDidJoinChatToServer((String) params[0]);
                break;
            case 3:
                selectMoreMessages();
                break;
            case 5:
                leaveGroupToServer();
                break;
            case 6:
                syncGroupInfoToServer();
                break;
            case 7:
                setManagerTripToServer((FCGroupMember) params[0], (String) params[1]);
                break;

        }
        return result;
    }

    private FCInputTextView mInputTextView;

    private final FCInputTextView.Listener mInputTextViewListener;

    private FCEditText.OnBackPressListener onBackPressListener;

    private TextWatcher mTextWatcher;

    private FCEmoticonKeyboardView.EmoticonKeyboardListener mEmoticonKeyboardListener;

    private FCPurchaseTodayHelper.OnActivatingGroupItemFinishedListener mActivatingGroupItemListener;

}
