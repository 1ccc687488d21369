// Stand-in for the Kakao SDK's share response callback (renamed app.util.ShareResultCallback):
// hands the share's result or error to the app's (result, error) callback.
package app.util;

import android.app.Activity;

import app.util.factory.KakaoShareManager;

import com.kakao.sdk.share.model.SharingResult;

import kotlin.jvm.functions.Function2;

public final class ShareResultCallback {
    public final Function2 callback;
    public final KakaoShareManager client;
    public final Activity activity;
    public final int kind;

    public ShareResultCallback(Function2 callback, KakaoShareManager client, Activity activity, int kind) {
        this.callback = callback;
        this.client = client;
        this.activity = activity;
        this.kind = kind;
    }

    public void onResult(SharingResult result, Throwable error) {
        callback.invoke(result, error);
    }
}
