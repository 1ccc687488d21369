/*
 * Listener for the lesson-group store activity that handles two kinds of input. onEvent reacts to
 * result codes: -1, 11 and 13 show an error or message. Code 1 loads the type-two groups for a
 * lesson item and schedules StoreLessonTask 0. Code 10 confirms the group, logs analytics and may
 * run StoreLessonTask 1; other codes are ignored. onChanged, by actionId, starts a pending
 * purchase once billing reports success (any id but 1), or processes a purchase list and forwards
 * matching receipts to runTask 3 (id 1).
 */
package app.handlers;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.Observer;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCStoreLessonGroupActivity;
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

public final class StoreLessonCallback implements BundleEventListener, Observer {

    public final int actionId;
    public final FCStoreLessonGroupActivity activity;

    public StoreLessonCallback(FCStoreLessonGroupActivity act, int id) {
        this.actionId = id;
        this.activity = act;
    }

    @Override
    public void onEvent(int code, Bundle bundle) {
        FCStoreLessonGroupActivity a0 = this.activity;
        int none = FCStoreLessonGroupActivity.DEFAULT_CODE;
        switch (code) {
    case -1: {
    try {
    PurchaseHelper.showServerError(a0); return;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    case 1: {
    try {
    // itemId is stored in accountId before the type check, so it stays set even when the method
    // returns on a non-lesson item.
    boolean is_t2 = StoreItem.isItemTypeTwo(a0.accountId = bundle.getString("itemId"));
    if (!is_t2) {
    SomoimHelper.logError("no lesson item!!");
    return;
    }

    ArrayList list;
    if (is_t2) {
    list = GroupInfoHelper.getGroupsType2();
    } else {
    list = GroupInfoHelper.getGroupsType1();
    }
    a0.groupList = list;

    if (list != null && !list.isEmpty()) {
    // lastSelectedId is overwritten only when the bundle carries receiptId; otherwise the earlier
    // value remains.
    if (bundle.containsKey("receiptId")) {
    a0.lastSelectedId = bundle.getString("receiptId");
    }

    // Posting to a Handler on the main looper runs StoreLessonTask 0 on the UI thread 1000 ms
    // later, after groupList and lastSelectedId are already set.
    Looper ld = Looper.getMainLooper();
    Handler hd = new Handler(ld);
    long delay5 = 1000L;
    Runnable task2 = new StoreLessonTask(a0, 0);
    hd.postDelayed(task2, delay5);
    return;
    }

    String msg3 = "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.";
    PurchaseHelper.showPurchaseError(a0, msg3);
    return;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    case 10: {
    try {
    String msg3 = "모임이 설정되었습니다.";
    PurchaseHelper.showPurchaseError(a0, msg3);
    } catch (Exception ex2) { SomoimHelper.logException(ex2); return; }
    // Reached only when the message above was shown; if showing it throws, the handler returns
    // before the analytics and the follow-up task.
    try {
        if (PurchaseHelper.pendingGroupId != null) {
        MoimGroup gi = GroupInfoHelper.getGroupInfo(PurchaseHelper.pendingGroupId);
        if (gi != null) {
        boolean fg2 = a0.isPurchaseFlow;
        if (fg2) {
            String evt = gi.isTypeTwo() ? "/activateGroupItem2" : "/activateGroupItem1";
            a0.firebaseAnalytics.logEvent("somoim_android_2022",
                    SomoimHelper.buildSingleParamBundle("purchase", evt));
            // Within 30 days (in seconds) of the group time
            if (SomoimUtil.nowTimeInt() - gi.groupTime < 2592000 && MiscUtils.isYes(gi.hasTogetherGroup)) {
                a0.firebaseAnalytics.logEvent("somoim_android_2022",
                        SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemForFreeTogether"));
            }
        }
        // An owned group logs /purchaseItemByAdmin only when createMonth is set; a null
        // createMonth logs an error instead.
        if (SomoimUtil.isOwnedGroup(gi)) {
            try {
                if (gi.createMonth == null) {
                    SomoimHelper.logError("createMonth error");
                } else {
                    a0.firebaseAnalytics.logEvent("somoim_android_2022",
                            SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemByAdmin"));
                }
            } catch (Exception ex3) { SomoimHelper.logException(ex3); }
        }
        // logPurchaseTiming runs after the analytics events, whether or not this is a purchase flow.
        a0.logPurchaseTiming(gi);
        }
        }
    } catch (Exception ex2) {
        // A failure in the analytics block is logged as a message and does not stop the
        // isJustCreated check below.
        try {
            SomoimHelper.logError("inner exception = " + ex2.getMessage());
        } catch (Exception ex3) { SomoimHelper.logException(ex3); return; }
    }

    try {
    // StoreLessonTask 1 runs on the UI thread only for an activity flagged isJustCreated.
    if (a0.isJustCreated) { Runnable task2 = new StoreLessonTask(a0, 1);
    a0.runOnUiThread(task2); }

    return;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    case 11: {
    try {
    String msg3 = "모임권을 이미 사용중인 모임입니다.";
    PurchaseHelper.showPurchaseError(a0, msg3);
    return;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    case 13: {
    try {
    String str2 = "resultMsg";
    // Code 13 shows whatever message the bundle carries under resultMsg.
    String msg2 = bundle.getString(str2);
    PurchaseHelper.showPurchaseError(a0, msg2);
    return;
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    return;
    }
    default:
    return;
    }

}
    @Override
    public void onChanged(Object obj) {
        int id = this.actionId;
        FCStoreLessonGroupActivity a0 = this.activity;
        switch (id) {
    default: {
    // obj must be an Integer; it is unboxed only when pendingPurchase is set, because && stops at
    // the null check.
    Integer st = (Integer)obj;
    Objects.toString(a0.pendingPurchase);
    Context ctx = AppContext.context;
    if (a0.pendingPurchase != null && st.intValue() == BillingManager.SUCCESS_FLAG) {
        a0.startPurchase(a0.pendingPurchase);
        }
    return;
    }
    case 1: {
    // obj is a list of Purchase objects; a null list does nothing.
    List pl = (List)obj;
    Objects.toString(pl);
    Context ctx = AppContext.context;
    if (pl != null) {
    FCStoreLessonGroupActivity sa = a0;
    int none = FCStoreLessonGroupActivity.DEFAULT_CODE;
    try {
    // enabled lets only the first non-null list reach processPurchases. It is cleared before the
    // call and never set again here.
    boolean ena4 = sa.enabled;
    if (ena4) {
    sa.enabled = false;

    PurchaseHelper.processPurchases(pl);
    }

    if (sa.pendingProductId != null) {
    // Every purchase whose itemId matches pendingProductId is logged and passed to
    // runTask 3. Duplicate entries each trigger this.
    for (Purchase val : (List<Purchase>) pl) {
        PurchaseReceipt pr = new PurchaseReceipt(val);
        String field_id = sa.pendingProductId;
        boolean valid = TextHelper.safeEquals(pr.itemId, field_id);
        if (valid) {
            Objects.toString(val);
            Context ctx2 = AppContext.context;
            sa.logPurchaseEvent(sa.pendingProductId);
            sa.runTask(3, pr);
            BillingManager bm4 = sa.billingLifecycle;
            // connected works as a one-shot marker: the first matching receipt while it is set
            // reports one success through logCrashWithOwnerId and clears it, so later matches skip
            // the report.
            if (bm4.connected) {
                bm4.connected = false;
                PurchaseHelper.logCrashWithOwnerId(
                        new FCBillingException("Purchase Success (after retry connect)"));
            }
        }
    }
    }
    } catch (Exception ex2) { SomoimHelper.logException(ex2); }
    }
    return;
    }
    }

}
}
