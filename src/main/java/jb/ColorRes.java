package jb;

import com.dralevel.somoim.helper.FCColor;

/**
 * Text colours of the lesson and meetup forms: filled-in text, hints, and the accent of the terms.
 */
public final class ColorRes {
    private ColorRes() {
    }

    public static final int textColor = FCColor.FC_BLACK;
    public static final int hintColor = FCColor.HINT_TEXT_COLOR;
    public static final int accentColor = FCColor.TERMS_TEXT_COLOR;
}
