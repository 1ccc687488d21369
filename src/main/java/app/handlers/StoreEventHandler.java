package app.handlers;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.Observer;

import app.common.AbstractDecoder;
import app.core.AppContext;
import com.android.billingclient.api.BillingFlowParams;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.StringPairCallback;
import app.model.StoreItem;
import billing.BillingError;

import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCStoreActivity;

/**
 * Item ids and billing events for FCStoreActivity, the store counterpart of StoreMemberCallback.
 * onPair gets the two subscription item ids. In onChanged, mode 1 gets the billing manager's
 * purchase errors; any other mode gets the purchase view model's product events and starts the
 * billing flow for them.
 */
public final class StoreEventHandler implements StringPairCallback, Observer {
    public final int mode;
    public final FCStoreActivity activity;

    public StoreEventHandler(FCStoreActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onPair(String first, String second) {
        FCStoreActivity activity = this.activity;
        // Both ids must resolve to store items, or the update dialog is shown and nothing is
        // reloaded.
        StoreItem firstItem = StoreItem.findItem(first);
        StoreItem secondItem = StoreItem.findItem(second);
        if (firstItem == null || secondItem == null) {
            FCStoreActivity.showUpdateRequired(activity);
            return;
        }
        activity.firstSubsItem = firstItem;
        activity.secondSubsItem = secondItem;
        activity.reloadData();
    }

    @Override
    public void onError(String message) {
        SomoimHelper.logError("get item_id error!!");
        Activity activity = this.activity;
        if (message != null) {
            PurchaseHelper.showToastOnUi(1, activity, message);
        }
        activity.finish();
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.mode) {
            case 1: {
                BillingError error = (BillingError) obj;
                SomoimHelper.logError("purchaseErrorEvent : billingError = " + error);
                // Errors are acted on only while a purchase flow is pending. Recoverable codes are
                // logged and trigger a reconnect; other codes are logged and shown to the user.
                if (this.activity.purchasingItemId != null && error != null) {
                    if (AbstractDecoder.isRetryableResponseCode(error.errorCode)) {
                        Context context = AppContext.context;
                        PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect ".concat(AbstractDecoder.responseCodeToString(error.errorCode))));
                        this.activity.billingManager.retryConnection();
                    } else {
                        PurchaseHelper.logCrashWithOwnerId(new FCBillingException(error.logMessage));
                        PurchaseHelper.showPurchaseError(this.activity, AbstractDecoder.paymentErrorMessage(error.errorCode));
                    }
                }
                return;
            }
            default: {
                BillingFlowParams event = (BillingFlowParams) obj;
                // Null events are ignored, and no billing flow starts.
                if (event != null) {
                    FCStoreActivity activity = this.activity;
                    activity.billingManager.launchBillingFlow(activity, event);
                }
                return;
            }
        }
    }
}
