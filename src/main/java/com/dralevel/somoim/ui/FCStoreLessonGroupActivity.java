/*
 * Store screen for a class-group pass, which also converts an existing group into a class group.
 * onCreate reads nothing itself; it hooks billing and purchase LiveData to handler objects,
 * installs the list adapter, asks the server to activate a referred group item, and logs visit
 * analytics. A purchase tap passes a 500 ms double-tap guard into startPurchase, which checks
 * group type, prior ownership and the active-item count before launching the billing flow. runTask
 * code 3 takes a PurchaseReceipt and hands it to secondPayingToServer. A context menu built from
 * groupList lets the user pick a group and confirm it in a dialog, and runTask code 1 calls the
 * server to convert selectedGroup, then updates the local DB row and the in-memory group to match.
 */
package com.dralevel.somoim.ui;

import androidx.lifecycle.ViewModelProvider;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import app.base.ToolbarActivity;
import app.db.GroupInfoHelper;
import app.model.MoimGroup;
import app.model.PurchaseReceipt;
import app.model.StoreItem;
import app.model.UserInfo;
import app.net.ApiClient;
import app.ui.ScreenAdapter;
import app.util.ApiRequest;
import app.util.ApiResponse;
import app.util.PurchaseHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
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

import org.json.JSONObject;

import app.handlers.ActionRunnable;
import app.handlers.DialogActionListener;
import app.handlers.DialogActionListener3;
import app.handlers.StoreLessonCallback;
import app.handlers.StoreLessonGroupObserver;

public class FCStoreLessonGroupActivity extends ToolbarActivity {
    /**
     * Taken from the Application object in setupObservers; it stays null if that step throws, and
     * startPurchase would then fail on it inside its own catch.
     */
    public BillingManager billingLifecycle;
    /**
     * Bought when the tapped view's tag is 1000; nothing in this class assigns it.
     */
    public StoreItem primaryItem;
    public StoreItem secondaryItem;
    public boolean enabled = true;
    // Set when a purchase starts here, so the item activation that follows is logged.
    public boolean isPurchaseFlow;
    /**
     * Epoch milliseconds of the last accepted tap; 0 means no tap yet, so the first tap is never
     * filtered.
     */
    public long lastClickTime;
    /**
     * Set by startPurchase only after every ownership check passes and before the billing-ready
     * check, so it keeps its value even when that method returns to retry the connection.
     */
    public volatile StoreItem pendingPurchase;
    /**
     * Set only when the billing flow is actually launched, unlike pendingPurchase.
     */
    public volatile String pendingProductId;
    public PurchaseViewModel purchaseViewModel;
    public FirebaseAnalytics firebaseAnalytics;

    public MoimGroup selectedGroup;   // intent input  : 현재 GROUP
    public boolean isJustCreated;  // intent input  : 현재 GROUP 생성 직후 flag
    public View anchorView;  // context menu 위치
    /**
     * The context menu callbacks do anything only while this equals MODE_CONVERT_TO_LESSON, the
     * only mode defined here.
     */
    public int menuMode = MODE_CONVERT_TO_LESSON;
    private static final int MODE_CONVERT_TO_LESSON = 110;
    /**
     * Raw list whose entries are cast to MoimGroup; a menu item's id is its index in this list.
     */
    public ArrayList groupList;  // 컨텍스트 메뉴에서 이용
    public String lastSelectedId;
    public String accountId;
    /**
     * Read only by the expiry check in logPurchaseTiming, not the group passed to that method.
     */
    public MoimGroup currentGroup;
    public static final int DEFAULT_CODE = 0;

