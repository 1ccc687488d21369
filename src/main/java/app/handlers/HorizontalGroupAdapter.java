/*
 * Feeds a horizontal RecyclerView of groups from the activity's keepGroups or viewedGroups, picked
 * by the section given to the constructor. The rows form four inner sections: a spacer, one cell
 * per group, a plus button and a closing spacer. getSectionSize and getItemViewType map each inner
 * section to a row count and a view type, createItemViewHolder builds the matching holder, and
 * bindItem fills it. init() must run before the counts are read, because itemCount is set nowhere
 * else.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.text.Utils;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.SpacerViewHolder;
import app.util.ImageRequest;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabProfileActivity;
import androidx.recyclerview.widget.RecyclerView;

// FCTabProfileActivity 의 가로형 모임 리스트 어댑터.
// section 0: keepGroups / 그 외: viewedGroups.
public final class HorizontalGroupAdapter extends SectionListAdapter {

	/**
	 * Only init() sets this count, and inner section 1 reports it as its size. Call init() again
	 * after keepGroups or viewedGroups change, or the row count goes stale.
	 */
	public int itemCount;
	/**
	 * Fixed per adapter and separate from the section parameter of getSectionSize, bindItem and
	 * getItemViewType, which is the inner section index 0 to 3.
	 */
	public final int section;// 0:keepGroups, 그 외:viewedGroups
	public final FCTabProfileActivity activity;

	public HorizontalGroupAdapter(FCTabProfileActivity activity, int section) {
		this.section = section;
		this.activity = activity;
	}

	@Override
	public final void init() {
		// A null list gives zero group rows instead of throwing, so the spacers and plus button
		// still show.
		switch (section) {
			case 0:
				itemCount = activity.keepGroups != null ? activity.keepGroups.size() : 0;
				break;
			default:
				itemCount = activity.viewedGroups != null ? activity.viewedGroups.size() : 0;
				break;
		}
	}

	@Override
	public final int getSectionCount() {
		return 4;
	}

	@Override
	public final int getSectionSize(int section) {
		// Example: with 3 kept groups the sizes are 1, 3, 1 and 1, giving 6 rows: spacer, three
		// group cells, plus button, spacer.
		switch (section) {
			case 0:
				return 1;
			case 1:
				return itemCount;
			case 2:
			case 3:
				return 1;
			default:
				return 0;
		}
	}

	@Override
	public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Type 1 is a group cell, 2 a spacer of width dp_5, and 3 the plus cell; any other type
		// returns null.
		switch (viewType) {
			case 1: {
				View view = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group);
				BaseArticleViewHolder item = new BaseArticleViewHolder(view);
				item.imageView = (ImageView)view.findViewById(R.id.thumbnail_image);
				item.titleText = (TextView)view.findViewById(R.id.name_text);
				return item;
			}
			case 2: {
				return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_5);
			}
			case 3: {
				View view = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group_plus);
				BaseArticleViewHolder item = new BaseArticleViewHolder(view);
				item.layoutView = view.findViewById(R.id.plus_layout);
				item.titleText = (TextView)view.findViewById(R.id.name_text);
				return item;
			}
		}
		return null;
	}

	@Override
	public final void bindItem(int section, int position, RecyclerView.ViewHolder item) {
		// The adapter's own section picks the source list and the listener codes, and position is
		// used directly as the list index. Spacer rows (type 2) match neither inner case and are
		// left as created.
		switch (this.section) {
			case 0: {
				switch (item.getItemViewType()) {
					case 1: {// item_normal
						BaseArticleViewHolder subItem = (BaseArticleViewHolder)item;
						// Any exception while binding this row, such as a failed get or cast, is
						// logged with the row number, so one bad row does not stop the bind.
						try {
							final MoimGroup moimGroup = (MoimGroup)activity.keepGroups.get(position);
							// set title
							subItem.titleText.setText(moimGroup.groupName);
							// set image
							if (moimGroup.imageTime > 0) {
								ImageRequest request = ImageRequest.createGroupImageSmall();
								request.imageName = MoimGroup.pluralize(moimGroup.groupId);
								request.imageTime = moimGroup.imageTime;
								request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
								FCGlide.showImage(request, subItem.imageView);
							} else {
								subItem.imageView.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
							}
							// set listener
							subItem.itemView.setOnClickListener(new ActionClickListener3(this, moimGroup, 1));
						} catch (Exception e) {
							Utils.appendExceptionMessage(e, "#" + position + " : exception = ");
						}
						break;
					}
					case 3: {// plus button
						BaseArticleViewHolder subItem = (BaseArticleViewHolder)item;
						// set listener
						subItem.itemView.setOnClickListener(new ActionClickListener7(27, this));
						break;
					}
				}
				break;
			}
			default: {
				switch (item.getItemViewType()) {
					case 1: {// item_normal
						BaseArticleViewHolder subItem = (BaseArticleViewHolder)item;
						try {
							final MoimGroup moimGroup = (MoimGroup)activity.viewedGroups.get(position);
							// set title
							subItem.titleText.setText(moimGroup.groupName);
							// set image
							if (moimGroup.imageTime > 0) {
								ImageRequest request = ImageRequest.createGroupImageSmall();
								request.imageName = MoimGroup.pluralize(moimGroup.groupId);
								request.imageTime = moimGroup.imageTime;
								request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
								FCGlide.showImage(request, subItem.imageView);
							} else {
								subItem.imageView.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
							}
							// set listener
							subItem.itemView.setOnClickListener(new ActionClickListener3(this, moimGroup, 2));
						} catch (Exception e) {
							Utils.appendExceptionMessage(e, "#" + position + " : exception = ");
						}
						break;
					}
					case 3: {// plus button
						BaseArticleViewHolder subItem = (BaseArticleViewHolder)item;
						// set listener
						subItem.itemView.setOnClickListener(new ActionClickListener7(28, this));
						break;
					}
				}
				break;
			}
		}
	}

	@Override
	public final int getItemViewType(int section, int position) {
		// Both branches give the same mapping, so the type depends only on the inner section.
		// Sections 0 and 3 give 2, section 1 gives 1, section 2 gives 3, and anything else gives
		// -100, which createItemViewHolder does not handle.
		switch (this.section) {
			case 0: {
				switch (section) {
					case 0:
						return 2;
					case 1:
						return 1;
					case 2:
						return 3;
					case 3:
						return 2;
					default:
						return -100;
				}
			}
			default: {
				switch (section) {
					case 0:
						return 2;
					case 1:
						return 1;
					case 2:
						return 3;
					case 3:
						return 2;
					default:
						return -100;
				}
			}
		}
	}

}
