// Stand-in for com.kakao.sdk.template.model.Link (Kakao SDK v2 templates): where a tap on the
// message leads (web URLs and the app's execution parameters).
package com.kakao.sdk.template.model;

import java.util.Map;

public final class Link {
    private final String mWebUrl;
    private final String mMobileWebUrl;
    private final Map<String, String> mAndroidExecutionParams;
    private final Map<String, String> mIosExecutionParams;

    public Link(String webUrl, String mobileWebUrl, Map<String, String> androidExecutionParams,
                Map<String, String> iosExecutionParams) {
        mWebUrl = webUrl;
        mMobileWebUrl = mobileWebUrl;
        mAndroidExecutionParams = androidExecutionParams;
        mIosExecutionParams = iosExecutionParams;
    }

    @Override
    public String toString() {
        return "Link(webUrl=" + mWebUrl + ", mobileWebUrl=" + mMobileWebUrl + ", androidExecutionParams="
                + mAndroidExecutionParams + ", iosExecutionParams=" + mIosExecutionParams + ")";
    }
}
