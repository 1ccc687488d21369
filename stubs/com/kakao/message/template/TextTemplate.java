// Stand-in for com.kakao.message.template.TextTemplate (Kakao SDK v1 message templates): a text
// message with its link and buttons.
package com.kakao.message.template;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * build copies the button list, so later addButton calls leave a built template unchanged;
 * toJSONObject writes object_type text, the text, the link and a buttons array, empty if none.
 */
public class TextTemplate extends TemplateParams {
    private final String mText;
    private final LinkObject mLink;
    private final List<ButtonObject> mButtons;

    private TextTemplate(Builder builder) {
        mText = builder.mText;
        mLink = builder.mLink;
        mButtons = new ArrayList<>(builder.mButtons);
    }

    public static Builder newBuilder(String text, LinkObject link) {
        return new Builder(text, link);
    }

    @Override
    public String getObjectType() {
        return "text";
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("object_type", getObjectType());
        json.put("text", mText);
        json.put("link", mLink.toJSONObject());
        JSONArray buttons = new JSONArray();
        for (ButtonObject button : mButtons) {
            buttons.put(button.toJSONObject());
        }
        json.put("buttons", buttons);
        return json;
    }

    public static class Builder {
        private final String mText;
        private final LinkObject mLink;
        private final List<ButtonObject> mButtons = new ArrayList<>();

        Builder(String text, LinkObject link) {
            mText = text;
            mLink = link;
        }

        public Builder addButton(ButtonObject button) {
            mButtons.add(button);
            return this;
        }

        public TextTemplate build() {
            return new TextTemplate(this);
        }
    }
}
