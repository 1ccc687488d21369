/*
 * Runs the store screen where a premium or class group pass is bought, subscribed to or applied to
 * a group. Buy clicks pass a 500 ms double-click guard, then a per-item check of owned receipts,
 * then startSubscription, which launches the Play billing flow through the view model. Billing
 * results, ready events and the item-ID fetch come back through LiveData observers and callback
 * objects that hold this activity and a selector number. After a purchase the code activates the
 * item for the referred group, logs analytics and, on a failed second payment, retries it on the
 * server through runTask tag 2.
 */
package com.dralevel.somoim.ui;

import androidx.lifecycle.ViewModelProvider;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.ToolbarActivity;

import app.model.MoimGroup;
import app.model.PurchaseReceipt;
import app.model.PurchaseReceipt2;
import app.model.StoreItem;

import app.util.PurchaseHelper;
import app.util.ApiTask;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.util.TaggedHolder;

import app.ui.ScreenAdapter;

import billing.BillingManager;
import billing.PurchaseViewModel;

import app.handlers.CreateEventStoreCallback;
import app.handlers.CreateEventStoreCallback2;
import app.handlers.CreateEventStoreClickListener;
import app.handlers.CreateEventStoreTask;
import app.handlers.DialogActionListener2;
import app.handlers.DialogActionListener3;

import app.core.AppContext;

public class FCCreateEventStoreActivity extends ToolbarActivity {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Zero means no click has been accepted yet, so the first click always passes the guard in
     * handleBuyClick.
     */
    public long lastClickTime;  // 마지막 버튼 클릭 시간 (중복 클릭 방지)

    public MoimGroup group;
    public String pendingText;
    public View activityLayout;
    public FirebaseAnalytics analytics;

    /**
     * Starts true; nothing shown here reads or clears it.
     */
    public boolean flagReady = true;
    // Set when a purchase starts here, so the item activation that follows is logged.
    public boolean shouldLogPurchaseEvent;
    /**
     * Counts purchase attempts for this activity instance: the first logs a click event, every
     * later one is reported as a non-fatal error.
     */
    public int purchaseAttempts;
    /**
     * Assigned in observeBilling; startSubscription dereferences it, so if observeBilling failed a
     * purchase attempt throws and is only logged.
     */
    public BillingManager billingLifecycle;
    public PurchaseViewModel viewModel;

    /**
     * Not assigned here; tag 2000 in handleBuyClick passes renewItem straight to
     * startSubscription.
     */
    public StoreItem premiumItem, renewItem;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(com.dralevel.somoim.R.layout.activity_createeventstore);

        analytics = FirebaseAnalytics.getInstance(this);

