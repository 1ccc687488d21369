/*
 * Runs the store screen for buying a one-day item tied to an article. The intent supplies the
 * article and a type. onCreate queues the purchase sync (task 3), closes the screen when any
 * active one-day item exists, and then builds the store list. runTask also carries task 4, which
 * creates a group from a new article and owner receipt, and task 5, which reports a finished
 * payment and hands the matching owner row to the UI thread. checkPurchasable allows a purchase
 * only when item_owner_todays has no unexpired rows and the purchasing flag is clear, with no hour
 * limit.
 */
package com.dralevel.somoim.ui;

import app.ui.ScreenAdapter;

import android.content.Intent;
import android.os.Bundle;

import com.dralevel.somoim.R;

import java.util.ArrayList;

import app.base.ToolbarActivity;
import app.base.DbTableHelper;

import app.net.ApiClient;

import app.model.Article3;
import app.model.LegacyPurchaseReceipt;
import app.model.PurchaseReceipt;
import app.model.ShopItem;

import app.db.ItemOwnerTodaysDb;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.StringPairCallback;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.handlers.CallbackDispatcher;
import app.handlers.MultiListener;
import app.handlers.TaskRunnable;

public class FCStoreTodayEventArticleActivity extends ToolbarActivity {

    public static final int DEFAULT_VALUE = 0;

    public Article3 article;
    /**
     * Taken from the intent, defaulting to 1 when absent.
     */
    public int type;
    public ShopItem item;

    /**
     * Guards against a double tap during purchase; it is written only inside checkPurchasable's
     * lock, and volatile makes the value visible across threads.
     */
    public volatile boolean purchasing = false;

    /**
     * One listener per activity receives every task 3 sync result.
     */
    public final MultiListener syncListener = new MultiListener(11, this);
    /**
     * Passed to createTodayArticleGroup in task 4, which reports the group creation result through
     * it.
     */
    public final CallbackDispatcher purchaseCallback = new CallbackDispatcher(14, this);

