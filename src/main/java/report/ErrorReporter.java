package report;

import app.util.SomoimHelper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Listeners on the SMS verification screen's SMS retriever start (request code 1567): kind 28 is
 * told it started, kind 29 that it failed. Either way the code can still be typed by hand.
 */
public final class ErrorReporter implements OnSuccessListener, OnFailureListener {
    public final int kind;

    public ErrorReporter(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onSuccess(Object result) {
        SomoimHelper.logVerbose("SMS retriever started (" + kind + ")");
    }

    @Override
    public final void onFailure(Exception e) {
        SomoimHelper.logException(e);
    }
}
