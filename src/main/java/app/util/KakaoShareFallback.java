package app.util;

import android.app.Activity;

import com.kakao.sdk.share.model.SharingResult;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The app's answer to a KakaoTalk share (kind 0: a feed notice, 1: a group invitation): KakaoTalk
 * is opened with the share; a failed share is only logged.
 */
public final class KakaoShareFallback implements Function2<SharingResult, Throwable, Unit> {
    public final Activity activity;
    public final int kind;

    public KakaoShareFallback(Activity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final Unit invoke(SharingResult result, Throwable error) {
        if (error != null) {
            SomoimHelper.logError("kakao share error (" + kind + ") = " + error.getMessage());
            return Unit.INSTANCE;
        }
        try {
            activity.startActivity(result.getIntent());
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return Unit.INSTANCE;
    }
}
