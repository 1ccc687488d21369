/*
 * A spinner-style, indeterminate progress dialog that asks the user to wait and can be cancelled,
 * for example by the back button.
 */
package com.dralevel.somoim.view;

import android.app.ProgressDialog;
import android.content.Context;

public class FCProgressDialog extends ProgressDialog {
    public FCProgressDialog(Context context) {
        super(context);

        setMessage("잠시만 기다려주세요.");
        setProgressStyle(ProgressDialog.STYLE_SPINNER);
        setIndeterminate(true);
        setCancelable(true);
    }
}
