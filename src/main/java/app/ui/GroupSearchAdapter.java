/*
 * Feeds a sectioned list in one of two layouts chosen by the constructor. Mode 0 lists members in
 * a tagging popup under one hint row; mode 1 shows a horizontal strip of groups for a category
 * between two spacer cells. The section count and sizes give each row a view type,
 * createItemViewHolder inflates a holder for that type, and bindItem fills it from items using the
 * row's position within its section. items and itemCount are shared by all of these: setItems sets
 * them in mode 0, and init copies them from the host's paging state in mode 1. host and
 * clickListener hold different classes in each mode and are cast accordingly.
 */
package app.ui;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCFindGroupInCategoryActivity;

import java.util.ArrayList;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.core.AppContext;
import app.strings.StringUtil;
import app.handlers.GroupActionClickListener;
import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.base.ToolbarActivity;
import app.model.GroupMember;
import app.model.Interest2;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.FaceNameViewHolder;
import app.state.InterestPagingState;
import app.state.MoimThumbnailViewHolder;
import app.state.PagingState;
import app.state.SpacerViewHolder;
import app.text.Utils;
import app.util.ActionRunnable;
import app.util.ImageRequest;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;

public final class GroupSearchAdapter extends SectionListAdapter {
	/**
	 * Row count of the data section, kept equal to items.size(), or 0 when items is null.
	 */
	public int itemCount;
	/**
	 * Holds GroupMember entries in mode 0 and MoimGroup entries in mode 1.
	 */
	public ArrayList items;

	public final int mode;
	public final Object host;

	/**
	 * In mode 0 this is the shared ClickDispatcher3 for member rows; in mode 1 it is the host's
	 * InterestPagingState, set in init().
	 */
	public Object clickListener;
	public GroupSearchAdapter(TaggingPopup target) {
		super();
		mode = 0;
		host = target;
		clickListener = new ClickDispatcher3(8, this);
		// Starts empty, so itemCount is 0 and the popup's down button is hidden.
		setItems(null);
	}

	public GroupSearchAdapter(FCFindGroupInCategoryActivity target) {
		super();
		mode = 1;
		host = target;
	}

	@Override
	public final int getSectionCount() {
		switch(mode) {
		case 0:
			return 2;
		default:
			return 4;
		}
	}

	@Override
	public final int getSectionSize(int section) {
		// Mode 0 has one hint row then itemCount members. Mode 1 has one spacer, itemCount groups,
		// an empty section 2 and one trailing spacer, so with 5 groups the list has 7 rows.
		switch(mode) {
		case 0:
			int size = 0;
			switch(section) {
			case 0:
				size = 1;
				break;
			case 1:
				size = itemCount;
				break;
			}
			return size;
		default:
			size = 0;
			switch(section) {
			case 0:
			case 3:
				size = 1;
				break;
			case 1:
				size = itemCount;
				break;
			}
			return size;
		}
	}

	@Override
	public final int getItemViewType(int section, int row) {
		switch(mode) {
		case 0:
			// The value -100 marks a section outside the layout.
			int type = -100;
			switch(section) {
			case 0:
				type = 1;
				break;
			case 1:
				type = 2;
				break;
			}
			return type;
		default:
			type = -100;
			switch(section) {
			case 0:
				type = 3;
				break;
			case 1:
				type = 1;
				break;
			// Type 4 is mapped here, but section 2 has size 0, so with the current sizes this type
			// is not requested.
			case 2:
				type = 4;
				break;
			case 3:
				type = 3;
				break;
			}
			return type;
		}
	}

