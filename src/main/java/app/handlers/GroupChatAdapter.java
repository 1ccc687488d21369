/*
 * Drives a two-section chat list for an event's group chat: section 0 holds at most one "more" row
 * and section 1 holds one row per ChatMessage in the fragment's messages list. init copies the
 * list size and the fragment's hasMoreMessages flag, and the size callbacks report those copies
 * until init runs again. For each position, getItemViewType reads the message under the fragment's
 * messagesLock and maps msgType, sender type and content to a layout code. createItemViewHolder
 * inflates that layout, and bindItem re-reads the message and sends it to the bind method for the
 * holder's code. A small set of listeners is built once in the constructor and shared by every
 * row, which hands them its message through the view tag and, for retry buttons, its position
 * through the view id.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.ItemViewHolder;
import app.base.RecyclerFragment;
import app.base.SectionListAdapter;
import app.check.MiscUtils;
import app.core.AppContext;
import app.core2.TypedHolder;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.Article;
import app.model.ChatMessage;
import app.model.Event;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.model.UserInfo;
import app.state.BaseArticleViewHolder;
import app.state.FeedItemViewHolder;
import app.state.MoreButtonHolder2;
import app.ui.ChatItemViewHolder;
import app.ui.ClickHandler;
import app.ui.UiActionTask;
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
import com.dralevel.somoim.ui.FCEventActivity;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holds no copy of the messages. Each callback reads the fragment's list at the moment it runs, so
 * the list can change between counting and binding, and the lookups below re-check bounds for that
 * reason. The callbacks receive a section index (0 or 1) plus a position inside that section, not
 * a flat adapter position.
 */
