package app.photo.touch;

import android.graphics.Color;
import android.view.Gravity;

public final class ColorPickerState {

    public int[] location;

    public int flags;

    public int backgroundColor;

    public float scale;

    public int gravity;

    public int index;

    public int textColor;

    /**
     * 0 makes a picked colour the text background; any other value makes it the text colour.
     */
    public int mode;

    {
        // -1 means no index chosen; defaults are black, half scale and centred gravity.
        index = -1;
        backgroundColor = Color.BLACK;
        scale = 0.5f;
        gravity = Gravity.CENTER;
        flags = 0;
        location = new int[2];
    }
}
