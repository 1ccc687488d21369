/*
 * Dialog that closes itself when a touch ends more than 200 pixels below where it began. A press
 * at y 300 released at 520 gives 220 and dismisses the dialog, while a release at 450 gives 150
 * and keeps it open. Both swipeMode branches behave the same, and every event still reaches
 * Dialog's own handling.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

public final class SwipeDismissDialog extends Dialog {

	public final int swipeMode;
	/**
	 * Y of the last ACTION_DOWN, compared against the Y of ACTION_UP.
	 */
	public float touchStartY;
	
	public SwipeDismissDialog(final Context context, final int themeResId, final int pSwipeMode) {
		super(context, themeResId);
		this.swipeMode = pSwipeMode;
	}

	@Override
	public final boolean onTouchEvent(final MotionEvent event){
		switch(swipeMode) {
		case 0:
		{
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float y = event.getY(); float y_delta = y - touchStartY;
				if(y_delta > 200) {
					dismiss();
				}
				break;
			default:
				break;
			}
			return super.onTouchEvent(event);
		}
		default:
		{
			final int action = event.getAction();
			switch (action) {
			case MotionEvent.ACTION_DOWN:
 				touchStartY = event.getY();
				break;
			case MotionEvent.ACTION_UP:
				float y = event.getY(); float y_delta = y - touchStartY;
				if(y_delta > 200) {
					dismiss();
				}
				break;
			default:
				break;
			}
			return super.onTouchEvent(event);
		}
		}
	}
	
}
