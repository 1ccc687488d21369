/*
 * Drives a sectioned RecyclerView for a group chat screen, with an optional header row holding a
 * load-more button followed by one row per chat message. The init method caches the message count
 * from activity.messages under activity.listLock, and the header flag from activity.hasMoreChats.
 * getSectionSize and getChatMessage then work from those cached values. getItemViewType sorts each
 * message into a view type, createItemViewHolder inflates the layout for that type, and bindItem
 * hands the row to a matching bind method. The bind methods read the activity's group, members and
 * role checks, set per-state visibility on recycled views, and attach the shared listener fields
 * declared near the end of the class.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.check.MiscUtils;
import app.core.AppContext;
import app.model.ChatMessage;
import app.model.GroupMember;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.BaseArticleViewHolder;
import app.state.FeedItemViewHolder;
import app.state.MoreButtonHolder2;
import app.ui.ChatItemViewHolder;
import app.ui.ClickHandler;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.GroupLinkHelper;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.core2.TypedHolder;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCEventChatActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Two fixed sections, header then messages, are mapped by SectionListAdapter onto flat adapter
 * positions; every lookup here is made with a section number and a position within that section.
 */
final public class GroupChatAdapter2 extends SectionListAdapter {

    /**
     * Source of the message list, its lock, the current group, role checks, listeners and the
     * paging loader; every bind method reads from it.
     */
    public final FCEventChatActivity activity;
    /**
     * Cached size of activity.messages, refreshed only by init. If the list changes without init
     * being called, positions past the real end make getChatMessage return null and the row is
     * logged and skipped.
     */
    public int messageCount;
    /**
     * Copy of activity.hasMoreChats. It sets the header section to one row or none, and it also
     * gates the load-more trigger in the bind methods.
     */
    public boolean showHeader;

