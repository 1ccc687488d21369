/*
 * Lays out a horizontal strip of up to six photo thumbnails from a group's related list, framed by
 * spacers and followed by a labelled tile with its own click listener. A caller sets moim and then
 * calls init, which copies the group's related list into photos and fixes previewCount.
 * getSectionSize and bindItem both read those fields, so they reflect the group as of the last
 * init. Sections map to view types through getItemViewType, and createItemViewHolder builds the
 * matching holder for each type.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.EntryList;
import app.model.MoimGroup;
import app.model.PhotoComment;
import app.state.BaseArticleViewHolder;
import app.state.SpacerViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.util.ColorPalette;
import com.dralevel.somoim.helper.FCLog;
import app.util.ImageRequest;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCTabInterestActivity;

public final class InterestHorizontalAdapter extends SectionListAdapter {
    public final FCTabInterestActivity activity;
    public int previewCount;
    public EntryList photos;
    public MoimGroup moim;

    public InterestHorizontalAdapter(FCTabInterestActivity host) {
        activity = host;
    }

    @Override
    public final void bindItem(int itemType, int itemPos, ViewHolder holder) {
        // Switches on the holder's view type rather than the section: photo rows are type 1, the
        // trailing tile is type 3, and spacers (type 2) need no binding.
        switch (holder.getItemViewType()) {
            case 1:
                BaseArticleViewHolder rvh = (BaseArticleViewHolder) holder;
                boolean z = FCTabInterestActivity.needsRefresh;
                try {
                    // Uses itemPos directly as the photo index; section 1 has previewCount rows,
                    // so the index stays below that count, at most 6.
                    PhotoComment item = (PhotoComment) photos.get(itemPos);
                    ImageRequest request = ImageRequest.createPhotoAlbum(item);
                    // The white thumbnail resource is shown while the image loads.
                    request.placeholderRes = R.drawable.picture_thumbnail_white;
                    request.persistent = true;
                    FCGlide.displayImage(activity, request, rvh.imageView, null);
                    rvh.imageView.setBackgroundColor(ColorPalette.colorBackground);
                    rvh.itemView.setOnClickListener(new InterestTabClickListener(this, 0));
                    return;
                } catch (java.lang.Exception e) {
                    // A missing or wrong-typed entry is logged with its position prepended, and
                    // the row keeps whatever it showed before.
                    Utils.appendExceptionMessage(e, StringUtil.build("#", itemPos, " : exception = "));
                    return;
                }
            case 2:
                return;
            case 3:
                BaseArticleViewHolder rvh2 = (BaseArticleViewHolder) holder;
                rvh2.titleText.setText("더보기");
                rvh2.itemView.setOnClickListener(new InterestTabClickListener(this, 1));
                return;
            default:
                return;
        }
    }

    @Override
    public final ViewHolder createItemViewHolder(ViewGroup parent, int type) {
        ViewHolder v1 = null;
        BaseArticleViewHolder rvh;
        final View v2;
        switch (type) {
            case 1:
                v2 = ItemViewHolder.inflateItem(parent, R.layout.item_tabinterest_horizontal_photo);
                rvh = new BaseArticleViewHolder(v2);
                rvh.imageView = (ImageView) v2.findViewById(R.id.image);
                return rvh;
            case 2:
                // The empty fixed-width view pads the start and end of the strip, filling sections
                // 0 and 3.
                return SpacerViewHolder.createEmptyWithWidth(parent, R.dimen.dp_16);
            case 3:
                v2 = ItemViewHolder.inflateItem(parent, R.layout.item_tabfeed_horizontal_keepevent_plus);
                rvh = new BaseArticleViewHolder(v2);
                rvh.extraView = v2.findViewById(R.id.plus_layout);
                rvh.titleText = (TextView) v2.findViewById(R.id.name_text);
                return rvh;
            default:
                return v1;
        }
    }

    @Override
    public final int getItemViewType(int section, int position) {
        // Section layout: 0 and 3 are spacers, 1 holds the photos and 2 holds the tile; -100 marks
        // any section past getSectionCount.
        switch (section) {
            case 0:
            case 3:
                return 2;
            case 1:
                return 1;
            case 2:
                return 3;
            default:
                return -100;
        }
    }

    @Override
    public final void init() {
        // photos is reset first, so a null moim or one without a related list yields zero previews
        // instead of the previous group's photos.
        try {
            photos = null;
            if (moim != null) {
                photos = moim.relatedList;
            }
            if (photos != null) {
                previewCount = photos.size();
            } else {
                previewCount = 0;
            }
            // Caps the strip at six thumbnails: for example, a related list of 10 gives
            // previewCount 6 and section sizes 1, 6, 1 and 1, so nine items in all.
            if (previewCount > 6) {
                previewCount = 6;
            }
        } catch (java.lang.Exception e) {
            FCLog.exLog(e);
        }
    }

    @Override
    public final int getSectionSize(int section) {
        switch (section) {
            case 0:
            case 2:
            case 3:
                return 1;
            case 1:
                return previewCount;
            default:
                return 0;
        }
    }

    @Override
    public final int getSectionCount() {
        return 4;
    }
}
