/*
 * Runnable for the trip creation screen, with the action picked by mode. Mode 0 hides the soft
 * keyboard from the name, place and plan fields. Modes 1 and 2 rewrite the upload progress
 * dialog's message. Mode 3 shows a completion toast and finishes, and any other mode does the same
 * but first sets RESULT_OK.
 */
package app.handlers;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dralevel.somoim.ui.FCCreateTripActivity;

import java.util.ArrayList;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;

public final class TripActivityTask implements Runnable {

    public final int mode;
    public final FCCreateTripActivity activity;

    public TripActivityTask(FCCreateTripActivity fCCreateTripActivity, int i) {
        this.mode = i;
        this.activity = fCCreateTripActivity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                final FCCreateTripActivity ai_pay_cancellation = this.activity;
                try {
                    // Each non-null field's window token goes to hideSoftInputFromWindow with flag
                    // 0; null fields are skipped.
                    final InputMethodManager inputMethodManager = (InputMethodManager) ai_pay_cancellation.getSystemService("input_method");
                    final ArrayList arrayList = new ArrayList();
                    arrayList.add(ai_pay_cancellation.nameEdit);
                    arrayList.add(ai_pay_cancellation.placeEdit);
                    arrayList.add(ai_pay_cancellation.planEdit);
                    for (final Object o : arrayList) {
                        final View view = (EditText) o;
                        if (view != null) {
                            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                        }
                    }
                    return;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                    return;
                }
            case 1:
                try {
                    final ProgressDialog dialog = this.activity.progressDialog;
                    if (dialog != null) {
                        // The message is set while holding the dialog's monitor, the same lock
                        // mode 2 takes.
                        synchronized (dialog) {
                            // Always shows zero done out of images.size(), for example "(0/3)" for
                            // three images.
                            final int size = this.activity.images.size();
                            this.activity.progressDialog.setMessage("이미지 업로드중(0/" + size + ")");
                        }
                    }
                    return;
                } catch (Exception e2) {
                    SomoimHelper.logException(e2);
                    return;
                }
            case 2:
                try {
                    final ProgressDialog uploadDialog = this.activity.progressDialog;
                    if (uploadDialog != null) {
                        synchronized (uploadDialog) {
                            final int size2 = this.activity.images.size();
                            int n;
                            // Done equals images minus pendingUploads, floored at 0. With 5 images
                            // and 2 pending it shows 3/5; if pendingUploads were 7 it would show
                            // 0/5.
                            if ((n = size2 - this.activity.pendingUploads) < 0) {
                                n = 0;
                            }
                            this.activity.progressDialog.setMessage("이미지 업로드중(" + n + "/" + size2 + ")");
                        }
                    }
                    return;
                } catch (Exception e4) {
                    SomoimHelper.logException(e4);
                    return;
                }
            case 3:
                final Activity finishingActivity = this.activity;
                PurchaseHelper.showToastOnUi(0, finishingActivity, "완료되었습니다.");
                // Finishes without setting a result, so the caller gets whatever result was set
                // earlier. The default branch sets RESULT_OK first.
                finishingActivity.finish();
                return;
            default:
                final Activity resultActivity = this.activity;
                PurchaseHelper.showToastOnUi(0, resultActivity, "완료되었습니다.");
                resultActivity.setResult(Activity.RESULT_OK);
                resultActivity.finish();
        }
    }
}
