// Stand-in for com.kakao.message.template.TemplateParams (Kakao SDK v1 message templates): a
// message template, written out as the JSON object that the share would send.
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TemplateParams {
    public abstract String getObjectType();

    public abstract JSONObject toJSONObject() throws JSONException;
}
