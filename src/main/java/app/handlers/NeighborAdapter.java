/*
 * Turns the lists and flags held by an FCTabNeighborActivity into the rows of a sectioned
 * RecyclerView list. init reads the activity's current tab and board and caches four counters.
 * getSectionSize gives those counters to the section framework, getItemViewType maps each section
 * and article board to a numeric view type, createItemViewHolder inflates a layout for that type,
 * and bindItem fills it from the activity's lists. init must run before sizes are requested,
 * because the counters change nowhere else. Binding a row near the end of a list also drives
 * paging: the position is recorded in the activity's PagingState and the activity is asked to run
 * a load task on a worker.
 */
package app.handlers;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabNeighborActivity;
import app.holder.ViewSlots;
import app.db.TodayEventInfosHelper;
import app.state.BaseArticleViewHolder;
import app.state.ExtendedArticleViewHolder;
import app.state.InterestEventViewHolder;
import app.state.MemberViewHolder2;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.state.PostViewHolder3;
import java.util.ArrayList;
import java.util.Calendar;
import androidx.recyclerview.widget.RecyclerView;
import app.model.Article;
import app.model.Article3;
import app.model.Comment3;
import app.model.GroupEvent;
import app.model.Interest;
import app.model.Lesson;
import app.model.LocationDetail;
import app.model.MoimGroup;
import app.model.NeighborProfile;
import app.model.CategoryItem;
import app.model.UserInfo;
import app.model.SavedLink;
import app.text.Utils;
import app.strings.StringUtil;
import app.text.StringFormatter;
import app.util.ColorPalette;
import app.util.ImageRequest;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import app.ui.ViewHelper;
import app.core2.TypedHolder;

/**
 * Keeps no lists of its own; every bind reads the activity's lists directly, while the row counts
 * are only refreshed when init runs. A caller that changes the activity's data must therefore call
 * init before the list is laid out again.
 */
public final class NeighborAdapter extends SectionListAdapter {

	/**
	 * Supplies every list, flag, board id and click listener the adapter uses, read fresh on each
	 * call.
	 */
	public final FCTabNeighborActivity activity;

	/**
	 * Shared click handler for the load-more row on any tab other than 2; it is built with this
	 * adapter and the code 2.
	 */
	public final NeighborTabClickListener onBoardClick  = new NeighborTabClickListener(this, 2);

	/**
	 * Click handler for the load-more row when the activity is on tab 2; it is built with the code
	 * 3.
	 */
	public final NeighborTabClickListener onFilterClick = new NeighborTabClickListener(this, 3);

	/**
	 * Set in bindTodayEventItem on the single today-event row of section 4.
	 */
	public final NeighborTabClickListener onInterestClick = new NeighborTabClickListener(this, 5);

	/**
	 * Set in bindTodayEventItem on today-event rows from any section other than 4.
	 */
	public final NeighborTabClickListener onMoreClick   = new NeighborTabClickListener(this, 6);

	/**
	 * Row count of section 8. It holds the number of feed items or articles, or the number of
	 * article pairs on the lesson board, and is 0 on tab 2. The article bind paths also use it as
	 * the end mark when deciding whether to load more.
	 */
	public int itemCount;

	/**
	 * Row count of section 9, the neighbor member list. It is non-zero only on tab 2, and
	 * bindEventItem uses it as the end mark for member paging.
	 */
	public int eventCount;

	/**
	 * When true, section 10 holds exactly one load-more row.
	 */
	public boolean hasMore;

	/**
	 * When true, section 11 holds one placeholder row. init sets it only when the feed board's
	 * group map exists but has no keys.
	 */
	public boolean isEmptyResult;

