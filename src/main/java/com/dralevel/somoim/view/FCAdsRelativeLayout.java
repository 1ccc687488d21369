package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The container of a banner or native ad row; the ad holders fill it and show or hide it.
 */
public class FCAdsRelativeLayout extends RelativeLayout {

	public FCAdsRelativeLayout(Context context) {
		super(context);
	}

	public FCAdsRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
