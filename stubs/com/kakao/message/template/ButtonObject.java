// Stand-in for com.kakao.message.template.ButtonObject (Kakao SDK v1 message templates): a button
// under the message with its title and link.
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

public class ButtonObject {
    private final String mTitle;
    private final LinkObject mLink;

    public ButtonObject(String title, LinkObject link) {
        mTitle = title;
        mLink = link;
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", mTitle);
        json.put("link", mLink.toJSONObject());
        return json;
    }
}
