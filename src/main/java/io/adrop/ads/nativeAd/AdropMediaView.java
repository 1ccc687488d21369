/*
 * Plain FrameLayout inflated from layout XML; AdropNativeAdView places the ad's host web view
 * inside it.
 */
package io.adrop.ads.nativeAd;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdropMediaView extends FrameLayout {

  public AdropMediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }
}
