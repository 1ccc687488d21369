// Stand-in for com.kakao.sdk.template.model.FeedTemplate (Kakao SDK v2 templates): a feed
// message. The item content, social counts and buttons are taken as given and only shown.
package com.kakao.sdk.template.model;

import java.util.List;

public final class FeedTemplate {
    private final Content mContent;
    private final Object mItemContent;
    private final Object mSocial;
    private final List<?> mButtons;
    private final String mButtonTitle;

    public FeedTemplate(Content content, Object itemContent, Object social, List<?> buttons, String buttonTitle) {
        mContent = content;
        mItemContent = itemContent;
        mSocial = social;
        mButtons = buttons;
        mButtonTitle = buttonTitle;
    }

    @Override
    public String toString() {
        return "FeedTemplate(content=" + mContent + ", itemContent=" + mItemContent + ", social=" + mSocial
                + ", buttons=" + mButtons + ", buttonTitle=" + mButtonTitle + ")";
    }
}
