package app.analytics;

import android.app.Activity;
import android.content.DialogInterface;

import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCAlertDialog;
import com.dralevel.somoim.helper.FCLog;

/**
 * Shows the review request on the UI thread: the message under the app's alert title, with
 * "그만 보기" (cancelListener), "다음에 주기" (laterListener) and "별점주기" (rateListener). Back and
 * outside taps don't close it, so every close goes through one of the three buttons.
 */
public final class ShowReviewDialogTask implements Runnable {
    public final Activity activity;
    public final String message;
    public final DialogInterface.OnClickListener cancelListener;
    public final DialogInterface.OnClickListener laterListener;
    public final DialogInterface.OnClickListener rateListener;

    public ShowReviewDialogTask(Activity activity, String message, DialogInterface.OnClickListener cancelListener,
            DialogInterface.OnClickListener laterListener, DialogInterface.OnClickListener rateListener) {
        this.activity = activity;
        this.message = message;
        this.cancelListener = cancelListener;
        this.laterListener = laterListener;
        this.rateListener = rateListener;
    }

    @Override
    public final void run() {
        try {
            FCAlertDialog.getAlertDialogBuilder(activity)
                    .setTitle(FCApp.ALERT_TITLE)
                    .setMessage(message)
                    .setPositiveButton("그만 보기", cancelListener)
                    .setNeutralButton("다음에 주기", laterListener)
                    .setNegativeButton("별점주기", rateListener)
                    .setCancelable(false)
                    .show();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }
}
