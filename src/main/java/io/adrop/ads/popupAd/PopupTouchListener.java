package io.adrop.ads.popupAd;

import android.view.MotionEvent;
import android.view.View;

public final class PopupTouchListener implements View.OnTouchListener {
    // Performs a click when the touch is released and consumes every event.
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Action 1 is ACTION_UP. Because every event returns true, the view's own touch handling
        // never sees them.
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            view.performClick();
        }
        return true;
    }
}
