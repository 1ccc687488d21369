/*
 * A Glide request listener that sends success and failure to a Drawable or Bitmap handler, chosen
 * by the kind field. Each handler calls describeDataSource and formats the options, the target
 * and, on failure, the exception. Only a Bitmap that arrives from a remote source also reaches
 * FCGlide.logImageLoad. Both callbacks return false, so Glide goes on with its usual handling of
 * the target.
 */
package app.image;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.util.ImageRequest;

import com.bumptech.glide.load.engine.GlideException;
import com.dralevel.somoim.libs.glide.FCGlide;

import app.core.AppContext;

import java.util.Objects;

public final class ImageLoadCallback implements RequestListener {
    // 0 for drawable resources, any other value for bitmaps
    public final int kind;
    public final ImageRequest options;

    public ImageLoadCallback(ImageRequest options, int kind) {
        this.kind = kind;
        this.options = options;
    }

    @Override
    public final boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The resource is cast by kind alone. A kind of 0 with a bitmap result, or any other kind
        // with a drawable, throws ClassCastException here.
        switch (kind) {
            case 0: {
                Drawable drawable = (Drawable) resource;
                onResourceReady(drawable, target, dataSource);
                break;
            }
            default: {
                Bitmap bitmap = (Bitmap) resource;
                onResourceReady(bitmap, target, dataSource);
                break;
            }
        }
        // Returning false leaves Glide to deliver the resource to the target as usual.
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        // Both kinds take the same failure path; this switch only mirrors the one in
        // onResourceReady.
        switch (kind) {
            case 0: {
                onLoadFailed(e, target);
                break;
            }
            default: {
                onLoadFailed(e, target);
                break;
            }
        }
        return false;
    }

    private void onResourceReady(Drawable drawable, Target target, DataSource dataSource) {
        ImageRequest options = this.options;
        if (dataSource == DataSource.REMOTE) {
            FCGlide.describeDataSource(dataSource);
            Objects.toString(options);
            Objects.toString(target);
            Context context = AppContext.context;
        }
        else {
            FCGlide.describeDataSource(dataSource);
            Objects.toString(options);
            Objects.toString(target);
            Context context = AppContext.context;
        }
    }

    /**
     * Bitmap handler. Its two branches differ only in the statistics call, which runs when
     * dataSource is REMOTE and not when the image comes from a cache.
     */
    private void onResourceReady(Bitmap resource, Target target, DataSource dataSource) {
        ImageRequest options = this.options;
        if (dataSource == DataSource.REMOTE) {
            FCGlide.describeDataSource(dataSource);
            Objects.toString(options);
            Objects.toString(target);
            Context context = AppContext.context;

            // statistics
            {
                FCGlide.logImageLoad(options);
            }
        }
        else {
            FCGlide.describeDataSource(dataSource);
            Objects.toString(options);
            Objects.toString(target);
            Context context = AppContext.context;
        }
    }

    /**
     * Shared failure handler for both kinds; it does not touch the target.
     */
    private void onLoadFailed(GlideException e, Target target) {
        Objects.toString(e);
        Objects.toString(options);
        Objects.toString(target);
        Context context = AppContext.context;
    }
}
