/*
 * Web view for interstitial ads that holds the close and click callbacks read by
 * AdropInterstitialAdController. createMraidController returns the stored controller when one is
 * set. Otherwise it builds a new controller bound weakly to this view.
 */
package io.adrop.ads.interstitial;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import io.adrop.ads.webview.AdropWebView;
import io.adrop.ads.webview.mraid.MraidController;

import java.lang.ref.WeakReference;

public class AdropInterstitialAdWebView extends AdropWebView {
  @Override
  public MraidController createMraidController() {
      // A new controller registers itself as the view's JavaScript interface in its constructor,
      // and this method does not store it in mraidController.
      return mraidController == null ? new AdropInterstitialAdController(new WeakReference(this)) : mraidController;
  }

  public final MraidController get_mraidController() {
      return mraidController;
  }

  public final void set_mraidController(MraidController mraidController) {
      this.mraidController = mraidController;
  }

  public final void setOnClickRequestedListener(Function1 listener) {
      onClickRequestedListener = listener;
  }

  public final void setOnCloseRequestedListener(Function0 listener) {
      onCloseRequestedListener = listener;
  }

  /**
   * Listeners are nulled before destroy, so a controller call arriving afterwards finds null
   * listeners and does nothing.
   */
  public void release() {
    createMraidController();
    onClickRequestedListener = null;
    onCloseRequestedListener = null;
    mraidController = null;
    destroy();
  }

  protected AdropInterstitialAdWebView() {
    super(null);
  }

  public Function0 onCloseRequestedListener;
  public Function1 onClickRequestedListener;
  public MraidController mraidController;
}