    /**
     * Built once per activity with variant code 0 and reused for every item fetch and activation
     * request.
     */
    public final StoreLessonGroupObserver purchaseListener = new StoreLessonGroupObserver(this, 0);
    public final StoreLessonCallback refreshListener = new StoreLessonCallback(this, 0);

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_storelessongroup);
        // Fetched before the try blocks because the visit events at the end of onCreate use it
        // outside any catch.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        try {
            // runTask handles code 2 by fetching item ids with purchaseListener.
            runOnWorker(2);

            // Records the group id app-wide only when the intent flagged a just-created group and
            // a group was supplied.
            if (isJustCreated && selectedGroup != null) {
                AppContext.justCreatedGroupId = selectedGroup.groupId;
            }
            setupObservers();
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            initActionBar("클래스 모임 이용권", true);

            // context menu anchorView
            anchorView = findViewById(R.id.storelessongroup_activity_layout);

            setRecyclerAdapter(new ScreenAdapter(10, this), false);

            PurchaseHelper.activateReferredGroupItem(refreshListener);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 구매페이지 방문수
        firebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStorePremiumMoim1"));
        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreLessonGroup"));
        firebaseAnalytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStoreTotal"));
        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreTotal"));
    }

    public final void setupObservers() {
        try {
            // BillingClientLifecycle initialization
            billingLifecycle = ((FCApplication) getApplication()).getDataManager();
            getLifecycle().addObserver(billingLifecycle);

            // SKU_LIST 정의
            ArrayList<String> SKU_LIST = new ArrayList<>(Arrays.asList(new String[]{"01010302004"}));

            // response observe
            billingLifecycle.purchases.observe(this, new StoreLessonCallback(this, 1));

            // result observe
            billingLifecycle.purchaseResult.observe(this, new StoreLessonGroupObserver(this, 1));

            // billingClient 준비 완료 observe
            billingLifecycle.readyEvent.observe(this, new StoreLessonCallback(this, 2));

            // new purchaseViewModel observe
            purchaseViewModel = new ViewModelProvider(this).get(PurchaseViewModel.class);
            purchaseViewModel.purchaseFlow.observe(this, new StoreLessonGroupObserver(this, 2));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Without a "group" extra the previous selectedGroup is kept.
        if (intent.hasExtra("group")) selectedGroup = intent.getParcelableExtra("group");

        isJustCreated = intent.getBooleanExtra("isJustCreated", false);
    }

    @Override
    public final void runTask(int what, Object... objects) {
        // Code 1 converts the group, 2 fetches item ids, 3 submits a receipt; other codes do
        // nothing.
        switch (what) {
            case 1:
                convertToLesson();
                break;
            case 2:
                PurchaseHelper.fetchItemIds("03", "02", purchaseListener);
                break;
            case 3:
                // objects[0] must be a PurchaseReceipt; anything else throws ClassCastException,
                // which nothing here catches.
                PurchaseReceipt receipt = (PurchaseReceipt) objects[0];
                Objects.toString(receipt);
                secondPayingToServer(receipt);
                break;
            default:
                break;
        }
    }

    /**
     * Calls the conversion API and waits for its response, then uses runOnUiThread for the final
     * step, so it blocks the thread that calls it.
     */
    private void convertToLesson() {
        try {
            // 파라미터 셋팅
            JSONObject param = ApiRequest.buildDeviceParams();
            // A null selectedGroup throws here; the catch logs it and the method ends in the
            // server-error dialog.
            param.put("gid", selectedGroup.groupId);
            param.put("it", selectedGroup.interest1Id);
            param.put("mn", UserInfo.getInstance().nickname);

            // API 호출
            ApiRequest request = ApiRequest.create("lesson/convert_to_lesson", param, this);
            ApiResponse response = ApiClient.performRequest(request);

            // 결과처리
            if (response.stopped) {
                return;
            } else if (response.resultCode == 100) {
                SomoimHelper.sleepQuietly(1000);

                // Stores 0 under this preference key before the local updates.
                SomoimUtil.putPrefInt(0, "periodicSyncPaymentToMarketTime");

                // Flags three other screens to reload their data.
                FCEventActivity.needsRefresh = true;
                FCEventChatActivity.needsRefresh = true;
                FCPublicEventActivity.needsRefresh = true;

                ContentValues values = new ContentValues();
                values.put("owner_id", "N");
                values.put("group_type", 2);
                // Local row becomes owner_id "N" and group_type 2; if the update fails, the method
                // returns before the in-memory group changes, so it still matches the DB.
                if (!GroupInfoHelper.getInstance().updateRows(values, "group_id = ?", new String[]{selectedGroup.groupId})) {
                    PurchaseHelper.showServerError(this);
                    return;
                }
                selectedGroup.ownerId = "N";  // 일단 화면에는 뿌려질 정보로 DB와 같이 수정한다.
                selectedGroup.groupType = 2;

                PurchaseHelper.syncPaymentForOwner();

                PurchaseHelper.showToastOnUi(0, this, "클래스 모임으로 전환되었습니다.");
                // Runs ActionRunnable variant 0 on the UI thread after the toast request.
                runOnUiThread(new ActionRunnable(0, this));
                return;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // 오류 처리
        PurchaseHelper.showServerError(this);
    }

    /**
     * Sets the mode before opening, so onCreateContextMenu builds the group list; it uses the
     * activity's anchorView, which onCreate assigns.
     */
    public static void openGroupMenu(FCStoreLessonGroupActivity activity) {
        try {
            activity.menuMode = MODE_CONVERT_TO_LESSON;
            activity.registerForContextMenu(activity.anchorView);
            activity.openContextMenu(activity.anchorView);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // Clears first so entries from a previous opening do not pile up.
            menu.clear();

            if (menuMode == MODE_CONVERT_TO_LESSON) {
                menu.setHeaderTitle(StoreItem.isItemTypeTwo(accountId) ? "클래스 모임 선택":"프리미엄 모임 선택");
                // Item id and order both equal the list index: for three groups, ids are 0, 1 and
                // 2. onContextItemSelected uses the id to index groupList, so the list must not
                // change while the menu is open.
                int i = DEFAULT_CODE;
                for (Object obj : groupList) {
                    MoimGroup group = (MoimGroup) obj;
                    menu.add(DEFAULT_CODE, i, i++, group.groupName);
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {

        // get the id for the selected menu item
        try {
            if (menuMode == MODE_CONVERT_TO_LESSON) {
                // 메뉴 아이템을 얻어온다.
                int i = item.getItemId();
                MoimGroup group = (MoimGroup) groupList.get(i);

                String message = StoreItem.isItemTypeTwo(accountId) ?
                        "'" + group.groupName + "'모임에\n클래스모임 이용권을 적용하시겠습니까?"
                        : "'" + group.groupName + "'모임을\n프리미엄으로 업그레이드 하시겠습니까?";

                AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(this);
                // Confirm passes the chosen group to DialogActionListener3 with code 24; cancel
                // uses DialogActionListener code 2.
                builder.setTitle(null)
                        .setMessage(message)
                        .setPositiveButton("확인",
                                           new DialogActionListener3(this, 24, group))
                        .setNegativeButton("취소",
                                           new DialogActionListener(this, 2))
                        .setCancelable(true)
                        .show();

                // Returns true only when a group was handled; other modes or an exception return
                // false.
                return true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    // 유료 아이템 얻기
    public final synchronized void startPurchase(StoreItem item) {
        try {
            // 모임타입 체크  (시작 단계에서의 체크임. 중간에 바뀔 수 있음)
            if (selectedGroup != null && (selectedGroup.groupType <= 1)) {  // BEFORE PURCHASE
                PurchaseHelper.showOkDialog(this,
                        "클래스 모임으로 전환하시겠습니까?(일반모임 이용권 해제)",
                        new DialogActionListener3(this, 25, item));
                return;  // return on condition
            }

            // 이전 구독 체크
            Context ctx = AppContext.context;
            String itemId = item.itemId;
            // An item already owned is only logged; the user sees no message.
            if (StoreItem.checkAlreadyOwned(this, itemId)) {
                SomoimHelper.logError("subscribing old premium error");
                return;  // return on condition
            }

            // 구매한 아이템 구독 카운트 체크
            int count = PurchaseHelper.countActiveItem(itemId);

            if (count < 0) {
                SomoimHelper.logError("select item_owners count error");
                return;  // return on critical condition
            }

            // 사용중 사용처 있으면 종료
            if (count > 0) {
                PurchaseHelper.showPurchaseError(this, "사용중인 클래스모임권이 있습니다.");
                return;  // return on condition
            }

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
            isPurchaseFlow = true;
            // The product id goes to the view model, whose purchaseFlow observer was registered in
            // setupObservers.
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
            int reason = PurchaseHelper.secondPayment(receipt.purchaseTime, itemId, receiptId, receipt.orderId);

            if (reason == 100) {
                // 이용권 적용확인
                PurchaseHelper.activateReferredGroupItem(refreshListener);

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

    /**
     * Logs a category event only when the product matches the first or second group check, and
     * then four fixed purchase events in every case.
     */
    public final void logPurchaseEvent(String productId) {
        try {
            String eventName = null;
            if (StoreItem.isFirstGroupItem(productId))        eventName = "/purchaseItem1";
            else if (StoreItem.isSecondGroupItem(productId))  eventName = "/purchaseItem2";

            if (eventName != null) {
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", eventName));
            }
            firebaseAnalytics.logEvent("fc_purchase", SomoimHelper.buildPurchaseBundle(productId));
            firebaseAnalytics.logEvent("fc_purchase_lesson", SomoimHelper.buildFeedBundle(productId));
            firebaseAnalytics.logEvent("fc_purchase_Google", SomoimHelper.buildPurchaseBundle(productId));
            firebaseAnalytics.logEvent("fc_purchase_lesson_Google", SomoimHelper.buildFeedBundle(productId));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Sorts the time from group creation to purchase into day buckets, treating groupTime and
     * nowTimeInt as seconds. For example, a group created 10 days ago (864000 s) misses the 1-day
     * and 7-day checks and logs /purchaseItemBefore30.
     */
    public final void logPurchaseTiming(MoimGroup group) {
        try {
            int createTime = group.groupTime;  // createTime
            String eventName = null;
            String last = null;
            String createMonth = group.createMonth;  // createMonth
            // A non-positive groupTime or a null createMonth logs an error, and then no timing
            // events are sent.
            if (createTime <= 0) {
                SomoimHelper.logError("groupTime error = " + createTime);
            } else if (createMonth == null){
                SomoimHelper.logError("createMonth error");
            } else {
                int curTime = SomoimUtil.nowTimeInt();
                // The comparison is strict: a group exactly one day old falls into the 7-day
                // bucket.
                if (createTime + (86400) > curTime) {
                    eventName = "/purchaseItemBefore1";  // 생성 후 1일 안에 구매
                } else if (createTime + (86400 * 7) > curTime) {
                    eventName = "/purchaseItemBefore7";
                } else if (createTime + (86400 * 30) > curTime) {
                    eventName = "/purchaseItemBefore30";
                } else if (createTime + (86400 * 60) > curTime) {
                    eventName = "/purchaseItemBefore60";
                } else if (createTime + (86400 * 90) > curTime) {
                    eventName = "/purchaseItemBefore90";
                } else if (createTime + (86400 * 120) > curTime) {
                    eventName = "/purchaseItemBefore120";
                } else if (createTime + (86400 * 150) > curTime) {
                    eventName = "/purchaseItemBefore150";
                } else if (createTime + (86400 * 180) > curTime) {
                    eventName = "/purchaseItemBefore180";
                } else { eventName = "/purchaseItemAfter180"; }
                firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", eventName));

                try {
                    // A negative freeDays skips this whole block of events.
                    int commonCore = group.freeDays;
                    if (commonCore >= 0) {
                        // With freeDays 7 the base is /purchaseItem7, and the events that follow
                        // add suffixes such as Activation10 or NoActivation10.
                        eventName = "/purchaseItem" + commonCore;
                        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", eventName));

                        // Member thresholds are inclusive: 10 members counts as Activation10, 14
                        // as NoActivation15.
                        if (group.groupMemberCount >= 10) last = eventName + "Activation10";
                        else last = eventName + "NoActivation10";
                        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", last));

                        if (group.groupMemberCount >= 15) last = eventName + "Activation15";
                        else last = eventName + "NoActivation15";
                        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", last));

                        String didArticleActivation = "didArticleActivation" + group.groupId;
                        // The preference key is per group id and is false when absent.
                        if (SomoimUtil.getPrefs().getBoolean(didArticleActivation, false)) last = eventName + "ArticleActivation";
                        else last = eventName + "NoArticleActivation";
                        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", last));

                        if (SomoimUtil.isGroupExpired(currentGroup)) last = eventName + "Stop";
                        else last = eventName + "NoStop";
                        firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", last));
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }

                // Within 30 days this is sent in addition to the bucket event above.
                if (createTime + (86400*30) > curTime) {  // 첫달안에
                    eventName = "/purchaseItemFirst";
                    firebaseAnalytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", eventName));
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Ignores a tap within 500 ms of the last accepted one; Math.abs also filters taps when the
     * clock moved backward. The view's tag must be an Integer: 1000 starts a purchase, 2000 shows
     * a not-ready message, and other values do nothing.
     */
    public static void onItemClick(FCStoreLessonGroupActivity activity, View view) {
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
                PurchaseHelper.showPurchaseError(activity, "매년 구독은 준비중입니다.");
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Update prompt whose confirm and cancel buttons use DialogActionListener codes 0 and 1.
     */
    public static void showUpdateDialog(FCStoreLessonGroupActivity activity) {
        try {
            Context ctx = AppContext.context;
            PurchaseHelper.showConfirmDialogWithCancel(activity, null,
                    "버전업데이트가 필요합니다.",
                    new DialogActionListener(activity, 0),
                    new DialogActionListener(activity, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Adds no extras; the caller supplies the "group" and "isJustCreated" values that handleIntent
     * reads.
     */
    public static Intent createIntent(Activity activity) {
        return new Intent(activity, FCStoreLessonGroupActivity.class);
    }

}
