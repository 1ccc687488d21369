package com.dralevel.somoim.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.ArrayList;

/**
 * The container of a banner or native ad row; the ad holders fill it and show or hide it. It
 * keeps what the adapters attach to the ad shown in it, so a reused row can drop them before its
 * next ad: the pending impression timers and the ad view bindings.
 */
public class FCAdsRelativeLayout extends RelativeLayout {

	/** Impression timers not run yet (the adapters cancel and clear them). */
	public ArrayList timers = new ArrayList();
	/** Bindings of the ad shown (the adapters release and clear them). */
	public ArrayList adBindings = new ArrayList();

	public FCAdsRelativeLayout(Context context) {
		super(context);
	}

	public FCAdsRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
