/*
 * Feeds a horizontal strip laid out as a spacer, one photo card per comment, and a closing spacer.
 * init() takes the fragment's first tab and drops comments from blocked writers, so every photo
 * index refers to the filtered list rather than the raw tab data. Each bound card loads its
 * picture and the writer's thumbnail, carries its index as a tag for the shared click listener,
 * and can ask the fragment to load more.
 */
package app.handlers;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.core.AppContext;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;
import app.model.CommentList;
import app.model.WriterComment;
import app.state.DataViewHolder;
import app.state.DualPostViewHolder;
import app.state.SpacerViewHolder;
import app.text.Utils;
import app.ui.ViewHelper;
import app.util.ImageRequest;

public final class HorizontalFeedAdapter extends SectionListAdapter {
    /**
     * Filtered comment list built in init; section 1 positions index into this.
     */
    public CommentList items;
    /**
     * Size of the filtered list at init, or 0 when the filter returned null.
     */
    public int itemCount;
    public final EventGroupInfoFragment fragment;
    /**
     * First tab's data holder, which keeps the paging state.
     */
    public DataViewHolder sectionData;
    public final ActionClickListener4 itemClickListener = new ActionClickListener4(1, this);
    static final int VIEWTYPE_PHOTO = 2;
    static final int VIEWTYPE_SPACER = 3;

    public HorizontalFeedAdapter(EventGroupInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void bindItem(int section, int item, ViewHolder holder) {
        // Only photo cards need binding; spacer rows show nothing that changes.
        if (holder.getItemViewType() == VIEWTYPE_PHOTO) {
            DualPostViewHolder picHolder = (DualPostViewHolder) holder;
            EventGroupInfoFragment frg = this.fragment;
            try {
                WriterComment c = this.items.get(item);
                ImageRequest ir = ImageRequest.createFeedArticle();
                // The card shows the comment's first image.
                ir.imageName = c.getImageKey(0);
                FCGlide.displayImage(frg.getActivity(), ir, picHolder.pictureImage, null);
                ImageView iconView = picHolder.viewHelper.iconImage;
                // The current user's own posts get the placeholder drawable instead of a profile
                // thumbnail.
                if (c.isOwnWriter()) {
                    Drawable drawable = AppContext.getPlaceholderDrawable();
                    iconView.setImageDrawable(drawable);
                } else {
                    ImageRequest ir2 = ImageRequest.createProfileThumbnail(c.writerId);
                    // The thumbnail's image time is taken from the request's cached size, and the
                    // request is not kept as persistent.
                    ir2.imageTime = ir2.getCachedSize();
                    ir2.persistent = false;
                    FCGlide.displayImage(frg.getActivity(), ir2, iconView, null);
                }
                // The index tag lets the shared click listener find the comment.
                picHolder.itemView.setTag(Integer.valueOf(item));
                picHolder.itemView.setOnClickListener(this.itemClickListener);
                int maxCount = this.itemCount;
                // A margin of 2 is passed to the paging check; when it says yes, the position is
                // recorded and the fragment is asked to run action 21.
                if (this.sectionData.shouldGetMore(item, maxCount, 2)) {
                    this.sectionData.latestGetMorePosition = item;
                    frg.executeOnApp(21, 0);
                }
            } catch (Exception e) {
                // Any failure, such as a null list or an index past the end, is recorded with the
                // item index, and the card may be left partly bound.
                Utils.appendExceptionMessage(e, "#" + item + " : exception = ");
            }
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEWTYPE_PHOTO) {
            View v = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_feed);
            DualPostViewHolder holder = new DualPostViewHolder(v);
            holder.pictureImage = (ImageView) v.findViewById(R.id.picture_image);
            holder.viewHelper = new ViewHelper(0);
            holder.viewHelper.iconImage = (ImageView) v.findViewById(R.id.face_image);
            return holder;
        }
        if (viewType == VIEWTYPE_SPACER) {
            // Spacers are 14dp wide.
            return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_14);
        }
        return null;
    }

    @Override
    public final int getItemViewType(int section, int item) {
        if (section == 0) {
            return VIEWTYPE_SPACER;
        }
        if (section == 1) {
            return VIEWTYPE_PHOTO;
        }
        if (section == 2) {
            return VIEWTYPE_SPACER;
        }
        // Sections past 2 report -100.
        return -100;
    }

    @Override
    public final void init() {
        DataViewHolder tab = this.fragment.getTabItem(0);
        this.sectionData = tab;
        // withoutBlocked filters the tab's data to the comments shown here.
        this.items = CommentList.withoutBlocked(tab.dataHolder);
        CommentList commentList = this.items;
        this.itemCount = commentList != null ? commentList.size() : 0;
    }

    @Override
    public final int getSectionSize(int section) {
        if (section == 0) {
            // Each spacer section holds exactly one row.
            return 1;
        }
        if (section == 1) {
            return this.itemCount;
        }
        if (section == 2) {
            return 1;
        }
        return 0;
    }

    @Override
    public final int getSectionCount() {
        return 3;
    }
}
