/*
 * Runnable, posted to the UI thread, that does one of two things. For action 0 it dismisses the
 * holder's popup window; for any other action it hides the soft keyboard for the holder's two edit
 * texts.
 */
package app.ui;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import app.util.SomoimHelper;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

import java.util.ArrayList;
import java.util.Iterator;

public final class DismissTask implements Runnable {
	public final int action;
	public final ActivityHolder holder;

	public DismissTask(ActivityHolder holder, int action) {
		this.action = action;
		this.holder = holder;
	}

	void run0() {
		PopupWindow w = (PopupWindow) holder.popupWindow;
		// A popup that is null or already hidden is left alone.
		if (w != null && w.isShowing()) {
			((PopupWindow) holder.popupWindow).dismiss();
		}
		return;
	}

	void run1() {
		try {
			InputMethodManager imm = (InputMethodManager)
					((FCTabNeighborActivity) holder.activity).getSystemService(
							"input_method"
					);
			ArrayList editTexts = new ArrayList();
			editTexts.add((EditText) holder.firstEditText);
			editTexts.add((EditText) holder.secondEditText);
			Iterator iterator = editTexts.iterator();
			while (iterator.hasNext()) {
				EditText editText = (EditText) iterator.next();
				// Fields that are null or not attached to a window are skipped, because
				// hideSoftInputFromWindow needs a window token.
				if ((editText != null) && (editText.getWindowToken() != null)) {
					imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
				}
			}
			return;
		} catch (Exception e) {
			SomoimHelper.logException(e);
			return;
		}
	}

	@Override
	public void run() {
		switch (action) {
			case 0:
				run0();
				break;
			default:
				run1();
				break;
		}
	}
}
