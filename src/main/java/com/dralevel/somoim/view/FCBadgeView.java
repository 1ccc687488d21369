/*
 * Draws a count badge: a bold white number centred on a rounded background whose fill
 * setBadgeColor switches between two fixed colours. Both constructors run init for the look, and
 * setBadgeNum stores the count and sets the text.
 */
package com.dralevel.somoim.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * The count badge of the tabs, groups and notification buttons: a number in a coloured circle.
 * Callers show or hide it themselves (by the count).
 */
public class FCBadgeView extends TextView {

	public enum BadgeColor {
		Red, Green
	}

	private static final int COLOR_RED = Color.rgb(0xF0, 0x41, 0x41);
	private static final int COLOR_GREEN = Color.rgb(0x2B, 0xB6, 0x73);

	private int mBadgeNum;
	private final GradientDrawable mBackground = new GradientDrawable();

	public FCBadgeView(Context context) {
		super(context);
		init();
	}

	public FCBadgeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	/**
	 * A 9 dp radius is half the 18 dp minimum size, so one digit sits in a circle and longer
	 * numbers stretch into a pill.
	 */
	private void init() {
		mBackground.setShape(GradientDrawable.RECTANGLE);
		mBackground.setCornerRadius(dp(9));
		mBackground.setColor(COLOR_RED);
		setBackground(mBackground);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		setTypeface(Typeface.DEFAULT_BOLD);
		setGravity(Gravity.CENTER);
		setMinWidth(dp(18));
		setMinHeight(dp(18));
		setPadding(dp(4), 0, dp(4), 0);
		setIncludeFontPadding(false);
		setText("");
	}

	/**
	 * Converts dp to pixels and truncates: at density 1.5, 9 dp gives 13.5 and becomes 13.
	 */
	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	public void setBadgeColor(BadgeColor color) {
		mBackground.setColor(color == BadgeColor.Green ? COLOR_GREEN : COLOR_RED);
		invalidate();
	}

	/**
	 * Zero or a negative count shows empty text, but getBadgeNum still returns the stored value.
	 */
	public void setBadgeNum(int num) {
		mBadgeNum = num;
		setText(num > 0 ? String.valueOf(num) : "");
	}

	public int getBadgeNum() {
		return mBadgeNum;
	}
}
