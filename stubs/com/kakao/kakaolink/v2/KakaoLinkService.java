// Stand-in for com.kakao.kakaolink.v2.KakaoLinkService (Kakao SDK v1 KakaoLink): KakaoTalk can't
// be had here, so a share sends nothing; it logs the template message it would send and hands it
// to the callback as the response.
package com.kakao.kakaolink.v2;

import android.content.Context;
import android.util.Log;

import com.kakao.message.template.TemplateParams;
import com.kakao.network.ErrorResult;
import com.kakao.network.callback.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class KakaoLinkService {
    private static final String TAG = "KakaoLinkService";
    private static final KakaoLinkService INSTANCE = new KakaoLinkService();

    private KakaoLinkService() {
    }

    public static KakaoLinkService getInstance() {
        return INSTANCE;
    }

    public void sendDefault(Context context, TemplateParams params, ResponseCallback<KakaoLinkResponse> callback) {
        JSONObject templateMsg;
        try {
            templateMsg = params.toJSONObject();
        } catch (JSONException e) {
            callback.onFailure(new ErrorResult(-1, e.toString()));
            return;
        }
        Log.i(TAG, "would send " + templateMsg);
        callback.onSuccess(new KakaoLinkResponse(templateMsg));
    }
}
