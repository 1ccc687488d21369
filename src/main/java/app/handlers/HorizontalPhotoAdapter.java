/*
 * Shows a group's related photos as a horizontal strip for TabInterestFragment, laid out through
 * SectionListAdapter's fixed sections. init must run after moim is set: it caches relatedList and
 * caps the visible count at six. The four sections, in order, are a leading spacer, the photos, a
 * "more" tile and a trailing spacer. createItemViewHolder builds a holder for each view type, and
 * bindItem fills the photos and the more tile and attaches an EventFlagClickListener to each.
 */
package app.handlers;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;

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
import app.util.ImageRequest;
import app.util.SomoimHelper;
import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalPhotoAdapter extends SectionListAdapter {
    public MoimGroup moim;
    public int itemCount;
    public EntryList photos;
    public final TabInterestFragment host;

    public HorizontalPhotoAdapter(TabInterestFragment host) {
        this.host = host;
    }

    @Override
    public final int getSectionSize(int i) {
        if (i == 0 || i == 1) {
            return i == 0 ? 1 : this.itemCount;
        }
        if (i != 2 && i != 3) {
            return 0;
        }else {
            return 1;
        }
    }

    @Override
    public final int getItemViewType(int i, int i2) {
        if (i == 0 || i == 1 || i == 2) {
            return i == 0 ? 2 : (i == 1 ? 1 : 3);
        }
        if (i != 3) {
            return -100;
        }else {
            return 2;
        }
    }

    @Override
    public final int getSectionCount() {
        return 4;
    }

    @Override
    public final void init() {
        try {
            MoimGroup moimGroup = this.moim;
            // A null group gives a null list and a count of zero, so only the two spacers and the
            // more tile appear.
            this.photos = moimGroup != null? moimGroup.relatedList : null;
            this.itemCount = photos != null? photos.size() : 0;
            // Caps the strip at six photos; e.g. ten related entries still show six, so bindItem
            // only reads positions 0 to 5.
            if (itemCount > 6) {
                itemCount = 6;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Types 1 and 3 get a BaseArticleViewHolder with only the views they bind, type 2 gets an
        // empty spacer 16dp wide, and any other type returns null.
        if (i != 1) {
            if (i != 2) {
                if (i != 3) {
                    return null;
                }else {
                    View inflate = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabfeed_horizontal_keepevent_plus);
                    BaseArticleViewHolder baseArticleViewHolder = new BaseArticleViewHolder(inflate);
                    baseArticleViewHolder.plusLayout = inflate.findViewById(R.id.plus_layout);
                    baseArticleViewHolder.titleText = (TextView) inflate.findViewById(R.id.name_text);
                    return baseArticleViewHolder;
                }
            }else {
                return SpacerViewHolder.createEmptyWithWidth(viewGroup, R.dimen.dp_16);
            }
        }else {
            View inflate2 = ItemViewHolder.inflateItem(viewGroup, R.layout.item_tabinterest_horizontal_photo);
            BaseArticleViewHolder baseArticleViewHolder2 = new BaseArticleViewHolder(inflate2);
            baseArticleViewHolder2.imageView = (ImageView) inflate2.findViewById(R.id.image);
            return baseArticleViewHolder2;
        }
    }

    @Override
    public final void bindItem(int i, int i2, RecyclerView.ViewHolder viewHolder) {
        // Dispatch uses the holder's view type rather than the section, so spacer holders fall
        // through unchanged.
        int i3 = viewHolder.getItemViewType();
        if (i3 != 1) {
            if (i3 != 3) {
                return;
            }
            final BaseArticleViewHolder baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
            baseArticleViewHolder.titleText.setText("더보기");
            // Action 0 serves the more tile and action 1 the photos; neither listener receives the
            // position.
            baseArticleViewHolder.itemView.setOnClickListener(new EventFlagClickListener(this, 0));
            return;
        }
        final BaseArticleViewHolder baseArticleViewHolder2 = (BaseArticleViewHolder) viewHolder;
        try {
            // i2 is the position inside the photo section and is used directly as the index into
            // photos.
            ImageRequest createPhotoAlbum = ImageRequest.createPhotoAlbum((PhotoComment) this.photos.get(i2));
            createPhotoAlbum.placeholderRes = R.drawable.picture_thumbnail_white;
            createPhotoAlbum.persistent = true;
            FCGlide.displayImage(this.host.getActivity(), createPhotoAlbum, baseArticleViewHolder2.imageView, null);
            baseArticleViewHolder2.imageView.setBackgroundColor(ColorPalette.colorBackground);
            baseArticleViewHolder2.itemView.setOnClickListener(new EventFlagClickListener(this, 1));
        } catch (Exception e) {
            // If a bind fails, the exception is recorded with the position prefixed, and that
            // photo stays unbound instead of the exception propagating out of bindItem.
            Utils.appendExceptionMessage(e, StringUtil.concat3("#", i2, " : exception = "));
        }
    }
}
