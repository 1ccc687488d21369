/*
 * Opens a zoom dialog for a feed image when a pinch gesture begins. Mode 0 treats the adapter as a
 * FeedPictureAdapter and shows the dialog over its FCFeedArticleListActivity. Any other mode
 * treats it as a PictureFeedAdapter over FCFeedGroupTagActivity. In both cases the stored tag
 * becomes the image name of a feed-article image request.
 */
package app.handlers;

import android.content.Context;
import android.view.ScaleGestureDetector;

import app.base.SectionListAdapter;
import app.core.AppContext;
import app.model.CommentList;
import app.ui.ImageZoomDialog;
import app.util.ImageRequest;

import com.dralevel.somoim.ui.FCFeedArticleListActivity;
import com.dralevel.somoim.ui.FCFeedGroupTagActivity;

public final class FeedScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    public final int mode;
    public final SectionListAdapter holder;
    public final String tag;

    public FeedScaleListener(SectionListAdapter holder, String tag,int mode) {
        super();
        this.mode=mode;
        this.holder=holder;
        this.tag=tag;
    }

    @Override
    public final boolean onScaleBegin(ScaleGestureDetector detector) {
        // The adapter's type must match the mode. Otherwise the cast throws a ClassCastException
        // out of the gesture callback.
        switch(mode) {
            case 0: {
                Context appContext = AppContext.context;
                FCFeedArticleListActivity activity = ((FeedPictureAdapter) holder).activity;
                int defaultType = FCFeedArticleListActivity.defaultType;
                ImageRequest request = ImageRequest.createFeedArticle();
                request.imageName = tag;
                new ImageZoomDialog(activity, request).show();
                break;
            }
            default: {
                Context appContext = AppContext.context;
                FCFeedGroupTagActivity activity = ((PictureFeedAdapter) holder).activity;
                CommentList cachedList = FCFeedGroupTagActivity.pendingComments;
                ImageRequest request = ImageRequest.createFeedArticle();
                request.imageName = tag;
                new ImageZoomDialog(activity, request).show();
            }
        }
        // Returning true tells ScaleGestureDetector to keep tracking this gesture.
        return true;
    }
}
