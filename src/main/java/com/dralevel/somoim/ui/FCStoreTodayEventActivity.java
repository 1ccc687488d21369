/*
 * Runs the store screen for buying a one-day item tied to a group event. The intent supplies the
 * event, a group type and an origin code. onCreate queues the purchase sync (task 3), closes the
 * screen when an unused one-day item of the same group type already exists, and then builds the
 * store list. runTask carries the numbered work: task 4 deletes the event, and task 5 reports a
 * finished payment to the server and then activates the item. checkPurchasable decides whether a
 * purchase may start, using the unexpired rows of item_owner_todays, the hour of day and the
 * purchasing flag, all under the activity's lock.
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

import app.model.GroupEvent;
import app.model.LegacyPurchaseReceipt;
import app.model.PurchaseReceipt;
import app.model.ShopItem;

import app.db.ItemOwnerTodaysDb;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.StringPairCallback;
import app.util.SomoimUtil;
import app.util.ApiRequest;
import app.util.ApiResponse;

import app.handlers.CallbackDispatcher;
import app.handlers.StoreTodayEventDialogListener;
import app.handlers.MultiListener;

public class FCStoreTodayEventActivity extends ToolbarActivity {

    public static final int DEFAULT_VALUE = 0;

    public GroupEvent event;
    public int groupType;
    /**
     * fromType 200 makes the back button ask to delete the event; the intent default is 2.
     */
    public int fromType;
    public ShopItem item;

    /**
     * Set by checkPurchasable when a purchase starts, so a second tap while it is true returns
     * without action; volatile so a write from one thread is visible to others.
     */
    public volatile boolean purchasing = false;

    /**
     * Created once per activity and shared by every run of task 3, so each sync reports to the
     * same listener.
     */
    public final MultiListener syncListener = new MultiListener(10, this);
    /**
     * Passed to activateTodayEventItem in task 5 as the callback for the activation result.
     */
    public final CallbackDispatcher purchaseCallback = new CallbackDispatcher(13, this);

    /**
     * Dispatches on taskId; ids other than 1 to 5 do nothing. Only tasks 2 and 5 read params: task
     * 2 expects a String token at index 0, and task 5 expects a PurchaseReceipt there.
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

                // The device parameters built by ApiRequest are extended with os "01" before the
                // authenticated request is sent.
                jsonObject.put("os", "01");

                ApiRequest req = ApiRequest.create("purchase_today/get_unconsumed_today_items", jsonObject, null);
                req.authRequired = true;
                ApiResponse res = ApiClient.performRequest(req);

                // The body is parsed only when there is no error and the result code is 100; any
                // other outcome leaves resultList null.
                if (res.hasError == false && res.resultCode == 100) {

                    JSONObject json = res.resultJson;

                    // A missing or JSON-null "ios" entry is logged and leaves resultList null,
                    // whereas an empty array gives an empty, non-null list.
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
                // The list is created before the loop, so a JSON exception partway through keeps
                // the receipts parsed before it.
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

        } else if (taskId == 4) {
            //////////////////////////////
            // task : deleteTheEvent
            //////////////////////////////
            try {

                // Only 100 counts as success; any other code shows a server error and leaves the
                // screen open.
                final int result = SomoimHelper.deleteTodayEvent(event, this);
                if (result != 100) {
                    PurchaseHelper.showServerError(this);
                } else {
                    // When the event belongs to one of the user's groups, the user also leaves
                    // that group first; a failed leave returns early, so finish is skipped.
                    if (SomoimHelper.isEventBelongToMyGroup(event) == true) {
                        final int groupResult = SomoimUtil.leaveGroup(event.toGroupSummary(), this);
                        if (groupResult != 100) {
                            PurchaseHelper.showServerError(this);
                            return;
                        }
                    }
                    finish();
                }
            } catch (Exception e) {
                SomoimHelper.logException(e);
            }

        } else if (taskId == 5) {
            //////////////////////////////
            // task : second paying
            //////////////////////////////
            final PurchaseReceipt purchase = (PurchaseReceipt) params[0];

            try {
                final String sku = purchase.itemId;
                final String purchaseToken = purchase.receiptId;
                // The receipt id is sent as the purchase token, with the item id as the sku. A
                // result of 100 goes on to activation, 112 is only logged, and any other code is
                // logged and tells the user the purchase is complete and to restart the app.
                final int result = SomoimHelper.requestSecondPaying(purchase.purchaseTime, sku, purchaseToken, purchase.orderId);
                if (result == 100) {

                    ItemOwnerTodaysDb itemOwnerTodaysDb = ItemOwnerTodaysDb.getInstance();

                    String queryString = "SELECT * FROM item_owner_todays WHERE receipt_id = ?";
                    String[] queryParams = {purchaseToken};

                    // Looks up the stored owner row by receipt id and takes the first match. If
                    // the query returns null or an empty list, itemOwnerToday stays null and null
                    // is still passed to activation.
                    ArrayList<LegacyPurchaseReceipt> itemOwnerTodayList = (ArrayList<LegacyPurchaseReceipt>) itemOwnerTodaysDb.queryOwners(queryString, queryParams, true);
                    LegacyPurchaseReceipt itemOwnerToday = null;
                    if (itemOwnerTodayList != null && itemOwnerTodayList.isEmpty() == false) {
                        itemOwnerToday = itemOwnerTodayList.get(0);
                    }

                    // 스토어아이템 획득처리
                    SomoimHelper.activateTodayEventItem(purchaseCallback, event, itemOwnerToday);

                } else if (result == 112) {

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

    @Override
    public final void handleIntent(Intent intent) {
        // groupType defaults to 1 and fromType to 2 when the extras are absent.
        this.event = intent.getParcelableExtra("event");
        this.groupType = intent.getIntExtra("groupType", 1);
        this.fromType = intent.getIntExtra("fromType", 2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //////////////////////////////////////////////////////////////////////
        // setup window

        setContentView(R.layout.activity_storeeventtoday);

        //////////////////////////////////////////////////////////////////////
        // check have_unused today item.

        try {
            // 구매 내역 동기화
            runOnWorker(3);

            // An unused one-day item of this group type means nothing more may be bought here, so
            // the screen finishes.
            if (SomoimHelper.findTodayItemByType(this.groupType) != null) {

                SomoimHelper.logError("have_unused today item!");

                // finish does not end onCreate, so the title and list below are still set up.
                finish();

            }

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

        //////////////////////////////////////////////////////////////////////
        // create screens

        try {
            // The setup has its own try block, so an exception in the item check above does not
            // stop the title and list from being built.
            String title = "스토어";

            initActionBar(title, true);

            setRecyclerAdapter(new ScreenAdapter(12, this), false);

        } catch (Exception e) {
            SomoimHelper.logException(e);
        }

    }

    @Override
    public final boolean interceptBack() {
        // Back is consumed (true) only for fromType 200, where a delete confirmation opens with a
        // null title. Any other origin, or an exception, returns false and lets normal back
        // handling run.
        try {
            if (this.fromType == 200) {

                String title = null;
                String message = "벙개를 삭제하시겠습니까?";

                PurchaseHelper.showConfirmDialogDefault(this, title, message, new StoreTodayEventDialogListener(this, 2));

                return true;
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
        return false;
    }

    //////////////////////////////////////////////////////////////////////
    // etc
    //////////////////////////////////////////////////////////////////////

    public static void showUpdateDialog(FCStoreTodayEventActivity activity) {
        try {
            // The confirm and cancel buttons get separate listeners, built with 0 and 1; any
            // exception while showing the dialog is only logged.
            PurchaseHelper.showConfirmDialogWithCancel(activity, null, "버전업데이트가 필요합니다.",
                    new StoreTodayEventDialogListener(activity, 0), new StoreTodayEventDialogListener(activity, 1));
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }

    public static void checkPurchasable(final FCStoreTodayEventActivity activity, final ShopItem item) {

        // Locking on the activity means two concurrent calls cannot both pass the purchasing check
        // before one of them sets the flag.
        synchronized (activity) {
            try {
                long currentTime = System.currentTimeMillis();
                ItemOwnerTodaysDb itemOwnerTodaysDb = ItemOwnerTodaysDb.getInstance();
                // Counts rows that expire after the current millisecond time, passed as a string.
                // For example, a row expiring 1000 ms from now is counted, but one expiring
                // exactly now is not.
                String sqlString = "SELECT COUNT(*) AS count FROM item_owner_todays WHERE expiration_date > ?";
                String[] sqlParams = new String[] {
                    Long.valueOf(currentTime).toString()
                };
                int resultCount = itemOwnerTodaysDb.queryInt(sqlString, sqlParams);
                // A negative count is treated as a query failure and only logged; a positive count
                // means an unexpired item exists, so the once-per-day message is shown instead of
                // buying.
                if (resultCount < 0) {

                    SomoimHelper.logError("select item_owners count error");
                    return;

                } else if (resultCount > 0) {

                    PurchaseHelper.showPurchaseError(activity, "이웃벙 아이템은 1일1회만 구매가능합니다.");

                } else if (SomoimUtil.getCurrentHhmm() >= 2100) {

                    // The current time is compared as an hhmm number: 2059 passes, while 2100 or
                    // later blocks the purchase with a message to try again after midnight.
                    PurchaseHelper.showPurchaseError(activity, "21시 이후에는 구매할 수 없습니다. 00시 이후에 구매해주세요.");

                } else {

                    // 구매처리 중에 두번 누르는 경우 1번만 처리되도록 한다.
                    if (activity.purchasing == true) {
                        return;
                    }
                    // Set inside the lock before the purchase goes on, so a repeat tap returns at
                    // the check above.
                    activity.purchasing = true;

                    String sku = item.itemId;

                }
            } catch (Exception e) {
                // Any exception, including one from the database, is only logged, and no message
                // is shown to the user.
                SomoimHelper.logException(e);
            }
        }

    }
}
