/*
 * Runs a background task behind a modal progress dialog. The dialog is shown before the work
 * starts and dismissed when the work finishes or is cancelled. Subclasses supply only
 * doInBackground. The constructors either build a default dialog through createDialog or take one
 * made by the caller, and the task keeps that dialog for its whole run. Exceptions raised while
 * building, showing or hiding the dialog are logged and swallowed, so they do not stop the task.
 */
package com.dralevel.somoim.abstraction;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCColor;
import com.dralevel.somoim.helper.FCLog;

public abstract class FCBaseAsyncTaskDialog extends FCBaseAsyncTask {

    private ProgressDialog mDialog;

    public FCBaseAsyncTaskDialog(Context context, int methodCode) {
        // Cancelable by default, so the back key can dismiss the dialog while the work goes on.
        this(context, methodCode, true);
    }

    public FCBaseAsyncTaskDialog(Context context, int methodCode, boolean isCancelable) {
        // createDialog is evaluated as an argument of the this(...) call, before any instance
        // state exists, which is why it has to be static.
        this(createDialog(context, isCancelable), methodCode);
    }

    public FCBaseAsyncTaskDialog(ProgressDialog dialog, int methodCode) {
        super(methodCode);
        mDialog = dialog;
    }

    @Override
    protected abstract Boolean doInBackground(Object... params);

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDialog();
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        hideDialog();
    }

    @Override
    protected void onCancelled() {
        // AsyncTask calls onCancelled instead of onPostExecute after a cancel, so the dialog has
        // to be hidden here as well.
        super.onCancelled();
        hideDialog();
    }

    private void showDialog() {
        try {
            if (mDialog != null) {
                // Dismissing first resets a dialog that is already showing, for example one
                // ProgressDialog passed to several tasks through the third constructor.
                mDialog.dismiss();
            }
            mDialog.show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    private void hideDialog() {
        try {
            if (mDialog != null) {
                mDialog.dismiss();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public ProgressDialog getDialog() {
        return mDialog;
    }

    public static ProgressDialog createDialog(Context context) {
        return createDialog(context, true);
    }

    public static ProgressDialog createDialog(Context context, boolean isCancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        try {
            dialog.setMessage("잠시만 기다려주세요.");
            dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            dialog.setIndeterminate(true);
            dialog.setCancelable(isCancelable);
            if (FCApp.hasMarshmallow()) {
                ProgressBar bar = new ProgressBar(context);
                // mutate gives this drawable its own state, so the colour filter does not spread
                // to other spinners that share the same drawable.
                Drawable drawable = bar.getIndeterminateDrawable().mutate();
                drawable.setColorFilter(FCColor.SPINNER_COLOR, android.graphics.PorterDuff.Mode.SRC_IN);
                dialog.setIndeterminateDrawable(drawable);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
        // The dialog is returned even when a setup step throws, keeping whatever settings were
        // applied before the failure.
        return dialog;
    }
}
