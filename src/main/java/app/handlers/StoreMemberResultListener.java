/*
 * Reacts to billing results on the store member screen in two ways. As an Observer, type 0
 * receives a purchase list: it passes the list to PurchaseHelper once while activity.enabled
 * allows, and completes the purchase that matches the pending product. Any other type receives an
 * Integer result and starts the pending purchase when that result equals SUCCESS_FLAG. As a
 * BundleEventListener, it shows an error or status message for event ids 13, -1 and 22.
 */
package app.handlers;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCStoreMemberActivity;

import java.util.List;

import app.model.PurchaseReceipt;
import app.util.BundleEventListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.TextHelper;
import billing.BillingManager;

public final class StoreMemberResultListener implements Observer, BundleEventListener {
    public final int type;
    public final FCStoreMemberActivity activity;

    public StoreMemberResultListener(FCStoreMemberActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public void onChanged(Object value) {
        switch (type) {
            case 0:
                List purchaseList = (List) value;
                if (purchaseList != null) {
                    try {
                        // enabled gates processPurchases. The flag is cleared before the call,
                        // so a throwing call is not retried by a later update until something sets
                        // the flag again.
                        if (activity.enabled) {
                            activity.enabled = false;
                            PurchaseHelper.processPurchases(purchaseList);
                        }
                        // pendingProductId is not cleared in this method, so a later list that
                        // still contains the matching purchase repeats the logging and task 3.
                        if (activity.pendingProductId != null) {
                            for (Purchase purchase : (List<Purchase>) purchaseList) {
                                PurchaseReceipt receipt = new PurchaseReceipt(purchase);
                                if (TextHelper.safeEquals(receipt.itemId, activity.pendingProductId)) {
                                    activity.logPurchaseEvent(activity.pendingProductId);
                                    activity.executeTask(3, receipt);
                                    // connected is cleared before reporting, so the "after retry
                                    // connect" report is sent at most once until something sets
                                    // the flag again.
                                    if (activity.billingLifecycle.connected) {
                                        activity.billingLifecycle.connected = false;
                                        PurchaseHelper.logCrashWithOwnerId(new FCBillingException("Purchase Success (after retry connect)"));
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logException(e);
                    }
                }
                break;
            default:
                // The && short-circuits, so a null value is unboxed only when pendingPurchase is
                // set.
                Integer result = (Integer) value;
                if (activity.pendingPurchase != null && result.intValue() == BillingManager.SUCCESS_FLAG) {
                    activity.startPurchase(activity.pendingPurchase);
                }
                break;
        }
    }


    @Override
    public void onEvent(int id, Bundle params) {
        // Event ids other than 13, -1 and 22 are ignored.
        switch (id) {
            case 13:
                try {
                    // A null params throws here; the exception is caught and logged, and no
                    // message is shown.
                    PurchaseHelper.showPurchaseError(activity, params.getString("resultMsg"));
                    break;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case -1:
                try {
                    PurchaseHelper.showServerError(activity);
                    break;
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 22:
                try {
                    // Uses the purchase-error display to show a confirmation that the power-user
                    // pass has been set.
                    PurchaseHelper.showPurchaseError(activity, "파워유저권이 설정되었습니다.");
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

        }
    }
}
