/*
 * Drives the interest tab's sectioned RecyclerView. `init` reads the host fragment's section order
 * and data states. `buildSectionOrder` gives each ordered section a run of consecutive section
 * indices after the category row at section 0, and `findSectionStartIndex` decides how many of
 * those sections are exposed. `getItemViewType` and `getSectionSize` turn a section index back
 * into a view type and a row count by comparing it with those index fields. `createItemViewHolder`
 * inflates holders and reattaches adapters kept on the host, and `bindItem` fills rows and posts
 * page loads to the host. All index fields are rebuilt by `init`, so it has to run before counts,
 * types or bindings are read; sections missing from the order keep index 0.
 */
package drarirex;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.core.AppContext;
import app.handlers.InterestFragmentAdapter;
import app.handlers.TabInterestFragment;
import app.handlers.ViewClickHandler;
import app.base.ItemViewHolder;
import app.base.RecyclerFragment;
import app.base.SectionListAdapter;
import app.base.UiRunnable;
import com.dralevel.somoim.R;
import app.model.Interest;
import app.model.MoimGroup;
import listeners.ScrollListener;
import app.state.CalendarHeaderHolder;
import app.state.InterestPagingState;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.MoreButtonHolder2;
import app.state.PagingState;
import app.state.BaseArticleViewHolder;
import app.util.PageStateRunnable;
import app.handlers.HorizontalPhotoAdapter;
import app.handlers.InterestClickListener2;
import app.handlers.InterestTabAdapter4;
import app.handlers.ItemImageClickListener;
import app.handlers.InvitationAdapter;
import app.handlers.KeepEventsAdapter;
import app.handlers.MoimTabAdapter;
import app.handlers.MoimsTrackerAdapter;
import app.handlers.MoreClickListener2;
import app.handlers.MoreMenuClickListener;
import app.handlers.PhotoClickListener;
import app.handlers.ProfileDispatchRunnable;
import app.handlers.RcmdEventsAdapter;
import app.handlers.ScreenAdapter;
import app.handlers.StringUpdateRunnable;
import app.handlers.TaskRunnable;
import app.ui.ViewHelper;
import app.util.PurchaseHelper;
import com.dralevel.somoim.helper.FCLog;
import app.util.SomoimUtil;
import app.util.TextHelper;

import java.util.AbstractCollection;
import java.util.ArrayList;

/** Sectioned list of the interest tab; section positions follow the host's section order. */
public final class MoimFragmentOwner extends SectionListAdapter {
	/**
	 * Fragment that owns every paging state, shared horizontal adapter, loader and click listener
	 * the rows use; each bind and holder creation reads from it rather than from local copies.
	 */
	public final TabInterestFragment host;
	/**
	 * Click handler given only to holders of view type 18, the group list loading footer; the
	 * other loader-style holders are created with a null handler.
	 */
	public final ViewClickHandler loadingClickHandler = new ViewClickHandler(19, this);

	/**
	 * These keys must equal the entries of host.sectionOrder. buildSectionOrder,
	 * findSectionStartIndex and getSectionKey all switch on them.
	 */
	private static final String SECTION_ACTIVE_GROUP    = "active_group";
	private static final String SECTION_RCMD_EVENTS     = "rcmd_events";
	private static final String SECTION_DISCOVERY_MOIM       = "discovery_moim";
	private static final String SECTION_VIEWED_CLUSTER       = "viewed_cluster";
	private static final String SECTION_DISCOVERY_EVENTS         = "discovery_events";
	private static final String SECTION_ACTIVE_LESSON   = "active_lesson";
	private static final String SECTION_INVITATIONS     = "invitations";
	private static final String SECTION_KEEP_EVENTS     = "keep_events";
	private static final String SECTION_NEW_MOIM     = "new_moim";
	private static final String SECTION_NEW_USER_EVENTS = "new_user_events";
	private static final String SECTION_KEEPED_RCMD_EVENTS = "keeped_rcmd_events";

	/**
	 * Value returned by getSectionCount, computed in init by findSectionStartIndex; it can be
	 * smaller than the number of indices buildSectionOrder hands out, which hides the trailing
	 * sections until init runs again.
	 */
	public int sectionCount;

	// Section indices, assigned by buildSectionOrder()
	public int activeGroupHeaderType, activeGroupItemType, activeGroupMoreType, activeGroupEnd;
	/**
	 * A section with a header takes four consecutive indices (header, item, more, end) and one
	 * without takes three (item, more, end); for example an order starting with invitations then
	 * active_group gives invitations 1 to 3 and active_group 4 to 7.
	 */
	public int rcmdEventsItemType, rcmdEventsMoreType, rcmdEventsEnd;
	public int discoveryMoimHeaderType, discoveryMoimItemType, discoveryMoimMoreType, discoveryMoimEnd;
	public int viewedClusterHeaderType, viewedClusterItemType, viewedClusterMoreType, viewedClusterEnd;
	public int discoveryEventsItemType, discoveryEventsMoreType, discoveryEventsEnd;
	public int activeLessonHeaderType, activeLessonItemType, activeLessonMoreType, activeLessonEnd;
	public int invitationsItemType, invitationsMoreType, invitationsEnd;
	public int keepEventsItemType, keepEventsMoreType, keepEventsEnd;
	public int newUserEventsHeaderType, newUserEventsItemType, newUserEventsMoreType, newUserEventsEnd;
	public int keepedRcmdEventsHeaderType, keepedRcmdEventsItemType, keepedRcmdEventsMoreType, keepedRcmdEventsEnd;
	public int newMoimHeaderType, newMoimItemType, newMoimMoreType, newMoimEnd;
	/**
	 * The group block: make-group row, group list header, one row per group and the loading
	 * footer, always taking the four indices right after the last ordered section.
	 */
	public int makeGroupType, groupListHeaderType, groupListItemType, loadingFooterType;

	// Data sizes of the sections
	public int rcmdEventsCount;
	/**
	 * Counts are snapshots taken in init; getSectionSize hides a section's rows when its count is
	 * 0, so a change in the underlying data shows only after init runs again.
	 */
	public int keepEventsCount;
	public int activeLessonCount;
	public int invitationsCount;
	public int viewedClusterCount;
	public int newUserEventsCount;
	public int keepedRcmdEventsCount;

	/**
	 * Loader fetched in init for host.newTabInterestId; view types 41 and 43 read it when the
	 * section is new_moim.
	 */
	public InterestPagingState newMoimState;
	/**
	 * Paging state of tab 0, fetched in init; it backs the group list rows and loading footer and
	 * also the discovery_moim item and refresh rows.
	 */
	public InterestPagingState tabState;
	/**
	 * Holds the list reference taken from tabState.items at init; case 16 reads a group from it by
	 * row position.
	 */
	public ArrayList groups;
	/**
	 * Row count of the group list section, taken at init and 0 when the items list was null; case
	 * 16 also passes it to shouldGetMore.
	 */
	public int groupCount;
	/**
	 * Decides whether the loading footer row exists: getSectionSize gives it one row when true and
	 * none when false.
	 */
	public boolean hasMoreGroups;

	// Whether the loader row of a section is shown
	public boolean activeGroupNextToLoad;
	/**
	 * Each flag is set in init from shouldLoadNextSection and decides whether that section's end
	 * row, view type 56, is present; binding that row is what triggers prefetchNextMoims.
	 */
	public boolean keepEventsNextToLoad;
	public boolean discoveryMoimNextToLoad;
	public boolean newMoimNextToLoad;
	public boolean activeLessonNextToLoad;
	public boolean viewedClusterNextToLoad;
	public boolean invitationsNextToLoad;
	public boolean rcmdEventsNextToLoad;
	public boolean discoveryEventsNextToLoad;
	public boolean newUserEventsNextToLoad;
	public boolean keepedRcmdEventsNextToLoad;

	/**
	 * Nothing is built here; all indices, counts and states stay at their defaults until init
	 * runs.
	 */
	public MoimFragmentOwner(TabInterestFragment host) {
		this.host = host;
	}

