/*
 * A single-section adapter that shows the pictures of a feed article, one row per image, using
 * view type 1 for every row. The row count is taken from imgCount when the adapter is built. Each
 * bound row loads its image by key and gets a touch listener that feeds both a scale detector and
 * a gesture detector.
 */
package app.handlers;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ItemViewHolder;
import app.base.SectionListAdapter;
import app.model.WriterComment;
import app.state.BaseArticleViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.GestureActionListener;
import app.util.ImageRequest;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCFeedArticleListActivity;

public final class FeedPictureAdapter extends SectionListAdapter {
    public final FCFeedArticleListActivity activity;
    public final WriterComment data;
    /**
     * Read once in the constructor. Later changes to the comment's imgCount do not change the
     * number of rows.
     */
    public final int itemCount;

    public FeedPictureAdapter(FCFeedArticleListActivity fCFeedArticleListActivity, WriterComment writerComment) {
        this.activity = fCFeedArticleListActivity;
        this.data = writerComment;
        this.itemCount = writerComment.imgCount;
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final int getSectionSize(int i) {
        return this.itemCount;
    }

    @Override
    public final void init() {
    }

    @Override
    public final int getItemViewType(int i, int i2) {
        return 1;
    }

    @Override
    public final void bindItem(int i, int i2, RecyclerView.ViewHolder viewHolder) {
        // Holders of any other type are left untouched; only type 1 is ever created below.
        if (viewHolder.getItemViewType() != 1) {
            return;
        }
        BaseArticleViewHolder baseArticleViewHolder = (BaseArticleViewHolder) viewHolder;
        FCFeedArticleListActivity fCFeedArticleListActivity = this.activity;
        try {
            // i2 is the position within the only section and picks the image key. An exception
            // here is logged with that index in front, and the row is left partly bound.
            String imageKey = this.data.getImageKey(i2);
            FeedScaleListener feedScaleListener = new FeedScaleListener(this, imageKey, 0);
            GestureActionListener gestureActionListener = new GestureActionListener(this, i2, 2);
            ImageRequest createFeedArticle = ImageRequest.createFeedArticle();
            createFeedArticle.imageName = imageKey;
            FCGlide.displayImage(fCFeedArticleListActivity, createFeedArticle, baseArticleViewHolder.pictureImage, null);
            // The scale listener is given the image key, while the gesture listener (mode 2) is
            // given the row position i2.
            baseArticleViewHolder.pictureImage.setOnTouchListener(new GestureTouchListener(new ScaleGestureDetector(fCFeedArticleListActivity, feedScaleListener), new GestureDetector(fCFeedArticleListActivity, gestureActionListener), 0));
        } catch (Exception e) {
            Utils.appendExceptionMessage(e, StringUtil.newBuilder("#", i2, " : exception = "));
        }
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup viewGroup, int i) {
        // Returns null for any other type; getItemViewType always returns 1, so this branch is not
        // reached from this adapter's own types.
        if (i != 1) {
            return null;
        }
        View inflateItem = ItemViewHolder.inflateItem(viewGroup, R.layout.z_item_feed_picture);
        BaseArticleViewHolder baseArticleViewHolder = new BaseArticleViewHolder(inflateItem);
        baseArticleViewHolder.pictureImage = (ImageView) inflateItem.findViewById(R.id.picture_image);
        return baseArticleViewHolder;
    }
}
