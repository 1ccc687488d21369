/*
 * Builds a rounded green button in code that holds one of two icons, an image or an emoji in text,
 * beside a bold label. Clicks reach the caller through one internal listener that forwards to
 * whichever listener was set last. Scroll listeners attached to a RecyclerView or an AbsListView
 * turn scroll steps into calls to setShown. setShown slides the button down below its place or
 * back.
 */
package com.dralevel.somoim.view.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dralevel.somoim.helper.FCLog;

/**
 * The write button floating over a list: an icon (image or emoji) and a short label on a rounded
 * green button. Attached to a list, it hides while the list scrolls down and comes back when it
 * scrolls up.
 */
public class FCFloatingActionButton extends LinearLayout {

	private static final int COLOR_BUTTON = Color.rgb(0x2B, 0xB6, 0x73);
	/**
	 * Background while pressed, a darker shade of COLOR_BUTTON.
	 */
	private static final int COLOR_BUTTON_PRESSED = Color.rgb(0x1F, 0x8A, 0x57);
	/** Scrolls shorter than this many pixels don't hide or show the button. */
	private static final int SCROLL_THRESHOLD = 8;
	/** Scroll distance in pixels below which list listeners leave the button as it is. */
	public final int scrollThreshold = SCROLL_THRESHOLD;

	private ImageView mIconImage;
	private TextView mIconEmoji;
	private TextView mTextView;
	/**
	 * Starts true to match translation 0, so a first setShown(true) does nothing.
	 */
	private boolean mShown = true;
	private OnClickListener mButtonClickListener;

	public FCFloatingActionButton(Context context) {
		super(context);
		init(context);
	}

	public FCFloatingActionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		setPadding(dp(16), dp(10), dp(18), dp(10));
		// A corner radius of 28 dp fully rounds the ends for any height up to 56 dp.
		setBackground(makeBackground(COLOR_BUTTON));
		setElevation(dp(6));
		setClickable(true);

		mIconImage = new ImageView(context);
		addView(mIconImage, new LayoutParams(dp(20), dp(20)));

		mIconEmoji = new TextView(context);
		mIconEmoji.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		// Hidden until setIconEmoji is called; the image icon shows by default.
		mIconEmoji.setVisibility(View.GONE);
		addView(mIconEmoji, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		mTextView = new TextView(context);
		mTextView.setTextColor(Color.WHITE);
		mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		mTextView.setTypeface(Typeface.DEFAULT_BOLD);
		LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		textParams.leftMargin = dp(6);
		addView(mTextView, textParams);

		// The real listener is set once on super, and the overridden setOnClickListener only
		// stores the caller's listener. Setting null therefore leaves the view clickable but doing
		// nothing.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mButtonClickListener != null) {
					mButtonClickListener.onClick(v);
				}
			}
		});
	}

	private GradientDrawable makeBackground(int color) {
		GradientDrawable drawable = new GradientDrawable();
		drawable.setShape(GradientDrawable.RECTANGLE);
		drawable.setCornerRadius(dp(28));
		drawable.setColor(color);
		return drawable;
	}

	private int dp(float value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
	}

	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		// Swaps in a new background on every change of the pressed state.
		setBackground(makeBackground(pressed ? COLOR_BUTTON_PRESSED : COLOR_BUTTON));
	}

	@Override
	public void setOnClickListener(OnClickListener listener) {
		mButtonClickListener = listener;
	}

	public void setButtonClickListener(OnClickListener listener) {
		mButtonClickListener = listener;
	}

	public void setIconImage(int resId) {
		mIconEmoji.setVisibility(View.GONE);
		mIconImage.setVisibility(View.VISIBLE);
		mIconImage.setImageResource(resId);
	}

	/**
	 * Shows the emoji of the code point (0x1F451 is a crown) in place of the icon image.
	 */
	public void setIconEmoji(int codePoint) {
		mIconImage.setVisibility(View.GONE);
		mIconEmoji.setVisibility(View.VISIBLE);
		// toChars turns a code point above 0xFFFF into a surrogate pair, so such an emoji shows as
		// one character.
		mIconEmoji.setText(new String(Character.toChars(codePoint)));
	}

	public void setText(String text) {
		mTextView.setText(text);
	}

	/**
	 * Slides the button down out of sight, or back up.
	 */
	public void setShown(boolean shown) {
		// Skips repeated calls, which arrive on every scroll step, so a running animation isn't
		// restarted.
		if (mShown == shown) {
			return;
		}
		mShown = shown;
		try {
			int translation = 0;
			if (!shown) {
				int bottomMargin = 0;
				if (getLayoutParams() instanceof MarginLayoutParams) {
					bottomMargin = ((MarginLayoutParams) getLayoutParams()).bottomMargin;
				}
				// Moves the button down past its bottom margin plus 16 dp. Example: height 120 px,
				// margin 40 px and 16 dp as 48 px give 208 px.
				translation = getHeight() + bottomMargin + dp(16);
			}
			animate().translationY(translation).setDuration(200).start();
		} catch (Exception e) {
			FCLog.exLog(e);
		}
	}

	private void onListScrolled(int dy) {
		if (Math.abs(dy) < SCROLL_THRESHOLD) {
			return;
		}
		// dy > 0 means the content moves up as the list scrolls down, so the button hides.
		// Example: dy 5 is ignored, 12 hides the button and -20 shows it.
		setShown(dy < 0);
	}

	public void attachToRecyclerView(RecyclerView recyclerView) {
		attachToRecyclerView(recyclerView, null);
	}

	/**
	 * The extra listener, if any, gets the list's scroll events too.
	 */
	public void attachToRecyclerView(RecyclerView recyclerView, final RecyclerView.OnScrollListener listener) {
		// Added beside the list's other scroll listeners, so the list keeps the ones it had.
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView rv, int newState) {
				if (listener != null) {
					listener.onScrollStateChanged(rv, newState);
				}
			}

			@Override
			public void onScrolled(RecyclerView rv, int dx, int dy) {
				onListScrolled(dy);
				if (listener != null) {
					listener.onScrolled(rv, dx, dy);
				}
			}
		});
	}

	public void attachToList(AbsListView listView) {
		// AbsListView holds one scroll listener, so this replaces any listener set before.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			private int mLastFirstItem;
			private int mLastTop;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				View first = view.getChildAt(0);
				int top = first == null ? 0 : first.getTop();
				// While the first visible item stays the same, the change in its top gives the
				// scroll distance. Example: top -10 then -30 gives 20, which hides the button.
				if (firstVisibleItem == mLastFirstItem) {
					onListScrolled(mLastTop - top);
				} else {
					// When the first visible item changes, its direction alone decides, with no
					// threshold.
					setShown(firstVisibleItem < mLastFirstItem);
				}
				mLastFirstItem = firstVisibleItem;
				mLastTop = top;
			}
		});
	}
}
