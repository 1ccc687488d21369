/*
 * Feeds one horizontal strip of the interest tab by laying out a list owned by the fragment as
 * rows of five group thumbnails or three event cards, framed by spacers and, on event tabs, a plus
 * button. init() picks the list, row width and paging state by tabType and caches them in items,
 * itemCount and perRow. getSectionCount, getSectionSize and getItemViewType derive the layout from
 * those fields, createItemViewHolder builds rows with perRow slots, and bindItem fills each slot
 * through a per-tab bind method. Each bind method also asks its PagingState whether to load more
 * and, if so, records the position and posts a SwitchRunnable to the fragment.
 */
package app.handlers;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.ScrollStateAdapter;
import app.core.AppContext;
import app.model.Event;
import app.model.Interest;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.EventViewHolder;
import app.state.ItemListViewHolder;
import app.state.ListViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.ui.ViewHelper;
import app.util.ColorPalette;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import com.dralevel.somoim.R;
import androidx.recyclerview.widget.RecyclerView;
import utils.Utils;

import java.util.ArrayList;

public final class InterestTabAdapter4 extends ScrollStateAdapter {
	/**
	 * Owner of every list and PagingState this adapter reads; it also supplies the activity used
	 * for row width and the keep-button listener.
	 */
	public final TabInterestFragment fragment;
	/**
	 * Fixed at construction and switched on by every override. Outside the constructor, tab 5 and
	 * any value outside 0 to 5 fall to the default branches. The constructor instead lists 5 and
	 * sends 0 and unknown values to its default.
	 */
	public final int tabType;	// 0 : active group
								// 1 : active lesson
								// 2 : discovery event
								// 3 : kept recommended event
								// 4 : new user event
								// 5 : viewed cluster

	public ArrayList items;
	/**
	 * Size of items taken when init() runs. items refers to the state's own list object, not a
	 * copy, so every row count and bound check uses this value until init() runs again.
	 */
	public int itemCount;
	/**
	 * Slots per row: 5 for group tabs and 3 for event tabs, set in init(). It must equal the slot
	 * count createItemViewHolder builds, because bindItem reads that many slots from each row
	 * holder.
	 */
	public int perRow;

	/**
	 * Registers page tracking under a name chosen from tabType; tab 0 and unknown values share the
	 * default name. No list is read here, so items stays null and the counts stay zero until
	 * init().
	 */
	public InterestTabAdapter4(TabInterestFragment fragment, int tabType) {
		this.fragment = fragment;
		this.tabType = tabType;
		switch (tabType) {
		case 1:
			initPages(perRow, "ActiveLessonsTracker");
			break;
		case 2:
			initPages(perRow, "DiscoveryEventsTracker");
			break;
		case 3:
			initPages(perRow, "KeepedRcmdEventsTracker");
			break;
		case 4:
			initPages(perRow, "NewUserEventsTracker");
			break;
		case 5:
			initPages(perRow, "ViewedClusterTracker");
			break;
		default:
			initPages(perRow, "ActiveGroupsTracker");
			break;
		}
	}

	/**
	 * Section 1 holds the item rows, Utils.ceilDiv(itemCount, perRow) of them. Every other listed
	 * section has one row, and indices past getSectionCount() give 0.
	 */
	@Override
	public final int getSectionSize(int section) {
		switch (tabType) {
		case 0:
			if (section == 0) return 1;
			else if (section == 1) {
				return Utils.ceilDiv(itemCount, perRow);
			} else if (section == 2) return 1;
			else return 0;

		case 1:
			if (section == 0) return 1;
			else if (section == 1) {
				return Utils.ceilDiv(itemCount, perRow);
			} else if (section == 2) return 1;
			else return 0;

		// For event tabs, section 2 is the one-row plus button and section 3 the trailing spacer.
		case 2:
			if (section == 0) return 1;
			else if (section == 1) {
				return Utils.ceilDiv(itemCount, perRow);
			} else if (section == 2 || section == 3) return 1;
			else return 0;

		case 3:
			if (section == 0) return 1;
			else if (section == 1) {
				return Utils.ceilDiv(itemCount, perRow);
			} else if (section == 2 || section == 3) return 1;
			else return 0;

		case 4:
			if (section == 0) return 1;
			else if (section == 1) {
				return Utils.ceilDiv(itemCount, perRow);
			} else if (section == 2 || section == 3) return 1;
			else return 0;

		default:
			if (section == 0) return 1;
			else if (section == 1) {
				return Utils.ceilDiv(itemCount, perRow);
			} else if (section == 2) return 1;
			else return 0;
		}
	}

