/*
 * Store screen for the power-user pass, with the same billing wiring as the lesson store but with
 * no group or context menu. onCreate registers billing and purchase observers, installs the list
 * adapter, asks the server to activate the member item through memberListener, and logs visit
 * events. Taps pass a 500 ms guard, and both tags 1000 and 2000 start a purchase. startPurchase
 * counts unexpired type "02" rows in the local item_owners table, counts attempts in purchaseCount
 * to report repeats, and launches the billing flow. runTask code 3 submits a receipt, and success
 * re-runs activation.
 */
package com.dralevel.somoim.ui;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.base.ToolbarActivity;
import app.db.ItemOwnersDb;
import app.model.PurchaseReceipt;
import app.model.StoreItem;
import app.ui.ScreenAdapter;
import app.util.PurchaseHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.TaggedHolder;
import billing.BillingManager;
import billing.PurchaseViewModel;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.R;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import app.core.AppContext;

import app.handlers.MultiActionDialogListener;
import app.handlers.StoreMemberCallback;
import app.handlers.StoreMemberDialogListener;
import app.handlers.StoreMemberResultListener;

public class FCStoreMemberActivity extends ToolbarActivity {
    public BillingManager billingLifecycle;
    public StoreItem primaryItem;
    public StoreItem secondaryItem;
    public boolean enabled = true;
    public long lastClickTime;
    public volatile StoreItem pendingPurchase;
    public volatile String pendingProductId;
    public PurchaseViewModel purchaseViewModel;
    public FirebaseAnalytics firebaseAnalytics;
    /**
     * Never reset in this class, so it counts attempts for the life of the activity.
     */
    public int purchaseCount;  // 0 : init, 1 : first purchase, 2 : second purchase 이상 : error

