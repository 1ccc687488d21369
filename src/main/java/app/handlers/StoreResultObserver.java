/*
 * Receives store results for FCStoreActivity through two channels. onEvent reacts to coded billing
 * events, and onChanged observes LiveData values whose type depends on mode. onEvent switches on
 * the event code, not on mode: it shows messages, stores the selected item and its group list, and
 * logs analytics after a group item is activated. onChanged in mode 1 matches a list of
 * billing-library purchases against the item being bought and hands each match to the activity.
 * Any other mode treats the value as a status and starts the pending purchase when the status
 * equals the success flag.
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCStoreActivity;

import app.check.MiscUtils;
import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.model.MoimGroup;
import app.model.PurchaseReceipt;
import app.model.StoreItem;
import app.util.BundleEventListener;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TextHelper;
import billing.BillingManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class StoreResultObserver
        implements BundleEventListener, Observer<Object> {

    /**
     * Used only by onChanged, where 1 means the value is a purchase list and any other value means
     * an Integer status. onEvent ignores it.
     */
    public final int mode;
    public final FCStoreActivity activity;

    public StoreResultObserver(FCStoreActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onEvent(int eventCode, Bundle data) {
        FCStoreActivity activity = this.activity;
        int RESULT_SUCCESS_CODE = FCStoreActivity.INITIAL_STATE;
        Exception ex;

        // Each case returns when it succeeds. Only a caught exception breaks out of the switch to
        // the shared logException call below. Unknown codes return without logging anything.
        switch (eventCode) {
            case 1: {
                try {
                    String id = data.getString("itemId");
                    // The item id is stored before the group lookup, so it stays set even when no
                    // eligible group is found.
                    activity.selectedItemId = id;
                    // Type-two items use the type-2 group list, and all other items use the type-1
                    // list.
                    ArrayList<MoimGroup> list = StoreItem.isItemTypeTwo(id)
                            ? GroupInfoHelper.getGroupsType2()
                            : GroupInfoHelper.getGroupsType1();
                    activity.moimList = list;
                    // With a null or empty group list, a purchase error message is shown and the
                    // store menu task is never posted.
                    if (list == null || list.isEmpty()) {
                        PurchaseHelper.showPurchaseError(activity, "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.");
                        return;
                    }
                    if (data.containsKey("receiptId")) {
                        activity.currentSku = data.getString("receiptId");
                    }
                    // receiptId is copied into currentSku only when the bundle contains it. The
                    // store menu task (mode 0) is then posted on the main looper to run one second
                    // later.
                    new Handler(Looper.getMainLooper())
                            .postDelayed(new StoreMenuTask(activity, 0), 1000L);
                    return;
                } catch (Exception ex2) {
                    ex = ex2;
                }
                break;
            }
            case 10: {
                try {
                    PurchaseHelper.showPurchaseError(activity, "모임이 설정되었습니다.");
                    try {
                        // In this inner try, a missing pending group id or group info ends the
                        // case quietly. A failure here is logged as an error message, not through
                        // logException.
                        if (PurchaseHelper.pendingGroupId == null) {
                            return;
                        }
                        MoimGroup group = GroupInfoHelper.getGroupInfo(
                                PurchaseHelper.pendingGroupId);
                        if (group == null) {
                            return;
                        }
                        // Activation analytics are sent only when shouldLogActivation is set. The
                        // extra free-together event also needs nowTimeInt minus groupTime to be
                        // below 2592000 and hasTogetherGroup to be a yes flag.
                        if (activity.shouldLogActivation) {
                            String eventPrefix = group.isTypeTwo()
                                    ? "/activateGroupItem2"
                                    : "/activateGroupItem1";
                            activity.analytics.logEvent("somoim_android_2022",
                                    SomoimHelper.buildSingleParamBundle("purchase", eventPrefix));
                            if (SomoimUtil.nowTimeInt() - group.groupTime < 2592000
                                    && MiscUtils.isYesFlag(group.hasTogetherGroup)) {
                                activity.analytics.logEvent("somoim_android_2022",
                                        SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemForFreeTogether"));
                            }
                        }
                        // For an owned group, a null createMonth is logged as an error and the
                        // admin purchase event is not sent.
                        if (SomoimUtil.isOwnedGroup(group)) {
                            try {
                                if (group.createMonth == null) {
                                    SomoimHelper.logError("createMonth error");
                                } else {
                                    activity.analytics.logEvent("somoim_android_2022",
                                            SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemByAdmin"));
                                }
                            } catch (Exception ex2) {
                                SomoimHelper.logException(ex2);
                            }
                        }
                        // Runs for every group that was found, whatever the analytics branches
                        // above decided.
                        activity.logItemPurchaseEvent(group);
                        return;
                    } catch (Exception inner) {
                        SomoimHelper.logError("inner exception = " + inner.getMessage());
                        return;
                    }
                } catch (Exception ex2) {
                    ex = ex2;
                }
                break;
            }
            case 13: {
                try {
                    PurchaseHelper.showPurchaseError(activity, data.getString("resultMsg"));
                    return;
                } catch (Exception ex2) {
                    ex = ex2;
                }
                break;
            }
            case 11: {
                try {
                    PurchaseHelper.showPurchaseError(activity, "모임권을 이미 사용중인 모임입니다.");
                    return;
                } catch (Exception ex2) {
                    ex = ex2;
                }
                break;
            }
            case -1: {
                try {
                    PurchaseHelper.showServerError(activity);
                    return;
                } catch (Exception ex2) {
                    ex = ex2;
                }
                break;
            }
            default:
                return;
        }

        SomoimHelper.logException(ex);
    }

    @Override
    public void onChanged(Object value) {
        switch (mode) {
            case 1: {
                // Unchecked cast: a mode 1 observer must be attached to a source of purchase
                // lists. A null list is ignored.
                List<Purchase> list = (List<Purchase>) value;
                Objects.toString(list);
                Context ignored = AppContext.context;
                if (list == null) {
                    return;
                }
                FCStoreActivity activity = this.activity;
                int RESULT_SUCCESS_CODE = FCStoreActivity.INITIAL_STATE;
                try {
                    // The first list received after entry is passed whole to processPurchases
                    // once. isFirstEntry is cleared before that call, so a later list never
                    // triggers it again.
                    if (activity.isFirstEntry) {
                        activity.isFirstEntry = false;
                        PurchaseHelper.processPurchases(list);
                    }
                    // Every purchase whose item id matches purchasingItemId is handled, so duplicates
                    // are each logged and handled.
                    if (activity.purchasingItemId != null) {
                        for (Purchase purchase : list) {
                            PurchaseReceipt receipt = new PurchaseReceipt(purchase);
                            String sku = receipt.itemId;
                            String pendingSku = activity.purchasingItemId;
                            if (TextHelper.safeEquals(sku, pendingSku)) {
                                Objects.toString(purchase);
                                Context ignored2 = AppContext.context;
                                activity.logPurchaseEvent(activity.purchasingItemId);
                                // runTask(2, receipt) hands the matched purchase to the activity.
                                // If the billing manager's connected flag is set, it is cleared
                                // and a crash report records success after reconnecting.
                                activity.runTask(2, receipt);
                                BillingManager billingLifecycle = activity.billingManager;
                                if (billingLifecycle.connected) {
                                    billingLifecycle.connected = false;
                                    PurchaseHelper.logCrashWithOwnerId(
                                            new FCBillingException("Purchase Success (after retry connect)"));
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    SomoimHelper.logException(ex);
                }
                return;
            }
            default: {
                // In any mode other than 1 the value is an Integer status. Nothing happens unless
                // an item is pending purchase and the status equals BillingManager.SUCCESS_FLAG.
                Integer status = (Integer) value;
                Objects.toString(activity.purchasingItem);
                Context ignored3 = AppContext.context;
                if (activity.purchasingItem == null) {
                    return;
                }
                if (status.intValue() != BillingManager.SUCCESS_FLAG) {
                    return;
                }
                FCStoreActivity activity = this.activity;
                activity.purchaseItem(activity.purchasingItem);
            }
        }
    }
}
