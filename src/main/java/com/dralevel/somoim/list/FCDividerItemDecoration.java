/*
 * Draws a horizontal line under each visible child of a RecyclerView, spanning the list width
 * inside its left and right padding. Colour and thickness come from the constructor; by default
 * they are the shared divider colour and 1 pixel.
 */
package com.dralevel.somoim.list;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.helper.FCColor;

public class FCDividerItemDecoration extends RecyclerView.ItemDecoration {

    private int mColor;
    private int mHeight;
    private Paint paint;

    public FCDividerItemDecoration(Context context) {
        // The height is in pixels, not dp, so the default line is one pixel thick on every screen
        // density.
        this(context, FCColor.DIVIDER_COLOR, 1);
    }

    public FCDividerItemDecoration(Context context, int color, int height) {

        mColor = color;
        mHeight = height;

        paint = new Paint();
        paint.setAntiAlias(true);

    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent) {

        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The line starts just below the child's bottom margin. With a bottom of 200, a margin
            // of 4 and a height of 1, it covers y 204 to 205. It is painted over the items, since
            // no item offsets reserve space for it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mHeight;

            // paint
            paint.setColor(mColor);
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }
}
