/*
 * Relays store and billing results back to FCCreateEventStoreActivity. As a StringPairCallback it
 * turns two item ids into the activity's premium and renew StoreItems and then reloads. If either
 * id is unknown it shows the update-required prompt instead, and on error it logs, toasts any
 * message and refreshes. As a lifecycle Observer, its action code decides what an emission means:
 * 1 handles billing errors, and any other code launches the billing flow for an emitted
 * BillingFlowParams.
 */
package app.handlers;

import android.content.Context;

import androidx.lifecycle.Observer;

import billing.BillingError;
import app.common.AbstractDecoder;
import app.core.AppContext;
import com.android.billingclient.api.BillingFlowParams;
import app.model.StoreItem;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.StringPairCallback;

import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCCreateEventStoreActivity;

public final class CreateEventStoreCallback2 implements StringPairCallback, Observer {
    /**
     * Read only by onChanged; both StringPairCallback methods behave the same for any value.
     */
    public final int action;
    public final FCCreateEventStoreActivity activity;

    public CreateEventStoreCallback2(FCCreateEventStoreActivity fCCreateEventStoreActivity, int i) {
        this.action = i;
        this.activity = fCCreateEventStoreActivity;
    }

    @Override // app.util.StringPairCallback
    public void onPair(String itemId, String item2Id) {
        StoreItem findItem = StoreItem.findItem(itemId);
        FCCreateEventStoreActivity fCCreateEventStoreActivity = this.activity;
        // Items are resolved in order, and premiumItem is assigned before the second id is
        // checked. An unknown second id therefore leaves premiumItem set while the update prompt
        // appears.
        if (findItem != null) {
            fCCreateEventStoreActivity.premiumItem = findItem;
            StoreItem findItem2 = StoreItem.findItem(item2Id);
            if (findItem2 != null) {
                fCCreateEventStoreActivity.renewItem = findItem2;
                // reloadData runs only when both ids resolve to known items.
                fCCreateEventStoreActivity.reloadData();
                return;
            }
            FCCreateEventStoreActivity.showUpdateRequired(fCCreateEventStoreActivity);
            return;
        }
        FCCreateEventStoreActivity.showUpdateRequired(fCCreateEventStoreActivity);
    }

    @Override // app.util.StringPairCallback
    public void onError(String str) {
        SomoimHelper.logError("get item_id error!!");
        // A null message skips the toast, but the error is still logged and the screen still
        // refreshes.
        if (str != null) {
            PurchaseHelper.showToastOnUi(1, this.activity, str);
        }
        int i = FCCreateEventStoreActivity.DEFAULT_INDEX;
        this.activity.postRefresh();
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Object obj) {
        switch (this.action) {
            case 1:
                BillingError billingError = (BillingError) obj;
                SomoimHelper.logError("purchaseErrorEvent : billingError = " + billingError);
                FCCreateEventStoreActivity fCCreateEventStoreActivity2 = this.activity;
                // Errors are acted on only while a purchase is pending (pendingSku set); null
                // errors are ignored as well.
                if (fCCreateEventStoreActivity2.pendingSku != null && billingError != null) {
                    // A retryable response code reconnects the billing lifecycle and shows
                    // nothing. Any other code is reported and shown with a message mapped from
                    // that code.
                    if (AbstractDecoder.isRetryableResponseCode(billingError.errorCode)) {
                        Context context = AppContext.context;
                        PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect ".concat(AbstractDecoder.responseCodeToString(billingError.errorCode))));
                        fCCreateEventStoreActivity2.billingLifecycle.retryConnection();
                        return;
                    }
                    PurchaseHelper.logCrashWithOwnerId(new FCBillingException(billingError.logMessage));
                    PurchaseHelper.showPurchaseError(fCCreateEventStoreActivity2, AbstractDecoder.paymentErrorMessage(billingError.errorCode));
                    return;
                }
                return;
            default:
                BillingFlowParams productEvent = (BillingFlowParams) obj;
                // Null emissions are skipped, so the flow launches only for real parameters.
                if (productEvent != null) {
                    FCCreateEventStoreActivity fCCreateEventStoreActivity = this.activity;
                    fCCreateEventStoreActivity.billingLifecycle.launchBillingFlow(fCCreateEventStoreActivity, productEvent);
                    return;
                }
                return;
        }
    }
}