    /**
     * Same task numbering as the event screen for tasks 1 to 3 and 5, but here task 4 creates a
     * group instead of deleting an event.
     */
    @Override
    public final void runTask(int taskId, Object... params) {
        if (taskId == 1) {
            //////////////////////////////
            // task : load unconsumed today items
            //////////////////////////////
            ArrayList<LegacyPurchaseReceipt> resultList = null;
            try {
                JSONObject jsonObject = ApiRequest.buildDeviceParams();

                jsonObject.put("os", "01");

                ApiRequest req = ApiRequest.create("purchase_today/get_unconsumed_today_items", jsonObject, null);
                req.authRequired = true;
                ApiResponse res = ApiClient.performRequest(req);

                // Only result code 100 with no error is parsed; otherwise resultList stays null.
                if (res.hasError == false && res.resultCode == 100) {

                    JSONObject json = res.resultJson;

                    // A null "ios" entry is logged and leaves resultList null; an empty array
                    // gives an empty list.
                    if (json.isNull("ios")) {

                        SomoimHelper.logError("ios is null error");

                    } else {

                        resultList = new ArrayList<>();
                        JSONArray jsonArray = json.getJSONArray("ios");

                        for (int i=0;i<jsonArray.length();i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            LegacyPurchaseReceipt legacyPurchaseReceipt = new LegacyPurchaseReceipt();
                            legacyPurchaseReceipt.fillFromJson(jsonObject2, null);
                            resultList.add(legacyPurchaseReceipt);
                        }

                    }

                }
            } catch (Exception e) {
                // The list is filled in place, so receipts parsed before an exception stay in
                // resultList.
                SomoimHelper.logException(e);
            }

            if (resultList != null ) {
                for (int i = 0; i < resultList.size(); i++) {
                    LegacyPurchaseReceipt purchase = (LegacyPurchaseReceipt) resultList.get(i);
                    String receiptId = purchase.receiptId;
                }
            }

        } else if (taskId == 2) {
            //////////////////////////////
            // task : purchase token
            //////////////////////////////
            final String purchaseToken = (String) params[0];

        } else if (taskId == 3) {
            //////////////////////////////
            // task : sync purchases
            //////////////////////////////
            // syncListener answers the payment sync through onItemsLoaded and onPaymentError.
            SomoimHelper.syncTodayPayment(new StringPairCallback() {
                @Override
                public void onPair(String first, String second) {
                    syncListener.onItemsLoaded(first, second);
                }

                @Override
                public void onError(String message) {
                    syncListener.onPaymentError(message);
                }
            });

        }  else if (taskId == 4) {
            //////////////////////////////
            // task : createGroupWithNewItem
            //////////////////////////////
            Integer groupType = (Integer) params[0];
            // params must arrive in the order Integer group type, Article3, LegacyPurchaseReceipt;
            // any other order makes these casts throw, and this branch has no catch.
            Article3 newArticle = (Article3) params[1];
            LegacyPurchaseReceipt newItemOwnerToday = (LegacyPurchaseReceipt) params[2];

            SomoimHelper.createTodayArticleGroup(purchaseCallback, groupType, newArticle, newItemOwnerToday);

        } else if (taskId == 5) {
            //////////////////////////////
            // task : second paying
            //////////////////////////////
            final PurchaseReceipt purchase = (PurchaseReceipt) params[0];

            try {
                // A null receipt is only logged, which keeps the field reads below from throwing.
                if (purchase == null) {

                    SomoimHelper.logError("purchase is null error");

                } else {

                    final String sku = purchase.itemId;
                    final String purchaseToken = purchase.receiptId;
                    // 100 leads on to the owner lookup, 112 is only logged, and any other code
                    // tells the user the purchase is complete and to restart the app.
                    final int result = SomoimHelper.requestSecondPaying(purchase.purchaseTime, sku, purchaseToken, purchase.orderId);
                    if (result == 100) {

                        ItemOwnerTodaysDb itemOwnerTodaysDb = ItemOwnerTodaysDb.getInstance();

                        String queryString = "SELECT * FROM item_owner_todays WHERE receipt_id = ?";
                        String[] queryParams = {purchaseToken};

                        // Reads the owner row stored under this receipt id and keeps the first
                        // match, or null when none is found.
                        ArrayList<LegacyPurchaseReceipt> itemOwnerTodayList = (ArrayList<LegacyPurchaseReceipt>) itemOwnerTodaysDb.queryOwners(queryString, queryParams, true);
                        LegacyPurchaseReceipt itemOwnerToday = null;
                        if (itemOwnerTodayList != null && itemOwnerTodayList.isEmpty() == false) {
                            itemOwnerToday = itemOwnerTodayList.get(0);
                        }

                        // The follow-up step runs on the UI thread through a TaskRunnable built
                        // with this activity, 1 and the owner row, which may be null.
                        runOnUiThread(new TaskRunnable(this, 1, itemOwnerToday));

                    } else if (result == 112) {

                        SomoimHelper.logError("invalid receiptId(12) error");

                    } else {
                        SomoimHelper.logError("secondPayingToServer error");

                        PurchaseHelper.showPurchaseError(this, "구매완료 되었습니다.\n앱을 재실행 하세요.");
                    }

                }

            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

        }
    }

    @Override
    public final void handleIntent(Intent intent) {
        this.article = intent.getParcelableExtra("article");
        // type defaults to 1 when the extra is absent.
        this.type = intent.getIntExtra("type", 1);
        intent.getIntExtra("fromType", 200);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //////////////////////////////////////////////////////////////////////
        // setup window

        setContentView(R.layout.activity_storeeventtodayarticle);

        //////////////////////////////////////////////////////////////////////
        // check have_unused today item.

        try {
            // 구매 내역 동기화
            runOnWorker(3);

            // Unlike the event screen, this check is not tied to a group type: any active one-day
            // item closes the screen.
            if (SomoimHelper.findActiveTodayItem() != null) {

                SomoimHelper.logError("have_unused today item!");

                // onCreate keeps running after finish, so the action bar and list are still set
                // up.
                finish();

            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        //////////////////////////////////////////////////////////////////////
        // create screens

        try {
            // The setup has its own try block, so a failure in the check above still leaves the
            // title and list in place.
            String title = "스토어";

            initActionBar(title, true);

            setRecyclerAdapter(new ScreenAdapter(13, this), false);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    //////////////////////////////////////////////////////////////////////
    // etc
    //////////////////////////////////////////////////////////////////////

    public static void checkPurchasable(final com.dralevel.somoim.ui.FCStoreTodayEventArticleActivity activity, final ShopItem item) {

        // The activity's monitor serializes calls, so only one caller can see purchasing false and
        // set it.
        synchronized (activity) {
            try {
                long currentTime = System.currentTimeMillis();
                DbTableHelper itemOwnerTodaysDb = ItemOwnerTodaysDb.getInstance();
                // Counts rows whose expiration_date is later than the current millisecond time; a
                // row expiring exactly now is not counted.
                String sqlString = "SELECT COUNT(*) AS count FROM item_owner_todays WHERE expiration_date > ?";
                String[] sqlParams = new String[] {
                    Long.valueOf(currentTime).toString()
                };
                int resultCount = itemOwnerTodaysDb.queryInt(sqlString, sqlParams);
                // A negative count means the query failed and is only logged; any unexpired row
                // blocks the purchase with the once-per-day message.
                if (resultCount < 0) {

                    SomoimHelper.logError("select item_owners count error");
                    return;

                } else if (resultCount > 0) {

                    PurchaseHelper.showPurchaseError(activity, "이웃벙 아이템은 1일1회만 구매가능합니다.");

                } else {

                    // 구매처리 중에 두번 누르는 경우 1번만 처리되도록 한다.
                    if (activity.purchasing == true) {
                        return;
                    }
                    // Set before the purchase goes on, so a repeat tap returns at the check above.
                    activity.purchasing = true;

                    String sku = item.itemId;

                }
            } catch (Exception e) {
                // Exceptions are only logged, and no message reaches the user.
                SomoimHelper.logException(e);
            }
        }

    }
}
