/*
 * Handles results for the event-store activity along two paths. onEvent turns numbered bundle
 * events into dialogs, analytics logging and delayed follow-up work. onChanged receives observed
 * values, and the constructor's type decides what those values are. For type 1 the value is a
 * purchase list that is processed and matched against the activity's pendingSku to start receipt
 * handling; for any other type it is an integer state that starts a subscription for pendingItem
 * on success. Everything read and written lives on the shared activity, so fields such as
 * pendingSku, flagReady and menuGroups must be set before these callbacks arrive.
 */
package app.handlers;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCCreateEventStoreActivity;

import app.check.MiscUtils;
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

public final class CreateEventStoreCallback implements BundleEventListener, Observer {
    public final FCCreateEventStoreActivity activity;
    public final int type;

    /**
     * type only matters to onChanged; onEvent dispatches on its own event argument and ignores it.
     */
    public CreateEventStoreCallback(FCCreateEventStoreActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    /**
     * Codes other than -1, 1, 10, 11 and 13 are ignored. Each branch catches and logs its own
     * exceptions, so a failing dialog or lookup never reaches the caller.
     */
    @Override
    public void onEvent(int event, Bundle data) {
        FCCreateEventStoreActivity activity = this.activity;
        switch (event) {
            case -1:
                try {
                    PurchaseHelper.showServerError(activity);

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
            case 1:
                try {
                    // The chosen item id is stored on the activity first; isItemTypeTwo then
                    // decides whether the item is only logged as a lesson item or goes on to group
                    // selection.
                    activity.groupKind = data.getString("itemId");
                    boolean isLessonItem = StoreItem.isItemTypeTwo(activity.groupKind);
                    if (isLessonItem) {
                        SomoimHelper.logError("lesson item!!");

                    } else {
                        // The group list is kept on the activity for the delayed task; a null or
                        // empty list shows a message instead of scheduling anything.
                        ArrayList groups = isLessonItem ? GroupInfoHelper.getGroupsType2() : GroupInfoHelper.getGroupsType1();
                        activity.menuGroups = groups;
                        if (groups == null || groups.isEmpty()) {
                            PurchaseHelper.showPurchaseError(activity, "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.");

                        } else {
                            // receiptId is optional; when it is absent, pendingText keeps whatever
                            // value it already had.
                            if (data.containsKey("receiptId")) {
                                activity.pendingText = data.getString("receiptId");
                            }
                            // CreateEventStoreTask type 0 runs on the main thread 1000 ms later,
                            // so menuGroups and pendingText must already hold this event's values,
                            // as set above.
                            new Handler(Looper.getMainLooper()).postDelayed(new CreateEventStoreTask(activity, 0), 1000L);

                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 10:
                try {
                    // Code 10 shows the group-set message, logs analytics for
                    // PurchaseHelper.pendingGroupId, then refreshes the screen.
                    PurchaseHelper.showPurchaseError(activity, "모임이 설정되었습니다.");
                    // Analytics failures are caught here and only logged, so postRefresh below
                    // still runs if the group lookup or any logging throws.
                    try {
                        if (PurchaseHelper.pendingGroupId != null) {
                            MoimGroup g2 = GroupInfoHelper.getGroupInfo(PurchaseHelper.pendingGroupId);
                            if (g2 != null) {
                                // Purchase analytics fire only when shouldLogPurchaseEvent is set,
                                // and the event path depends on whether the group is type two.
                                if (activity.shouldLogPurchaseEvent) {
                                    boolean isLesson = g2.isTypeTwo();
                                    String paramValue = isLesson ? "/activateGroupItem2" : "/activateGroupItem1";
                                    activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", paramValue));
                                    // group created within the last 30 days
                                    if (SomoimUtil.nowTimeInt() - g2.groupTime < 2592000) {
                                        if (MiscUtils.isYesFlag(g2.hasTogetherGroup)) {
                                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemForFreeTogether"));
                                        }
                                    }

                                }
                                // The owned-group check and the timing log run whether or not
                                // shouldLogPurchaseEvent is set; a null createMonth is logged as
                                // an error instead of sending the admin purchase event.
                                if (SomoimUtil.isOwnedGroup(g2)) { // owned group
                                    try {
                                        if (g2.createMonth == null) {
                                            SomoimHelper.logError("createMonth error");
                                        } else {
                                            activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemByAdmin"));
                                        }
                                    } catch (Exception e) {
                                        SomoimHelper.logException(e);
                                    }
                                }
                                activity.logGroupPurchaseTiming(g2);
                            }
                        }
                    } catch (Exception e) {
                        SomoimHelper.logError("inner exception = " + e.getMessage());
                    }
                    activity.postRefresh();

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 11:
                try {
                    // Code 11 only tells the user that the group already uses the group pass.
                    PurchaseHelper.showPurchaseError(activity, "모임권을 이미 사용중인 모임입니다.");

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            case 13:
                try {
                    // The server-provided resultMsg from the bundle is shown as it is.
                    PurchaseHelper.showPurchaseError(activity, data.getString("resultMsg"));

                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;

            default:

        }
    }

    /**
     * What obj holds depends on type: type 1 expects a List of Purchase, and any other type
     * expects an Integer, so observing the wrong kind of value throws ClassCastException at the
     * cast.
     */
    @Override
    public void onChanged(Object obj) {
        FCCreateEventStoreActivity fcCreateEventStoreActivity;
        switch (this.type) {
            case 1:
                List<Purchase> list = (List) obj;
                Objects.toString(list);
                if (obj != null) {
                    fcCreateEventStoreActivity = this.activity;
                    try {
                        // flagReady makes processPurchases run once: it is cleared before the
                        // call, so later emissions skip processing until the activity sets the
                        // flag again.
                        if (fcCreateEventStoreActivity.flagReady) {
                            fcCreateEventStoreActivity.flagReady = false;
                            PurchaseHelper.processPurchases(list);
                        }
                        // Each purchase whose item id matches pendingSku triggers event logging
                        // and task 2 with its receipt; if one list holds several matches, the task
                        // runs once per match.
                        if (fcCreateEventStoreActivity.pendingSku != null) {
                            for (Purchase purchase : list) {
                                PurchaseReceipt purchaseReceipt = new PurchaseReceipt(purchase);
                                if (TextHelper.safeEquals(purchaseReceipt.itemId, fcCreateEventStoreActivity.pendingSku)) {
                                    Objects.toString(purchase);
                                    fcCreateEventStoreActivity.logPurchaseEvents(fcCreateEventStoreActivity.pendingSku);
                                    fcCreateEventStoreActivity.executeTask(2, purchaseReceipt);
                                    BillingManager billingManager = fcCreateEventStoreActivity.billingLifecycle;
                                    // connected is reset after a matching purchase, so the
                                    // retry-success report is sent only once until the flag is set
                                    // again.
                                    if (billingManager.connected) {
                                        billingManager.connected = false;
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
                Integer purchaseState = (Integer) obj;
                fcCreateEventStoreActivity = this.activity;
                Objects.toString(fcCreateEventStoreActivity.pendingItem);
                // A null pendingItem or any state other than SUCCESS_FLAG leaves the subscription
                // unstarted.
                if (fcCreateEventStoreActivity.pendingItem != null && purchaseState.intValue() == BillingManager.SUCCESS_FLAG) {
                    fcCreateEventStoreActivity.startSubscription(fcCreateEventStoreActivity.pendingItem);
                }
        }
    }
}
