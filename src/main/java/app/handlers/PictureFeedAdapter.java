/*
 * Lists a feed's pictures in a single section, one row per image, with the row count taken from
 * the feed's imgCount. Each bound row loads its image by key through FCGlide. It also gets a touch
 * listener that feeds both a pinch scale detector and a general gesture detector, built fresh for
 * that row's key and position.
 */
package app.handlers;

import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;

import app.base.SectionListAdapter;
import app.base.ItemViewHolder;
import app.model.WriterComment;
import app.state.BaseArticleViewHolder;
import app.strings.StringUtil;
import app.text.Utils;
import app.ui.GestureActionListener;
import app.util.ImageRequest;
import androidx.recyclerview.widget.RecyclerView;

public final class PictureFeedAdapter extends SectionListAdapter {

    /**
     * Copied once in the constructor, so the list size stays fixed even if feed.imgCount changes
     * later. Positions 0 to imgCount - 1 are the ones passed to getImageKey.
     */
    public final int itemCount;

    public final WriterComment feed;
    public final FCFeedGroupTagActivity activity;

    public PictureFeedAdapter(FCFeedGroupTagActivity activity, WriterComment feed) {
        this.activity = activity;
        this.feed = feed;
        this.itemCount = feed.imgCount;
    }

    @Override
    public final void init() {
    }

    @Override
    public final int getSectionCount() {
        return 1;
    }

    @Override
    public final int getItemViewType(int section, int position) {
        // Every row is type 1, the only type createItemViewHolder builds; any other type gets a
        // null holder.
        return 1;
    }

    @Override
    public final int getSectionSize(int section) {
        // With a single section this is the whole list size. For an imgCount of 3, rows 0, 1 and 2
        // are bound.
        return itemCount;
    }

    @Override
    public final RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                View convertView = ItemViewHolder.inflateItem(parent, R.layout.z_item_feed_picture);
                BaseArticleViewHolder holder = new BaseArticleViewHolder(convertView);
                holder.imageView = (ImageView) convertView.findViewById(R.id.picture_image);
                return holder;
            }
            default: {
                return null;
            }
        }
    }

    @Override
    public final void bindItem(int section, int position, RecyclerView.ViewHolder vh) {
        switch (vh.getItemViewType()) {
            case 1: {
                BaseArticleViewHolder holder = (BaseArticleViewHolder)vh;
                try {
                    FCFeedGroupTagActivity activity = this.activity;
                    // The same key drives both the image load and the scale listener, so zooming
                    // acts on the picture shown.
                    String imageNameKey = this.feed.getImageKey(position);

                    ImageRequest request = ImageRequest.createFeedArticle();
                    request.imageName = imageNameKey;
                    FCGlide.displayImage(activity, request, holder.imageView, null);

                    // Scale Action 등록
                    final ScaleGestureDetector.OnScaleGestureListener scaleListener = new FeedScaleListener(this, imageNameKey, 1);

                    final GestureDetector.OnGestureListener gestureListener = new GestureActionListener(this, position, 3);

                    final ScaleGestureDetector scaleDetector = new ScaleGestureDetector(activity, scaleListener);
                    final GestureDetector gestureDetector = new GestureDetector(activity, gestureListener);
                    // A new touch listener is set on every bind and replaces the one a recycled
                    // view carried, so gestures refer to the position now shown.
                    holder.imageView.setOnTouchListener(new GestureTouchListener(scaleDetector, gestureDetector, 1));
                } catch (Exception e) {
                    // On failure the message is built from "#", the position and " : exception =
                    // ", and the exception is appended to it. Nothing is rethrown.
                    String message = StringUtil.concat("#", position, " : exception = ");
                    Utils.appendExceptionMessage(e, message);
                }
            }
            break;
        }
    }

}
