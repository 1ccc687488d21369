package jb;

import android.content.Context;

import com.dralevel.somoim.helper.FCColor;

/**
 * Colours of the article form: resource colours, hints, and the selected and plain vote-type
 * labels.
 */
public final class ColorUtil {
    private ColorUtil() {
    }

    public static final int normalColor = FCColor.FC_BLACK;
    public static final int highlightColor = FCColor.FC_BLUE;
    public static final int hintColor = FCColor.HINT_TEXT_COLOR;

    /** @return the colour of resource colorId */
    public static int getColor(Context context, int colorId) {
        return context.getResources().getColor(colorId, context.getTheme());
    }
}