    public final StoreMemberCallback purchaseListener = new StoreMemberCallback(this, 0);
    /**
     * Variant 2, passed to activateMemberItemType2 both on creation and after a successful
     * receipt.
     */
    public final StoreMemberResultListener memberListener = new StoreMemberResultListener(this, 2);
    public static final int DEFAULT_CODE = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storemember);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // runTask handles code 2 by fetching item ids with purchaseListener.
            runOnWorker(2);
            setupObservers();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("파워 유저", true);

            setRecyclerAdapter(new ScreenAdapter(11, this), false);

            PurchaseHelper.activateMemberItemType2(memberListener);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 구매페이지 방문수
        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreMember"));
        firebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStoreTotal"));
        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreTotal"));
    }

    public final void setupObservers() {
        try {
            // BillingClientLifecycle initialization
            billingLifecycle = ((FCApplication) getApplication()).getDataManager();
            getLifecycle().addObserver(billingLifecycle);

            // SKU_LIST 정의
            ArrayList<String> SKU_LIST = new ArrayList<>(Arrays.asList(new String[]{"01010201001", "01010201002"}));

            // response observe
            billingLifecycle.purchases.observe(this, new StoreMemberResultListener(this, 0));

            // result observe
            billingLifecycle.purchaseResult.observe(this, new StoreMemberCallback(this, 1));

            // billingClient 준비 완료 observe
            billingLifecycle.readyEvent.observe(this, new StoreMemberResultListener(this, 1));

            // new purchaseViewModel observe
            purchaseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
            purchaseViewModel.purchaseFlow.observe(this, new StoreMemberCallback(this, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {}

    @Override
    public final void runTask(int what, Object... objects) {
        switch (what) {
            case 2:
                PurchaseHelper.fetchItemIds("02", "01", purchaseListener);
                break;
            case 3:
                PurchaseReceipt receipt = (PurchaseReceipt) objects[0];
                Objects.toString(receipt);
                secondPayingToServer(receipt);
                break;
            default:
                break;
        }
    }

    // 유료 아이템 얻기
    public final synchronized void startPurchase(StoreItem item) {
        try {
            // 구매한 아이템 구독 카운트 체크
            String itemId = item.itemId;
            // Counts every unexpired row of item type "02", whichever item was tapped, so an
            // active primary pass also blocks buying the secondary one.
            int count = ItemOwnersDb.getInstance().queryInt("" +
                    "SELECT COUNT(*) AS count FROM item_owners WHERE is_expired_payment = 'N' AND item_type = ?",
                    new String[] {"02"});

            if (count < 0) {
                SomoimHelper.logError("select item_owners count error");
                return;   // return on critical condition
            }

            // 사용중 사용처 있으면 종료
            if (count > 0) {
                PurchaseHelper.showPurchaseError(this, "사용중인 파워유저권이 있습니다.");
                return;   // return on condition
            }

            // 구매클릭 emit
            if (purchaseCount == 0) {
                firebaseAnalytics.logEvent("fc_purclickBtn_poweruser_Google", SomoimHelper.buildFeedBundle(itemId));
            }

            // 구매클릭 저장
            purchaseCount += 1;

            if (purchaseCount >= 2) {
                Exception e = PurchaseHelper.createClickException(purchaseCount);
                PurchaseHelper.logNonFatal(e);
            }

            // Set before the readiness check, so it keeps the item even when the method returns to
            // retry the connection.
            pendingPurchase = item;

            // purchaseClient 셋팅 체크
            if (!billingLifecycle.billingClient.isReady()) {
                SomoimHelper.logError("billingClientLifecycle is not ready!!");
                PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect (Not isReady)"));
                billingLifecycle.retryConnection();
                return; // return on critical condition
            }

            // 구글 플레이 서비스 호출 (sku상품 로딩)
            pendingProductId = itemId;
            purchaseViewModel.launchPurchaseFlow(itemId, null);
        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logCrashWithOwnerId(e);
        }
    }

    // 결제 결과를 서버에 처리 요청
    protected void secondPayingToServer(final PurchaseReceipt receipt) {
        try {
            // 결제 완료 정보 서버 제출
            String itemId = receipt.itemId;
            String receiptId = receipt.receiptId;
            // 100 re-runs member activation and posts ApiTask(2, 3); 112 is only logged; other
            // codes show a restart message.
            int reason = PurchaseHelper.secondPayment(receipt.purchaseTime, itemId, receiptId, receipt.orderId);

            if (reason == 100) {
                // 이용권 적용확인
                PurchaseHelper.activateMemberItemType2(memberListener);

                postToApp(new ApiTask(2, 3, new Object[0]));
            } else if (reason == 112) {
                SomoimHelper.logError("invalid receiptId(12) error");
            } else {
                SomoimHelper.logError("secondPayingToServer error");

                PurchaseHelper.showPurchaseError(this, "구매완료 되었습니다.\n앱을 재실행 하세요.");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public final void logPurchaseEvent(String productId) {
        try {
            String eventName = null;
            // Same checks as the lesson store, but the event names use 3 and 4.
            if (StoreItem.isFirstGroupItem(productId)) eventName = "/purchaseItem3";
            else if (StoreItem.isSecondGroupItem(productId)) eventName = "/purchaseItem4";

            if (eventName != null) {
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", eventName));
            }

            firebaseAnalytics.logEvent("fc_purchase", SomoimHelper.buildPurchaseBundle(productId));
            firebaseAnalytics.logEvent("fc_purchase_poweruser", SomoimHelper.buildFeedBundle(productId));
            firebaseAnalytics.logEvent("fc_purchase_Google", SomoimHelper.buildPurchaseBundle(productId));
            firebaseAnalytics.logEvent("fc_purchase_poweruser_Google", SomoimHelper.buildFeedBundle(productId));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Same 500 ms guard as the lesson store; here both tags start a purchase, with the primary or
     * the secondary item.
     */
    public static void onItemClick(FCStoreMemberActivity activity, View view) {
        try {
            // 중복 클릭 방지
            long clickTime = System.currentTimeMillis();
            long timeDiff = Math.abs(clickTime - activity.lastClickTime);
            if (activity.lastClickTime > 0 && timeDiff < 500) {
                Context ctx = AppContext.context;
                return;
            }
            activity.lastClickTime = clickTime;

            // 아이템 구매
            int tag = (int) view.getTag();
            if (tag == 1000) {
                activity.startPurchase(activity.primaryItem);
            } else if (tag == 2000) {
                activity.startPurchase(activity.secondaryItem);
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Update prompt whose buttons use StoreMemberDialogListener codes 0 and 1.
     */
    public static void showUpdateDialog(FCStoreMemberActivity activity) {
        try {
            Context ctx = AppContext.context;
            PurchaseHelper.showConfirmDialogWithCancel(activity, null,
                    "버전업데이트가 필요합니다.",
                    new StoreMemberDialogListener(activity, 0),
                    new StoreMemberDialogListener(activity, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Static and usable from any Activity; a null msg is replaced by the default text, the first
     * button gets MultiActionDialogListener 0, the cancel button has no listener, and the final
     * true is passed through.
     */
    public static void showLoginDialog(Activity activity, String msg) {
        try {
            if (msg == null) msg = "파워 유저에게 제공되는 기능입니다.";  // 기본메세지
            PurchaseHelper.showDialogWithButtons(activity, null,
                    msg,
                    "파워유저", new MultiActionDialogListener(0, activity),
                    "취소", null,
                    true);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
