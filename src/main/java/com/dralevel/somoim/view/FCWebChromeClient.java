/*
 * Shows web content's fullscreen view, such as video, above the whole Activity and puts the window
 * back when the content leaves fullscreen. onShowCustomView wraps the given view in a black
 * holder, adds it to the window's decor view, sets the fullscreen window flag and keeps the
 * callback. onHideCustomView undoes these steps and then tells the stored callback. A non-null
 * mCustomView marks the fullscreen state that both methods test.
 */
package com.dralevel.somoim.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

public class FCWebChromeClient extends WebChromeClient{

    /**
     * Non-null only between a show and the matching hide.
     */
    private View mCustomView;
    private WebChromeClient.CustomViewCallback mCustomViewCallback;
    private FrameLayout mFullscreenContainer;
    private static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Saved on show and restored on hide.
     */
    private int mOriginalOrientation;

    private Activity mActivity = null;
    
    public FCWebChromeClient(Activity activity) {
        mActivity = activity;
    }
    
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // If a fullscreen view is already up, the new request is refused at once by telling
            // its callback it was hidden, and nothing is added.
            if (mCustomView != null) {
                callback.onCustomViewHidden();
                return;
            }
            mOriginalOrientation = mActivity.getRequestedOrientation();
            FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
            mFullscreenContainer = new FullscreenHolder(mActivity);
            mFullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
            decor.addView(mFullscreenContainer, COVER_SCREEN_PARAMS);
            mCustomView = view;
            setFullscreen(true);
            mCustomViewCallback = callback;
        }
        // Also reached on old SDK levels, where only the superclass handles the request.
        super.onShowCustomView(view, callback);
    }

    @Override
    public void onShowCustomView(View view,int requestedOrientation, WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view, callback);
    }

    @Override
    public void onHideCustomView() {
        if (mCustomView == null) {
            return;
        }
        // Runs before mCustomView is cleared so setFullscreen can still reset the custom view's
        // system UI flags.
        setFullscreen(false);
        FrameLayout decor = (FrameLayout) mActivity.getWindow().getDecorView();
        decor.removeView(mFullscreenContainer);
        mFullscreenContainer = null;
        mCustomView = null;
        // The web content is told the view is gone only after it has left the window.
        mCustomViewCallback.onCustomViewHidden();
        mActivity.setRequestedOrientation(mOriginalOrientation);
    }

    private void setFullscreen(boolean enabled) {
        Window window = mActivity.getWindow();
        WindowManager.LayoutParams winParams = window.getAttributes();
        if (enabled) {
            winParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        } else {
            winParams.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (mCustomView != null) {
                mCustomView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
        window.setAttributes(winParams);
    }

    /**
     * Black background behind the custom view. onTouchEvent returns true, so touches that reach
     * the holder are consumed and don't pass to the Activity's views underneath.
     */
    private static class FullscreenHolder extends FrameLayout {
        public FullscreenHolder(Context ctx) {
            super(ctx);
            setBackgroundColor(ContextCompat.getColor(ctx, android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }
}
