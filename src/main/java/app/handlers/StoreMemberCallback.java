/*
 * onPair resolves two item ids into store items in order and reloads the screen only when both
 * exist. onError logs, shows the message when one is given, and finishes the activity. Billing
 * errors are handled only while a product purchase is pending: a retryable response code
 * reconnects the billing lifecycle, and any other code shows a payment error. Non-null flow
 * parameters start the billing flow from the activity.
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
import com.dralevel.somoim.ui.FCStoreMemberActivity;

/**
 * Receives a pair of item ids and billing events for FCStoreMemberActivity. In onChanged, mode 1
 * expects a BillingError and any other mode a BillingFlowParams.
 */
public final class StoreMemberCallback implements StringPairCallback, Observer {
   public final int mode;
   public final FCStoreMemberActivity activity;

   public StoreMemberCallback(FCStoreMemberActivity activity, int mode2) {
         this.mode = mode2;
         this.activity = activity;
   }

   @Override
   public void onPair(String first, String second) {
      StoreItem primary = StoreItem.findItem(first);
      FCStoreMemberActivity activity = this.activity;
      // The first item is stored before the second is checked. So when only the second id is
      // unknown, primaryItem is already updated when the update dialog appears.
      if (primary == null) {
         FCStoreMemberActivity.showUpdateDialog(activity);
         return;
      }
      activity.primaryItem = primary;
      StoreItem secondary = StoreItem.findItem(second);
      if (secondary == null) {
         FCStoreMemberActivity.showUpdateDialog(activity);
         return;
      }
      activity.secondaryItem = secondary;
      activity.reloadData();
   }

   @Override
   public void onError(String message) {
      SomoimHelper.logError("get item_id error!!");
      Activity activity = this.activity;
      // A null message skips the toast, but the activity finishes in both cases.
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
         // Errors are ignored unless a product id is pending; a null error is ignored too.
         if (this.activity.pendingProductId != null && error != null) {
            // Retryable codes are logged by name and trigger a reconnect without telling the user.
            // Other codes log the error's own message and show the payment error text for that
            // code.
            if (AbstractDecoder.isRetryableResponseCode(error.errorCode)) {
               Context context = AppContext.context;
               PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect ".concat(AbstractDecoder.responseCodeToString(error.errorCode))));
               this.activity.billingLifecycle.retryConnection();
            } else {
               PurchaseHelper.logCrashWithOwnerId(new FCBillingException(error.logMessage));
               PurchaseHelper.showPurchaseError(this.activity, AbstractDecoder.paymentErrorMessage(error.errorCode));
            }
         }
         return;
      }
      default: {
         BillingFlowParams event = (BillingFlowParams) obj;
         // A null parameter object starts no billing flow.
         if (event != null) {
            FCStoreMemberActivity activity = this.activity;
            activity.billingLifecycle.launchBillingFlow(activity, event);
         }
         return;
      }
      }
   }
}
