/*
 * Binds the lists of many different screens through one sectioned RecyclerView adapter, with the
 * integer kind choosing every behavior. A constructor fixes kind and host and usually parks a
 * click listener in data. init() then reads the host's list to set itemCount, and for kinds 2, 4
 * and 13 builds data itself, while the photo kinds 0, 1 and 5 receive their list through
 * setPhotos. getSectionCount, getSectionSize and getItemViewType describe the layout,
 * createItemViewHolder inflates a holder per view type and bindItem fills it, each switching first
 * on kind and then on view type. Because itemCount is cached, a change to a host list appears only
 * after init or setPhotos runs again, and the three photo click methods toggle a PhotoItem's
 * selection and refresh the host's photo views.
 */
package app.handlers;

import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.BaseActivity;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.ChannelInfo;
import app.model.Event;
import app.model.GroupMember;
import app.model.Interest;
import app.model.LocalArea;
import app.model.MessageRecord;
import app.model.MoimGroup;
import app.model.Notice;
import app.model.PhotoItem;
import app.model.ReplyInfo;
import app.model.ReplyItem;
import app.model.UserInfo;
import app.state.ActivityViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.ButtonRowHolder;
import app.state.CalendarHeaderHolder;
import app.state.EventViewHolder;
import app.state.FaceNameViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.SpacerViewHolder;
import app.util.BadgeCounter;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.check.MiscUtils;
import app.ui.ViewHelper;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCChatSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCCommentSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCFeedLoveActivity;
import com.dralevel.somoim.ui.FCFeedSelectPhotoFolderActivity;
import com.dralevel.somoim.ui.FCInformServiceActivity;
import com.dralevel.somoim.ui.FCKeepEventActivity;
import com.dralevel.somoim.ui.FCKeepGroupActivity;
import com.dralevel.somoim.ui.FCLoveActivity;
import com.dralevel.somoim.ui.FCMoimInvitationActivity;
import com.dralevel.somoim.ui.FCNGLoveActivity;
import com.dralevel.somoim.ui.FCPrivateChatActivity;
import com.dralevel.somoim.ui.FCPrivateChatNotificationActivity;
import com.dralevel.somoim.ui.FCReportContentActivity;
import com.dralevel.somoim.ui.FCSelectInterest1Activity;
import com.dralevel.somoim.ui.FCSelectLocationActivity;
import com.dralevel.somoim.view.FCBadgeView;

import app.strings.StringUtil;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView;
import utils.Utils;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Date;

/**
 * A kind that matches no case, 17 included, falls to the default branches, which treat the adapter
 * as the location list. init has its own case 17, so any other unmatched kind keeps itemCount at 0
 * unless setPhotos sets it.
 */
public final class MultiTypeAdapter extends SectionListAdapter {

    // Selects which screen this adapter serves.
    public final int kind;
    // Activity or fragment the adapter belongs to.
    public final Object host;
    // Kind-specific click listener or item list; cast at the use site.
    public Object data;
    // Row count (or number of interest pages) computed in init().
    public int itemCount;

    /**
     * For the photo kinds (0, 1 and 5): puts the folder's ArrayList<PhotoItem> in data, counts it
     * and redraws.
     */
    public final synchronized void setPhotos(ArrayList photos) {
        // Replacing data drops whatever listener a constructor stored. The photo kinds are built
        // with the (int, Object) constructor, which leaves data null, so this list is their only
        // data.
        this.data = photos;
        // A null list gives zero rows, so bindItem is never asked to read from the null list.
        this.itemCount = photos != null ? photos.size() : 0;
        // Both fields are set before the notify, so the section methods the RecyclerView queries
        // again already see the new size.
        notifyDataSetChanged();
    }

    /**
     * Kind 11 is the invitation list. data holds a ClickHandler built with code 16 and this
     * adapter, and bindItem casts it back to ClickHandler for each member row.
     */
    public MultiTypeAdapter(FCMoimInvitationActivity outer) {
        this.kind = 11;
        this.host = outer;
        this.itemCount = 0;
        this.data = new ClickHandler(16, this);
    }

    /**
     * Kind 9 is the kept-group list. The ClickHandler with code 6 goes on each group row, while
     * the keep button inside the row gets the host's own clickHandler.
     */
    public MultiTypeAdapter(FCKeepGroupActivity outer) {
        this.kind = 9;
        this.host = outer;
        this.data = new ClickHandler(6, this);
    }

    /**
     * Kind 10 is the love list. The ClickHandler with code 13 is set on every face row, whether
     * the row is the viewer's own or another user's.
     */
    public MultiTypeAdapter(FCLoveActivity outer) {
        this.kind = 10;
        this.host = outer;
        this.data = new ClickHandler(13, this);
    }

    /**
     * Kind 15 is the report screen. This ReportClickListener with code 1 serves the reason rows,
     * and bindItem creates a separate ReportClickListener with code 0 for the underlined link
     * text.
     */
    public MultiTypeAdapter(FCReportContentActivity outer) {
        this.kind = 15;
        this.host = outer;
        this.data = new ReportClickListener(this, 1);
    }

    /**
     * Kind 6 is the group-tag picker inside a fragment. The ActionClickListener4 with code 10 goes
     * on each group row, while the header button gets a ViewClickListener with code 16.
     */
    public MultiTypeAdapter(FeedSelectTagGroupFragment outer) {
        this.kind = 6;
        this.host = outer;
        this.data = new ActionClickListener4(10, this);
    }

    /**
     * Kind 12 reuses the love row layout with ChannelInfo entries. The ClickHandler with code 22
     * is set on every row.
     */
    public MultiTypeAdapter(FCNGLoveActivity outer) {
        this.kind = 12;
        this.host = outer;
        this.data = new ClickHandler(22, this);
    }

    /**
     * Kind 3 is the feed love list. It uses the same listener class as kind 6 with code 6, set on
     * each row tagged with its position.
     */
    public MultiTypeAdapter(FCFeedLoveActivity outer) {
        this.kind = 3;
        this.host = outer;
        this.data = new ActionClickListener4(6, this);
    }

    /**
     * Kind 7 is the notice list. Its rows carry the position as the view id rather than as a tag.
     */
    public MultiTypeAdapter(FCInformServiceActivity outer) {
        this.kind = 7;
        this.host = outer;
        this.data = new ClickHandler(2, this);
    }

    /**
     * Kind 17 is the location list. The ViewClickHandler with code 3 goes on each row, and the
     * row's position is stored as the view id.
     */
    public MultiTypeAdapter(FCSelectLocationActivity outer) {
        this.kind = 17;
        this.host = outer;
        this.data = new ViewClickHandler(3, this);
    }

    /**
     * Kind 16 is the interest grid. The ViewClickHandler with code 2 goes on each of the five
     * slots per row, tagged with the interest's index in the full list.
     */
    public MultiTypeAdapter(FCSelectInterest1Activity outer) {
        this.kind = 16;
        this.host = outer;
        this.data = new ViewClickHandler(2, this);
    }

    /**
     * Kind 14 is the private chat notification list. Rows get this ClickHandler for taps and the
     * host's chatLongClickListener for long presses.
     */
    public MultiTypeAdapter(FCPrivateChatNotificationActivity outer) {
        this.kind = 14;
        this.host = outer;
        this.data = new ClickHandler(26, this);
    }

    /**
     * Kinds without a dedicated constructor (0, 1, 2, 4, 5, 13) use this one and start with data
     * null. The photo kinds need setPhotos before rows appear, and kinds 2, 4 and 13 fill data in
     * init.
     */
    public MultiTypeAdapter(int kind, Object host) {
        this.kind = kind;
        this.host = host;
    }

    /**
     * Kind 8 is the kept-event list. The ClickHandler with code 4 goes on each event row tagged
     * with its position.
     */
    public MultiTypeAdapter(FCKeepEventActivity outer) {
        this.kind = 8;
        this.host = outer;
        this.data = new ClickHandler(4, this);
    }

