// Stand-in for Glide's RequestManager (com.github.bumptech.glide:glide): starts image requests.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.manager.ApplicationLifecycle;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

public class RequestManager implements LifecycleListener {
    private final Context mContext;
    public final Lifecycle lifecycle = new ApplicationLifecycle();
    private boolean mStarted;

    RequestManager(Context context) {
        mContext = context;
    }

    /** Built by a request manager factory: follows the given lifecycle's start and stop. */
    public RequestManager(Glide glide, Lifecycle lifecycle,
            com.bumptech.glide.manager.RequestManagerTreeNode treeNode, Context context) {
        this(context);
        lifecycle.addListener(this);
    }

    public RequestBuilder<Drawable> load(String url) {
        return new RequestBuilder<>(mContext, Drawable.class).load(url);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(mContext, Bitmap.class);
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Start, stop and destroy only flip this flag, whereas Glide also resumes, pauses or clears
     * the manager's requests.
     */
    @Override
    public void onStart() {
        mStarted = true;
    }

    @Override
    public void onStop() {
        mStarted = false;
    }

    @Override
    public void onDestroy() {
        mStarted = false;
    }
}