	public NeighborAdapter(FCTabNeighborActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void init() {
		FCTabNeighborActivity context = activity;
		// Any exception is logged and swallowed, which leaves the counters as far as they got.
		// isEmptyResult is cleared first, so a failure further down never leaves an older true
		// value in place.
		try {
			isEmptyResult = false;
			// Tab 2 lists members. The article section is emptied, and both the member count and
			// the more flag come from neighborLoadState instead of dataModel.
			if (context.tabIndex == 2) {
				itemCount = 0;
				hasMore = context.neighborLoadState.showMoreButton;
				eventCount = (context.members != null) ? context.members.size() : 0;

			} else {
				// The feed board counts pendingItems rather than articles. A null group map leaves
				// isEmptyResult false, and only a present but empty map turns on the placeholder
				// section.
				if (context.isTeiBoard()) {
					itemCount = (context.pendingItems != null) ? context.pendingItems.size() : 0;
					if (context.groupInfoMap != null) {
						ArrayList<String> groupIds = new ArrayList<String>(context.groupInfoMap.keySet());
						if (groupIds.isEmpty()) {
							isEmptyResult = true;
						}
					}
				} else {
					int size = (context.articles != null) ? context.articles.size() : 0;
					// The lesson board shows two articles per row, rounded up: 5 articles give
					// 2 + 1 = 3 rows. Other boards show one article per row. A null or empty list
					// gives 0.
					itemCount = "board002".equals(context.boardId)
							? (size > 0 ? (size % 2) + (size / 2) : 0) : size;
				}

				// Outside tab 2 the more flag comes from the dataModel paging state, and the
				// member section is emptied.
				hasMore = context.dataModel.showMoreButton;
				eventCount = 0;

				context.isNeighborBoard();
				if (context.boardId != null) {
					context.boardId.equals("board003");
				}
				context.tabs.size();
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final int getSectionCount() {
		// All twelve sections always exist, but getSectionSize returns 0 for sections 0 to 7, so
		// only sections 8 to 11 can produce rows.
		return 12;
	}

	@Override
	public final int getSectionSize(int section) {
		// i stays 0 unless section 10 or 11 sets it to 1, so every section from 2 to 7, and any
		// number outside the switch, also reports 0 rows.
		int i = 0;
		switch (section) {
			case 0: return 0;
			case 1: return 0;
			case 2: return i;
			case 3: return i;
			case 4:
			case 5:
				return i;
			case 6: return i;
			case 7:
				return i;
			case 8:
				return itemCount;
			case 9:
				return eventCount;
			case 10:
				i = (hasMore) ? 1 : 0;
				break;
			case 11:
				i = (isEmptyResult) ? 1 : 0;
				break;
		}
		return i;
	}

	@Override
	public final int getItemViewType(int section, int index) {
		// Returned for articles whose board matches no case and for any section outside the
		// switch.
		int viewType = -100;
		FCTabNeighborActivity context = activity;

		switch (section) {
			case 0:
				return 20;
			case 1:
				return 21;
			case 2:
				return 1;
			case 3:
				return 3;
			case 4:
			case 5:
				return 4;
			case 6:
				// Section 6 has two forms, chosen by filterExpanded: a single closed category row
				// (type 14) or the ten-row category grid (type 15).
				if (!context.filterExpanded) {
					return 14;
				}
				return 15;
			case 7:
				return 22;
			case 8: {
				boolean needsRefresh = FCTabNeighborActivity.needsRefresh;
				// On the feed board every row is type 13 and context.articles is never touched. On
				// other boards, index must be a valid position in context.articles.
				if (context.isTeiBoard()) {
					return 13;
				}

				Article3 article3 = (Article3) context.articles.get(index);
				String boardId = article3.boardId;
				// This check runs before any board id test, so an article with a long timestamp
				// always gets the notice layout whatever its board.
				boolean isNeighborBoard = article3.hasLongTimestamp();

				if (isNeighborBoard) {
					return 6;

				} else if (boardId.equals("board001") || article3.isBoard102()) {
					return 7;

				} else if (boardId.equals("board002")) {
					return 11;

				} else if (boardId.equals("board003")) {
					return 12;

				} else if (boardId.equals("board004")) {
					// board004, board008 and board009 all end in the icon layout, type 8. The
					// section test is always true at this point, because this code only runs
					// inside case 8.
					if (section == 8) return 8;

				} else if (boardId.equals("board005")) {
					return 9;

				} else if (boardId.equals("board006") || boardId.equals("board007")) {
					return 10;

				} else if (boardId.equals("board008")) {
					if (section == 8) return 8;

				} else if (boardId.equals("board009")) {
					if (section == 8) return 8;
				}
				// An article whose board id matches none of the cases above falls through to -100.
				return viewType;
			}
			case 9:
				return 2;
			case 10:
				return 18;
			case 11:
				return 19;
			default:
				return viewType;
		}
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Each type inflates its layout and copies child views into holder fields. bindItem later
		// reads those fields without null checks for the same type, so a type number added here
		// must also be added to getItemViewType and bindItem.
		ExtendedArticleViewHolder categoryHolder;
		int i;
		View componentLayout;
		switch (viewType) {
			case 1: {
				int layoutId = MemberViewHolder2.DEFAULT_COUNT;
				return new MemberViewHolder2(
						ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_board)
				);
			}
			case 2: {
				View v = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_member_noface);
				BaseArticleViewHolder memberHolder = new BaseArticleViewHolder(v);
				memberHolder.iconImage = (ImageView) v.findViewById(R.id.face_image);
				memberHolder.titleText = (TextView) v.findViewById(R.id.name_text);
				memberHolder.secondText = (TextView) v.findViewById(R.id.local_text);
				memberHolder.keywordText = (TextView) v.findViewById(R.id.keyword_text);
				memberHolder.badgeImage = (ImageView) v.findViewById(R.id.badge_new);
				return memberHolder;
			}
			case 3: {
				// In the create-event row the holder's icon slot holds the arrow view, which
				// bindItem hides.
				View v2 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_event_create);
				BaseArticleViewHolder createHolder = new BaseArticleViewHolder(v2);
				createHolder.titleText = (TextView) v2.findViewById(R.id.title_text);
				createHolder.secondText = (TextView) v2.findViewById(R.id.location_text);
				createHolder.iconImage = (ImageView) v2.findViewById(R.id.arrow);
				return createHolder;
			}
			case 4: {
				View v3 = ItemViewHolder.inflateItem(parent, R.layout.item_moim_neighbor_event);
				return new InterestEventViewHolder(v3);
			}
			case 6: {
				View v4 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_notice);
				BaseArticleViewHolder noticeHolder = new BaseArticleViewHolder(v4);
				noticeHolder.titleText = (TextView) v4.findViewById(R.id.title_text);
				return noticeHolder;
			}
			// Type 7 is the full post layout. It has a profile area, a lesson header (extraItem)
			// and a footer button for more lessons (sideItem). The init calls create the
			// thumbnail, love and reply, like and reply button, recommended comment, event and
			// calendar groups that bindBaseArticleItem shows or hides.
			case 7: {
				View v5 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_base);
				PostViewHolder3 baseHolder = new PostViewHolder3(v5);
				baseHolder.faceImage = (ImageView) v5.findViewById(R.id.face_image);
				ImageView frameImage = (ImageView) v5.findViewById(R.id.frame_image);
				baseHolder.faceButton = (Button) v5.findViewById(R.id.face_button);
				baseHolder.nameText = (TextView) v5.findViewById(R.id.name_text);
				baseHolder.spacerView = v5.findViewById(R.id.normal_layout);
				baseHolder.extraItem = new ViewHelper(0);
				baseHolder.extraItem.headerView = v5.findViewById(R.id.lesson_layout);
				baseHolder.extraItem.titleText = (TextView) v5.findViewById(R.id.lesson_text);
				baseHolder.extraItem.iconImage = (ImageView) v5.findViewById(R.id.lesson_image);
				baseHolder.extraItem.subtitleText = (TextView) v5.findViewById(R.id.lesson_text2);
				baseHolder.sideItem = new ViewHelper(0);
				baseHolder.sideItem.headerView = v5.findViewById(R.id.lesson_more_layout);
				baseHolder.sideItem.titleButton = (Button) v5.findViewById(R.id.lesson_more_button);
				baseHolder.initThumbnailViews();
				baseHolder.initLoveReplyViews();
				baseHolder.initLikeReplyViews();
				baseHolder.initRecommendComment();
				baseHolder.initEventViews();
				baseHolder.initCalendarViews();
				baseHolder.recommendItem = TypedHolder.createWeblinkHolder(
						v5.findViewById(R.id.weblink_layout));
				return baseHolder;
			}
			// The icon layout has an icon, title, one picture flag and a help label (dateText)
			// that case 8 of bindItem may switch on.
			case 8: {
				View v6 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_icon);
				PostViewHolder3 iconHolder = new PostViewHolder3(v6);
				iconHolder.iconImage = (ImageView) v6.findViewById(R.id.icon_image);
				iconHolder.titleText = (TextView) v6.findViewById(R.id.title_text);
				iconHolder.thumbnailImage = (ImageView) v6.findViewById(R.id.picture_image);
				iconHolder.dateText = (TextView) v6.findViewById(R.id.help_text);
				iconHolder.initLoveReplyViews();
				return iconHolder;
			}
			case 9: {
				View v7 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_thumbnail);
				PostViewHolder3 thumbnailHolder = new PostViewHolder3(v7);
				thumbnailHolder.titleText = (TextView) v7.findViewById(R.id.title_text);
				thumbnailHolder.initThumbnailViews();
				thumbnailHolder.initLoveReplyViews();
				return thumbnailHolder;
			}
			// Type 10 adds a second and third thumbnail view to the one from initThumbnailViews,
			// giving the three image views that bindItem fills in order.
			case 10: {
				View v8 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_thumbnail2);
				PostViewHolder3 thumbnailHolder = new PostViewHolder3(v8);
				thumbnailHolder.titleText = (TextView) v8.findViewById(R.id.title_text);
				thumbnailHolder.initThumbnailViews();
				thumbnailHolder.thumbnailItem.avatarImage = (ImageView) v8.findViewById(
						R.id.thumbnail_image2);
				thumbnailHolder.thumbnailItem.thumbImage = (ImageView) v8.findViewById(
						R.id.thumbnail_image3);
				thumbnailHolder.initLoveReplyViews();
				return thumbnailHolder;
			}
			// Type 11 holds two lesson cards. Both cards use the same child ids and differ only in
			// their container (layout1 or layout2), so one loop fills both ViewHelpers.
			case 11: {
				ViewHelper[] holders = new ViewHelper[2];
				View[] views = new View[2];
				View v9 = ItemViewHolder.inflateItem(parent, R.layout.item_lessonlist_thumbnail4);
				BaseArticleViewHolder lessonHolder = new BaseArticleViewHolder(v9);
				views[0] = v9.findViewById(R.id.layout1);
				lessonHolder.firstSlot = new ViewHelper(0);
				views[1] = v9.findViewById(R.id.layout2);
				lessonHolder.secondSlot = new ViewHelper(0);
				holders[0] = lessonHolder.firstSlot;
				holders[1] = lessonHolder.secondSlot;
				for (i = 0; i < views.length; i++) {
					View v10 = views[i];
					holders[i].headerView = v10;
					holders[i].iconImage = (ImageView) v10.findViewById(R.id.thumbnail_image);
					holders[i].avatarImage = (ImageView) v10.findViewById(R.id.face_image);
					holders[i].titleText = (TextView) v10.findViewById(R.id.name_text);
					holders[i].subtitleText = (TextView) v10.findViewById(R.id.title_text);
					holders[i].countText = (TextView) v10.findViewById(R.id.location_text);
					holders[i].dateText = (TextView) v10.findViewById(R.id.day_text);
				}
				return lessonHolder;
			}
			// The trip row spreads its views over five ViewHelper slots: thumbnail, writer and
			// co-host line, period and place, love count, and reply count.
			case 12: {
				View v11 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_trip);
				BaseArticleViewHolder tripHolder = new BaseArticleViewHolder(v11);
				tripHolder.firstSlot = new ViewHelper(0);
				tripHolder.firstSlot.headerView = v11.findViewById(R.id.thumbnail_layout);
				tripHolder.firstSlot.iconImage = (ImageView) v11.findViewById(R.id.thumbnail_image);
				tripHolder.secondSlot = new ViewHelper(0);
				tripHolder.secondSlot.titleText = (TextView) v11.findViewById(R.id.admin_text);
				tripHolder.secondSlot.subtitleText = (TextView) v11.findViewById(R.id.admin_text2);
				tripHolder.secondSlot.countText = (TextView) v11.findViewById(R.id.admin_text3);
				tripHolder.secondSlot.dateText = (TextView) v11.findViewById(R.id.admin_text4);
				tripHolder.titleText = (TextView) v11.findViewById(R.id.title_text);
				tripHolder.thirdSlot = new ViewHelper(0);
				tripHolder.thirdSlot.titleText = (TextView) v11.findViewById(R.id.duration_text);
				tripHolder.thirdSlot.subtitleText = (TextView) v11.findViewById(R.id.location_text);
				tripHolder.fourthSlot = new ViewHelper(0);
				tripHolder.fourthSlot.headerView = v11.findViewById(R.id.love_layout);
				tripHolder.fourthSlot.iconImage = (ImageView) v11.findViewById(R.id.love_image);
				tripHolder.fourthSlot.titleText = (TextView) v11.findViewById(R.id.love_text);
				tripHolder.fifthSlot = new ViewHelper(0);
				tripHolder.fifthSlot.headerView = v11.findViewById(R.id.reply_layout);
				tripHolder.fifthSlot.iconImage = (ImageView) v11.findViewById(R.id.reply_image);
				tripHolder.fifthSlot.titleText = (TextView) v11.findViewById(R.id.reply_text);
				return tripHolder;
			}
			// Type 13 is the type 7 layout inflated from the feed layout, plus statusText for the
			// group name, which is shown for non-lesson feed posts.
			case 13: {
				View view = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_feed);
				PostViewHolder3 postViewHolder3 = new PostViewHolder3(view);
				postViewHolder3.faceImage = (ImageView) view.findViewById(R.id.face_image);
				ImageView frameImage = (ImageView) view.findViewById(R.id.frame_image);
				postViewHolder3.faceButton = (Button) view.findViewById(R.id.face_button);
				postViewHolder3.nameText = (TextView) view.findViewById(R.id.name_text);
				postViewHolder3.spacerView = view.findViewById(R.id.normal_layout);
				postViewHolder3.extraItem = new ViewHelper(0);
				postViewHolder3.extraItem.headerView = view.findViewById(R.id.lesson_layout);
				postViewHolder3.extraItem.titleText = (TextView) view.findViewById(
						R.id.lesson_text);
				postViewHolder3.extraItem.iconImage = (ImageView) view.findViewById(
						R.id.lesson_image);
				postViewHolder3.extraItem.subtitleText =
						(TextView) view.findViewById(R.id.lesson_text2);

				postViewHolder3.sideItem = new ViewHelper(0);
				postViewHolder3.sideItem.headerView = view.findViewById(
						R.id.lesson_more_layout);
				postViewHolder3.sideItem.titleButton = (Button) view.findViewById(
						R.id.lesson_more_button);
				postViewHolder3.statusText = (TextView) view.findViewById(R.id.group_name_text);

				postViewHolder3.initThumbnailViews();
				postViewHolder3.initLoveReplyViews();
				postViewHolder3.initLikeReplyViews();
				postViewHolder3.initRecommendComment();
				postViewHolder3.initEventViews();
				postViewHolder3.initCalendarViews();
				postViewHolder3.recommendItem = TypedHolder.
						createWeblinkHolder(view.findViewById(R.id.weblink_layout));
				return postViewHolder3;
			}
			case 14: {
				View v13 = ItemViewHolder.inflateItem(parent, R.layout.item_lessonsearch_closed);
				BaseArticleViewHolder closedHolder = new BaseArticleViewHolder(v13);
				closedHolder.titleText = (TextView) v13.findViewById(R.id.text);
				return closedHolder;
			}
			// The ten containers interest_layout1 to interest_layout10 are identical. In each one
			// the header fields hold the left cell and the footer fields hold the right cell, so
			// the grid can show up to 20 interests, two per row.
			case 15: {
				View v14 = ItemViewHolder.inflateItem(parent, R.layout.item_lessonsearch_category);
				categoryHolder = new ExtendedArticleViewHolder(v14);
				categoryHolder.closeButton = (Button) v14.findViewById(R.id.close_button);
				categoryHolder.resetButton = (Button) v14.findViewById(R.id.reset_button);
				ViewHelper categoryHolder1 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout1);
				categoryHolder1.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder1.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder1.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder1.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder1.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder1.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.firstSlot = categoryHolder1;
				ViewHelper categoryHolder2 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout2);
				categoryHolder2.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder2.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder2.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder2.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder2.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder2.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.secondSlot = categoryHolder2;
				ViewHelper categoryHolder3 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout3);
				categoryHolder3.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder3.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder3.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder3.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder3.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder3.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.thirdSlot = categoryHolder3;
				ViewHelper categoryHolder4 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout4);
				categoryHolder4.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder4.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder4.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder4.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder4.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder4.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.fourthSlot = categoryHolder4;
				ViewHelper categoryHolder5 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout5);
				categoryHolder5.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder5.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder5.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder5.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder5.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder5.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.fifthSlot = categoryHolder5;
				ViewHelper categoryHolder6 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout6);
				categoryHolder6.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder6.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder6.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder6.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder6.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder6.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.sixthSlot = categoryHolder6;
				ViewHelper categoryHolder7 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout7);
				categoryHolder7.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder7.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder7.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder7.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder7.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder7.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.seventhSlot = categoryHolder7;
				ViewHelper categoryHolder8 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout8);
				categoryHolder8.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder8.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder8.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder8.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder8.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder8.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.eighthSlot = categoryHolder8;
				ViewHelper categoryHolder9 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout9);
				categoryHolder9.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder9.iconImage = (ImageView) componentLayout.findViewById(R.id.image1);
				categoryHolder9.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder9.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder9.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder9.subtitleText = (TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.ninthSlot = categoryHolder9;
				ViewHelper categoryHolder10 = new ViewHelper(0);
				componentLayout = v14.findViewById(R.id.interest_layout10);
				categoryHolder10.headerView = componentLayout.findViewById(R.id.layout1);
				categoryHolder10.iconImage = (ImageView) componentLayout.findViewById(
						R.id.image1);
				categoryHolder10.titleText = (TextView) componentLayout.findViewById(R.id.text1);
				categoryHolder10.footerView = componentLayout.findViewById(R.id.layout2);
				categoryHolder10.avatarImage = (ImageView) componentLayout.findViewById(
						R.id.image2);
				categoryHolder10.subtitleText =
						(TextView) componentLayout.findViewById(R.id.text2);
				categoryHolder.tenthSlot = categoryHolder10;
				return categoryHolder;
			}
			case 16: {
				View v15 = ItemViewHolder.inflateItem(parent, R.layout.item_tripsearch_closed);
				BaseArticleViewHolder closedHolder = new BaseArticleViewHolder(v15);
				closedHolder.titleText = (TextView) v15.findViewById(R.id.text);
				return closedHolder;
			}
			case 17: {
				View v16 = ItemViewHolder.inflateItem(parent, R.layout.item_tripsearch);
				BaseArticleViewHolder searchHolder = new BaseArticleViewHolder(v16);
				searchHolder.contentLayout = v16.findViewById(R.id.layout1);
				searchHolder.closeButton = (Button) v16.findViewById(R.id.close_button);
				searchHolder.resetButton = (Button) v16.findViewById(R.id.reset_button);
				searchHolder.searchButton = (Button) v16.findViewById(R.id.search_button);
				searchHolder.firstSlot = new ViewHelper(0);
				searchHolder.firstSlot.titleButton = (Button) v16.findViewById(R.id.location_button);
				searchHolder.secondSlot = new ViewHelper(0);
				searchHolder.secondSlot.titleButton = (Button) v16.findViewById(R.id.startday_button);
				searchHolder.secondSlot.submitButton = (Button) v16.findViewById(R.id.endday_button);
				return searchHolder;
			}
			// The click handler is fixed when the holder is created, based on the tab at that
			// moment. A recycled load-more holder keeps it even if the tab changes later.
			case 18: {
				if (activity.tabIndex == 2) {
					return MoreButtonHolder2.create(parent, onFilterClick);
				}
				return MoreButtonHolder2.create(parent, onBoardClick);
			}
			case 19: {
				View v17 = ItemViewHolder.inflateItem(parent, R.layout.item_neighbor_article_no_group);
				BaseArticleViewHolder noGroupHolder = new BaseArticleViewHolder(v17);
				noGroupHolder.titleText = (TextView) v17.findViewById(R.id.text);
				return noGroupHolder;
			}
			// Type 20 holds five interest cells, each with its own container, text and image,
			// filled by position in bindItem.
			case 20: {
				View v18 = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_5);
				BaseArticleViewHolder rowHolder = new BaseArticleViewHolder(v18);
				componentLayout = v18.findViewById(R.id.layout1);
				rowHolder.firstSlot = new ViewHelper(0);
				rowHolder.firstSlot.headerView = componentLayout;
				rowHolder.firstSlot.titleText = (TextView) componentLayout.findViewById(R.id.text);
				rowHolder.firstSlot.iconImage = (ImageView) componentLayout.findViewById(R.id.image);
				componentLayout = v18.findViewById(R.id.layout2);
				rowHolder.secondSlot = new ViewHelper(0);
				rowHolder.secondSlot.headerView = componentLayout;
				rowHolder.secondSlot.titleText = (TextView) componentLayout.findViewById(R.id.text);
				rowHolder.secondSlot.iconImage = (ImageView) componentLayout.findViewById(R.id.image);
				componentLayout = v18.findViewById(R.id.layout3);
				rowHolder.thirdSlot = new ViewHelper(0);
				rowHolder.thirdSlot.headerView = componentLayout;
				rowHolder.thirdSlot.titleText = (TextView) componentLayout.findViewById(R.id.text);
				rowHolder.thirdSlot.iconImage = (ImageView) componentLayout.findViewById(R.id.image);
				componentLayout = v18.findViewById(R.id.layout4);
				rowHolder.fourthSlot = new ViewHelper(0);
				rowHolder.fourthSlot.headerView = componentLayout;
				rowHolder.fourthSlot.titleText = (TextView) componentLayout.findViewById(R.id.text);
				rowHolder.fourthSlot.iconImage = (ImageView) componentLayout.findViewById(R.id.image);
				componentLayout = v18.findViewById(R.id.layout5);
				rowHolder.fifthSlot = new ViewHelper(0);
				rowHolder.fifthSlot.headerView = componentLayout;
				rowHolder.fifthSlot.titleText = (TextView) componentLayout.findViewById(R.id.text);
				rowHolder.fifthSlot.iconImage = (ImageView) componentLayout.findViewById(R.id.image);
				return rowHolder;
			}
			case 21: {
				View v19 = ItemViewHolder.inflateItem(parent, R.layout.item_selectinterest1_category_more);
				BaseArticleViewHolder moreHolder = new BaseArticleViewHolder(v19);
				moreHolder.titleText = (TextView) v19.findViewById(R.id.text);
				moreHolder.iconImage = (ImageView) v19.findViewById(R.id.image);
				return moreHolder;
			}
			case 22: {
				View v20 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_tab_comment);
				BaseArticleViewHolder commentHolder = new BaseArticleViewHolder(v20);
				commentHolder.titleText = (TextView) v20.findViewById(R.id.text);
				commentHolder.secondText = (TextView) v20.findViewById(R.id.text2);
				return commentHolder;
			}
			// Any type not listed, including -100, yields null.
			default:
				return null;
		}
	}

	@Override
	public final void bindItem(int section, int index, RecyclerView.ViewHolder holder) {
		// Chooses the binding by the holder's own view type. section is passed on only to the
		// today-event binder, and index is the position within the section.
		switch (holder.getItemViewType()) {
			case 1:
				bindBoardHeader((MemberViewHolder2) holder);
				break;
			case 2:
				bindEventItem(index, (BaseArticleViewHolder) holder);
				break;
			case 3: {
				BaseArticleViewHolder createHolder = (BaseArticleViewHolder) holder;
				try {
					// Today comes as a yymmdd integer, so the month is taken from (v % 10000) /
					// 100 and the day from v % 100. Both are printed without zero padding next to
					// the month and day suffixes.
					int today = SomoimUtil.getTodayYymmdd();
					int month = today % 10000 / 100;
					int day = today % 100;
					createHolder.titleText.setText(month + "월" + day + "일");
					createHolder.secondText.setText("이웃들과 벙개 하세요.");
					createHolder.iconImage.setVisibility(View.GONE);
					// A new listener with code 4 is created on every bind of this row.
					createHolder.itemView.setOnClickListener(new NeighborTabClickListener(this, 4));
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			}
			case 4:
				bindTodayEventItem(section, index, (InterestEventViewHolder) holder);
				break;
			case 6: {
				BaseArticleViewHolder noticeHolder = (BaseArticleViewHolder) holder;
				FCTabNeighborActivity context = activity;
				Article3 item = (Article3) context.articles.get(index);

				noticeHolder.titleText.setText(item.articleTitle);
				View v = noticeHolder.itemView;
				// Every notice row shares context.membersTask, so the row's position is stored in
				// its view id.
				v.setId(index);
				v.setOnClickListener(context.membersTask);

				PagingState paging = context.dataModel;
				// Asks for the next page when the last row of section 8 binds, the data is not at
				// eof, and this index was not the last one requested. Recording
				// latestGetMorePosition before running worker task 1 stops a rebind of the same
				// row from firing a second request. With itemCount 20, only index 19 triggers, and
				// only once.
				boolean isLastItem = index >= (itemCount - 1);

				if (!paging.eof && isLastItem && index != paging.latestGetMorePosition) {
					paging.latestGetMorePosition = index;

					context.runOnWorker(1);
				}
				break;
			}
			case 7:
				bindBaseArticleItem(index, (PostViewHolder3) holder);
				break;
			case 8: {
				PostViewHolder3 postHolder = (PostViewHolder3) holder;
				FCTabNeighborActivity context = activity;
				Article3 item = (Article3) context.articles.get(index);

				int resourceId = R.drawable.local_discuss;
				// The icon follows the activity's current board id, not the article's. Any board
				// not listed keeps the discussion icon.
				if (context.boardId.equals("board003")) {
					resourceId = R.drawable.local_question;
				} else if (context.boardId.equals("board004")) {
					resourceId = R.drawable.local_star;
				} else if (context.boardId.equals("board008")) {
					resourceId = R.drawable.local_job;
				} else if (context.boardId.equals("board009")) {
					resourceId = R.drawable.local_ad;
				}
				postHolder.iconImage.setImageResource(resourceId);

				// The board-name area is hidden for every icon row.
				postHolder.localItem.headerView.setVisibility(View.GONE);

				postHolder.timeText.setText(item.formatWriteTime());
				postHolder.thumbnailImage.setVisibility(item.imgCount > 0 ? View.VISIBLE : View.GONE);

				postHolder.bindTitleAndContent(item);
				postHolder.bindLoveAndReply(item);

				postHolder.dateText.setVisibility(View.GONE);
				// The help label is shown only for board003 articles written by the current user's
				// neighborId, and only when there are no replies yet or the article was written
				// today. In every other case dateText stays GONE from the reset just above, which
				// also clears a label left on a recycled holder.
				if (item.boardId.equals("board003") && item.neighborId.equals(
						UserInfo.getInstance().neighborId)) {
					if (item.replyCount == 0
							|| SomoimUtil.isToday(SomoimUtil.millisToTimeInt(item.writeTime))) {
						postHolder.dateText.setVisibility(View.VISIBLE);
						postHolder.dateText.setText("도와주세요");
					}
				}
				View v = postHolder.itemView;
				v.setId(index);
				v.setOnClickListener(context.membersTask);

				PagingState paging = context.dataModel;
				// The paging decision is left to PagingState.shouldGetMore with the row count and
				// 5. On true, the position is recorded and worker task 1 runs, as for the other
				// article rows.
				if (paging.shouldGetMore(index, itemCount, 5)) {
					paging.latestGetMorePosition = index;
					context.runOnWorker(1);
				}
				break;
			}
			case 9: {
				PostViewHolder3 postHolder = (PostViewHolder3) holder;
				FCTabNeighborActivity context = activity;
				Article3 item = (Article3) context.articles.get(index);

				postHolder.bindBoardName(item);
				View v = postHolder.itemView;
				postHolder.timeText.setText(item.formatWriteTime());
				postHolder.bindTitleAndContent(item);
				postHolder.bindLoveAndReply(item);
				int count = item.imgCount;
				ViewHelper helper = postHolder.thumbnailItem;

				// The single thumbnail is requested by the article's getSinKey name as a small
				// lesson image, and its area is hidden when the article has no images.
				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					ImageRequest request = ImageRequest.createLessonSmall();
					request.imageName = item.getSinKey();
					FCGlide.displayImage(context, request, postHolder.thumbnailItem.iconImage, null);
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
				v.setId(index);
				v.setOnClickListener(context.membersTask);

				PagingState paging = context.dataModel;
				if (paging.shouldGetMore(index, itemCount, 5)) {
					paging.latestGetMorePosition = index;
					context.runOnWorker(1);
				}
				break;
			}
			case 10: {
				PostViewHolder3 postHolder = (PostViewHolder3) holder;
				FCTabNeighborActivity context = activity;
				Article3 item = (Article3) context.articles.get(index);
				String articleId = item.getFullId();

				ViewHelper helper = postHolder.localItem;
				View v = postHolder.itemView;
				helper.headerView.setVisibility(View.GONE);
				// Only board006 shows the board-name header. board007 rows keep it hidden.
				if (context.boardId.equals("board006")) {
					postHolder.localItem.headerView.setVisibility(View.VISIBLE);
					postHolder.bindBoardName(item);
				}

				postHolder.timeText.setText(item.formatWriteTime());
				postHolder.bindTitleAndContent(item);
				postHolder.bindLoveAndReply(item);
				helper = postHolder.thumbnailItem;
				int count = item.imgCount;

				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					ImageView[] imageView =
							{helper.iconImage, helper.avatarImage, helper.thumbImage,};

					// Image names are the article id plus "s" and a 1-based number. With imgCount
					// 5, the count is capped at 3, so the ids ending in "s1", "s2" and "s3" are
					// requested. With imgCount 2, only the first two image views get a request.
					count = Math.min(count, imageView.length);

					for (int i = 0; i < count; i++) {
						ImageView iv = imageView[i];

						ImageRequest request = ImageRequest.createLessonSmall();
						request.imageName = articleId + "s" + (i + 1);
						FCGlide.displayImage(context, request, iv, null);
					}
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
				v.setId(index);
				v.setOnClickListener(context.membersTask);

				PagingState paging = context.dataModel;
				if (paging.shouldGetMore(index, itemCount, 5)) {
					paging.latestGetMorePosition = index;
					context.runOnWorker(1);
				}
				break;
			}
			case 11: {
				BaseArticleViewHolder lessonHolder = (BaseArticleViewHolder) holder;
				FCTabNeighborActivity context = activity;
				ViewHelper[] helper = new ViewHelper[] {lessonHolder.firstSlot, lessonHolder.secondSlot,};
				// Row index covers articles 2*index and 2*index+1. With 5 articles, row 2 covers
				// positions 4 and 5; position 5 is not below the count, so the second card stays
				// INVISIBLE.
				int position1 = index * 2, count = context.articles.size();
				for (int i = 0; i < helper.length; i++) {
					int pos = position1 + i;
					ViewHelper slot = helper[i];
					// Each card is first set INVISIBLE rather than GONE. INVISIBLE still keeps its
					// space in the layout, and a recycled card from a fuller row is cleared.
					slot.headerView.setVisibility(View.INVISIBLE);
					if (count > pos) {
						slot.headerView.setVisibility(View.VISIBLE);

						Article3 item = (Article3) context.articles.get(pos);
						ImageRequest request = ImageRequest.createLessonSmall();
						request.imageName = item.getCommentKey(1);
						FCGlide.displayImage(context, request, slot.iconImage, null);

						request = ImageRequest.createProfileThumbnail(item.writerId);
						request.imageTime = request.getCachedSize();
						request.persistent = true;
						Utils.bindThumbnail(item.writerId, request, slot.avatarImage, null, pos,
								null);

						slot.titleText.setText(item.writerName);
						slot.subtitleText.setText(item.articleTitle);
						slot.countText.setText(LocationDetail.getLocation4NameById(item.ngLocation4Id));
						slot.dateText.setText(item.getLessonSchedule());
						// The card stores the article position, not the row index, as its id for
						// the shared joinGroupTask.
						slot.headerView.setId(pos);
						slot.headerView.setOnClickListener(context.joinGroupTask);
					}
				}
				PagingState paging = context.dataModel;
				// In this check itemCount counts rows of pairs, so the request fires on the last
				// row and not on the last article.
				boolean isLastItem = index >= (itemCount - 1);

				if (!paging.eof && isLastItem && index != paging.latestGetMorePosition) {
					paging.latestGetMorePosition = index;

					context.runOnWorker(1);
				}
				break;
			}
			case 12: {
				BaseArticleViewHolder tripHolder = (BaseArticleViewHolder) holder;
				FCTabNeighborActivity context = activity;
				Article3 item = (Article3) context.articles.get(index);

				int count = item.imgCount;
				ViewHelper helper = tripHolder.firstSlot;
				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					ImageRequest request = ImageRequest.createLessonSmall();
					request.imageName = item.getSinKey();
					FCGlide.displayImage(context, request, tripHolder.firstSlot.iconImage, null);
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
				helper = tripHolder.secondSlot;
				View v = tripHolder.itemView;

				helper.titleText.setText(item.writerName);
				String hostName = item.lessonHost;
				// The co-host views are hidden when lessonHost is null or the literal text
				// "(null)". Otherwise an ampersand and the host name follow the writer name.
				if (hostName == null || hostName.equals("(null)")) {
					helper.subtitleText.setVisibility(View.GONE);
					helper.countText.setVisibility(View.GONE);
				} else {
					helper.subtitleText.setVisibility(View.VISIBLE);
					helper.countText.setVisibility(View.VISIBLE);
					helper.subtitleText.setText("&");
					helper.countText.setText(item.lessonHost);
				}
				helper.dateText.setText("동행장");
				// A blocked article's title is passed through PostViewHolder3.buildStruckText
				// instead of being set as plain text.
				if (item.isBlocked()) {
					tripHolder.titleText.setText(PostViewHolder3.buildStruckText(item.articleTitle));
				} else {
					tripHolder.titleText.setText(item.articleTitle);
				}
				tripHolder.thirdSlot.titleText.setText(item.getLessonPeriodText());
				tripHolder.thirdSlot.subtitleText.setText(item.lessonLoc);
				count = item.loveCount;
				helper = tripHolder.fourthSlot;
				// The love count block is shown only for a positive count. A count of 0 hides the
				// whole block rather than showing "0".
				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					String text = Integer.toString(count);
					tripHolder.fourthSlot.titleText.setText(text);
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
				count = item.replyCount;
				helper = tripHolder.fifthSlot;
				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					String text = Integer.toString(count);
					tripHolder.fifthSlot.titleText.setText(text);
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
				v.setId(index);
				// Trip rows use createGroupTask as their click handler, unlike the other article
				// rows.
				v.setOnClickListener(context.createGroupTask);

				PagingState paging = context.dataModel;
				if (paging.shouldGetMore(index, itemCount, 5)) {
					paging.latestGetMorePosition = index;
					context.runOnWorker(1);
				}
				break;
			}
			case 13: {
				PostViewHolder3 postHolder = (PostViewHolder3) holder;
				FCTabNeighborActivity context = activity;
				// Feed rows read context.pendingItems, the same list that init counts for the feed
				// board.
				Article item = (Article) context.pendingItems.get(index);

				String writerId = item.writerId;
				String writerName = item.writerName;
				TextView v = postHolder.contentText;
				View itemView = postHolder.itemView;
				String text = item.articleTitle + "\n" + item.getBody();
				SpannableStringBuilder builder;
				try {
					// long texts are cut near 80 characters, 5 fewer for each extra line break (at most 4)
					if (text.length() >= 80) {
						int numLineBreaks = 0;
						char[] s = text.toCharArray();
						for (char c : s) {
							if ('\n' == c) {
								numLineBreaks++;
							}
						}
						// One break is discounted before capping. For example, title plus body
						// with 3 breaks gives 2 extra breaks, so len = 80 - 10 = 70. The text
						// keeps 70 characters plus the 7-character tail, and the span colors only
						// the last 3 characters.
						numLineBreaks = (numLineBreaks > 0) ? numLineBreaks - 1 : numLineBreaks;
						numLineBreaks = numLineBreaks > 0 ?
								(numLineBreaks > 4) ? 4 : numLineBreaks : 0;
						int len =
								(numLineBreaks > 0) ? (80 - (5 * numLineBreaks)) : (80);
						text = text.substring(0, len) + "... 더보기";
						builder = new SpannableStringBuilder(text);
						int length = text.length();
						int color = ColorPalette.disabledColor;
						builder.setSpan(new ForegroundColorSpan(color), length - 3, length,
								Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					} else {
						builder = new SpannableStringBuilder(text);
					}
				} catch (Exception e) {
					// If cutting or styling throws, the full untruncated text is shown instead.
					SomoimHelper.logException(e);
					builder = new SpannableStringBuilder(text);
				}
				v.setText(builder);
				// These optional groups are hidden first because holders are recycled. Each branch
				// below turns on only the groups that fit this item.
				postHolder.eventItem.headerView.setVisibility(View.GONE);
				postHolder.thumbnailItem.headerView.setVisibility(View.GONE);
				postHolder.calendarItem.headerView.setVisibility(View.GONE);
				postHolder.recommendItem.headerView.setVisibility(View.GONE);

				// A null board id counts as a normal post.
				boolean isFeedNotice = item.boardId != null && item.boardId.equals("board102");

				if (isFeedNotice) {
					postHolder.spacerView.setVisibility(View.GONE);
					postHolder.extraItem.headerView.setVisibility(View.VISIBLE);
					postHolder.sideItem.headerView.setVisibility(View.GONE);
					postHolder.statusText.setVisibility(View.GONE);

					ImageRequest request = ImageRequest.createProfileThumbnail(writerId);
					request.persistent = true;

					Utils.bindThumbnail(writerId, request, postHolder.faceImage, postHolder.faceButton,
							index, context.articlesTask);
					postHolder.faceButton.setVisibility(View.GONE);

					postHolder.extraItem.titleText.setText(writerName);
					postHolder.extraItem.subtitleText.setText("클래스");

					// A positive lesWriteTime adds the calendar block. It shows the weekday built
					// from startDay's year, month and last two digits plus the weekday suffix, a
					// day label sized by the Lesson, and a time label.
					if (item.lesWriteTime > 0) {
						postHolder.calendarItem.headerView.setVisibility(View.VISIBLE);

						Lesson lesson = new Lesson();
						lesson.writeTime = item.lesWriteTime;
						lesson.startDay = SomoimUtil.intTimeToYymmdd(lesson.writeTime);
						lesson.startTime = SomoimUtil.timeIntToHhmm(item.lesWriteTime);
						postHolder.calendarItem.titleText.setText(
								SomoimUtil.getKoreanWeekday(SomoimUtil.yymmddToYear(lesson.startDay),
										SomoimUtil.yymmddToMonth(lesson.startDay),
										SomoimUtil.getLastTwoDigits(lesson.startDay)) + "요일");
						postHolder.calendarItem.subtitleText.setText(lesson.getDayLabel());
						ViewHelper.setTextSizeSp(postHolder.calendarItem.subtitleText,
								lesson.getTextSize());
						postHolder.calendarItem.countText.setText(lesson.getTimeLabel());
					}
					postHolder.sideItem.titleButton.setText("다른 레슨 더보기");
					postHolder.sideItem.titleButton.setOnClickListener(context.goToNeighborUserListener);
				} else {
					postHolder.spacerView.setVisibility(View.VISIBLE);
					postHolder.extraItem.headerView.setVisibility(View.GONE);
					postHolder.sideItem.headerView.setVisibility(View.GONE);
					postHolder.statusText.setVisibility(View.VISIBLE);

					ImageRequest request = ImageRequest.createProfileThumbnail(writerId);
					request.persistent = true;

					Utils.bindThumbnail(writerId, request, postHolder.faceImage, postHolder.faceButton,
							index, context.loadTermsListener);

					Utils.bindLabel(writerId, writerName, postHolder.nameText);

					postHolder.timeText.setText(item.getTimeString());
					// The group name is looked up in groupInfoMap by the item's groupId. A missing
					// entry shows an empty label.
					MoimGroup group = (MoimGroup) context.groupInfoMap.get(item.groupId);
					postHolder.statusText.setText(group != null ? group.groupName : "");
					int count = item.imgCount;
					ViewHelper helper = postHolder.thumbnailItem;

					if (count > 0) {
						helper.headerView.setVisibility(View.VISIBLE);
						// Uses the large article request, but labels it "Article_Small" and marks
						// it non-persistent.
						ImageRequest imageRequest = ImageRequest.createArticleLarge();
						imageRequest.imageName = item.getBoardKey();
						imageRequest.label = "Article_Small";
						imageRequest.persistent = false;
						FCGlide.displayImage(context, imageRequest, postHolder.thumbnailItem.iconImage, null);
					} else {
						helper.headerView.setVisibility(View.GONE);
					}
				}
				ViewHelper weblinkItem = postHolder.recommendItem;
				if (weblinkItem != null && weblinkItem.headerView != null) {
					weblinkItem.headerView.setVisibility(View.GONE);
					// processMessage runs only for items not marked pending. The weblink block,
					// hidden just above, reappears only when the item has an attachment.
					if (!item.pending) {
						context.typedHolder.processMessage(item);
					}
					if (item.hasAttachment()) {
						TypedHolder.bindWeblink(item.attachment,
								postHolder.recommendItem, context.goToNeighborUser2Listener);
					}
				}

				int count = item.loveCount;
				ViewHelper helper = postHolder.loveItem;
				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					String countText = Integer.toString(count);
					postHolder.loveItem.titleText.setText(countText);
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
				count = item.replyCount;
				helper = postHolder.replyItem;
				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					String countText = Integer.toString(count);
					// The reply count gets its counter suffix only when this holder's reply group
					// has a subtitle view.
					if (postHolder.replyItem.subtitleText != null) {
						countText = StringFormatter.appendSuffix(countText, "개");
					}
					postHolder.replyItem.titleText.setText(countText);
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
				// Feed rows always show the plain like label; only bindBaseArticleItem checks
				// likedIds.
				postHolder.likeButtonItem.titleText.setText("좋아요");
				postHolder.likeButtonItem.headerView.setTag(index);
				postHolder.replyButtonItem.headerView.setTag(index);

				// Both buttons carry the row index as a tag for the shared listeners; only the
				// reply button gets a listener here.
				postHolder.replyButtonItem.headerView.setOnClickListener(context.loadPolicyListener);

				itemView.setId(index);
				itemView.setOnClickListener(context.writeBodyListener);

				PagingState paging = context.dataModel;
				if (paging.shouldGetMore(index, itemCount, 5)) {
					paging.latestGetMorePosition = index;
					context.runOnWorker(1);
				}
				break;
			}
			case 14: {
				BaseArticleViewHolder closedHolder = (BaseArticleViewHolder) holder;
				// The closed category row and its expanded close button both use
				// chooseMenuListener, which connects the two forms of section 6.
				closedHolder.titleText.setText("카테고리");
				closedHolder.itemView.setOnClickListener(activity.chooseMenuListener);
				break;
			}
			case 15: {
				ExtendedArticleViewHolder categoryHolder = (ExtendedArticleViewHolder) holder;
				FCTabNeighborActivity context = activity;
				try {
					categoryHolder.closeButton.setOnClickListener(context.chooseMenuListener);

					categoryHolder.resetButton.setText("모든 카테고리");
					categoryHolder.resetButton.setOnClickListener(context.lessonReservationListener);
					ViewHelper[] helper =
							{categoryHolder.firstSlot, categoryHolder.secondSlot, categoryHolder.thirdSlot,
									categoryHolder.fourthSlot, categoryHolder.fifthSlot,
									categoryHolder.sixthSlot, categoryHolder.seventhSlot,
									categoryHolder.eighthSlot, categoryHolder.ninthSlot,
									categoryHolder.tenthSlot,};
					int tabSize = context.tabs.size();
					// Rows needed is half the tab count rounded up. With 7 tabs, size is 3 + 1 =
					// 4: rows 0 to 2 hold tabs 0 to 5, and row 3 holds tab 6 on its left cell
					// only. With more than 20 tabs, helper[10] throws and the catch logs it,
					// keeping the rows already bound.
					int size = tabSize / 2 + ((tabSize % 2 == 0) ? 0 : 1);
					for (int i = 0; i < size; i++) {
						ViewHelper row = helper[i];
						int index1 = i * 2;
						int layoutId = R.drawable.selector_listitem_color_clear;
						if (index1 < tabSize) {
							row.headerView.setVisibility(View.VISIBLE);
							Interest item = (Interest) context.tabs.get(index1);
							Interest.setIconImage(row.iconImage, item.id);
							row.titleText.setText(item.name);
							row.headerView.setTag(index1);
							row.headerView.setOnClickListener(context.showOpenListPopupListener);
							// A cell gets the selected background when its interest id equals the
							// activity's interestFilter. A null filter leaves every cell
							// unselected.
							layoutId = (context.interestFilter != null && context.interestFilter.
									equals(item.id)) ? R.drawable.selector_listitem_color_clear_selected : R.drawable.selector_listitem_color_clear;
							row.headerView.setBackgroundResource(layoutId);
						}
						// Moves to the right cell of the same row. A row whose right index is past
						// the end leaves its footer untouched.
						index1++;
						if (index1 < tabSize) {
							row.footerView.setVisibility(View.VISIBLE);
							Interest item = (Interest) context.tabs.get(index1);
							Interest.setIconImage(row.avatarImage, item.id);
							row.subtitleText.setText(item.name);
							row.footerView.setTag(index1);
							row.footerView.setOnClickListener(context.showOpenListPopupListener);
							layoutId = (context.interestFilter != null && context.interestFilter.
									equals(item.id)) ? R.drawable.selector_listitem_color_clear_selected : R.drawable.selector_listitem_color_clear;
							row.footerView.setBackgroundResource(layoutId);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			}
			case 16: {
				BaseArticleViewHolder closedHolder = (BaseArticleViewHolder) holder;
				closedHolder.titleText.setText("여행지역·여행기간");
				closedHolder.itemView.setOnClickListener(activity.chooseMenuListener);
				break;
			}
			case 17: {
				BaseArticleViewHolder searchHolder = (BaseArticleViewHolder) holder;
				FCTabNeighborActivity context = activity;

				try {
					searchHolder.closeButton.setOnClickListener(context.chooseMenuListener);
					searchHolder.resetButton.setText("재설정");
					searchHolder.resetButton.setOnClickListener(context.closeMenuListener);
					searchHolder.searchButton.setText("찾기");
					searchHolder.searchButton.setOnClickListener(context.showCheckListListener);
					// A blank category shows the place placeholder. setSelected marks each button
					// whose value is set, so chosen values and placeholders can look different.
					boolean hasCategory = !TextHelper.isBlank(context.searchCondition.category);
					try {
						if (hasCategory) {
							searchHolder.firstSlot.titleButton.setText(CategoryItem.findNameById(
									context.searchCondition.category, context.menuItems));
						} else {
							searchHolder.firstSlot.titleButton.setText("여행지역");
						}
						searchHolder.firstSlot.titleButton.setSelected(hasCategory);
						searchHolder.firstSlot.titleButton.setOnClickListener(context.refreshMenuListener);
						boolean hasStartDate = context.searchCondition.hasStartDay();
						searchHolder.secondSlot.titleButton.setText(
								hasStartDate ? context.searchCondition.startDayLabel() :
										"시작날짜");
						searchHolder.secondSlot.titleButton.setSelected(hasStartDate);
						// The tags 1 and 2 tell apart the start-date and end-date buttons, which
						// share showQuestionListener.
						searchHolder.secondSlot.titleButton.setTag(1);
						searchHolder.secondSlot.titleButton.setOnClickListener(context.showQuestionListener);
						boolean hasEndDate = context.searchCondition.hasEndDay();
						searchHolder.secondSlot.submitButton.setText(
								hasEndDate ? context.searchCondition.endDayLabel() : "종료날짜");
						searchHolder.secondSlot.submitButton.setSelected(hasEndDate);
						searchHolder.secondSlot.submitButton.setTag(2);
						searchHolder.secondSlot.submitButton.setOnClickListener(context.showQuestionListener);
					} catch (Exception e) {
						SomoimHelper.logException(e);
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			}
			case 18: {
				MoreButtonHolder2 moreHolder = (MoreButtonHolder2) holder;
				FCTabNeighborActivity context = activity;

				// The spinner state comes from the PagingState that fed this tab:
				// neighborLoadState on tab 2, dataModel elsewhere.
				if (context.tabIndex == 2) {
					boolean running = context.neighborLoadState.runningRequestToServer;
					moreHolder.setMoreState(running);
				} else {
					PagingState paging = context.dataModel;
					boolean running = paging.runningRequestToServer;
					moreHolder.setMoreState(running);
				}
				break;
			}
			case 19: {
				BaseArticleViewHolder noGroupHolder = (BaseArticleViewHolder) holder;
				noGroupHolder.titleText.setText("관심사로 모임을 찾아보세요.");
				break;
			}
			case 20: {
				BaseArticleViewHolder rowHolder = (BaseArticleViewHolder) holder;
				FCTabNeighborActivity context = activity;
				try {
					int size = context.tabs.size();

					ViewHelper[] helper =
							{rowHolder.firstSlot, rowHolder.secondSlot, rowHolder.thirdSlot,
									rowHolder.fourthSlot, rowHolder.fifthSlot,};
					for (int i = 0; i < helper.length; i++) {
						ViewHelper cell = helper[i];

						cell.headerView.setVisibility(View.INVISIBLE);
						// Row index covers tabs index*5 to index*5+4. With 7 tabs, row 1 shows
						// tabs 5 and 6, and its last three cells stay INVISIBLE.
						int pos = index * 5 + i;
						if (size > pos) {
							cell.headerView.setVisibility(View.VISIBLE);
							cell.headerView.setTag(pos);
							cell.headerView.setOnClickListener(context.goToNeighborUserListener);

							Interest item = (Interest) context.tabs.get(pos);
							Interest.setIconImage(cell.iconImage, item.id);
							cell.titleText.setText(item.name);
						}
					}
				} catch (Exception e) {
					// The log text carries the row index so that a failing row can be told apart.
					String text = StringUtil.concatWithIndex("#", index, " : exception = ");

					Utils.appendExceptionMessage(e, text);
				}
				break;
			}
			case 21: {
				BaseArticleViewHolder moreHolder = (BaseArticleViewHolder) holder;
				FCTabNeighborActivity context = activity;
				try {
					TextView tv = moreHolder.titleText;
					// The label and chevron follow categoryExpanded, and a click goes to
					// categoryToggleListener.
					boolean matching = context.categoryExpanded;

					if (matching) {
						tv.setText("카테고리 접기");
						moreHolder.iconImage.setImageResource(R.drawable.ic_chevron_up_gray);
					} else {
						tv.setText("카테고리 더보기");
						moreHolder.iconImage.setImageResource(R.drawable.ic_chevron_down_gray);
					}
					moreHolder.itemView.setOnClickListener(context.categoryToggleListener);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			}
			case 22: {
				BaseArticleViewHolder commentHolder = (BaseArticleViewHolder) holder;
				try {
					// The static setter on the activity fills both texts of the comment row.
					FCTabNeighborActivity.setEmptyTexts(commentHolder.titleText, commentHolder.secondText);
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Binds one today-event row. Section 4 shows the activity's single currentTei, and any other
	 * section reads teiList by index. The section also picks the click handler and whether the
	 * highlight background may apply.
	 */
	public final void bindTodayEventItem(int section, int index,
			InterestEventViewHolder helper) {
		FCTabNeighborActivity context = activity;
		try {
			GroupEvent item = null;
			if (section == 4) {
				item = context.currentTei;
			} else {
				item = (GroupEvent) context.teiList.get(index);
			}
			String groupId = item.groupId;
			TextView tv = helper.timeText;
			View v = helper.itemView;

			// eventTime is an HHMM integer. For 1430 the hour is 14, which gives the afternoon
			// label, and 14 is reduced to 2, giving "02:30". For 1205 the hour stays 12 with the
			// afternoon label, and 0005 shows "00:05" with the morning label.
			tv.setText(((item.eventTime / 100) >= 12) ? "오후" : "오전");
			tv = helper.secondTimeText;
			int hour = item.eventTime / 100;
			int min = item.eventTime % 100;
			if (hour > 12) hour -= 12;
			tv.setText(((hour < 10) ? "0" : "") + hour + ":" + ((min < 10) ? "0" : "") + min);

			helper.locationText.setText(item.eventLocation);
			helper.eventNameText.setText(item.eventName);
			// A member count of zero or less is shown as 1. With 0 current and 8 max, the texts
			// are "1", "/8" and the person suffix.
			int memberCount = (item.currentMember > 0) ? item.currentMember : 1;
			int maxMember = item.maxMember;
			helper.countText.setText(Integer.toString(memberCount));
			helper.secondCountText.setText("/" + Integer.toString(maxMember));
			helper.thirdCountText.setText("명");
			v.setId(index);
			// The default background is set on every bind, so a recycled row loses any earlier
			// highlight.
			v.setBackgroundResource(R.drawable.selector_listitem_color);
			if (section == 4) {
				// The highlight needs either stored flag for new comments or new members, and the
				// group must also be one of today's event groups in TodayEventInfosHelper.
				boolean newComment =
						SomoimUtil.getPrefBoolean("newCmtInTodayEventDB")
								|| SomoimUtil.getPrefBoolean("newMemInTodayEventDB");
				boolean newEvent = newComment && TodayEventInfosHelper.isTodayEventOfGroup(groupId);
				if (newEvent) {
					v.setBackgroundResource(R.drawable.selector_listitem_color_todayevent);
				}
				v.setOnClickListener(onInterestClick);
			} else {
				v.setOnClickListener(onMoreClick);
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Binds one neighbor member row in section 9 and pages the member list.
	 */
	public final void bindEventItem(int positionInSection, BaseArticleViewHolder helper) {
		FCTabNeighborActivity context = activity;
		NeighborProfile item = (NeighborProfile) context.members.get(positionInSection);

		boolean isMyself = item.fcid != null && item.fcid.equals(UserInfo.getInstance().fcid);
		// The current user's own entry returns before any text, badge or paging step, so its
		// holder keeps whatever it showed before.
		if (isMyself) return;
		Utils.bindLabel(item.fcid, item.nickname, helper.titleText);
		helper.secondText.setText(LocationDetail.getLocation4NameById(item.ngLocation4Id));
		helper.keywordText.setText(item.keyword);
		// The new badge needs two things: the member joined today, and visitTime equals today's
		// 23:59:59 in the KST calendar, converted to the same time integer.
		boolean isNew = SomoimUtil.isToday(item.joinNeighborTime);

		if (isNew) {
			int visitTime = item.visitTime;
			Calendar cal = SomoimUtil.getKstCalendar();
			isNew = visitTime == SomoimUtil.millisToTimeInt(SomoimUtil.makeTimeMillis(
					cal.get(Calendar.YEAR), cal.get(Calendar.MONTH),
					cal.get(Calendar.DAY_OF_MONTH), 23, 59, 59));
		} else {
			isNew = false;
		}
		helper.badgeImage.setVisibility(isNew ? View.VISIBLE : View.GONE);

		PagingState ps = context.neighborLoadState;

		// Member paging works like the article rows, but uses neighborLoadState, eventCount as the
		// end mark, and worker task 3.
		if (!ps.eof && (positionInSection >= eventCount - 1)
				&& positionInSection != ps.latestGetMorePosition) {
			ps.latestGetMorePosition = positionInSection;
			context.runOnWorker(3);
		}
	}

	/**
	 * Fills the full post layout for one article: the text block, lesson or normal header, meetup
	 * badge or thumbnail, weblink preview, like and reply controls and the recommended comment.
	 * Every optional group is reset first, so any recycled holder can be reused.
	 */
	public final void bindBaseArticleItem(int index, PostViewHolder3 postHolder) {
		FCTabNeighborActivity context = activity;
		Article3 item = (Article3) context.articles.get(index);
		String writerId = item.writerId;
		String writerName = item.writerName;
		TextView contentView = postHolder.contentText;
		View itemView = postHolder.itemView;
		boolean blocked = item.isBlocked();
		String title = item.articleTitle;
		SpannableStringBuilder builder;
		if (blocked) {
			// blocked articles keep at most 20 characters of the body
			StringBuilder text = StringFormatter.newBuilder(title, "\n");
			String body = item.getContentText();
			builder = PostViewHolder3.buildStruckText(text.append(
					item.isBlocked() && body.length() > 20 ? body.substring(0, 20) : body).toString());
		} else {
			String text = StringFormatter.newBuilder(title, "\n").append(item.getContentText()).toString();
			try {
				// long texts are cut near 80 characters, 5 fewer for each extra line break (at most 4)
				if (text.length() >= 80) {
					int numLineBreaks = 0;
					char[] s = text.toCharArray();
					for (char c : s) {
						if ('\n' == c) {
							numLineBreaks++;
						}
					}
					numLineBreaks = (numLineBreaks > 0) ? numLineBreaks - 1 : numLineBreaks;
					// The cap is applied inside the length formula. With 7 breaks, one is
					// discounted to give 6, which is capped at 4, so len = 80 - 20 = 60.
					int len = (numLineBreaks > 0)
							? (80 - (5 * ((numLineBreaks > 4) ? 4 : numLineBreaks))) : (80);
					text = text.substring(0, len) + "... 더보기";
					builder = new SpannableStringBuilder(text);
					int length = text.length();
					int color = ColorPalette.disabledColor;
					builder.setSpan(new ForegroundColorSpan(color), length - 3, length,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				} else {
					builder = new SpannableStringBuilder(text);
				}
			} catch (Exception e) {
				SomoimHelper.logException(e);
				// If cutting or styling throws, the untruncated text is shown instead.
				builder = new SpannableStringBuilder(text);
			}
		}
		contentView.setText(builder);
		// Hides the optional groups before the branches choose which ones to show again.
		postHolder.eventItem.headerView.setVisibility(View.GONE);
		postHolder.thumbnailItem.headerView.setVisibility(View.GONE);
		postHolder.calendarItem.headerView.setVisibility(View.GONE);
		postHolder.recommendItem.headerView.setVisibility(View.GONE);

		// Articles whose isBoard102() is true show the lesson header, writer and optional calendar
		// in place of the normal profile line.
		boolean isLesson = item.isBoard102();
		View normalLayout = postHolder.spacerView;
		if (isLesson) {
			normalLayout.setVisibility(View.GONE);
			postHolder.extraItem.headerView.setVisibility(View.VISIBLE);
			postHolder.sideItem.headerView.setVisibility(View.GONE);

			ImageRequest request = ImageRequest.createProfileThumbnail(writerId);
			request.persistent = true;

			Utils.bindThumbnail(writerId, request, postHolder.faceImage, postHolder.faceButton,
					index, context.articlesTask);
			// In lesson posts the face button is bound but then hidden, so only the image shows.
			postHolder.faceButton.setVisibility(View.GONE);

			postHolder.extraItem.titleText.setText(writerName);
			postHolder.extraItem.subtitleText.setText("클래스");

			// A positive lessonWTime adds the calendar block, built the same way as for feed
			// lesson posts from the article's lessonWTime.
			if (item.lessonWTime > 0) {
				postHolder.calendarItem.headerView.setVisibility(View.VISIBLE);

				Lesson lesson = new Lesson();
				lesson.writeTime = item.lessonWTime;
				lesson.startDay = SomoimUtil.intTimeToYymmdd(lesson.writeTime);
				lesson.startTime = SomoimUtil.timeIntToHhmm(item.lessonWTime);
				postHolder.calendarItem.titleText.setText(
						SomoimUtil.getKoreanWeekday(SomoimUtil.yymmddToYear(lesson.startDay),
								SomoimUtil.yymmddToMonth(lesson.startDay),
								SomoimUtil.getLastTwoDigits(lesson.startDay)) + "요일");
				postHolder.calendarItem.subtitleText.setText(lesson.getDayLabel());
				ViewHelper.setTextSizeSp(postHolder.calendarItem.subtitleText,
						lesson.getTextSize());
				postHolder.calendarItem.countText.setText(lesson.getTimeLabel());
			}
			postHolder.sideItem.titleButton.setText("다른 레슨 더보기");
			postHolder.sideItem.titleButton.setOnClickListener(context.goToNeighborUserListener);
		} else {
			normalLayout.setVisibility(View.VISIBLE);
			postHolder.extraItem.headerView.setVisibility(View.GONE);
			postHolder.sideItem.headerView.setVisibility(View.GONE);

			ImageRequest request = ImageRequest.createProfileThumbnail(writerId);
			request.persistent = true;

			Utils.bindThumbnail(writerId, request, postHolder.faceImage, postHolder.faceButton,
					index, context.articlesTask);
			Utils.bindLabel(writerId, writerName, postHolder.nameText);
			postHolder.bindBoardName(item);
			postHolder.timeText.setText(item.formatWriteTime());

			// A meetup badge needs an eventPk longer than one character, a user age within two of
			// the article's ageLine, and a write day equal to today. For example, ageLine 29
			// accepts user ages 27 to 31.
			int myAge = UserInfo.getInstance().ageLine;
			String meetupInfo = item.eventPk;
			// today's meetup articles close to the user's age show the event badge instead of the thumbnail
			boolean isTodayMeetup = meetupInfo != null && meetupInfo.length() > 1
					&& myAge >= item.ageLine - 2 && myAge <= item.ageLine + 2
					&& SomoimUtil.toYymmdd(item.writeTime) == SomoimUtil.getTodayYymmdd();
			// In the meetup case the thumbnail stays hidden from the reset above. A blocked
			// article shows neither the badge nor the thumbnail.
			if (isTodayMeetup) {
				try {
					if (item.isBlocked()) {
						postHolder.eventItem.headerView.setVisibility(View.GONE);
					} else {
						postHolder.eventItem.headerView.setVisibility(View.VISIBLE);
						postHolder.eventItem.titleText.setText("이웃 벙개");
						postHolder.eventItem.subtitleText.setText("오늘");
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			} else {
				int count = item.imgCount;
				ViewHelper helper = postHolder.thumbnailItem;
				if (count > 0) {
					helper.headerView.setVisibility(View.VISIBLE);
					ImageRequest imageRequest = ImageRequest.createLessonSmall();
					imageRequest.imageName = item.getSinKey();
					FCGlide.displayImage(context, imageRequest, postHolder.thumbnailItem.iconImage, null);
				} else {
					helper.headerView.setVisibility(View.GONE);
				}
			}
		}
		ViewHelper weblinkItem = postHolder.recommendItem;
		if (weblinkItem != null && weblinkItem.headerView != null) {
			weblinkItem.headerView.setVisibility(View.GONE);
			// The weblink preview is shown only for articles that are not blocked and whose board
			// passes Article3.isDefaultBoard. processMessage runs only while the article's checked
			// flag is false, and the preview appears only for an attachment that reports
			// isPreviewable.
			if (!item.isBlocked() && Article3.isDefaultBoard(item.boardId)) {
				if (!item.checked) {
					context.typedHolder.processMessage(item);
				}
				SavedLink attachment = item.extra;
				if (attachment != null && attachment.isPreviewable()) {
					TypedHolder.bindWeblink(item.extra, postHolder.recommendItem,
							context.goToNeighborUser2Listener);
				}
			}
		}
		postHolder.bindLoveAndReply(item);
		TextView likeText = postHolder.likeButtonItem.titleText;
		String fullId = item.getFullId();
		ArrayList likedIds = context.likedIds;
		// The like label switches to its cancel form when likedIds holds the article's full id. A
		// null likedIds shows the plain label.
		likeText.setText(likedIds != null && likedIds.contains(fullId) ? "좋아요 취소" : "좋아요");
		postHolder.likeButtonItem.headerView.setTag(index);
		// Both buttons carry the row index as a tag for the shared joinRequestTask and
		// searchLessonTask listeners.
		postHolder.likeButtonItem.headerView.setOnClickListener(context.joinRequestTask);
		postHolder.replyButtonItem.headerView.setTag(index);
		postHolder.replyButtonItem.headerView.setOnClickListener(context.searchLessonTask);

		Comment3 comment = item.status;
		ViewSlots commentViews = postHolder.recommendComment;
		// The article's status comment fills the recommended comment area with the commenter's
		// face, name, text and location name. A click on the area goes to activateGroupTask, and
		// the area is hidden when there is no comment.
		if (comment != null) {
			((View) commentViews.layout).setVisibility(View.VISIBLE);
			ViewSlots views = postHolder.recommendComment;
			try {
				View.OnClickListener listener = context.loveTask;
				View root = (View) views.layout;
				String commenterId = comment.writerId;
				String commenterName = comment.writerName;
				String content = comment.content;
				ImageRequest request = ImageRequest.createProfileThumbnail(commenterId);
				request.persistent = true;
				Utils.bindThumbnail(commenterId, request, (ImageView) views.faceImage,
						(Button) views.faceButton, index, listener);
				Utils.bindLabel(commenterId, commenterName, (TextView) views.nameText);
				((TextView) views.contentText).setText(content);
				((ViewHelper) views.localViews).headerView.setVisibility(View.VISIBLE);
				((ViewHelper) views.localViews).titleText.setText(
						LocationDetail.getLocation4NameById(comment.ngLocation4Id));
				root.setTag(index);
				root.setOnClickListener(context.activateGroupTask);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
		} else {
			((View) commentViews.layout).setVisibility(View.GONE);
		}
		// The whole row opens through the shared membersTask, with its position stored as the view
		// id.
		itemView.setId(index);
		itemView.setOnClickListener(context.membersTask);

		PagingState paging = context.dataModel;
		// Paging uses the same shouldGetMore check and worker task 1 as the other article rows.
		if (paging.shouldGetMore(index, itemCount, 5)) {
			paging.latestGetMorePosition = index;
			context.runOnWorker(1);
		}
	}

	/**
	 * Fills the header row of section 2 with the location name and beta label. The four member
	 * widgets are hidden, and the share button is hidden too.
	 */
	public final void bindBoardHeader(MemberViewHolder2 helper) {
		FCTabNeighborActivity context = activity;
		try {
			helper.memberButton.setVisibility(View.GONE);
			helper.memberText.setVisibility(View.GONE);
			helper.memberImage.setVisibility(View.GONE);
			helper.memberBadge.setVisibility(View.GONE);

			helper.titleText.setText(context.location4.location4Name);
			// The title click is handled with code 0 and the share click with code 1. Both
			// listeners are created anew on every bind.
			helper.titleText.setOnClickListener(new NeighborTabClickListener(this, 0));

			helper.betaText.setText("beta");

			helper.shareButton.setOnClickListener(new NeighborTabClickListener(this, 1));
			// The share listener is attached even though the button is hidden right after.
			helper.shareButton.setVisibility(View.GONE);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}
}
