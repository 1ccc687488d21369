/*
 * Reports how much of a view is visible on screen as a whole-number percentage.
 */
package io.adrop.ads.helper;

import android.graphics.Rect;
import android.view.View;

public final class ViewUtils {

    public static final ViewUtils INSTANCE = new ViewUtils();

    private ViewUtils() {

    }

    /**
     * Returns -1 when the view is not shown or has zero area; otherwise visible area times 100
     * over full area, truncated, so 100x50 visible of 100x200 gives 25.
     */
    public static int getVisiblePercent(View view) {
        if(view.isShown()) {
            Rect rect = new Rect();
            view.getGlobalVisibleRect(rect);
            int area = rect.width() * rect.height();
            int viewArea = view.getWidth() * view.getHeight();
            if(viewArea != 0) {
                int percent = area * 100 / viewArea;
                return percent;
            }
            else {
                return -1;
            }
        }
        else {
            return -1;
        }
    }
}
