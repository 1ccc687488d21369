// Stand-in for Material Components' FloatingActionButton: a round, raised image button in the
// theme's accent colour.
package com.google.android.material.floatingactionbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

public class FloatingActionButton extends ImageButton {

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(new int[] {android.R.attr.colorAccent});
        int accent = a.getColor(0, 0xFF2196F3);
        a.recycle();
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(accent);
        setBackground(circle);
        setScaleType(ScaleType.CENTER);
        setElevation(6 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A normal-size button is 56dp across unless the layout fixes its size.
        int size = Math.round(56 * getResources().getDisplayMetrics().density);
        // The library also offers a 40dp mini size and a custom size; this stub always asks for
        // 56dp.
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
