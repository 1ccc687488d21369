/*
 * Connects FCStoreLessonGroupActivity to store item lookups and billing events. onPair turns two
 * ids into store items and reloads the screen, while onError logs a fixed message, shows the given
 * message as a toast and closes the activity. As an observer, a retryable billing error reconnects
 * billing, any other error is logged and shown as a payment error, and non-null flow parameters
 * start the purchase flow.
 */
package app.handlers;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Observer;
import app.common.AbstractDecoder;
import app.core.AppContext;
import com.android.billingclient.api.BillingFlowParams;
import app.model.StoreItem;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.StringPairCallback;
import billing.BillingError;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;

/**
 * onPair resolves two store item ids. As an observer, mode 1 handles BillingError and any other
 * mode handles BillingFlowParams.
 */
public final class StoreLessonGroupObserver implements StringPairCallback, Observer {
    public final int mode;
    public final FCStoreLessonGroupActivity activity;

    @Override
    public void onError(String message) {
        // A fixed message is always logged and the activity is finished even when message is null;
        // only the toast depends on message.
        SomoimHelper.logError("get item_id error!!");
        Activity host = activity;
        if (message != null) {
            PurchaseHelper.showToastOnUi(1, host, message);
        }

        host.finish();
    }

    @Override
    public void onPair(String first, String second) {
        StoreItem item = StoreItem.findItem(first);
        FCStoreLessonGroupActivity host = this.activity;
        // Both ids must match store items, otherwise the update dialog is shown and nothing more
        // happens. primaryItem is set before the second id is checked, so it stays set even when
        // the second id is missing.
        if (item == null) {
            FCStoreLessonGroupActivity.showUpdateDialog(host);
            return;
        }

        host.primaryItem = item;
        StoreItem secondItem = StoreItem.findItem(second);
        if (secondItem == null) {
            FCStoreLessonGroupActivity.showUpdateDialog(host);
            return;
        }

        host.secondaryItem = secondItem;
        // The list is reloaded only after both items are set.
        host.reloadData();
    }

    @Override
    public void onChanged(Object obj) {
        switch (mode) {
            case 1: {
                BillingError billingError = (BillingError) obj;
                SomoimHelper.logError("purchaseErrorEvent : billingError = " + billingError);
                // Billing errors are ignored unless a purchase is pending (pendingProductId is
                // set) and the event is non-null.
                if (this.activity.pendingProductId != null && billingError != null) {
                    // A retryable response code reconnects billing and logs the code as text; any
                    // other code logs the error's message and shows a payment error for the code.
                    if (AbstractDecoder.isRetryableResponseCode(billingError.errorCode)) {
                        Context context = AppContext.context;
                        PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect ".concat(AbstractDecoder.responseCodeToString(billingError.errorCode))));
                        this.activity.billingLifecycle.retryConnection();
                    } else {
                        PurchaseHelper.logCrashWithOwnerId(new FCBillingException(billingError.logMessage));
                        PurchaseHelper.showPurchaseError(this.activity, AbstractDecoder.paymentErrorMessage(billingError.errorCode));
                    }
                }
                return;
            }
            default: {
                BillingFlowParams productEvent = (BillingFlowParams) obj;
                // Null flow parameters are ignored.
                if (productEvent != null) {
                    final FCStoreLessonGroupActivity host = this.activity;
                    host.billingLifecycle.launchBillingFlow(host, productEvent);
                }
                return;
            }
        }
    }

    /**
     * mode is fixed at construction; the instance also serves as the StringPairCallback, whose
     * methods ignore mode.
     */
    public StoreLessonGroupObserver(FCStoreLessonGroupActivity activity, int mode) {
        super();
        this.mode = mode;
        this.activity = activity;
    }
}
