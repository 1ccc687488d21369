/*
 * Static colour constants that rename FCColor values, plus resource lookups and alpha helpers.
 * Many names hold one value: for example colorAccent, COLOR_ACCENT, colorPrimary, primaryColor,
 * accent and highlight are all FC_BLUE. Editing FCColor therefore changes every alias at once,
 * while repointing one name here changes only the screens that use that name. The lookup methods
 * pass the context and resource id straight to FCColor.
 */
package app.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

import com.dralevel.somoim.helper.FCColor;

/**
 * The app's colours under the names the screens use, taken from FCColor: blue for accents and
 * selection, black for text, the grays for hints, dividers, disabled and deleted text, yellow for
 * premium labels and pink for today/tomorrow and highlights.
 */
public abstract class ColorPalette {

    public static final int WHITE = Color.WHITE;

    public static final int colorAccent = FCColor.FC_BLUE;
    public static final int COLOR_ACCENT = FCColor.FC_BLUE;
    /**
     * colorAccentAlt, colorAccentDark and mainColor point at other FCColor entries rather than
     * FC_BLUE, so they differ from the accent names around them.
     */
    public static final int colorAccentAlt = FCColor.NOTI_ICON_BG_COLOR;
    public static final int colorAccentDark = FCColor.TRIP_BLUE_COLOR;
    public static final int colorPrimary = FCColor.FC_BLUE;
    public static final int primaryColor = FCColor.FC_BLUE;
    public static final int mainColor = FCColor.PREMIUM_TABBUTTON_SELECTED_TEXT_COLOR;
    public static final int accent = FCColor.FC_BLUE;
    public static final int highlight = FCColor.FC_BLUE;

    public static final int colorText = FCColor.FC_BLACK;
    public static final int textColor = FCColor.FC_BLACK;
    public static final int colorTextDark = FCColor.FC_BLACK;

    public static final int colorBackground = FCColor.CHIP_BG;
    public static final int colorLightBackground = FCColor.FC_SUPERLIGHT_GRAY;

    public static final int colorDivider = FCColor.DIVIDER_COLOR;
    public static final int dividerColor = FCColor.DIVIDER_COLOR;
    public static final int colorDividerAlt = FCColor.DIVIDER_COLOR_GRAY;
    public static final int hintColor = FCColor.HINT_TEXT_COLOR;
    public static final int colorLightGray = FCColor.FC_LIGHT_GRAY;
    public static final int colorBorder = FCColor.FC_LIGHT_GRAY;
    /**
     * colorGray, darkGray, grayColor and colorOverlay share FC_DARK_GRAY; gray alone takes
     * FC_GRAY.
     */
    public static final int colorGray = FCColor.FC_DARK_GRAY;
    public static final int darkGray = FCColor.FC_DARK_GRAY;
    public static final int grayColor = FCColor.FC_DARK_GRAY;
    public static final int colorOverlay = FCColor.FC_DARK_GRAY;
    public static final int gray = FCColor.FC_GRAY;
    public static final int colorDisabled = FCColor.DELETED_TEXT_COLOR;
    public static final int disabledColor = FCColor.DELETED_TEXT_COLOR;
    public static final int colorDisabledAlt = FCColor.SPINNER_COLOR;

    public static final int colorYellow = FCColor.MOIMCELL_PREMIUM_TEXT_COLOR;
    public static final int premiumColor = FCColor.MOIMCELL_PREMIUM_TEXT_COLOR;
    public static final int premiumTextColor = FCColor.MOIMCELL_PREMIUM_TEXT_COLOR;

    public static final int colorPink = FCColor.FC_PINK;
    /**
     * colorRed, redColor and colorCoral hold FC_PINK, the same value as colorPink.
     */
    public static final int colorRed = FCColor.FC_PINK;
    public static final int redColor = FCColor.FC_PINK;
    public static final int colorCoral = FCColor.FC_PINK;
    /**
     * colorOrange takes the push LED colour and colorIndigo the terms text colour.
     */
    public static final int colorOrange = FCColor.PUSH_LED_COLOR;
    public static final int colorIndigo = FCColor.TERMS_TEXT_COLOR;
    public static final int tagColor = FCColor.TAGNAME_TEXT_COLOR;

    public static int getColorRes(Context context, int res) {
        return FCColor.getColor(context, res);
    }

    public static ColorStateList getColorStateList(Context context, int res) {
        return FCColor.getColorStateList(context, res);
    }

    /**
     * getColorStateList, getColorStateListRes and colorStateList make the same FCColor call and
     * return the same result.
     */
    public static ColorStateList getColorStateListRes(Context context, int res) {
        return FCColor.getColorStateList(context, res);
    }

    public static ColorStateList colorStateList(Context context, int res) {
        return FCColor.getColorStateList(context, res);
    }

    /**
     * The colour with its alpha replaced, 0 (transparent) to 255 (opaque).
     */
    public static int withAlpha(int color, int alpha) {
        // Red, green and blue are kept and only the top byte changes; for example,
        // withAlpha(0xFF112233, 128) gives 0x80112233.
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * The colour with its alpha replaced by a fraction, 0 (transparent) to 1 (opaque).
     */
    public static int withAlpha(int color, float alpha) {
        // The fraction is scaled to 0..255 and rounded. For example, 0.5f gives Math.round(127.5f)
        // = 128, the same result as the int form called with 128.
        return withAlpha(color, Math.round(alpha * 255));
    }
}
