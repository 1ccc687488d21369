package io.adrop.ads.banner;

import android.webkit.ValueCallback;

public final class ScriptResultCallback implements ValueCallback<String> {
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
    public final void onReceiveValue(String value) {
        String result = value;
        switch (callbackType) {
            case 0: {
                int flag = AdropBannerHost.DEFAULT_FLAG;
                return;
            }
            default: {
                // Another SDK version's rewarded ad countdown callback; its class is not in this one.
                return;
            }
        }
    }
}