	/**
	 * Three sections for tabs 0, 1 and the default, and four for tabs 2 to 4. This must agree with
	 * the sections getSectionSize and getItemViewType answer for.
	 */
	@Override
	public final int getSectionCount() {
		switch (tabType) {
		case 0:
			return 3;

		case 1:
			return 3;

		case 2:
			return 4;

		case 3:
			return 4;

		case 4:
			return 4;

		default:
			return 3;
		}
	}

	// view types : 1 = multirow items, 2 = spacer, 3 = plus button
	@Override
	public final int getItemViewType(int section, int row) {
		// Returned for any section the switch does not list; createItemViewHolder has no branch
		// for it and would return null.
		int viewType = -100;
		// Section 0 and the last section are spacers and section 1 holds the item rows in every
		// tab, so only section 2 differs between group and event tabs.
		switch (tabType) {
		case 0:
			switch (section) {
			case 0:
				viewType = 2;
				break;
			case 1:
				viewType = 1;
				break;
			case 2:
				viewType = 2;
				break;
			}
			break;

		case 1:
			switch (section) {
			case 0:
				viewType = 2;
				break;
			case 1:
				viewType = 1;
				break;
			case 2:
				viewType = 2;
				break;
			}
			break;

		case 2:
			switch (section) {
			case 0:
				viewType = 2;
				break;
			case 1:
				viewType = 1;
				break;
			case 2:
				viewType = 3;
				break;
			case 3:
				viewType = 2;
				break;
			}
			break;

		case 3:
			switch (section) {
			case 0:
				viewType = 2;
				break;
			case 1:
				viewType = 1;
				break;
			case 2:
				viewType = 3;
				break;
			case 3:
				viewType = 2;
				break;
			}
			break;

		case 4:
			switch (section) {
			case 0:
				viewType = 2;
				break;
			case 1:
				viewType = 1;
				break;
			case 2:
				viewType = 3;
				break;
			case 3:
				viewType = 2;
				break;
			}
			break;

		default:
			switch (section) {
			case 0:
				viewType = 2;
				break;
			case 1:
				viewType = 1;
				break;
			case 2:
				viewType = 2;
				break;
			}
			break;
		}
		return viewType;
	}

	/**
	 * Builds row holders by view type. Group tabs inflate the active-group multirow layout and
	 * wrap five MoimThumbnailViewHolder slots in a ListViewHolder. Event tabs inflate the event
	 * multirow layout and wrap three EventViewHolder slots in an ItemListViewHolder. Both pass
	 * 0.935f and the activity to Utils.setWidthFraction. Type 3 exists only for event tabs, and an
	 * unknown type leaves viewHolder null.
	 */
	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		View itemView;
		switch (tabType) {
		case 0:
			if (viewType == 1) {
				int n = 5;
				View[] layoutXs = new View[n];
				itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_activegroup);
				Utils.setWidthFraction(fragment.getActivity(), itemView, 0.935f);
				ListViewHolder holder = new ListViewHolder(itemView);
				viewHolder = holder;
				layoutXs[0] = itemView.findViewById(R.id.layout1);
				layoutXs[1] = itemView.findViewById(R.id.layout2);
				layoutXs[2] = itemView.findViewById(R.id.layout3);
				layoutXs[3] = itemView.findViewById(R.id.layout4);
				layoutXs[4] = itemView.findViewById(R.id.layout5);

				// Slots are added in layout1 to layout5 order, so index i in holder.items is the
				// column i that bindItem computes.
				for (int i=0; i<n; i++) {
					View layoutView = layoutXs[i];
					MoimThumbnailViewHolder groupHolder = new MoimThumbnailViewHolder(layoutView);
					holder.items.add(groupHolder);
				}
			} else if (viewType == 2) {
				// Spacer width comes from R.dimen.dp_8; bindItem never binds spacers.
				viewHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
			}
			break;

