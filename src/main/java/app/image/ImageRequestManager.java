/*
 * A Glide RequestManager subclass that builds ImageRequestBuilder instances in b. It turns any
 * options passed to s into ImageRequestOptions before they reach the superclass. p and d cast the
 * superclass result, so they throw ClassCastException if it is another builder type.
 */
package app.image;

import aa.h_2;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import x9.g_2;

public final class ImageRequestManager extends RequestManager {

    public ImageRequestManager(Glide glide, g_2 lifecycle, x9.n_2 treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    @Override
    public final void s(h_2 options) {
        // Options of another type are applied onto a fresh ImageRequestOptions through
        // applyOptions, and only then passed on.
        if (options instanceof ImageRequestOptions)
            super.s(options);
        else
            super.s(new ImageRequestOptions().applyOptions(options));
    }

    @Override
    public final RequestBuilder p(String url) {
        return (ImageRequestBuilder) super.p(url);
    }

    @Override
    public final RequestBuilder l() {
        // Goes through this class's b, so the result is an ImageRequestBuilder for Drawable.
        return (ImageRequestBuilder) b(Drawable.class);
    }

    @Override
    public final RequestBuilder d() {
        return (ImageRequestBuilder) super.d();
    }

    @Override
    public final RequestBuilder b(Class resourceClass) {
        return new ImageRequestBuilder(a, this, resourceClass, b);
    }
}
