/*
 * Holds the app's palette as packed ARGB ints built with android.graphics.Color, plus aliases that
 * give some colors a role name, and two helpers that resolve color resource ids through a Context.
 * Each Color.rgb value is fully opaque.
 */
package com.dralevel.somoim.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;

public class FCColor {
    /**
     * Alpha values on the 0–255 scale; 100 leaves an inactive element about 39% opaque (100/255).
     */
    public static final int ALPHA_ACTIVE = 255;
    public static final int ALPHA_INACTIVE = 100;
    public static final int FC_BLUE = Color.rgb(81, 153, 255);
    public static final int FC_BLACK = Color.rgb(34, 34, 34);
    public static final int FC_DARK_GRAY = Color.rgb(136, 136, 136);
    public static final int FC_GRAY = Color.rgb(189, 189, 189);
    public static final int FC_LIGHT_GRAY = Color.rgb(210, 210, 210);
    public static final int FC_SUPERLIGHT_GRAY = Color.rgb(242, 242, 242);
    public static final int FC_PINK = Color.rgb(253, 83, 144);
    public static final int FC_EMERALD = Color.rgb(66, 201, 178);

    public static final int CHIP_BG = Color.WHITE;
    public static final int CHIP_BG_SELECTED = Color.BLACK;
    public static final int DELETED_TEXT_COLOR = FC_GRAY;
    public static final int HINT_TEXT_COLOR = FC_LIGHT_GRAY;
    public static final int PREMIUM_NAVIGATIONBAR_BG_COLOR = Color.WHITE;
    public static final int PREMIUM_TABBUTTON_TEXT_COLOR = FC_BLACK;
    public static final int PREMIUM_TABBUTTON_SELECTED_TEXT_COLOR = FC_BLUE;
    public static final int FREE_NAVIGATIONBAR_BG_COLOR = FC_SUPERLIGHT_GRAY;
    /**
     * Resolves to the same light gray as the free navigation bar background.
     */
    public static final int FREE_TABBUTTON_SELECTED_TEXT_COLOR = FREE_NAVIGATIONBAR_BG_COLOR;
    public static final int MOIMCELL_PREMIUM_TEXT_COLOR = Color.rgb(255, 211, 36);
    public static final int IS_NEW_COLOR = Color.rgb(254, 240, 230);


    public static final int TAGNAME_TEXT_COLOR = Color.rgb(132, 80, 85);
    public static final int GREEN_BADGE_COLOR = Color.rgb(26, 199, 135);

    public static final int TERMS_TEXT_COLOR = Color.rgb(101, 128, 183);

    public static final int TRIP_BLUE_COLOR = Color.rgb(56, 85, 148);

    public static final int DIVIDER_COLOR = HINT_TEXT_COLOR;
    public static final int DIVIDER_COLOR_GRAY = Color.rgb(216, 216, 216);

    public static final int PUSH_LED_COLOR = Color.argb(255, 255, 165, 0);
    /**
     * Color.rgb results are not compile-time constants, so these aliases read other fields in
     * declaration order at class initialization; a qualified reference like
     * FCColor.DELETED_TEXT_COLOR moved above its target would compile but read 0.
     */
    public static final int SPINNER_COLOR = FCColor.DELETED_TEXT_COLOR;

    public static final int EMOTICON_TAB_SELECTED_COLOR = FCColor.FREE_TABBUTTON_SELECTED_TEXT_COLOR;

    public static final int NOTI_ICON_BG_COLOR = FCColor.PREMIUM_TABBUTTON_SELECTED_TEXT_COLOR;

    public static final int CHIP_STROKE = FCColor.DIVIDER_COLOR;
    /**
     * Follows NOTI_ICON_BG_COLOR to PREMIUM_TABBUTTON_SELECTED_TEXT_COLOR to FC_BLUE, ending as
     * rgb(81, 153, 255).
     */
    public static final int CHIEF = FCColor.NOTI_ICON_BG_COLOR;

    /**
     * An id with no color resource throws Resources.NotFoundException.
     */
    public static int getColor(Context context, int res) {
        return context.getResources().getColor(res);
    }

    public static ColorStateList getColorStateList(Context context, int res) {
        return context.getResources().getColorStateList(res);
    }

}
