/*
 * Feeds a sectioned RecyclerView on a profile screen from data held by the owning activity. init
 * copies the activity's tab mode, list sizes, block flag and ad into counters, and getSectionCount
 * and getSectionSize report the layout from those counters. getItemViewType maps each section to
 * one fixed view type, createItemViewHolder inflates the row for that type, and bindItem fills it
 * from the activity's lists by position. Because rows read the activity lists directly, init must
 * run again whenever those lists change, or the counts and contents drift apart. Article and
 * comment rows also start background jobs that load more pages as the user scrolls.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCFeedProfileActivity;
import com.dralevel.somoim.view.FCBadgeView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.AdRecord;
import app.model.AppConfig;
import app.model.Article;
import app.model.CommentItem;
import app.model.Interest;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.state.AdBannerViewHolder;
import app.state.BaseArticleViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.ui.ReceiptRunnable;
import app.ui.ViewHelper;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.TextHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class FeedProfileAdapter extends SectionListAdapter {

    /**
     * Copy of the activity's tabMode taken in init. With a positive joinState, 0 keeps the groups
     * section, 1 shows articles and 2 shows comments.
     */
    public int mode;
    /**
     * Row counts for sections 2, 3 and 4, set only by init. bindItem also passes articleCount and
     * commentCount as the list length when it decides whether to load more.
     */
    public int feedCount;
    public int articleCount;
    public int commentCount;
    /**
     * Copied from the activity's isBlocked flag. When true, getSectionCount returns 0 and the list
     * shows nothing at all.
     */
    public boolean hidden;
    /**
     * Whether section 1 has its single row. It is true only in mode 0 with a positive joinState on
     * the user's own profile.
     */
    public boolean showHeader;
    /**
     * Ad for section 0. init assigns it only when the config's adType is 2 and never sets it back
     * to null, so a value from an earlier init stays in place.
     */
    public AdRecord sponsorAd;
    public final FCFeedProfileActivity activity;

    public FeedProfileAdapter(FCFeedProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int getSectionCount() {
        // The five sections are fixed. Hiding works by reporting none of them, not by emptying
        // each one.
        return hidden ? 0 : 5;
    }

    // Sections: 0 ad, 1 open-profile setting, 2 groups, 3 articles, 4 comments
    @Override
    public final int getSectionSize(int section) {
        // Sections 0 and 1 hold at most one row each, and sections 2 to 4 take the counts from
        // init. Any other section is empty.
        switch (section) {
            case 0:
                return sponsorAd != null ? 1 : 0;
            case 1:
                return showHeader ? 1 : 0;
            case 2:
                return feedCount;
            case 3:
                return articleCount;
            case 4:
                return commentCount;
            default:
                return 0;
        }
    }

    @Override
    public final int getItemViewType(int section, int position) {
        // The type depends only on the section, so every row of a section shares one holder
        // layout. Position is ignored, and unknown sections get -100.
        switch (section) {
            case 0:
                return 8;
            case 1:
                return 7;
            case 2:
                return 4;
            case 3:
                return 5;
            case 4:
                return 6;
            default:
                return -100;
        }
    }

    @Override
    public final void init() {
        try {
            mode = activity.tabMode;
            // feedCount defaults to the full group list before the join check. So with joinState 0
            // and mode 1, four groups give section sizes 0, 0, 4, 0, 0: articles and comments stay
            // hidden and the groups still show.
            feedCount = activity.groups != null ? activity.groups.size() : 0;
            articleCount = 0;
            commentCount = 0;
            showHeader = false;
            // Only with a positive joinState does mode pick the content. Modes 1 and 2 zero
            // feedCount, so only one of sections 2, 3 and 4 ends up with rows.
            if (activity.joinState > 0) {
                switch(mode) {
                    case 0:
                        showHeader = activity.isOwnProfile();
                        break;
                    case 1:
                        feedCount = 0;
                        articleCount = activity.articleList != null ? activity.articleList.size() : 0;
                        break;
                    case 2:
                        feedCount = 0;
                        commentCount = activity.commentList != null ? activity.commentList.size() : 0;
                        break;
                }
            }

            hidden = activity.isBlocked;
            AppConfig config = AppConfig.getInstance();
            if (config.adType == 2) {
                sponsorAd = activity.adRecord;
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed, so the fields keep whatever values were set
            // before the exception.
            SomoimHelper.logException(e);
        }
    }

    // Item types: 3 tabs, 4 group, 5 article, 6 comment, 7 open-profile setting, 8 ad
    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int itemViewType) {
        View itemView;
        RecyclerView.ViewHolder holder = null;
        // Each case inflates its layout once and caches child views on holder fields, so bindItem
        // can fill recycled rows without looking the views up again. A type not listed here
        // returns a null holder.
        switch (itemViewType) {
            case 8: {
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_profile_addirect_row);
                AdBannerViewHolder vh = new AdBannerViewHolder(itemView);
                vh.thumbnailImage = (ImageView) itemView.findViewById(R.id.thumbnail_image);
                vh.titleText = (TextView) itemView.findViewById(R.id.text1);
                vh.textA = (TextView) itemView.findViewById(R.id.text2);
                vh.textB = (TextView) itemView.findViewById(R.id.text3);
                holder = vh;
                break;
            }

            case 7: {
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_profile_open);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(itemView);
                vh.titleText = (TextView) itemView.findViewById(R.id.ipo_text);
                vh.notifySwitch = (Switch) itemView.findViewById(R.id.ipo_switch);
                vh.openButton = (Button) itemView.findViewById(R.id.ipo_btn);
                holder = vh;
                break;
            }

            case 3: {
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_profile_tabs);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(itemView);
                vh.tabs = itemView.findViewById(R.id.tabs);
                vh.titleText = (TextView) itemView.findViewById(R.id.button);
                vh.textA = (TextView) itemView.findViewById(R.id.button2);
                vh.textB = (TextView) itemView.findViewById(R.id.button3);
                holder = vh;
                break;
            }

            case 4: {
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_moim_thumbnail_joined);
                MoimThumbnailViewHolder vh = new MoimThumbnailViewHolder(itemView);
                // The three event text views are added to items in the order place, price, count,
                // after initViews has run.
                vh.initViews();
                // A ViewHelper built with 0 groups the event time layout, its text and the free
                // moim layout under one slot.
                vh.eventTimeSlot = new ViewHelper(0);
                vh.eventTimeSlot.headerView = itemView.findViewById(R.id.event_time_layout);
                vh.eventTimeSlot.titleText = (TextView) itemView.findViewById(R.id.event_time_text);
                vh.eventTimeSlot.footerView = itemView.findViewById(R.id.free_moim_layout);
                vh.badgeView = (FCBadgeView) itemView.findViewById(R.id.badge_image);
                vh.placeText = (TextView) itemView.findViewById(R.id.event_text1);
                vh.items.add(vh.placeText);
                vh.priceText = (TextView) itemView.findViewById(R.id.event_text2);
                vh.items.add(vh.priceText);
                vh.countText = (TextView) itemView.findViewById(R.id.event_text3);
                vh.items.add(vh.countText);
                holder = vh;
                break;
            }

            case 5: {
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_profile_article);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(itemView);
                vh.titleText = (TextView) itemView.findViewById(R.id.text);
                vh.textA = (TextView) itemView.findViewById(R.id.text2);
                holder = vh;
                break;
            }

            case 6: {
                itemView = ItemViewHolder.inflateItem(parent, R.layout.item_profile_comment);
                BaseArticleViewHolder vh = new BaseArticleViewHolder(itemView);
                vh.titleText = (TextView) itemView.findViewById(R.id.text);
                vh.textA = (TextView) itemView.findViewById(R.id.text2);
                vh.textB = (TextView) itemView.findViewById(R.id.text3);
                holder = vh;
                break;
            }
        }
        return holder;
    }

    @Override
    public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {
        View itemView;
        // The switch is on the holder's view type, not on section. Each type lives in exactly one
        // section, so position indexes straight into the matching activity list.
        switch (holder.getItemViewType()) {
            case 8: {
                AdBannerViewHolder vh = (AdBannerViewHolder) holder;
                itemView = holder.itemView;
                AdRecord ad = sponsorAd;
                try {
                    String imagePath = ad.iconImg;
                    String title = ad.title;
                    String desc = ad.content;
                    String creator = ad.advertiser;
                    String linkUrl = ad.linkUrl;
                    // The icon path must be longer than one character. Otherwise the row is
                    // collapsed to the dp_0 height instead of removed, so section 0 still counts
                    // one row.
                    if (imagePath != null && imagePath.length() > 1) {
                        ImageRequest request = ImageRequest.createAdDirect(imagePath);
                        FCGlide.displayImage(activity, request, vh.thumbnailImage, null);
                        vh.titleText.setText(title);
                        vh.textA.setText(desc);
                        vh.textB.setText(TextHelper.highlightText(creator, 0, "Sponsored"));
                        itemView.setOnClickListener(new ClickHandler2(this, linkUrl, imagePath, 2));
                    } else {
                        ViewHelper.setHeightFromDimen(itemView, R.dimen.dp_0);
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    // On any exception the row is collapsed the same way as for a missing icon, so
                    // a bad ad never shows half filled.
                    ViewHelper.setHeightFromDimen(itemView, R.dimen.dp_0);
                }
                break;
            }

            case 7: {
                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                vh.titleText.setText("가입한 모임 공개");
                // The listener is attached before setChecked below. An Android switch calls its
                // change listener whenever setChecked changes its state, so the programmatic
                // update also reaches SettingCheckListener.
                vh.notifySwitch.setOnCheckedChangeListener(new SettingCheckListener(this, 0));
                vh.openButton.setOnClickListener(new ActionClickListener4(7, this));
                // Premium users see the switch follow isProfileOpenUnset with no open button.
                // Everyone else sees the switch forced on and the button visible.
                if (UserInfo.isPremiumUser()) {
                    vh.notifySwitch.setChecked(UserInfo.isProfileOpenUnset());
                    vh.openButton.setVisibility(View.GONE);
                } else {
                    vh.notifySwitch.setChecked(true);
                    vh.openButton.setVisibility(View.VISIBLE);
                }
                break;
            }

            case 4: {
                MoimThumbnailViewHolder vh = (MoimThumbnailViewHolder) holder;
                MoimGroup moim = activity.groups.get(position);
                // Both image views are hidden first and then exactly one is shown, so a recycled
                // holder never keeps the previous row's visibility.
                vh.thumbnailSlot.iconImage.setVisibility(View.GONE);
                vh.thumbnailSlot.avatarImage.setVisibility(View.GONE);
                // A positive imageTime selects the remote small group image, requested by the
                // pluralized group id and that time. Zero or less falls back to the large icon of
                // the group's first interest.
                if (moim.imageTime > 0) {
                    vh.thumbnailSlot.iconImage.setVisibility(View.VISIBLE);
                    ImageRequest request = ImageRequest.createGroupImageSmall();
                    request.imageName = MoimGroup.pluralize(moim.groupId);
                    request.imageTime = moim.imageTime;
                    FCGlide.displayImage(activity, request, vh.thumbnailSlot.iconImage, null);
                } else {
                    vh.thumbnailSlot.avatarImage.setVisibility(View.VISIBLE);
                    int imageRes = Interest.getBigIconRes(moim.interest1Id);
                    vh.thumbnailSlot.avatarImage.setImageResource(imageRes);
                }
                vh.titleText.setText(moim.groupName);
                Interest interest = Interest.findById(moim.interest1Id);
                vh.locationSlot.titleText.setText(moim.getTypeLabel(""));
                vh.interestSlot.titleText.setText(interest.name);
                vh.memberCountSlot.titleText.setText(moim.getMemberCountText());
                itemView = holder.itemView;
                // Tapping the row runs a ReceiptRunnable built with code 13 and this group.
                ReceiptRunnable l = new ReceiptRunnable(this, 13, moim);
                itemView.setOnClickListener(l);
                break;
            }

            case 5: {
                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                Article content = (Article) activity.articleList.get(position);
                vh.titleText.setText(content.articleTitle);
                vh.textA.setText(content.getTimeDisplay());
                itemView = holder.itemView;
                // The row's id is set to its position so the shared articleTabListener can tell
                // which article was tapped from the view alone.
                itemView.setId(position);
                itemView.setOnClickListener(activity.articleTabListener);
                PagingState paging = activity.dataModel;
                // The paging state is asked, with this position, the article count and 5, whether
                // to fetch more. If so, the triggering position is recorded before worker job 7
                // starts.
                if (paging.shouldGetMore(position, articleCount, 5)) {
                    paging.latestGetMorePosition = position;
                    activity.runOnWorker(7);
                }
                break;
            }

            case 6: {
                BaseArticleViewHolder vh = (BaseArticleViewHolder) holder;
                CommentItem comment = (CommentItem) activity.commentList.get(position);
                vh.titleText.setText(comment.content);
                vh.textA.setText(comment.getFormattedTime());
                // Comment types 1 to 3 each choose a suffix naming the parent author. Any other
                // type leaves textB as it was.
                switch (comment.type) {
                    case 1:
                        vh.textB.setText(comment.upperName + "님의 게시글에 남긴 댓글");
                        break;
                    case 2:
                        vh.textB.setText(comment.upperName + "님의 댓글에 남긴 답글");
                        break;
                    case 3:
                        vh.textB.setText(comment.upperName + "님의 답글에 남긴 답글");
                        break;
                }
                itemView = holder.itemView;
                itemView.setId(position);
                itemView.setOnClickListener(activity.commentTabListener);
                PagingState paging = activity.dataModel;
                // This uses the same load-more check as articles, but against commentCount and
                // with worker job 8.
                if (paging.shouldGetMore(position, commentCount, 5)) {
                    paging.latestGetMorePosition = position;
                    activity.runOnWorker(8);
                }
                break;
            }
        }
    }
}