	/**
	 * Maps an end-row index back to its section key by testing the End fields in a fixed order,
	 * the first match winning; header, item and more rows, and any index not assigned, give null.
	 */
	public final String getSectionKey(int section) {
		if (section == activeGroupEnd)             return SECTION_ACTIVE_GROUP;
		else if (section == rcmdEventsEnd)         return SECTION_RCMD_EVENTS;
		else if (section == discoveryMoimEnd)           return SECTION_DISCOVERY_MOIM;
		else if (section == viewedClusterEnd)           return SECTION_VIEWED_CLUSTER;
		else if (section == discoveryEventsEnd)             return SECTION_DISCOVERY_EVENTS;
		else if (section == activeLessonEnd)       return SECTION_ACTIVE_LESSON;
		else if (section == invitationsEnd)        return SECTION_INVITATIONS;
		else if (section == keepEventsEnd)         return SECTION_KEEP_EVENTS;
		else if (section == newMoimEnd)         return SECTION_NEW_MOIM;
		else if (section == newUserEventsEnd)      return SECTION_NEW_USER_EVENTS;
		else if (section == keepedRcmdEventsEnd)   return SECTION_KEEPED_RCMD_EVENTS;
		// A null key makes prefetchNextMoims return without loading anything.
		return null;
	}

	/** Loads up to two not yet loaded sections that follow the given one. */
	public final void prefetchNextMoims(String currentSectionKey) {
		// Keys come from getSectionKey, so only end rows reach the loading logic.
		if (currentSectionKey == null) return;
		int tabSize = host.sectionOrder.size();
		int idx = host.sectionOrder.indexOf(currentSectionKey);
		// indexOf gives -1 for a key not in the order, and the last section has nothing after it;
		// both end the call.
		if (idx == tabSize - 1 || idx == -1) return;

		final int PREFETCH_COUNT = 2;
		ArrayList<String> needLoad = new ArrayList<>();
		// Looks at most two positions ahead; with an order of five and the current key at index 3,
		// only index 4 is checked, because index 5 hits the size check and breaks.
		for (int i = 1; i <= PREFETCH_COUNT; i++) {
			if (idx + i >= host.sectionOrder.size()) break;
			String next = (String) host.sectionOrder.get(idx + i);
			// Sections the host already reports as loaded are skipped, so only missing ones are
			// requested.
			if (!this.host.isSectionLoaded(next)) needLoad.add(next);
		}
		if (needLoad.isEmpty()) {
			Context context = AppContext.context;
			return;
		}
		// Requests go out in order position, nearer section first, one loadSection call per
		// collected key.
		for (String key : needLoad) host.loadSection(key);
	}

	/**
	 * Fills one thumbnail slot from a group: image, new or hot badge, keep button state from the
	 * favorite check, the source tag 38 and a click listener with mode 2; case 44 calls it for
	 * each visible slot.
	 */
	public final void bindMoimItem(MoimThumbnailViewHolder holder, MoimGroup group) {
		TabInterestFragment host = this.host;
		try {
			holder.bindThumbnail(host.getActivity(), group);
			holder.bindNewHotBadge(group);
			holder.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, host.dayClickListener);
			holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(38));
			holder.itemView.setOnClickListener(new MoimItemClickListener(this, group, 2));
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	/**
	 * Starts the refresh icon spinning, runs UiRunnable mode 4 on the UI thread, then 30 ms later
	 * runs TaskRunnable with the given paging state.
	 */
	public final void onRefreshClicked(InterestPagingState state, View view) {
		ViewHelper.startRotation(view);
		RecyclerFragment fragment = this.host;
		fragment.runOnUi(new UiRunnable(fragment, 4));
		// The no-argument Handler binds to the calling thread's Looper, so this has to be called
		// from a thread that has one, such as the main thread.
		new Handler().postDelayed(new TaskRunnable(this, 4, state), 30L);
	}

