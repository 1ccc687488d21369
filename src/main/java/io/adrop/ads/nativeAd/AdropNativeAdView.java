/*
 * A FrameLayout that binds one AdropNativeAd to the publisher's child views, wires clicks and
 * tracks impressions. Child views are set first through the setters. Then setNativeAd forwards the
 * entire-click flag to the host, puts the host web view into the media view, attaches
 * NativeAdTouchListener to the headline, advertiser and call-to-action views, and starts
 * visibility tracking with a watcher. Taps on those child views go through handleAdTouch, while
 * taps on the container itself go through dispatchTouchEvent and performClick. The impressionTimer
 * field is shared with the watcher and the timer task, which both cancel and clear it.
 */
package io.adrop.ads.nativeAd;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import admodel.Ad;

import io.adrop.ads.AdropInternal;
import io.adrop.ads.logger.SimpleLogger;

import java.util.Timer;

public final class AdropNativeAdView extends FrameLayout {
  public final SimpleLogger logger = new SimpleLogger(AdropNativeAdView.class);
  public View headlineView;
  public AdropMediaView mediaView;
  public View advertiserView;
  public View callToActionView;
  public AdropNativeAd nativeAd;
  /**
   * Pending impression timer, or null when none is scheduled; at most one exists because the
   * watcher schedules only while this is null.
   */
  public Timer impressionTimer;
  /**
   * Position of the last ACTION_DOWN seen by dispatchTouchEvent, used to measure how far the
   * finger moved before ACTION_UP.
   */
  public float touchDownX;
  public float touchDownY;
  /**
   * System touch slop in pixels for this context; movement below it still counts as a tap.
   */
  public final int touchSlop;
  /**
   * Kept here so setNativeAd can forward it to a host bound after setEntireClick was called.
   */
  public boolean entireClick;

  public AdropNativeAdView(Context context, AttributeSet attrs) {
    super(context, attrs);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
  }

  /**
   * Handles a touch on a bound child view. Only an ACTION_UP that lands inside the view counts,
   * and only then, if the host allows clicks, is a click recorded and the destination opened.
   */
  public static void handleAdTouch(
    View view,
    MotionEvent event,
    AdropNativeAd nativeAd
  ) {
    var noTouchCriteria = false;
    if (event.getAction() == MotionEvent.ACTION_UP) {
      // The rectangle is in the view's own coordinates, matching MotionEvent x and y. Its right
      // and bottom edges are excluded, so on a 200 by 50 view an up at x 200 does not count.
      if (new Rect(
        0,
        0,
        view.getRight() - view.getLeft(),
        view.getBottom() - view.getTop()
      ).contains((int) event.getX(), (int) event.getY())) {
        noTouchCriteria = true;
      }
    }
    if (noTouchCriteria) {
      AdropNativeHost host = nativeAd.host;
      if (host.getCanClick()) {
        host.click();

        Ad ad = nativeAd.host.getAd();
        String clickUrl = "";

        if (ad != null && ad.destinationUrl != null) {
          clickUrl = ad.destinationUrl;
        }

        // A missing destination URL is passed on as an empty string.
        host.openUrl(clickUrl);
      }
    }
  }

