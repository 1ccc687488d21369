package com.dralevel.somoim.view;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCTodayComment;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.data.FCTodayJoinEvent;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCTodayCommentHelper;
import com.dralevel.somoim.list.FCEmptyItem;
import com.dralevel.somoim.list.FCSectionHeaderItem;
import com.dralevel.somoim.ui.FCEventActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersAdapter;
import com.dralevel.somoim.view.stickylistheaders.StickyListHeadersListView;

import java.util.ArrayList;

/**
 * Popup content for a today event, shown as a sticky-header list with two tabs: tab 0 lists
 * attendees, tab 1 lists comments. UI changes are posted to the activity's UI thread, and each
 * step catches and logs its own exceptions.
 */
public class FCTodayEventPopupView {

    private FCEventActivity mEventActivity;

    private LayoutInflater mInflater;
    private StickyListHeadersListView mListView;
    private FCJoinerAdapter mAdapter;

    private FCTodayEventInfo mTodayEventInfo;
    private FCGroupInfo mGroup;
    private ArrayList<FCTodayJoinEvent> mTodayEventJoiners;
    private ArrayList<FCTodayComment> mComments;

    private FCEmoticonKeyboardView mEmoticonKeyboardView;
    private EditText inputEditText;

    private int mFromType;
    private PopupListener mListener;
    private boolean showMoreCommentsButton = false;

    /**
     * Selected tab: 0 is attendees and 1 is comments. The adapter copies this value in initData(),
     * so a change shows only after refreshAdapter().
     */
    private int mTabNum;
    private final View.OnClickListener mTabButtonClickListener;

    private View tabView1;
    private View tabView2;
    private TextView tabTextView1;
    private TextView tabTextView2;
    private ImageView tabBadgeImageView1;
    private ImageView tabBadgeImageView2;