	@Override
	public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {
		// Dispatch is by the holder's view type, not the section, so types shared by several
		// sections (40 to 43) compare section against the index fields to choose text, state and
		// listener; position is the row within the section.
		switch (holder.getItemViewType()) {
			// Header for the rcmd events row: fixed title text, and the sub text opens the more
			// menu with code 4.
			case 1: {
				BaseArticleViewHolder h = (CalendarHeaderHolder) holder;
				h.titleText.setText("\uc774\ub7f0 \ud65c\ub3d9 \ucc3e\uace0 \uc788\uc5c8\ub098\uc694?");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 4));
				return;
			}
			// Keep events header: fixed title, more menu code 10 on the sub text.
			case 2: {
				BaseArticleViewHolder h = (CalendarHeaderHolder) holder;
				h.titleText.setText("\ucc1c\ud55c \ubaa8\uc784\uc5d0\uc11c \uc815\ubaa8\ub97c \uac1c\uc124\ud588\uc5b4\uc694");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 10));
				return;
			}
			// Each header of this shape shows its divider and gets its own more menu code on the
			// sub text.
			case 6: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				h.divider.setVisibility(View.VISIBLE);
				h.titleText.setText("\ud65c\ub3d9\uc774 \ud65c\ubc1c\ud55c \ubaa8\uc784");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 9));
				return;
			}
			case 7: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				h.divider.setVisibility(View.VISIBLE);
				h.titleText.setText("\ubc30\uc6b0\uba74\uc11c \uce5c\ud574\uc838\uc694!");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 3));
				return;
			}
			// One active lesson row, read from activeLessonState.items at the row position; mode 0
			// is given to its click listener.
			case 8: {
				MoimThumbnailViewHolder h = (MoimThumbnailViewHolder) holder;
				TabInterestFragment host = this.host;
				MoimGroup group = host.activeLessonState.items.get(position);
				String groupId = group.groupId;
				h.bindThumbnail(host.getActivity(), group);
				h.bindNewHotBadge(group);
				h.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, host.dayClickListener);
				h.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(273));
				h.itemView.setOnClickListener(new MoimItemClickListener(this, group, 0));
				View photosLayout = h.recentPhotosLayout;
				// The photos strip is hidden first and shown only when relatedList has entries;
				// resetting first matters because RecyclerView reuses holders that may have shown
				// another group's photos.
				photosLayout.setVisibility(View.GONE);
				AbstractCollection recentPhotos = group.relatedList;
				if ((recentPhotos != null ? recentPhotos.size() : 0) > 0) {
					photosLayout.setVisibility(View.VISIBLE);
				}
				// Each holder owns its photo adapter, and it is refreshed only when the group id
				// it shows differs from this group's, so rebinding the same group does not reload
				// its photos.
				HorizontalPhotoAdapter recentPhotosAdapter = (HorizontalPhotoAdapter) h.photoRecycler.getAdapter();
				MoimGroup shownGroup = recentPhotosAdapter.moim;
				if (!TextHelper.safeEquals(shownGroup != null ? shownGroup.groupId : null, groupId)) {
					recentPhotosAdapter.moim = group;
					recentPhotosAdapter.refresh();
				}
				View bottomButton = h.bottomButton;
				// The bottom button is shown only on the last row: with activeLessonCount 3 it
				// appears at position 2; hiding it first keeps reused holders from showing it
				// elsewhere.
				bottomButton.setVisibility(View.GONE);
				if (position == activeLessonCount - 1) {
					bottomButton.setVisibility(View.VISIBLE);
					bottomButton.setOnClickListener(new MoreMenuClickListener(this, 11));
				}
				return;
			}
			// Make-group row: fixed title and two-line sub text, with the button opening more menu
			// code 22.
			case 14: {
				BaseArticleViewHolder h = (CalendarHeaderHolder) holder;
				h.titleText.setText("\uc6d0\ud558\ub294 \ubaa8\uc784\uc744 \ucc3e\uc9c0 \ubabb\ud588\ub098\uc694?");
				h.subText.setText("\uad00\uc2ec\uc0ac\uc5d0 \ub9de\ub294 \ubaa8\uc784\uc744\n\uc9c1\uc811 \uc6b4\uc601\ud574 \ubcf4\ub294 \uac74 \uc5b4\ub54c\uc694?");
				h.button.setOnClickListener(new MoreMenuClickListener(this, 22));
				return;
			}
			case 15: {
				BaseArticleViewHolder h = (CalendarHeaderHolder) holder;
				// Group list header hides both texts; binding it may start the tab's first server
				// request.
				h.titleText.setVisibility(View.GONE);
				h.subText.setVisibility(View.GONE);
				TabInterestFragment host = this.host;
				PagingState state = host.getTabState(host.currentTab);
				// The flag is cleared before posting, so rebinding the header posts
				// ProfileDispatchRunnable mode 4 at most once until the flag is set true again.
				if (state.shouldRequestToServer) {
					state.shouldRequestToServer = false;
					host.postToApp(new ProfileDispatchRunnable(this, 4));
				}
				return;
			}
			// One group row from groups at the row position, tagged 274 with click mode 1; the row
			// count comes from groupCount, so positions stay below it.
			case 16: {
				MoimThumbnailViewHolder h = (MoimThumbnailViewHolder) holder;
				MoimGroup group = (MoimGroup) this.groups.get(position);
				TabInterestFragment host = this.host;
				h.bindThumbnail(host.getActivity(), group);
				h.bindNewHotBadge(group);
				h.bindKeepButton(SomoimUtil.isFavoriteGroup(group.groupId), group, host.dayClickListener);
				h.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(274));
				h.itemView.setOnClickListener(new MoimItemClickListener(this, group, 1));
				PagingState state = this.tabState;
				// The decision to fetch more is made by shouldGetMore from the position, the group
				// count and 10; when it says yes, the position is recorded before mode 5 is
				// posted.
				if (state.shouldGetMore(position, groupCount, 10)) {
					Context context = AppContext.context;
					state.latestGetMorePosition = position;
					host.postToApp(new ProfileDispatchRunnable(this, 5));
				}
				return;
			}
			// The loading footer reflects whether tabState has a server request running.
			case 18:
				((MoreButtonHolder2) holder).setMoreState(this.tabState.runningRequestToServer);
				return;
			case 24: {
				BaseArticleViewHolder h = (CalendarHeaderHolder) holder;
				h.titleText.setText("\ucd08\ub300\ubc1b\uc740 \ubaa8\uc784");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 5));
				return;
			}
			// New moim header: divider and sub text made visible, more menu code 6, then the host
			// refreshes its category views so the selected category shows on this header.
			case 25: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				h.divider.setVisibility(View.VISIBLE);
				h.titleText.setText("\ub0b4 \uc8fc\ubcc0\uc5d0 \uc0c8\ub85c \uc0dd\uacbc\uc5b4\uc694");
				h.subText.setVisibility(View.VISIBLE);
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 6));
				this.host.updateNewTabCategoryViews();
				return;
			}
			case 26: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				h.divider.setVisibility(View.VISIBLE);
				h.titleText.setText("\ubc30\uc6b0\uba74\uc11c \uce5c\ud574\uc838\uc694!");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 19));
				return;
			}
			// Discovery events header: day labels are refreshed and every day holder's header view
			// gets more menu code 21.
			case 30: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				h.titleText.setText("\ub2e4\uac00\uc624\ub294 \uc815\uae30\ubaa8\uc784");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 20));
				h.updateDayLabels();
				ArrayList dayHolders = h.arrayList;
				int size = dayHolders.size();
				for (int i = 0; i < size; i++) {
					((ViewHelper) dayHolders.get(i)).headerView.setOnClickListener(new MoreMenuClickListener(this, 21));
				}
				TabInterestFragment host = this.host;
				// The host keeps the day holders of the most recently bound header, and then
				// marks the selected date among them.
				host.homeEventDateViews = h.arrayList;
				TabInterestFragment.updateHomeEventDateViews(host);
				return;
			}
			case 31: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				h.divider.setVisibility(View.VISIBLE);
				h.titleText.setText("\ub9de\ucda4 \ubaa8\uc784");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 0));
				return;
			}
			case 33: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				h.divider.setVisibility(View.VISIBLE);
				h.titleText.setText("\ucd5c\uadfc \ubcf8 \ubaa8\uc784\uacfc \ube44\uc2b7\ud55c \ubaa8\uc784");
				h.subText.setOnClickListener(new MoreMenuClickListener(this, 7));
				return;
			}
			// Shared big header: the title comes from whichever header index equals this section,
			// checked in the order written; a section matching none gets empty text.
			case 40: {
				BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
				final String tagTitle = "\ud65c\ub3d9\uc774 \ud65c\ubc1c\ud55c \ubaa8\uc784";
				h.titleText.setText(
						(section == activeGroupHeaderType) ? tagTitle
								: (section == viewedClusterHeaderType) ? "\ucd5c\uadfc \ubcf8 \ubaa8\uc784\uacfc \ube44\uc2b7\ud55c \ubaa8\uc784"
										: (section == discoveryMoimHeaderType) ? "\ub9de\ucda4 \ubaa8\uc784"
												: (section == activeLessonHeaderType) ? "\ubc30\uc6b0\uba74\uc11c \uce5c\ud574\uc838\uc694!"
														: (section == newMoimHeaderType) ? "\ub0b4 \uc8fc\ubcc0\uc5d0 \uc0c8\ub85c \uc0dd\uacbc\uc5b4\uc694"
																: (section == newUserEventsHeaderType) ? "\uc2e0\uaddc \uac00\uc785\uc790\ub4e4\uc774 \uc120\ud0dd\ud558\uace0 \uc788\ub294 \uc815\ubaa8"
																		: (section == keepedRcmdEventsHeaderType) ? "\ub9de\ucda4 \uc815\ubaa8"
																				: ""
				);
				return;
			}
			// Shared list item: picks the paging state and source tag for the section; the tag is
			// stored on the icon and passed to the click listener.
			case 41: {
				MoimThumbnailViewHolder h = (MoimThumbnailViewHolder) holder;
				InterestPagingState pagingState;
				int tag;
				if (section == activeGroupItemType) {
					pagingState = this.host.activeGroupState; tag = 272;
				} else if (section == viewedClusterItemType) {
					pagingState = this.host.viewedClusterState; tag = 302;
				} else if (section == discoveryMoimItemType) {
					pagingState = this.tabState; tag = 284;
				} else if (section == activeLessonItemType) {
					pagingState = this.host.activeLessonState; tag = 273;
				} else if (section == newMoimItemType) {
					pagingState = this.newMoimState; tag = 286;
				} else {
					tag = 0;
					pagingState = null;
				}
				// Keeps loading while the state holds fewer than pageSize times maxPages items:
				// with pageSize 6 and maxPages 3 loading stops at 18. Setting loading before
				// posting makes later binds skip the post while it stays true.
				if (pagingState.getItemCount() < pagingState.pageSize * pagingState.maxPages
						&& !pagingState.loading) {
					Context context = AppContext.context;
					pagingState.loading = true;
					// Only four sections have a dispatch mode here: active_group 0, discovery_moim
					// 1, active_lesson 2 and new_moim 3.
					if (section == activeGroupItemType) {
						this.host.postToApp(new ProfileDispatchRunnable(this, 0));
					} else if (section == discoveryMoimItemType) {
						this.host.postToApp(new ProfileDispatchRunnable(this, 1));
					} else if (section == activeLessonItemType) {
						this.host.postToApp(new ProfileDispatchRunnable(this, 2));
					} else if (section == newMoimItemType) {
						this.host.postToApp(new ProfileDispatchRunnable(this, 3));
					}
				}
				// The position indexes getPageItems, the items of the current page, not the whole
				// loaded list.
				MoimGroup g = (MoimGroup) pagingState.getPageItems().get(position);
				h.bindThumbnail(this.host.getActivity(), g);
				h.bindNewHotBadge(g);
				// For new_moim the badge and label are hidden after bindNewHotBadge has run, so
				// these rows end with both hidden whatever that call set.
				if (section == newMoimItemType) {
					h.badgeView.setVisibility(View.GONE);
					h.labelView.setVisibility(View.GONE);
				}
				h.bindKeepButton(SomoimUtil.isFavoriteGroup(g.groupId), g, this.host.dayClickListener);
				h.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(tag));
				h.itemView.setOnClickListener(new MoimItemClickListener(this, g, tag, 4));
				return;
			}
			// Shared more row: each section wires its own more menu code to the more text, from 8
			// for active_group to 12 for keeped_rcmd_events.
			case 42: {
				View textView = ((BaseArticleViewHolder) holder).titleText;
				if (section == activeGroupMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 8));
				} else if (section == rcmdEventsMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 17));
				} else if (section == discoveryMoimMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 23));
				} else if (section == viewedClusterMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 24));
				} else if (section == discoveryEventsMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 25));
				} else if (section == activeLessonMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 26));
				} else if (section == newMoimMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 27));
				} else if (section == invitationsMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 28));
				} else if (section == keepEventsMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 1));
				} else if (section == newUserEventsMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 2));
				} else if (section == keepedRcmdEventsMoreType) {
					textView.setOnClickListener(new MoreMenuClickListener(this, 12));
				}
				return;
			}
			// Shared refresh footer: the refresh text shows the page number and page count, e.g.
			// page 0 of 4 reads 1/4, and the refresh button gets an ItemImageClickListener mode 0
			// to 4 by section.
			case 43: {
				BaseArticleViewHolder h = (BaseArticleViewHolder) holder;
				TabInterestFragment fragment = this.host;
				InterestPagingState pagingState;
				ViewHelper slotViewsHolder = h.refreshViews;
				View moreTextView = h.titleText;
				if (section == activeGroupMoreType) {
					pagingState = fragment.activeGroupState;
					slotViewsHolder.titleText.setText(String.format("\uc0c8\ub85c\uace0\uce68 %d/%d",
							pagingState.page + 1, pagingState.getPageCount()));
					slotViewsHolder.headerView.setOnClickListener(new ItemImageClickListener(this, pagingState, slotViewsHolder, 0));
					moreTextView.setOnClickListener(new MoreMenuClickListener(this, 13));
				} else if (section == discoveryMoimMoreType) {
					pagingState = this.tabState;
					slotViewsHolder.titleText.setText(String.format("\uc0c8\ub85c\uace0\uce68 %d/%d",
							pagingState.page + 1, pagingState.getPageCount()));
					slotViewsHolder.headerView.setOnClickListener(new ItemImageClickListener(this, pagingState, slotViewsHolder, 1));
					moreTextView.setOnClickListener(new MoreMenuClickListener(this, 14));
				} else if (section == viewedClusterMoreType) {
					pagingState = fragment.viewedClusterState;
					slotViewsHolder.titleText.setText(String.format("\uc0c8\ub85c\uace0\uce68 %d/%d",
							pagingState.page + 1, pagingState.getPageCount()));
					slotViewsHolder.headerView.setOnClickListener(new ItemImageClickListener(this, pagingState, slotViewsHolder, 2));
					moreTextView.setOnClickListener(new MoreMenuClickListener(this, 15));
				} else if (section == activeLessonMoreType) {
					pagingState = fragment.activeLessonState;
					slotViewsHolder.titleText.setText(String.format("\uc0c8\ub85c\uace0\uce68 %d/%d",
							pagingState.page + 1, pagingState.getPageCount()));
					slotViewsHolder.headerView.setOnClickListener(new ItemImageClickListener(this, pagingState, slotViewsHolder, 3));
					moreTextView.setOnClickListener(new MoreMenuClickListener(this, 16));
				} else if (section == newMoimMoreType) {
					pagingState = this.newMoimState;
					slotViewsHolder.titleText.setText(String.format("\uc0c8\ub85c\uace0\uce68 %d/%d",
							pagingState.page + 1, pagingState.getPageCount()));
					slotViewsHolder.headerView.setOnClickListener(new ItemImageClickListener(this, pagingState, slotViewsHolder, 4));
					moreTextView.setOnClickListener(new MoreMenuClickListener(this, 18));
				}
				return;
			}
			// Vertical block for one main interest: a title from the interest name, up to five
			// group slots, a refresh control and a more button.
			case 44: {
				final ListViewHolder holder_ = (ListViewHolder) holder;
				// In section 0 the interest index is shifted by one, so there the first entry of
				// mainInterests is skipped and position 0 shows entry 1.
				final int position_ = (section == 0) ? position + 1 : position;
				try {
					Interest group = (Interest) this.host.mainInterests.get(position_);
					String groupId = group.id;
					InterestPagingState pagingState = host.getInterestGroupLoader(groupId);
					ArrayList moimGroups = pagingState.getPageItems();
					int currentDataSize = pagingState.getPageItemCount();
					holder_.titleText.setText(group.name + " \ub9de\ucda4\ucd94\ucc9c");
					int size = holder_.items.size();
					// Every slot is hidden and then shown only when an item exists for it: with 3
					// items in 5 slots, slots 3 and 4 stay hidden.
					for (int i = 0; i < size; i++) {
						MoimThumbnailViewHolder itemHolder = (MoimThumbnailViewHolder) holder_.items.get(i);
						itemHolder.itemView.setVisibility(View.GONE);
						if (currentDataSize > i) {
							itemHolder.itemView.setVisibility(View.VISIBLE);
							bindMoimItem(itemHolder, (MoimGroup) moimGroups.get(i));
						}
					}
					ViewHelper slotViewsHolder = holder_.refreshViews;
					View moreTextView = holder_.moreButton;
					slotViewsHolder.titleText.setText(String.format("\uc0c8\ub85c\uace0\uce68 %d/%d",
							Integer.valueOf(pagingState.page + 1),
							Integer.valueOf(pagingState.getPageCount())));
					slotViewsHolder.headerView.setOnClickListener(new ItemImageClickListener(this, pagingState, slotViewsHolder, 5));
					moreTextView.setOnClickListener(new MoreClickListener2(this, groupId, 1));
					// The first request for an empty loader is sent once: didRequestToServer is
					// set before posting mode 1, and the early return skips the top-up check on
					// that bind.
					if (pagingState.getItemCount() == 0 && !pagingState.didRequestToServer
							&& !pagingState.eof) {
						pagingState.didRequestToServer = true;
						Context cx = AppContext.context;
						host.postToApp(new StringUpdateRunnable(this, groupId, 1));
						return;
					}
					// Top-up loading with mode 2 follows the same pageSize times maxPages cap and
					// loading flag as the shared list item rows.
					if (pagingState.getItemCount() < pagingState.pageSize * pagingState.maxPages
							&& !pagingState.loading) {
						Context cx = AppContext.context;
						pagingState.loading = true;
						this.host.postToApp(new StringUpdateRunnable(this, groupId, 2));
					}
				} catch (Exception e) {
					FCLog.exLog(e);
				}
				return;
			}
			// Horizontal block for one main interest, with the same index shift in section 0 as
			// the vertical block.
			case 55: {
				CalendarHeaderHolder h = (CalendarHeaderHolder) holder;
				final int position_ = (section == 0) ? position + 1 : position;
				try {
					Interest group = (Interest) this.host.mainInterests.get(position_);
					String groupId = group.id;
					InterestPagingState pagingState = host.getInterestGroupLoader(groupId);
					h.titleText.setText(group.name + " \ub9de\ucda4\ucd94\ucc9c");
					h.moreButton.setOnClickListener(new MoreClickListener2(this, groupId, 0));
					InterestFragmentAdapter adapter = (InterestFragmentAdapter) h.recyclerView.getAdapter();
					// The listener is set on every bind so the loader reports to the adapter of
					// the holder now showing this interest.
					pagingState.setListener(adapter);
					// The holder's adapter is refreshed only when it switches to another interest,
					// so rebinding the same interest keeps its items and scroll.
					if (!TextHelper.safeEquals(adapter.categoryKey, groupId)) {
						adapter.categoryKey = groupId;
						adapter.refresh();
					}
					// The initial request is posted at most once per loader, guarded by
					// didRequestToServer and eof, using mode 0.
					if (pagingState.getItemCount() == 0 && !pagingState.didRequestToServer
							&& !pagingState.eof) {
						pagingState.didRequestToServer = true;
						Context cx = AppContext.context;
						host.postToApp(new StringUpdateRunnable(this, groupId, 0));
					}
				} catch (Exception e) {
					FCLog.exLog(e);
				}
				return;
			}
			// End loader row: asks for the sections after this one, found from this end index via
			// getSectionKey, then hides the more button and shows the loading state.
			case 56: {
				MoreButtonHolder2 h = (MoreButtonHolder2) holder;
				try {
					prefetchNextMoims(getSectionKey(section));
					h.moreButton.setVisibility(View.GONE);
					h.setMoreState(true);
				} catch (Exception e) {
					FCLog.exLog(e);
				}
				return;
			}
			default:
				break;
		}
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		TabInterestFragment fragment = this.host;
		switch (viewType) {
			case 1: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.recyclerView = itemView.findViewById(R.id.horizontal_recyclerview);
				// Created once and reused by every later holder of this type, so its pageState
				// keeps the last page across holder recreation.
				if (fragment.rcmdEventsAdapter == null) {
					fragment.rcmdEventsAdapter = new RcmdEventsAdapter(fragment);
				}
				h.recyclerView.setAdapter(fragment.rcmdEventsAdapter);
				RcmdEventsAdapter adapter4 = fragment.rcmdEventsAdapter;
				RecyclerView recyclerView = h.recyclerView;
				// The page state is pointed at the new recycler with its current page kept, a
				// scroll listener updates it while the user pages, and PageStateRunnable is queued
				// with post so it runs after this holder is returned rather than during inflation.
				int scrollPosition = adapter4.pageState.currentPage;
				adapter4.pageState.recyclerView = recyclerView;
				adapter4.pageState.currentPage = scrollPosition;
				recyclerView.addOnScrollListener(new ScrollListener(2, adapter4.pageState));
				recyclerView.post(new PageStateRunnable(0, adapter4.pageState));
				ViewHelper.setupRecycler(h.recyclerView);
				return h;
			}
			case 2: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				if (fragment.keepEventsAdapter == null) {
					fragment.keepEventsAdapter = new KeepEventsAdapter(fragment);
				}
				h.recyclerView.setAdapter(fragment.keepEventsAdapter);
				KeepEventsAdapter adapter4 = fragment.keepEventsAdapter;
				// attachRecycler hands the recycler the adapter's stored current page, in place of
				// the manual setup used for view types 1 and 24.
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				return h;
			}
			case 6: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				if (fragment.activeGroupAdapter == null) {
					fragment.activeGroupAdapter = new InterestTabAdapter4(fragment, 0);
				}
				h.recyclerView.setAdapter(fragment.activeGroupAdapter);
				return h;
			}
			case 7: {
				// Header-only layout with divider, title and sub text, no inner list.
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_activelessons);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				return h;
			}
			// Active lesson row: each holder gets its own photo adapter, which is why its bind
			// compares the shown group before refreshing.
			case 8: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_active_lesson);
				MoimThumbnailViewHolder h = new MoimThumbnailViewHolder(itemView);
				h.initViews();
				h.recentPhotosLayout = itemView.findViewById(R.id.recent_photos_layout);
				h.photoRecycler = itemView.findViewById(R.id.horizontal_recyclerview);
				h.photoRecycler.setAdapter(new HorizontalPhotoAdapter(fragment));
				ViewHelper.setupRecycler(h.photoRecycler);
				h.bottomButton = itemView.findViewById(R.id.bottom_btn);
				return h;
			}
			case 10: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				// A new InterestFragmentAdapter per holder, not kept on the host.
				h.recyclerView.setAdapter(new InterestFragmentAdapter(fragment));
				return h;
			}
			case 11: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_categories);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.recyclerView = itemView.findViewById(R.id.horizontal_recyclerview);
				// Category row adapter, kept on the host under headerAdapter like the other shared
				// adapters.
				if (fragment.headerAdapter == null) {
					fragment.headerAdapter = new ScreenAdapter(19, fragment);
				}
				h.recyclerView.setAdapter(fragment.headerAdapter);
				ViewHelper.setupRecycler(h.recyclerView);
				return h;
			}
			case 14: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_makegroup);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.text2);
				h.button = itemView.findViewById(R.id.button);
				return h;
			}
			case 15: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_groups);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				return h;
			}
			case 16:
				// Plain group thumbnail used by the group list rows.
				return MoimThumbnailViewHolder.create(parent);
			case 18:
				// Only the group list footer receives loadingClickHandler; view types 21, 27, 45,
				// 46 and 56 get a null handler.
				return MoreButtonHolder2.create(parent, loadingClickHandler);
			case 21:
				return MoreButtonHolder2.create(parent, null);
			case 24: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.recyclerView = itemView.findViewById(R.id.horizontal_recyclerview);
				if (fragment.invitationAdapter == null) {
					fragment.invitationAdapter = new InvitationAdapter(fragment);
				}
				h.recyclerView.setAdapter(fragment.invitationAdapter);
				InvitationAdapter adapter4 = fragment.invitationAdapter;
				RecyclerView recyclerView = h.recyclerView;
				int scrollPosition = adapter4.pageState.currentPage;
				adapter4.pageState.recyclerView = recyclerView;
				adapter4.pageState.currentPage = scrollPosition;
				recyclerView.addOnScrollListener(new ScrollListener(2, adapter4.pageState));
				recyclerView.post(new PageStateRunnable(0, adapter4.pageState));
				ViewHelper.setupRecycler(h.recyclerView);
				return h;
			}
			case 25: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_firsttab_newmoims);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				// Category flip views are built from allInterests with the host's new moim click
				// listener and stored on the host; a failure is logged and the holder is still
				// returned.
				View flipLayout = itemView.findViewById(R.id.category_flip_layout);
				ArrayList interestCategories = fragment.allInterests;
				InterestClickListener2 flipListener = fragment.newMoimClickListener;
				try {
					fragment.newTabCategoryViews = CalendarHeaderHolder.bindInterestItems(flipLayout, interestCategories, flipListener);
					fragment.updateNewTabCategoryViews();
				} catch (Exception e) {
					FCLog.exLog(e);
				}
				// newMoimAdapter is shared with view type 54, so whichever of the two types
				// creates it first decides its mode, 4 here or 5 there.
				if (fragment.newMoimAdapter == null) {
					fragment.newMoimAdapter = new MoimsTrackerAdapter(fragment, 4);
				}
				h.recyclerView.setAdapter(fragment.newMoimAdapter);
				// The host keeps the recycler of the most recently created new moim holder,
				// replacing any earlier one.
				fragment.newMoimRecycler = h.recyclerView;
				return h;
			}
			case 26: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				if (fragment.activeLessonAdapter == null) {
					fragment.activeLessonAdapter = new InterestTabAdapter4(fragment, 1);
				}
				h.recyclerView.setAdapter(fragment.activeLessonAdapter);
				return h;
			}
			case 27:
				return MoreButtonHolder2.create(parent, null);
			case 30: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_discoveryevents);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				// Fills the day holder list that the bind for view type 30 wires and hands to the
				// host.
				h.initDayHolders();
				if (fragment.discoveryEventsAdapter == null) {
					fragment.discoveryEventsAdapter = new InterestTabAdapter4(fragment, 2);
				}
				h.recyclerView.setAdapter(fragment.discoveryEventsAdapter);
				InterestTabAdapter4 adapter4 = fragment.discoveryEventsAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				// The host keeps the recycler of the most recently created discovery events
				// holder.
				fragment.discoveryEventsRecycler = h.recyclerView;
				return h;
			}
			case 31: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				if (fragment.discoveryMoimAdapter == null) {
					fragment.discoveryMoimAdapter = new MoimTabAdapter(fragment, 0);
				}
				h.recyclerView.setAdapter(fragment.discoveryMoimAdapter);
				return h;
			}
			case 32: {
				RecyclerView.ViewHolder h = MoreButtonHolder2.create(parent, null);
				// Loader-style holder whose item view has its height collapsed.
				ViewHelper.collapseHeight(h.itemView);
				return h;
			}
			case 33: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows2);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.divider = itemView.findViewById(R.id.divider);
				h.titleText = itemView.findViewById(R.id.text);
				h.subText = itemView.findViewById(R.id.sub_text);
				h.commentText = itemView.findViewById(R.id.comment_text);
				h.setupRecyclerView();
				if (fragment.viewedClusterAdapter == null) {
					fragment.viewedClusterAdapter = new InterestTabAdapter4(fragment, 5);
				}
				h.recyclerView.setAdapter(fragment.viewedClusterAdapter);
				fragment.viewedClusterRecyclerView = h.recyclerView;
				return h;
			}
			case 40: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionheader_bigsize);
				BaseArticleViewHolder h = new BaseArticleViewHolder(itemView);
				h.titleText = itemView.findViewById(R.id.text);
				return h;
			}
			case 41: {
				RecyclerView.ViewHolder h = MoimThumbnailViewHolder.create(parent);
				// Shared list item thumbnail with its height set from the dp_86 dimension.
				ViewHelper.setHeightFromDimen(h.itemView, R.dimen.dp_86);
				return h;
			}
			case 42: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize);
				BaseArticleViewHolder h = new BaseArticleViewHolder(itemView);
				h.titleText = itemView.findViewById(R.id.more_button);
				return h;
			}
			case 43: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_sectionfooter_bigsize_refresh);
				BaseArticleViewHolder h = new BaseArticleViewHolder(itemView);
				// The refresh footer's button, icon and text sit in a separate ViewHelper, read by
				// the bind of view type 43.
				ViewHelper slotViewsHolder = h.refreshViews = new ViewHelper(0);
				slotViewsHolder.headerView = itemView.findViewById(R.id.refresh_button);
				h.refreshViews.iconImage = (ImageView) itemView.findViewById(R.id.refresh_image);
				h.refreshViews.titleText = itemView.findViewById(R.id.refresh_text);
				h.titleText = itemView.findViewById(R.id.more_button);
				return h;
			}
			case 44: {
				// Five slot views are wrapped in thumbnail holders, which caps the vertical
				// interest block at five groups per bind.
				View[] views = new View[5];
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_vertical_section_categorygroup);
				ListViewHolder h = new ListViewHolder(itemView);
				h.titleText = itemView.findViewById(R.id.text);
				h.moreButton = itemView.findViewById(R.id.more_button);
				ViewHelper slotViewsHolder = h.refreshViews = new ViewHelper(0);
				slotViewsHolder.headerView = itemView.findViewById(R.id.refresh_button);
				h.refreshViews.iconImage = (ImageView) itemView.findViewById(R.id.refresh_image);
				h.refreshViews.titleText = itemView.findViewById(R.id.refresh_text);
				View rowsView = itemView.findViewById(R.id.vertical_multirow);
				views[0] = rowsView.findViewById(R.id.layout1);
				views[1] = rowsView.findViewById(R.id.layout2);
				views[2] = rowsView.findViewById(R.id.layout3);
				views[3] = rowsView.findViewById(R.id.layout4);
				views[4] = rowsView.findViewById(R.id.layout5);
				for (int i = 0; i < 5; i++) {
					h.items.add(new MoimThumbnailViewHolder(views[i]));
				}
				return h;
			}
			case 45:
				return MoreButtonHolder2.create(parent, null);
			case 46:
				return MoreButtonHolder2.create(parent, null);
			case 50: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.setupRecyclerView();
				// Reuses the active group adapter shared with view type 6, attached at its stored
				// page.
				if (fragment.activeGroupAdapter == null) {
					fragment.activeGroupAdapter = new InterestTabAdapter4(fragment, 0);
				}
				h.recyclerView.setAdapter(fragment.activeGroupAdapter);
				InterestTabAdapter4 adapter4 = fragment.activeGroupAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				return h;
			}
			case 51: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.setupRecyclerView();
				// Reuses the discovery moim adapter shared with view type 31.
				if (fragment.discoveryMoimAdapter == null) {
					fragment.discoveryMoimAdapter = new MoimTabAdapter(fragment, 0);
				}
				h.recyclerView.setAdapter(fragment.discoveryMoimAdapter);
				MoimTabAdapter adapter4 = fragment.discoveryMoimAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				return h;
			}
			case 52: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.setupRecyclerView();
				// Reuses the viewed cluster adapter shared with view type 33, and the host keeps
				// this recycler.
				if (fragment.viewedClusterAdapter == null) {
					fragment.viewedClusterAdapter = new InterestTabAdapter4(fragment, 5);
				}
				h.recyclerView.setAdapter(fragment.viewedClusterAdapter);
				InterestTabAdapter4 adapter4 = fragment.viewedClusterAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				fragment.viewedClusterRecyclerView = h.recyclerView;
				return h;
			}
			case 53: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.setupRecyclerView();
				// Reuses the active lesson adapter shared with view type 26.
				if (fragment.activeLessonAdapter == null) {
					fragment.activeLessonAdapter = new InterestTabAdapter4(fragment, 1);
				}
				h.recyclerView.setAdapter(fragment.activeLessonAdapter);
				InterestTabAdapter4 adapter4 = fragment.activeLessonAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				return h;
			}
			case 54: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.setupRecyclerView();
				// Created with mode 5 only if view type 25 has not already created the shared
				// adapter with mode 4.
				if (fragment.newMoimAdapter == null) {
					fragment.newMoimAdapter = new MoimsTrackerAdapter(fragment, 5);
				}
				h.recyclerView.setAdapter(fragment.newMoimAdapter);
				MoimsTrackerAdapter adapter4 = fragment.newMoimAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				fragment.newMoimRecycler = h.recyclerView;
				return h;
			}
			case 55: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_section_categorygroup);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.titleText = itemView.findViewById(R.id.text);
				h.moreButton = itemView.findViewById(R.id.more_button);
				h.setupRecyclerView();
				// Own adapter per holder; the bind sets its category key and refreshes it when the
				// interest changes.
				h.recyclerView.setAdapter(new InterestFragmentAdapter(fragment));
				return h;
			}
			case 56:
				return MoreButtonHolder2.create(parent, null);
			case 60: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.setupRecyclerView();
				// New user events adapter, created once with mode 3 and attached at its stored
				// page.
				if (fragment.newUserEventsAdapter == null) {
					fragment.newUserEventsAdapter = new InterestTabAdapter4(fragment, 3);
				}
				h.recyclerView.setAdapter(fragment.newUserEventsAdapter);
				InterestTabAdapter4 adapter4 = fragment.newUserEventsAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				return h;
			}
			case 61: {
				View itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_verticalrows3);
				CalendarHeaderHolder h = new CalendarHeaderHolder(itemView);
				h.setupRecyclerView();
				// Keeped rcmd events adapter, created once with mode 4 and attached at its stored
				// page.
				if (fragment.keptRcmdEventsAdapter == null) {
					fragment.keptRcmdEventsAdapter = new InterestTabAdapter4(fragment, 4);
				}
				h.recyclerView.setAdapter(fragment.keptRcmdEventsAdapter);
				InterestTabAdapter4 adapter4 = fragment.keptRcmdEventsAdapter;
				adapter4.attachRecycler(h.recyclerView, adapter4.pageState.currentPage);
				return h;
			}
			default:
				return null;
		}
	}

	@Override
	public final int getItemViewType(int section, int position) {
		if (section == 0) return 11;
		else if (section == activeGroupHeaderType) return 40;
		else if (section == activeGroupItemType) return 50;
		else if (section == activeGroupMoreType) return 42;
		else if (section == activeGroupEnd) return 56;
		else if (section == rcmdEventsItemType) return 1;
		else if (section == rcmdEventsMoreType) return 42;
		else if (section == rcmdEventsEnd) return 56;
		else if (section == discoveryMoimHeaderType) return 40;
		else if (section == discoveryMoimItemType) return 51;
		else if (section == discoveryMoimMoreType) return 42;
		else if (section == discoveryMoimEnd) return 56;
		else if (section == viewedClusterHeaderType) return 40;
		else if (section == viewedClusterItemType) return 52;
		else if (section == viewedClusterMoreType) return 42;
		else if (section == viewedClusterEnd) return 56;
		else if (section == discoveryEventsItemType) return 30;
		else if (section == discoveryEventsMoreType) return 42;
		else if (section == discoveryEventsEnd) return 56;
		else if (section == activeLessonHeaderType) return 40;
		else if (section == activeLessonItemType) return 53;
		else if (section == activeLessonMoreType) return 42;
		else if (section == activeLessonEnd) return 56;
		else if (section == invitationsItemType) return 24;
		else if (section == invitationsMoreType) return 42;
		else if (section == invitationsEnd) return 56;
		else if (section == keepEventsItemType) return 2;
		else if (section == keepEventsMoreType) return 42;
		else if (section == keepEventsEnd) return 56;
		else if (section == newMoimHeaderType) return 40;
		else if (section == newMoimItemType) return 54;
		else if (section == newMoimMoreType) return 42;
		else if (section == newMoimEnd) return 56;
		else if (section == makeGroupType) return 14;
		else if (section == groupListHeaderType) return 15;
		else if (section == groupListItemType) return 16;
		else if (section == loadingFooterType) return 18;
		else if (section == newUserEventsHeaderType) return 40;
		else if (section == newUserEventsItemType) return 60;
		else if (section == newUserEventsMoreType) return 42;
		else if (section == newUserEventsEnd) return 56;
		else if (section == keepedRcmdEventsHeaderType) return 40;
		else if (section == keepedRcmdEventsItemType) return 61;
		else if (section == keepedRcmdEventsMoreType) return 42;
		else if (section == keepedRcmdEventsEnd) return 56;
		else return -100;
	}

	@Override
	public final void init() {
		TabInterestFragment f = host;
		try {
			// The loaded order is stored on the host and indexed in one step, so both always come
			// from the same list.
			buildSectionOrder(f.sectionOrder = TabInterestFragment.loadSectionOrder(f));

			// Tab 0's paging state feeds the group list; a null items list gives a group count of
			// 0.
			InterestPagingState state = f.getTabState(0);
			tabState = state;
			ArrayList items = state.items;
			groups = items;
			groupCount = items != null ? items.size() : 0;
			hasMoreGroups = state.hasMore;
			// Each count falls back to 0 when its state or list is null, which hides the rows that
			// depend on that count.
			rcmdEventsCount = (f.rcmdEventsState != null) ? f.rcmdEventsState.getItemCount() : 0;
			keepEventsCount = (f.keepEvents != null) ? f.keepEvents.size() : 0;
			if (f.activeGroupState != null) {
				f.activeGroupState.getItemCount();
			}
			if (f.discoveryEventsState != null) {
				f.discoveryEventsState.getItemCount();
			}
			if (tabState != null) {
				tabState.getItemCount();
			}
			activeLessonCount = (f.activeLessonState != null) ? f.activeLessonState.getItemCount() : 0;
			invitationsCount = (f.invitedGroups != null) ? f.invitedGroups.size() : 0;
			// The new moim loader is looked up by the host's current new tab interest, so changing
			// that interest needs another init to take effect here.
			InterestPagingState newMoimLoader = f.getNewTabLoader(f.newTabInterestId);
			newMoimState = newMoimLoader;
			if (newMoimLoader != null) {
				newMoimLoader.getItemCount();
			}
			viewedClusterCount = (f.viewedClusterState != null) ? f.viewedClusterState.getItemCount() : 0;
			newUserEventsCount = (f.newUserEventsState != null) ? f.newUserEventsState.getItemCount() : 0;
			keepedRcmdEventsCount = (f.keptRcmdEventsState != null) ? f.keptRcmdEventsState.getItemCount() : 0;

			// Must follow buildSectionOrder, since the result is an End index plus one.
			sectionCount = findSectionStartIndex();
			// The end-row flags are updated only for a non-empty order; otherwise they keep their
			// previous values.
			if (f.sectionOrder != null && !f.sectionOrder.isEmpty()) {
				activeGroupNextToLoad      = TabInterestFragment.shouldLoadNextSection(f, SECTION_ACTIVE_GROUP);
				rcmdEventsNextToLoad    = TabInterestFragment.shouldLoadNextSection(f, SECTION_RCMD_EVENTS);
				discoveryMoimNextToLoad      = TabInterestFragment.shouldLoadNextSection(f, SECTION_DISCOVERY_MOIM);
				viewedClusterNextToLoad    = TabInterestFragment.shouldLoadNextSection(f, SECTION_VIEWED_CLUSTER);
				discoveryEventsNextToLoad     = TabInterestFragment.shouldLoadNextSection(f, SECTION_DISCOVERY_EVENTS);
				activeLessonNextToLoad = TabInterestFragment.shouldLoadNextSection(f, SECTION_ACTIVE_LESSON);
				invitationsNextToLoad     = TabInterestFragment.shouldLoadNextSection(f, SECTION_INVITATIONS);
				keepEventsNextToLoad     = TabInterestFragment.shouldLoadNextSection(f, SECTION_KEEP_EVENTS);
				newMoimNextToLoad          = TabInterestFragment.shouldLoadNextSection(f, SECTION_NEW_MOIM);
				newUserEventsNextToLoad = TabInterestFragment.shouldLoadNextSection(f, SECTION_NEW_USER_EVENTS);
				keepedRcmdEventsNextToLoad = TabInterestFragment.shouldLoadNextSection(f, SECTION_KEEPED_RCMD_EVENTS);
			}
		} catch (Exception ex) {
			FCLog.exLog(ex);
		}
	}

	@Override
	public final int getSectionSize(int section) {
		// Checked first for the same reason as in getItemViewType: absent sections keep index 0.
		if (section == 0) {
			return 1;
		} else if (section == activeGroupHeaderType) {
			return 1;
		} else if (section == activeGroupItemType) {
			return 1;
		} else if (section == activeGroupMoreType) {
			return 1;
		} else if (section == activeGroupEnd) {
			return activeGroupNextToLoad ? 1 : 0;
		} else if (section == rcmdEventsItemType) {
			return rcmdEventsCount > 0 ? 1 : 0;
		} else if (section == rcmdEventsMoreType) {
			return rcmdEventsCount > 0 ? 1 : 0;
		} else if (section == rcmdEventsEnd) {
			return rcmdEventsNextToLoad ? 1 : 0;
		} else if (section == discoveryMoimHeaderType) {
			return 1;
		} else if (section == discoveryMoimItemType) {
			return 1;
		} else if (section == discoveryMoimMoreType) {
			return 1;
		} else if (section == discoveryMoimEnd) {
			return discoveryMoimNextToLoad ? 1 : 0;
		} else if (section == viewedClusterHeaderType) {
			return viewedClusterCount > 0 ? 1 : 0;
		} else if (section == viewedClusterItemType) {
			return viewedClusterCount > 0 ? 1 : 0;
		} else if (section == viewedClusterMoreType) {
			return viewedClusterCount > 0 ? 1 : 0;
		} else if (section == viewedClusterEnd) {
			return viewedClusterNextToLoad ? 1 : 0;
		} else if (section == discoveryEventsItemType) {
			return 1;
		} else if (section == discoveryEventsMoreType) {
			return 1;
		} else if (section == discoveryEventsEnd) {
			return discoveryEventsNextToLoad ? 1 : 0;
		} else if (section == activeLessonHeaderType) {
			return activeLessonCount > 0 ? 1 : 0;
		} else if (section == activeLessonItemType) {
			return 1;
		} else if (section == activeLessonMoreType) {
			return activeLessonCount > 0 ? 1 : 0;
		} else if (section == activeLessonEnd) {
			return activeLessonNextToLoad ? 1 : 0;
		} else if (section == invitationsItemType) {
			return invitationsCount > 0 ? 1 : 0;
		} else if (section == invitationsMoreType) {
			return invitationsCount > 0 ? 1 : 0;
		} else if (section == invitationsEnd) {
			return invitationsNextToLoad ? 1 : 0;
		} else if (section == keepEventsItemType) {
			return keepEventsCount > 0 ? 1 : 0;
		} else if (section == keepEventsMoreType) {
			return keepEventsCount > 0 ? 1 : 0;
		} else if (section == keepEventsEnd) {
			return keepEventsNextToLoad ? 1 : 0;
		} else if (section == newMoimHeaderType) {
			return 1;
		} else if (section == newMoimItemType) {
			return 1;
		} else if (section == newMoimMoreType) {
			return 1;
		} else if (section == newMoimEnd) {
			return newMoimNextToLoad ? 1 : 0;
		} else if (section == newUserEventsHeaderType) {
			return newUserEventsCount > 0 ? 1 : 0;
		} else if (section == newUserEventsItemType) {
			return newUserEventsCount > 0 ? 1 : 0;
		} else if (section == newUserEventsMoreType) {
			return newUserEventsCount > 0 ? 1 : 0;
		} else if (section == newUserEventsEnd) {
			return newUserEventsNextToLoad ? 1 : 0;
		} else if (section == keepedRcmdEventsHeaderType) {
			return keepedRcmdEventsCount > 0 ? 1 : 0;
		} else if (section == keepedRcmdEventsItemType) {
			return keepedRcmdEventsCount > 0 ? 1 : 0;
		} else if (section == keepedRcmdEventsMoreType) {
			return keepedRcmdEventsCount > 0 ? 1 : 0;
		} else if (section == keepedRcmdEventsEnd) {
			return keepedRcmdEventsNextToLoad ? 1 : 0;
		} else if (section == makeGroupType) {
			return 1;
		} else if (section == groupListHeaderType) {
			return 1;
		} else if (section == groupListItemType) {
			return groupCount;
		} else if (section == loadingFooterType) {
			return hasMoreGroups ? 1 : 0;
		}
		// Indices matching no field have no rows.
		return 0;
	}

	@Override
	public final int getSectionCount() { return sectionCount; }

	/** Gives each section of the order consecutive indices after the category row (section 0). */
	public final void buildSectionOrder(ArrayList order) {
		// Starts at 1 because section 0 is the category row. Every field is first reset to 0, so a
		// section dropped from the order does not keep an index from an earlier call.
		int offset = 1;
		activeGroupHeaderType = activeGroupItemType = activeGroupMoreType = activeGroupEnd = 0;
		rcmdEventsItemType = rcmdEventsMoreType = rcmdEventsEnd = 0;
		discoveryMoimHeaderType = discoveryMoimItemType = discoveryMoimMoreType = discoveryMoimEnd = 0;
		viewedClusterHeaderType = viewedClusterItemType = viewedClusterMoreType = viewedClusterEnd = 0;
		discoveryEventsItemType = discoveryEventsMoreType = discoveryEventsEnd = 0;
		activeLessonHeaderType = activeLessonItemType = activeLessonMoreType = activeLessonEnd = 0;
		invitationsItemType = invitationsMoreType = invitationsEnd = 0;
		keepEventsItemType = keepEventsMoreType = keepEventsEnd = 0;
		newUserEventsHeaderType = newUserEventsItemType = newUserEventsMoreType = newUserEventsEnd = 0;
		keepedRcmdEventsHeaderType = keepedRcmdEventsItemType = keepedRcmdEventsMoreType = keepedRcmdEventsEnd = 0;
		newMoimHeaderType = newMoimItemType = newMoimMoreType = newMoimEnd = 0;
		// With a null order no section gets indices and the group block takes sections 1 to 4.
		if (order != null) {
			for (Object item : order) {
				String g = (String) item;
				switch (g) {
					case SECTION_INVITATIONS:
						invitationsItemType = offset;
						invitationsMoreType = offset + 1;
						invitationsEnd       = offset + 2;
						offset += 3;
						break;
					case SECTION_ACTIVE_LESSON:
						activeLessonHeaderType= offset;
						activeLessonItemType     = offset + 1;
						activeLessonMoreType     = offset + 2;
						activeLessonEnd    = offset + 3;
						offset += 4;
						break;
					case SECTION_DISCOVERY_MOIM:
						discoveryMoimHeaderType      = offset;
						discoveryMoimItemType       = offset + 1;
						discoveryMoimMoreType       = offset + 2;
						discoveryMoimEnd    = offset + 3;
						offset += 4;
						break;
					case SECTION_RCMD_EVENTS:
						rcmdEventsItemType = offset;
						rcmdEventsMoreType     = offset + 1;
						rcmdEventsEnd        = offset + 2;
						offset += 3;
						break;
					case SECTION_KEEP_EVENTS:
						keepEventsItemType  = offset;
						keepEventsMoreType = offset + 1;
						keepEventsEnd       = offset + 2;
						offset += 3;
						break;
					case SECTION_VIEWED_CLUSTER:
						viewedClusterHeaderType         = offset;
						viewedClusterItemType    = offset + 1;
						viewedClusterMoreType    = offset + 2;
						viewedClusterEnd    = offset + 3;
						offset += 4;
						break;
					case SECTION_KEEPED_RCMD_EVENTS:
						keepedRcmdEventsHeaderType     = offset;
						keepedRcmdEventsItemType        = offset + 1;
						keepedRcmdEventsMoreType        = offset + 2;
						keepedRcmdEventsEnd             = offset + 3;
						offset += 4;
						break;
					case SECTION_NEW_USER_EVENTS:
						newUserEventsHeaderType    = offset;
						newUserEventsItemType      = offset + 1;
						newUserEventsMoreType      = offset + 2;
						newUserEventsEnd           = offset + 3;
						offset += 4;
						break;
					case SECTION_NEW_MOIM:
						newMoimHeaderType  = offset;
						newMoimItemType = offset + 1;
						newMoimMoreType = offset + 2;
						newMoimEnd       = offset + 3;
						offset += 4;
						break;
					case SECTION_ACTIVE_GROUP:
						activeGroupHeaderType = offset;
						activeGroupItemType    = offset + 1;
						activeGroupMoreType    = offset + 2;
						activeGroupEnd         = offset + 3;
						offset += 4;
						break;
					case SECTION_DISCOVERY_EVENTS:
						discoveryEventsItemType = offset;
						discoveryEventsMoreType= offset + 1;
						discoveryEventsEnd       = offset + 2;
						offset += 3;
						break;
					// An unknown key is logged and takes no indices, so the next known key
					// continues from the same offset.
					default:
						FCLog.eLog("Unknown section in order: " + g);
						break;
				}
			}
		}
		// The group block always follows the ordered sections, whatever the order. Fields of
		// sections absent from the order were reset to 0 above.
		makeGroupType          = offset;
		groupListHeaderType          = offset + 1;
		groupListItemType      = offset + 2;
		loadingFooterType          = offset + 3;
	}

	/**
	 * Returns how many sections to show: up to the end of a section picked from the
	 * leading run of loaded sections, everything when all are loaded, else only the categories.
	 */
	public final int findSectionStartIndex() {
		// Exposes the leading run of loaded sections in the order, widened to an odd count. The
		// result is an End index plus one, because sections are indexed consecutively and the
		// count must cover the whole chosen section.
		TabInterestFragment f = host;
		try {
			// With no order only the category row is shown.
			if (f.sectionOrder == null || f.sectionOrder.isEmpty()) {
				FCLog.eLog("sectionOrder is null or empty");
				return 1;
			}

			int loadedCount = 0;
			String lastLoadedSection = null;
			// Stops at the first section not loaded; later loaded sections do not count.
			for (Object item : f.sectionOrder) {
				String sectionKey = (String) item;
				if (f.isSectionLoaded(sectionKey)) {
					loadedCount++;
					lastLoadedSection = sectionKey;
				} else {
					break;
				}
			}
			// Nothing loaded at the front gives the category row only.
			if (lastLoadedSection == null) {
				return 1;
			}

			// When every section is loaded the group block is included too, up to and including
			// the loading footer.
			if (loadedCount == f.sectionOrder.size()) {
				return loadingFooterType + 1;
			}

			// Counts above 1 are rounded down to even and then 1 is added: 2 and 3 become 3, 4 and
			// 5 become 5. The chosen section can therefore be the one right after the loaded run.
			if (loadedCount == 1) {
				loadedCount = 1;
			} else {
				loadedCount = (loadedCount / 2) * 2 + 1;
			}

			// Capped at the order size and made zero-based for the lookup.
			int targetSectionIndex = Math.min(loadedCount, f.sectionOrder.size());
			String targetSection = (String) f.sectionOrder.get(targetSectionIndex - 1);

			// Worked case: order active_group, rcmd_events, new_moim, invitations with the first
			// two loaded gives 3, so new_moim is chosen; its end index is 11 and sections 0 to 11
			// are shown.
			int lastSectionFinalIndex = 0;
			if (targetSection != null) {
				switch (targetSection) {
					case SECTION_INVITATIONS:     lastSectionFinalIndex = invitationsEnd; break;
					case SECTION_ACTIVE_LESSON:   lastSectionFinalIndex = activeLessonEnd; break;
					case SECTION_DISCOVERY_MOIM:       lastSectionFinalIndex = discoveryMoimEnd; break;
					case SECTION_RCMD_EVENTS:     lastSectionFinalIndex = rcmdEventsEnd; break;
					case SECTION_KEEP_EVENTS:     lastSectionFinalIndex = keepEventsEnd; break;
					case SECTION_VIEWED_CLUSTER:       lastSectionFinalIndex = viewedClusterEnd; break;
					case SECTION_KEEPED_RCMD_EVENTS: lastSectionFinalIndex = keepedRcmdEventsEnd; break;
					case SECTION_NEW_USER_EVENTS: lastSectionFinalIndex = newUserEventsEnd; break;
					case SECTION_NEW_MOIM:     lastSectionFinalIndex = newMoimEnd; break;
					case SECTION_ACTIVE_GROUP:    lastSectionFinalIndex = activeGroupEnd; break;
					case SECTION_DISCOVERY_EVENTS:         lastSectionFinalIndex = discoveryEventsEnd; break;
					default:
						FCLog.eLog("Unknown section key: " + targetSection);
						break;
				}
			}
			// A result of 0 means no End field matched, e.g. an unknown key, and falls through to
			// the category-only result.
			if (lastSectionFinalIndex > 0) {
				return lastSectionFinalIndex + 1;
			}
		} catch (Exception e) {
			FCLog.exLog(e);
		}
		FCLog.eLog("\uc139\uc158 \ucc3e\uae30 \uc2e4\ud328 \u2192 \uce74\ud14c\uace0\ub9ac\ub9cc \ud45c\uc2dc");
		return 1;
	}
}