        // Both setup blocks catch separately, so a billing setup failure still lets the action bar
        // and list be built below.
        try {
            executeCancellable(1);

            // Stores the group id app-wide only when one arrived in the intent; otherwise the
            // earlier value stays.
            if (group != null) {
                AppContext.currentGroupId = group.groupId;
            }

            observeBilling();

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        try {
            // Default title used when no group or group name was passed.
            String nickname = "프리미엄 모임 이용권";
            if (group != null && group.groupName != null)
                nickname = group.groupName;

            this.initActionBar(nickname, true);

            this.activityLayout = findViewById(com.dralevel.somoim.R.id.createeventstore_activity_layout);
            this.setRecyclerAdapter(new ScreenAdapter(2, this), false);
            PurchaseHelper.activateReferredGroupItem(dismissListener);


        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        // These page-view events sit outside both try blocks, so they are logged even if setup
        // threw.
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStorePremiumMoim1"));
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitCreateEventStore"));
        analytics.logEvent("somoim_android", SomoimHelper.buildPageViewBundle("/visitStoreTotal"));
        analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/visitStoreTotal"));
    }

    @Override
    public final void runTask(int tag, Object... params) {
        // Tag 1 fetches store item IDs; the answer goes to receivedItemIds, a callback created
        // when the activity was constructed.
        if (tag == 1) {
            PurchaseHelper.fetchItemIds("03", "01", receivedItemIds);

        } else if (tag == 2) {
            // 두번째 결제중 에러인 경우 서버에 다시 결제 요청
            PurchaseReceipt receipt = (PurchaseReceipt) params[0];

            try {
                String itemCode = receipt.itemId;
                String aid = receipt.receiptId;
                // Result codes: 100 means the server accepted the receipt, 112 is only logged, and
                // any other code tells the user the purchase is done and to restart the app.
                final int resCode = PurchaseHelper.secondPayment(receipt.purchaseTime, itemCode, aid, receipt.orderId);
                if (resCode == 100) {
                    // On success the item is applied to its referred group, then an ApiTask is
                    // posted to the app.
                    PurchaseHelper.activateReferredGroupItem(dismissListener);
                    ApiTask task = new ApiTask(2, 3, new Object[0]);
                    postToApp(task);

                } else if (resCode == 112) { // invalid aid(12)
                    SomoimHelper.logError("invalid receiptId(12) error");

                } else {
                    SomoimHelper.logError("secondPayingToServer error");
                    PurchaseHelper.showPurchaseError(this, "구매완료 되었습니다.\n앱을 재실행 하세요.");
                }

            } catch (Exception e) {
                SomoimHelper.logException(e);
            }
        }
    }


    /**
     * Buckets the group's age at purchase into one analytics label. Example: a group created 10
     * days ago fails the 1-day (86400 s) and 7-day (604800 s) checks and passes the 30-day
     * (2592000 s) check, giving /purchaseItemBefore30 and also /purchaseItemFirst.
     */
    public final void logGroupPurchaseTiming(MoimGroup g) {
        try {
            int groupTime = g.groupTime;
            String createMonth = g.createMonth;

            // A non-positive creation time or a null month logs an error and sends no event.
            if (groupTime <= 0) {
                SomoimHelper.logError("groupTime error = " + groupTime);
                return;
            }
            if (createMonth == null) {
                SomoimHelper.logError("createMonth error");
                return;
            }

            String paramName = null;
            int now = SomoimUtil.nowTimeInt();

            // Branches are checked in ascending order, so the first bound still ahead of now wins;
            // each bound is days times 86400 seconds.
            if (groupTime + 86400 > now) {
                // 1일 이내
                paramName = "/purchaseItemBefore1";

            } else if (groupTime + 604800 > now) {
                // 7일 이내
                paramName = "/purchaseItemBefore7";

            } else if (groupTime + 2592000 > now) {
                // 30일 이내
                paramName = "/purchaseItemBefore30";

            } else if (groupTime + 5184000 > now) {
                // 60일 이내
                paramName = "/purchaseItemBefore60";

            } else if (groupTime + 7776000 > now) {
                // 90일 이내
                paramName = "/purchaseItemBefore90";

            } else if (groupTime + 10368000 > now) {
                // 120일 이내
                paramName = "/purchaseItemBefore120";

            } else if (groupTime + 12960000 > now) {
                // 150일 이내
                paramName = "/purchaseItemBefore150";

            } else if (groupTime + 15552000 > now) {
                // 180일 이내
                paramName = "/purchaseItemBefore180";

            } else {
                // 180일 초과
                paramName = "/purchaseItemAfter180";
            }
            analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", paramName));

            // 개설후 1달 이내 구독하는 모임이면
            if (groupTime + 2592000 > now)
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/purchaseItemFirst"));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }


    //===========================================================================
    // 구글 인앱 결제
    //===========================================================================
    // 결제 모듈을 라이프사이클에 연결하고 결제 결과를 관찰한다.
    public final void observeBilling() {
        try {
            FCApplication application = (FCApplication) getApplication();
            billingLifecycle = application.getDataManager();
            // Registering as a lifecycle observer ties the billing manager's connection to this
            // activity's lifecycle.
            getLifecycle().addObserver(billingLifecycle);

            // 구독할 Item ID 목록
            final List<String> itemSet = new ArrayList<>(Arrays.asList(
                    "01010301006",
                    "01010301008",
                    "01010301009",
                    "01010301010"
            ));

            // The integer selects which handler the shared callback class runs: 1 for the
            // purchases list, 2 for the ready event.
            billingLifecycle.purchases.observe(this, new CreateEventStoreCallback(this, 1));
            billingLifecycle.purchaseResult.observe(this, new CreateEventStoreCallback2(this, 1));
            billingLifecycle.readyEvent.observe(this, new CreateEventStoreCallback(this, 2));

            // ViewModelProvider returns the same PurchaseViewModel for this activity across
            // configuration changes.
            PurchaseViewModel m = new ViewModelProvider(this).get(PurchaseViewModel.class);
            viewModel = m;
            m.purchaseFlow.observe(this, new CreateEventStoreCallback2(this, 2)); // 구글결제창 반환값

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * Field initializers run at construction, so these callbacks exist before onCreate and runTask
     * use them.
     */
    public final CreateEventStoreCallback2 receivedItemIds = new CreateEventStoreCallback2(this, 0);

    public final CreateEventStoreCallback dismissListener = new CreateEventStoreCallback(this, 0);

    public final void postRefresh() {
        // Posts to the UI thread, so it can be called from billing or network threads.
        runOnUiThread(new CreateEventStoreTask(this, 1));
    }

    /**
     * Adds one of two group-specific labels when the item matches; an item in neither group still
     * gets the four general purchase events.
     */
    public final void logPurchaseEvents(String sku) {
        try {
            String eventName = null;
            if (StoreItem.isFirstGroupItem(sku)) eventName = "/purchaseItem1";
            else if (StoreItem.isSecondGroupItem(sku)) eventName = "/purchaseItem2";

            if (eventName != null)
                analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", eventName));

            analytics.logEvent("fc_purchase", SomoimHelper.buildPurchaseBundle(sku));
            analytics.logEvent("fc_purchase_premiummoim", SomoimHelper.buildFeedBundle(sku));
            analytics.logEvent("fc_purchase_Google", SomoimHelper.buildPurchaseBundle(sku));
            analytics.logEvent("fc_purchase_premiummoim_Google", SomoimHelper.buildFeedBundle(sku));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    /**
     * 110 is the only mode the context menu handlers react to; other values build no items and
     * select nothing.
     */
    public int menuMode = 110;
    public String groupKind;
    public ArrayList<MoimGroup> menuGroups;

    public static void showUpdateRequired(final FCCreateEventStoreActivity activity) {
        try {
            String message = "버전업데이트가 필요합니다.";
            // Listeners with selectors 0 and 1 handle confirm and cancel.
            PurchaseHelper.showConfirmDialogWithCancel(
                    activity,
                    null, message,
                    new CreateEventStoreClickListener(activity, 0),
                    new CreateEventStoreClickListener(activity, 1));

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void showGroupMenu(FCCreateEventStoreActivity activity) {
        try {
            // The menu is registered on the root layout and opened at once, so the list appears
            // without a long press.
            activity.menuMode = 110;
            activity.registerForContextMenu(activity.activityLayout);
            activity.openContextMenu(activity.activityLayout);
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void logCreateFree(FCCreateEventStoreActivity activity, MoimGroup group) {
        try {
            String createMonth = group.createMonth;
            if (createMonth == null) {
                // The message concatenates createMonth, which is null whenever this branch runs.
                SomoimHelper.logError("createMonth error = " + createMonth);
                return;
            }
            // Only zero or positive free-day counts are logged; for example 7 gives /createFree7.
            int createFreeCount = group.freeDays;
            if (createFreeCount >= 0) {
                activity.analytics.logEvent("somoim_android_2022", SomoimHelper.buildSingleParamBundle("purchase", "/createFree" + createFreeCount));
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        try {
            // Clearing first keeps items from being added twice if the menu is rebuilt.
            menu.clear();

            if (menuMode == 110) {
                String title = (StoreItem.isItemTypeTwo(groupKind)) ? "클래스 모임 선택" : "프리미엄 모임 선택";
                menu.setHeaderTitle(title);

                int n = 0;

                for (MoimGroup moim : menuGroups) {
                    // Each item's id and order equal its index in menuGroups, which
                    // onContextItemSelected uses to find the group again; menuGroups must not
                    // change while the menu is open.
                    menu.add(0, n, n, moim.groupName);
                    n++;
                }
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    @Override
    public final boolean onContextItemSelected(MenuItem item) {
        try {
            if (menuMode == 110) {
                int n = item.getItemId();
                MoimGroup ref = menuGroups.get(n);

                String text;
                // groupKind picks both the menu title and this wording: applying a class pass
                // versus upgrading to premium.
                if (StoreItem.isItemTypeTwo(groupKind)) {
                    text = "'" + ref.groupName + "'모임에\n" + "클래스모임 이용권을 적용하시겠습니까?";
                } else {
                    text = "'" + ref.groupName + "'모임을\n" + "프리미엄으로 업그레이드 하시겠습니까?";
                }
                AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(this);
                // Confirming hands the chosen group to DialogActionListener3 with selector 2;
                // canceling only closes.
                builder.setTitle(null).setMessage(text)
                        .setPositiveButton("확인", new DialogActionListener3(this, 2, ref))
                        .setNegativeButton("취소", new CreateEventStoreClickListener(this, 2))
                        .setCancelable(true).show();

                return true;
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    @Override
    public final void handleIntent(Intent intent) {
        // Leaves group null when the extra is absent; onCreate checks for that before using it.
        group = (MoimGroup) intent.getParcelableExtra("group");
    }

    public volatile StoreItem pendingItem;
    public volatile String pendingSku;

    /**
     * Start a purchase or subscription replace flow
     */
    public final synchronized void startSubscription(StoreItem item) {
        try {
            String refSku = item.itemId;
            // An item the user already owns is refused silently, with an error log only.
            if (StoreItem.checkAlreadyOwned(this, refSku)) {
                String msg = "subscribing old premium error";
                SomoimHelper.logError(msg);
                return;
            }

            // 활성화된 (사용중인) 아이템이 있으면 자동차단
            int count = PurchaseHelper.countActiveItem(refSku);
            // A negative count marks a failed lookup; a positive one means an item is in use and
            // the user is told so.
            if (count < 0) {
                String msg = "select item_owners count error" ;
                SomoimHelper.logError(msg);
                return;
            } else if (count > 0) {
                String msg = "사용중인 프리미엄모임 이용권이 있습니다.";
                PurchaseHelper.showPurchaseError(this, msg);
                return;
            }

            if (purchaseAttempts == 0)
                analytics.logEvent("fc_purclickBtn_premiummoim_Google", SomoimHelper.buildFeedBundle(refSku));
            purchaseAttempts++;

            // 2회 이상 시에 보고
            if (purchaseAttempts >= 2)
                PurchaseHelper.logNonFatal(PurchaseHelper.createClickException(purchaseAttempts));

            // pendingItem is set even when the client is not ready and the method returns after
            // retryConnection; pendingSku and the logging flag are set only once the flow is
            // launched.
            pendingItem = item;

            if (!billingLifecycle.billingClient.isReady()) {
                SomoimHelper.logError("billingClientLifecycle is not ready!!");
                PurchaseHelper.logCrashWithOwnerId(new FCBillingException("retry connect (Not isReady)"));
                billingLifecycle.retryConnection();
                return;
            }

            pendingSku = refSku;
            shouldLogPurchaseEvent = true;
            viewModel.launchPurchaseFlow(refSku, null);

        } catch (Exception e) {
            SomoimHelper.logException(e);
            PurchaseHelper.logCrashWithOwnerId(e);
        }
    }

    public static void handleBuyClick(FCCreateEventStoreActivity activity, View v) {
        try {
            long nowTime = System.currentTimeMillis();

            // Uses the absolute difference, so a clock that moves backward still blocks clicks
            // within 500 ms; lastClickTime changes only when a click is accepted. Example: clicks
            // at 0, 300 and 600 ms run the first and third.
            long diff = Math.abs(nowTime - activity.lastClickTime);

            // 더블 클릭 방지시간 500밀리초
            if (activity.lastClickTime > 0 && diff < 500L) {
                return;
            }
            activity.lastClickTime = nowTime;

            // A view without an Integer tag throws here and the click is only logged; tags other
            // than 1000 and 2000 do nothing.
            int tagVal = (Integer) v.getTag();
            if (tagVal == 1000) {
                // 프리미엄모임 태그
                final ArrayList<String> premiums = new ArrayList<String>(Arrays.asList(
                        "01010301006",
                        "01010301009",
                        "01010301010"
                ));

                final int maxSubscribe = premiums.size();
                final List<PurchaseReceipt2> owneds = PurchaseHelper.queryItemsByIds(premiums);

                final Map<String, PurchaseReceipt2> NEW_MAP = new HashMap<String, PurchaseReceipt2>();
                for (PurchaseReceipt2 owned : owneds) {
                    String sku = owned.itemId;
                    NEW_MAP.put(sku, owned);
                }

                // Fewer receipts than the three premium IDs means another subscription is still
                // allowed.
                final int subCount = owneds.size();

                if (subCount < maxSubscribe) {
                    // 아직 최대 구독수에 도달하지 않음 (ex. 2/3)
                    for (String sku : premiums) {
                        // 차례대로 하나씩 목록에 있지 않으면 신규 구독 팝업
                        PurchaseReceipt2 owned = NEW_MAP.get(sku);
                        if (owned == null) {
                            StoreItem item = StoreItem.findItem(sku);
                            // With no subscription the purchase starts at once; with one or more
                            // the user confirms first in a dialog.
                            if (subCount == 0) {
                                // 하나도 구독하지 않은 경우
                                activity.startSubscription(item);
                                return;

                            } else {
                                // 두번째 모임 결제
                                String message = "현재 구독중이신 프리미엄모임권(매월)이 존재합니다. 다른 모임에 사용할 구독을 추가로 하시겠습니까?";
                                String confirmBtn = "구독하기";
                                String cancelBtn = "취소";

                                PurchaseHelper.showDialogWithButtons(
                                        activity, null, message,
                                        confirmBtn,
                                        new DialogActionListener2(activity, DEFAULT_INDEX, item),
                                        cancelBtn, null, true);
                            }
                            return;

                        } else {
                            // 구매 목록에 있는 경우
                            if (!MoimGroup.isValidGroupId(owned.referredGroupId)) {
                                // 적용된 모임이 없는 경우
                                PurchaseHelper.activateReferredGroupItem(activity.dismissListener);
                                return;
                            }
                        }
                    }

                } else {
                    // 최대 구독수에 도달 함 (3/3)
                    String msg = String.format("현재 프리미엄모임권(매월)의 구독은 %d개까지 가능합니다.", maxSubscribe);
                    PurchaseHelper.showPurchaseError(activity, msg);
                }

            } else if (tagVal == 2000) {
                // 신규 구독 재요청
                activity.startSubscription(activity.renewItem);
            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

}
