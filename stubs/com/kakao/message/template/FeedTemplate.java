// Stand-in for com.kakao.message.template.FeedTemplate (Kakao SDK v1 message templates): a feed
// message (content plus buttons).
package com.kakao.message.template;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * build copies the button list, so later addButton calls leave a built template unchanged;
 * toJSONObject writes object_type feed, the content and a buttons array, empty if none.
 */
public class FeedTemplate extends TemplateParams {
    private final ContentObject mContent;
    private final List<ButtonObject> mButtons;

    private FeedTemplate(Builder builder) {
        mContent = builder.mContent;
        mButtons = new ArrayList<>(builder.mButtons);
    }

    public static Builder newBuilder(ContentObject content) {
        return new Builder(content);
    }

    @Override
    public String getObjectType() {
        return "feed";
    }

    @Override
    public JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("object_type", getObjectType());
        json.put("content", mContent.toJSONObject());
        JSONArray buttons = new JSONArray();
        for (ButtonObject button : mButtons) {
            buttons.put(button.toJSONObject());
        }
        json.put("buttons", buttons);
        return json;
    }

    public static class Builder {
        private final ContentObject mContent;
        private final List<ButtonObject> mButtons = new ArrayList<>();

        Builder(ContentObject content) {
            mContent = content;
        }

        public Builder addButton(ButtonObject button) {
            mButtons.add(button);
            return this;
        }

        public FeedTemplate build() {
            return new FeedTemplate(this);
        }
    }
}
