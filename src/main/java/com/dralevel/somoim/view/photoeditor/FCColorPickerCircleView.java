/*
 * Draws one filled disc in the set colour with a white ring over its edge, centred in the view and
 * sized to its shorter side. setColor keeps the colour and asks for a redraw, and onDraw paints
 * with it.
 */
package com.dralevel.somoim.view.photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * The photo editor's colour sample: a round swatch of the colour picked from the photo, with a
 * white ring so it shows on any colour.
 */
public class FCColorPickerCircleView extends View {

	private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private int mColor = Color.WHITE;

	public FCColorPickerCircleView(Context context) {
		super(context);
		init();
	}

	public FCColorPickerCircleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		mFillPaint.setStyle(Paint.Style.FILL);
		mRingPaint.setStyle(Paint.Style.STROKE);
		mRingPaint.setColor(Color.WHITE);
		// The ring is 3dp in pixels, so at density 2 the stroke is 6px wide.
		mRingPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
	}

	public void setColor(int color) {
		mColor = color;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		float ring = mRingPaint.getStrokeWidth();
		// A stroke is centred on its path, so half of it lies outside the radius; subtracting the
		// whole width leaves a margin. At 48px and a 6px stroke: 24 - 6 = 18, and the ring's outer
		// edge sits at 21.
		float radius = Math.min(getWidth(), getHeight()) / 2f - ring;
		// A view no wider than twice the ring draws nothing.
		if (radius <= 0) {
			return;
		}
		float cx = getWidth() / 2f;
		float cy = getHeight() / 2f;
		mFillPaint.setColor(mColor);
		canvas.drawCircle(cx, cy, radius, mFillPaint);
		canvas.drawCircle(cx, cy, radius, mRingPaint);
	}
}
