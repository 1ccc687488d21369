/*
 * Feeds a three-section RecyclerView list for a one-to-one chat: a single header row with the
 * other member's profile and group, an optional load-more row, and one row per message in the
 * activity's messages list. init copies the message count and hasMoreMessages into itemCount and
 * hasFooter, and getSectionSize reports from those copies, so init must run before the sizes
 * reflect the list. getItemViewType picks a row kind per message, createItemViewHolder inflates
 * its layout, and bindItem hands each row to a binder that shows send state, read counts, stickers
 * or a photo grid. Listeners are built once in the constructor and shared by every row.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.check.MiscUtils;
import app.core2.TypedHolder;
import app.model.ChatMessage;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.BaseArticleViewHolder;
import app.state.FeedItemViewHolder;
import app.state.MoreButtonHolder2;
import app.ui.ChatItemViewHolder;
import app.ui.ClickHandler;
import app.ui.ViewClickListener;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.GroupLinkHelper;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCPrivateChatActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

public final class PrivateChatAdapter extends SectionListAdapter {

    // SECTION_0: 회원정보, SECTION_1: 대화목록 더보기, SECTION_2: 대화내용
    private static final int SECTION_0 = 0;
    private static final int SECTION_1 = 1;
    private static final int SECTION_2 = 2;

    /**
     * Row kinds returned by getItemViewType and switched on by both createItemViewHolder and
     * bindItem, so the three must agree. Each value has to stay distinct and must differ from
     * -100, which getItemViewType returns when no kind fits.
     */
    private static final int ITEM_KIND_NARR_1 = 3; // 내레이션1
    private static final int ITEM_KIND_COMM_1 = 4; // 일반 댓글
    private static final int ITEM_KIND_MAN_SHADOW_1 = 1; // 나
    private static final int ITEM_KIND_MAN_SHADOW_2 = 2; // 상대방
    private static final int ITEM_KIND_PICT_SHADOW_ME = 5; // 사진 1개 이상(나)
    private static final int ITEM_KIND_PICT_SHADOW_YOU = 6; // 사진 1개 이상(상대방)
    private static final int ITEM_KIND_MORE_BUTTON2 = 7;
    private static final int ITEM_KIND_TOP = 8; // 채팅방 회원정보

    /**
     * One listener class told apart by the mode given in the constructor. openClickListener (0)
     * goes to the more button, retryClickListener (1) to the retry buttons of my unsent messages,
     * and itemClickListener (2) to every message row's item view.
     */
    public final PrivateChatClickListener4 openClickListener;
    public final PrivateChatClickListener4 retryClickListener;
    public final PrivateChatClickListener4 itemClickListener;

    /**
     * typedListener is attached to the sticker of my sent messages, and messageClickListener to
     * the other side's stickers and text bubbles. In both cases the view is tagged with its
     * ChatMessage when the listener is attached.
     */
    public final ClickHandler typedListener; // 스티커
    public final ClickHandler messageClickListener;

    /**
     * messageLongClickListener is attached only to the other side's text bubbles.
     * photoLongClickListener is used not only for my sent photos but also for my sent text bubbles
     * and stickers, and each such view is tagged with its message.
     */
    public final ChatLongClickListener3 messageLongClickListener;
    public final ChatLongClickListener3 photoLongClickListener;

    public final FCPrivateChatActivity activity;

    /**
     * Snapshot taken by init and returned as the size of the message section. activity.messages
     * can change afterwards, which is why getItemViewType and bindItem re-check the index against
     * the live list.
     */
    public int itemCount; // 전체 아이탬 개수
    /**
     * Snapshot of activity.hasMoreMessages. It shows or hides the load-more row and gates the
     * request for more messages that the message binders make.
     */
    public boolean hasFooter;

    /**
     * Every shared listener is created here once, so rows bound later reuse the same instances and
     * are told apart through view tags and ids. The photo and group-name listeners are the
     * exception, since they are created during binding.
     */
    public PrivateChatAdapter(FCPrivateChatActivity activity) {
        openClickListener = new PrivateChatClickListener4(this, 0);
        retryClickListener = new PrivateChatClickListener4(this, 1);
        itemClickListener = new PrivateChatClickListener4(this, 2);
        typedListener = new ClickHandler(25);
        messageClickListener = new ClickHandler(26);
        messageLongClickListener = new ChatLongClickListener3(this, 0);
        photoLongClickListener = new ChatLongClickListener3(this, 1);
        this.activity = activity;
    }

    @Override
    public final void init() {
        itemCount = 0;
        synchronized (activity.messagesLock) {
            if (activity.messages != null) {
                itemCount = activity.messages.size();
            }
        }
        hasFooter = activity.hasMoreMessages;
    }

    @Override
    public final int getSectionCount() {
        return 3;
    }

    @Override
    public final int getSectionSize(int sectionIndex) {
        switch (sectionIndex) {
        case SECTION_0:
            return 1;
        case SECTION_1:
            return hasFooter ? 1 : 0;
        case SECTION_2:
            return itemCount;
        }
        return 0;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemKind) {
        RecyclerView.ViewHolder holder = null;
        View itemView;

        switch (itemKind) {
        case ITEM_KIND_NARR_1:
            // 내레이션1
            itemView = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_narration);
            BaseArticleViewHolder feedHolder1 = new BaseArticleViewHolder(itemView);
            // Narration rows keep their day header in a ViewHelper so bindItem can hide it or fill
            // day_text for each message.
            feedHolder1.slotN = new ViewHelper(0);
            feedHolder1.slotN.headerView = itemView.findViewById(R.id.day_layout);
            feedHolder1.slotN.titleText = (TextView) itemView.findViewById(R.id.day_text);
            feedHolder1.titleText = (TextView) itemView.findViewById(R.id.content_text);
            holder = feedHolder1;
            break;

        case ITEM_KIND_COMM_1:
            // 일반 댓글
            itemView = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_comment);
            BaseArticleViewHolder feedHolder2 = new BaseArticleViewHolder(itemView);
            feedHolder2.titleText = (TextView) itemView.findViewById(R.id.text);
            holder = feedHolder2;
            break;

        case ITEM_KIND_MAN_SHADOW_1:
            // 나
            itemView = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_sticker_me);
            FeedItemViewHolder feedHolder3 = new FeedItemViewHolder(itemView);
            feedHolder3.bindButtons();
            feedHolder3.bindEmoticon();
            // These are set after bindButtons, so these sticker-specific views are what the holder
            // keeps. bindMeItem uses actionButton as the sticker retry button and emoticonImage as
            // its waiting indicator.
            feedHolder3.actionButton = (Button) itemView.findViewById(R.id.emoticon_retry_button);
            feedHolder3.emoticonImage = (ImageView) itemView.findViewById(R.id.emoticon_loading_image);
            feedHolder3.bindWeblink();
            holder = feedHolder3;
            break;

        case ITEM_KIND_MAN_SHADOW_2:
            // 상대방
            itemView = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_sticker_you);
            FeedItemViewHolder feedHolder5 = new FeedItemViewHolder(itemView);
            // Rows from the other side bind profile views instead of buttons, since bindYouItem
            // never shows retry, loading or read-count views.
            feedHolder5.bindProfile();
            feedHolder5.bindEmoticon();
            feedHolder5.bindWeblink();
            holder = feedHolder5;
            break;

        case ITEM_KIND_PICT_SHADOW_ME:
            // 나
            itemView = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_photo_me);
            FeedItemViewHolder feedHolder6 = new FeedItemViewHolder(itemView);
            // My photo rows need the loading, retry, whisper and read-count views, which
            // bindPictShadowMeItem toggles according to send state.
            feedHolder6.loadingImage = (ImageView) itemView.findViewById(R.id.loading_image);
            feedHolder6.retryButton = (Button) itemView.findViewById(R.id.retry_button);
            feedHolder6.whisperText = (TextView) itemView.findViewById(R.id.whisper_text);
            feedHolder6.ackText = (TextView) itemView.findViewById(R.id.ack_text);
            feedHolder6.bindPhotos();
            holder = feedHolder6;
            break;

        case ITEM_KIND_PICT_SHADOW_YOU:
            // 상대방
            itemView = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_photo_you);
            FeedItemViewHolder feedHolder7 = new FeedItemViewHolder(itemView);
            // face_image goes to chiefImage, where bindPictShadowYouItem loads the sender's
            // thumbnail and attaches the profile click listener. nameText shows the sender name.
            feedHolder7.chiefImage = (ImageView) itemView.findViewById(R.id.face_image);
            feedHolder7.chiefImageView = (ImageView) itemView.findViewById(R.id.chief_image);
            feedHolder7.nameText = (TextView) itemView.findViewById(R.id.name_text);
            feedHolder7.bindPhotos();
            holder = feedHolder7;
            break;

        case ITEM_KIND_MORE_BUTTON2:
            // 더보기
            holder = MoreButtonHolder2.create(parent, openClickListener);
            break;

        case ITEM_KIND_TOP: {
            // 채팅방 회원정보
            itemView = ItemViewHolder.inflateItem(parent, R.layout.item_privatechat_top);
            BaseArticleViewHolder feedHolder8 = new BaseArticleViewHolder(itemView);
            // Header row: imageF shows the other member's face, titleText the name and textA the
            // group name, all filled by bindTopItem.
            feedHolder8.imageF = (ImageView) itemView.findViewById(R.id.face_image);
            feedHolder8.titleText = (TextView) itemView.findViewById(R.id.text);
            feedHolder8.textA = (TextView) itemView.findViewById(R.id.text2);
            holder = feedHolder8;
            break;
        }

        }

        return holder;
    }

    @Override
    public final int getItemViewType(int sectionIndex, int itemIndex) {
        switch (sectionIndex) {
        case SECTION_2:
            ChatMessage message = null;
            // The live list is read under messagesLock with a bounds check, because itemCount may
            // be stale and the list may have shrunk since init ran.
            synchronized (activity.messagesLock) {
                if (activity.messages != null && activity.messages.size() > itemIndex) {
                    message = activity.messages.get(itemIndex);
                }
            }

            // A missing message is logged and falls through to the -100 result instead of
            // throwing.
            if (message == null) {
                SomoimHelper.logError("gc error position = " + itemIndex);
                break;
            }
            if (Integer.parseInt(message.msgType) == 1) {
                if (message.hasImages()) {
                    if (message.type == 1) return ITEM_KIND_PICT_SHADOW_ME;
                    return ITEM_KIND_PICT_SHADOW_YOU;
                } else {
                    if (message.type == 1) return ITEM_KIND_MAN_SHADOW_1;
                    return ITEM_KIND_MAN_SHADOW_2;
                }
            } else if (Integer.parseInt(message.msgType) == 2) {
                return ITEM_KIND_NARR_1;
            } else if (Integer.parseInt(message.msgType) == 10) {
                return ITEM_KIND_COMM_1;
            }
            break;

        case SECTION_1:
            return ITEM_KIND_MORE_BUTTON2;
        case SECTION_0:
            return ITEM_KIND_TOP;
        }

        // Reached for a missing message, a msgType other than 1, 2 or 10, or an unknown section.
        return -100;
    }

    @Override
    public final void bindItem(int sectionIndex, final int itemIndex, RecyclerView.ViewHolder viewHolder) {
        ChatMessage message = null;

        if (sectionIndex == SECTION_2) {
            synchronized (activity.messagesLock) {
                if (activity.messages != null && activity.messages.size() > itemIndex) {
                    message = activity.messages.get(itemIndex);
                }
            }

            if (message == null) {
                SomoimHelper.logError("gc error position = " + itemIndex);
                return;
            }
        }

        // Dispatch goes by the holder's view type rather than the section, so binding always
        // matches the layout the holder was inflated with.
        switch (viewHolder.getItemViewType()) {
        case ITEM_KIND_MAN_SHADOW_1:
            // 나
            bindMeItem(itemIndex, (FeedItemViewHolder) viewHolder, message);
            break;

        case ITEM_KIND_MAN_SHADOW_2:
            // 상대방
            bindYouItem(itemIndex, (FeedItemViewHolder) viewHolder, message);
            break;

        case ITEM_KIND_NARR_1: {
            // 내레이션1
            BaseArticleViewHolder holder1 = (BaseArticleViewHolder) viewHolder;
            // A null or empty extraText hides the day header; otherwise the header is shown with
            // that text.
            ViewHelper dayHolder = holder1.slotN;
            String extraText = message.extraText;
            if (extraText == null || extraText.equals("")) {
                dayHolder.headerView.setVisibility(View.GONE);
            } else {
                dayHolder.headerView.setVisibility(View.VISIBLE);
                dayHolder.titleText.setText(extraText);
            }
            holder1.titleText.setText(message.msg);
            break;
        }

        case ITEM_KIND_COMM_1:
            BaseArticleViewHolder holder2 = (BaseArticleViewHolder) viewHolder;
            holder2.titleText.setText(message.msg);
            break;

        case ITEM_KIND_MORE_BUTTON2:
            // Nothing
            break;

        case ITEM_KIND_PICT_SHADOW_ME:
            // 나
            bindPictShadowMeItem(itemIndex, (FeedItemViewHolder) viewHolder, message);
            break;

        case ITEM_KIND_PICT_SHADOW_YOU:
            bindPictShadowYouItem(itemIndex, (FeedItemViewHolder) viewHolder, message);
            break;

        case ITEM_KIND_TOP: {
            // 아이탬 1개
            bindTopItem((BaseArticleViewHolder) viewHolder);
            break;
        }
        }
    }

    /**
     * Fills the header row from the activity's memberId, personName and group fields as they stand
     * at bind time.
     */
    private void bindTopItem(BaseArticleViewHolder holder) {
        final FCPrivateChatActivity activity = this.activity;
        try {
            ImageRequest request = ImageRequest.createProfileSmall(activity.memberId);
            request.imageTime = request.getCachedSize();
            request.persistent = false;
            FCGlide.displayImage(activity, request, holder.imageF, null);
            // The member id is stored as the face view's tag before the activity's
            // galleryClickListener is attached to it.
            holder.imageF.setTag(activity.memberId);
            holder.imageF.setOnClickListener(activity.galleryClickListener);

            String name = activity.personName;
            holder.titleText.setText(name);

            // With a null group or a blank group name, textA is neither set nor given a click
            // listener.
            String groupName = "";
            MoimGroup group = activity.group;
            if (group != null) {
                groupName = group.groupName;
            }
            if (TextHelper.isBlank(groupName) == false) {
                holder.textA.setText(groupName);
                // A new ViewClickListener is created on each bind of the header, unlike the shared
                // row listeners.
                holder.textA.setOnClickListener(new ViewClickListener(23, this));
            }
        } catch (Exception e) {
            // Any failure is logged, and the row is left as far as binding got.
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds one of my text or sticker messages. A non-empty msg shows the text bubble; otherwise
     * the sticker layout is shown. In each layout, isSent "W" shows a waiting indicator, and "Y"
     * shows the time and read count, plus a whisper label for text. Any other value, including
     * null, hides the time and shows a retry button. Example: isSent "N" with text shows
     * retryButton with its id equal to position.
     */
    public final void bindMeItem(int position, FeedItemViewHolder viewHolder, ChatMessage message) {
        PrivateChatClickListener4 onClickListener = this.retryClickListener;
        FCPrivateChatActivity activity = this.activity;
        try {
            String myFcid = UserInfo.getInstance().fcid;
            String extraText = message.extraText;
            if (extraText == null || extraText.equals("")) {
                viewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                viewHolder.dayLayout.setVisibility(View.VISIBLE);
                viewHolder.dayText.setText(extraText);
            }

            String emoticonId = message.emoticonId;
            boolean whisper = MiscUtils.isYesFlag(message.isWhisper);

            // The sticker is hidden first and shown only for an emoticonId that is neither null
            // nor "N", so a recycled holder never keeps the previous message's sticker.
            viewHolder.stickerImage.setVisibility(View.GONE);
            if (emoticonId != null && emoticonId.equals("N") == false) {
                viewHolder.stickerImage.setVisibility(View.VISIBLE);
                ImageRequest request = ImageRequest.createEmoticon();
                request.imageName = emoticonId;
                request.imageTime = 1;
                FCGlide.displayImage(activity, request, viewHolder.stickerImage, null);
            }

            // Every optional view is reset to GONE because holders are reused. The branches below
            // turn on only what this message needs.
            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.emoticonContentLayout.setVisibility(View.GONE);
            viewHolder.whisperText.setVisibility(View.GONE);
            viewHolder.retryButton.setVisibility(View.GONE);
            viewHolder.actionButton.setVisibility(View.GONE);
            viewHolder.ackText.setVisibility(View.GONE);
            viewHolder.emoticonAckText.setVisibility(View.GONE);
            if (viewHolder.weblinkHolder != null && viewHolder.weblinkHolder.headerView != null && message.flagged == false) {
                activity.reconnectPolicy.processMessage(message);
            }

            String msg = message.msg;

            if (msg != null && msg.length() > 0) {
                // 메시지
                viewHolder.contentLayout.setVisibility(View.VISIBLE);

                MoimGroup displayGroup = null;
                // An invite link is tied to the current group only when that group is owned or
                // chatRoomInfo is set; otherwise setupAutoLink gets a null group.
                if (SomoimUtil.isOwnedGroup(activity.group) || activity.chatRoomInfo) {
                    if (GroupLinkHelper.isGroupInviteLink(msg)) {
                        displayGroup = activity.group;
                    }
                }
                GroupLinkHelper.setupAutoLink(viewHolder.contentText, msg, displayGroup, message.sendState);

                viewHolder.contentText.setText(msg);
                viewHolder.contentText.setBackgroundResource(R.drawable.selector_bubble_me_blue);
                viewHolder.starImage.setVisibility(View.GONE);

                viewHolder.timeText.setText(message.getFormattedTime());
                // "W" is the waiting state: only the time and the loading indicator appear, never
                // the retry button.
                if (message.isSent != null && message.isSent.equals("W")) {
                    viewHolder.retryButton.setVisibility(View.GONE);
                    viewHolder.timeLayout.setVisibility(View.VISIBLE);
                    viewHolder.loadingImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.loadingImage.setVisibility(View.GONE);
                    viewHolder.retryButton.setVisibility(View.GONE);

                    if (message.isSent != null && message.isSent.equals("Y")) {
                        viewHolder.timeLayout.setVisibility(View.VISIBLE);
                        if (whisper) {
                            viewHolder.whisperText.setVisibility(View.VISIBLE);
                            // The whisper label is shown only for sent messages, and only in the
                            // text branch.
                            viewHolder.whisperText.setText("귓속말");
                        }

                        // The read count appears only when it is positive: recvAck 2 shows "2",
                        // while 0 leaves ackText hidden.
                        if (message.recvAck > 0) {
                            viewHolder.ackText.setVisibility(View.VISIBLE);
                            viewHolder.ackText.setText(message.recvAck + "");
                        }
                    } else {
                        viewHolder.timeLayout.setVisibility(View.GONE);
                        viewHolder.retryButton.setVisibility(View.VISIBLE);
                        // The button id is set to the row's index in the message section, so
                        // retryClickListener gets the position through the view it receives.
                        viewHolder.retryButton.setId(position);
                        viewHolder.retryButton.setOnClickListener(onClickListener);
                    }
                }
            } else {
                // 스티커
                viewHolder.emoticonContentLayout.setVisibility(View.VISIBLE);
                // Sticker messages mirror the text branch using the emoticon views, and
                // actionButton serves as their retry button.
                viewHolder.emoticonTimeText.setText(message.getFormattedTime());
                if (message.isSent != null && message.isSent.equals("W")) {
                    viewHolder.actionButton.setVisibility(View.GONE);
                    viewHolder.emoticonTimeLayout.setVisibility(View.VISIBLE);
                    viewHolder.emoticonImage.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.emoticonImage.setVisibility(View.GONE);
                    viewHolder.actionButton.setVisibility(View.GONE);

                    if (message.isSent != null && message.isSent.equals("Y")) {
                        viewHolder.emoticonTimeLayout.setVisibility(View.VISIBLE);

                        if (message.recvAck > 0) {
                            viewHolder.emoticonAckText.setVisibility(View.VISIBLE);
                            viewHolder.emoticonAckText.setText(message.recvAck + "");
                        }
                    } else {
                        viewHolder.emoticonTimeLayout.setVisibility(View.GONE);
                        viewHolder.actionButton.setVisibility(View.VISIBLE);
                        viewHolder.actionButton.setId(position);
                        viewHolder.actionButton.setOnClickListener(onClickListener);
                    }
                }
            }

            // 웹링크
            // 링크정보
            if (viewHolder.weblinkHolder != null && viewHolder.weblinkHolder.headerView != null) {
                // The link header starts hidden on every bind. bindWeblink runs only when
                // isReadyToSend returns true.
                viewHolder.weblinkHolder.headerView.setVisibility(View.GONE);
                if (message.flagged == false) {
                    activity.reconnectPolicy.processMessage(message);
                }
                if (message.isReadyToSend()) {
                    TypedHolder.bindWeblink(message.sendState, viewHolder.weblinkHolder, activity.emoticonClickListener);
                }
            }

            // bringToFront raises the text and star views above their overlapping siblings within
            // each view's parent.
            viewHolder.contentText.bringToFront();
            viewHolder.starImage.bringToFront();
            viewHolder.itemView.setOnClickListener(itemClickListener);

            // Long-click and sticker-click actions exist only for sent messages. For other states
            // the listeners are cleared, so a recycled view does not keep those set for a sent
            // message.
            if (message.isSent != null && message.isSent.equals("Y")) {
                viewHolder.contentText.setTag(message);
                viewHolder.contentText.setOnLongClickListener(photoLongClickListener);
                viewHolder.stickerImage.setTag(message);
                viewHolder.stickerImage.setOnLongClickListener(photoLongClickListener);
                viewHolder.stickerImage.setOnClickListener(typedListener);
            } else {
                viewHolder.contentText.setOnLongClickListener(null);
                viewHolder.stickerImage.setOnLongClickListener(null);
                viewHolder.stickerImage.setOnClickListener(null);
            }
            // Binding row 0 or 4 of the message section, while hasFooter is true and no refresh is
            // pending, calls activity.runOnWorker(2). Example: binding row 4 with hasFooter true
            // triggers it, while row 3, or any row once hasFooter is false, does not. The same
            // check ends the other three message binders.
            if (!activity.isPendingRefresh() && (position == 0 || position == 4)) {
                if (hasFooter) { // SECTION_1
                    activity.runOnWorker(2);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds a text or sticker message from the other side. There is no send state, retry or read
     * count here. The sender's thumbnail and name are shown, and the face view gets the activity's
     * notifyClickListener with the message as its tag.
     */
    private void bindYouItem(int position, FeedItemViewHolder viewHolder, ChatMessage message) {
        ClickHandler onClickListener = this.messageClickListener;
        FCPrivateChatActivity activity = this.activity;
        try {
            String senderId = message.senderId;
            String extraText = message.extraText;
            if (extraText == null || extraText.equals("")) {
                viewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                viewHolder.dayLayout.setVisibility(View.VISIBLE);
                viewHolder.dayText.setText(extraText);
            }

            ImageRequest request = ImageRequest.createProfileThumbnail(senderId);
            request.imageTime = request.getCachedSize();
            request.persistent = false;
            FCGlide.displayImage(activity, request, viewHolder.chiefImage, null);

            String senderName = message.senderName;
            viewHolder.nameText.setText(senderName != null ? senderName : "");
            viewHolder.chiefImage.setTag(message);
            viewHolder.chiefImage.setOnClickListener(activity.notifyClickListener);

            String emoticonId = message.emoticonId;
            // The sticker stays hidden unless emoticonId is neither null nor "N". Only a shown
            // sticker gets the message tag and messageClickListener.
            viewHolder.stickerImage.setVisibility(View.GONE);
            if (emoticonId != null && emoticonId.equals("N") == false) {
                viewHolder.stickerImage.setVisibility(View.VISIBLE);
                ImageRequest emoticonRequest = ImageRequest.createEmoticon();
                emoticonRequest.imageName = emoticonId;
                emoticonRequest.imageTime = 1;
                FCGlide.displayImage(activity, emoticonRequest, viewHolder.stickerImage, null);
                viewHolder.stickerImage.setTag(message);
                viewHolder.stickerImage.setOnClickListener(onClickListener);
            }

            viewHolder.contentLayout.setVisibility(View.GONE);
            viewHolder.emoticonContentLayout.setVisibility(View.GONE);
            if (viewHolder.weblinkHolder != null && viewHolder.weblinkHolder.headerView != null && message.flagged == false) {
                activity.reconnectPolicy.processMessage(message);
            }

            String msg = message.msg;
            if (msg != null && msg.length() > 0) {
                // 메시지
                viewHolder.contentLayout.setVisibility(View.VISIBLE);
                // Passing a null group means invite links in the other side's messages are never
                // tied to the current group.
                GroupLinkHelper.setupAutoLink(viewHolder.contentText, msg, null, message.sendState);
                viewHolder.contentText.setText(msg);
                viewHolder.contentText.setTag(message);
                viewHolder.contentText.setOnClickListener(onClickListener);
                viewHolder.contentText.setOnLongClickListener(messageLongClickListener);
                viewHolder.contentText.setBackgroundResource(R.drawable.selector_bubble_you_superlightgray);
                viewHolder.starImage.setVisibility(View.GONE);
                viewHolder.timeText.setText(message.getFormattedTime());
            } else {
                // 스티커
                viewHolder.emoticonContentLayout.setVisibility(View.VISIBLE);
                viewHolder.emoticonTimeText.setText(message.getFormattedTime());
            }

            // 웹링크
            if (viewHolder.weblinkHolder != null && viewHolder.weblinkHolder.headerView != null) {
                viewHolder.weblinkHolder.headerView.setVisibility(View.GONE);
                if (message.flagged == false) {
                    activity.reconnectPolicy.processMessage(message);
                }
                if (message.isReadyToSend()) {
                    TypedHolder.bindWeblink(message.sendState, viewHolder.weblinkHolder, activity.emoticonClickListener);
                }
            }

            viewHolder.contentText.bringToFront();
            viewHolder.starImage.bringToFront();
            viewHolder.itemView.setOnClickListener(itemClickListener);
            if (!activity.isPendingRefresh() && (position == 0 || position == 4)) {
                if (hasFooter) { // SECTION_1
                    activity.runOnWorker(2);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Binds my photo messages. While waiting ("W") or after a failure, the grid shows placeholder
     * images without long-click, and a failure also shows the retry button. Once sent ("Y"), the
     * real images load, and each photo view is tagged with the message and gets
     * photoLongClickListener.
     */
    private void bindPictShadowMeItem(int position, FeedItemViewHolder viewHolder, ChatMessage message) {
        FCPrivateChatActivity activity = this.activity;
        try {
            String extraText = message.extraText;
            if (extraText == null || extraText.equals("")) {
                viewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                viewHolder.dayLayout.setVisibility(View.VISIBLE);
                viewHolder.dayText.setText(extraText);
            }
            viewHolder.retryButton.setVisibility(View.GONE);
            viewHolder.ackText.setVisibility(View.GONE);
            viewHolder.timeText.setText(message.getFormattedTime());

            if (message.isSent != null && message.isSent.equals("W")) {
                viewHolder.retryButton.setVisibility(View.GONE);
                viewHolder.timeLayout.setVisibility(View.VISIBLE);
                viewHolder.loadingImage.setVisibility(View.VISIBLE);
                for (View view : bindPhotoGrid(viewHolder, message, false)) {
                    view.setOnLongClickListener(null);
                }
            } else {
                viewHolder.loadingImage.setVisibility(View.GONE);
                viewHolder.retryButton.setVisibility(View.GONE);

                if (message.isSent != null && message.isSent.equals("Y")) {
                    viewHolder.timeLayout.setVisibility(View.VISIBLE);

                    // The returned views are exactly those filled for this message, one per image,
                    // so long-click is added only to photos that are shown.
                    ArrayList<View> photoViews = bindPhotoGrid(viewHolder, message, true);
                    if (message.recvAck > 0) {
                        viewHolder.ackText.setVisibility(View.VISIBLE);
                        viewHolder.ackText.setText(message.recvAck + "");
                    }

                    for (View view : photoViews) {
                        view.setTag(message);
                        view.setOnLongClickListener(photoLongClickListener);
                    }
                } else {
                    viewHolder.timeLayout.setVisibility(View.GONE);
                    for (View view : bindPhotoGrid(viewHolder, message, false)) {
                        view.setOnLongClickListener(null);
                    }

                    viewHolder.retryButton.setVisibility(View.VISIBLE);
                    // As in bindMeItem, the button id carries the row position to
                    // retryClickListener.
                    viewHolder.retryButton.setId(position);
                    viewHolder.retryButton.setOnClickListener(retryClickListener);
                }
            }
            viewHolder.itemView.setOnClickListener(itemClickListener);
            if (!activity.isPendingRefresh() && (position == 0 || position == 4)) {
                if (hasFooter) { // SECTION_1
                    activity.runOnWorker(2);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
    }

    /**
     * Binds a photo message from the other side: profile thumbnail, name and time, then the grid
     * with real images always loaded, since no send state applies.
     */
    private void bindPictShadowYouItem(int position, FeedItemViewHolder viewHolder, ChatMessage message) {
        FCPrivateChatActivity activity = this.activity;
        try {
            String senderId = message.senderId;

            String extraText = message.extraText;
            if (extraText == null || extraText.equals("")) {
                viewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                viewHolder.dayLayout.setVisibility(View.VISIBLE);
                viewHolder.dayText.setText(extraText);
            }

            ImageRequest request = ImageRequest.createProfileThumbnail(senderId);
            request.imageTime = request.getCachedSize();
            request.persistent = false;
            FCGlide.displayImage(activity, request, viewHolder.chiefImage, null);

            viewHolder.nameText.setText(message.senderName);
            viewHolder.chiefImage.setTag(message);
            viewHolder.chiefImage.setOnClickListener(activity.notifyClickListener);
            viewHolder.timeText.setText(message.getFormattedTime());

            // The returned views are not used here because bindPhotoGrid already attaches the
            // click listeners.
            bindPhotoGrid(viewHolder, message, true);
            viewHolder.itemView.setOnClickListener(itemClickListener);
            if (!activity.isPendingRefresh() && (position == 0 || position == 4)) {
                if (hasFooter) { // SECTION_1
                    activity.runOnWorker(2);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
            return;
        }
    }

    /**
     * Picks the photo section laid out for imgCount images, from 1 to 10, and collects its image
     * views in a fixed order. It then hides every section, shows only the chosen one and fills
     * each image. With createPictureView false, each image gets a white placeholder and is not
     * clickable; with true, the image is loaded and gets its own click listener. The views are
     * returned so callers can add long-click handling.
     */
    public final ArrayList<View> bindPhotoGrid(FeedItemViewHolder viewHolder, ChatMessage message, boolean createPictureView) {
        int imgCount = message.imgCount;
        ArrayList<View> photoViews = new ArrayList<View>();
        ChatItemViewHolder mgr = null;
        switch (imgCount) {
            case 1:
                mgr = viewHolder.photoSection1;
                photoViews.add(mgr.faceImage);
                break;
            case 2:
                mgr = viewHolder.photoSection2;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                break;
            case 3:
                mgr = viewHolder.photoSection3;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                break;
            case 4:
                mgr = viewHolder.photoSection4;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                photoViews.add(mgr.overlayImage);
                break;
            case 5:
                mgr = viewHolder.photoSection5;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                photoViews.add(mgr.overlayImage);
                photoViews.add(mgr.menuIcon);
                break;
            case 6:
                mgr = viewHolder.photoSection6;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                photoViews.add(mgr.overlayImage);
                photoViews.add(mgr.menuIcon);
                photoViews.add(mgr.replyIcon);
                break;
            case 7:
                mgr = viewHolder.photoSection7;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                photoViews.add(mgr.overlayImage);
                photoViews.add(mgr.menuIcon);
                photoViews.add(mgr.replyIcon);
                photoViews.add(mgr.shareIcon);
                break;
            case 8:
                mgr = viewHolder.photoSection8;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                photoViews.add(mgr.overlayImage);
                photoViews.add(mgr.menuIcon);
                photoViews.add(mgr.replyIcon);
                photoViews.add(mgr.shareIcon);
                photoViews.add(mgr.likeIcon);
                break;
            case 9:
                mgr = viewHolder.photoSection9;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                photoViews.add(mgr.overlayImage);
                photoViews.add(mgr.menuIcon);
                photoViews.add(mgr.replyIcon);
                photoViews.add(mgr.shareIcon);
                photoViews.add(mgr.likeIcon);
                photoViews.add(mgr.deleteIcon);
                break;
            case 10:
                mgr = viewHolder.photoSection10;
                photoViews.add(mgr.faceImage);
                photoViews.add(mgr.badgeImage);
                photoViews.add(mgr.thumbImage);
                photoViews.add(mgr.overlayImage);
                photoViews.add(mgr.menuIcon);
                photoViews.add(mgr.replyIcon);
                photoViews.add(mgr.shareIcon);
                photoViews.add(mgr.likeIcon);
                photoViews.add(mgr.deleteIcon);
                photoViews.add(mgr.moreIcon);
                break;
            // For an imgCount of 0 or less no section matches, so every section ends up hidden and
            // an empty list is returned.
            default:
                mgr = null;
                break;
        }

        // All sections are hidden first because a recycled holder may still show a grid sized for
        // an earlier message.
        for (ChatItemViewHolder ci : viewHolder.photoSections) {
            View parentView = ci.bubbleLayout;
            if (parentView != null) {
                parentView.setVisibility(View.GONE);
            }
        }

        if (mgr != null) {
            mgr.bubbleLayout.setVisibility(View.VISIBLE);
        }

        // Example: imgCount 3 uses photoSection3, where faceImage, badgeImage and thumbImage take
        // photo indexes 0, 1 and 2.
        for (int i = 0; i < imgCount; i++) {
            ImageView thisImage = (ImageView) photoViews.get(i);
            thisImage.setBackgroundColor(ColorPalette.WHITE);

            if (createPictureView == false) {
                thisImage.setImageResource(R.drawable.picture_thumbnail_white);
                thisImage.setClickable(false);
            } else {
                ImageRequest request = ImageRequest.createGroupChatSmall();
                request.imageName = message.buildSizeKey(i);
                // A single photo loads the medium image keyed by buildMediaKey with the
                // "GroupChat_Medium" label, instead of the small size key.
                if (imgCount == 1) {
                    request.imageName = message.buildMediaKey(i);
                    request.label = "GroupChat_Medium";
                }
                request.placeholderRes = R.drawable.picture_thumbnail_white;
                FCGlide.displayImage(activity, request, thisImage, null);
                // Each listener carries the message and this photo's index, so tapping the third
                // image passes index 2.
                thisImage.setOnClickListener(new ChatPhotoClickListener(this, message, i, 2));
                thisImage.setClickable(true);
            }
        }
        return photoViews;
    }

    /**
     * Builds the title from the message and shows a confirm dialog, with images taking precedence
     * over text. Example: a message with 3 images gives "'사진 3개' 메시지 삭제". A text message puts its
     * ellipsized text in quotes before the same suffix, and blank text gives just the suffix.
     */
    public static void showDeleteDialog(final PrivateChatAdapter adapter, final ChatMessage message) {
        try {
            String msg = message.msg;
            final boolean hasImages = message.hasImages();
            final int imgCount = message.imgCount;
            String title = "";
            if (hasImages) {
                title = String.format("'사진 %d개' ", imgCount);
            } else {
                if (TextHelper.isBlank(msg) == false) {
                    title = "'" + TextHelper.ellipsize(msg) + "' ";
                }
            }
            title += "메시지 삭제";

            // Confirming runs DialogActionListener3 on this message, and cancelling passes no listener.
            PurchaseHelper.showDialogWithButtons(adapter.activity, title,
                    "메시지 삭제시, 상대방에게 보이지 않게 됩니다.", "삭제하기", new DialogActionListener3(adapter, 19, message), "취소",
                    null, true);

        } catch (Exception e) {
            // Failures while building or showing the dialog are only logged.
            SomoimHelper.logException(e);
        }
    }
}
