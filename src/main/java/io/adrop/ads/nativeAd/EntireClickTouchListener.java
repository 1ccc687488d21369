/*
 * Touch listener that returns the flag it was built with, so true consumes every touch passed to
 * it and false lets the view handle them.
 */
package io.adrop.ads.nativeAd;

import android.view.MotionEvent;
import android.view.View;

public final class EntireClickTouchListener implements View.OnTouchListener  {
  public final boolean entireClick;

    public EntireClickTouchListener(boolean entireClick) {
      super();
      this.entireClick = entireClick;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
      return entireClick;
    }
}
