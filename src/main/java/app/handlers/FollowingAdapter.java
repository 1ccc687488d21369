/*
 * Feeds a two-section list of followers or followings: section 0 holds one row per person and
 * section 1 holds at most one "more" button. init copies the activity's current tab, the matching
 * list size and its showMoreButton flag into fields, and the section sizes and view types come
 * only from those copies, so init must run before they are read. Binding a row loads a profile
 * thumbnail, tags the row with its index for the shared click listener and asks the tab's paging
 * object whether to fetch the next page.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCFollowingActivity;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.FollowRecord;
import app.state.BaseArticleViewHolder;
import app.state.MoreButtonHolder2;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.ClickHandler;
import app.util.ImageRequest;
import app.util.SomoimHelper;

public final class FollowingAdapter extends SectionListAdapter {

	public final FCFollowingActivity activity;
	
	public FollowingAdapter(FCFollowingActivity _activity) {
		super();
		activity = _activity;
	}

	@Override
	public final int getSectionCount() {
		return 2;
	}
	
	/**
	 * Snapshots filled by init; they can differ from the activity's lists until init runs again.
	 */
	public int tabIndex;
	public int itemCount;
	public boolean hasExtra;

	@Override
	public final void init() {
		try {
			tabIndex = activity.currentTab;
			if (activity.currentTab == 0) {
				// A null list counts as zero rows. Example: tab 0 with 20 followers and
				// showMoreButton true gives itemCount 20 and hasExtra true, so the sections hold
				// 20 and 1 items.
				itemCount = activity.followers == null? 0:activity.followers.size();
				hasExtra = activity.followerPaging.showMoreButton;
			} else {
				itemCount = activity.followings == null? 0:activity.followings.size();
				hasExtra = activity.followingPaging.showMoreButton;
			}
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
	}

	@Override
	public final int getSectionSize(int section) {
		switch (section) {
		case 0:
			return itemCount;
		case 1:
			return hasExtra? 1:0;
		default:
			return 0;
		}
	}

    /**
     * One listener is shared by all rows; it tells rows apart by the Integer index each row stores
     * as its tag in bindItem.
     */
    public final ActionClickListener4 clickListener = new ActionClickListener4(14, this);

    public final ClickHandler viewHolderPool = new ClickHandler(17);

	@Override
	public final int getItemViewType(int sectionType, int itemIndex) {
		// Tab 0 maps person rows to type 1 and tab 1 to type 2, so bindItem picks followers or
		// followings by view type; the more button is type 3 and unknown sections get -100.
		switch (sectionType) {
		case 0:
			if (tabIndex == 0) {
				return 1;
			} else {
				return 2;
			}
		case 1:
			return 3;
		default:
			return -100;
		}
	}
	
	@Override
	public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
		// Types 1 and 2 build the same holder from the same layout; only binding tells them apart.
		// Any other type returns null.
		switch (viewType) {
		case 1: {
			View containerView = ItemViewHolder.inflateItem(parent, R.layout.z_item_following);
			BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(containerView);
			viewHolder.faceImage = (ImageView) containerView.findViewById(R.id.face_image);
			viewHolder.titleText = (TextView) containerView.findViewById(R.id.name_text);
			viewHolder.keywordText = (TextView) containerView.findViewById(R.id.keyword_text);
			viewHolder.followText = (TextView) containerView.findViewById(R.id.follow_text);
			return viewHolder;
		}
		case 2: {
			View containerView = ItemViewHolder.inflateItem(parent, R.layout.z_item_following);
			BaseArticleViewHolder viewHolder = new BaseArticleViewHolder(containerView);
			viewHolder.faceImage = (ImageView) containerView.findViewById(R.id.face_image);
			viewHolder.titleText = (TextView) containerView.findViewById(R.id.name_text);
			viewHolder.keywordText = (TextView) containerView.findViewById(R.id.keyword_text);
			viewHolder.followText = (TextView) containerView.findViewById(R.id.follow_text);
			return viewHolder;
		}
		case 3: {
			return MoreButtonHolder2.create(parent, viewHolderPool);
		}
		
		default:
			return null;
		}
	}

	@Override
	public final void bindItem(int sectionType, int itemIndex, ViewHolder viewHolder) {
		// Dispatch is on the holder's view type, not on sectionType, and itemIndex is used
		// directly as an index into the tab's list.
		switch (viewHolder.getItemViewType()) {
		case 1: {
			BaseArticleViewHolder myHolder = (BaseArticleViewHolder) viewHolder;
			try {
				FCFollowingActivity myActivity = activity;

				FollowRecord follower = (FollowRecord) myActivity.followers.get(itemIndex);
				
				ImageRequest requestF = ImageRequest.createProfileThumbnail(follower.followerId);
                // The request takes its imageTime from its cached size and is marked persistent
                // before Glide displays it into the face image.
                requestF.imageTime = requestF.getCachedSize();
				requestF.persistent = true;
 				FCGlide.displayImage(myActivity, requestF, myHolder.faceImage, null);

				myHolder.titleText.setText(follower.memberName);
				
				// Listener
				View itemView = myHolder.itemView;
				itemView.setTag(itemIndex);
				itemView.setOnClickListener(clickListener);
				
 				// lazyLoading 
				if (myActivity.followerPaging.shouldGetMore(itemIndex, itemCount, 5)) {
					myActivity.followerPaging.latestGetMorePosition = itemIndex;
					myActivity.executeTask(1);
				}
			} catch (Exception e) {
				// A failure while binding is reported with a "#index : exception = " prefix
				// instead of stopping the list.
				Utils.appendExceptionMessage(e, StringUtil.concat("#", itemIndex, " : exception = "));
			}
			break;
		}
		case 2: {
			BaseArticleViewHolder myHolder = (BaseArticleViewHolder) viewHolder;
			try {
				FCFollowingActivity myActivity = activity;

				FollowRecord following = (FollowRecord) myActivity.followings.get(itemIndex);
				
				ImageRequest requestF = ImageRequest.createProfileThumbnail(following.followingId);
                requestF.imageTime = requestF.getCachedSize();
				requestF.persistent = true;
 				FCGlide.displayImage(myActivity, requestF, myHolder.faceImage, null);

 				myHolder.titleText.setText(following.memberName);
				
				// Listener
				View itemView = myHolder.itemView;
				itemView.setTag(itemIndex);
				itemView.setOnClickListener(clickListener);
				
				// lazyLoading.
				if (myActivity.followingPaging.shouldGetMore(itemIndex, itemCount, 5)) {
					myActivity.followingPaging.latestGetMorePosition = itemIndex;
					myActivity.executeTask(2);
				}
			} catch (Exception e) {
				Utils.appendExceptionMessage(e, StringUtil.concat("#", itemIndex, " : exception = "));
			}
			break;
		}

		case 3: {
			MoreButtonHolder2 myHolder = (MoreButtonHolder2) viewHolder;
			// The more button shows the running-request state of the paging object for the tab
			// captured in init.
			if (tabIndex == 0) {
                myHolder.setMoreState(activity.followerPaging.runningRequestToServer);
			} else {
                myHolder.setMoreState(activity.followingPaging.runningRequestToServer);
			}
		}
			;
			break;
		}
	}

}