		case 1:
			if (viewType == 1) {
				int n = 5;
				View[] layoutXs = new View[n];
				itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_activegroup);
				Utils.setWidthFraction(fragment.getActivity(), itemView, 0.935f);
				ListViewHolder holder = new ListViewHolder(itemView);
				viewHolder = holder;
				layoutXs[0] = itemView.findViewById(R.id.layout1);
				layoutXs[1] = itemView.findViewById(R.id.layout2);
				layoutXs[2] = itemView.findViewById(R.id.layout3);
				layoutXs[3] = itemView.findViewById(R.id.layout4);
				layoutXs[4] = itemView.findViewById(R.id.layout5);

				for (int i = 0; i < n; i++) {
					View layoutView = layoutXs[i];
					MoimThumbnailViewHolder groupHolder = new MoimThumbnailViewHolder(layoutView);
					holder.items.add(groupHolder);
				}
			} else if (viewType == 2) {
				viewHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
			}
			break;

		case 2:
			if (viewType == 1) {
				// Three slots, matching the perRow of 3 that init() sets for event tabs.
				int n = 3;
				View[] layoutXs = new View[n];
				itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
				Utils.setWidthFraction(fragment.getActivity(), itemView, 0.935f);
				ItemListViewHolder holder = new ItemListViewHolder(itemView);
				viewHolder = holder;
				layoutXs[0] = itemView.findViewById(R.id.layout1);
				layoutXs[1] = itemView.findViewById(R.id.layout2);
				layoutXs[2] = itemView.findViewById(R.id.layout3);

				for (int i = 0; i < n; i++) {
					View layoutView = layoutXs[i];
					EventViewHolder item = new EventViewHolder(layoutView);
					holder.items.add(item);
				}
			} else if (viewType == 2) {
				viewHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
			} else if (viewType == 3) {
				// The plus cell keeps references to its plus layout and name text; bindItem only
				// attaches a click listener to the whole cell.
				int resId = R.layout.item_tabfeed_horizontal_keepevent_plus;
				itemView = ItemViewHolder.inflateItem(parent, resId);
				BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
				viewHolder = holder;
				holder.plusLayout = itemView.findViewById(R.id.plus_layout);
				holder.titleText = (TextView) itemView.findViewById(R.id.name_text);
			}
			break;

		case 3:
			if (viewType == 1) {
				int n = 3;
				View[] layoutXs = new View[n];
				itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
				Utils.setWidthFraction(fragment.getActivity(), itemView, 0.935f);
				ItemListViewHolder holder = new ItemListViewHolder(itemView);
				viewHolder = holder;
				layoutXs[0] = itemView.findViewById(R.id.layout1);
				layoutXs[1] = itemView.findViewById(R.id.layout2);
				layoutXs[2] = itemView.findViewById(R.id.layout3);

				for (int i = 0; i < n; i++) {
					View layoutView = layoutXs[i];
					EventViewHolder item = new EventViewHolder(layoutView);
					holder.items.add(item);
				}
			} else if (viewType == 2) {
				viewHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
			} else if (viewType == 3) {
				int resId = R.layout.item_tabfeed_horizontal_keepevent_plus;
				itemView = ItemViewHolder.inflateItem(parent, resId);
				BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
				viewHolder = holder;
				holder.plusLayout = itemView.findViewById(R.id.plus_layout);
				holder.titleText = (TextView) itemView.findViewById(R.id.name_text);
			}
			break;

		case 4:
			if (viewType == 1) {
				int n = 3;
				View[] layoutXs = new View[n];
				itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_eventtab_event);
				Utils.setWidthFraction(fragment.getActivity(), itemView, 0.935f);
				ItemListViewHolder holder = new ItemListViewHolder(itemView);
				viewHolder = holder;
				layoutXs[0] = itemView.findViewById(R.id.layout1);
				layoutXs[1] = itemView.findViewById(R.id.layout2);
				layoutXs[2] = itemView.findViewById(R.id.layout3);

				for (int i = 0; i < n; i++) {
					View layoutView = layoutXs[i];
					EventViewHolder item = new EventViewHolder(layoutView);
					holder.items.add(item);
				}
			} else if (viewType == 2) {
				viewHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
			} else if (viewType == 3) {
				int resId = R.layout.item_tabfeed_horizontal_keepevent_plus;
				itemView = ItemViewHolder.inflateItem(parent, resId);
				BaseArticleViewHolder holder = new BaseArticleViewHolder(itemView);
				viewHolder = holder;
				holder.plusLayout = itemView.findViewById(R.id.plus_layout);
				holder.titleText = (TextView) itemView.findViewById(R.id.name_text);
			}
			break;

		default:
			if (viewType == 1) {
				int n = 5;
				View[] layoutXs = new View[n];
				itemView = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_multirow_activegroup);
				Utils.setWidthFraction(fragment.getActivity(), itemView, 0.935f);
				ListViewHolder holder = new ListViewHolder(itemView);
				viewHolder = holder;
				layoutXs[0] = itemView.findViewById(R.id.layout1);
				layoutXs[1] = itemView.findViewById(R.id.layout2);
				layoutXs[2] = itemView.findViewById(R.id.layout3);
				layoutXs[3] = itemView.findViewById(R.id.layout4);
				layoutXs[4] = itemView.findViewById(R.id.layout5);

				for (int i = 0; i < n; i++) {
					View layoutView = layoutXs[i];
					MoimThumbnailViewHolder groupHolder = new MoimThumbnailViewHolder(layoutView);
					holder.items.add(groupHolder);
				}
			} else if (viewType == 2) {
				viewHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_8);
			}
			break;
		}
		return viewHolder;
	}
	/**
	 * Binds item rows and plus cells only; spacers need nothing. Slot i of a row shows list
	 * position row * perRow + i, and slots at or past itemCount are hidden, which handles a short
	 * last row. Example with perRow 3 and itemCount 7: row 2 maps to positions 6, 7 and 8, so only
	 * its first slot stays visible. An exception is logged with SomoimHelper.logException, and the
	 * slots after it in that row stay unbound.
	 */
	@Override
	public final void bindItem(int section, int row, RecyclerView.ViewHolder holder) {
		// Each tab pairs with one bind method whose PagingState is the one init() reads for that
		// tab: 0 bindActiveGroup, 1 bindDiscoveryGroup, 2 bindActiveEvent, 3 bindDiscoveryEvent, 4
		// bindKeptEvent, others bindPlusGroup. Keep these pairs in step with init(), since
		// positions index items.
		switch (tabType) {
		case 0:
			if (holder.getItemViewType() == 1) {
				ListViewHolder listViewHolder = (ListViewHolder) holder;
				try {
					int n = itemCount;
					int cntPerLine = perRow;
					for (int i=0; i<cntPerLine; i++) {
						MoimThumbnailViewHolder fitem = (MoimThumbnailViewHolder) listViewHolder.items.get(i);
						int pos = row * perRow + i;
						// Reset to GONE first because holders are recycled; a slot that showed an
						// item in a full row must not keep it in a shorter one.
						fitem.itemView.setVisibility(View.GONE);
						if (n > pos) {
							fitem.itemView.setVisibility(View.VISIBLE);
							bindActiveGroup(pos, fitem);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;

		case 1:
			if (holder.getItemViewType() == 1) {
				ListViewHolder listViewHolder = (ListViewHolder) holder;
				try {
					int n = itemCount;
					int cntPerLine = perRow;
					for (int i=0; i<cntPerLine; i++) {
						MoimThumbnailViewHolder fitem = (MoimThumbnailViewHolder) listViewHolder.items.get(i);
						int pos = row * perRow + i;
						fitem.itemView.setVisibility(View.GONE);
						if (n > pos) {
							fitem.itemView.setVisibility(View.VISIBLE);
							bindDiscoveryGroup(pos, fitem);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;

		case 2:
			// These casts hold only because createItemViewHolder built an ItemListViewHolder of
			// EventViewHolder slots for the same tab and view type.
			if (holder.getItemViewType() == 1) {
				ItemListViewHolder listViewHolder = (ItemListViewHolder) holder;
				try {
					int n = itemCount;
					int cntPerLine = perRow;
					for (int i=0; i<cntPerLine; i++) {
						EventViewHolder fitem = (EventViewHolder) listViewHolder.items.get(i);
						int pos = row * perRow + i;
						fitem.itemView.setVisibility(View.GONE);
						if (n > pos) {
							fitem.itemView.setVisibility(View.VISIBLE);
							bindActiveEvent(pos, fitem);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			} else if (holder.getItemViewType() == 3) {
				// The plus cell's click goes to ActionClickListener7 with code 13 for this tab;
				// tabs 3 and 4 pass 16 and 18. The listener is replaced on every bind.
				BaseArticleViewHolder subHolder = (BaseArticleViewHolder) holder;
				subHolder.itemView.setOnClickListener(new ActionClickListener7(13, this));
			}
			break;

		case 3:
			if (holder.getItemViewType() == 1) {
				ItemListViewHolder listViewHolder = (ItemListViewHolder) holder;
				try {
					int n = itemCount;
					int cntPerLine = perRow;
					for (int i=0; i<cntPerLine; i++) {
						EventViewHolder fitem = (EventViewHolder) listViewHolder.items.get(i);
						int pos = row * perRow + i;
						fitem.itemView.setVisibility(View.GONE);
						if (n > pos) {
							fitem.itemView.setVisibility(View.VISIBLE);
							bindDiscoveryEvent(pos, fitem);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			} else if (holder.getItemViewType() == 3) {
				BaseArticleViewHolder subHolder = (BaseArticleViewHolder) holder;
				subHolder.itemView.setOnClickListener(new ActionClickListener7(16, this));
			}
			break;

		case 4:
			if (holder.getItemViewType() == 1) {
				ItemListViewHolder listViewHolder = (ItemListViewHolder) holder;
				try {
					int n = itemCount;
					int cntPerLine = perRow;
					for (int i=0; i<cntPerLine; i++) {
						EventViewHolder fitem = (EventViewHolder) listViewHolder.items.get(i);
						int pos = row * perRow + i;
						fitem.itemView.setVisibility(View.GONE);
						if (n > pos) {
							fitem.itemView.setVisibility(View.VISIBLE);
							bindKeptEvent(pos, fitem);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			} else if (holder.getItemViewType() == 3) {
				BaseArticleViewHolder subHolder = (BaseArticleViewHolder) holder;
				subHolder.itemView.setOnClickListener(new ActionClickListener7(18, this));
			}
			break;

		default:
			if (holder.getItemViewType() == 1) {
				ListViewHolder listViewHolder = (ListViewHolder) holder;
				try {
					int n = itemCount;
					int cntPerLine = perRow;
					for (int i=0; i<cntPerLine; i++) {
						MoimThumbnailViewHolder fitem = (MoimThumbnailViewHolder) listViewHolder.items.get(i);
						int pos = row * perRow + i;
						fitem.itemView.setVisibility(View.GONE);
						if (n > pos) {
							fitem.itemView.setVisibility(View.VISIBLE);
							bindPlusGroup(pos, fitem);
						}
					}
				} catch (Exception e) {
					SomoimHelper.logException(e);
				}
			}
			break;
		}
	}

	/**
	 * Binds a tab 3 card from the MoimGroup at position and its firstEvent. It pages
	 * keptRcmdEventsState, the list init() reads for tab 3, uses click code 19 and posts
	 * SwitchRunnable(8) to load more.
	 */
	public void bindDiscoveryEvent(int position, EventViewHolder holder) {
		TabInterestFragment fragment = this.fragment;
		try {
			MoimGroup group = (MoimGroup) items.get(position);
			Event event = group.firstEvent;
			holder.bindEventItem(group, event, true);

			holder.divider.setVisibility(View.VISIBLE);
			// Since && binds before ||, the divider hides on the third card of each row of three
			// when there are at least three items, or on the last card when there are fewer.
			// Example: itemCount 7 hides it at positions 2 and 5; itemCount 2 hides it only at
			// position 1.
			if (itemCount >= 3 && position % 3 == 2 || itemCount < 3 && position == itemCount - 1) {
				holder.divider.setVisibility(View.GONE);
			}

			holder.itemView.setOnClickListener(new ClickHandler2(this, group, event, 19));

			// page
			PagingState ps = fragment.keptRcmdEventsState;
			// shouldGetMore gets the position, the cached itemCount and 2 on event tabs. When it
			// agrees, latestGetMorePosition is set to this position before the load is posted.
			if (ps.shouldGetMore(position, itemCount, 3 - 1)) {
				Context context = AppContext.context;
				ps.latestGetMorePosition = position;
				fragment.postToApp(new SwitchRunnable(8, this));
			}

		} catch (Exception e) {
			// Failures go to app.text.Utils.appendExceptionMessage with a position prefix, unlike
			// the group bind methods, which use SomoimHelper.logException.
			app.text.Utils.appendExceptionMessage(e, "#" + position + " : exception = ");
		}
	}

	/**
	 * Binds a tab 4 card like bindDiscoveryEvent and also shows the group's njemscValue. It uses
	 * click code 20 and pages newUserEventsState, the list init() reads for tab 4, through
	 * SwitchRunnable(11).
	 */
	public void bindKeptEvent(int position, EventViewHolder holder) {
		TabInterestFragment fragment = this.fragment;
		try {
			MoimGroup group = (MoimGroup) items.get(position);
			Event event = group.firstEvent;
			holder.bindEventItem(group, event, true);

			// Skipped when the holder lacks this text view; otherwise it is hidden unless
			// njemscValue is positive, so a zero or negative count shows nothing.
			if (holder.newJoinMembersCountText != null) {
				holder.newJoinMembersCountText.setVisibility(View.GONE);
				if (group.njemscValue > 0) {
					holder.newJoinMembersCountText.setVisibility(View.VISIBLE);
					holder.newJoinMembersCountText.setText(String.format("신규 참여 %d명", group.njemscValue));
				}
			}

			holder.divider.setVisibility(View.VISIBLE);
			if (itemCount >= 3 && position % 3 == 2 || itemCount < 3 && position == itemCount - 1) {
				holder.divider.setVisibility(View.GONE);
			}

			holder.itemView.setOnClickListener(new ClickHandler2(this, group, event, 20));

			// page
			PagingState ps = fragment.newUserEventsState;
			if (ps.shouldGetMore(position, itemCount, 3 - 1)) {
				Context context = AppContext.context;
				ps.latestGetMorePosition = position;
				fragment.postToApp(new SwitchRunnable(11, this));
			}

		} catch (Exception e) {
			app.text.Utils.appendExceptionMessage(e, "#" + position + " : exception = ");
		}
	}

	/**
	 * Binds a thumbnail for tab 5 and unknown tabs: image, new/hot badge, and a keep button whose
	 * state comes from SomoimUtil.isFavoriteGroup for the group id and whose listener is the
	 * fragment's dayClickListener. It pages viewedClusterState, the list init() reads for those
	 * tabs.
	 */
	public void bindPlusGroup(int position, MoimThumbnailViewHolder holder) {
		TabInterestFragment fragment = this.fragment;
		try {
			MoimGroup group = (MoimGroup) items.get(position);
			holder.bindThumbnail(this.fragment.getActivity(), group);
			holder.bindNewHotBadge(group);
			holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, fragment.dayClickListener);
			// iconImage carries tag_from_type 302 here, 273 on tab 1 and 272 on tab 0. The click
			// code passed to ActionClickListener8 also differs per tab.
			holder.iconImage.setTag(R.id.tag_from_type, 302);
			holder.itemView.setOnClickListener(new ActionClickListener8(this, group, 20));

			PagingState ps = fragment.viewedClusterState;
			// The third argument to shouldGetMore is 5 here, 0 for tabs 0 and 1, and 2 for event
			// tabs.
			if (ps.shouldGetMore(position, itemCount, 5)) {
				Context context = AppContext.context;
				ps.latestGetMorePosition = position;
				fragment.postToApp(new SwitchRunnable(13, this));
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Binds a tab 1 thumbnail the same way as bindPlusGroup, with tag 273 and click code 13. It
	 * pages activeLessonState with SwitchRunnable(3).
	 */
	public void bindDiscoveryGroup(int position, MoimThumbnailViewHolder holder) {
		TabInterestFragment fragment = this.fragment;
		try {
			MoimGroup group = (MoimGroup) items.get(position);
			holder.bindThumbnail(this.fragment.getActivity(), group);
			holder.bindNewHotBadge(group);
			holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, fragment.dayClickListener);
			holder.iconImage.setTag(R.id.tag_from_type, 273);
			holder.itemView.setOnClickListener(new ActionClickListener8(this, group, 13));

			PagingState ps = fragment.activeLessonState;
			if (ps.shouldGetMore(position, itemCount, 0)) {
				Context context = AppContext.context;
				ps.latestGetMorePosition = position;
				fragment.postToApp(new SwitchRunnable(3, this));
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Binds a tab 0 thumbnail and also turns the member-count slot into one description line. It
	 * pages activeGroupState with SwitchRunnable(2).
	 */
	public void bindActiveGroup(int position, MoimThumbnailViewHolder holder) {
		TabInterestFragment fragment = this.fragment;
		try {
			MoimGroup group = (MoimGroup) items.get(position);
			holder.bindThumbnail(this.fragment.getActivity(), group);
			holder.bindNewHotBadge(group);
			holder.bindKeepButton(app.util.SomoimUtil.isFavoriteGroup(group.groupId), group, fragment.dayClickListener);
			holder.iconImage.setTag(R.id.tag_from_type, 272);
			// The null check keeps replace from running on a missing label. The literal 클래스 is
			// removed, then TextHelper.trimOrNull trims what remains.
			String ai = group.getTypeLabel("");
			if (ai != null) {
				ai = ai.replace("클래스", "");
			}
			ai = TextHelper.trimOrNull(ai);
			// The parts are joined with ∙ separators and the chat time follows after two spaces.
			// Example: interest A, label B and member text C with time T give "A ∙ B ∙ 멤버 C  T".
			String descText = Interest.getName(group.interest1Id) + " ∙ " + ai + " ∙ 멤버 " + group.getMemberCountText();
			descText += "  " + group.getChatTimeText();
			// The slot's icon is hidden and its text set to a zero left margin, so the description
			// starts at the slot's edge.
			holder.memberCountSlot.iconImage.setVisibility(View.GONE);
			TextView descriptionText = holder.memberCountSlot.titleText;
			ViewHelper.setLeftMarginDimen(descriptionText, R.dimen.dp_0);
			// getChatTimeText() is called again as the highlight target, so it must return the
			// same text as the call that built descText. TextHelper.highlightWithSize styles that
			// part in colorCoral at size 11.
			descriptionText.setText(TextHelper.highlightWithSize(descText, group.getChatTimeText(), ColorPalette.colorCoral, 11, true));

			holder.itemView.setOnClickListener(new ActionClickListener8(this, group, 12));

			PagingState ps = fragment.activeGroupState;
			if (ps.shouldGetMore(position, itemCount, 0)) {
				Context context = AppContext.context;
				ps.latestGetMorePosition = position;
				fragment.postToApp(new SwitchRunnable(2, this));
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	/**
	 * Binds rows for tab 2 and pages through discoveryEventsState, the list init() reads for tab 2.
	 */
	public void bindActiveEvent(int position, EventViewHolder holder) {
		TabInterestFragment fragment = this.fragment;
		try {
			MoimGroup group = (MoimGroup) items.get(position);
			Event event = group.firstEvent;
			holder.bindEventItem(group, event, true);

			holder.divider.setVisibility(View.VISIBLE);
			if (itemCount >= 3 && position % 3 == 2 || itemCount < 3 && position == itemCount - 1) {
				holder.divider.setVisibility(View.GONE);
			}

			// Click code 16 and SwitchRunnable(5) are this tab's values; the other event tabs use
			// 19/8 and 20/11.
			holder.itemView.setOnClickListener(new ClickHandler2(this, group, event, 16));

			// page
			PagingState ps = fragment.discoveryEventsState;
			if (ps.shouldGetMore(position, itemCount, 3 - 1)) {
				Context context = AppContext.context;
				ps.latestGetMorePosition = position;
				fragment.postToApp(new SwitchRunnable(5, this));
			}
		} catch (Exception e) {
			app.text.Utils.appendExceptionMessage(e, "#" + position + " : exception = ");
		}
	}

	/**
	 * Points items at the tab's PagingState list and sets itemCount to its size, or 0 when it is
	 * null. perRow becomes 5 for group tabs or 3 for event tabs, and setCurrentPage receives the
	 * item count. Group branches catch and log exceptions; the event branches have no try block,
	 * so a failure there reaches the caller.
	 */
	@Override
	public final void init() {
		switch (tabType) {
		case 0:
			try {
				TabInterestFragment fragment = this.fragment;
				items = fragment.activeGroupState.items;
				itemCount = items != null ? items.size() : 0;
				perRow = 5;
				setCurrentPage(itemCount);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;

		case 1:
			try {
				TabInterestFragment fragment = this.fragment;
				items = fragment.activeLessonState.items;
				itemCount = items != null ? items.size() : 0;
				perRow = 5;
				setCurrentPage(itemCount);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;

		case 2:
			{
				TabInterestFragment fragment = this.fragment;
				items = fragment.discoveryEventsState.items;
				itemCount = items != null ? items.size() : 0;
				perRow = 3;
				setCurrentPage(itemCount);
			}
			break;

		case 3:
			{
				TabInterestFragment fragment = this.fragment;
				items = fragment.keptRcmdEventsState.items;
				itemCount = items != null ? items.size() : 0;
				perRow = 3;
				setCurrentPage(itemCount);
			}
			break;

		case 4:
			{
				TabInterestFragment fragment = this.fragment;
				items = fragment.newUserEventsState.items;
				itemCount = items != null ? items.size() : 0;
				perRow = 3;
				setCurrentPage(itemCount);
			}
			break;

		default:
			try {
				TabInterestFragment fragment = this.fragment;
				items = fragment.viewedClusterState.items;
				itemCount = items != null ? items.size() : 0;
				perRow = 5;
				setCurrentPage(itemCount);
			} catch (Exception e) {
				SomoimHelper.logException(e);
			}
			break;
		}
	}
}
