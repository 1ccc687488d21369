/*
 * Stand-in for androidx.media3.ui.AspectRatioFrameLayout (AndroidX Media3 UI): the frame that a
 * video surface sits in. The code only names the type, so it is a FrameLayout here.
 */
package androidx.media3.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class AspectRatioFrameLayout extends FrameLayout {

    public static final int RESIZE_MODE_FIT = 0;

    public AspectRatioFrameLayout(Context context) {
        this(context, null);
    }

    public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
