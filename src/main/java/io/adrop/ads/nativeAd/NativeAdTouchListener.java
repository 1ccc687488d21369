/*
 * Shared touch listener whose mode selects the behavior. Modes 0 to 2 hold an AdropNativeAd and
 * send touches to AdropNativeAdView.handleAdTouch. Mode 3 holds a PopupController and handles tap
 * timing on touch up.
 */
package io.adrop.ads.nativeAd;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import popup.PopupController;

public final class NativeAdTouchListener implements View.OnTouchListener {
  public final int mode;
  public final Object target;


  public NativeAdTouchListener(PopupController popup) {
    this.mode = 3;
    this.target = popup;
  }

  public NativeAdTouchListener(AdropNativeAdView view, AdropNativeAd nativeAd, int i) {
    this.mode = i;
    this.target = nativeAd;
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {

    switch (mode) {
      case 0:
        AdropNativeAdView.handleAdTouch(view, motionEvent, (AdropNativeAd) target);
        // A Button gets false, so its own onTouchEvent still runs; any other call-to-action view
        // consumes the touch.
        return !(view instanceof Button);
      case 1:
        AdropNativeAdView.handleAdTouch(view, motionEvent, (AdropNativeAd) target);
        return true;
      case 2:
        AdropNativeAdView.handleAdTouch(view, motionEvent, (AdropNativeAd) target);
        return true;
      default:
        PopupController popup = (PopupController) target;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
          // Example: a previous up at 1000 ms and this one at 1200 keeps quickRepeat, while one at
          // 1400, or a clock that moved backwards, clears it before handleClick. The flag is then
          // set and the time stored for the next tap.
          long now = System.currentTimeMillis();
          long diff = now - popup.lastTouchUpTime;
          // Only a tap within 300 ms of the previous one keeps the repeat flag
          if (diff < 0L || diff > 300L) {
            popup.quickRepeat = false;
          }
          popup.handleClick();
          popup.quickRepeat = true;
          popup.lastTouchUpTime = System.currentTimeMillis();
        }
        // Returns false so the view still receives the event.
        return false;
    }

  }
}