    //////////////////////////////////////////////////////////////////////////////////////
    public GroupChatAdapter2(FCEventChatActivity activity) {
        this.activity = activity;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    static final int SECTION_HEADER = 0;
    /**
     * Section indices must stay 0 and 1, with SECTION_MAX as the count returned by
     * getSectionCount; any other section number gets size 0 and view type -100.
     */
    static final int SECTION_MESSAGES = 1;
    static final int SECTION_MAX = 2;

    /**
     * View type values only need to be distinct from one another and from -100, the value returned
     * for an unknown or missing message; createItemViewHolder returns null for that value.
     */
    static private final int ITEM_HEADER = 7;
    static private final int ITEM_MESSAGE_SENT = 1;
    /**
     * Despite its name, ITEM_STICKER_YOU covers every msgType 1 message without images from
     * another sender, whether it is text or emoticon; ITEM_MESSAGE_SENT is the same case for the
     * user's own messages.
     */
    static private final int ITEM_STICKER_YOU = 2;
    static private final int ITEM_PHOTO_SENT = 5;
    static private final int ITEM_PHOTO_YOU = 6;
    static private final int ITEM_NARRATION = 3;
    static private final int ITEM_COMMENT = 4;

    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final int getSectionCount() {
        return SECTION_MAX;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final int getSectionSize(int section) {
        // Example: with 30 cached messages and showHeader true, the list shows one header row and
        // then 30 message rows, 31 rows in all.
        if (section == SECTION_MESSAGES) {
            return messageCount;

        } else if (section == SECTION_HEADER) {
            return showHeader ? 1 : 0;
        }
        return 0;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final int getItemViewType(int section, int position) {
        // The header row's type does not depend on any message, so no lookup happens for that
        // section.
        if (section == SECTION_HEADER) {
            return ITEM_HEADER;
        }
        if (section == SECTION_MESSAGES) {
            // Returns null when the list is null or the position is at or past its current size,
            // read under listLock.
            ChatMessage message = getChatMessage(position);
            if (message == null) {
                SomoimHelper.logError("gc error position = " + position);
                // -100 matches no case in createItemViewHolder, so the default branch there
                // returns null for such a row.
                return -100;
            }
            // msgType is stored as a string. A non-numeric value throws NumberFormatException out
            // of this method, because no catch surrounds this call.
            int msgType = Integer.parseInt(message.msgType);
            // Example: msgType "1" with images and type 2 gives ITEM_PHOTO_YOU; msgType "1"
            // without images and type 1 gives ITEM_MESSAGE_SENT.
            if (msgType == 1) {
                if (!message.hasImages()) {
                    if (message.type == 1)
                        return ITEM_MESSAGE_SENT; // 나의 일반 메시지
                    else
                        return ITEM_STICKER_YOU; // 상대방의 일반 메시지

                } else {
                    if (message.type == 1)
                        return ITEM_PHOTO_SENT; // 나의 사진 메시지
                    else
                        return ITEM_PHOTO_YOU; // 상대방의 사진 메시지
                }

            } else if (msgType == 2) {
                // msgType 2 rows carry an optional day header plus a line of text, and msgType 10
                // rows carry a single text. Any other msgType falls through to -100.
                return ITEM_NARRATION;

            } else if (msgType == 10) {
                return ITEM_COMMENT;

            }
        }
        return -100;
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {

        // Each case inflates one layout and wires exactly the subviews that its bind method
        // touches. Adding a view type needs a case here, a branch in getItemViewType and a branch
        // in bindItem.
        switch (viewType) {
            case ITEM_MESSAGE_SENT:
                View uview1 = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_sticker_me);
                FeedItemViewHolder fholder1 = new FeedItemViewHolder(uview1);
                // The helper bind calls run first. The two findViewById assignments after them
                // then point actionButton and emoticonImage at the emoticon retry and loading
                // views, which bindSentMessage toggles for emoticon-only messages.
                fholder1.bindButtons();
                fholder1.bindEmoticon();
                fholder1.actionButton = uview1.findViewById(R.id.emoticon_retry_button);
                fholder1.emoticonImage = uview1.findViewById(R.id.emoticon_loading_image);
                fholder1.bindWeblink();
                return fholder1;

            case ITEM_STICKER_YOU:
                View v7 = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_sticker_you);
                FeedItemViewHolder lholder7 = new FeedItemViewHolder(v7);
                // Another sender's row adds the profile views that bindStickerByOther fills: face
                // image, badge and name.
                lholder7.bindProfile();
                lholder7.bindEmoticon();
                lholder7.bindWeblink();
                return lholder7;

            case ITEM_HEADER:
                // The header holder's button is wired to headerListener, the mode-0 instance of
                // EventChatClickListener6.
                MoreButtonHolder2 mbholder = MoreButtonHolder2.create(parent, headerListener);
                return mbholder;

            case ITEM_PHOTO_SENT:
                View v11 = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_photo_me);
                FeedItemViewHolder lholder11 = new FeedItemViewHolder(v11);

                // The loading and retry views set here are the ones bindMyPhotoMessage switches
                // between the sending, sent and failed states.
                lholder11.loadingImage = v11.findViewById(R.id.loading_image);
                lholder11.retryButton = v11.findViewById(R.id.retry_button);
                lholder11.whisperText = v11.findViewById(R.id.whisper_text);
                lholder11.ackText = v11.findViewById(R.id.ack_text);

                lholder11.bindPhotos();
                return lholder11;

            case ITEM_PHOTO_YOU:
                View v12 = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_photo_you);
                FeedItemViewHolder lholder12 = new FeedItemViewHolder(v12);

                // The profile image, badge and name views are set directly here because
                // bindOtherPhotoMessage fills them.
                lholder12.chiefImage = v12.findViewById(R.id.face_image);
                lholder12.chiefImageView = v12.findViewById(R.id.chief_image);
                lholder12.nameText = v12.findViewById(R.id.name_text);
                v12.findViewById(R.id.name_btn);

                lholder12.bindPhotos();
                return lholder12;

            case ITEM_NARRATION:
                View v19 = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_narration);
                BaseArticleViewHolder holder19 = new BaseArticleViewHolder(v19);
                // The narration holder keeps its optional day header inside a ViewHelper in slotN,
                // and the message text in titleText.
                holder19.slotN = new ViewHelper(0);
                holder19.slotN.headerView = v19.findViewById(R.id.day_layout);
                holder19.slotN.titleText = v19.findViewById(R.id.day_text);
                holder19.titleText = v19.findViewById(R.id.content_text);
                return holder19;

            case ITEM_COMMENT:
                View v20 = ItemViewHolder.inflateItem(parent, R.layout.item_groupchat_comment);
                BaseArticleViewHolder c = new BaseArticleViewHolder(v20);
                c.titleText = v20.findViewById(R.id.text);
                return c;

            default:
                // This is reached for -100 and for any value not listed above.
                return null;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    @Override
    public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {

        // The message stays null for the header section. The header's view type has no branch in
        // the dispatch below, so header rows get no binding from this method.
        ChatMessage message = null;

        if (section == SECTION_MESSAGES) {
            message = getChatMessage(position);
            // When the position has no message, the row is logged and left showing whatever a
            // recycled holder last displayed.
            if (message == null) {
                SomoimHelper.logError("gc error position = " + position);
                return;
            }
        }

        // Dispatch compares holder.getItemViewType() against the same ITEM_ constants that getItemViewType
        // returns. Each constant must stay distinct.
        if (holder.getItemViewType() == ITEM_MESSAGE_SENT) {
            bindSentMessage(position, (FeedItemViewHolder) holder, message);

        } else if (holder.getItemViewType() == ITEM_PHOTO_SENT) {
            bindMyPhotoMessage(position, (FeedItemViewHolder) holder, message);

        } else if (holder.getItemViewType() == ITEM_STICKER_YOU) {
            bindStickerByOther(position, (FeedItemViewHolder) holder, message);

        } else if (holder.getItemViewType() == ITEM_PHOTO_YOU) {
            bindOtherPhotoMessage(position, (FeedItemViewHolder) holder, message);

        } else if (holder.getItemViewType() == ITEM_NARRATION) {
            bindNarrationMessage((BaseArticleViewHolder) holder, message);

        } else if (holder.getItemViewType() == ITEM_COMMENT) {
            bindCommentMessage((BaseArticleViewHolder) holder, message);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    void bindNarrationMessage(BaseArticleViewHolder holder, ChatMessage message) {
        // Example: an extraText of "" or null hides the day header; any other text shows it as the
        // date label.
        ViewHelper vn = holder.slotN;
        String date = message.extraText;
        if (date != null && !date.equals("")) {
            vn.headerView.setVisibility(View.VISIBLE);
            vn.titleText.setText(date);

        } else {
            vn.headerView.setVisibility(View.GONE);
        }
        // 텍스트 쪽
        holder.titleText.setText(message.msg);
    }

    //////////////////////////////////////////////////////////////////////////////////////
    void bindCommentMessage(BaseArticleViewHolder holder, ChatMessage message) {
        holder.titleText.setText(message.msg);
    }

    ///////////////////////////////////////////////////////////////////////////
    public final void bindSentMessage(int position, FeedItemViewHolder holder, ChatMessage message) {
        // The whole bind runs inside a catch that only logs. An exception partway through, such as
        // a view missing from the holder, leaves the rest of the row unbound.
        try {
            // The current user's id is used only for the star badge further down; if it is null,
            // the star stays hidden.
            String userid = UserInfo.getInstance().fcid;

            String date = message.extraText;
            // Both branches set visibility because holders are recycled, and a row without a date
            // must not keep the previous row's divider.
            if (date != null && !date.equals("")) {
                holder.dayLayout.setVisibility(View.VISIBLE);
                holder.dayText.setText(date);
            } else {
                holder.dayLayout.setVisibility(View.GONE);
            }

            String emoticonId = message.emoticonId;
            // A null emoticonId or the value "N" means the message has no emoticon.
            boolean isWhisper = MiscUtils.isYesFlag(message.isWhisper);

            // The sticker is hidden before the check so that a recycled holder does not keep an
            // earlier message's emoticon.
            holder.stickerImage.setVisibility(View.GONE);
            Context context = AppContext.context;
            if (emoticonId != null && !emoticonId.equals("N")) {
                holder.stickerImage.setVisibility(View.VISIBLE);

                // The emoticon image is requested by its id as the image name, with a fixed
                // imageTime of 1.
                ImageRequest request = ImageRequest.createEmoticon();
                request.imageName = emoticonId;
                request.imageTime = 1;
                FCGlide.displayImage(activity, request, holder.stickerImage, null);
            }

            // Every optional view is reset to GONE first; the branches below turn on only the
            // views that fit this message's content and send state.
            holder.contentLayout.setVisibility(View.GONE);
            holder.emoticonContentLayout.setVisibility(View.GONE);
            holder.whisperText.setVisibility(View.GONE);
            holder.retryButton.setVisibility(View.GONE);
            holder.actionButton.setVisibility(View.GONE);

            ViewHelper vh = holder.weblinkHolder;
            if (vh != null) {
                if (vh.headerView != null) {
                    // For holders that have a weblink header, a message whose flagged field is
                    // false is handed to activity.pagingLoader.
                    if (!message.flagged) {
                        activity.pagingLoader.request(message);
                    }
                }
            }
            String body = message.msg;
            // A non-empty msg takes the text-bubble branch. A null or empty msg takes the
            // emoticon-only branch further down, which uses its own time and retry views.
            if (body != null && body.length() > 0) {
                holder.contentLayout.setVisibility(View.VISIBLE);

                MoimGroup group = null;
                // The group is passed to setupAutoLink only when the viewer is an owner or manager
                // and the body is a group invite link; in all other cases it gets null.
                if (activity.isOwnerOrManager() && GroupLinkHelper.isGroupInviteLink(body)) {
                    group = activity.group;
                }
                GroupLinkHelper.setupAutoLink(holder.contentText, body, group, message.sendState);
                holder.contentText.setText(body);

                holder.contentText.setBackgroundResource(R.drawable.selector_bubble_me_blue);

                // The star shows when the user id is present, the group has an owner id, and the
                // user passes either isGroupOwner or isMemberOf for that group.
                boolean starFlag = false;
                if (userid != null) {
                    MoimGroup g = activity.group;
                    if (SomoimUtil.hasOwnerId(g)) {
                        if (SomoimUtil.isGroupOwner(userid, g) || SomoimUtil.isMemberOf(userid, g)) {
                            starFlag = true;
                        }
                    }
                }
                holder.starImage.setVisibility(starFlag ? View.VISIBLE : View.GONE);

                holder.timeText.setText(message.getFormattedTime());

                // isSent has three cases: "W" shows the loading image and time, "Y" shows the
                // time, and any other value, including null, is treated as failed, which hides the
                // time and shows the retry button.
                String isSent = message.isSent;
                if (isSent != null && isSent.equals("W")) {
                    holder.retryButton.setVisibility(View.GONE);
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    holder.loadingImage.setVisibility(View.VISIBLE);

                    // The whisper label is set only in the "W" and "Y" states; in the failed state
                    // it stays hidden from the reset above.
                    if (isWhisper) {
                        holder.whisperText.setVisibility(View.VISIBLE);
                        holder.whisperText.setText("귓속말");
                    }

                } else {
                    holder.loadingImage.setVisibility(View.GONE);
                    holder.retryButton.setVisibility(View.GONE);

                    if (isSent != null && isSent.equals("Y")) {
                        holder.timeLayout.setVisibility(View.VISIBLE);
                        if (isWhisper) {
                            holder.whisperText.setVisibility(View.VISIBLE);
                            holder.whisperText.setText("귓속말");
                        }

                    } else {
                        holder.timeLayout.setVisibility(View.GONE);

                        holder.retryButton.setVisibility(View.VISIBLE);
                        // The row position is written into the button's view id, replacing its
                        // layout id, before the shared retryListener is attached.
                        holder.retryButton.setId(position);
                        holder.retryButton.setOnClickListener(retryListener);
                    }
                }

            } else { // 이모티콘 메시지
                // The emoticon-only branch mirrors the text branch's three isSent cases. Here
                // emoticonImage acts as the loading indicator and actionButton as the retry
                // button.
                holder.emoticonContentLayout.setVisibility(View.VISIBLE);
                holder.emoticonTimeText.setText(message.getFormattedTime());

                String isSent = message.isSent;
                if (isSent != null && isSent.equals("W")) {
                    holder.actionButton.setVisibility(View.GONE);
                    holder.emoticonTimeLayout.setVisibility(View.VISIBLE);
                    holder.emoticonImage.setVisibility(View.VISIBLE);

                } else {
                    holder.emoticonImage.setVisibility(View.GONE);
                    holder.actionButton.setVisibility(View.GONE);
                    if (isSent != null && isSent.equals("Y")) {
                        holder.emoticonTimeLayout.setVisibility(View.VISIBLE);

                    } else {
                        holder.emoticonTimeLayout.setVisibility(View.GONE);

                        holder.actionButton.setVisibility(View.VISIBLE);
                        holder.actionButton.setId(position);
                        holder.actionButton.setOnClickListener(retryListener);
                    }
                }
            }

            // The weblink header is hidden first and filled by TypedHolder.bindWeblink only once
            // message.isReadyToSend() is true, using activity.menuListener for its menu.
            vh = holder.weblinkHolder;
            if (vh != null) {
                View wh = vh.headerView;
                if (wh != null) {
                    wh.setVisibility(View.GONE);

                    if (!message.flagged) {
                        activity.pagingLoader.request(message);
                    }
                    if (message.isReadyToSend()) {
                        TypedHolder.bindWeblink(message.sendState, holder.weblinkHolder, activity.menuListener);
                    }
                }
            }
            // bringToFront raises these views above their siblings within the same parent, so the
            // bubble text and star draw on top.
            holder.contentText.bringToFront();
            holder.starImage.bringToFront();

            holder.itemView.setOnClickListener(rowClickListener);
            // Long-press and sticker click are attached only after the message is confirmed sent
            // ("Y"). Otherwise they are cleared, so a recycled holder does not carry a sent
            // message's handlers onto a pending or failed one.
            if ("Y".equals(message.isSent)) {
                holder.contentText.setTag(message);
                holder.contentText.setOnLongClickListener(photoLongClickListener);
                holder.stickerImage.setTag(message);
                holder.stickerImage.setOnLongClickListener(photoLongClickListener);
                holder.stickerImage.setOnClickListener(viewPool);

            } else {
                holder.contentText.setOnLongClickListener(null);
                holder.stickerImage.setOnLongClickListener(null);
                holder.stickerImage.setOnClickListener(null);
            }

            // Load-more trigger, repeated in the other message bind methods: when the sync flag is
            // clear and the header is shown, binding position 0 or 4 calls requestMoreChats(6).
            // Binding positions 1 to 3 does not trigger it.
            if (!activity.isSyncFlagSet() && (position == 0 || position == 4) && showHeader) {
                activity.requestMoreChats(6);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    public static void deleteMessage(GroupChatAdapter2 adapter, ChatMessage message) {
        // Example title: a message with imgCount 3 gets a quoted photo-count prefix before the
        // delete label. A text message gets its ellipsized text in quotes, and a blank one gets
        // only the label.
        try {
            String msg = message.msg;
            String title = "";
            if (message.hasImages()) {
                title = String.format("'사진 %d개' ", message.imgCount);

            } else if (!TextHelper.isBlank(msg)) {
                title = "'" + TextHelper.ellipsize(msg) + "' ";
            }
            title += "메시지 삭제";

            // Confirming runs DialogActionListener3 with the adapter, mode 8 and the message; the
            // cancel button has no listener.
            PurchaseHelper.showDialogWithButtons(adapter.activity, title,
                    "메시지 삭제시, 상대방에게 보이지 않게 됩니다.", "삭제하기", new DialogActionListener3(adapter, 8, message),
                    "취소", null, true);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////
    void bindStickerByOther(int position, FeedItemViewHolder holder, ChatMessage message) {
        // The field is copied into a local once and reused for both the sticker and the text
        // bubble.
        View.OnClickListener photoClickListener = this.photoClickListener;
        try {
            MoimGroup group = activity.group;

            String senderFcid = message.senderId;
            String date = message.extraText;
            if (date != null && !date.equals("")) {
                holder.dayLayout.setVisibility(View.VISIBLE);
                holder.dayText.setText(date);

            } else {
                holder.dayLayout.setVisibility(View.GONE);
            }

            // With a known member, imageTime comes from member.memberImageTime and persistent is
            // set from the viewer not being a member. Without one, imageTime falls back to the
            // request's getCachedSize().
            ImageRequest request = ImageRequest.createProfileThumbnail(senderFcid);
            GroupMember member = activity.findMemberByName(senderFcid);
            if (member != null) {
                request.imageTime = member.memberImageTime;
                request.persistent = !activity.isMember;
            } else {
                request.imageTime = request.getCachedSize();
            }
            FCGlide.displayImage(activity, request, holder.chiefImage, null);
            holder.chiefImageView.setVisibility(View.GONE);
            // The crown check runs before the staff check, so a sender matching both shows the
            // crown.
            if (SomoimUtil.isMemberOf(senderFcid, group)) {
                holder.chiefImageView.setVisibility(View.VISIBLE);
                holder.chiefImageView.setImageResource(R.drawable.crown_yellow);

            } else if (activity.isWhisperTarget(senderFcid)) {
                holder.chiefImageView.setVisibility(View.VISIBLE);
                holder.chiefImageView.setImageResource(R.drawable.star_pink);
            }

            String senderName = message.senderName;
            String name = (senderName != null ? senderName : "");
            // Role suffixes apply only when group.isTypeThree() is true. A sender who passes
            // isMemberOf gets the first suffix; otherwise a member whose isManager is "Y" gets the
            // second one.
            if (group.isTypeThree()) {
                // 그룹의 모임장 처리
                if (SomoimUtil.isMemberOf(senderFcid, group)) {
                    name += "(모임장)";

                } else if (member != null) {
                    // 멤버의 운영진 처리
                    if (member.isManager != null) {
                        if (member.isManager.equals("Y")) {
                            name += "(운영진)";
                        }
                    }
                }
            }

            holder.nameText.setText(name);
            // The whisper suffix is added to the already suffixed name, so a manager's whisper
            // shows both suffixes.
            if (MiscUtils.isYesFlag(message.isWhisper)) {
                holder.nameText.setText(name + "(귓속말)");
            }
            // Tapping the profile image sends the message, held in the tag, to
            // activity.refreshListener.
            holder.chiefImage.setTag(message);
            holder.chiefImage.setOnClickListener(activity.refreshListener);

            String emoticonId = message.emoticonId;
            holder.stickerImage.setVisibility(View.GONE);
            Context context = AppContext.context;
            if (emoticonId != null && !emoticonId.equals("N")) {
                holder.stickerImage.setVisibility(View.VISIBLE);

                request = ImageRequest.createEmoticon();
                request.imageName = emoticonId;
                request.imageTime = 1;
                FCGlide.displayImage(activity, request, holder.stickerImage, null);

                // Only another sender's sticker gets a click handler here, and it uses the shared
                // photoClickListener with the message in the tag.
                holder.stickerImage.setTag(message);
                holder.stickerImage.setOnClickListener(photoClickListener);
            }

            holder.contentLayout.setVisibility(View.GONE);
            holder.emoticonContentLayout.setVisibility(View.GONE);

            ViewHelper vh = holder.weblinkHolder;
            if (vh != null) {
                if (vh.headerView != null) {
                    if (!message.flagged) {
                        activity.pagingLoader.request(message);
                    }
                }
            }

            String body = message.msg;
            if (body != null && body.length() > 0) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                // The group argument is null on this path, so setupAutoLink never receives the
                // group for another sender's message.
                GroupLinkHelper.setupAutoLink(holder.contentText, body, null, message.sendState);
                holder.contentText.setText(body);
                holder.contentText.setTag(message);
                holder.contentText.setOnClickListener(photoClickListener);
                // This long-press handler is replaced further down for owners and managers,
                // because a later setOnLongClickListener call overrides this one.
                holder.contentText.setOnLongClickListener(messageLongClickListener);
                holder.contentText.setBackgroundResource(R.drawable.selector_bubble_you_superlightgray);

                // 모임지기 노출을 위한 플래그 설정
                boolean starFlag = false;
                if (senderFcid != null) {
                    MoimGroup g = activity.group;
                    if (SomoimUtil.hasOwnerId(g)) {
                        // Unlike the own-message path, the star check here uses the sender's id
                        // rather than the viewer's.
                        if (SomoimUtil.isGroupOwner(senderFcid, g) || SomoimUtil.isMemberOf(senderFcid, g)) {
                            starFlag = true;
                        }
                    }
                }
                holder.starImage.setVisibility(starFlag ? View.VISIBLE : View.GONE);

                holder.timeText.setText(message.getFormattedTime());

            } else {
                // Emoticon-only messages from others show only a time stamp; they have no sending,
                // sent or failed states.
                holder.emoticonContentLayout.setVisibility(View.VISIBLE);
                holder.emoticonTimeText.setText(message.getFormattedTime());
            }

            vh = holder.weblinkHolder;
            if (vh != null) {
                View wh = vh.headerView;
                if (wh != null) {
                    wh.setVisibility(View.GONE);

                    if (!message.flagged) {
                        activity.pagingLoader.request(message);
                    }
                    if (message.isReadyToSend()) {
                        TypedHolder.bindWeblink(message.sendState, holder.weblinkHolder, activity.menuListener);
                    }
                }
            }

            holder.contentText.bringToFront();
            holder.starImage.bringToFront();

            holder.itemView.setOnClickListener(rowClickListener);
            // For owners and managers, activity.broadcastReceiver2 becomes the long-press handler
            // on both the text and the sticker, with the message in each view's tag.
            if (activity.isOwnerOrManager()) {
                holder.contentText.setTag(message);
                holder.contentText.setOnLongClickListener(activity.broadcastReceiver2);
                holder.stickerImage.setTag(message);
                holder.stickerImage.setOnLongClickListener(activity.broadcastReceiver2);
            }
            if (!activity.isSyncFlagSet() && (position == 0 || position == 4) && showHeader) {
                activity.requestMoreChats(6);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    void bindOtherPhotoMessage(int position, FeedItemViewHolder holder, ChatMessage message) {
        // The local copy shadows the field, so the activity reads below go through the same
        // reference.
        FCEventChatActivity activity = this.activity;
        try {
            MoimGroup group = activity.group;
            String senderFcid = message.senderId;

            String date = message.extraText;
            if (date != null && !date.equals("")) {
                holder.dayLayout.setVisibility(View.VISIBLE);
                holder.dayText.setText(date);

            } else {
                holder.dayLayout.setVisibility(View.GONE);
            }

            // The member lookup feeds the profile thumbnail's imageTime and persistent settings
            // below.
            GroupMember member = activity.findMemberByName(senderFcid);
            boolean isMember = SomoimUtil.isMemberOf(senderFcid, group);
            boolean isManager = false;
            if (member != null) {
                isManager = MiscUtils.isYesFlag(member.isManager);
            }

            ImageRequest request = ImageRequest.createProfileThumbnail(senderFcid);
            if (member != null) {
                request.imageTime = member.memberImageTime;
                request.persistent = !activity.isMember;
            } else {
                request.imageTime = request.getCachedSize();
            }
            FCGlide.displayImage(activity, request, holder.chiefImage, null);
            holder.chiefImageView.setVisibility(View.GONE);
            // As in the sticker path, the crown check runs before the whisper-target check, so a
            // sender matching both gets the crown.
            if (SomoimUtil.isMemberOf(senderFcid, group)) {
                holder.chiefImageView.setVisibility(View.VISIBLE);
                holder.chiefImageView.setImageResource(R.drawable.crown_yellow);

            } else if (activity.isWhisperTarget(senderFcid)) {
                holder.chiefImageView.setVisibility(View.VISIBLE);
                holder.chiefImageView.setImageResource(R.drawable.star_pink);

            }
            // Photo rows show the plain sender name with only the whisper suffix; the role
            // suffixes used for text rows are not added here.
            holder.nameText.setText(message.senderName);
            if (MiscUtils.isYesFlag(message.isWhisper)) {
                holder.nameText.setText(message.senderName + "(귓속말)");
            }

            holder.chiefImage.setTag(message);
            holder.chiefImage.setOnClickListener(activity.refreshListener);

            holder.timeText.setText(message.getFormattedTime());
            // Photos from others are always bound with isSent true, so the real images load and
            // each one is clickable.
            ArrayList<ImageView> imgList = bindPhotos(holder, message, true);

            // Owners and managers get a long-press handler on each photo of the chosen section,
            // with the message in each view's tag.
            if (activity.isOwnerOrManager()) {
                for (ImageView v : imgList) {
                    v.setTag(message);
                    v.setOnLongClickListener(activity.broadcastReceiver2);
                }
            }
            holder.itemView.setOnClickListener(rowClickListener);

            if (!activity.isSyncFlagSet() && (position == 0 || position == 4) && showHeader) {
                Context context = AppContext.context;
                activity.requestMoreChats(6);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    void bindMyPhotoMessage(int position, FeedItemViewHolder holder, ChatMessage message) {
        FCEventChatActivity activity = this.activity;
        try {
            String date = message.extraText;
            if (date != null && !date.equals("")) {
                holder.dayLayout.setVisibility(View.VISIBLE);
                holder.dayText.setText(date);

            } else {
                holder.dayLayout.setVisibility(View.GONE);
            }
            // The retry button is hidden before the state check; only the failed branch shows it
            // again.
            holder.retryButton.setVisibility(View.GONE);

            holder.timeText.setText(message.getFormattedTime());
            String isSent = message.isSent;
            // While sending, bindPhotos shows placeholders without click handling, and long-press
            // is cleared on each returned view.
            if (isSent != null && isSent.equals("W")) {
                // 보내는 중
                holder.retryButton.setVisibility(View.GONE);

                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.loadingImage.setVisibility(View.VISIBLE);

                for (ImageView v : bindPhotos(holder, message, false)) {
                    v.setOnLongClickListener(null);
                }

            } else {
                holder.loadingImage.setVisibility(View.GONE);
                holder.retryButton.setVisibility(View.GONE);
                // Once sent, the real images load and each one gets photoLongClickListener. Any
                // other isSent value keeps the placeholders and shows the retry button, which
                // carries the row position in its id.
                if (message.isSent != null && message.isSent.equals("Y")) {
                    holder.timeLayout.setVisibility(View.VISIBLE);
                    ArrayList<ImageView> imgList = bindPhotos(holder, message, true);

                    for (ImageView v : imgList) {
                        v.setTag(message);
                        v.setOnLongClickListener(photoLongClickListener);
                    }

                } else {
                    holder.timeLayout.setVisibility(View.GONE);
                    for (ImageView v : bindPhotos(holder, message, false)) {
                        v.setOnLongClickListener(null);
                    }

                    holder.retryButton.setVisibility(View.VISIBLE);
                    holder.retryButton.setId(position);
                    holder.retryButton.setOnClickListener(retryListener);
                }
            }
            holder.itemView.setOnClickListener(rowClickListener);
            if (!activity.isSyncFlagSet() && (position == 0 || position == 4) && showHeader) {
                Context context = AppContext.context;
                activity.requestMoreChats(6);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * These listener instances are shared by all rows, each set up with its own mode number. Java
     * runs these initializers before the constructor body, so the adapter passed to them still has
     * a null activity at that moment.
     */
    public final EventChatClickListener6 headerListener = new EventChatClickListener6(this, 0);
    public final EventChatClickListener6 retryListener = new EventChatClickListener6(this, 1);
    public final EventChatClickListener6 rowClickListener = new EventChatClickListener6(this, 2);
    public final EventChatClickListener6 photoClickListener = new EventChatClickListener6(this, 3);
    /**
     * Attached as the click handler on the user's own sent stickers.
     */
    public final ClickHandler viewPool = new ClickHandler(12);
    /**
     * Mode 0 handles long-press on another sender's text bubble; mode 1 handles long-press on the
     * user's own sent text, sticker and photos.
     */
    public final ChatLongClickListener2 messageLongClickListener = new ChatLongClickListener2(this, 0);
    public final ChatLongClickListener2 photoLongClickListener = new ChatLongClickListener2(this, 1);

    ///////////////////////////////////////////////////////////////////////////
    public final ArrayList<ImageView> bindPhotos(FeedItemViewHolder holder, ChatMessage item, boolean isSent) {
        FCEventChatActivity activity = this.activity;
        int imgCount = item.imgCount;
        ChatItemViewHolder lholder = null;
        ArrayList<ImageView> imagelist = new ArrayList<>();

        // Picks the section built for exactly imgCount photos and collects its image views in a
        // fixed order. Example: imgCount 3 selects photoSection3 and returns faceImage, badgeImage
        // and thumbImage, in that order.
        switch (imgCount) {
            case 1:
                lholder = holder.photoSection1;
                imagelist.add(lholder.faceImage);
                break;
            case 2:
                lholder = holder.photoSection2;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                break;
            case 3:
                lholder = holder.photoSection3;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                break;
            case 4:
                lholder = holder.photoSection4;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                imagelist.add(lholder.overlayImage);
                break;
            case 5:
                lholder = holder.photoSection5;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                imagelist.add(lholder.overlayImage);
                imagelist.add(lholder.menuIcon);
                break;
            case 6:
                lholder = holder.photoSection6;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                imagelist.add(lholder.overlayImage);
                imagelist.add(lholder.menuIcon);
                imagelist.add(lholder.replyIcon);
                break;
            case 7:
                lholder = holder.photoSection7;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                imagelist.add(lholder.overlayImage);
                imagelist.add(lholder.menuIcon);
                imagelist.add(lholder.replyIcon);
                imagelist.add(lholder.shareIcon);
                break;
            case 8:
                lholder = holder.photoSection8;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                imagelist.add(lholder.overlayImage);
                imagelist.add(lholder.menuIcon);
                imagelist.add(lholder.replyIcon);
                imagelist.add(lholder.shareIcon);
                imagelist.add(lholder.likeIcon);
                break;
            case 9:
                lholder = holder.photoSection9;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                imagelist.add(lholder.overlayImage);
                imagelist.add(lholder.menuIcon);
                imagelist.add(lholder.replyIcon);
                imagelist.add(lholder.shareIcon);
                imagelist.add(lholder.likeIcon);
                imagelist.add(lholder.deleteIcon);
                break;
            case 10:
                lholder = holder.photoSection10;
                imagelist.add(lholder.faceImage);
                imagelist.add(lholder.badgeImage);
                imagelist.add(lholder.thumbImage);
                imagelist.add(lholder.overlayImage);
                imagelist.add(lholder.menuIcon);
                imagelist.add(lholder.replyIcon);
                imagelist.add(lholder.shareIcon);
                imagelist.add(lholder.likeIcon);
                imagelist.add(lholder.deleteIcon);
                imagelist.add(lholder.moreIcon);
                break;
            // For a count outside 1 to 10, no section is chosen and the list stays empty.
            default:
        }
        // Every section's bubble is hidden before the chosen one is shown, because a recycled
        // holder may still display the layout for a different photo count.
        for (ChatItemViewHolder isHolder : holder.photoSections) {
            if (isHolder.bubbleLayout != null) {
                isHolder.bubbleLayout.setVisibility(View.GONE);
            }
        }
        if (lholder != null) {
            lholder.bubbleLayout.setVisibility(View.VISIBLE);
        }

        // The loop index is both the list position and the photo index passed to the key builders
        // and to ChatPhotoClickListener. For a count of 0 or less, the loop does not run.
        for (int i = 0; i < imgCount; i++) {
            ImageView v = imagelist.get(i);
            int background = ColorPalette.colorBackground;
            v.setBackgroundColor(background);

            // Unsent photos show the white thumbnail drawable and are made non-clickable, so a
            // recycled view does not keep an earlier click target.
            if (!isSent) {
                v.setImageResource(R.drawable.picture_thumbnail_white);
                v.setClickable(false);

            } else {
                // Multi-photo messages request the small image keyed by buildSizeKey(i). For a
                // single photo, the name is replaced with buildMediaKey(i) and the request is
                // labeled "GroupChat_Medium".
                ImageRequest request = ImageRequest.createGroupChatSmall();
                request.imageName = item.buildSizeKey(i);
                // 한장일 경우 미디움 캐시 사용
                if (imgCount == 1) {
                    request.imageName = item.buildMediaKey(i);
                    request.label = "GroupChat_Medium";
                }
                request.placeholderRes = R.drawable.picture_thumbnail_white;

                lholder.faceImage.setBackgroundColor(background);
                FCGlide.displayImage(activity, request, v, null);

                // Each photo gets its own click listener, holding the message and this photo's
                // index.
                v.setOnClickListener(new ChatPhotoClickListener(this, item, i, 0));
                v.setClickable(true);
            }
        }
        // The returned views let the callers attach long-press handlers that suit the row's state
        // and the viewer's role.
        return imagelist;
    }

    ///////////////////////////////////////////////////////////////////////////
    @Override
    public final void init() {
        // The count is read under the same lock that getChatMessage uses, and a null list counts
        // as 0. showHeader is copied after the lock is released.
        synchronized (activity.listLock) {
            messageCount = activity.messages != null ? activity.messages.size() : 0;
        }
        showHeader = activity.hasMoreChats;
    }

    ///////////////////////////////////////////////////////////////////////////
    private ChatMessage getChatMessage(int position) {
        // Example: with 5 messages, position 4 returns the last message and position 5 returns
        // null.
        synchronized (activity.listLock) {
            ArrayList<ChatMessage> messages = activity.messages;
            if (messages != null && messages.size() > position)
                return (ChatMessage) activity.messages.get(position);
        }
        return null;
    }

}
