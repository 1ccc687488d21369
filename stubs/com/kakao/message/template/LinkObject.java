// Stand-in for com.kakao.message.template.LinkObject (Kakao SDK v1 message templates): where a
// tap on the message leads (the app, with its execution parameters).
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkObject {
    private final String mAndroidExecutionParams;
    private final String mIosExecutionParams;

    private LinkObject(Builder builder) {
        mAndroidExecutionParams = builder.mAndroidExecutionParams;
        mIosExecutionParams = builder.mIosExecutionParams;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("android_execution_params", mAndroidExecutionParams);
        json.put("ios_execution_params", mIosExecutionParams);
        return json;
    }

    /**
     * Kakao's builder also takes web and mobile-web URLs; this one carries only the execution
     * parameters, so no web link reaches the JSON.
     */
    public static class Builder {
        private String mAndroidExecutionParams;
        private String mIosExecutionParams;

        public Builder setAndroidExecutionParams(String androidExecutionParams) {
            mAndroidExecutionParams = androidExecutionParams;
            return this;
        }

        public Builder setIosExecutionParams(String iosExecutionParams) {
            mIosExecutionParams = iosExecutionParams;
            return this;
        }

        public LinkObject build() {
            return new LinkObject(this);
        }
    }
}
