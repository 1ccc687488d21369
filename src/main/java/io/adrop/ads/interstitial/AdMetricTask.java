/*
 * Runnable that stores a metric code and a type selector and dispatches on the type when run.
 * Types 0 and 1 branch on the metric code's ordinal for the interstitial and rewarded
 * implementations. Any other type takes the splash path.
 */
package io.adrop.ads.interstitial;

import android.os.ResultReceiver;

import io.adrop.ads.model.AdropErrorCode;
import io.adrop.ads.model.AdropMetricCode;
import io.adrop.ads.rewardedAd.AdropRewardedAdImpl;
import io.adrop.ads.splash.AdropSplashAdActivity;

public final class AdMetricTask implements Runnable {

  // 0: interstitial, 1: rewarded, 2: splash
  public final int type;
  public final AdropMetricCode metricCode;

  /**
   * The splash constructor fixes the type at 2, so run takes the default branch.
   */
  public AdMetricTask(AdropSplashAdActivity activity, AdropMetricCode adropMetricCode, AdropErrorCode adropErrorCode, Boolean flag) {
    this.type = 2;
    this.metricCode = adropMetricCode;
  }


  /**
   * The caller supplies the type, and any value other than 0 or 1 falls to the default branch.
   */
  public AdMetricTask(AdropMetricCode adropMetricCode, ResultReceiver resultReceiver, AdropErrorCode adropErrorCode, int i) {
    this.metricCode = adropMetricCode;
    this.type = i;
  }

  @Override
  public final void run() {
    switch (this.type) {
      case 0: {
        // Reading Companion forces the interstitial implementation class to initialize before
        // dispatch.
        Object ignored = AdropInterstitialAdImpl.Companion;
        AdropMetricCode adropMetricCode = this.metricCode;
        // getClass() serves as a null check: a null metric code throws NullPointerException before
        // the ordinal is read.
        adropMetricCode.getClass();
        // Ordinal 2 and ordinals above 7 match no case and fall through to break.
        switch (adropMetricCode.ordinal()) {
          case 0:
            throw null;
          case 1:
            throw null;
          case 3:
            throw null;
          case 4:
            throw null;
          case 5:
            throw null;
          case 6:
            throw null;
          case 7:
            throw null;
        }
        break;
      }
      case 1: {
        Object ignored = AdropRewardedAdImpl.Companion;
        AdropMetricCode adropMetricCode = this.metricCode;
        adropMetricCode.getClass();
        switch (adropMetricCode.ordinal()) {
          case 0:
            throw null;
          case 1:
            throw null;
          case 3:
            throw null;
          case 4:
            throw null;
          case 5:
            throw null;
          case 6:
            throw null;
          case 7:
            throw null;
        }
        break;
      }
      // Only the null check on the metric code runs here, with no ordinal dispatch.
      default: {
        Object ignored = AdropSplashAdActivity.Companion;
        AdropMetricCode adropMetricCode = this.metricCode;
        adropMetricCode.getClass();
        break;
      }
    }
  }
}