    /**
     * Clears the new-attendee flag and hides its badge. A refresh is requested only when the flag
     * was set, and the flag is cleared afterward, so one new-member flag causes one refresh. From
     * type 1 or 200 goes through the listener, type 2 marks the tab activity for refresh, and any
     * other type only clears the flag.
     */
    private void hideBadgeNew1() {

        if ( getActivity() == null ) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                try {

                    if (FCTodayCommentHelper.getNewMemInTodayEventDB()) {

                        if (mFromType == 1 || mFromType == 200) {
                            if (mListener != null) {
                                mListener.onRefreshTodayEvent(null);
                            }
                        } else if (mFromType == 2) {
                            FCDrariRexActivity.setShouldRefreshUI(true);
                        }

                        FCTodayCommentHelper.putNewMemInTodayEventDB(false);
                    }

                    // The badge is hidden even when the flag was already clear.
                    if (tabBadgeImageView1 != null) tabBadgeImageView1.setVisibility(View.GONE);

                } catch (Exception e) {
                    FCLog.exLog(e);
                }

            }
        });

    }

    /**
     * Same as hideBadgeNew1(), but uses the new-comment flag and the comments tab badge.
     */
    private void hideBadgeNew2() {

        if ( getActivity() == null ) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                try {

                    if (FCTodayCommentHelper.getNewCmtInTodayEventDB()) {

                        if (mFromType == 1 || mFromType == 200) {
                            if (mListener != null) {
                                mListener.onRefreshTodayEvent(null);
                            }
                        } else if (mFromType == 2) {
                            FCDrariRexActivity.setShouldRefreshUI(true);
                        }

                        FCTodayCommentHelper.putNewCmtInTodayEventDB(false);
                    }

                    if (tabBadgeImageView2 != null) tabBadgeImageView2.setVisibility(View.GONE);

                } catch (Exception e) {
                    FCLog.exLog(e);
                }

            }
        });

    }




    private void hideSoftKeyboard() { hideSoftKeyboard(true); }
    /**
     * With no argument this also closes the emoticon keyboard and its selected-emoticon window.
     * Pass false to close only the soft keyboard.
     */
    private void hideSoftKeyboard(final boolean hideEmoticon) {

        if ( getActivity() == null ) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                try {

                    EditText editText = inputEditText;
                    // A view that is not attached has no window token, so there is nothing to
                    // hide.
                    if ( editText != null && editText.getWindowToken() != null ) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    }

                    if ( hideEmoticon && mEmoticonKeyboardView != null ) {
                        mEmoticonKeyboardView.hideEmoticonKeyboard();
                        hideSelectedEmoticonWindow();
                    }

                } catch (Exception e) {
                    FCLog.exLog(e);
                }

            }
        });

    }


    private int lastReadCmtNum;
    private int lastReadCmtNum2;
    private TextView numberTextView;
    private boolean isDisplayLastReadCmtNum;

    private void initLastReadCmtNum() {
        // 마지막으로 읽은 댓글 번호를 얻어 보관해 둔다.
        lastReadCmtNum = FCTodayCommentHelper.getLastReadCmtNumInTodayEventDB();
        // Other methods read lastReadCmtNum2, so it must be set here before scrollLastReadCmtNum()
        // runs.
        lastReadCmtNum2 = lastReadCmtNum;
    }

    /**
     * True only when a real last-read number exists (greater than 1) and it trails the newest
     * loaded comment by more than 7. Example: last read 10 and newest 20 gives 10 < 13, so true;
     * newest 17 gives 10 < 10, so false. With no comments loaded the newest is 0, so the result is
     * false.
     */
    private boolean shouldDisplayLastReadCmtNum() {

        if (lastReadCmtNum2 <= 1) {
            return false;           // 읽은 게시글 없이 들어온 경우
        }

        int recentCmtNum = 0;
        FCTodayComment comment = getLastComment();
        if (comment != null) {
            recentCmtNum = comment.number;
        }
        if (lastReadCmtNum2 < recentCmtNum - 7) {

            return true;
        }

        return false;
    }

    // 스크롤 리스트가 바닥에 있는지 검사 (마지막 7개 안에 있으면 바닥에 있다고 간주)
    private boolean isLastListViewVisible() {
        try {
            if (mListView != null) {
                // Example: with 30 rows the threshold is 23. A last visible position of 23 counts
                // as not at the bottom; 24 counts as at the bottom. Lists of 7 rows or fewer
                // always count as at the bottom, and so does a null list or a failed check.
                int totalItemCnt = mListView.getCount() - 7;
                int lastVisibleItem = mListView.getLastVisiblePosition();
                if ((totalItemCnt > 0) && (lastVisibleItem <= totalItemCnt)) // 끝에 있지 않음.
                {
                    return false;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        return true;
    }

    /**
     * Jumps either to the last-read comment or to the bottom, and records which one in
     * isDisplayLastReadCmtNum.
     */
    private void scrollLastReadCmtNum() {

        try {

            if (shouldDisplayLastReadCmtNum() == true) {
                isDisplayLastReadCmtNum = true;
                int loc = 0; // 메시지 데이터에서의 위치
                FCTodayComment comment = getCommentByIndex(0);
                int firstCmtNum = 0;
                if (comment != null) {
                    firstCmtNum = comment.number; // 메시지 데이터에서의 첫 메시지 번호(100 일수도 있고 10 일수도 있다.)
                }
                // Offset from the first loaded comment. Example: first loaded comment 100 and last
                // read 130 gives 30. The row offset of the top sections is added later in
                // scrollToPosition().
                loc = lastReadCmtNum2 - firstCmtNum;  // 메시지 데이터에서 마지막으로 읽은 메시지 위치.
                final int position = loc;

                Handler handler = new Handler(Looper.getMainLooper());
                // The position is fixed now, and the scroll runs 500 ms later on the main looper.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToPosition(position);
                    }
                }, 500);

            } else {
                isDisplayLastReadCmtNum = false;
                scrollToLastPosition();
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    // 지정된 위치로 리스트 이동
    private void scrollToPosition(final int position) {

        if ( getActivity() == null ) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                try {

                    // 앞의 세 섹션의 행 수만큼 위치를 보정함.
                    int loc = 0;
                    // On the comments tab, sections 1 and 2 have no rows, so this sum is 1 (the
                    // top row). Example: position 5 selects row 6.
                    for(int i=0; i<3; i++) {
                        loc += mAdapter.numberOfRowsInSection(i);
                    }

                    if ( position <= 0 ) {
                        // 현재 마지막 읽은 글번호가 없거나 1일 때에도 상단(가입상태)이 보이지 않게 함.
                        if ( mListView.getCount() > loc ) {
                            mListView.setSelection(loc);
                        }
                    } else if ( position > 0 ) {
                        if ( mListView.getCount() > position + loc ) {
                            mListView.setSelection(loc + position);
                        }
                    }

                } catch (Exception e) {
                    FCLog.exLog(e);
                }

            } // run()
        });

    }

    // 바닥까지 리스트 이동
    private void scrollToLastPosition() {

        if ( getActivity() == null ) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            public void run() {

                try {

                    // An empty list is left as it is, because selecting -1 would be invalid.
                    if (mListView.getCount() > 0) {
                        mListView.setSelection(mListView.getCount() - 1);
                    }

                } catch (Exception e) {
                    FCLog.exLog(e);
                }

            } // run()
        });
    }

    private void sendMessageToManagers(String message) {

        try {

            if (mEventActivity != null) {
                mEventActivity.sendMessageToManagers(message);
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    /**
     * Row holder for the top item, cached on the row view under the layout id.
     */
    private static class TodayEventTopItem {
        // title
        TextView nameTextView;
        TextView timeTextView;
        TextView locationTextView;
        TextView expenseTextView;
        View premiumView;			// 프리미엄 그룹 아이템
        View groupNameView;

        View arrowImageView;		// 화살표 이미지

        View joinView;
        Button joinButton;
        TextView minTextView;
        FCView pushButton;

        View publicView;
        Button publicButton;
        ImageView premiumImageView;
        TextView premiumGroupNameTextView;
        ImageView interestImageView;
        TextView premiumTextView;
        TextView joinAlertTextView;
        ImageView joinImageView;
    }

    private static class TodayEventTabItem {
        // tab
        ImageView tabBadgeImageView1;
        ImageView tabBadgeImageView2;
        View tabView1;				// 참석자(탭 선택 버튼)
        View tabView2;				// 댓글(탭 선택 버튼)
        TextView tabTextView1;
        TextView tabTextView2;
        TextView numberTextView;

    }





    // 아답터
    private class FCJoinerAdapter extends BaseAdapter implements StickyListHeadersAdapter {

        // initData() 시점의 값을 보관해 둔다.
        private int aTabNum;
        private int aJoinerCount;
        private int aCommentsCount;
        private boolean aShowMoreButton;
        private boolean aShowKakaoInviteButton;
        private boolean aShowMakePublicButton;

        public final static int SECTION_TOP = 0;
        public final static int SECTION_MEMBER = 1;
        public final static int SECTION_KAKAOLINK = 2;
        public final static int SECTION_COMMENT = 3;
        public final static int SECTION_BUTTON = 4;

        /**
         * Snapshots the counts and flags so that getCount() and getView() agree until the next
         * refreshAdapter(). Changes to the lists after this point are not seen until then.
         */
        public void initData() {

            aTabNum = mTabNum;
            aJoinerCount = mTodayEventJoiners != null ? mTodayEventJoiners.size() : 0;
            aCommentsCount = mComments != null ? mComments.size() : 0;

            aShowMoreButton = showMoreCommentsButton;

            aShowKakaoInviteButton = false;
            // The invite row appears only for from type 2 when the group is a premium group.
            if (mFromType == 2
                    && FCGroupInfoHelper.isPremiumMoim(getGroupInfo())) {
                aShowKakaoInviteButton = true;
            }

            aShowMakePublicButton = false;

        }

        public FCJoinerAdapter() {
            initData();
        }

        /**
         * notifyDataSetChanged() must come after initData(), so the list rebinds against the new
         * snapshot.
         */
        public synchronized void refreshAdapter() {
            initData();
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Must follow the same walk as getView(). A section with rows takes one extra row when
            // it has a header title.
            int rowCount = 0;
            for(int i=0; i<numberOfSections(); i++) {
                if ( this.numberOfRowsInSection(i) != 0 ) {
                    if ( titleForHeaderInSection(i) != null ) {
                        rowCount += 1; // HeaderSection High Light Color
                    }
                    rowCount += this.numberOfRowsInSection(i);
                }
            }

            return rowCount;
        }

        public int numberOfRowsInSection(int section) {
            // Each tab shows only its own sections. Any other section, and any other tab value,
            // returns 0 rows.
            if ( aTabNum == 0 ) {
                if ( section == SECTION_TOP ) {
                    return 1;
                } else if ( section == SECTION_MEMBER ) {
                    return aJoinerCount;
                } else if ( section == SECTION_KAKAOLINK ) {
                    return aShowKakaoInviteButton ? 1 : 0;
                }
            } else if ( aTabNum == 1 ) {
                if ( section == SECTION_TOP ) {
                    return 1;
                } else if ( section == SECTION_COMMENT ) {
                    return aCommentsCount;
                } else if ( section == SECTION_BUTTON ) {
                    return 1;
                }
            }
            return 0;
        }

        @Override
        public View getHeaderView(int position, View convertView, ViewGroup parent) {
            // Position 0 (the top row) gets an empty sticky header. Every other position gets the
            // tab bar.
            if ( position == 0 ) {
                return FCEmptyItem.getView();
            }
            return getTodayEventTabItem(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {

                for( int i=0; i<numberOfSections(); i ++) {

                    if ( numberOfRowsInSection(i) != 0 ) {

                        int rowCount = numberOfRowsInSection(i);
                        int totalCount = rowCount;

                        String title = titleForHeaderInSection(i);
                        // loc is the position inside this section, after the header row if there
                        // is one. Once a section is passed, its rows are subtracted and the walk
                        // goes on.
                        int loc = position;
                        if ( title != null ) {
                            totalCount++;
                            loc--;
                            if ( position == 0 ) {
                                return FCSectionHeaderItem.getView(title, convertView, parent);
                            }
                        }

                        if ( loc < rowCount ) { // 0 Based
                            if ( i == SECTION_TOP ) {
                                return getTodayEventTopItem(convertView, parent);
                            } else if ( i == SECTION_MEMBER ) {
                                return getTodayEventMemberItem(loc, convertView, parent);
                            } else if ( i == SECTION_KAKAOLINK ) {
                                return getTodayEventInviteItem(convertView, parent);
                            } else if ( i == SECTION_COMMENT ) {
                                FCTodayComment comment = getCommentByIndex(loc);
                                if ( comment == null ) {
                                    FCLog.eLog("null error #" + loc);
                                    return  FCEmptyItem.getView();
                                }
                                else if ( comment.writerId.equals(FCMyInfo.myFcid()) ) {
                                    return getMsgMeItem(comment, loc, convertView, parent);
                                }
                                else {
                                    return getMsgYouItem(comment, loc, convertView, parent);
                                }
                            } else if ( i == SECTION_BUTTON ) {
                                if ( aShowMoreButton == true ) {
                                    return getMoreButtonItem(convertView, parent);
                                }
                                // The button row is always counted on the comments tab. It is
                                // blank when there are no more comments to load.
                                return FCEmptyItem.getView();
                            }
                        }

                        position -= totalCount;

                    }

                }

            } catch (Exception e) {
                FCLog.exLog(e);
            }

            // Reached only when position is past every section or a row failed to build.
            FCLog.eLog("error position = " + position);

            return FCEmptyItem.getView();
        }

        private View getTodayEventTopItem(View view, ViewGroup parent) {

            try {

                TodayEventTopItem topItem = null;
                // The tag is keyed by layout id, so a recycled view from another row type is
                // inflated again instead of being cast.
                if (view != null && view.getTag(R.layout.item_todayevent_popup_top) != null) {
                    topItem = (TodayEventTopItem) view.getTag(R.layout.item_todayevent_popup_top);
                } else {
                    view = mInflater.inflate(R.layout.item_todayevent_popup_top, parent, false);
                    topItem = new TodayEventTopItem();
                    topItem.nameTextView = (TextView) view.findViewById(R.id.nametext);
                    topItem.timeTextView = (TextView) view.findViewById(R.id.timetext);
                    topItem.locationTextView = (TextView) view.findViewById(R.id.locationtext);
                    topItem.expenseTextView = (TextView) view.findViewById(R.id.expensetext);

                    topItem.joinView = view.findViewById(R.id.joinlayout);
                    topItem.joinButton = (Button) view.findViewById(R.id.joinbutton);
                    topItem.minTextView = (TextView) view.findViewById(R.id.min_text);
                    topItem.pushButton = new FCView();
                    topItem.pushButton.view = view.findViewById(R.id.push_button);
                    topItem.pushButton.imageView = (ImageView) view.findViewById(R.id.push_image);

                    topItem.publicView = view.findViewById(R.id.publiclayout);
                    topItem.publicButton = (Button) view.findViewById(R.id.publicbutton);

                    view.setTag(R.layout.item_todayevent_popup_top, topItem);
                }

                FCTodayEventInfo info = mTodayEventInfo;

                String groupName = mGroup.groupName;

                String myFcid = FCMyInfo.myFcid();

                boolean isHost = isTodayEventHost(myFcid);
                boolean amIJoinTodayEvent = amIJoinTodayEvent();

                topItem.nameTextView.setText(info.eventName + "(" + info.currentMember + "/" + info.maxMember + ")");
                topItem.timeTextView.setText(info.getEventTimeString());
                topItem.locationTextView.setText(info.eventLocation);
                topItem.expenseTextView.setText(info.eventExpenses);

                topItem.minTextView.setText("최소 " + info.minMember + "명 참석시 진행합니다.");

                // 호스트에게는 참여, 참여취소버튼이 모두 안 보이게 설정
                if (isHost) {
                    topItem.joinView.setVisibility(View.GONE);
                } else {
                    topItem.joinView.setVisibility(View.VISIBLE);

                    if (amIJoinTodayEvent == true) {
                        topItem.joinButton.setTextColor(FCColor.getColorStateList(getActivity(), R.color.selector_text_darkgray_white));
                        topItem.joinButton.setText("취소");
                        topItem.joinButton.setBackgroundResource(R.drawable.selector_outline_rounded_btn_darkgray_bold);
                        topItem.joinButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                touchUnjoinEventButton();
                            }
                        });
                    } else {
                        topItem.joinButton.setText("참석");
                        topItem.joinButton.setTextColor(Color.WHITE);
                        topItem.joinButton.setBackgroundResource(R.drawable.selector_rounded_btn_blue);
                        topItem.joinButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                touchJoinEventButton();
                            }
                        });
                    }

                    FCView.removeElevation(topItem.joinButton);
                }

                // PUSH BUTTON
                topItem.pushButton.view.setVisibility(View.GONE);
                // The push toggle is shown only to the host or to someone who has joined.
                if (isHost == true || amIJoinTodayEvent == true) {
                    topItem.pushButton.imageView.setBackgroundResource(FCBaseData.isY(info.isPush) ? R.drawable.selector_ic_bell_black_blue : R.drawable.selector_ic_bell_off_black_blue);
                    topItem.pushButton.view.setVisibility(View.VISIBLE);
                    topItem.pushButton.view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            touchPushButton();
                        }
                    });
                }

            } catch (Exception e) {
                FCLog.exLog(e);
                return FCEmptyItem.getView();
            }

            return view;
        }


        private View getTodayEventTabItem(int position, View view, ViewGroup parent) {

            try {

                TodayEventTabItem tabItem = null;
                if (view != null && view.getTag(R.layout.item_todayevent_popup_tab) != null) {
                    tabItem = (TodayEventTabItem) view.getTag(R.layout.item_todayevent_popup_tab);
                } else {
                    view = mInflater.inflate(R.layout.item_todayevent_popup_tab, parent, false);
                    tabItem = new TodayEventTabItem();
                    tabItem.tabView1 = view.findViewById(R.id.tab_layout1);
                    tabItem.tabView2 = view.findViewById(R.id.tab_layout2);
                    tabItem.tabBadgeImageView1 = (ImageView) view.findViewById(R.id.tab_badge1);
                    tabItem.tabTextView1 = (TextView) view.findViewById(R.id.tab_text1);
                    tabItem.tabTextView2 = (TextView) view.findViewById(R.id.tab_text2);
                    tabItem.numberTextView = (TextView) view.findViewById(R.id.number_text);
                    tabItem.tabBadgeImageView2 = (ImageView) view.findViewById(R.id.tab_badge2);
                    view.setTag(R.layout.item_todayevent_popup_tab, tabItem);
                }

                // The views of the header bound most recently are kept in fields, so that
                // hideBadgeNew1/2 and tab selection can reach them outside getView.
                tabView1 = tabItem.tabView1;
                tabView2 = tabItem.tabView2;
                tabTextView1 = tabItem.tabTextView1;
                tabBadgeImageView1 = tabItem.tabBadgeImageView1;
                tabTextView2 = tabItem.tabTextView2;
                numberTextView = tabItem.numberTextView;
                tabBadgeImageView2 = tabItem.tabBadgeImageView2;

                // 고정 텍스트
                tabView1.setTag(0);
                tabTextView1.setText("참석자");
                tabView1.setOnClickListener(mTabButtonClickListener);

                tabView2.setTag(1);
                tabTextView2.setText("댓글");
                tabView2.setOnClickListener(mTabButtonClickListener);

                if (tabView1 != null) {
                    setSelectedTabView(tabView1, tabTextView1, aTabNum == 0);
                }
                if (tabView2 != null) {
                    setSelectedTabView(tabView2, tabTextView2, aTabNum == 1);
                }

                tabItem.tabBadgeImageView1.setVisibility(View.GONE);
                tabItem.tabBadgeImageView2.setVisibility(View.GONE);

                // show badge.
                if (amIJoinTodayEvent()) {
                    if (FCTodayCommentHelper.getNewMemInTodayEventDB()) {
                        tabItem.tabBadgeImageView1.setVisibility(View.VISIBLE);
                    }

                    if (FCTodayCommentHelper.getNewCmtInTodayEventDB()) {
                        tabItem.tabBadgeImageView2.setVisibility(View.VISIBLE);
                    }
                }

                // set Recent Cmt Number
                tabItem.numberTextView.setVisibility(View.GONE);
                int recentCmtNum = mTodayEventInfo.recentCmtNumber;
                // Shows the larger of the stored recent number and the loaded comment count.
                // Example: a stored value of 40 with 45 loaded shows 45. A result of 0 keeps the
                // number hidden.
                if (aCommentsCount > recentCmtNum) {
                    recentCmtNum = aCommentsCount;
                }

                if (recentCmtNum > 0) {
                    tabItem.numberTextView.setVisibility(View.VISIBLE);
                    tabItem.numberTextView.setText(String.valueOf(recentCmtNum));
                }

            } catch (Exception e) {
                FCLog.exLog(e);
                return FCEmptyItem.getView();
            }

            return view;
        }

    }


}
