// Stand-in for com.kakao.network.ErrorResult (Kakao SDK v1): why a Kakao request failed.
package com.kakao.network;

public class ErrorResult {
    private final int mErrorCode;
    private final String mErrorMessage;

    public ErrorResult(int errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "ErrorResult{errorCode=" + mErrorCode + ", errorMessage='" + mErrorMessage + "'}";
    }
}