	@Override
	public final ViewHolder createItemViewHolder(ViewGroup parent, int type) {
		switch(mode) {
		case 0:
			BaseArticleViewHolder faceRearHolder = null;
			switch(type) {
			case 1:
				View view = ItemViewHolder.inflateItem(parent, R.layout.item_popup_tagging_top);
				faceRearHolder = new BaseArticleViewHolder(view);
				faceRearHolder.titleText = (TextView) view.findViewById(R.id.text);
				break;
			case 2:
				view = ItemViewHolder.inflateItem(parent, R.layout.item_member_popup_tagging);
				faceRearHolder = new FaceNameViewHolder(view);
				((FaceNameViewHolder)faceRearHolder).unusedText = (TextView) view.findViewById(R.id.chief_text);
				break;
			}
			// Any type other than 1 or 2 returns null.
			return faceRearHolder;
		default:
			ItemViewHolder itemHolder = null;
			switch(type) {
			case 1:
				View view = ItemViewHolder.inflateItem(parent, R.layout.item_drarirex_horizontal_newmoim_2);
				itemHolder = new MoimThumbnailViewHolder(view);
				// Passes a 0.75 fraction so the card is sized relative to the host.
				utils.Utils.setWidthFraction((FCFindGroupInCategoryActivity) host, view, 0.75f);
				break;
			case 3:
				itemHolder = SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_16);
				break;
			case 4:
				view = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group_plus);
				BaseArticleViewHolder plusHolder = new BaseArticleViewHolder(view);
				plusHolder.plusLayout = view.findViewById(R.id.plus_layout);
				plusHolder.titleText = (TextView) view.findViewById(R.id.name_text);

				DisplayMetrics displayMetrics = parent.getContext().getResources().getDisplayMetrics();
				ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
				// Half the screen width, for example 540 px on a display 1080 px wide.
				layoutParams.width = displayMetrics.widthPixels / 2;
				view.setLayoutParams(layoutParams);
				itemHolder = plusHolder;
				break;
			}
			return itemHolder;
		}
	}

	@Override
	public final void bindItem(int section, int position, ViewHolder viewHolder) {
		switch(mode) {
		case 0:
			int type = viewHolder.getItemViewType();
			if (type == 1) {
				((BaseArticleViewHolder) viewHolder).titleText.setText("회원명 입력시 자동으로 검색됩니다.");
			} else if (type == 2) {
				FaceNameViewHolder holder = (FaceNameViewHolder) viewHolder;
				TaggingPopup target = (TaggingPopup) this.host;
				GroupMember item = null;
				ArrayList items = this.items;
				// A position past the end leaves item null; that case is logged and the row is
				// left unbound.
				if (items != null && items.size() > position) {
					item = (GroupMember) items.get(position);
				}

				if (item == null) {
					SomoimHelper.logError("#" + position + " : error");
					break;
				}

				String memberId = item.memberId;
				// The current user's own row is left unfilled.
				if (item.isMe()) break;

				ImageRequest request = ImageRequest.createProfileThumbnail(memberId);
				request.imageTime = item.memberImageTime;
				request.persistent = true;
				MoimGroup group = (MoimGroup) target.currentUser;
				ToolbarActivity activity = (ToolbarActivity) target.activity;
				ImageView faceImage = holder.faceImage;
				View itemView = holder.itemView;
				FCGlide.displayImage(activity, request, faceImage, null);
				holder.nameText.setText(item.memberName);
				boolean isMember = SomoimUtil.isMemberOf(memberId, group);
				String str = item.isManager;
				boolean isManager = (str == null || !str.equals("Y")) ? false : true;
				holder.unusedText.setVisibility(View.GONE);
				// The isMemberOf check is tested first, so a row that meets both conditions gets
				// only the first label.
				if (isMember) {
					holder.unusedText.setVisibility(View.VISIBLE);
					holder.unusedText.setText("모임장");
				} else if (isManager) {
					holder.unusedText.setVisibility(View.VISIBLE);
					holder.unusedText.setText("운영진");
				}

				itemView.setBackgroundResource(R.drawable.selector_listitem_color);
				// The position tag lets the single shared click dispatcher tell which member was
				// tapped.
				itemView.setTag(Integer.valueOf(position));
				itemView.setOnClickListener((ClickDispatcher3)this.clickListener);
			}
			break;
		default:
			// Only group cards (type 1) are bound; spacers need no data.
			if (viewHolder.getItemViewType() == 1) {
				MoimThumbnailViewHolder holder = (MoimThumbnailViewHolder) viewHolder;
				FCFindGroupInCategoryActivity host = (FCFindGroupInCategoryActivity)this.host;
				MoimGroup group;
				try {
					group = (MoimGroup) this.items.get(position);
					holder.bindThumbnail(host, group);
					holder.locationSlot.iconImage.setImageResource(R.drawable.feed_icon_location_superdarkgray); // 위치

					holder.locationSlot.titleText.setText(group.getTypeLabel(""));
					holder.subText1.setVisibility(View.GONE);
					// Each hashtag line is hidden first and shown only for a valid interest id, so
					// a recycled holder does not keep an old tag.
					if (Interest2.isValidId(group.interest2Id)) {
						holder.subText1.setVisibility(View.VISIBLE);
						holder.subText1.setText("#" + Interest2.findNameById(group.interest2Id));
					}

					holder.subText2.setVisibility(View.GONE);
					if (Interest2.isValidId(group.interest2Id2)) {
						holder.subText2.setVisibility(View.VISIBLE);
						holder.subText2.setText("#" + Interest2.findNameById(group.interest2Id2));
					}

					boolean alreadyJoined = SomoimUtil.isFavoriteGroup(group.groupId);
					holder.bindKeepButton(alreadyJoined, group, host.secondaryClickListener);
					holder.iconImage.setTag(R.id.tag_from_type, Integer.valueOf(307));

					holder.itemView.setOnClickListener(new GroupActionClickListener(this, position, 0));

					// When the paging state says more should be fetched at this position, the
					// position is recorded and a load request is posted to the host.
					PagingState pagingState = (InterestPagingState) clickListener;
					if (pagingState.shouldGetMore(position, itemCount, 2)) {
						Context context = AppContext.context;
						pagingState.latestGetMorePosition = position;
						host.postToApp(new ActionRunnable(11, this));
					}
				} catch (Exception e) {
					// Any binding failure, such as a missing item, is recorded with the row
					// position instead of being thrown on.
					Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " : exception = "));
				}
			}
			break;
		}
	}

	@Override
	public void init() {
		switch(mode) {
		case 1:
			FCFindGroupInCategoryActivity host = (FCFindGroupInCategoryActivity)this.host;
			// Picks the paging state for the host's current category; if there is none, items and
			// itemCount keep their previous values.
			clickListener = host.getState(host.currentCategory);
			if (clickListener != null) {
				ArrayList items = ((InterestPagingState)clickListener).items;
				this.items = items;
				itemCount = items != null ? items.size() : 0;
			}
			break;
		}
	}

	public void setItems(ArrayList items) {
		this.items = items;
		int size = 0;
		if (items != null) {
			size = items.size();
		}

		itemCount = size;
		View downButton = (View) ((TaggingPopup)host).downButton;
		if (downButton != null) {
			// The down button appears only when there are more than 10 items: 10 hides it, 11
			// shows it.
			downButton.setVisibility(size <= 10 ? View.GONE : View.VISIBLE);
		}
	}

}
