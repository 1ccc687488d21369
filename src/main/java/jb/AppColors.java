package jb;

import com.dralevel.somoim.helper.FCColor;

/**
 * Text colours of the trip form: filled-in text and hints.
 */
public final class AppColors {
    private AppColors() {
    }

    public static final int textColor = FCColor.FC_BLACK;
    public static final int hintColor = FCColor.HINT_TEXT_COLOR;
}