    // ─── Bind / create, switched on `kind`.
    @Override
    public final void bindItem(int section, int row, RecyclerView.ViewHolder holder) {
        // row is the index inside its section, so every branch indexes the host's list or data
        // directly with it. The view type comes from getItemViewType for the same section, and
        // most branches catch and log exceptions per row, so one bad entry does not stop the list
        // from binding. Kinds 8, 9, 10, 12, 13 and the default have no such guard.
        switch (kind) {
            case 0: // Chat select photo
                // Sections other than 0 report type -100, and createItemViewHolder returns null
                // for it, so only type 1 holders are bound here.
                if (holder.getItemViewType() != 1) return;
                BaseArticleViewHolder vh0 = (BaseArticleViewHolder) holder;
                FCChatSelectPhotoFolderActivity context0 = (FCChatSelectPhotoFolderActivity) host;
                try {
                    PhotoItem photoItem = ((ArrayList<PhotoItem>) this.data).get(row);
                    // The position is stored as the image's tag because onChatPhotoClick reads the
                    // position back by casting view.getTag() to int.
                    vh0.image.setTag(row);
                    int mediaId = photoItem.mediaId;
                    // The thumbnail is loaded by mediaId into the recycled image view, so a reused
                    // holder gets the new row's picture.
                    context0.photoManager.loadThumbnail(mediaId, vh0.image);

                    vh0.image.setOnClickListener(new ViewClickListener(this, 0));
                    // selection order
                    String photoUri = photoItem.getContentUriString();
                    // The label is the value photoOrder holds for the photo's content URI, or null
                    // when the URI is null. onChatPhotoClick rebuilds that map with
                    // buildPhotoOrderMap before it refreshes the list.
                    vh0.titleText.setText(photoUri != null ? context0.photoOrder.get(photoUri) : null);

                    // check selected check
                    boolean selected = photoItem.selected;
                    // The selected state is written on every bind because holders are recycled.
                    // Without it, a reused check view would keep the previous photo's state.
                    vh0.titleText.setSelected(selected);
                    vh0.titleText.setTag(row);
                    vh0.titleText.setOnClickListener(new ViewClickListener(this, 1));
                } catch (Exception e) {
                    // The failing row's number goes into the logged message, so a crash in one
                    // thumbnail can be traced to its position.
                    app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                }
                break;

            case 1: // Comment select photo
                if (holder.getItemViewType() != 1) return;
                BaseArticleViewHolder vh1 = (BaseArticleViewHolder) holder;
                FCCommentSelectPhotoFolderActivity context1 = (FCCommentSelectPhotoFolderActivity) host;
                try {
                    // Same flow as kind 0, but data is the comment screen's folder list and
                    // thumbnails come from the host's photoLoader.
                    PhotoItem photoItem = ((ArrayList<PhotoItem>) this.data).get(row);
                    vh1.image.setTag(row);
                    int mediaId = photoItem.mediaId;
                    context1.photoLoader.loadThumbnail(mediaId, vh1.image);
                    // ViewDelegateClickListener instances are built per bind with code 0 for the
                    // image and code 1 for the check view, both reading the row tag.
                    vh1.image.setOnClickListener(new ViewDelegateClickListener(this, 0));

                    String photoUri = photoItem.getContentUriString();
                    // Labels come from photoNumberMap, which onCommentPhotoClick refreshes through
                    // updateNumberMap after each toggle.
                    vh1.titleText.setText(photoUri != null ? (String) context1.photoNumberMap.get(photoUri) : null);

                    // check selected check
                    boolean selected = photoItem.selected;
                    vh1.titleText.setSelected(selected);
                    vh1.titleText.setTag(row);
                    vh1.titleText.setOnClickListener(new ViewDelegateClickListener(this, 1));
                } catch (Exception e) {
                    app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                }
                break;

            case 2: // Event joiners
                // Section 2 maps to type 3 (more button) and section 1 to type 1 (members). The
                // spacer type 2 used by sections 0 and 3 needs no binding.
                if (holder.getItemViewType() == 3) {
                    // for more button
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;

                    try {
                        // The whole more-button row is the click target, with a ViewClickListener
                        // built with code 11 and this adapter.
                        vh.itemView.setOnClickListener(new app.ui.ViewClickListener(11, this));
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                } else if (holder.getItemViewType() == 1) {
                    // for face image
                    BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                    // Members come from data, which init filled from the fragment's attendee list
                    // for the group's first event.
                    EventGroupInfoFragment f = (EventGroupInfoFragment) host;

                    try {
                        MoimGroup groupInfo = f.getGroupInfo();
                        GroupMember m = ((ArrayList<GroupMember>) this.data).get(row);
                        String userId = m.memberId;

                        // The viewer's own entry shows the app placeholder drawable rather than
                        // requesting a thumbnail by id.
                        if (m.isMe()) {
                            // user face
                            vh.image.setImageDrawable(AppContext.getPlaceholderDrawable());
                        } else {
                            // other users face
                            ImageRequest imageInfo = ImageRequest.createProfileThumbnail(userId);
                            imageInfo.imageTime = m.memberImageTime;
                            // The request is marked persistent exactly when the fragment reports
                            // the viewer is not a member.
                            imageInfo.persistent = f.isMember() == false;

                            Utils.bindThumbnail(userId, imageInfo, vh.image, null, row, null);
                        }

                        // 방장 / 운영진 star
                        vh.sideImage.setVisibility(View.GONE);
                        // The side image is hidden first so a recycled holder never keeps a crown
                        // or star from an earlier member.
                        View rootView = vh.itemView;
                        // A member who passes SomoimUtil.isMemberOf gets the crown, and otherwise
                        // a yes-flag in isManager gets the star. When both hold, the crown wins.
                        boolean isChief = SomoimUtil.isMemberOf(userId, groupInfo);
                        if (isChief || MiscUtils.isYesFlag(m.isManager)) {
                            vh.sideImage.setVisibility(View.VISIBLE);
                            vh.sideImage.setBackgroundResource(isChief ? R.drawable.crown_yellow : R.drawable.star_pink);
                        }

                        // set tag
                        rootView.setTag(userId);
                        // set click listener
                        rootView.setOnClickListener(f.shareListener);
                    } catch (Exception e) {
                        app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                    }
                }
                break;

            case 3: // Feed love
                if (holder.getItemViewType() != 1) return;

                BaseArticleViewHolder vh3 = (BaseArticleViewHolder) holder;
                View rootView3 = vh3.itemView;
                FCFeedLoveActivity context3 = (FCFeedLoveActivity) host;
                try {
                    // Rows index the host's loves collection directly; init copied only its size
                    // into itemCount.
                    ReplyInfo replyInfo = context3.loves.get(row);
                    String userId = replyInfo.writerId;
                    // my face
                    if (TextHelper.safeEquals(userId, UserInfo.getInstance().fcid)) {
                        UserInfo ui = UserInfo.getInstance();

                        // user face
                        vh3.image.setImageDrawable(AppContext.getPlaceholderDrawable());
                        // user name
                        vh3.titleText.setText(ui.nickname);
                    } else {
                        // other users face image
                        ImageRequest imageInfo = ImageRequest.createProfileThumbnail(userId);
                        // imageTime is filled with the request's own getCachedSize() value instead
                        // of a time taken from the reply.
                        imageInfo.imageTime = imageInfo.getCachedSize();
                        imageInfo.persistent = false;
                        FCGlide.displayImage(context3, imageInfo, vh3.image, null);

                        // other users name
                        vh3.titleText.setText(replyInfo.writerName);
                    }

                    // The background is forced white only when the viewer is not the writer;
                    // otherwise the layout's background is left as it is.
                    if (!context3.amIWriter) {
                        rootView3.setBackgroundColor(0xFFFFFFFF);
                    }

                    // set tag
                    rootView3.setTag(row);
                    // set click listener
                    rootView3.setOnClickListener((ActionClickListener4) this.data);
                } catch (Exception e) {
                    app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                }
                break;

            // getSectionCount returns itemCount for this kind, but only section 0 has rows. With
            // the 24 colors from init there are 24 sections, section 0 holding rows 0 to 23 and
            // the rest empty.
            case 4: // Photoeditor pick color
                if (holder.getItemViewType() != 1) return;
                BaseArticleViewHolder vh4 = (BaseArticleViewHolder) holder;

                try {
                    // data is the ARGB Integer list built in init, so row picks one packed color
                    // value.
                    int color = ((ArrayList<Integer>) this.data).get(row);
                    vh4.image.setBackgroundColor(color);

                    vh4.image.setTag(row);
                    // Each swatch gets a fresh ViewClickListener with code 14, and the position
                    // tag identifies the chosen color.
                    vh4.image.setOnClickListener(new app.ui.ViewClickListener(14, this));
                } catch (Exception e) {
                    app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                }
                break;

            case 5: // Feed selectphoto
                if (holder.getItemViewType() != 1) return;
                BaseArticleViewHolder vh5 = (BaseArticleViewHolder) holder;
                FCFeedSelectPhotoFolderActivity context5 = (FCFeedSelectPhotoFolderActivity) host;
                try {
                    // Same flow as kinds 0 and 1 over the feed screen's folder list, with labels
                    // from photoIndexMap.
                    PhotoItem photoItem = ((ArrayList<PhotoItem>) this.data).get(row);
                    vh5.image.setTag(row);
                    int mediaId = photoItem.mediaId;
                    context5.photoLoader.loadThumbnail(mediaId, vh5.image);
                    // DelegatingClickListener codes 0 and 1 separate the image tap from the
                    // check-view tap.
                    vh5.image.setOnClickListener(new DelegatingClickListener(this, 0));

                    String photoUri = photoItem.getContentUriString();
                    // photoIndexMap is rebuilt by rebuildPhotoIndex in onFeedPhotoClick before
                    // notifyDataSetChanged, so the labels shown here follow the newest selection.
                    vh5.titleText.setText(photoUri != null ? (String) context5.photoIndexMap.get(photoUri) : null);

                    // check selected check
                    boolean selected = photoItem.selected;
                    vh5.titleText.setSelected(selected);
                    vh5.titleText.setTag(row);
                    vh5.titleText.setOnClickListener(new DelegatingClickListener(this, 1));
                } catch (Exception e) {
                    app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                }
                break;

            case 6: // Feed select tag group
                // Type 1 is the single header row of section 0; type 2 covers the group rows of
                // section 1.
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        vh.titleText.setText("모임 태그하기");
                        // set tag click listener
                        vh.actionView.setOnClickListener(new app.ui.ViewClickListener(16, this));
                        // set menu text color
                        vh.subText.setTextColor(ColorPalette.colorAccent);
                    } break;
                    case 2: {
                        CalendarHeaderHolder vh = (CalendarHeaderHolder) holder;
                        FeedSelectTagGroupFragment f2 = (FeedSelectTagGroupFragment) host;
                        try {
                            // Groups are read from the fragment's items, whose size init copied
                            // into itemCount for section 1.
                            MoimGroup groupInfo = (MoimGroup) f2.items.get(row);

                            // gone
                            ViewHelper thumbnailInfo = vh.firstSlot;
                            View rootView2 = vh.itemView;
                            // Both image views are hidden first, then exactly one is shown. An
                            // imageTime of 0 or less selects the default icon resource, and
                            // anything higher loads the group image.
                            thumbnailInfo.iconImage.setVisibility(View.GONE);
                            vh.firstSlot.avatarImage.setVisibility(View.GONE);
                            // image
                            boolean isDefaultImage = groupInfo.imageTime <= 0;

                            if (isDefaultImage) {
                                thumbnailInfo.avatarImage.setVisibility(View.VISIBLE);
                                vh.firstSlot.avatarImage.setImageResource(R.drawable.feed_icon_moim_thumbnail);
                            } else {
                                thumbnailInfo.iconImage.setVisibility(View.VISIBLE);

                                // group image
                                ImageRequest imageInfo = ImageRequest.createGroupImageSmall();
                                // The image key comes from MoimGroup.getImageKey with the group
                                // id, and imageTime is passed along with it in the request.
                                imageInfo.imageName = MoimGroup.getImageKey(groupInfo.groupId);
                                imageInfo.imageTime = groupInfo.imageTime;

                                FCGlide.displayImage(f2.getActivity(), imageInfo, vh.firstSlot.iconImage, null);
                            }
                            // group name
                            vh.titleText.setText(groupInfo.groupName);
                            ViewHelper radioInfo = vh.secondSlot;
                            // The bottom category layout is always hidden at bind time; its
                            // buttons are wired once in createItemViewHolder.
                            vh.thirdSlot.headerView.setVisibility(View.GONE);
                            // selected group
                            String groupId = groupInfo.groupId;
                            // The radio shows selected only when the fragment's chosen group has
                            // the same id. A null chosen group leaves every radio unselected.
                            if (f2.group != null && TextHelper.safeEquals(f2.group.groupId, groupId)) {
                                radioInfo.iconImage.setSelected(true);
                            } else {
                                radioInfo.iconImage.setSelected(false);
                            }

                            // set tag
                            rootView2.setTag(row);
                            // set click listener
                            rootView2.setOnClickListener((ActionClickListener4) this.data);
                        } catch (Exception e) {
                            app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                        }
                    } break;
                } break;

            case 7: // Inform service
                if (holder.getItemViewType() != 1) return;
                BaseArticleViewHolder vh7 = (BaseArticleViewHolder) holder;
                FCInformServiceActivity context7 = (FCInformServiceActivity) host;
                try {
                    // Notices are read from the host's informs list, whose size init copied into
                    // itemCount.
                    Notice information = (Notice) context7.informs.get(row);
                    TextView titleText = vh7.titleText;
                    View rootView7 = vh7.itemView;

                    titleText.setText(information.title);
                    // The stored time gets 1000000000 added and is multiplied by 1000L to make
                    // milliseconds for Date. For example, a time of 600000000 becomes 1600000000
                    // seconds, or 1600000000000 ms, before dateFormat formats it.
                    vh7.subText.setText(context7.dateFormat.format(new Date((information.time + 1000000000) * 1000L)));
                    // The badge image is visible only when isNew passes MiscUtils.isYesFlag.
                    vh7.image.setVisibility(MiscUtils.isYesFlag(information.isNew) ? View.VISIBLE : View.GONE);

                    // left margin adjust
                    ViewHelper.setLeftMarginDimen(vh7.titleText, vh7.image.getVisibility() == View.VISIBLE ? R.dimen.dp_2 : R.dimen.dp_20);

                    // The position travels as the view id here, and the constructor's ClickHandler
                    // is set on every row.
                    rootView7.setId(row);
                    rootView7.setOnClickListener((ClickHandler) this.data);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 8: // Keep event
                switch (holder.getItemViewType()) {
                    case 1: {
                        EventViewHolder vh = (EventViewHolder) holder;
                        FCKeepEventActivity context81 = (FCKeepEventActivity) host;
                        // Events come from the host's events list, and each one's group is looked
                        // up in eventHolder by the event's groupId before bindEventItem is called
                        // with false.
                        Event event = (Event) context81.events.get(row);
                        MoimGroup group = (MoimGroup) context81.eventHolder.get(event.groupId);
                        vh.bindEventItem(group, event, false);
                        View rootView = vh.itemView;

                        // set tag
                        rootView.setTag(row);
                        // set click listener
                        rootView.setOnClickListener((ClickHandler) this.data);
                    } break;
                    case 2: {
                        MoreButtonHolder2 vh = (MoreButtonHolder2) holder;
                        BaseActivity context82 = (FCKeepEventActivity) host;

                        // The more button reflects the host dataModel's hasMore flag.
                        // getSectionSize gives section 1 zero rows for this kind, so this branch
                        // runs only for holders of type 2.
                        vh.setMoreState(context82.dataModel.hasMore);
                    } break;
                } break;

            case 9: // Keep moim
                switch (holder.getItemViewType()) {
                    case 1: {
                        MoimThumbnailViewHolder vh = (MoimThumbnailViewHolder) holder;
                        FCKeepGroupActivity context9 = (FCKeepGroupActivity) host;
                        MoimGroup group = (MoimGroup) context9.keepGroups.get(row);

                        // bind thumbnail
                        vh.bindThumbnail(context9, group);
                        View rootView = vh.itemView;
                        vh.bindNewHotBadge(group);

                        if (!SomoimUtil.isMarkedOwnerFlagged(group)) {
                            vh.newBadgeText.setVisibility(View.GONE);
                            vh.hotBadgeText.setVisibility(View.GONE);
                        }

                        // The keep button gets the favorite state from SomoimUtil.isFavoriteGroup
                        // and the host's own clickHandler, separate from the row's ClickHandler.
                        vh.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, context9.clickHandler);

                        // set tag
                        rootView.setTag(row);
                        // set click listener
                        rootView.setOnClickListener((ClickHandler) this.data);
                    } break;
                    case 2: {
                        MoreButtonHolder2 vh = (MoreButtonHolder2) holder;
                        BaseActivity context92 = (FCKeepGroupActivity) host;

                        // Same as kind 8: the more state follows the host dataModel's hasMore, and
                        // section 1 reports zero rows.
                        vh.setMoreState(context92.dataModel.hasMore);
                    } break;
                } break;

            case 10: // Love
                switch (holder.getItemViewType()) {
                    case 1: {
                        FaceNameViewHolder vh = (FaceNameViewHolder) holder;
                        View rootView = vh.itemView;
                        ClickHandler listener = (ClickHandler) this.data;
                        FCLoveActivity context10 = (FCLoveActivity) host;
                        ReplyItem reply = context10.loveList.get(row);
                        String userId = reply.fcid;

                        // my face
                        if (userId != null && userId.equals(UserInfo.getInstance().fcid)) {
                            UserInfo ui = UserInfo.getInstance();

                            // user face & name
                            vh.faceImage.setImageDrawable(AppContext.getPlaceholderDrawable());
                            vh.nameText.setText(ui.nickname);

                            // set color
                            rootView.setBackgroundResource(R.drawable.selector_listitem_color);
                            // set tag
                            rootView.setId(row);
                            // set click listener
                            rootView.setOnClickListener(listener);
                            rootView.setClickable(true);
                        } else {
                            // other users face
                            ImageRequest imageInfo = ImageRequest.createProfileThumbnail(userId);
                            // As in kind 3, imageTime is the request's getCachedSize() value and
                            // the request is not persistent.
                            imageInfo.imageTime = imageInfo.getCachedSize();
                            imageInfo.persistent = false;
                            FCGlide.displayImage(context10, imageInfo, vh.faceImage, null);

                            // user name
                            vh.nameText.setText(reply.nickname);

                            // set color
                            rootView.setBackgroundResource(R.drawable.selector_listitem_color);

                            // set tag
                            rootView.setId(row);
                            // set click listener
                            rootView.setOnClickListener(listener);
                            rootView.setClickable(true);
                        }

                        // set chief
                        if (SomoimUtil.isMemberOf(userId, context10.group)) {
                            vh.chiefText.setVisibility(View.VISIBLE);
                            vh.chiefText.setText("모임장");
                        } else {
                            // isManager starts true. For the viewer it is replaced by
                            // SomoimUtil.isOwnerFlagged of the group, and for others it is cleared
                            // only when managerIds has no entry for the id.
                            boolean isManager = true;
                            // my face
                            if (userId.equals(UserInfo.getInstance().fcid)) {
                                isManager = SomoimUtil.isOwnerFlagged(context10.group);
                            } else if (context10.managerIds.get(userId) == null) {
                                isManager = false;
                            }

                            if (isManager) {
                                vh.chiefText.setVisibility(View.VISIBLE);
                                vh.chiefText.setText("운영진");
                            } else {
                                vh.chiefText.setVisibility(View.GONE);
                            }
                        }
                    } break;
                } break;

            case 11: // Moim invitation
                switch (holder.getItemViewType()) {
                    case 1: {
                        BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                        View rootView11 = vh.itemView;
                        FCMoimInvitationActivity context11 = (FCMoimInvitationActivity) host;

                        try {
                            // Members are read from selectedGroupMembers, whose size init copied
                            // into itemCount.
                            GroupMember groupMember = context11.selectedGroupMembers.get(row);
                            String userId = groupMember.memberId;

                            // set checked
                            vh.checkBox.setSelected(FCMoimInvitationActivity.checkInviteStatus(context11, groupMember) > 0);

                            // set check box tag
                            vh.checkBox.setTag(row);
                            // set check box click listener
                            vh.checkBox.setOnClickListener(context11.itemClickListener);

                            // user face
                            ImageRequest imageInfo = ImageRequest.createProfileThumbnail(userId);
                            imageInfo.imageTime = groupMember.memberImageTime;
                            imageInfo.persistent = false;
                            FCGlide.displayImage(context11, imageInfo, vh.image, null);

                            // user name
                            vh.titleText.setText(groupMember.memberName);

                            // user keyword
                            vh.subText.setText(groupMember.memberKeyword);

                            // chief of the group
                            boolean isChief = false;

                            try {
                                String groupId = groupMember.groupId;
                                String memberId = groupMember.memberId;
                                ArrayList<MoimGroup> groupList = context11.groupList;
                                int size = groupList.size();

                                // The first group whose adminId and groupId both match this member
                                // ends the scan. A failure inside the scan is only logged and
                                // leaves isChief false.
                                for (int i = 0; i < size; i++) {
                                    MoimGroup group = groupList.get(i);

                                    if (group.adminId.equals(memberId) && group.groupId.equals(groupId)) {
                                        isChief = true;
                                        break;
                                    }
                                }
                            } catch (Exception e) {
                                SomoimHelper.logException(e);
                            }

                            if (isChief) {
                                vh.extraText.setVisibility(View.VISIBLE);
                                vh.extraText.setText("모임장");
                            } else {
                                String isManager = groupMember.isManager;
                                // Only an exact "Y" counts as manager, and a null flag hides the
                                // label.
                                if (isManager != null && isManager.equals("Y")) {
                                    vh.extraText.setVisibility(View.VISIBLE);
                                    vh.extraText.setText("운영진");
                                } else {
                                    vh.extraText.setVisibility(View.GONE);
                                }
                            }

                            // set tag
                            rootView11.setId(row);
                            // set click listener
                            rootView11.setOnClickListener((ClickHandler) this.data);
                        } catch (Exception e) {
                            app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " exception = "));
                        }
                    } break;
                } break;

            case 12: // NG love
                switch (holder.getItemViewType()) {
                    case 1: {
                        FaceNameViewHolder vh = (FaceNameViewHolder) holder;
                        View rootView = vh.itemView;
                        ClickHandler listener12 = (ClickHandler) this.data;
                        FCNGLoveActivity context12 = (FCNGLoveActivity) host;
                        // Entries are ChannelInfo objects, and channelId plays the role of the
                        // user id for the own-row check and the thumbnail.
                        ChannelInfo channelInfo = (ChannelInfo) context12.loveList.get(row);

                        // my face
                        if (channelInfo.channelId != null && channelInfo.channelId.equals(UserInfo.getInstance().fcid)) {
                            UserInfo ui = UserInfo.getInstance();

                            // user face & name & color
                            vh.faceImage.setImageDrawable(AppContext.getPlaceholderDrawable());
                            vh.nameText.setText(ui.nickname);
                            rootView.setBackgroundResource(R.drawable.selector_listitem_color);

                            // set tag
                            rootView.setId(row);
                            // set click listener
                            rootView.setOnClickListener(listener12);
                            rootView.setClickable(true);
                        } else {
                            // other users face & name & color
                            ImageRequest imageInfo = ImageRequest.createProfileThumbnail(channelInfo.channelId);
                            imageInfo.imageTime = imageInfo.getCachedSize();
                            // Unlike kind 10, the thumbnail request here is persistent.
                            imageInfo.persistent = true;
                            FCGlide.displayImage(context12, imageInfo, vh.faceImage, null);
                            vh.nameText.setText(channelInfo.nickname);

                            // set color
                            rootView.setBackgroundResource(R.drawable.selector_listitem_color);

                            // set tag
                            rootView.setId(row);
                            // set click listener
                            rootView.setOnClickListener(listener12);
                            rootView.setClickable(true);
                        }

                        // The chief label is hidden for every row of this kind.
                        vh.chiefText.setVisibility(View.GONE);
                    } break;
                } break;

            case 13: // FCPrivateChatActivity (대화 상대)
                // Type 2 is the single header of section 0 and type 3 the member rows of section
                // 1. data holds the two entries init built, the viewer first.
                switch (holder.getItemViewType()) {
                    case 2: {
                        ((BaseArticleViewHolder) holder).titleText.setText("대화 상대");
                    }
                    break;
                    case 3: {
                        ActivityViewHolder vh = (ActivityViewHolder) holder;
                        View rootView = vh.itemView;
                        FCPrivateChatActivity context13 = (FCPrivateChatActivity) host;
                        GroupMember m = ((ArrayList<GroupMember>) this.data).get(row);
                        String userId = m.memberId;

                        // isMe picks the placeholder and the current nickname for the viewer's own
                        // entry.
                        if (m.isMe()) {
                            // user face
                            UserInfo ui = UserInfo.getInstance();
                            vh.mainImage.setImageDrawable(AppContext.getPlaceholderDrawable());
                            vh.titleText2.setText(ui.nickname);
                        } else {
                            // other users face image
                            ImageRequest imageInfo = ImageRequest.createProfileThumbnail(context13.memberId);
                            imageInfo.imageTime = imageInfo.getCachedSize();
                            imageInfo.persistent = false;
                            FCGlide.displayImage(context13, imageInfo, vh.mainImage, null);

                            // other users name
                            vh.titleText2.setText(m.memberName);
                        }

                        // set tag
                        rootView.setTag(userId);
                        // set click listener
                        rootView.setOnClickListener(context13.galleryClickListener);
                    } break;
                } break;

            case 14: // Private chat notification
                if (holder.getItemViewType() != 1) return;
                MoimThumbnailViewHolder vh14 = (MoimThumbnailViewHolder) holder;
                FCPrivateChatNotificationActivity context14 = (FCPrivateChatNotificationActivity) host;
                try {
                    // Notifications come from the host's notifications list. The sender's id
                    // drives both the thumbnail and the face button bound by Utils.bindThumbnail
                    // with the host's refreshListener.
                    MessageRecord message = (MessageRecord) context14.notifications.get(row);
                    String targetUserId = message.senderId;

                    // user face
                    ImageRequest imageInfo = ImageRequest.createProfileThumbnail(targetUserId);
                    imageInfo.imageTime = imageInfo.getCachedSize();
                    imageInfo.persistent = false;

                    ImageView thumbnailImage = vh14.faceImage;
                    View rootView14 = vh14.itemView;
                    Utils.bindThumbnail(targetUserId, imageInfo, thumbnailImage, vh14.faceButton, row, context14.refreshListener);

                    vh14.faceButton.setVisibility(View.VISIBLE);
                    // The group thumbnail slot is hidden first and shown again only when
                    // contentHashKey passes MoimGroup.isValidGroupId, so recycled rows do not keep
                    // an old group image.
                    vh14.thumbnailSlot.headerView.setVisibility(View.GONE);

                    // group image
                    String imageHashKey = message.contentHashKey;
                    if (MoimGroup.isValidGroupId(imageHashKey)) {
                        vh14.thumbnailSlot.headerView.setVisibility(View.VISIBLE);

                        // group image
                        imageInfo = ImageRequest.createGroupImageSmall();
                        // The group image name is the hash key with "n" appended, and the request
                        // supplies a placeholder resource.
                        imageInfo.imageName = imageHashKey + "n";
                        imageInfo.label = "GroupImage_Thumbnail";
                        imageInfo.persistent = false;
                        imageInfo.placeholderRes = R.drawable.feed_icon_moim_thumbnail;
                        FCGlide.displayImage(context14, imageInfo, vh14.thumbnailSlot.iconImage, null);
                    }

                    // user name
                    vh14.nameText.setText(message.senderName);

                    // message content
                    vh14.contentText.setText(message.content);

                    // message time
                    if (TextHelper.isBlank(message.content)) {
                        vh14.timeText.setVisibility(View.GONE);
                    } else {
                        vh14.timeText.setText(message.getTimeLabel());
                        vh14.timeText.setVisibility(View.VISIBLE);
                    }

                    // badge
                    vh14.badgeView.setVisibility(View.GONE);
                    int badgeCount = message.extraInt;
                    if (badgeCount > 0) {
                        vh14.badgeView.setBadgeNum(BadgeCounter.clampBadgeCount(badgeCount));
                        vh14.badgeView.setVisibility(View.VISIBLE);
                    }

                    // The position tag serves both the tap ClickHandler and the host's long-click
                    // listener.
                    rootView14.setTag(row);
                    rootView14.setOnClickListener((ClickHandler) this.data);
                    // set long click listener
                    rootView14.setOnLongClickListener(context14.chatLongClickListener);
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 15: // Report content
                // All three view types of this kind are BaseArticleViewHolder, so the cast happens
                // once before switching on type.
                BaseArticleViewHolder vh15 = (BaseArticleViewHolder) holder;
                FCReportContentActivity context15 = (FCReportContentActivity) host;

                switch (holder.getItemViewType()) {
                    case 1: {
                        try {
                            // The writer name and article content come straight from the host,
                            // with fixed labels beside them.
                            vh15.titleText.setText("작성자");
                            vh15.subText.setText(context15.writerName);
                            vh15.extraText.setText("내용");
                            vh15.detailText.setText(context15.articleContent);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } break;
                    case 2: {
                        try {
                            // Reasons are read from the host's reasons list, whose size init
                            // copied into itemCount for section 1.
                            String reason = (String) context15.reasons.get(row);
                            View rootView15 = vh15.itemView;
                            vh15.titleText.setText(reason);
                            // set tag
                            rootView15.setId(row);
                            // set click listener
                            rootView15.setOnClickListener((ReportClickListener) this.data);
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } break;
                    case 3: {
                        try {
                            vh15.titleText.setText("불법촬영물등에 대한 신고 및 삭제요청은 전기통신사업법 시행령에 따라 상세 사유, 개인정보 수집 및 이용동의 등이 필요합니다. 관련 신고는 아래 링크에서 해주시기 바랍니다.");
                            // The link text is underlined through TextHelper, and a new
                            // ReportClickListener with code 0 handles the tap.
                            vh15.subText.setText(TextHelper.underline("불법촬영물등 신고 접수하기"));
                            vh15.subText.setOnClickListener(new ReportClickListener(this, 0));
                        } catch (Exception e) {
                            SomoimHelper.logException(e);
                        }
                    } break;
                } break;

            case 16: // FCSelectInterest1Activity
                BaseArticleViewHolder vh16 = (BaseArticleViewHolder) holder;
                FCSelectInterest1Activity context16 = (FCSelectInterest1Activity) host;
                switch (holder.getItemViewType()) {
                    case 1: {
                        // The title is replaced only when selectMode is 2; otherwise the
                        // layout's own text stays.
                        if (context16.selectMode == 2) {
                            // set title text
                            String mainText = "나의 관심사에 맞는 모임을 찾을 수 있어요!";
                            vh16.titleText.setText(mainText);
                        }
                    } break;
                    case 2: {
                        ViewHelper[] controlList;
                        int size;
                        try {
                            ArrayList<Interest> allInterests = context16.allInterests;
                            size = allInterests.size();

                            // The five slots are in the same order as layout1 to layout5 in
                            // createItemViewHolder, so slot i shows interest 5 × row + i.
                            controlList = new ViewHelper[] { vh16.firstSlot, vh16.secondSlot, vh16.thirdSlot, vh16.fourthSlot, vh16.fifthSlot };

                            for (int controlIndex = 0; controlIndex < controlList.length; controlIndex++) {
                                ViewHelper control = controlList[controlIndex];
                                // INVISIBLE keeps a slot's space while it is hidden, so a short
                                // last row keeps its grid alignment. For example, with 12
                                // interests, row 2 covers indexes 10 to 14 and shows slots 0 and 1
                                // only.
                                control.headerView.setVisibility(View.INVISIBLE);

                                // five interests per row
                                int index = 5 * row + controlIndex;
                                if (size > index) {
                                    control.headerView.setVisibility(View.VISIBLE);
                                    // The tag is the index into allInterests, not the row, so the
                                    // ViewClickHandler can find the interest directly.
                                    control.headerView.setTag(index);
                                    // set click listener
                                    control.headerView.setOnClickListener((ViewClickHandler) this.data);

                                    // setting icon
                                    Interest interest = allInterests.get(index);
                                    Interest.setIconImage(control.iconImage, interest.id);

                                    control.iconImage.setBackgroundResource(R.drawable.selector_circle_category);

                                    // setting name
                                    control.titleText.setText(interest.name);

                                    // setting favorite
                                    String favId = interest.id;
                                    // A linear scan of selectedInterest1Ids decides whether the
                                    // interest is chosen, stopping at the first equal id.
                                    boolean isFav = false;
                                    ArrayList<String> selectedIds = context16.selectedInterest1Ids;
                                    int selectedCount = selectedIds.size();
                                    for (int i = 0; i < selectedCount; i++) {
                                        if (selectedIds.get(i).equals(favId)) {
                                            isFav = true;
                                            break;
                                        }
                                    }
                                    if (isFav) {
                                        // A chosen interest shows the selection image and a bold
                                        // name.
                                        control.avatarImage.setVisibility(View.VISIBLE);
                                        ViewHelper.setBoldStyle(control.titleText, true);
                                    } else {
                                        control.avatarImage.setVisibility(View.GONE);
                                        TextView nameText = control.titleText;
                                        if (nameText != null) {
                                            try {
                                                // The typeface is reset to normal for an unchosen
                                                // interest because a recycled slot may still be bold
                                                // from an earlier bind.
                                                nameText.setTypeface(null, Typeface.NORMAL);
                                            } catch (Exception e) {
                                                SomoimHelper.logException(e);
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            app.text.Utils.appendExceptionMessage(e, StringUtil.formatMessage("#", row, " : exception = "));
                        }
                    } break;
                } break;

            default: // Select location
                // Only type 1 is bound; the location layout is the only holder created for this
                // branch.
                if (holder.getItemViewType() != 1) return;
                BaseArticleViewHolder vh17 = (BaseArticleViewHolder) holder;
                FCSelectLocationActivity context17 = (FCSelectLocationActivity) host;
                // Locations are read from the host's locations list, and the position goes into
                // the view id for the ViewClickHandler.
                LocalArea localArea = (LocalArea) context17.locations.get(row);

                vh17.titleText.setText(localArea.localName);
                View rootView = vh17.itemView;

                // set id
                rootView.setId(row);
                // set click listener
                rootView.setOnClickListener((ViewClickHandler) this.data);
                break;
        }
    }

    /**
     * -100 marks a section with no layout, and createItemViewHolder returns null for it. The same
     * type number can mean different layouts in different kinds.
     */
    @Override
    public final int getItemViewType(int section, int row) {
        switch (kind) {
            case 0: return section == 0 ? 1 : -100;
            case 1: return section == 0 ? 1 : -100;
            case 2:
                switch (section) {
                    // Kind 2 lays out spacer, members, more button, spacer, so types 2 and 3 share
                    // the holder-creation branch.
                    case 0: return 2;           // spacer
                    case 1: return 1;           // member
                    case 2: return 3;           // more button
                    case 3: return 2;           // spacer
                    default: return -100;
                }
            // Kinds 3, 7, 10, 11 and 12, and the default, give type 1 for every section regardless
            // of its number.
            case 3: return 1;
            case 4: return section == 0 ? 1 : -100;
            case 5: return section == 0 ? 1 : -100;
            case 6:
                switch (section) {
                    case 0: return 1;           // top
                    case 1: return 2;           // content
                    default: return -100;
                }
            case 7: return 1;
            case 8:
                switch (section) {
                    case 0: return 1;           // event list
                    case 1: return 2;           // more button
                    default: return -100;
                }
            case 9:
                switch (section) {
                    case 0: return 1;
                    case 1: return 2;           // more button
                    default: return -100;
                }
            case 10: return 1;
            case 11: return 1;
            case 12: return 1;
            case 13:
                switch (section) {
                    case 0: return 2;
                    case 1: return 3;

                    default:
                        return -100;
                }
            case 14: return section == 0 ? 1 : -100;
            case 15:
                switch (section) {
                    case 0: return 1;   // writer & content info
                    case 1: return 2;   // reason list
                    case 2: return 3;   // illegal filming text
                    default:
                        return -100;
                }
            case 16:
                switch (section) {
                    case 0: return 1;   // top image & text
                    case 1: return 2;   // category 5 - basic
                    case 2: return 3;   // bottom empty space
                    default:
                        return -100;
                }
            default: return 1;
        }
    }

    /**
     * Most kinds have a fixed section count, but kind 4 returns itemCount, so the number of
     * sections equals the number of colors.
     */
    @Override
    public final int getSectionCount() {
        switch (kind) {
            case 0: return 1;
            case 1: return 1;
            case 2: return 4;
            case 3: return 1;
            case 4: return itemCount;
            case 5: return 1;
            case 6: return 2;
            case 7: return 1;
            case 8: return 2;
            case 9: return 2;
            case 10: return 1;
            case 11: return 1;
            case 12: return 1;
            case 13: return 2;
            case 14: return 1;
            case 15: return 3;      // writer & content info, reason list, illegal filming text
            case 16: return 3;      // top image & text, category 5 - basic, bottom empty space
            default: return 1;
        }
    }

    /**
     * Section sizes come from itemCount cached by init or setPhotos, not from the host lists
     * themselves.
     */
    @Override
    public final int getSectionSize(int section) {
        switch (kind) {
            case 0: return section == 0 ? itemCount : 0;
            case 1: return section == 0 ? itemCount : 0;
            case 2:
                switch (section) {
                    case 0: return 1;
                    case 1: return itemCount;
                    // The more button appears only when at least one member is listed. For
                    // example, zero members gives section sizes 1, 0, 0 and 1.
                    case 2: return itemCount > 0 ? 1 : 0;
                    case 3: return 1;
                    default: return 0;
                }
            case 3: return itemCount;
            case 4: return section == 0 ? itemCount : 0;
            case 5: return section == 0 ? itemCount : 0;
            case 6:
                switch (section) {
                    case 0: return 1;
                    case 1: return itemCount;
                    default: return 0;
                }
            case 7: return itemCount;
            // For kinds 8 and 9, section 1, the more-button section, reports zero rows.
            case 8: return section == 0 ? itemCount : 0;
            case 9: return section == 0 ? itemCount : 0;
            case 10: return itemCount;
            case 11: return itemCount;
            case 12: return itemCount;
            case 13:
                switch (section) {
                    case 0: return 1;
                    case 1: return itemCount;
                    default:
                        return 0;
                }
            case 14: return section == 0 ? itemCount : 0;
            case 15:
                switch (section) {
                    case 0: return 1;   //writer & content info
                    case 1: return itemCount;   //reason list
                    case 2: return 1;   //illegal filming text
                    default:
                        return 0;
                }
            case 16:
                switch (section) {
                    case 0: return 1;   //top image & text
                    // For kind 16, itemCount is already the number of five-slot rows computed in
                    // init, not the number of interests.
                    case 1: return itemCount;   //category 5 - basic
                    case 2: return 1;   //bottom empty space
                    default:
                        return 0;
                }
            default: return itemCount;
        }
    }

    /**
     * Each kind inflates the layout for the requested view type and looks up the views that
     * bindItem writes. Any type a kind does not know returns null.
     */
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (kind) {
            case 0: {
                if (viewType != 1) return null;
                // Kinds 0 and 1 share one picture layout, and the check view is stored in
                // titleText because bindItem writes the order label and selected state into it.
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_chat_selectphoto_picture);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                vh.image = created.findViewById(R.id.thumb_image);
                vh.titleText = created.findViewById(R.id.check_image);
                return vh;
            }
            case 1: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_chat_selectphoto_picture);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                vh.image = created.findViewById(R.id.thumb_image);
                vh.titleText = created.findViewById(R.id.check_image);
                return vh;
            }
            case 2:
                switch (viewType) {
                    case 1: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_event_joiner);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        vh.image = created.findViewById(R.id.face_image);
                        vh.sideImage = created.findViewById(R.id.chief_image);
                        return vh;
                    }
                    case 2:
                    case 3:
                        // Type 2 is a spacer of width dp_16. Type 3 is the more-button layout with
                        // no child lookups; bindItem only sets a listener on vh.itemView.
                        return (RecyclerView.ViewHolder) (viewType == 2
                                ? SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_16)
                                : new BaseArticleViewHolder(ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_event_joiners_more)));
                    default: return null;
                }
            case 3:
                if (viewType != 1) return null;
                // Face, name and keyword views are stored for the feed love row.
                View feedLoveItem = ItemViewHolder.inflateItem(parent, R.layout.z_item_feedlove);
                BaseArticleViewHolder feedLoveVh = new BaseArticleViewHolder(feedLoveItem);
                feedLoveVh.image = feedLoveItem.findViewById(R.id.face_image);
                feedLoveVh.titleText = feedLoveItem.findViewById(R.id.name_text);
                feedLoveVh.subText = feedLoveItem.findViewById(R.id.keyword_text);
                return feedLoveVh;

            case 4: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.z_item_photoeditor_pickcolor);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                vh.image = created.findViewById(R.id.pick_color_image);
                return vh;
            }
            case 5: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_selectphoto_picture);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                vh.image = created.findViewById(R.id.thumb_image);
                vh.titleText = created.findViewById(R.id.check_image);
                return vh;
            }
            case 6:
                switch (viewType) {
                    case 1: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.z_item_feedselectaggroup_sectionheader);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        vh.titleText = created.findViewById(R.id.title_text);
                        vh.actionView = created.findViewById(R.id.menu_btn_layout);
                        vh.subText = created.findViewById(R.id.menu_btn_text);
                        return vh;
                    }
                    case 2: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_selecttag_group);
                        CalendarHeaderHolder vh = new CalendarHeaderHolder(created);
                        // Three ViewHelper slots hold the thumbnail pair, the radio button and the
                        // bottom category layout that bindItem hides.
                        vh.firstSlot = new ViewHelper(0);
                        vh.firstSlot.headerView = created.findViewById(R.id.thumbnail_layout);
                        vh.firstSlot.iconImage = created.findViewById(R.id.thumbnail_image);
                        vh.firstSlot.avatarImage = created.findViewById(R.id.default_image);
                        vh.titleText = created.findViewById(R.id.groupname_text);
                        vh.secondSlot = new ViewHelper(0);
                        vh.secondSlot.headerView = created.findViewById(R.id.radio_btn_layout);
                        vh.secondSlot.iconImage = created.findViewById(R.id.radio_btn_image);
                        vh.thirdSlot = new ViewHelper(0);
                        vh.thirdSlot.headerView = created.findViewById(R.id.bottom_category_layout);

                        // category buttons are a ButtonRowHolder
                        FeedSelectTagGroupFragment f2 = (FeedSelectTagGroupFragment) this.host;
                        {
                            View categoryLayout = created.findViewById(R.id.category_flip_layout);
                            ButtonRowHolder vh2 = new ButtonRowHolder(categoryLayout);
                            vh2.initViews();

                            int size = vh2.items.size();
                            for (int j = 0; j < size; j++) {
                                ViewHelper control = vh2.items.get(j);
                                control.titleText.setBackgroundResource(R.drawable.selector_btn_categoryflip_clear);
                                // set tag
                                control.titleText.setTag(j);
                                // set click listener
                                control.titleText.setOnClickListener(new app.ui.ViewClickListener(15, f2));
                            }
                        }
                        return vh;
                    }
                    default: return null;
                }

            case 7: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_informservice);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                vh.titleText = created.findViewById(R.id.text);
                vh.subText = created.findViewById(R.id.text2);
                vh.image = created.findViewById(R.id.badgenew_image);
                return vh;
            }
            case 8:
                switch (viewType) {
                    // Event and thumbnail holders build themselves through their own create
                    // factories.
                    case 1: return EventViewHolder.create(parent);
                    case 2: {
                        // The more-button holder is created with a null second argument for both
                        // kinds 8 and 9.
                        return MoreButtonHolder2.create(parent, null);
                    }
                    default: return null;
                }

            case 9:
                switch (viewType) {
                    case 1: return MoimThumbnailViewHolder.create(parent);
                    case 2: {
                        return MoreButtonHolder2.create(parent, null);
                    }
                    default: return null;
                }
            case 10: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_member_love);
                // Only chiefText is looked up here; the face and name views that bindItem uses
                // come with FaceNameViewHolder itself.
                FaceNameViewHolder vh = new FaceNameViewHolder(created);
                vh.chiefText = created.findViewById(R.id.chief_text);
                return vh;
            }
            case 11: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_moiminvitation);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(created);

                // The check box, face, name, keyword and chief-label views are all looked up,
                // matching what kind 11 binds.
                vh.checkBox = created.findViewById(R.id.check_box);
                vh.image = created.findViewById(R.id.face_image);
                vh.titleText = created.findViewById(R.id.main_text);
                vh.subText = created.findViewById(R.id.sub_text);
                vh.extraText = created.findViewById(R.id.chief_text);
                return vh;
            }
            case 12: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_member_love);
                FaceNameViewHolder vh = new FaceNameViewHolder(created);
                vh.chiefText = created.findViewById(R.id.chief_text);
                return vh;
            }
            case 13:
                switch (viewType) {
                    case 2: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.item_event_drawer_sectionheader_members);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        vh.titleText = created.findViewById(R.id.text);
                        vh.subText = created.findViewById(R.id.text2);
                        vh.sideImage = created.findViewById(R.id.member_btn);
                        return vh;
                    }
                    case 3: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.item_privatechat_drawer_member);
                        ActivityViewHolder vh = new ActivityViewHolder(created);
                        vh.mainImage = created.findViewById(R.id.face_image);
                        vh.titleText2 = created.findViewById(R.id.name_text);
                        return vh;
                    }
                    default: return null;
                }
            case 14: {
                if (viewType != 1) return null;
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_privatechatnotification);
                // The holder's thumbnailSlot must already exist, since its headerView and
                // iconImage are assigned here for the group image bindItem may show.
                MoimThumbnailViewHolder vh = new MoimThumbnailViewHolder(created);
                vh.faceImage = created.findViewById(R.id.face_image);
                vh.faceButton = created.findViewById(R.id.face_button);
                vh.nameText = created.findViewById(R.id.name_text);
                vh.contentText = created.findViewById(R.id.content_text);
                vh.timeText = created.findViewById(R.id.time_text);
                vh.badgeView = (FCBadgeView) created.findViewById(R.id.badge_image);
                vh.thumbnailSlot.headerView = created.findViewById(R.id.thumbnail_layout);
                vh.thumbnailSlot.iconImage = created.findViewById(R.id.thumbnail_image);
                return vh;
            }
            case 15:
                switch (viewType) {
                    case 1: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.item_reportcontent_top);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        vh.titleText = created.findViewById(R.id.text);
                        vh.subText = created.findViewById(R.id.text2);
                        vh.extraText = created.findViewById(R.id.text3);
                        vh.detailText = created.findViewById(R.id.text4);
                        return vh;
                    }
                    case 2: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.item_reportcontent_menu);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        vh.titleText = created.findViewById(R.id.text);
                        return vh;
                    }
                    case 3: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.item_reportcontent_illegal);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        vh.titleText = created.findViewById(R.id.text);
                        vh.subText = created.findViewById(R.id.text2);
                        return vh;
                    }
                    default: return null;
                }
            case 16:
                switch (viewType) {
                    case 1: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_top);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        vh.titleText = created.findViewById(R.id.main_text);
                        return vh;
                    }
                    case 2: {
                        View created = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_5);
                        BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                        {
                            // The five blocks differ only in the layout id and the slot field.
                            // Each slot's text, image and selection image are searched inside its
                            // own layout, so the same child ids can repeat across slots.
                            View v = created.findViewById(R.id.layout1);
                            ViewHelper control = new ViewHelper(0);
                            control.headerView = v;

                            // view
                            control.titleText = v.findViewById(R.id.text);
                            control.iconImage = v.findViewById(R.id.image);
                            control.avatarImage = v.findViewById(R.id.selected_image);

                            vh.firstSlot = control;
                        }
                        {
                            View v = created.findViewById(R.id.layout2);
                            ViewHelper control = new ViewHelper(0);
                            control.headerView = v;

                            // view
                            control.titleText = v.findViewById(R.id.text);
                            control.iconImage = v.findViewById(R.id.image);
                            control.avatarImage = v.findViewById(R.id.selected_image);

                            vh.secondSlot = control;
                        }
                        {
                            View v = created.findViewById(R.id.layout3);
                            ViewHelper control = new ViewHelper(0);
                            control.headerView = v;

                            // view
                            control.titleText = v.findViewById(R.id.text);
                            control.iconImage = v.findViewById(R.id.image);
                            control.avatarImage = v.findViewById(R.id.selected_image);

                            vh.thirdSlot = control;
                        }
                        {
                            View v = created.findViewById(R.id.layout4);
                            ViewHelper control = new ViewHelper(0);
                            control.headerView = v;

                            // view
                            control.titleText = v.findViewById(R.id.text);
                            control.iconImage = v.findViewById(R.id.image);
                            control.avatarImage = v.findViewById(R.id.selected_image);

                            vh.fourthSlot = control;
                        }
                        {
                            View v = created.findViewById(R.id.layout5);
                            ViewHelper control = new ViewHelper(0);
                            control.headerView = v;

                            // view
                            control.titleText = v.findViewById(R.id.text);
                            control.iconImage = v.findViewById(R.id.image);
                            control.avatarImage = v.findViewById(R.id.selected_image);

                            vh.fifthSlot = control;
                        }

                        return vh;
                    }
                    case 3:
                        // The bottom type 3 is an inflated layout with no bound views.
                        return new BaseArticleViewHolder(ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_bottom));
                    default: return null;
                }
            default: {
                if (viewType != 1) return null;
                // The default kind inflates the location row and keeps only its text view.
                View created = ItemViewHolder.inflateItem(parent, R.layout.item_selectlocation);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(created);
                vh.titleText = created.findViewById(R.id.text);
                return vh;
            }
        }
    }

    /**
     * Copies the host list sizes into itemCount, and for kinds 2, 4 and 13 builds data too. It
     * must run before the adapter is queried and again after a host list changes. Kinds 0, 1 and 5
     * have no case and depend on setPhotos.
     */
    @Override
    public void init() {
        switch (kind) {
            case 2: {
                EventGroupInfoFragment f = (EventGroupInfoFragment) host;
                // Members come from getAttendeeList for the group's first event. A null
                // result leaves data null and the member section empty, while both spacer sections
                // are still shown.
                ArrayList<GroupMember> mb = f.getAttendeeList(f.getGroupInfo().getFirstEvent());
                // data becomes the attendee list that bindItem reads by row for kind 2.
                this.data = mb;
                this.itemCount = mb != null ? mb.size() : 0;
            } break;
            case 3: {
                AbstractCollection<ReplyInfo> replyInfos = ((FCFeedLoveActivity) this.host).loves;
                // Only the size is cached; bindItem indexes the host's loves collection directly.
                this.itemCount = replyInfos != null ? replyInfos.size() : 0;
            }
            break;
            case 4: {
                // Twenty-four fixed ARGB values, each with full alpha 0xFF; their order is the
                // order of the swatches in section 0.
                ArrayList<Integer> colorList = new ArrayList<>();
                colorList.add(0xFF000000); // black
                colorList.add(0xFFFFFFFF); // white
                colorList.add(0xFF2FBAFF);
                colorList.add(0xFF53F5AA);
                colorList.add(0xFF64FF63);
                colorList.add(0xFFFCFE76);
                colorList.add(0xFFFF9C0D);
                colorList.add(0xFFFF3112);
                colorList.add(0xFFFE276B);
                colorList.add(0xFFD13BFF);
                colorList.add(0xFF8A4AFF);
                colorList.add(0xFFCDB1FC);
                colorList.add(0xFF6E8BFF);
                colorList.add(0xFF4B3F89);
                colorList.add(0xFFC1776C);
                colorList.add(0xFF81331F);
                colorList.add(0xFFAF6C35);
                colorList.add(0xFF352F2F);
                colorList.add(0xFF0F3119);
                colorList.add(0xFF446052);
                colorList.add(0xFF7BA1A4);
                colorList.add(0xFF555555);
                colorList.add(0xFFBEB8BC);
                colorList.add(0xFFEFEFEF);

                data = colorList;
                itemCount = colorList.size();
            }
            break;
            case 6: {
                ArrayList<MoimGroup> groups = ((FeedSelectTagGroupFragment) this.host).items;
                // A null host list gives zero rows in every case of this switch rather than an
                // exception.
                this.itemCount = groups != null ? groups.size() : 0;
            }
            break;
            case 7: {
                ArrayList<Notice> informs = ((FCInformServiceActivity) this.host).informs;
                this.itemCount = informs != null ? informs.size() : 0;
            }
            break;
            case 8: {
                ArrayList<Event> events = ((FCKeepEventActivity) this.host).events;
                this.itemCount = events != null ? events.size() : 0;
            }
            break;
            case 9: {
                ArrayList<MoimGroup> groups = ((FCKeepGroupActivity) this.host).keepGroups;
                this.itemCount = groups != null ? groups.size() : 0;
            }
            break;
            case 10: {
                AbstractCollection<ReplyItem> replyItems = ((FCLoveActivity) this.host).loveList;
                this.itemCount = replyItems != null ? replyItems.size() : 0;
            }
            break;
            case 11: {
                ArrayList<GroupMember> items = ((FCMoimInvitationActivity) this.host).selectedGroupMembers;
                this.itemCount = items != null ? items.size() : 0;
            }
            break;
            case 12: {
                AbstractCollection<ChannelInfo> channelInfos = ((FCNGLoveActivity) this.host).loveList;
                this.itemCount = channelInfos != null ? channelInfos.size() : 0;
            }
            break;
            case 13: {
                try {
                    // The viewer's entry comes from GroupMember.fromUser with the host group and
                    // is added first; the other person's entry is added second, with its id and
                    // name copied from the host's person.
                    ArrayList<GroupMember> members = new ArrayList<>();
                    FCPrivateChatActivity context13 = (FCPrivateChatActivity) this.host;

                    // set My info
                    GroupMember myInfo = GroupMember.fromUser(context13.group);
                    members.add(myInfo);

                    // set Your info
                    GroupMember yourInfo = new GroupMember();
                    yourInfo.memberId = context13.person.fcid;
                    yourInfo.memberName = context13.person.name;
                    members.add(yourInfo);

                    data = members;
                    itemCount = members.size();
                } catch (Exception e) {
                    // On failure, data and itemCount keep their previous values, so the list shows
                    // whatever was there before.
                    SomoimHelper.logException(e);
                }
            }
            break;
            case 14: {
                ArrayList<MessageRecord> drawerItem = ((FCPrivateChatNotificationActivity) this.host).notifications;
                this.itemCount = drawerItem != null ? drawerItem.size() : 0;
            }
            break;
            case 15: {
                ArrayList<String> reasons = ((FCReportContentActivity) this.host).reasons;
                this.itemCount = reasons != null ? reasons.size() : 0;
            }
            break;
            case 16: {
                // rows of five interests
                this.itemCount = 0;
                ArrayList<Interest> allInterests = ((FCSelectInterest1Activity) this.host).allInterests;
                if (allInterests != null) {
                    int size = allInterests.size();
                    int rows = 0;
                    // Ceiling division by five: 12 interests give 12 / 5 = 2 with remainder 2, so
                    // 3 rows; 10 give exactly 2; 0 give 0.
                    if (size > 0) {
                        rows = size / 5;
                        if (size % 5 != 0) rows += 1;
                    }
                    itemCount = rows;
                }
            }
            break;
            case 17: {
                ArrayList<LocalArea> locals = ((FCSelectLocationActivity) this.host).locations;
                this.itemCount = locals != null ? locals.size() : 0;
            }
            break;
            default:
                break;
        }
    }

    /**
     * Toggles one photo on the feed picker, with at most 10 photos selectable. It then refreshes
     * the index labels, the grid, the count text and the selected strip.
     */
    public void onFeedPhotoClick(View view) {
        try {
            // The tag set in bindItem is unboxed as the position. A missing or non-Integer tag
            // throws, and the exception is logged by the outer catch.
            int position = (int) view.getTag();
            // A position past the current list, such as one left over from before setPhotos
            // replaced it, returns without change.
            if (((ArrayList<PhotoItem>) this.data).size() <= position) return;
            PhotoItem photoInfo = ((ArrayList<PhotoItem>) this.data).get(position);

            FCFeedSelectPhotoFolderActivity context5 = (FCFeedSelectPhotoFolderActivity) host;
            boolean isSelected = photoInfo.selected;
            if (isSelected) {
                // 선택 해제
                FCFeedSelectPhotoFolderActivity.removeSelectedPhoto(context5, photoInfo);
            } else {
                int count = context5.getSelectedCount();
                // The cap is checked before adding: with 10 already selected, the toast shows and
                // nothing changes.
                if (count >= 10) {
                    PurchaseHelper.showToastOnUi(0, context5, "최대 10개까지 선택가능합니다.");
                    return;
                } else {
                    boolean addOk = false;
                    try {
                        // The add happens while holding the selectedPhotos lock, and addOk records
                        // whether it succeeded so the toast below can report a failed add.
                        synchronized (context5.selectedPhotos) {
                            if (context5.getSelectedCount() <= 10) {
                                // add
                                context5.selectedPhotos.add(photoInfo);
                                addOk = true;
                            } else {
                                SomoimHelper.logError("array max error");
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }

                    if (!addOk) {
                        PurchaseHelper.showToastOnUi(0, context5, "이 이미지는 선택할 수 없습니다.");
                        return;
                    }
                }
            }

            // The flag is flipped for both the select and deselect paths, only after the host list
            // has been updated.
            photoInfo.selected ^= true;

            // The index map is rebuilt before notifyDataSetChanged, so bindItem reads the new
            // labels from photoIndexMap.
            context5.rebuildPhotoIndex();
            if (context5.photoAdapter != null) context5.photoAdapter.notifyDataSetChanged();

            // selected count text update
            if (context5.pictureNumText != null) {
                // The count text shows selected over the cap, for example "3/10".
                context5.pictureNumText.setText(context5.getSelectedCount() + "/" + 10);
            }
            // selected picture refresh
            context5.runOnUiThread(new SelectPhotoFolderTask(context5, 1));

            if (context5.folderRecycler != null) {
                // The argument is one less than folderAdapter.getItemCount().
                context5.folderRecycler.scrollToPosition(context5.folderAdapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
    /**
     * Same toggle flow for the comment picker, but the cap is one photo. With one photo selected,
     * tapping another is rejected until the first is deselected.
     */
    public void onCommentPhotoClick(View view) {
        try {
            int position = (int) view.getTag();
            if (((ArrayList<PhotoItem>) this.data).size() <= position) return;
            PhotoItem photoInfo = ((ArrayList<PhotoItem>) this.data).get(position);

            FCCommentSelectPhotoFolderActivity context2 = (FCCommentSelectPhotoFolderActivity) host;
            boolean isSelected = photoInfo.selected;
            if (isSelected) {
                // 선택 해제
                FCCommentSelectPhotoFolderActivity.removeSelectedPhoto(context2, photoInfo);
            } else {
                int count = context2.getSelectedCount();
                // A count of 1 or more rejects the new photo with a toast and returns before any
                // change.
                if (count >= 1) {
                    PurchaseHelper.showToastOnUi(0, context2, "최대 1개까지 선택가능합니다.");
                    return;
                } else {
                    boolean addOk = false;
                    try {
                        synchronized (context2.selectedPhotos) {
                            if (context2.getSelectedCount() <= 1) {
                                // add
                                context2.selectedPhotos.add(photoInfo);
                                addOk = true;
                            } else {
                                SomoimHelper.logError("array max error");
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }

                    if (!addOk) {
                        PurchaseHelper.showToastOnUi(0, context2, "이 이미지는 선택할 수 없습니다.");
                        return;
                    }
                }
            }

            photoInfo.selected ^= true;

            // updateNumberMap refreshes photoNumberMap before the grid redraw, and
            // refreshOptionsMenu then updates the host's menu for the new selection.
            context2.updateNumberMap();
            if (context2.photoAdapter != null) context2.photoAdapter.notifyDataSetChanged();

            context2.refreshOptionsMenu();

            // selected count text update
            if (context2.pictureNumText != null) {
                // The count text shows selected over the cap, for example "1/1".
                context2.pictureNumText.setText(context2.getSelectedCount() + "/" + 1);
            }
            // selected picture refresh
            context2.runOnUiThread(new UploadProgressRunnable(context2, 3));
            // 마지막 포지션으로 이동
            if (context2.selectedPhotoList != null) {
                // The strip scrolls to one less than selectedPhotoAdapter's count, which is its
                // last position.
                context2.selectedPhotoList.scrollToPosition(context2.selectedPhotoAdapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
    /**
     * Same toggle flow for the chat picker with a cap of 10. Removal goes through removePhoto, and
     * labels come from the order map.
     */
    public void onChatPhotoClick(View view) {
        try {
            int position = (int) view.getTag();
            if (((ArrayList<PhotoItem>) this.data).size() <= position) return;
            PhotoItem photoInfo = ((ArrayList<PhotoItem>) this.data).get(position);
            FCChatSelectPhotoFolderActivity context2 = (FCChatSelectPhotoFolderActivity) host;

            boolean isSelected = photoInfo.selected;
            if (isSelected) {
                // 선택 해제
                FCChatSelectPhotoFolderActivity.removePhoto(context2, photoInfo);
            } else {
                int count = context2.getSelectedCount();
                // With 10 already selected, the toast shows and the tap makes no change.
                if (count >= 10) {
                    PurchaseHelper.showToastOnUi(0, context2, "최대 10개까지 선택가능합니다.");
                    return;
                } else {
                    boolean addOk = false;
                    try {
                        synchronized (context2.selectedPhotos) {
                            if (context2.getSelectedCount() <= 10) {
                                // add
                                context2.selectedPhotos.add(photoInfo);
                                addOk = true;
                            } else {
                                SomoimHelper.logError("array max error");
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }

                    if (!addOk) {
                        PurchaseHelper.showToastOnUi(0, context2, "이 이미지는 선택할 수 없습니다.");
                        return;
                    }
                }
            }

            photoInfo.selected ^= true;

            // buildPhotoOrderMap runs before notifyDataSetChanged so that bindItem kind 0 reads
            // the new order labels.
            context2.buildPhotoOrderMap();
            if (context2.photoAdapter != null) context2.photoAdapter.notifyDataSetChanged();

            context2.refreshOptionsMenu();

            // selected count text update
            if (context2.pictureNumText != null) {
                context2.pictureNumText.setText(context2.getSelectedCount() + "/" + 10);
            }
            // selected picture refresh
            context2.runOnUiThread(new PhotoFolderRunnable(context2, 3));
            // 마지막 포지션으로 이동
            if (context2.bottomRecyclerView != null) {
                // bottomRecyclerView scrolls to one less than bottomAdapter's count, which is its
                // last position.
                context2.bottomRecyclerView.scrollToPosition(context2.bottomAdapter.getItemCount() - 1);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
