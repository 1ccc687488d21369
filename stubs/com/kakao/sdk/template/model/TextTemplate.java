// Stand-in for com.kakao.sdk.template.model.TextTemplate (Kakao SDK v2 templates): a text
// message with its link; the buttons are taken as given and only shown.
package com.kakao.sdk.template.model;

import java.util.List;

public final class TextTemplate {
    private final String mText;
    private final Link mLink;
    private final List<?> mButtons;
    private final String mButtonTitle;

    public TextTemplate(String text, Link link, List<?> buttons, String buttonTitle) {
        mText = text;
        mLink = link;
        mButtons = buttons;
        mButtonTitle = buttonTitle;
    }

    @Override
    public String toString() {
        return "TextTemplate(text=" + mText + ", link=" + mLink + ", buttons=" + mButtons
                + ", buttonTitle=" + mButtonTitle + ")";
    }
}