public final class GroupChatAdapter
extends SectionListAdapter {
    /**
     * Owning fragment. The message list, messagesLock, the group, member lookup, messageLoader,
     * confirmListener and messageClickListener are all read through it. Image loads receive its
     * getActivity() result directly.
     */
    public final EventChatFragment fragment;
    /**
     * Listener built with code 0. In this class it is attached only to replyGotoTouchArea in the
     * two reply layouts, and that view's tag is set to the reply's ChatMessage just before.
     */
    public final EventChatClickListener4 retryListener;
    /**
     * Listener built with code 1. Its only use is in MoreButtonHolder2.create for the section 0
     * row (view type 10).
     */
    public final EventChatClickListener4 operatorListener;
    /**
     * Listener built with code 2. It goes on the retry button, or on actionButton for
     * emoticon-only rows, of the user's own messages whose isSent is neither "W" nor "Y". The
     * button's view id is overwritten with the row position first.
     */
    public final EventChatClickListener4 retryClickListener;
    /**
     * Listener built with code 3. It is set on itemView of every text, reply and photo row.
     * Share-content rows use shareClickListener on itemView instead.
     */
    public final EventChatClickListener4 itemClickListener;
    /**
     * Listener built with code 4. It is set on itemView of both share-content layouts (7 and 8),
     * whose tag holds the ChatMessage.
     */
    public final EventChatClickListener4 shareClickListener;
    /**
     * Click handler built with argument 13. bindTextMe sets it on the sticker image only when the
     * own message has isSent "Y" and clears it otherwise.
     */
    public final ClickHandler viewPool;
    /**
     * Listener built with code 5. It is used on the text bubble and sticker image in bindTextYou
     * and on bubbleContainer in bindReplyYou, each tagged with the message.
     */
    public final EventChatClickListener4 bubbleClickListener;
    /**
     * Long-click listener built with code 0. It is used only on the user's own messages whose
     * isSent is "Y": text, sticker, share content, reply bubble and each loaded photo.
     */
    public final FeedMenuLongClickListener ownerLongClickListener;
    /**
     * Long-click listener built with code 1. It goes on other senders' messages when
     * fragment.isActivityMember() returns true.
     */
    public final FeedMenuLongClickListener adminLongClickListener;
    /**
     * Long-click listener built with code 2. It goes on other senders' messages when
     * fragment.isActivityMember() returns false.
     */
    public final FeedMenuLongClickListener memberLongClickListener;
    /**
     * Message count copied in init and returned for section 1. It can lag the live list, so
     * lookups compare against messages.size() again instead of trusting it.
     */
    public int itemCount;
    /**
     * Copy of fragment.hasMoreMessages taken in init. It decides whether section 0 has its single
     * row, and it gates the executeOnApp(3) call made by the bind methods.
     */
    public boolean hasUnread;

    /**
     * Each listener keeps a back-reference to this adapter plus an integer code that tells it
     * which role it plays. None receives a message here, so rows must supply the message through
     * the view tag (or the position through the view id) before the shared listener is attached.
     */
    public GroupChatAdapter(EventChatFragment eventChatFragment) {
        this.fragment = eventChatFragment;
        this.retryListener = new EventChatClickListener4(this, 0);
        this.operatorListener = new EventChatClickListener4(this, 1);
        this.retryClickListener = new EventChatClickListener4(this, 2);
        this.itemClickListener = new EventChatClickListener4(this, 3);
        this.shareClickListener = new EventChatClickListener4(this, 4);
        this.viewPool = new ClickHandler(13);
        this.bubbleClickListener = new EventChatClickListener4(this, 5);
        this.ownerLongClickListener = new FeedMenuLongClickListener(this, 0);
        this.adminLongClickListener = new FeedMenuLongClickListener(this, 1);
        this.memberLongClickListener = new FeedMenuLongClickListener(this, 2);
    }

    @Override
    public final int getSectionCount() {
        return 2;
    }

    @Override
    public final int getSectionSize(int n) {
        switch (n) {
            case 0: {
                int n2;
                if (this.hasUnread) {
                    n2 = 1;
                    return n2;
                }
                n2 = 0;
                return n2;
            }
            case 1: {
                return this.itemCount;
            }
        }
        return 0;
    }

    @Override
    public final int getItemViewType(int n, int n2) {
        switch (n) {
            case 0: {
                return 10;
            }
            case 1: {
                ChatMessage chatMessage;
                // The size check and the get share one synchronized block on messagesLock. When
                // itemCount from init is larger than the live list, this yields null instead of an
                // index exception.
                Object object = this.fragment.messagesLock;
                synchronized (object) {
                    boolean bl = this.fragment.messages != null && this.fragment.messages.size() > n2;
                    chatMessage = bl ? (ChatMessage)this.fragment.messages.get(n2) : null;
                }
                // A missing message is logged with its position and reported as -100 rather than
                // throwing from a layout callback.
                if (chatMessage == null) {
                    SomoimHelper.logError("gc error position = " + n2);
                    return -100;
                }
                // msgType must be a decimal integer string, because Integer.parseInt throws
                // NumberFormatException on null or other text and nothing here catches it.
                // Example: msgType "1", type 0, no images, no rich content and a meaningful
                // replyInfo reach the final branch and return 12.
                n = Integer.parseInt(chatMessage.msgType);
                // Type 1 is split in this order: images, then rich content, then reply info. So a
                // message with both images and reply info renders as a photo row. type 1 (own message)
                // picks the "me" layouts (5, 7, 11, 1); any other value picks the matching "you"
                // layouts (6, 8, 12, 2).
                if (n == 1) {
                    if (chatMessage.hasImages()) {
                        if (chatMessage.type == 1) {
                            return 5;
                        }
                        return 6;
                    }
                    if (chatMessage.hasRichContent()) {
                        if (chatMessage.type == 1) {
                            return 7;
                        }
                        return 8;
                    }
                    String replyInfo = chatMessage.replyInfo;
                    if (chatMessage.type == 1) {
                        if (ChatMessage.isMeaningful(replyInfo)) {
                            return 11;
                        }
                        return 1;
                    }
                    if (ChatMessage.isMeaningful(replyInfo)) {
                        return 12;
                    }
                    return 2;
                }
                // msgType 2 maps to the narration layout (3) and msgType 10 to the comment layout
                // (4). Neither checks type, so own and others' messages of these kinds share one
                // layout.
                if (n == 2) {
                    return 3;
                }
                if (n != 10) return -100;
                return 4;
            }
        }
        // Reached only for a section index other than 0 or 1.
        return -100;
    }

    @Override
    public final void init() {
        Object object = this.fragment.messagesLock;
        synchronized (object) {
            int n = this.fragment.messages != null ? this.fragment.messages.size() : 0;
            this.itemCount = n;
        }
        this.hasUnread = this.fragment.hasMoreMessages;
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup viewGroup, int n) {
        switch (n) {
            case 1: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_sticker_me);
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                // bindEmoticon runs before actionButton and emoticonImage are looked up. Because
                // of that order, the emoticon_retry_button and emoticon_loading_image views are
                // what the holder keeps in those two fields, and bindTextMe uses them for
                // emoticon-only messages.
                feedItemViewHolder.bindButtons();
                feedItemViewHolder.bindEmoticon();
                feedItemViewHolder.actionButton = (Button)view.findViewById(R.id.emoticon_retry_button);
                feedItemViewHolder.emoticonImage = (ImageView)view.findViewById(R.id.emoticon_loading_image);
                feedItemViewHolder.bindWeblink();
                return feedItemViewHolder;
            }
            case 2: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_sticker_you);
                // The others' text layout gets profile views but no retry, loading, whisper or ack
                // views. bindTextYou reads none of those.
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                feedItemViewHolder.bindProfile();
                feedItemViewHolder.bindEmoticon();
                feedItemViewHolder.bindWeblink();
                return feedItemViewHolder;
            }
            case 3: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_narration);
                // The narration holder carries its day header in slotN: headerView is the day
                // layout and titleText is its label. The body text goes in the holder's own
                // titleText.
                BaseArticleViewHolder baseArticleViewHolder = new BaseArticleViewHolder(view);
                baseArticleViewHolder.slotN = new ViewHelper(0);
                baseArticleViewHolder.slotN.headerView = view.findViewById(R.id.day_layout);
                baseArticleViewHolder.slotN.titleText = (TextView)view.findViewById(R.id.day_text);
                baseArticleViewHolder.titleText = (TextView)view.findViewById(R.id.content_text);
                return baseArticleViewHolder;
            }
            case 4: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_comment);
                BaseArticleViewHolder baseArticleViewHolder = new BaseArticleViewHolder(view);
                // The comment layout has a single text view, and bindCommentItem writes msg into
                // it.
                baseArticleViewHolder.titleText = (TextView)view.findViewById(R.id.text);
                return baseArticleViewHolder;
            }
            case 5: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_photo_me);
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                // The own-photo layout gets status views (loading image, retry button, whisper and
                // ack text) before bindPhotos. bindPhotoViews later reads photoSection1 to
                // photoSection10 and the photoSections list from this holder.
                feedItemViewHolder.loadingImage = (ImageView)view.findViewById(R.id.loading_image);
                feedItemViewHolder.retryButton = (Button)view.findViewById(R.id.retry_button);
                feedItemViewHolder.whisperText = (TextView)view.findViewById(R.id.whisper_text);
                feedItemViewHolder.ackText = (TextView)view.findViewById(R.id.ack_text);
                feedItemViewHolder.bindPhotos();
                return feedItemViewHolder;
            }
            case 6: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_photo_you);
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                // In the others' layouts, face_image receives the sender's profile thumbnail and
                // chief_image the crown or star badge. name_text shows the sender name.
                feedItemViewHolder.chiefImage = (ImageView)view.findViewById(R.id.face_image);
                feedItemViewHolder.chiefImageView = (ImageView)view.findViewById(R.id.chief_image);
                feedItemViewHolder.nameText = (TextView)view.findViewById(R.id.name_text);
                view.findViewById(R.id.name_btn);
                feedItemViewHolder.bindPhotos();
                return feedItemViewHolder;
            }
            case 7: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_sharecontent_me);
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                feedItemViewHolder.loadingImage = (ImageView)view.findViewById(R.id.loading_image);
                feedItemViewHolder.retryButton = (Button)view.findViewById(R.id.retry_button);
                feedItemViewHolder.whisperText = (TextView)view.findViewById(R.id.whisper_text);
                feedItemViewHolder.ackText = (TextView)view.findViewById(R.id.ack_text);
                // bindInfoSections must leave eventInfoSection, articleInfoSection and
                // photoInfoSection usable, because bindSpecialContent calls bubbleLayout on all
                // three without null checks.
                feedItemViewHolder.bindInfoSections();
                return feedItemViewHolder;
            }
            case 8: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_sharecontent_you);
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                feedItemViewHolder.chiefImage = (ImageView)view.findViewById(R.id.face_image);
                feedItemViewHolder.chiefImageView = (ImageView)view.findViewById(R.id.chief_image);
                feedItemViewHolder.nameText = (TextView)view.findViewById(R.id.name_text);
                view.findViewById(R.id.name_btn);
                feedItemViewHolder.bindInfoSections();
                return feedItemViewHolder;
            }
            case 10: {
                // bindItem has no case for code 10, so this row shows whatever
                // MoreButtonHolder2.create sets up, and its clicks go to operatorListener.
                return MoreButtonHolder2.create(viewGroup, this.operatorListener);
            }
            case 11: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_sticker_me_reply);
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                // The own-reply layout combines the text-row status views with the reply header:
                // bubbleContainer, the target name and message (ids ending in 2) and
                // replyGotoTouchArea. As in case 1, bindEmoticon runs before actionButton and
                // emoticonImage are looked up.
                feedItemViewHolder.loadingImage = (ImageView)view.findViewById(R.id.loading_image);
                feedItemViewHolder.retryButton = (Button)view.findViewById(R.id.retry_button);
                feedItemViewHolder.whisperText = (TextView)view.findViewById(R.id.whisper_text);
                feedItemViewHolder.ackText = (TextView)view.findViewById(R.id.ack_text);
                feedItemViewHolder.emoticonAckText = (TextView)view.findViewById(R.id.emoticon_ack_text);
                feedItemViewHolder.bubbleContainer = view.findViewById(R.id.bubble_container);
                feedItemViewHolder.replyTargetName = (TextView)view.findViewById(R.id.reply_target_name2);
                feedItemViewHolder.replyTargetMessage = (TextView)view.findViewById(R.id.reply_target_message2);
                ImageView replyGotoButton = (ImageView)view.findViewById(R.id.reply_goto_button);
                feedItemViewHolder.replyGotoTouchArea = view.findViewById(R.id.reply_goto_touch_area);
                feedItemViewHolder.bindEmoticon();
                feedItemViewHolder.actionButton = (Button)view.findViewById(R.id.emoticon_retry_button);
                feedItemViewHolder.emoticonImage = (ImageView)view.findViewById(R.id.emoticon_loading_image);
                feedItemViewHolder.bindWeblink();
                return feedItemViewHolder;
            }
            case 12: {
                View view = ItemViewHolder.inflateItem(viewGroup, R.layout.item_groupchat_sticker_you_reply);
                FeedItemViewHolder feedItemViewHolder = new FeedItemViewHolder(view);
                // The others' reply layout uses reply-target ids ending in 3 and has no loading or
                // retry views. bindReplyYou reads only the profile, reply and content views.
                feedItemViewHolder.chiefImage = (ImageView)view.findViewById(R.id.face_image);
                feedItemViewHolder.chiefImageView = (ImageView)view.findViewById(R.id.chief_image);
                feedItemViewHolder.nameText = (TextView)view.findViewById(R.id.name_text);
                view.findViewById(R.id.name_btn);
                feedItemViewHolder.bubbleContainer = view.findViewById(R.id.bubble_container);
                feedItemViewHolder.replyTargetName = (TextView)view.findViewById(R.id.reply_target_name3);
                feedItemViewHolder.replyTargetMessage = (TextView)view.findViewById(R.id.reply_target_message3);
                ImageView replyGotoButton = (ImageView)view.findViewById(R.id.reply_goto_button);
                feedItemViewHolder.replyGotoTouchArea = view.findViewById(R.id.reply_goto_touch_area);
                feedItemViewHolder.bindEmoticon();
                feedItemViewHolder.bindWeblink();
                return feedItemViewHolder;
            }
            default: {
                // Codes with no layout, including -100 and 9, give a null holder.
                return null;
            }
        }
    }

    @Override
    public final void bindItem(int n, int n2, ViewHolder viewHolder) {
        ChatMessage chatMessage;
        if (n == 1) {
            Object object = this.fragment.messagesLock;
            synchronized (object) {
                boolean bl = this.fragment.messages != null && this.fragment.messages.size() > n2;
                chatMessage = bl ? (ChatMessage)this.fragment.messages.get(n2) : null;
            }
            if (chatMessage == null) {
                SomoimHelper.logError("gc error position = " + n2);
                return;
            }
        } else {
            chatMessage = null;
        }
        // The dispatch uses the holder's view type fixed at creation, not a fresh mapping of the
        // message. Code 10 and unknown codes fall to default and bind nothing here.
        switch (viewHolder.getItemViewType()) {
            case 1: {
                this.bindTextMe(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            case 2: {
                this.bindTextYou(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            case 3: {
                this.bindNarrationItem((BaseArticleViewHolder)viewHolder, chatMessage);
                return;
            }
            case 4: {
                this.bindCommentItem((BaseArticleViewHolder)viewHolder, chatMessage);
                return;
            }
            case 5: {
                this.bindPhotoMe(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            case 6: {
                this.bindPhotoYou(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            case 7: {
                this.bindShareContentMe(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            case 8: {
                this.bindShareContentYou(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            case 11: {
                this.bindReplyMe(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            case 12: {
                this.bindReplyYou(n2, (FeedItemViewHolder)viewHolder, chatMessage);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * slotN.headerView and slotN.titleText are assumed non-null; createItemViewHolder case 3 is
     * where they are set.
     */
    private void bindNarrationItem(BaseArticleViewHolder baseArticleViewHolder, ChatMessage chatMessage) {
        ViewHelper viewHelper = baseArticleViewHolder.slotN;
        String string = chatMessage.extraText;
        if (string == null || string.equals("")) {
            // The header is hidden when extraText is null or empty, so a recycled holder never
            // keeps an old header.
            viewHelper.headerView.setVisibility(View.GONE);
        } else {
            viewHelper.headerView.setVisibility(View.VISIBLE);
            viewHelper.titleText.setText(string);
        }
        // The body is set on every bind, including null msg, so the old text of a reused holder is
        // replaced.
        baseArticleViewHolder.titleText.setText(chatMessage.msg);
    }

    /**
     * Writes msg to the single text view; a null msg is passed straight to setText.
     */
    private void bindCommentItem(BaseArticleViewHolder baseArticleViewHolder, ChatMessage chatMessage) {
        baseArticleViewHolder.titleText.setText(chatMessage.msg);
    }

    /**
     * Binds an own share-content row in order: day header, send status, the shared event, article
     * or photo card from bindSpecialContent, then listeners. The whole body is inside one try, so
     * an exception leaves the row partly bound and is only logged.
     */
    private void bindShareContentMe(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        try {
            String string = chatMessage.extraText;
            if (string == null || string.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string);
            }
            // The retry button is hidden before the status branch so a reused holder does not keep
            // it.
            View retryView = feedItemViewHolder.retryButton;
            View view = feedItemViewHolder.itemView;
            retryView.setVisibility(View.GONE);
            feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
            this.bindSpecialContent(feedItemViewHolder, chatMessage);
            // isSent decides the status views. "W" shows the time row and the loading image. "Y"
            // shows the time row only. Any other value, including null, hides the time row and
            // shows the retry button. Example: isSent "N" at position 7 gives a retry button whose
            // id is 7.
            String string3 = chatMessage.isSent;
            if (string3 != null && string3.equals("W")) {
                feedItemViewHolder.retryButton.setVisibility(View.GONE);
                feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.loadingImage.setVisibility(View.VISIBLE);
            } else {
                feedItemViewHolder.loadingImage.setVisibility(View.GONE);
                feedItemViewHolder.retryButton.setVisibility(View.GONE);
                string3 = chatMessage.isSent;
                if (string3 != null && string3.equals("Y")) {
                    feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                } else {
                    feedItemViewHolder.timeLayout.setVisibility(View.GONE);
                    feedItemViewHolder.retryButton.setVisibility(View.VISIBLE);
                    // setId replaces the view id with the row position in section 1, which is the
                    // only per-row value set on the button before the shared retryClickListener is
                    // attached.
                    feedItemViewHolder.retryButton.setId(n);
                    feedItemViewHolder.retryButton.setOnClickListener(this.retryClickListener);
                }
            }
            // Only a message with isSent "Y" gets the owner long-click menu. The listener is
            // cleared otherwise so a recycled holder loses it.
            string3 = chatMessage.isSent;
            if (string3 != null && string3.equals("Y")) {
                view.setOnLongClickListener(this.ownerLongClickListener);
            } else {
                view.setOnLongClickListener(null);
            }
            // The tag carries the message to shareClickListener, which is the same for every row.
            view.setTag(chatMessage);
            view.setOnClickListener(this.shareClickListener);
            // executeOnApp(3) is requested only when three things hold:
            // EventChatFragment.isActivityViewing is false, the row is at position 0 or 4 of
            // section 1, and hasUnread is set. Example: with hasUnread true, binding position 4
            // triggers it and position 5 does not. It runs on every such bind, so rows 0 and 4
            // re-trigger it each time they are rebound.
            if (!EventChatFragment.isActivityViewing(this.fragment) && (n == 0 || n == 4) && this.hasUnread) {
                Context context = AppContext.context;
                this.fragment.executeOnApp(3);
            }
        }
        catch (Exception exception) {
            // Any exception in binding is logged and swallowed, so one bad message does not stop
            // the list from drawing.
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Binds another sender's share-content row: day header, profile thumbnail, badge, name, then
     * the shared card from bindSpecialContent, then listeners. All steps share one try, and a
     * failure is only logged.
     */
    public final void bindShareContentYou(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        try {
            MoimGroup moimGroup = this.fragment.getGroup();
            String string = chatMessage.senderId;
            String string2 = chatMessage.extraText;
            if (string2 == null || string2.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string2);
            }
            GroupMember groupMember = this.fragment.findMember(string);
            SomoimUtil.isMemberOf(string, moimGroup);
            if (groupMember != null) {
                MiscUtils.isYesFlag(groupMember.isManager);
            }
            // When the sender is a known member, the thumbnail request uses memberImageTime and is
            // marked persistent only while the activity is not in the foreground. For an unknown
            // sender, imageTime falls back to the request's getCachedSize value and persistent
            // keeps the default of createProfileThumbnail.
            ImageRequest imageRequest = ImageRequest.createProfileThumbnail(string);
            if (groupMember != null) {
                imageRequest.imageTime = groupMember.memberImageTime;
                imageRequest.persistent = !this.fragment.isActivityForeground();
            } else {
                imageRequest.imageTime = imageRequest.getCachedSize();
            }
            FragmentActivity activity = this.fragment.getActivity();
            ImageView imageView = feedItemViewHolder.chiefImage;
            View view = feedItemViewHolder.itemView;
            FCGlide.displayImage(activity, imageRequest, imageView, null);
            // The badge is hidden first so a reused holder never keeps an old one. A crown is
            // shown when SomoimUtil.isMemberOf is true for the sender, otherwise a star when the
            // activity reports the sender as starred. The crown takes priority when both hold.
            feedItemViewHolder.chiefImageView.setVisibility(View.GONE);
            if (SomoimUtil.isMemberOf(string, moimGroup)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.crown_yellow);
            } else if (((FCEventActivity)this.fragment.activity).isStarredMember(string)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.star_pink);
            }
            feedItemViewHolder.nameText.setText(chatMessage.senderName);
            // For a whisper message, the name is set again with a fixed suffix appended to
            // senderName.
            if (MiscUtils.isYesFlag(chatMessage.isWhisper)) {
                feedItemViewHolder.nameText.setText(chatMessage.senderName + "(\uadd3\uc18d\ub9d0)");
            }
            // The profile image is tagged with the message so the fragment's messageClickListener,
            // shared by all rows, can tell which sender was tapped.
            feedItemViewHolder.chiefImage.setTag(chatMessage);
            feedItemViewHolder.chiefImage.setOnClickListener(this.fragment.messageClickListener);
            feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
            this.bindSpecialContent(feedItemViewHolder, chatMessage);
            // The long-click menu on others' messages depends only on fragment.isActivityMember():
            // adminLongClickListener when it is true, memberLongClickListener when false.
            if (this.fragment.isActivityMember()) {
                view.setOnLongClickListener(this.adminLongClickListener);
            } else {
                view.setOnLongClickListener(this.memberLongClickListener);
            }
            view.setTag(chatMessage);
            view.setOnClickListener(this.shareClickListener);
            if (!EventChatFragment.isActivityViewing(this.fragment) && (n == 0 || n == 4) && this.hasUnread) {
                Context context = AppContext.context;
                this.fragment.executeOnApp(3);
            }
            return;
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
    }

    /**
     * Binds another sender's plain text or sticker row in two try blocks. The first fills every
     * view and computes isActivityMember. The second picks the long-click listener and may call
     * executeOnApp(3). A failure in the first block returns before any long-click listener is set.
     */
    public final void bindTextYou(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        boolean bl2;
        try {
            MoimGroup moimGroup = this.fragment.getGroup();
            String string = chatMessage.senderId;
            String string2 = chatMessage.extraText;
            // Starts empty so a null senderName shows an empty name, and the whisper suffix is
            // then appended to an empty string rather than to null.
            String name = "";
            if (string2 == null || string2.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string2);
            }
            ImageRequest imageRequest = ImageRequest.createProfileThumbnail(string);
            GroupMember groupMember = this.fragment.findMember(string);
            if (groupMember != null) {
                imageRequest.imageTime = groupMember.memberImageTime;
                imageRequest.persistent = !this.fragment.isActivityForeground();
            } else {
                imageRequest.imageTime = imageRequest.getCachedSize();
            }
            FCGlide.displayImage(this.fragment.getActivity(), imageRequest, feedItemViewHolder.chiefImage, null);
            feedItemViewHolder.chiefImageView.setVisibility(View.GONE);
            if (SomoimUtil.isMemberOf(string, moimGroup)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.crown_yellow);
            } else if (((FCEventActivity)this.fragment.activity).isStarredMember(string)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.star_pink);
            }
            String senderName = chatMessage.senderName;
            if (senderName != null) {
                name = senderName;
            }
            feedItemViewHolder.nameText.setText(name);
            if (MiscUtils.isYesFlag(chatMessage.isWhisper)) {
                feedItemViewHolder.nameText.setText(name.concat("(\uadd3\uc18d\ub9d0)"));
            }
            feedItemViewHolder.chiefImage.setTag(chatMessage);
            feedItemViewHolder.chiefImage.setOnClickListener(this.fragment.messageClickListener);
            // A sticker is drawn only when emoticonId is non-null and not "N". The request uses
            // the id as imageName with imageTime 1, and the sticker gets bubbleClickListener. For
            // any other value, the sticker stays GONE from the reset just above.
            String emoticonId = chatMessage.emoticonId;
            feedItemViewHolder.stickerImage.setVisibility(View.GONE);
            Context context = AppContext.context;
            if (emoticonId != null && !emoticonId.equals("N")) {
                feedItemViewHolder.stickerImage.setVisibility(View.VISIBLE);
                ImageRequest emoticonRequest = ImageRequest.createEmoticon();
                emoticonRequest.imageName = emoticonId;
                emoticonRequest.imageTime = 1;
                FCGlide.displayImage(this.fragment.getActivity(), emoticonRequest, feedItemViewHolder.stickerImage, null);
                feedItemViewHolder.stickerImage.setTag(chatMessage);
                feedItemViewHolder.stickerImage.setOnClickListener(this.bubbleClickListener);
            }
            // Both content layouts are hidden first so exactly one is shown after the msg check,
            // even on a reused holder.
            feedItemViewHolder.contentLayout.setVisibility(View.GONE);
            feedItemViewHolder.emoticonContentLayout.setVisibility(View.GONE);
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null && !chatMessage.flagged) {
                this.fragment.messageLoader.request(chatMessage);
            }
            // Non-empty msg selects the text bubble, which gets autolinks, a tag,
            // bubbleClickListener, the light gray bubble and the star flag. Empty or null msg
            // selects the emoticon-only layout, which shows just the time.
            String msg = chatMessage.msg;
            if (msg != null && msg.length() > 0) {
                feedItemViewHolder.contentLayout.setVisibility(View.VISIBLE);
                GroupLinkHelper.setupAutoLink(feedItemViewHolder.contentText, msg, null, chatMessage.sendState);
                feedItemViewHolder.contentText.setText(msg);
                feedItemViewHolder.contentText.setTag(chatMessage);
                feedItemViewHolder.contentText.setOnClickListener(this.bubbleClickListener);
                feedItemViewHolder.contentText.setBackgroundResource(R.drawable.selector_bubble_you_superlightgray);
                // The star is shown (0, VISIBLE) when isOwnerOrManager holds for the sender and
                // hidden (8, GONE) otherwise.
                feedItemViewHolder.starImage.setVisibility(this.isOwnerOrManager(string) ? 0 : 8);
                feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
            } else {
                feedItemViewHolder.emoticonContentLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.emoticonTimeText.setText(chatMessage.getFormattedTime());
            }
            // The weblink header is hidden first. bindWeblink runs only when isReadyToSend()
            // returns true, so a message whose preview is not ready keeps the header hidden.
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null) {
                feedItemViewHolder.weblinkHolder.headerView.setVisibility(View.GONE);
                if (!chatMessage.flagged) {
                    this.fragment.messageLoader.request(chatMessage);
                }
                if (chatMessage.isReadyToSend()) {
                    TypedHolder.bindWeblink(chatMessage.sendState, feedItemViewHolder.weblinkHolder, this.fragment.confirmListener);
                }
            }
            // Raising contentText and then starImage puts the star above the bubble in the shared
            // parent's draw order.
            feedItemViewHolder.contentText.bringToFront();
            feedItemViewHolder.starImage.bringToFront();
            feedItemViewHolder.itemView.setOnClickListener(this.itemClickListener);
            // Read inside the first try, so a failure in isActivityMember is logged and the
            // long-click wiring below is skipped.
            bl2 = this.fragment.isActivityMember();
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
        // contentText and stickerImage are both re-tagged with the message before either
        // long-click listener is attached, because the same listener object serves every row.
        View view = feedItemViewHolder.contentText;
        try {
            if (bl2) {
                view.setTag(chatMessage);
                feedItemViewHolder.contentText.setOnLongClickListener(this.adminLongClickListener);
                feedItemViewHolder.stickerImage.setTag(chatMessage);
                feedItemViewHolder.stickerImage.setOnLongClickListener(this.adminLongClickListener);
            } else {
                view.setTag(chatMessage);
                feedItemViewHolder.contentText.setOnLongClickListener(this.memberLongClickListener);
                feedItemViewHolder.stickerImage.setTag(chatMessage);
                feedItemViewHolder.stickerImage.setOnLongClickListener(this.memberLongClickListener);
            }
            // Same executeOnApp(3) rule as the other bind methods, written as early returns: not
            // viewing, position 0 or 4, and hasUnread set.
            if (EventChatFragment.isActivityViewing(this.fragment)) return;
            if (n != 0 && n != 4) return;
            if (!this.hasUnread) return;
            this.fragment.executeOnApp(3);
            return;
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
    }

    /**
     * All three card bubbles are hidden, then at most one is shown, checked in the order event,
     * article, photo. The method returns after the first that matches, so a message carrying both
     * eventInfo and articleInfo shows only the event card.
     */
    public final void bindSpecialContent(FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        feedItemViewHolder.eventInfoSection.bubbleLayout.setVisibility(View.GONE);
        feedItemViewHolder.articleInfoSection.bubbleLayout.setVisibility(View.GONE);
        feedItemViewHolder.photoInfoSection.bubbleLayout.setVisibility(View.GONE);
        if (ChatMessage.isValidEventInfo(chatMessage.eventInfo)) {
            feedItemViewHolder.eventInfoSection.bubbleLayout.setVisibility(View.VISIBLE);
            try {
                Event event = chatMessage.parseEventInfo();
                ChatItemViewHolder chatItemViewHolder = feedItemViewHolder.eventInfoSection;
                String weekday = SomoimUtil.getKoreanWeekdayOf(event.eventDate);
                int eventTime = event.eventTime;
                // eventTime is split as an HHMM number. Example: 1930 gives hour 19 and minute 30,
                // which are passed to SomoimUtil.formatAmPm for the time text.
                int n = eventTime / 100;
                int n2 = eventTime % 100;
                // The weekday label from getKoreanWeekdayOf gets a fixed suffix. The remaining
                // fields come straight from the parsed Event.
                chatItemViewHolder.topSection.titleText.setText(weekday + "\uc694\uc77c");
                chatItemViewHolder.topSection.subtitleText.setText(event.dayStatusLabel());
                chatItemViewHolder.topSection.countText.setText(SomoimUtil.formatAmPm(n, n2));
                chatItemViewHolder.statusText.setText(event.eventName);
                chatItemViewHolder.nameText.setText(event.fullDateLabel());
                chatItemViewHolder.tagText.setText(event.eventLocation);
            }
            catch (Exception exception) {
                SomoimHelper.logException(exception);
            }
            return;
        }
        // isNonEmpty on articleInfo selects the article card, whose header is a fixed line of
        // text.
        if (ChatMessage.isNonEmpty(chatMessage.articleInfo)) {
            feedItemViewHolder.articleInfoSection.bubbleLayout.setVisibility(View.VISIBLE);
            try {
                Article article = chatMessage.parseArticleInfo();
                ChatItemViewHolder chatItemViewHolder = feedItemViewHolder.articleInfoSection;
                chatItemViewHolder.topSection.titleText.setText("\uac8c\uc2dc\uae00\uc774 \uacf5\uc720\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                // For the current user's own article, the local profile drawable and UserInfo
                // nickname are used, so no image request is made.
                if (article.isMine()) {
                    UserInfo userInfo = UserInfo.getInstance();
                    chatItemViewHolder.middleSection.iconImage.setImageDrawable(AppContext.myProfileDrawable());
                    chatItemViewHolder.middleSection.titleText.setText(userInfo.nickname);
                } else {
                    String writerId = article.writerId;
                    ImageRequest imageRequest = ImageRequest.createProfileThumbnail(writerId);
                    GroupMember groupMember = ((FCEventActivity)this.fragment.activity).findMember(writerId);
                    if (groupMember != null) {
                        imageRequest.imageTime = groupMember.memberImageTime;
                        imageRequest.persistent = !this.fragment.isActivityForeground();
                    } else {
                        imageRequest.imageTime = imageRequest.getCachedSize();
                        imageRequest.persistent = true;
                    }
                    FCGlide.displayImage(this.fragment.getActivity(), imageRequest, chatItemViewHolder.middleSection.iconImage, null);
                    chatItemViewHolder.middleSection.titleText.setText(article.writerName);
                }
                chatItemViewHolder.middleSection.subtitleText.setText(Article.categoryLabel(article.category));
                TextView statusText = chatItemViewHolder.statusText;
                String title = article.articleTitle;
                // A null article title is shown as an empty string, while the body comes from
                // getBody().
                statusText.setText(title == null ? "" : title);
                chatItemViewHolder.nameText.setText(article.getBody());
            }
            catch (Exception exception) {
                SomoimHelper.logException(exception);
            }
            return;
        }
        // isUsablePhoto on photoInfo selects the photo card. It shows a fixed header and the album
        // image built from the parsed PhotoComment.
        if (ChatMessage.isUsablePhoto(chatMessage.photoInfo)) {
            feedItemViewHolder.photoInfoSection.bubbleLayout.setVisibility(View.VISIBLE);
            try {
                PhotoComment photoComment = chatMessage.parsePhotoInfo();
                ChatItemViewHolder chatItemViewHolder = feedItemViewHolder.photoInfoSection;
                chatItemViewHolder.topSection.titleText.setText("\uc0ac\uc9c4\uc774 \uacf5\uc720\ub418\uc5c8\uc2b5\ub2c8\ub2e4.");
                ImageRequest imageRequest = ImageRequest.createPhotoAlbum(photoComment);
                // As with member thumbnails, the image is marked persistent only while the
                // activity is not in the foreground.
                imageRequest.persistent = !this.fragment.isActivityForeground();
                FCGlide.displayImage(this.fragment.getActivity(), imageRequest, chatItemViewHolder.faceImage, null);
            }
            catch (Exception exception) {
                SomoimHelper.logException(exception);
            }
        }
    }

    /**
     * Binds the user's own plain text or sticker row. The star and invite-link handling use the
     * current user's fcid, not the message sender. The body is one try block, so any failure is
     * logged and leaves the row partly bound.
     */
    public final void bindTextMe(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        try {
            String fcid = UserInfo.getInstance().fcid;
            String string = chatMessage.extraText;
            if (string == null || string.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string);
            }
            String emoticonId = chatMessage.emoticonId;
            // The whisper flag is read once here and applied only in the text branch, when isSent
            // is "W" or "Y".
            boolean whisper = MiscUtils.isYesFlag(chatMessage.isWhisper);
            feedItemViewHolder.stickerImage.setVisibility(View.GONE);
            Context context = AppContext.context;
            // The sticker image is loaded like in bindTextYou but gets no click listener at this
            // point. Its click and long-click listeners are set near the end, for isSent "Y" only.
            if (emoticonId != null && !emoticonId.equals("N")) {
                feedItemViewHolder.stickerImage.setVisibility(View.VISIBLE);
                ImageRequest imageRequest = ImageRequest.createEmoticon();
                imageRequest.imageName = emoticonId;
                imageRequest.imageTime = 1;
                FCGlide.displayImage(this.fragment.getActivity(), imageRequest, feedItemViewHolder.stickerImage, null);
            }
            // Each status view is reset to GONE before the branches so a reused holder starts
            // clean. The branches below only turn views back on.
            feedItemViewHolder.contentLayout.setVisibility(View.GONE);
            feedItemViewHolder.emoticonContentLayout.setVisibility(View.GONE);
            feedItemViewHolder.whisperText.setVisibility(View.GONE);
            feedItemViewHolder.retryButton.setVisibility(View.GONE);
            feedItemViewHolder.actionButton.setVisibility(View.GONE);
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null && !chatMessage.flagged) {
                this.fragment.messageLoader.request(chatMessage);
            }
            String msg = chatMessage.msg;
            if (msg != null && msg.length() > 0) {
                feedItemViewHolder.contentLayout.setVisibility(View.VISIBLE);
                // The fragment's group is passed to setupAutoLink only when the user is an
                // activity member and msg is a group invite link; otherwise it gets null.
                MoimGroup moimGroup = this.fragment.isActivityMember() && GroupLinkHelper.isGroupInviteLink(msg) ? this.fragment.getGroup() : null;
                GroupLinkHelper.setupAutoLink(feedItemViewHolder.contentText, msg, moimGroup, chatMessage.sendState);
                feedItemViewHolder.contentText.setText(msg);
                feedItemViewHolder.contentText.setBackgroundResource(R.drawable.selector_bubble_me_blue);
                feedItemViewHolder.starImage.setVisibility(this.isOwnerOrManager(fcid) ? 0 : 8);
                feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
                string = chatMessage.isSent;
                // The text branch uses retryButton, loadingImage and timeLayout, with the same "W"
                // / "Y" / other rule as share content. The whisper label appears only in the "W"
                // and "Y" cases. For any other value it stays hidden from the reset above.
                if (string != null && string.equals("W")) {
                    feedItemViewHolder.retryButton.setVisibility(View.GONE);
                    feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                    feedItemViewHolder.loadingImage.setVisibility(View.VISIBLE);
                    if (whisper) {
                        feedItemViewHolder.whisperText.setVisibility(View.VISIBLE);
                        feedItemViewHolder.whisperText.setText("\uadd3\uc18d\ub9d0");
                    }
                } else {
                    feedItemViewHolder.loadingImage.setVisibility(View.GONE);
                    feedItemViewHolder.retryButton.setVisibility(View.GONE);
                    string = chatMessage.isSent;
                    if (string != null && string.equals("Y")) {
                        feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                        if (whisper) {
                            feedItemViewHolder.whisperText.setVisibility(View.VISIBLE);
                            feedItemViewHolder.whisperText.setText("\uadd3\uc18d\ub9d0");
                        }
                    } else {
                        feedItemViewHolder.timeLayout.setVisibility(View.GONE);
                        feedItemViewHolder.retryButton.setVisibility(View.VISIBLE);
                        // The position becomes the retry button's id, which is how
                        // retryClickListener is told the row.
                        feedItemViewHolder.retryButton.setId(n);
                        feedItemViewHolder.retryButton.setOnClickListener(this.retryClickListener);
                    }
                }
            } else {
                // An emoticon-only message uses its own control set: actionButton, emoticonImage
                // and emoticonTimeLayout. It follows the same three-way isSent rule, and
                // actionButton gets the position id and retryClickListener.
                feedItemViewHolder.emoticonContentLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.emoticonTimeText.setText(chatMessage.getFormattedTime());
                string = chatMessage.isSent;
                if (string != null && string.equals("W")) {
                    feedItemViewHolder.actionButton.setVisibility(View.GONE);
                    feedItemViewHolder.emoticonTimeLayout.setVisibility(View.VISIBLE);
                    feedItemViewHolder.emoticonImage.setVisibility(View.VISIBLE);
                } else {
                    feedItemViewHolder.emoticonImage.setVisibility(View.GONE);
                    feedItemViewHolder.actionButton.setVisibility(View.GONE);
                    string = chatMessage.isSent;
                    if (string != null && string.equals("Y")) {
                        feedItemViewHolder.emoticonTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        feedItemViewHolder.emoticonTimeLayout.setVisibility(View.GONE);
                        feedItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                        feedItemViewHolder.actionButton.setId(n);
                        feedItemViewHolder.actionButton.setOnClickListener(this.retryClickListener);
                    }
                }
            }
            // Same weblink handling as bindTextYou: the header is hidden, then filled only when
            // the message is ready to send.
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null) {
                feedItemViewHolder.weblinkHolder.headerView.setVisibility(View.GONE);
                if (!chatMessage.flagged) {
                    this.fragment.messageLoader.request(chatMessage);
                }
                if (chatMessage.isReadyToSend()) {
                    TypedHolder.bindWeblink(chatMessage.sendState, feedItemViewHolder.weblinkHolder, this.fragment.confirmListener);
                }
            }
            feedItemViewHolder.contentText.bringToFront();
            feedItemViewHolder.starImage.bringToFront();
            feedItemViewHolder.itemView.setOnClickListener(this.itemClickListener);
            // Long-click menus and the sticker click exist only for a message with isSent "Y". In
            // the else case the listeners are set to null, but the earlier tag on contentText is
            // kept.
            string = chatMessage.isSent;
            if (string != null && string.equals("Y")) {
                feedItemViewHolder.contentText.setTag(chatMessage);
                feedItemViewHolder.contentText.setOnLongClickListener(this.ownerLongClickListener);
                feedItemViewHolder.stickerImage.setTag(chatMessage);
                feedItemViewHolder.stickerImage.setOnLongClickListener(this.ownerLongClickListener);
                feedItemViewHolder.stickerImage.setOnClickListener(this.viewPool);
            } else {
                feedItemViewHolder.contentText.setOnLongClickListener(null);
                feedItemViewHolder.stickerImage.setOnLongClickListener(null);
                feedItemViewHolder.stickerImage.setOnClickListener(null);
            }
            if (!EventChatFragment.isActivityViewing(this.fragment) && (n == 0 || n == 4) && this.hasUnread) {
                this.fragment.executeOnApp(3);
            }
            return;
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
    }

    /**
     * Binds the user's own reply. It follows bindTextMe, adds the quoted target above the bubble
     * and puts the long-click on bubbleContainer instead of the text. Everything sits in one try,
     * and a failure is logged.
     */
    private void bindReplyMe(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        try {
            String fcid = UserInfo.getInstance().fcid;
            String string = chatMessage.extraText;
            if (string != null && !string.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            }
            String emoticonId = chatMessage.emoticonId;
            boolean whisper = MiscUtils.isYesFlag(chatMessage.isWhisper);
            feedItemViewHolder.stickerImage.setVisibility(View.GONE);
            Context context = AppContext.context;
            if (emoticonId != null && !emoticonId.equals("N")) {
                feedItemViewHolder.stickerImage.setVisibility(View.VISIBLE);
                ImageRequest imageRequest = ImageRequest.createEmoticon();
                imageRequest.imageName = emoticonId;
                imageRequest.imageTime = 1;
                FCGlide.displayImage(this.fragment.getActivity(), imageRequest, feedItemViewHolder.stickerImage, null);
            }
            feedItemViewHolder.contentLayout.setVisibility(View.GONE);
            feedItemViewHolder.emoticonContentLayout.setVisibility(View.GONE);
            feedItemViewHolder.whisperText.setVisibility(View.GONE);
            feedItemViewHolder.retryButton.setVisibility(View.GONE);
            feedItemViewHolder.actionButton.setVisibility(View.GONE);
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null && !chatMessage.flagged) {
                this.fragment.messageLoader.request(chatMessage);
            }
            // Runs before repWriterName and repContent are read. Those two fields are what the
            // reply header shows.
            chatMessage.parseReplyInfo();
            // The target's name gets a fixed suffix; string concatenation shows a null name as the
            // text "null".
            feedItemViewHolder.replyTargetName.setText(chatMessage.repWriterName + "\uc5d0\uac8c \ub2f5\uc7a5");
            feedItemViewHolder.replyTargetMessage.setText(chatMessage.repContent);
            String msg = chatMessage.msg;
            // Each branch also hides the other branch's time views. A reused reply holder can
            // carry either set, and the reset block above does not cover emoticonTimeLayout or
            // timeLayout.
            if (msg != null && msg.length() > 0) {
                feedItemViewHolder.contentLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.emoticonContentLayout.setVisibility(View.GONE);
                feedItemViewHolder.emoticonTimeLayout.setVisibility(View.GONE);
                MoimGroup moimGroup = this.fragment.isActivityMember() && GroupLinkHelper.isGroupInviteLink(msg) ? this.fragment.getGroup() : null;
                GroupLinkHelper.setupAutoLink(feedItemViewHolder.contentText, msg, moimGroup, chatMessage.sendState);
                feedItemViewHolder.contentText.setText(msg);
                feedItemViewHolder.starImage.setVisibility(this.isOwnerOrManager(fcid) ? 0 : 8);
                feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
                string = chatMessage.isSent;
                if (string != null && string.equals("W")) {
                    feedItemViewHolder.retryButton.setVisibility(View.GONE);
                    feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                    feedItemViewHolder.loadingImage.setVisibility(View.VISIBLE);
                    if (whisper) {
                        feedItemViewHolder.whisperText.setVisibility(View.VISIBLE);
                        feedItemViewHolder.whisperText.setText("\uadd3\uc18d\ub9d0");
                    }
                } else {
                    feedItemViewHolder.loadingImage.setVisibility(View.GONE);
                    feedItemViewHolder.retryButton.setVisibility(View.GONE);
                    string = chatMessage.isSent;
                    if (string != null && string.equals("Y")) {
                        feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                        if (whisper) {
                            feedItemViewHolder.whisperText.setVisibility(View.VISIBLE);
                            feedItemViewHolder.whisperText.setText("\uadd3\uc18d\ub9d0");
                        }
                    } else {
                        feedItemViewHolder.timeLayout.setVisibility(View.GONE);
                        feedItemViewHolder.retryButton.setVisibility(View.VISIBLE);
                        feedItemViewHolder.retryButton.setId(n);
                        feedItemViewHolder.retryButton.setOnClickListener(this.retryClickListener);
                    }
                }
            } else {
                // The emoticon-only branch hides the text branch's time, retry and loading views
                // before applying the three-way isSent rule to actionButton and emoticonImage.
                feedItemViewHolder.emoticonContentLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.contentLayout.setVisibility(View.GONE);
                feedItemViewHolder.timeLayout.setVisibility(View.GONE);
                feedItemViewHolder.retryButton.setVisibility(View.GONE);
                feedItemViewHolder.loadingImage.setVisibility(View.GONE);
                feedItemViewHolder.emoticonTimeText.setText(chatMessage.getFormattedTime());
                string = chatMessage.isSent;
                if (string != null && string.equals("W")) {
                    feedItemViewHolder.actionButton.setVisibility(View.GONE);
                    feedItemViewHolder.emoticonTimeLayout.setVisibility(View.VISIBLE);
                    feedItemViewHolder.emoticonImage.setVisibility(View.VISIBLE);
                } else {
                    feedItemViewHolder.emoticonImage.setVisibility(View.GONE);
                    feedItemViewHolder.actionButton.setVisibility(View.GONE);
                    string = chatMessage.isSent;
                    if (string != null && string.equals("Y")) {
                        feedItemViewHolder.emoticonTimeLayout.setVisibility(View.VISIBLE);
                    } else {
                        feedItemViewHolder.emoticonTimeLayout.setVisibility(View.GONE);
                        feedItemViewHolder.actionButton.setVisibility(View.VISIBLE);
                        feedItemViewHolder.actionButton.setId(n);
                        feedItemViewHolder.actionButton.setOnClickListener(this.retryClickListener);
                    }
                }
            }
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null) {
                feedItemViewHolder.weblinkHolder.headerView.setVisibility(View.GONE);
                if (!chatMessage.flagged) {
                    this.fragment.messageLoader.request(chatMessage);
                }
                if (chatMessage.isReadyToSend()) {
                    TypedHolder.bindWeblink(chatMessage.sendState, feedItemViewHolder.weblinkHolder, this.fragment.confirmListener);
                }
            }
            feedItemViewHolder.contentText.bringToFront();
            feedItemViewHolder.starImage.bringToFront();
            feedItemViewHolder.itemView.setOnClickListener(this.itemClickListener);
            // Only a reply with isSent "Y" gets the owner long-click menu on its bubble. Otherwise
            // that listener is cleared.
            string = chatMessage.isSent;
            if (string != null && string.equals("Y")) {
                feedItemViewHolder.bubbleContainer.setTag(chatMessage);
                feedItemViewHolder.bubbleContainer.setOnLongClickListener(this.ownerLongClickListener);
            } else {
                feedItemViewHolder.bubbleContainer.setOnLongClickListener(null);
                feedItemViewHolder.bubbleContainer.setOnLongClickListener(null);
            }
            // The touch area is tagged with the reply itself, not with the message it quotes.
            // retryListener gets the reply and reads the target through its rep fields.
            feedItemViewHolder.replyGotoTouchArea.setTag(chatMessage);
            feedItemViewHolder.replyGotoTouchArea.setOnClickListener(this.retryListener);
            if (!EventChatFragment.isActivityViewing(this.fragment) && (n == 0 || n == 4) && this.hasUnread) {
                this.fragment.executeOnApp(3);
            }
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Binds another sender's reply. It merges the bindTextYou profile and content logic with the
     * reply header, and uses two try blocks like bindTextYou: the first fills the views, the
     * second attaches the long-click menu to bubbleContainer.
     */
    private void bindReplyYou(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        String name = "";
        boolean bl;
        try {
            MoimGroup moimGroup = this.fragment.getGroup();
            String string = chatMessage.senderId;
            String string2 = chatMessage.extraText;
            if (string2 != null && !string2.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string2);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            }
            ImageRequest imageRequest = ImageRequest.createProfileThumbnail(string);
            GroupMember groupMember = this.fragment.findMember(string);
            if (groupMember != null) {
                imageRequest.imageTime = groupMember.memberImageTime;
                imageRequest.persistent = !this.fragment.isActivityForeground();
            } else {
                imageRequest.imageTime = imageRequest.getCachedSize();
            }
            FCGlide.displayImage(this.fragment.getActivity(), imageRequest, feedItemViewHolder.chiefImage, null);
            feedItemViewHolder.chiefImageView.setVisibility(View.GONE);
            if (SomoimUtil.isMemberOf(string, moimGroup)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.crown_yellow);
            } else if (((FCEventActivity)this.fragment.activity).isStarredMember(string)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.star_pink);
            }
            String senderName = chatMessage.senderName;
            if (senderName != null) {
                name = senderName;
            }
            feedItemViewHolder.nameText.setText(name);
            // Fills the reply fields before the target name and quoted text are set. The whisper
            // suffix is applied after that.
            chatMessage.parseReplyInfo();
            feedItemViewHolder.replyTargetName.setText(chatMessage.repWriterName + "\uc5d0\uac8c \ub2f5\uc7a5");
            feedItemViewHolder.replyTargetMessage.setText(chatMessage.repContent);
            if (MiscUtils.isYesFlag(chatMessage.isWhisper)) {
                feedItemViewHolder.nameText.setText(name.concat("(\uadd3\uc18d\ub9d0)"));
            }
            feedItemViewHolder.chiefImage.setTag(chatMessage);
            feedItemViewHolder.chiefImage.setOnClickListener(this.fragment.messageClickListener);
            String emoticonId = chatMessage.emoticonId;
            feedItemViewHolder.stickerImage.setVisibility(View.GONE);
            Context context = AppContext.context;
            if (emoticonId != null && !emoticonId.equals("N")) {
                feedItemViewHolder.stickerImage.setVisibility(View.VISIBLE);
                ImageRequest emoticonRequest = ImageRequest.createEmoticon();
                emoticonRequest.imageName = emoticonId;
                emoticonRequest.imageTime = 1;
                FCGlide.displayImage(this.fragment.getActivity(), emoticonRequest, feedItemViewHolder.stickerImage, null);
            }
            feedItemViewHolder.contentLayout.setVisibility(View.GONE);
            feedItemViewHolder.emoticonContentLayout.setVisibility(View.GONE);
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null && !chatMessage.flagged) {
                this.fragment.messageLoader.request(chatMessage);
            }
            String msg = chatMessage.msg;
            if (msg != null && msg.length() > 0) {
                feedItemViewHolder.contentLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.emoticonContentLayout.setVisibility(View.GONE);
                GroupLinkHelper.setupAutoLink(feedItemViewHolder.contentText, msg, null, chatMessage.sendState);
                feedItemViewHolder.contentText.setText(msg);
                feedItemViewHolder.starImage.setVisibility(this.isOwnerOrManager(string) ? 0 : 8);
                feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
            } else {
                // With no text, the emoticon layout is shown and both the text bubble and its time
                // row are hidden.
                feedItemViewHolder.emoticonContentLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.contentLayout.setVisibility(View.GONE);
                feedItemViewHolder.timeLayout.setVisibility(View.GONE);
                feedItemViewHolder.emoticonTimeText.setText(chatMessage.getFormattedTime());
            }
            if (feedItemViewHolder.weblinkHolder != null && feedItemViewHolder.weblinkHolder.headerView != null) {
                feedItemViewHolder.weblinkHolder.headerView.setVisibility(View.GONE);
                if (!chatMessage.flagged) {
                    this.fragment.messageLoader.request(chatMessage);
                }
                if (chatMessage.isReadyToSend()) {
                    TypedHolder.bindWeblink(chatMessage.sendState, feedItemViewHolder.weblinkHolder, this.fragment.confirmListener);
                }
            }
            feedItemViewHolder.replyGotoTouchArea.setTag(chatMessage);
            feedItemViewHolder.replyGotoTouchArea.setOnClickListener(this.retryListener);
            feedItemViewHolder.contentText.bringToFront();
            feedItemViewHolder.starImage.bringToFront();
            // The whole bubble is tagged and gets bubbleClickListener. The touch area above is
            // tagged separately so the two clicks stay distinct.
            feedItemViewHolder.bubbleContainer.setTag(chatMessage);
            feedItemViewHolder.bubbleContainer.setOnClickListener(this.bubbleClickListener);
            feedItemViewHolder.itemView.setOnClickListener(this.itemClickListener);
            bl = this.fragment.isActivityMember();
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
        // The long-click choice follows bindTextYou: admin menu when fragment.isActivityMember()
        // is true, member menu otherwise. executeOnApp(3) uses the same three-part condition.
        View bubbleContainer = feedItemViewHolder.bubbleContainer;
        try {
            if (bl) {
                bubbleContainer.setTag(chatMessage);
                feedItemViewHolder.bubbleContainer.setOnLongClickListener(this.adminLongClickListener);
            } else {
                bubbleContainer.setTag(chatMessage);
                feedItemViewHolder.bubbleContainer.setOnLongClickListener(this.memberLongClickListener);
            }
            if (!EventChatFragment.isActivityViewing(this.fragment) && (n == 0 || n == 4) && this.hasUnread) {
                this.fragment.executeOnApp(3);
            }
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Binds another sender's photo row: header, profile and badge as in the other "you" binders,
     * then bindPhotoViews loads real images. Every image view returned is tagged and given the
     * admin or member long-click menu.
     */
    public final void bindPhotoYou(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        try {
            MoimGroup moimGroup = this.fragment.getGroup();
            String string = chatMessage.senderId;
            String string2 = chatMessage.extraText;
            if (string2 == null || string2.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string2);
            }
            GroupMember groupMember = this.fragment.findMember(string);
            SomoimUtil.isMemberOf(string, moimGroup);
            if (groupMember != null) {
                MiscUtils.isYesFlag(groupMember.isManager);
            }
            ImageRequest imageRequest = ImageRequest.createProfileThumbnail(string);
            if (groupMember != null) {
                imageRequest.imageTime = groupMember.memberImageTime;
                imageRequest.persistent = !this.fragment.isActivityForeground();
            } else {
                imageRequest.imageTime = imageRequest.getCachedSize();
            }
            FCGlide.displayImage(this.fragment.getActivity(), imageRequest, feedItemViewHolder.chiefImage, null);
            feedItemViewHolder.chiefImageView.setVisibility(View.GONE);
            if (SomoimUtil.isMemberOf(string, moimGroup)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.crown_yellow);
            } else if (((FCEventActivity)this.fragment.activity).isStarredMember(string)) {
                feedItemViewHolder.chiefImageView.setVisibility(View.VISIBLE);
                feedItemViewHolder.chiefImageView.setImageResource(R.drawable.star_pink);
            }
            feedItemViewHolder.nameText.setText(chatMessage.senderName);
            if (MiscUtils.isYesFlag(chatMessage.isWhisper)) {
                feedItemViewHolder.nameText.setText(chatMessage.senderName + "(\uadd3\uc18d\ub9d0)");
            }
            feedItemViewHolder.chiefImage.setTag(chatMessage);
            feedItemViewHolder.chiefImage.setOnClickListener(this.fragment.messageClickListener);
            feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
            // Passing true loads real thumbnails with per-photo click listeners. The returned list
            // holds exactly the image views in use, so the long-click loops below touch no hidden
            // slot.
            ArrayList list = this.bindPhotoViews(feedItemViewHolder, chatMessage, true);
            if (this.fragment.isActivityMember()) {
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    View view = (ImageView)list.get(i);
                    view.setTag(chatMessage);
                    view.setOnLongClickListener(this.adminLongClickListener);
                }
            } else {
                int size = list.size();
                for (int i = 0; i < size; ++i) {
                    View view = (ImageView)list.get(i);
                    view.setTag(chatMessage);
                    view.setOnLongClickListener(this.memberLongClickListener);
                }
            }
            feedItemViewHolder.itemView.setOnClickListener(this.itemClickListener);
            // executeOnApp(3) is requested under the same three conditions as the other binders.
            if (EventChatFragment.isActivityViewing(this.fragment)) return;
            if (n != 0 && n != 4) return;
            if (!this.hasUnread) return;
            Context context = AppContext.context;
            this.fragment.executeOnApp(3);
            return;
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
    }

    /**
     * Binds the user's own photo row. isSent decides both the status views and whether real images
     * load: "W" and unknown states show placeholders, and only "Y" loads images and enables the
     * owner long-click menu.
     */
    public final void bindPhotoMe(int n, FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage) {
        try {
            String string = chatMessage.extraText;
            if (string == null || string.equals("")) {
                feedItemViewHolder.dayLayout.setVisibility(View.GONE);
            } else {
                feedItemViewHolder.dayLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.dayText.setText(string);
            }
            feedItemViewHolder.retryButton.setVisibility(View.GONE);
            feedItemViewHolder.timeText.setText(chatMessage.getFormattedTime());
            string = chatMessage.isSent;
            // While sending ("W"), the photos are drawn as non-clickable placeholders next to the
            // loading image.
            if (string != null && string.equals("W")) {
                feedItemViewHolder.retryButton.setVisibility(View.GONE);
                feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                feedItemViewHolder.loadingImage.setVisibility(View.VISIBLE);
                this.bindPhotoViews(feedItemViewHolder, chatMessage, false);
            } else {
                feedItemViewHolder.loadingImage.setVisibility(View.GONE);
                feedItemViewHolder.retryButton.setVisibility(View.GONE);
                string = chatMessage.isSent;
                // Only a sent message ("Y") loads the real images and puts the owner long-click
                // menu on each returned view.
                if (string != null && string.equals("Y")) {
                    feedItemViewHolder.timeLayout.setVisibility(View.VISIBLE);
                    ArrayList list = this.bindPhotoViews(feedItemViewHolder, chatMessage, true);
                    int size = list.size();
                    for (int i = 0; i < size; ++i) {
                        View view = (ImageView)list.get(i);
                        view.setTag(chatMessage);
                        view.setOnLongClickListener(this.ownerLongClickListener);
                    }
                } else {
                    // Any other isSent, including null, shows placeholders and a retry button
                    // whose id is the row position.
                    feedItemViewHolder.timeLayout.setVisibility(View.GONE);
                    this.bindPhotoViews(feedItemViewHolder, chatMessage, false);
                    feedItemViewHolder.retryButton.setVisibility(View.VISIBLE);
                    feedItemViewHolder.retryButton.setId(n);
                    feedItemViewHolder.retryButton.setOnClickListener(this.retryClickListener);
                }
            }
            feedItemViewHolder.itemView.setOnClickListener(this.itemClickListener);
            if (EventChatFragment.isActivityViewing(this.fragment)) return;
            if (n != 0 && n != 4) return;
            if (!this.hasUnread) return;
            Context context = AppContext.context;
            this.fragment.executeOnApp(3);
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Shows the photo grid that matches imgCount and fills its image views. With bl true, each
     * view loads the real image and gets a click listener. With bl false, it gets a non-clickable
     * placeholder. Returns the image views in grid order so callers can add long-click menus.
     */
    public final ArrayList bindPhotoViews(FeedItemViewHolder feedItemViewHolder, ChatMessage chatMessage, boolean bl) {
        // imgCount picks photoSectionK and the first K image views in a fixed order. Example: 3
        // gives photoSection3 and the list faceImage, badgeImage, thumbImage, which become photo
        // indices 0, 1 and 2.
        int n2 = chatMessage.imgCount;
        ArrayList<ImageView> arrayList = new ArrayList<ImageView>();
        ChatItemViewHolder chatItemViewHolder;
        switch (n2) {
            case 1: {
                chatItemViewHolder = feedItemViewHolder.photoSection1;
                arrayList.add(chatItemViewHolder.faceImage);
                break;
            }
            case 2: {
                chatItemViewHolder = feedItemViewHolder.photoSection2;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                break;
            }
            case 3: {
                chatItemViewHolder = feedItemViewHolder.photoSection3;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                break;
            }
            case 4: {
                chatItemViewHolder = feedItemViewHolder.photoSection4;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                arrayList.add(chatItemViewHolder.overlayImage);
                break;
            }
            case 5: {
                chatItemViewHolder = feedItemViewHolder.photoSection5;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                arrayList.add(chatItemViewHolder.overlayImage);
                arrayList.add(chatItemViewHolder.menuIcon);
                break;
            }
            case 6: {
                chatItemViewHolder = feedItemViewHolder.photoSection6;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                arrayList.add(chatItemViewHolder.overlayImage);
                arrayList.add(chatItemViewHolder.menuIcon);
                arrayList.add(chatItemViewHolder.replyIcon);
                break;
            }
            case 7: {
                chatItemViewHolder = feedItemViewHolder.photoSection7;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                arrayList.add(chatItemViewHolder.overlayImage);
                arrayList.add(chatItemViewHolder.menuIcon);
                arrayList.add(chatItemViewHolder.replyIcon);
                arrayList.add(chatItemViewHolder.shareIcon);
                break;
            }
            case 8: {
                chatItemViewHolder = feedItemViewHolder.photoSection8;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                arrayList.add(chatItemViewHolder.overlayImage);
                arrayList.add(chatItemViewHolder.menuIcon);
                arrayList.add(chatItemViewHolder.replyIcon);
                arrayList.add(chatItemViewHolder.shareIcon);
                arrayList.add(chatItemViewHolder.likeIcon);
                break;
            }
            case 9: {
                chatItemViewHolder = feedItemViewHolder.photoSection9;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                arrayList.add(chatItemViewHolder.overlayImage);
                arrayList.add(chatItemViewHolder.menuIcon);
                arrayList.add(chatItemViewHolder.replyIcon);
                arrayList.add(chatItemViewHolder.shareIcon);
                arrayList.add(chatItemViewHolder.likeIcon);
                arrayList.add(chatItemViewHolder.deleteIcon);
                break;
            }
            case 10: {
                chatItemViewHolder = feedItemViewHolder.photoSection10;
                arrayList.add(chatItemViewHolder.faceImage);
                arrayList.add(chatItemViewHolder.badgeImage);
                arrayList.add(chatItemViewHolder.thumbImage);
                arrayList.add(chatItemViewHolder.overlayImage);
                arrayList.add(chatItemViewHolder.menuIcon);
                arrayList.add(chatItemViewHolder.replyIcon);
                arrayList.add(chatItemViewHolder.shareIcon);
                arrayList.add(chatItemViewHolder.likeIcon);
                arrayList.add(chatItemViewHolder.deleteIcon);
                arrayList.add(chatItemViewHolder.moreIcon);
                break;
            }
            // An imgCount outside 1 to 10 leaves the section null and the list empty. A count of 0
            // or less then shows no grid and returns an empty list. A count above 10 makes the
            // loop below call get(0) on the empty list, which throws IndexOutOfBoundsException
            // into the caller's catch.
            default: {
                chatItemViewHolder = null;
                break;
            }
        }
        // Every grid in photoSections is hidden first, skipping any whose bubbleLayout is null.
        // Then only the chosen grid is shown, so a reused holder never keeps a grid of a different
        // size.
        ArrayList arrayList2 = feedItemViewHolder.photoSections;
        int n3 = arrayList2.size();
        for (int i = 0; i < n3; ++i) {
            View sectionView = ((ChatItemViewHolder)arrayList2.get(i)).bubbleLayout;
            if (sectionView == null) continue;
            sectionView.setVisibility(View.GONE);
        }
        if (chatItemViewHolder != null) {
            chatItemViewHolder.bubbleLayout.setVisibility(View.VISIBLE);
        }
        // Walks indices 0 to imgCount-1. Each view first gets the palette background, so it shows
        // a solid color until the image or placeholder arrives.
        for (n3 = 0; n3 < n2; ++n3) {
            ImageView imageView = arrayList.get(n3);
            imageView.setBackgroundColor(ColorPalette.colorBackground);
            // Without loading, the placeholder is set and the view made non-clickable. Any click
            // listener from a previous bind stays attached but cannot fire.
            if (!bl) {
                imageView.setImageResource(R.drawable.picture_thumbnail_white);
                imageView.setClickable(false);
                continue;
            }
            // Each view loads the small group-chat size keyed by buildSizeKey for its index, with
            // the same placeholder while loading.
            ImageRequest imageRequest = ImageRequest.createGroupChatSmall();
            imageRequest.imageName = chatMessage.buildSizeKey(n3);
            // A single photo is shown larger: it uses buildMediaKey and the "GroupChat_Medium"
            // label in place of the small size key.
            if (n2 == 1) {
                imageRequest.imageName = chatMessage.buildMediaKey(n3);
                imageRequest.label = "GroupChat_Medium";
            }
            imageRequest.placeholderRes = R.drawable.picture_thumbnail_white;
            FCGlide.displayImage(this.fragment.getActivity(), imageRequest, imageView, null);
            // Each image gets its own listener holding the message, the photo index and the
            // argument 1, so a tap can identify which photo it was.
            imageView.setOnClickListener(new ChatPhotoClickListener(this, chatMessage, n3, 1));
            imageView.setClickable(true);
        }
        return arrayList;
    }

    /**
     * Builds the delete confirmation dialog title. A photo message is titled with its image count,
     * a text message with its ellipsized text in quotes, and a message that is neither gets no
     * prefix. A fixed suffix is then appended.
     */
    public static void confirmDeleteMessage(GroupChatAdapter groupChatAdapter, ChatMessage chatMessage) {
        try {
            String string = chatMessage.msg;
            String title = "";
            if (chatMessage.hasImages()) {
                title = String.format("'\uc0ac\uc9c4 %d\uac1c' ", Integer.valueOf(chatMessage.imgCount));
            } else if (!TextHelper.isBlank(string)) {
                title = "'" + TextHelper.ellipsize(string) + "' ";
            }
            title = title.concat("\uba54\uc2dc\uc9c0 \uc0ad\uc81c");
            // The confirm button gets DialogClickListener2 with code 0 for this message. The
            // cancel button has no listener. Any exception while building or showing the dialog is
            // logged.
            PurchaseHelper.showDialogWithButtons(groupChatAdapter.fragment.getActivity(), title, "\uba54\uc2dc\uc9c0 \uc0ad\uc81c\uc2dc, \ub2e4\ub978 \uba64\ubc84\ub4e4\uc5d0\uac8c \ubcf4\uc774\uc9c0 \uc54a\uac8c \ub429\ub2c8\ub2e4.", "\uc0ad\uc81c\ud558\uae30", new DialogClickListener2(groupChatAdapter, chatMessage, 0), "\ucde8\uc18c", null, true);
            return;
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
    }

    /**
     * Same title rule as confirmDeleteMessage, with a different fixed suffix and body. The confirm
     * button gets DialogClickListener2 with code 1.
     */
    public static void confirmHideMessage(GroupChatAdapter groupChatAdapter, ChatMessage chatMessage) {
        try {
            String string = chatMessage.msg;
            String title = "";
            if (chatMessage.hasImages()) {
                title = String.format("'\uc0ac\uc9c4 %d\uac1c' ", Integer.valueOf(chatMessage.imgCount));
            } else if (!TextHelper.isBlank(string)) {
                title = "'" + TextHelper.ellipsize(string) + "' ";
            }
            title = title.concat("\uba54\uc2dc\uc9c0 \uac00\ub9ac\uae30");
            PurchaseHelper.showDialogWithButtons(groupChatAdapter.fragment.getActivity(), title, "\uac00\ub9ac\uae30\ub97c \ud560 \uacbd\uc6b0, \ubaa8\ub4e0 \uba64\ubc84\ub4e4\uc774 \ud574\ub2f9 \uba54\uc2dc\uc9c0\ub97c \ubcfc \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.", "\uac00\ub9ac\uae30", new DialogClickListener2(groupChatAdapter, chatMessage, 1), "\ucde8\uc18c", null, true);
            return;
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
            return;
        }
    }

    /** Scrolls the list to the message this reply points to, or tells the user it can't. */
    public static void scrollToOriginalMessage(GroupChatAdapter groupChatAdapter, ChatMessage chatMessage) {
        try {
            int index;
            // Scans the live list under messagesLock, from index 0. The index found is the
            // message's position in the list, and it is used below as the scroll position.
            synchronized (groupChatAdapter.fragment.messagesLock) {
                index = 0;
                while (true) {
                    if (index >= groupChatAdapter.fragment.messages.size()) {
                        index = -1;
                        break;
                    }
                    ChatMessage candidate = (ChatMessage)groupChatAdapter.fragment.messages.get(index);
                    // A match needs sender id, time and sequence to be equal, and the first match
                    // wins. A null repWriterId or a null messages list throws here; the
                    // outer catch logs it and no toast is shown.
                    if (!chatMessage.repWriterId.equals(candidate.senderId) || chatMessage.repMsgType != candidate.time || chatMessage.repMsgOffset != candidate.offset) {
                        index++;
                        continue;
                    }
                    // A matched original whose msgType is "2" (a narration row) cannot be scrolled
                    // to. The method shows the same toast as the not-found case and returns
                    // without scrolling.
                    if (candidate.msgType.equals(String.valueOf(2))) {
                        PurchaseHelper.showToastOnUi(0, groupChatAdapter.fragment.getActivity(), "\uc6d0\ubcf8 \uba54\uc2dc\uc9c0\ub85c \uc774\ub3d9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                        return;
                    }
                    break;
                }
            }
            // index is -1 after a full scan finds no match. Any value of 0 or more is the first
            // matching position.
            if (index >= 0) {
                RecyclerFragment fragment = groupChatAdapter.fragment;
                try {
                    LinearLayoutManager layoutManager = (LinearLayoutManager)fragment.recyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        // The offset centres the target roughly: with a list 1000 px high, the
                        // item's top lands 450 px below the list top. A layout manager that is not
                        // a LinearLayoutManager throws ClassCastException here, which the inner
                        // catch logs.
                        layoutManager.scrollToPositionWithOffset(index, fragment.recyclerView.getHeight() / 2 - 50);
                        // After 100 ms, a UiActionTask gets the adapter, the index and the
                        // argument 10. The delay lets the scroll settle before that task runs.
                        fragment.recyclerView.postDelayed(new UiActionTask(groupChatAdapter, index, 10), 100L);
                    }
                }
                catch (Exception exception) {
                    SomoimHelper.logException(exception);
                }
            } else {
                Objects.toString(chatMessage);
                Context context = AppContext.context;
                PurchaseHelper.showToastOnUi(0, groupChatAdapter.fragment.getActivity(), "\uc6d0\ubcf8 \uba54\uc2dc\uc9c0\ub85c \uc774\ub3d9\ud560 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
            }
        }
        catch (Exception exception) {
            SomoimHelper.logException(exception);
        }
    }

    /**
     * Returns false for a null id. Otherwise the group must first pass SomoimUtil.hasOwnerId; then
     * either isGroupOwner or isMemberOf for the id gives true. Example: with no owner id on the
     * group, every id returns false.
     */
    public final boolean isOwnerOrManager(String string) {
        if (string != null) {
            MoimGroup moimGroup = this.fragment.getGroup();
            if (SomoimUtil.hasOwnerId(moimGroup) && (SomoimUtil.isGroupOwner(string, moimGroup) || SomoimUtil.isMemberOf(string, moimGroup))) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for a whisper message whose text starts with a fixed prefix. A null msg or a
     * non-whisper message returns false.
     */
    public static boolean isOperatorOnlyMessage(GroupChatAdapter groupChatAdapter, ChatMessage chatMessage) {
        if (chatMessage.isWhisperFlag()) {
            String string = chatMessage.msg;
            if (string != null && string.startsWith("(\uc6b4\uc601\uc9c4\uc5d0\uac8c\ub9cc)")) {
                return true;
            }
        }
        return false;
    }
}