  public void setAdvertiserView(TextView advertiserView) {
    this.advertiserView = advertiserView;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    AdropNativeAd nativeAd = this.nativeAd;
    if (nativeAd != null &&
      nativeAd.host != null &&
      nativeAd.host.getCanClick()) {
      return super.dispatchTouchEvent(ev);
    }

    // A null event gives a null action and skips tap detection.
    Integer action = ev != null ? ev.getAction() : null;

    if (action != null && action == MotionEvent.ACTION_DOWN) {
      touchDownX = ev.getX();
      touchDownY = ev.getY();
    } else if (action != null && action == MotionEvent.ACTION_UP) {
      float dx = ev.getX() - touchDownX;
      float dy = ev.getY() - touchDownY;
      float distance = (float) Math.sqrt(dx * dx + dy * dy);
      if (distance < touchSlop) {
        performClick();
      }
    }

    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean performClick() {
    super.performClick();

    AdropNativeAd nativeAd = this.nativeAd;
    if (nativeAd != null) {
      nativeAd.host.click();
    }

    AdropNativeAd current = nativeAd;
    if (current != null &&
      current.host != null &&
      current.host.isEntireClickActive()) {
      if (nativeAd != null) {
        nativeAd.host.openUrl(null);
      }
    }
    
    return true;
  }

  public void setBodyView(View bodyView) {
    // A TextView returns at once without being kept; any other view is only logged.
    if (bodyView instanceof TextView) {
      return;
    }
    logger.logError(bodyView + " cannot be cast to TextView");
  }

  public void setCallToActionView(View callToActionView) {
    // Button is a TextView subclass, so buttons pass. Any other view is logged, and the previous
    // call-to-action view stays.
    if (callToActionView instanceof TextView) {
      this.callToActionView = callToActionView;
      return;
    } else {
      logger.logError(callToActionView + " cannot be cast to Button or TextView");
    }
  }

  public void setEntireClick(boolean entireClick) {
    // The flag reaches an already bound host now, and a host bound later through setNativeAd.
    this.entireClick = entireClick;

    AdropNativeAd nativeAd = this.nativeAd;
    if (nativeAd != null && nativeAd.host != null) {
      nativeAd.host.setEntireClick(entireClick);
    }

    if (entireClick) {
      // The listener returns true, so touches that reach the container itself are consumed before
      // its own onTouchEvent; false removes the listener.
      setOnTouchListener(new EntireClickTouchListener(entireClick));
    } else {
      setOnTouchListener(null);
    }
  }

  public void setMediaView(AdropMediaView mediaView) {
    this.mediaView = mediaView;
  }

  public void unwatchView() {
    // Clears the child references, so the setters must be called again before setNativeAd can
    // rebind those views. nativeAd and any pending timer are left as they are.
    AdropInternal instance = AdropInternal.Companion.getInstance();
    instance.getVisibilityTracker().stopTracking(this);
    headlineView = null;
    mediaView = null;
    advertiserView = null;
    callToActionView = null;
  }

  public void setNativeAd(AdropNativeAd nativeAd) {
    AdropNativeHost host = nativeAd.host;
    // A host without an ad leaves this view unbound and unchanged, including the stored
    // entire-click flag.
    if (host.isNativeAdMissing()) {
      return;
    }

    // The stored flag is pushed to the host before nativeAd is assigned, which covers
    // setEntireClick calls made while no ad was bound.
    host.setEntireClick(entireClick);
    this.nativeAd = nativeAd;
    // Child views must be set before this point; each binder skips a view that is still null.
    setIcon(nativeAd);
    setHeadLine(nativeAd);
    setMedia(nativeAd);
    setAdvertiser(nativeAd);
    setCallToAction(nativeAd);
    setProfileLogo(nativeAd);
    setProfileName(nativeAd);
    // Tracking starts last, after all listeners are attached; the watcher then starts and cancels
    // the impression timer as visibility changes.
    AdropInternal.Companion.getInstance().getVisibilityTracker()
      .trackView(this, new AdropNativeAdView$watchView$1(this, nativeAd));
  }

  private void setAdvertiser(AdropNativeAd nativeAd) {
    View advertiserView = this.advertiserView;
    if (advertiserView != null) {
      // Mode 2 consumes every touch on the advertiser view.
      advertiserView.setOnTouchListener(new NativeAdTouchListener(this, nativeAd, 2));
    }
  }

  private void setCallToAction(AdropNativeAd nativeAd) {
    View callToActionView = this.callToActionView;
    if (callToActionView != null) {
        // Mode 0 lets a Button keep its own touch handling, while other views consume the touch.
        callToActionView.setOnTouchListener(new NativeAdTouchListener(this, nativeAd, 0));
    }
  }

  private void setHeadLine(final AdropNativeAd nativeAd) {
    View headlineView = this.headlineView;
    if (headlineView != null) {
      // Mode 1 consumes every touch on the headline view.
      headlineView.setOnTouchListener(new NativeAdTouchListener(this, nativeAd, 1));
    }
  }

  private void setIcon(AdropNativeAd nativeAd) {

  }

  private void setMedia(AdropNativeAd nativeAd) {
    AdropNativeHost host = nativeAd.host;
    View hostView = nativeAd.host;
    if (!host.isNativeAdMissing()) {
      // A view can have only one parent, and addView throws for a child that already has one, so
      // the host is first detached from its previous parent. That parent is cast to ViewGroup.
      ViewParent parent = hostView.getParent();
      if (parent != null) {
        ((ViewGroup) parent).removeView(hostView);
      }
      ViewGroup mediaView = this.mediaView;
      if (mediaView != null) {
        // Clears the media view so the host is its only child; without a media view, the host
        // stays detached.
        mediaView.removeAllViews();
        mediaView.addView(hostView);
      }
    }
  }

  private void setProfileLogo(AdropNativeAd nativeAd) {

  }

  private void setProfileName(AdropNativeAd nativeAd) {

  }
}
