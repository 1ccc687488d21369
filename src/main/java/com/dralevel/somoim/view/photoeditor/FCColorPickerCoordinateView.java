/*
 * Holds a colour and, once a circle view is attached, paints that view's background as a
 * white-bordered oval in it. Either call order works, since the colour is stored first.
 */
package com.dralevel.somoim.view.photoeditor;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The pointer that the user drags over the photo to pick a colour; its inner circle view shows
 * the colour under it.
 */
public class FCColorPickerCoordinateView extends FrameLayout {

	private View mCircleView;
	private int mColor = Color.WHITE;

	public FCColorPickerCoordinateView(Context context) {
		super(context);
	}

	public FCColorPickerCoordinateView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCircleView(View circleView) {
		mCircleView = circleView;
		// A colour set before the circle view arrived is applied now.
		setColor(mColor);
	}

	public void setColor(int color) {
		mColor = color;
		// Without a circle view the colour is only stored.
		if (mCircleView == null) {
			return;
		}
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.OVAL);
		drawable.setColor(color);
		// The 2dp border is truncated to whole pixels, so 2dp at density 1.5 gives 3px.
		drawable.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()), Color.WHITE);
		mCircleView.setBackground(drawable);
	}
}
