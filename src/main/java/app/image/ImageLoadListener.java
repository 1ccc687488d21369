/*
 * A Glide listener for one image request that records remote loads and adjusts an ImageView held
 * only weakly. On success it logs remote loads through FCGlide and a Firebase analytics event, and
 * attaches an ImageZoomHelper when skipCache is set. It also shows the view for expired requests
 * and limits a GIF to one loop when a callback exists. On failure it hides the view of an expired
 * request. The view may already have been collected, so every view step checks for null, and both
 * callbacks return false so that Glide still updates the target.
 */
package app.image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import app.util.ImageRequest;
import app.util.ImageUtils;
import app.util.ImageZoomHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;

import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.dralevel.somoim.libs.glide.FCGlide;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.AppContext;

import java.lang.ref.WeakReference;
import java.util.Objects;

import app.storage.S3Helper;

/**
 * Handles load success (onResourceReady) and failure (onLoadFailed) for one request, updating a view held only weakly.
 */
public final class ImageLoadListener implements RequestListener {

    public final ImageRequest options;
    public final WeakReference    viewRef;
    public final S3Helper   callback;

    public ImageLoadListener(ImageRequest options, WeakReference weakImageView, S3Helper callback) {
        this.options   = options;
        this.viewRef   = weakImageView;
        this.callback  = callback;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // This cast sits outside the try, so a resource that is not a Drawable throws out of the
        // callback instead of being logged.
        final Drawable drawable = (Drawable) resource;

        ImageRequest options = this.options;
        try {
            ImageView view = (ImageView)viewRef.get();

            if (dataSource == DataSource.REMOTE) {
                FCGlide.describeDataSource(dataSource);
                Objects.toString(options);
                Objects.toString(target);
                Context context = AppContext.context;
                // statistics
                {
                    FCGlide.logImageLoad(options);
                    // Analytics errors are caught here so that a failed event does not skip the
                    // view updates below.
                    try {
                        // The event name is the request's label unless the label is blank;
                        // otherwise it is the name derived from options.type.
                        String name = !TextHelper.isBlank(options.label) ? options.label : ImageUtils.getTypeName(options.type);
                        FirebaseAnalytics.getInstance(AppContext.getContext()).logEvent("fc_image_download", SomoimHelper.buildFcTestOnlyBundle(name));
                    }
                    catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
            }
            else {
                FCGlide.describeDataSource(dataSource);
                Objects.toString(options);
                Objects.toString(target);
                Context context = AppContext.context;
            }

            // The zoom helper is created only when the view is still alive and skipCache is set,
            // and it is built with the drawable just loaded.
            if (options.skipCache && view != null)
                new ImageZoomHelper(view, options.listener, drawable);

            // An expired request shows its view on success and hides it on failure in onLoadFailed.
            if (options.expired && view != null)
                view.setVisibility(View.VISIBLE);

            // The drawable's loop count is set to 1 only when a callback was supplied and the drawable is
            // a GifDrawable.
            if (callback != null) {
                try {
                    if (drawable instanceof GifDrawable) {
                        ((GifDrawable) drawable).setLoopCount(1);
                    }
                }
                catch (Exception e) {
                    SomoimHelper.logException(e);
                }
            }
        }
        catch (Exception e) {
            // Any other failure while updating the view is logged, and false is still returned.
            SomoimHelper.logException(e);
        }
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        Objects.toString(e);
        ImageRequest options = this.options;
        Objects.toString(options);
        Objects.toString(target);
        Context context = AppContext.context;
        try {
            // get returns null once the view has been collected, and then nothing is hidden.
            ImageView imageView = (ImageView) viewRef.get();
            if (options.expired && imageView != null) {
                imageView.setVisibility(View.GONE);
            }
        }
        catch (Exception e2) {
            SomoimHelper.logException(e2);
        }
        return false;
    }
}
