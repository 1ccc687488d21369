// Stand-in for com.kakao.sdk.template.model.Content (Kakao SDK v2 templates): the title, image,
// link and description of a feed message.
package com.kakao.sdk.template.model;

/**
 * Kakao's Content is a data class with equals; this stub compares by identity.
 */
public final class Content {
    private final String mTitle;
    private final String mImageUrl;
    private final Link mLink;
    private final String mDescription;
    private final Integer mImageWidth;
    private final Integer mImageHeight;

    public Content(String title, String imageUrl, Link link, String description, Integer imageWidth,
                   Integer imageHeight) {
        mTitle = title;
        mImageUrl = imageUrl;
        mLink = link;
        mDescription = description;
        mImageWidth = imageWidth;
        mImageHeight = imageHeight;
    }

    @Override
    public String toString() {
        return "Content(title=" + mTitle + ", imageUrl=" + mImageUrl + ", link=" + mLink + ", description="
                + mDescription + ", imageWidth=" + mImageWidth + ", imageHeight=" + mImageHeight + ")";
    }
}
