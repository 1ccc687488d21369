// Stand-in for com.kakao.sdk.share.model.SharingResult (Kakao SDK v2 share): the intent that
// opens the share in KakaoTalk, with the server's warnings about the template.
package com.kakao.sdk.share.model;

import android.content.Intent;

import java.util.Map;

public final class SharingResult {
    private final Intent mIntent;
    private final Map<String, String> mWarningMsg;
    private final Map<String, String> mArgumentMsg;

    public SharingResult(Intent intent, Map<String, String> warningMsg, Map<String, String> argumentMsg) {
        mIntent = intent;
        mWarningMsg = warningMsg;
        mArgumentMsg = argumentMsg;
    }

    public Intent getIntent() {
        return mIntent;
    }

    @Override
    public String toString() {
        return "SharingResult(intent=" + mIntent + ", warningMsg=" + mWarningMsg + ", argumentMsg=" + mArgumentMsg + ")";
    }
}
