/*
 * Builds a spinner ProgressDialog with a fixed waiting message and the given cancelability,
 * tinting its indeterminate drawable with a palette color. The drawable is taken from a new
 * ProgressBar and mutated before the color filter is applied. If any step throws, the error is
 * logged and the partly configured dialog is still returned.
 */
package app.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import app.core.AppContext;
import app.util.ColorPalette;
import app.util.SomoimHelper;

public abstract class LoadingDialog extends ProgressDialog {
	public static ProgressDialog create(Context context, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		try {
			dialog.setMessage("잠시만 기다려주세요.");
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setIndeterminate(true);
			dialog.setCancelable(cancelable);
			Context appContext = AppContext.context;
			ProgressBar bar = new ProgressBar(context);
			// mutate() gives this dialog its own drawable state, so the color filter does not
			// spread to other users of the same drawable.
			Drawable indeterminate = bar.getIndeterminateDrawable().mutate();
			indeterminate.setColorFilter(ColorPalette.colorDisabledAlt, PorterDuff.Mode.SRC_IN);
			dialog.setIndeterminateDrawable(indeterminate);
		} catch (Exception e) {
			SomoimHelper.logException(e);
		}
		return dialog;
	}

	protected LoadingDialog() {
		super(null);
	}
}
