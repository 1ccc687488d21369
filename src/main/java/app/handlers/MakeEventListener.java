/*
 * Bridges the event-creation activity's completion, dismiss and observer callbacks to its task
 * runner and billing client, with mode choosing the path for each instance. Billing errors are
 * split by retryability: retryable codes reconnect the billing client, and the rest are logged and
 * shown to the user. Flow parameters received by the observer start the purchase flow.
 */
package app.handlers;

import android.content.Context;

import androidx.lifecycle.Observer;

import app.core.AppContext;
import app.common.AbstractDecoder;
import com.android.billingclient.api.BillingFlowParams;
import app.ui.CompletionListener;
import app.ui.DismissListener;
import app.util.CompletionCallback;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;
import billing.BillingError;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCMakeEventActivity;

/**
 * One class serves several callbacks, and mode picks the behaviour. For onChanged it also fixes
 * the value type: mode 1 expects BillingError, and every other mode expects BillingFlowParams.
 */
public final class MakeEventListener implements CompletionListener, Observer, DismissListener, CompletionCallback {
    /**
     * Fixed at construction; mode 1 is the billing-error observer, mode 3 runs task 6 on
     * completion, and other values take the default branches.
     */
    public final int mode;
    public final FCMakeEventActivity activity;

    public MakeEventListener(FCMakeEventActivity makeEventActivity, int mode) {
        this.mode = mode;
        this.activity = makeEventActivity;
    }

    @Override
    public void onComplete() {
        switch (this.mode) {
            // Mode 3 starts task 6 on the calling thread. Other modes post UiTaskRunnable to the
            // UI thread.
            case 3:
                this.activity.executeTask(6, new Object[0]);
                return;
            default:
                this.activity.runOnUiThread(new UiTaskRunnable(10, this));
                return;
        }
    }

    @Override
    public void onDismiss() {
        switch (this.mode) {
            case 0:
                break;
            default:
                boolean finishOnResume = FCMakeEventActivity.finishOnResume;
                break;
        }
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 1:
                BillingError billingError = (BillingError) obj;
                FCLog.eLog("purchaseErrorEvent : billingError = " + billingError);
                // With no product being bought, or no error given, the event is ignored without
                // reconnecting or showing a message.
                if (this.activity.productId == null || billingError == null) {
                    return;
                }
                // Non-retryable codes end the attempt: the error is reported with its log message
                // and the user sees the text mapped from the code.
                if (!AbstractDecoder.isRetryableResponseCode(billingError.errorCode)) {
                    PurchaseHelper.logCrashWithOwnerId(new FCBillingException(billingError.logMessage));
                    PurchaseHelper.showPurchaseError(this.activity, AbstractDecoder.paymentErrorMessage(billingError.errorCode));
                    return;
                } else {
                    Context context = AppContext.context;
                    PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect ".concat(AbstractDecoder.responseCodeToString(billingError.errorCode))));
                    // Retryable codes only reconnect the client; no message is shown and nothing
                    // here restarts the purchase flow.
                    this.activity.billingClient.retryConnection();
                    return;
                }
            default:
                BillingFlowParams productEvent = (BillingFlowParams) obj;
                // A null value is ignored; otherwise the flow is launched with the activity as its
                // host.
                if (productEvent != null) {
                    FCMakeEventActivity makeEventActivity = this.activity;
                    makeEventActivity.billingClient.launchBillingFlow(makeEventActivity, productEvent);
                    return;
                }
                return;
        }
    }

    private final void reset() {
    }
}
