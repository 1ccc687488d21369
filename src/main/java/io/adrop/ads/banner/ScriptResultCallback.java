package io.adrop.ads.banner;

import android.webkit.ValueCallback;

import io.adrop.ads.rewardedAd.AdropRewardedAdActivity$updateRemainTimes$2;

public final class ScriptResultCallback implements ValueCallback {
    /**
     * The only constructor sets this to 0, so with the shown code the default branch below is not
     * reached.
     */
    public final int callbackType;

    public ScriptResultCallback() {
        callbackType = 0;
    }

    // The script result itself is not used; only the owning class is touched.
    @Override
    public final void onReceiveValue(Object value) {
        // The value is cast to String, so any other type throws ClassCastException.
        String result = (String) value;
        switch (callbackType) {
            case 0: {
                int flag = AdropBannerHost.DEFAULT;
                return;
            }
            default: {
                int flag = AdropRewardedAdActivity$updateRemainTimes$2.DEFAULT;
                return;
            }
        }
    }
}
