// Stand-in for com.kakao.network.callback.ResponseCallback (Kakao SDK v1): receives the outcome
// of a Kakao request.
package com.kakao.network.callback;

import com.kakao.network.ErrorResult;

public abstract class ResponseCallback<RESULT> {
    public abstract void onSuccess(RESULT result);

    public abstract void onFailure(ErrorResult errorResult);
}
