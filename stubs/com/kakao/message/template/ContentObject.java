// Stand-in for com.kakao.message.template.ContentObject (Kakao SDK v1 message templates): the
// title, image and link of a feed message.
package com.kakao.message.template;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builder fixes the values; toJSONObject writes title, image_url and the link's JSON, and adds
 * image_width or image_height only above zero, so an unset size is left out.
 */
public class ContentObject {
    private final String mTitle;
    private final String mImageUrl;
    private final LinkObject mLink;
    private final int mImageWidth;
    private final int mImageHeight;

    private ContentObject(Builder builder) {
        mTitle = builder.mTitle;
        mImageUrl = builder.mImageUrl;
        mLink = builder.mLink;
        mImageWidth = builder.mImageWidth;
        mImageHeight = builder.mImageHeight;
    }

    public static Builder newBuilder(String title, String imageUrl, LinkObject link) {
        return new Builder(title, imageUrl, link);
    }

    JSONObject toJSONObject() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("title", mTitle);
        json.put("image_url", mImageUrl);
        json.put("link", mLink.toJSONObject());
        if (mImageWidth > 0) {
            json.put("image_width", mImageWidth);
        }
        if (mImageHeight > 0) {
            json.put("image_height", mImageHeight);
        }
        return json;
    }

    public static class Builder {
        private final String mTitle;
        private final String mImageUrl;
        private final LinkObject mLink;
        private int mImageWidth;
        private int mImageHeight;

        Builder(String title, String imageUrl, LinkObject link) {
            mTitle = title;
            mImageUrl = imageUrl;
            mLink = link;
        }

        public Builder setImageWidth(int imageWidth) {
            mImageWidth = imageWidth;
            return this;
        }

        public Builder setImageHeight(int imageHeight) {
            mImageHeight = imageHeight;
            return this;
        }

        public ContentObject build() {
            return new ContentObject(this);
        }
    }
}
