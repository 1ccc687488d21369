package com.dralevel.somoim.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.abstraction.FCBaseData;
import com.dralevel.somoim.abstraction.FCBaseFragment;
import com.dralevel.somoim.abstraction.FCBaseRecyclerViewAdapter;
import com.dralevel.somoim.data.FCGroupChat;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCGroupMember;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.helper.FCDateHelper;
import com.dralevel.somoim.helper.FCGoogleAnalyticsHelper;
import com.dralevel.somoim.helper.FCGroupInfoHelper;
import com.dralevel.somoim.helper.FCGroupInfoSubHelper;
import com.dralevel.somoim.helper.FCImageFetcherParams;
import com.dralevel.somoim.helper.FCLocalDataHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.helper.FCUrlHelper;
import com.dralevel.somoim.helper.FCWebLinkPreview;
import com.dralevel.somoim.list.FCBasicViewHolder;
import com.dralevel.somoim.list.FCGroupChatViewHolder;
import com.dralevel.somoim.list.FCMoreButtonViewHolder;

import java.util.ArrayList;

public class FCEventChatFragment extends FCBaseFragment {

    private FCEventActivity mActivity;
    private ArrayList<FCGroupChat> mMessages;
    private final Object syncMessages;
    private int mMenuType;
    private boolean mShowMoreMessagesButton;
    private FCWebLinkPreview mWebLinkPreview;
    private final View.OnClickListener mChatProfileMenuClickListener;
    private final View.OnClickListener mWebLinkPreviewClickListener;
    /**
     * Counts chat messages per calendar day in shared preferences, not per group, and reports
     * milestones. For example, if the stored day is yesterday with 57, the count becomes 1 and a
     * daily-user event is sent; if it is today with 9, it becomes 10 and "/dailyMsgs10" is
     * tracked.
     */
    private void GAForDailyMsgs() {
        try {
            // Below step 3 nothing is counted, so the milestones start from the first message sent
            // after reaching it.
            if (FCMyInfo.myStep() < 3)
                return;
            FCGroupInfo aGroupInfo = getGroupInfo();
            int t = FCDateHelper.getTodayInteger();
            SharedPreferences sp = FCLocalDataHelper.getSharedPreferences();
            SharedPreferences.Editor editor = sp.edit();
            int todayForDailyMsgs = sp.getInt("todayForDailyMsgs", 0);
            int dailyMsgs = sp.getInt("dailyMsgs", 0);
            if (todayForDailyMsgs != t) {
                dailyMsgs = 1;
                editor.putInt("todayForDailyMsgs", t);
            } else
                dailyMsgs += 1;
            editor.putInt("dailyMsgs", dailyMsgs);
            // commit writes synchronously, so a second call straight after this one reads the
            // updated count.
            editor.commit();
            String gaPageName = null;
            // Only counts 1, 10, 20, 30, 40, 50, 100 and 200 produce a page view; every other
            // count leaves gaPageName null.
            if (dailyMsgs == 1) {
                gaPageName = "/dailyMsgs" + dailyMsgs;
                FCGoogleAnalyticsHelper.sendDEU();
            } else if (dailyMsgs == 10)
                gaPageName = "/dailyMsgs" + dailyMsgs;
            else if (dailyMsgs == 20)
                gaPageName = "/dailyMsgs" + dailyMsgs;
            else if (dailyMsgs == 30)
                gaPageName = "/dailyMsgs" + dailyMsgs;
            else if (dailyMsgs == 40)
                gaPageName = "/dailyMsgs" + dailyMsgs;
            else if (dailyMsgs == 50)
                gaPageName = "/dailyMsgs" + dailyMsgs;
            else if (dailyMsgs == 100)
                gaPageName = "/dailyMsgs" + dailyMsgs;
            else if (dailyMsgs == 200)
                gaPageName = "/dailyMsgs" + dailyMsgs;

            if (gaPageName != null)
                FCGoogleAnalyticsHelper.trackPageView2(getActivity(), gaPageName, aGroupInfo);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    private void callSelectLocationActivity() {
        // The stored request code and the one passed to callActivityForResult are both 20 and must
        // stay equal.
        setRequestCode(20);
        Intent intent = FCSelectLocationActivity.getCallIntent(getActivity(), 4, null);
        mActivity.callActivityForResult(intent, 20);
    }
    private void callTripArticleActivity() {
        try {
            FCNGArticle anArticle = new FCNGArticle();
            anArticle.l3idBid = "N";
            anArticle.writeTime = 0;
            anArticle.boardId = "board003";
            FCGroupInfo aGroupInfo = getGroupInfo();
            // The group id is carried to the trip article screen in lessonExplain.
            anArticle.lessonExplain = aGroupInfo.groupId;
            Intent intent = FCTripArticleActivity.getCallIntent(getActivity(), anArticle, 56);
            mActivity.callActivityForResult(intent, 25);
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
    /**
     * Two-section adapter: the optional "more" button row sits in section 0, above all chat rows
     * in section 1.
     */
    private class FCRecyclerViewAdapter extends FCBaseRecyclerViewAdapter {

        public static final int SECTION_MORE_BUTTON = 0;
        public static final int SECTION_MEESAGE = 1;

        private boolean aShowMoreButton;
        private int aMessagesCount;

        private final int VIEWTYPE_CHAT_SEND = 1;
        private final int VIEWTYPE_CHAT_RECV = 2;
        private final int VIEWTYPE_CHAT_NARRATION = 3;
        private final int VIEWTYPE_CHAT_COMMENT = 4;
        private final int VIEWTYPE_MORE_BUTTON = 5;

        @Override
        public void initData() {
            // Row count and button flag are snapshotted here, while view type and binding re-read
            // mMessages under the lock, so the list can differ from this count by the time a row
            // is asked for.
            synchronized (syncMessages) {
                aMessagesCount = (mMessages != null) ? mMessages.size() : 0;
            }
            aShowMoreButton = mShowMoreMessagesButton;
        }
        @Override
        public int numberOfRowsInSection(int section) {
            if (section == SECTION_MORE_BUTTON) {
                return (aShowMoreButton) ? 1 : 0;
            } else if (section == SECTION_MEESAGE) {
                return aMessagesCount;
            }
            return 0;
        }
        @Override
        public int numberOfSections() {
            return 2;
        }
        @Override
        public int getItemViewType(int section, int position) {
            if (section == SECTION_MORE_BUTTON) {
                return VIEWTYPE_MORE_BUTTON;
            } else if (section == SECTION_MEESAGE) {
                FCGroupChat gc = null;
                synchronized (syncMessages) {
                    // The bounds check covers the list having shrunk or been replaced since
                    // initData took its count.
                    if ((mMessages != null) && (mMessages.size() > position))
                        gc = mMessages.get(position);
                }
                if (gc == null) {
                    FCLog.eLog("gc error position = " + position);
                    // -100 matches no case in createViewHolderItem, so that call returns a null
                    // holder for this row.
                    return -100;
                }
                // msgType must be a decimal string; a null or non-numeric value makes parseInt
                // throw, and nothing here catches it.
                int msgType = Integer.parseInt(gc.msgType);
                // msgType 1 picks the bubble side by gc.type (1 gives the sent layout, anything
                // else the received one); 2 gives a narration row, 10 a comment row, and any other
                // value gives -100.
                if (msgType == 1) {
                    if (gc.type == 1)
                        return VIEWTYPE_CHAT_SEND;
                    else
                        return VIEWTYPE_CHAT_RECV;
                } else if (msgType == 2) {
                    return VIEWTYPE_CHAT_NARRATION;
                } else if (msgType == 10) {
                    return VIEWTYPE_CHAT_COMMENT;
                }

            }
            return -100;
        }
        @Override
        public RecyclerView.ViewHolder createViewHolderItem(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case VIEWTYPE_CHAT_SEND: {
                    View v = null;
                    v = inflateItem(R.layout.item_groupchat_sticker_me, parent);
                    FCGroupChatViewHolder vh = new FCGroupChatViewHolder(v);
                    vh.initSendView();
                    vh.initEmoticonView();
                    // Only the sent layout wires the emoticon retry button and loading image, so
                    // setSendStickerItem is the only binder that may touch them.
                    vh.emoticonRetryButton = (Button) v.findViewById(R.id.emoticon_retry_button);
                    vh.emoticonLoadingImageView = (ImageView) v.findViewById(R.id.emoticon_loading_image);
                    vh.initWebLinkView();
                    holder = vh;
                }
                    break;
                case VIEWTYPE_CHAT_RECV: {
                    View v = null;
                    v = inflateItem(R.layout.item_groupchat_sticker_you, parent);
                    FCGroupChatViewHolder vh = new FCGroupChatViewHolder(v);
                    vh.initRecvView();
                    vh.initEmoticonView();
                    vh.initWebLinkView();
                    holder = vh;
                }
                    break;
                case VIEWTYPE_CHAT_NARRATION: {
                    View v = null;
                    v = inflateItem(R.layout.item_groupchat_narration, parent);
                    FCBasicViewHolder vh = new FCBasicViewHolder(v);
                    vh.textView = (TextView) v.findViewById(R.id.text1);
                    vh.textView2 = (TextView) v.findViewById(R.id.text2);
                    vh.textView3 = (TextView) v.findViewById(R.id.text3);
                    holder = vh;
                }
                    break;
                case VIEWTYPE_CHAT_COMMENT:
                {
                    View v = null;
                    v = inflateItem(R.layout.item_groupchat_comment, parent);
                    FCBasicViewHolder vh = new FCBasicViewHolder(v);
                    vh.textView = (TextView) v.findViewById(R.id.text);
                    holder = vh;
                }
                break;
                case VIEWTYPE_MORE_BUTTON: {
                    holder = FCMoreButtonViewHolder.getViewHolder(parent, mMoreButtonClickListener);
                }
                break;
                default:
                    break;
            }
            return holder;
        }
        @Override
        public void bindListItem(int section, int position, RecyclerView.ViewHolder holder) {
            if (section == SECTION_MORE_BUTTON) {
            } else if (section == SECTION_MEESAGE) {
                FCGroupChat gc = null;
                synchronized (syncMessages) {
                    if ((mMessages != null) && (mMessages.size() > position))
                        gc = mMessages.get(position);
                }
                if (gc == null) {
                    FCLog.eLog("gc error position = " + position);
                    return;
                }
                int aViewType = holder.getItemViewType();
                switch (aViewType) {
                    case VIEWTYPE_CHAT_SEND: {
                        setSendStickerItem(position, (FCGroupChatViewHolder) holder, gc);
                    }
                    break;
                    case VIEWTYPE_CHAT_RECV: {
                        setRecvStickerItem(position, (FCGroupChatViewHolder) holder, gc);
                    }
                    break;
                    case VIEWTYPE_CHAT_NARRATION: {
                        setNarrationItem(position, (FCBasicViewHolder) holder, gc);
                    }
                    break;
                    case VIEWTYPE_CHAT_COMMENT: {
                        setCommentItem(position, (FCBasicViewHolder) holder, gc);
                    }
                    break;
                    default: {
                    }
                    break;
                }
            }
        }
        /**
         * Holders are recycled, so every optional view is first set GONE or cleared and then shown
         * again only if this message needs it.
         */
        private void setSendStickerItem(int position, FCGroupChatViewHolder vh, FCGroupChat gc) {
            try {
                String myFcid = FCMyInfo.myFcid();
                String day = gc.day;
                if ((day == null) || day.equals(""))
                    vh.dayView.setVisibility(View.GONE);
                else {
                    vh.dayView.setVisibility(View.VISIBLE);
                    vh.dayTextView.setText(day);
                }
                String emoticonId = gc.emoticonId;
                boolean isWhisper = FCBaseData.isY(gc.isWhisper);
                vh.stickerImageView.setVisibility(View.GONE);
                // A null emoticonId or "N" means the message has no sticker.
                if ((emoticonId != null) && !emoticonId.equals("N")) {
                    vh.stickerImageView.setVisibility(View.VISIBLE);
                    FCImageFetcherParams aParams = FCImageFetcherParams.getEmoticonParams();
                    aParams.imageName = emoticonId;
                    aParams.imageTime = 1;
                    // Clearing the bitmap stops a recycled row from showing the previous sticker
                    // until the new one loads.
                    vh.stickerImageView.setImageBitmap(null);
                    mImageLoader.get(aParams, vh.stickerImageView);
                }
                vh.contentView.setVisibility(View.GONE);
                vh.emoticonContentView.setVisibility(View.GONE);
                vh.whisperTextView.setVisibility(View.GONE);
                // The link check runs before the text is bound so checkOutLink gets the link found
                // for this message.
                if ((vh.webLinkView != null) && (vh.webLinkView.view != null) && !gc.isCheckedWebLink())
                    mWebLinkPreview.checkWebLink(gc);
                String msg = gc.msg;
                if ((msg != null) && (msg.length() > 0)) {
                    vh.contentView.setVisibility(View.VISIBLE);
                    FCGroupInfoSubHelper.checkOutLink(vh.contentTextView, msg, null, gc.getWebLink());
                    vh.contentTextView.setText(msg);
                    vh.contentTextView.setOnLongClickListener(mContentLongClickListener);
                    vh.contentTextView.setBackgroundResource(R.drawable.selector_bubble_me_blue);
                    vh.starImageView.setVisibility(isPremiumBubble(myFcid) ? View.VISIBLE : View.GONE);
                    vh.timeTextView.setText(gc.getTimeString());
                    // isSent must not be null. "W" shows the loading spinner, "Y" shows the time,
                    // and any other value hides the time and shows the retry button.
                    if (gc.isSent.equals("W")) {
                        vh.retryButton.setVisibility(View.GONE);
                        vh.timeView.setVisibility(View.VISIBLE);
                        vh.loadingImageView.setVisibility(View.VISIBLE);
                        if (isWhisper) {
                            vh.whisperTextView.setVisibility(View.VISIBLE);
                            // The whisper label appears only while sending or once sent, never on
                            // a failed message.
                            vh.whisperTextView.setText("귓속말");
                        }
                    } else {
                        vh.loadingImageView.setVisibility(View.GONE);
                        vh.retryButton.setVisibility(View.GONE);
                        if (gc.isSent.equals("Y")) {
                            vh.timeView.setVisibility(View.VISIBLE);
                            if (isWhisper) {
                                vh.whisperTextView.setVisibility(View.VISIBLE);
                                vh.whisperTextView.setText("귓속말");
                            }
                        } else {
                            vh.timeView.setVisibility(View.GONE);
                            vh.retryButton.setVisibility(View.VISIBLE);
                            // The retry button's id is overwritten with the row position, so the
                            // id carries which message the retry menu applies to.
                            vh.retryButton.setId(position);
                            vh.retryButton.setOnClickListener(mRetryButtonClickListener);
                        }
                    }
                } else {
                    vh.emoticonContentView.setVisibility(View.VISIBLE);
                    vh.emoticonTimeTextView.setText(gc.getTimeString());
                    if (gc.isSent.equals("W")) {
                        vh.emoticonRetryButton.setVisibility(View.GONE);
                        vh.emoticonTimeView.setVisibility(View.VISIBLE);
                        vh.emoticonLoadingImageView.setVisibility(View.VISIBLE);
                    } else {
                        vh.emoticonLoadingImageView.setVisibility(View.GONE);
                        vh.emoticonRetryButton.setVisibility(View.GONE);
                        if (gc.isSent.equals("Y")) {
                            vh.emoticonTimeView.setVisibility(View.VISIBLE);
                        } else {
                            vh.emoticonTimeView.setVisibility(View.GONE);
                            vh.emoticonRetryButton.setVisibility(View.VISIBLE);
                            vh.emoticonRetryButton.setId(position);
                            vh.emoticonRetryButton.setOnClickListener(mRetryButtonClickListener);
                        }
                    }
                }
                if ((vh.webLinkView != null) && (vh.webLinkView.view != null)) {
                    vh.webLinkView.view.setVisibility(View.GONE);
                    // Guarded by isCheckedWebLink, so a message already checked above is not
                    // checked a second time.
                    if (!gc.isCheckedWebLink())
                        mWebLinkPreview.checkWebLink(gc);
                    if (gc.hasWebLink())
                        FCWebLinkPreview.setWebLinkView(gc.getWebLink(), vh.webLinkView, mWebLinkPreviewClickListener);
                }
                // The star is raised after the content so it stays drawn over the bubble.
                vh.contentTextView.bringToFront();
                vh.starImageView.bringToFront();
                vh.itemView.setOnClickListener(mItemClickListener);
                // load earlier messages when one of the top rows is shown
                if (!getFromChatNoti()) {
                    // Position 4 fires before the user reaches the very top row. aShowMoreButton
                    // is the snapshot from initData.
                    if ((position == 0) || (position == 4)) {
                        if (aShowMoreButton) {
                            FCLog.tLog("position = " + position + ", size = " + aMessagesCount);
                            runThread(3);
                        }
                    }
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        private void setRecvStickerItem(int position, FCGroupChatViewHolder vh, FCGroupChat gc) {
            try {
                FCGroupInfo aGroupInfo = getGroupInfo();
                String senderId = gc.senderId;
                String day = gc.day;
                if ((day == null) || day.equals(""))
                    vh.dayView.setVisibility(View.GONE);
                else {
                    vh.dayView.setVisibility(View.VISIBLE);
                    vh.dayTextView.setText(day);
                }
                // If the sender is not found as a group member, the face params keep their
                // defaults and isDeleted is never set.
                FCImageFetcherParams aParams = FCImageFetcherParams.getFaceParams(senderId);
                FCGroupMember aGroupMember;
                aGroupMember = getGroupMemberByFcid(senderId);
                if (aGroupMember != null) {
                    aParams.imageTime = aGroupMember.memberImageTime;
                    aParams.isDeleted = !amIGroupMember();
                }
                vh.faceImageView.setImageBitmap(null);
                mImageLoader.get(aParams, vh.faceImageView);
                String senderName = (gc.senderName != null) ? gc.senderName : "";
                FCGroupInfo aG = getGroupInfo();
                // The admin label takes precedence; the manager label is added only to non-admins
                // whose isManager is "Y".
                if (aG.isTrip()) {
                    if (FCGroupInfoHelper.isAdmin(aGroupInfo, senderId)) {
                        senderName += "(모임장)";
                    } else {
                        if ((aGroupMember != null) && (aGroupMember.isManager != null) && aGroupMember.isManager.equals("Y"))
                            senderName += "(운영진)";
                    }
                }
                vh.nameTextView.setText(senderName);
                if (FCBaseData.isY(gc.isWhisper))
                    vh.nameTextView.setText(senderName + "(귓속말)");
                // The chat profile menu listener gets this message through the view tag.
                vh.faceImageView.setTag(gc);
                vh.faceImageView.setOnClickListener(mChatProfileMenuClickListener);
                String emoticonId = gc.emoticonId;
                vh.stickerImageView.setVisibility(View.GONE);
                if ((emoticonId != null) && !emoticonId.equals("N")) {
                    vh.stickerImageView.setVisibility(View.VISIBLE);
                    aParams = FCImageFetcherParams.getEmoticonParams();
                    aParams.imageName = emoticonId;
                    aParams.imageTime = 1;
                    vh.stickerImageView.setImageBitmap(null);
                    mImageLoader.get(aParams, vh.stickerImageView);
                    // mRecvContentClickListener casts the tag to FCGroupChat, so every view given
                    // that listener must have the message as its tag.
                    vh.stickerImageView.setTag(gc);
                    vh.stickerImageView.setOnClickListener(mRecvContentClickListener);
                }
                vh.contentView.setVisibility(View.GONE);
                vh.emoticonContentView.setVisibility(View.GONE);
                if ((vh.webLinkView != null) && (vh.webLinkView.view != null) && !gc.isCheckedWebLink())
                    mWebLinkPreview.checkWebLink(gc);
                String msg = gc.msg;
                if ((msg != null) && (msg.length() > 0)) {
                    vh.contentView.setVisibility(View.VISIBLE);
                    FCGroupInfoSubHelper.checkOutLink(vh.contentTextView, msg, null, gc.getWebLink());
                    vh.contentTextView.setText(msg);
                    vh.contentTextView.setTag(gc);
                    vh.contentTextView.setOnClickListener(mRecvContentClickListener);
                    vh.contentTextView.setOnLongClickListener(mContentLongClickListener);
                    vh.contentTextView.setBackgroundResource(R.drawable.selector_bubble_you_white);
                    vh.starImageView.setVisibility(isPremiumBubble(senderId) ? View.VISIBLE : View.GONE);
                    vh.timeTextView.setText(gc.getTimeString());
                } else {
                    vh.emoticonContentView.setVisibility(View.VISIBLE);
                    vh.emoticonTimeTextView.setText(gc.getTimeString());
                }
                if ((vh.webLinkView != null) && (vh.webLinkView.view != null)) {
                    vh.webLinkView.view.setVisibility(View.GONE);
                    if (!gc.isCheckedWebLink())
                        mWebLinkPreview.checkWebLink(gc);
                    if (gc.hasWebLink())
                        FCWebLinkPreview.setWebLinkView(gc.getWebLink(), vh.webLinkView, mWebLinkPreviewClickListener);
                }
                vh.contentTextView.bringToFront();
                vh.starImageView.bringToFront();
                vh.itemView.setOnClickListener(mItemClickListener);
                // load earlier messages when one of the top rows is shown
                if (!getFromChatNoti()) {
                    if ((position == 0) || (position == 4)) {
                        if (aShowMoreButton) {
                            FCLog.tLog("position = " + position + ", size = " + aMessagesCount);
                            runThread(3);
                        }
                    }
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
        /**
         * Comment rows show only the message text, with no day, time or sender.
         */
        private void setCommentItem(int position, FCBasicViewHolder vh, FCGroupChat gc) {
            vh.textView.setText(gc.msg);
        }
        private void setNarrationItem(int position, FCBasicViewHolder vh, FCGroupChat gc) {
            String day = gc.day;
            // A null or empty day hides the date header, the same as in the bubble rows.
            if ((day == null) || day.equals("")) {
                vh.textView.setVisibility(View.GONE);
            } else {
                vh.textView.setVisibility(View.VISIBLE);
                vh.textView.setText(day);
            }
            vh.textView2.setText(gc.msg);
            vh.textView3.setText(gc.getTimeString());
        }
        /**
         * The star appears only in a premium group, and only for a premium sponsor or the admin; a
         * null fcid never gets one.
         */
        private boolean isPremiumBubble(String fcid) {
            if (fcid == null)
                return false;
            FCGroupInfo aGroupInfo = getGroupInfo();
            if (FCGroupInfoHelper.isPremiumMoim(aGroupInfo)) {
                if (FCGroupInfoHelper.isPremiumSponsor(aGroupInfo, fcid))
                    return true;
                if (FCGroupInfoHelper.isAdmin(aGroupInfo, fcid))
                    return true;
            }
            return false;
        }

        private View.OnClickListener mMoreButtonClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This is the same load as the automatic one from the top rows, so a tap and a
                // scroll can both start it.
                runThread(3);
            }
        };
        private final View.OnClickListener mRetryButtonClickListener = new View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // mMenuType is set before the menu opens so its value is in place while the
                    // menu is built.
                    mMenuType = 1;
                    registerForContextMenu(view);
                    getActivity().openContextMenu(view);
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
            }
        };
        private final View.OnClickListener mItemClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                hideChatProfileMenu();
                hideSoftKeyboard();
            }
        };
        private final View.OnClickListener mRecvContentClickListener = new View.OnClickListener() {
            public void onClick(View v) {
                FCGroupChat gc = (FCGroupChat) v.getTag();
                addTaggingList(gc.senderId, gc.senderName);
            }
        };
        private final View.OnLongClickListener mContentLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                try {
                    TextView txtview = (TextView) v;
                    String content = txtview.getText().toString();
                    // Text containing an outside link is never copied; returning false leaves the
                    // long press unconsumed.
                    if (FCGroupInfoSubHelper.isExistOutLink(content)) {
                        FCLog.tLog("not allow copy text!!");
                        return false;
                    }
                    FCUrlHelper.copyToClipBoard(content, getActivity());
                } catch (Exception e) {
                    FCLog.exLog(e);
                }
                // Returns true even after an exception, so a failed copy still consumes the long
                // press.
                return true;
            }
        };
    }
    private void callFCStoreTodayEventActivity(FCTodayEventInfo anEventInfo, int displayType) {
        Intent intent = FCStoreTodayEventActivity.getCallIntent(getActivity(), anEventInfo, displayType, 2);
        mActivity.callActivity(intent);
    }
}
