// Stand-in for com.kakao.kakaolink.v2.KakaoLinkResponse (Kakao SDK v1 KakaoLink): the answer to a
// share, here holding the template message that the share would send.
package com.kakao.kakaolink.v2;

import org.json.JSONObject;

public class KakaoLinkResponse {
    private final JSONObject mTemplateMsg;

    KakaoLinkResponse(JSONObject templateMsg) {
        mTemplateMsg = templateMsg;
    }

    public JSONObject getTemplateMsg() {
        return mTemplateMsg;
    }

    @Override
    public String toString() {
        return "KakaoLinkResponse{templateMsg=" + mTemplateMsg + "}";
    }
}
