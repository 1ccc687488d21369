/*
 * Builds a horizontal strip of groups for a profile tab, made of a leading spacer, one row per
 * group, a trailing plus item and a closing spacer. Mode 0 lists the fragment's keepGroups and any
 * other mode lists recentGroups. Apart from that list and the kinds passed to the click listeners,
 * both modes run the same code. init copies the list size into count, which getSectionSize reports
 * for the group section, so the strip reflects the size seen at the last init call.
 * getItemViewType maps sections to view types, createItemViewHolder inflates one layout per type,
 * and bindItem fills and wires the rows.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.MoimGroup;
import app.state.BaseArticleViewHolder;
import app.state.MoimThumbnailViewHolder;
import app.state.SpacerViewHolder;
import app.text.Utils;
import app.util.ImageRequest;
import androidx.recyclerview.widget.RecyclerView;
import app.strings.StringUtil;

public final class HorizontalGroupAdapter3 extends SectionListAdapter {

    /**
     * 0 selects keepGroups with listener kinds 3 and 0; any other value selects recentGroups with
     * kinds 4 and 1.
     */
    public final int mode;
    /**
     * Fragment supplying the group lists that init and bindItem read.
     */
    public final ProfileTabFragment data;
    /**
     * Number of group rows in section 1, copied from the list size by init and 0 until init runs.
     */
    public int count;

    public HorizontalGroupAdapter3(ProfileTabFragment data, int mode) {
        this.mode = mode;
        this.data = data;
    }

    @Override
    public final void bindItem(int section, int position, RecyclerView.ViewHolder holder) {
        switch (mode) {
            case 0: {
                final ProfileTabFragment fragment = this.data;
                // Type 1 is a group row and type 3 the plus item; spacers (type 2) need no binding
                // and are left as created.
                int itemViewType = holder.getItemViewType();
                if (itemViewType == 1) {
                    BaseArticleViewHolder viewHolder = (BaseArticleViewHolder) holder;
                    try {
                        // position indexes keepGroups directly; an index past the list throws, and
                        // the exception is caught and only logged.
                        final MoimGroup group = (MoimGroup) fragment.keepGroups.get(position);
                        viewHolder.titleText.setText(group.groupName);
                        // Only a positive imageTime requests the remote image; zero or a negative
                        // value shows the padded thumbnail drawable directly.
                        if (group.imageTime > 0) {
                            final ImageRequest request = ImageRequest.createGroupImageSmall();
                            // The image name is derived from the group id through
                            // MoimGroup.pluralize and sent with imageTime in the request.
                            request.imageName = MoimGroup.pluralize(group.groupId);
                            request.imageTime = group.imageTime;
                            int defaultThumbnail = MoimThumbnailViewHolder.defaultThumbnail;
                            // The same drawable is used as the loading placeholder, so rows with
                            // and without an image start out looking alike.
                            request.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
                            FCGlide.showImage(request, viewHolder.thumbnailImage);
                        } else {
                            ImageView imageView = viewHolder.thumbnailImage;
                            int defaultThumbnail = MoimThumbnailViewHolder.defaultThumbnail;
                            imageView.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                        }
                        // Listener kind 3 receives the tapped group; the recent-groups mode uses
                        // kind 4.
                        viewHolder.itemView.setOnClickListener(new ActionClickListener3(this, group, 3));
                    } catch (Exception e) {
                        // The failure is reported together with the row position, and the row may
                        // be left partly bound, for example with its title already set.
                        Utils.appendExceptionMessage(e, StringUtil.concat("#", position, " : exception = "));
                    }
                } else if (itemViewType == 3) {
                    BaseArticleViewHolder viewHolder2 = (BaseArticleViewHolder) holder;
                    // The plus item gets MenuClickListener kind 0; the recent-groups mode uses
                    // kind 1.
                    viewHolder2.itemView.setOnClickListener(new MenuClickListener(0, this));
                }
                return;
            }
            default: {
                final ProfileTabFragment fragment2 = this.data;
                int itemViewType2 = holder.getItemViewType();
                if (itemViewType2 == 1) {
                    BaseArticleViewHolder viewHolder3 = (BaseArticleViewHolder) holder;
                    try {
                        // Same steps as mode 0, reading recentGroups instead.
                        final MoimGroup group2 = (MoimGroup) fragment2.recentGroups.get(position);
                        viewHolder3.titleText.setText(group2.groupName);
                        if (group2.imageTime > 0) {
                            final ImageRequest request3 = ImageRequest.createGroupImageSmall();
                            request3.imageName = MoimGroup.pluralize(group2.groupId);
                            request3.imageTime = group2.imageTime;
                            int defaultThumbnail = MoimThumbnailViewHolder.defaultThumbnail;
                            request3.placeholderRes = R.drawable.feed_icon_moim_thumbnail_padding;
                            FCGlide.showImage(request3, viewHolder3.thumbnailImage);
                        } else {
                            ImageView imageView2 = viewHolder3.thumbnailImage;
                            int defaultThumbnail = MoimThumbnailViewHolder.defaultThumbnail;
                            imageView2.setImageResource(R.drawable.feed_icon_moim_thumbnail_padding);
                        }
                        viewHolder3.itemView.setOnClickListener(new ActionClickListener3(this, group2, 4));
                    } catch (Exception e2) {
                        Utils.appendExceptionMessage(e2, StringUtil.concat("#", position, " : exception = "));
                    }
                } else if (itemViewType2 == 3) {
                    BaseArticleViewHolder viewHolder4 = (BaseArticleViewHolder) holder;
                    viewHolder4.itemView.setOnClickListener(new MenuClickListener(1, this));
                }
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0: {
                BaseArticleViewHolder holder;
                switch (viewType) {
                    case 1: {
                        // Group rows use view_horizontal_group with a thumbnail and a name, while
                        // the plus item below uses view_horizontal_group_plus and leaves
                        // thumbnailImage unset.
                        View inflateItem = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group);
                        holder = new BaseArticleViewHolder(inflateItem);
                        holder.thumbnailImage = inflateItem.findViewById(R.id.thumbnail_image);
                        holder.titleText = inflateItem.findViewById(R.id.name_text);
                        break;
                    }
                    case 2: {
                        // Spacers are empty views whose width comes from dp_5, placed at both ends
                        // of the strip.
                        return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_5);
                    }
                    case 3: {
                        View inflateItem2 = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group_plus);
                        holder = new BaseArticleViewHolder(inflateItem2);
                        holder.plusLayout = inflateItem2.findViewById(R.id.plus_layout);
                        holder.titleText = inflateItem2.findViewById(R.id.name_text);
                        break;
                    }
                    default:
                        return null;
                }
                return holder;
            }
            default: {
                BaseArticleViewHolder holder2;
                switch (viewType) {
                    case 1: {
                        View inflateItem3 = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group);
                        holder2 = new BaseArticleViewHolder(inflateItem3);
                        holder2.thumbnailImage = inflateItem3.findViewById(R.id.thumbnail_image);
                        holder2.titleText = inflateItem3.findViewById(R.id.name_text);
                        break;
                    }
                    case 2: {
                        return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_5);
                    }
                    case 3: {
                        View inflateItem4 = ItemViewHolder.inflateItem(parent, R.layout.view_horizontal_group_plus);
                        holder2 = new BaseArticleViewHolder(inflateItem4);
                        holder2.plusLayout = inflateItem4.findViewById(R.id.plus_layout);
                        holder2.titleText = inflateItem4.findViewById(R.id.name_text);
                        break;
                    }
                    default:
                        return null;
                }
                return holder2;
            }
        }
    }

    @Override
    public final int getItemViewType(int sectionId, int row) {
        switch (mode) {
            case 0: {
                if (sectionId == 0) {
                    return 2;
                }
                if (sectionId == 1) {
                    return 1;
                }
                if (sectionId == 2) {
                    return 3;
                }
                if (sectionId != 3) {
                    return -100;
                }
                return 2;
            }
            default: {
                if (sectionId == 0) {
                    return 2;
                }
                if (sectionId == 1) {
                    return 1;
                }
                if (sectionId == 2) {
                    return 3;
                }
                if (sectionId != 3) {
                    return -100;
                }
                return 2;
            }
        }
    }

    @Override
    public final void init() {
        switch (mode) {
            case 0: {
                final ProfileTabFragment fragment = this.data;
                // A null list counts as empty: 5 kept groups give count 5, and a null list gives
                // 0.
                this.count = (fragment.keepGroups != null) ? fragment.keepGroups.size() : 0;
                break;
            }
            default: {
                final ProfileTabFragment fragment2 = this.data;
                this.count = (fragment2.recentGroups != null) ? fragment2.recentGroups.size() : 0;
                break;
            }
        }
    }

    @Override
    public final int getSectionSize(int sectionId) {
        switch (mode) {
            case 0: {
                switch (sectionId) {
                    case 0:
                        return 1;
                    case 1:
                        return this.count;
                    case 2:
                    case 3:
                        return 1;
                    default:
                        return 0;
                }
            }
            default: {
                switch (sectionId) {
                    case 0:
                        return 1;
                    case 1:
                        return this.count;
                    case 2:
                    case 3:
                        return 1;
                    default:
                        return 0;
                }
            }
        }
    }

    @Override
    public final int getSectionCount() {
        switch (mode) {
            case 0: {
                return 4;
            }
            default: {
                return 4;
            }
        }
    }
}
