/*
 * Keeps in-app purchase records in line between Google Play billing, the app server and the local
 * item_owners table. loadPayment runs on a worker thread through FCPurchaseRunnable and cannot run
 * twice at once. It asks Play for the purchase list and blocks on the class monitor until
 * sBillingUpdatesListener fills the shared mPurchases and calls notifyAll. It then reports
 * purchases that have no local owner row, announces an unassigned group item, and starts syncs
 * that replace item_owners wholesale with the server's copy. Server calls build JSON from
 * FCServerRequest.getDefaultJSON, treat resCode 100 as success, and report results to a listener
 * or, without one, as a broadcast.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.abstraction.FCBaseRunnable;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCItemOwner;
import com.dralevel.somoim.data.FCItemToday;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBItemOwnersHelper;
import com.dralevel.somoim.libs.billing.BillingManager;
import com.dralevel.somoim.ui.FCDrariRexActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Every member is static, so all callers share one set of state, and the class object serves as
 * both the lock and the wait/notify condition for the purchase-list handshake.
 */
public class FCPurchaseHelper
{
    /**
     * Codes that FCPurchaseRunnable.run maps to loadPayment, syncPaymentToServer and
     * syncPaymentToMarketForOwner; any other code makes run do nothing.
     */
    public static final int METHOD_LOAD_PAYMENT = 1;
    public static final int METHOD_SYNC_PAYMENT_TO_SERVER = 2;
    private static final int METHOD_SYNC_PAYMENT_TO_MARKET_FOR_OWNER = 3;

    public static final int MENU_TYPE_PURCHASE = 110;

    /**
     * Result kinds passed as resultType to OnActivatingGroupItemFinishedListener, or as the "type"
     * extra of BC_PURCHASE broadcasts; notifyErrorResult sends -1 for every failure, not only
     * network errors.
     */
    public static final int BC_TYPE_INTERNET_CONNECTERROR = -1;
    public static final int BC_TYPE_SELECT_PREMIUMMOIM = 1;
    public static final int BC_TYPE_SUCCESS_PREMIUMMOIM = 10;
    public static final int BC_TYPE_ALREADY_OWNITEM = 11;
    public static final int BC_TYPE_INVALID_SUBSCRIPTION = 12;
    public static final int BC_TYPE_RESULT_MESSAGE = 13;

    public static final String MSG_SELECT_PREMIUMMOIM1 = "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.";
    public static final String MSG_SELECT_PREMIUMMOIM2 = "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.";
    public static final String MSG_SUCCESS_PREMIUMMOIM = "모임이 설정되었습니다.";
    public static final String MSG_ALREADY_OWNITEM = "모임권을 이미 사용중인 모임입니다.";

    public static final String MENU_HEADER_TITLE = "프리미엄 모임선택";
    public static final String MENU_HEADER_TITLE_LESSONGROUP = "레슨 모임선택";

    /**
     * SharedPreferences key holding the time of the last periodic owner sync, in the seconds
     * returned by FCDateHelper.getNowTime.
     */
    public static final String KEY_PERIODIC_SYNC_PAYMENT_TO_MARKET_TIME = "periodicSyncPaymentToMarketTime";

    /**
     * Created for each purchase-list request and destroyed in onPurchasesUpdated, so it is null
     * between requests.
     */
    private static BillingManager sBillingManager;
    /**
     * Condition flag for the handshake: the listener sets it before notifyAll, and
     * checkMissingPaymentToMarket clears it after its wait so the next request waits again.
     */
    private static volatile boolean fReadyPurchaseList;
    /**
     * Latest Play purchase list, written by the listener or from a caller's list and read by
     * checkMissingPaymentToMarket; a null value after the wait is handled as an error.
     */
    private static ArrayList<Purchase> mPurchases;
    /**
     * Guard against overlapping loadPayment runs; it is checked and set while the class lock is
     * held.
     */
    private static volatile boolean fRunningLoadPayment;

    /**
     * Set by checkGroupItemActivation when no listener is given, together with the broadcast;
     * nothing in this class clears it.
     */
    public static volatile Bundle purchaseNotiInfo;
    /**
     * Set to the group id after a successful activateGroupItem; this class never reads it.
     */
    public static volatile String justGotPremiumMoimGroupId;

    /**
     * Used by getItemIdFromServer: onSyncPayment receives the server's "iid1" and "iid2", and
     * onError receives the server's "m" message or null.
     */
    public static interface OnSyncPaymentListener {
        void onSyncPayment(String itemId1, String itemId2);
        void onError(String errorMsg);
    }

    /**
     * Receives a BC_TYPE_* code plus data: receiptId and itemId for the select type, resultMsg for
     * the message type, and null for the other types.
     */
    public static interface OnActivatingGroupItemFinishedListener
    {
        public abstract void onActivatingGroupItemFinished(int resultType, Bundle resultData);
    }

    /**
     * Lets the static purchase routines run on a plain Thread; the varargs go to FCBaseRunnable
     * and are not read by run.
     */
    public static class FCPurchaseRunnable extends FCBaseRunnable
    {
        public FCPurchaseRunnable(int methodCode, Object... objs)
        {
            super(methodCode, objs);
        }

        @Override
        public void run()
        {
            switch (mMethodCode) {
                case FCPurchaseHelper.METHOD_LOAD_PAYMENT: {
                    FCPurchaseHelper.loadPayment();
                } break;
                case FCPurchaseHelper.METHOD_SYNC_PAYMENT_TO_SERVER: {
                    FCPurchaseHelper.syncPaymentToServer();
                } break;
                case FCPurchaseHelper.METHOD_SYNC_PAYMENT_TO_MARKET_FOR_OWNER: {
                    FCPurchaseHelper.syncPaymentToMarketForOwner();
                } break;
            }
        }
    }

    /**
     * Entry point for the full purchase check. Each step's return value is ignored, and exceptions
     * are only logged, so the method always returns normally after ordinary failures and clears
     * the running flag.
     */
    private static void loadPayment() {
        FCLog.mLog();

        // The check and the set happen under one lock, so a second caller returns at once instead
        // of queuing; the flag is cleared at the end under the same lock.
        synchronized (FCPurchaseHelper.class) {
            if (fRunningLoadPayment) {
                FCLog.dLog("already running error");
                return;
            } else {
                fRunningLoadPayment = true;
            }
        }

        try {
            SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();

            // One-shot request for a full owner sync. The flag is cleared with a synchronous
            // commit even when the sync returned -1, because that result is not checked.
            if (sharedPreferences.getBoolean("syncItemOwner", false))
            {
                syncPaymentToMarketForOwner();

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putBoolean("syncItemOwner", false);
                editor.commit();
            }
        }
        catch (Exception e)
        {
            FCLog.eLog("sync_item_owner : exception = " + e.getMessage());
        }

        // Order matters. checkMissingPaymentToMarket blocks for the Play list and may start a
        // server sync. The group-item check reads the local table. checkOwnItem and the periodic
        // step may start more syncs. Because the steps share one try, an exception in one skips
        // all the steps after it.
        try {
            checkMissingPaymentToMarket();
            checkGroupItemActivation();
            checkOwnItem();
            periodicSyncPaymentToMarket();
            FCPurchaseTodayHelper.checkMissingPaymentToMarketForTodayEvent();
        }
        catch (Exception e)
        {
            FCLog.eLog("load payment : exception = " + e.getMessage());
        }

        synchronized (FCPurchaseHelper.class) {
            fRunningLoadPayment = false;
        }
    }

    /**
     * Passing null makes the overload fetch the list from Google Play and block until it arrives.
     */
    public static int checkMissingPaymentToMarket() {
        return checkMissingPaymentToMarket(null);
    }

    /**
     * Returns 100 when every non-today-event purchase has an active owner row, or at once on an
     * emulator in debug mode. Otherwise it returns -1, and that includes the case where it has
     * just sent missing purchases to the server and started a sync. Example: purchases A and B,
     * where only A has an active row: B is sent through secondPayingToServer, a sync thread
     * starts, and -1 is returned. The parameter shadows the static field of the same name.
     */
    public static int checkMissingPaymentToMarket(ArrayList<Purchase> mPurchases) {

        f: try
        {
            boolean sendItemToServer = false;

            // With no list supplied, a new BillingManager request is started and this thread waits
            // on the class monitor for the listener.
            if (mPurchases == null) {
                requestPurchaseListToGooglePlay();

                synchronized (FCPurchaseHelper.class)
                {
                    // Each wait lasts at most 30000 ms. The finally block forces the flag true, so
                    // the loop ends after the first wake-up, whether from notifyAll, timeout or
                    // interruption. After a timeout mPurchases can still be null, and the null
                    // check below turns that into -1.
                    while (!fReadyPurchaseList) {
                        FCLog.tLog("waiting ...");
                        try
                        {
                            FCPurchaseHelper.class.wait(30000);
                        }
                        catch (Exception e)
                        {
                            FCLog.eLog("wait exception = " + e.getMessage());
                        }
                        finally
                        {
                            FCLog.tLog("notified!!!");
                            fReadyPurchaseList = true;
                        }
                    }
                    // Reset under the lock so that the next request waits for fresh data instead
                    // of passing straight through.
                    fReadyPurchaseList = false;
                }
            } else {
                // ArrayList.clone makes a shallow copy, so the Purchase objects are shared with
                // the caller's list but later changes to that list do not affect this one.
                FCPurchaseHelper.mPurchases = (ArrayList<Purchase>)mPurchases.clone();
            }

            if (FCApp.debugMode) {
                if (FCPurchaseHelper.mPurchases != null) {
                    int i = 1;
                    for (Purchase purchase : FCPurchaseHelper.mPurchases) {
                        FCLog.tLog("#" + (i++) + " " + purchase);
                    }
                }

                if (FCDebug.isEmulator()) {
                    return 100;
                }
            }

            if (FCPurchaseHelper.mPurchases == null) {
                FCLog.eLog("purchases error");
                break f;
            }

            if (FCPurchaseHelper.mPurchases.size() > 0) {
                for (Purchase purchase : FCPurchaseHelper.mPurchases) {
                    String receipt_id = purchase.getPurchaseToken();
                    String item_id = purchase.getSku();
                    long fp_date = purchase.getPurchaseTime();
                    String woid = purchase.getOrderId();
                    boolean autoRenewing = purchase.isAutoRenewing();

                    // Today-event items are skipped here; loadPayment handles them afterwards
                    // through FCPurchaseTodayHelper.
                    if (FCItemToday.isTodayEventItem(item_id)) {
                        FCLog.eLog("today event item : item_id = " + item_id);
                        continue;
                    }

                    // A purchase of this one SKU that is not auto-renewing sets the
                    // noCheckMigrationDB local flag to true; this class never clears it.
                    if (item_id != null && item_id.equals("01010301004") && !autoRenewing) {
                        FCLocalDataHelper.putBoolean("noCheckMigrationDB", true);
                    }

                    // Counts unexpired owner rows for this SKU. A negative count signals a
                    // database failure and stops the whole scan with -1.
                    int item_owner_count = DBItemOwnersHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM item_owners WHERE item_id = ? AND is_expired_payment = 'N'", new String[]{item_id});

                    if (item_owner_count < 0) {
                        FCLog.eLog("db item_owner error");
                        break f;
                    }

                    // With no active row, the receipt is sent to the server, which returns the
                    // owner row. The call's result is only logged, and sendItemToServer is set
                    // whatever it returned.
                    if (item_owner_count == 0) {
                        FCLog.eLog("no item_owner error : item_id = " + item_id);

                        int ret = secondPayingToServer(item_id, receipt_id, fp_date, woid);

                        if (FCApp.debugMode) {
                            FCLog.eLog("spts (" + woid + ") result = " + ret);
                        }

                        sendItemToServer = true;
                    }
                }
            }

            // A full server sync runs on its own thread so that it replaces the local table with
            // the server's records; this method does not wait for it and still returns -1.
            if (sendItemToServer) {
                new Thread(new FCPurchaseRunnable(FCPurchaseHelper.METHOD_SYNC_PAYMENT_TO_SERVER)).start();
                break f;
            }

            return 100;
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Reports one store receipt to the server. On resCode 100 the returned "io" row is stored and
     * 100 is returned, even when "io" is absent and only logged. 112 is passed through. A failed
     * insert, a finished response, any other code or an exception gives -1.
     */
    public static int secondPayingToServer(String item_id, String receipt_id, long fp_date, String woid)
    {
        FCLog.mLog("itemId = " + item_id);

        f: try {
            // A missing receipt or item id returns -1 before any request is sent.
            if (receipt_id == null || item_id == null) {
                FCLog.eLog("itemId or receiptId error ");
                break f;
            }

            JSONObject params = FCServerRequest.getDefaultJSON();

            params.put("os", "01");
            params.put("iid", item_id);
            params.put("rid", receipt_id);
            params.put("fp_d", fp_date);

            // The order id is optional; it is only included when Play supplied one.
            if (woid != null) {
                params.put("woid", woid);
            }

            FCServerRequest request = FCServerRequest.createRequest("purchase/second_paying", params);
            request.ssl = true;
            request.background = true;

            FCServerResponse result;
            result = FCServerConnect.connect(request);
            // A response with finished set is not examined at all and falls through to -1.
            if (!result.finished) {
                int resCode = result.resCode;

                if (resCode == 100) {
                    JSONObject resObj = result.resObj;

                    {
                        if (resObj.isNull("io")) {
                            FCLog.eLog("io is null error");
                        } else {
                            JSONObject io = resObj.getJSONObject("io");

                            FCItemOwner itemOwner = new FCItemOwner();
                            ContentValues insertData = new ContentValues();

                            itemOwner.initWithJSON(io, insertData);

                            if (!DBItemOwnersHelper.getInstance().insertOrReplace(insertData)) {
                                FCLog.eLog("db error");
                                break f;
                            }
                        }
                    }

                    return 100;
                } else if (resCode == 112) {
                    return 112;
                }
            }
        } catch (Exception e){
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Sends a purchase to be moved to another group or item, using the Bundle keys iid, rid, fp_d,
     * woid, gid, itid and orid plus the user's join month and week. Missing string keys read as
     * null, which org.json put treats as removing the key; a missing fp_d reads as 0. It returns
     * 100, 112 or -1 like secondPayingToServer.
     */
    public static int migrateItemToServer(Bundle params)
    {
        FCLog.dLog("params = " + params);

        f: try {
            String iid = params.getString("iid");
            String rid = params.getString("rid");
            long fp_d = params.getLong("fp_d");
            String woid = params.getString("woid");
            String gid = params.getString("gid");
            String itid = params.getString("itid");
            String orid = params.getString("orid");

            FCMyInfo myInfo = FCMyInfo.myInfo();

            JSONObject params2 = FCServerRequest.getDefaultJSON();

            params2.put("os", "01");
            params2.put("iid", iid);
            params2.put("rid", rid);
            params2.put("fp_d", fp_d);
            params2.put("woid", woid);
            params2.put("gid", gid);
            params2.put("itid", itid);
            params2.put("orid", orid);
            params2.put("ojm", myInfo.joinMonth);
            params2.put("ojw", myInfo.joinWeek);

            FCServerRequest request = FCServerRequest.createRequest("purchase/migrate_item", params2);
            request.ssl = true;
            request.background = true;

            FCServerResponse result;
            result = FCServerConnect.connect(request);
            if (!result.finished) {
                int resCode = result.resCode;

                if (resCode == 100) {
                    JSONObject resObj = result.resObj;

                    // The old row is found by matching receipt_id to orid and is deleted before
                    // the returned row is inserted. If "io" is null, the old row is simply removed
                    // and 100 is still returned.
                    DBItemOwnersHelper.getInstance().deleteRow("receipt_id = ?", new String[]{orid});

                    {
                        if (!resObj.isNull("io")) {
                            JSONObject io = resObj.getJSONObject("io");

                            FCItemOwner itemOwner = new FCItemOwner();
                            ContentValues insertData = new ContentValues();

                            itemOwner.initWithJSON(io, insertData);

                            if (!DBItemOwnersHelper.getInstance().insertOrReplace(insertData)) {
                                FCLog.eLog("db error");
                                break f;
                            }
                        }
                    }

                    if (FCApp.debugMode) {
                        DBItemOwnersHelper.showAllRows();
                    }

                    return 100;
                } else if (resCode == 112) {
                    return 112;
                }
            }
        } catch (Exception e){
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Same flow as migrateItemToServer, but posted to the lesson-conversion endpoint and with the
     * user's nickname added as "mn"; it gets the same local delete-then-insert handling and the
     * same return codes.
     */
    public static int convertToLessonWithMigrateItemToServer(Bundle params)
    {
        FCLog.dLog("params = " + params);

        f: try {
            String iid = params.getString("iid");
            String rid = params.getString("rid");
            long fp_d = params.getLong("fp_d");
            String woid = params.getString("woid");
            String gid = params.getString("gid");
            String itid = params.getString("itid");
            String orid = params.getString("orid");

            FCMyInfo myInfo = FCMyInfo.myInfo();

            JSONObject params2 = FCServerRequest.getDefaultJSON();

            params2.put("os", "01");
            params2.put("iid", iid);
            params2.put("rid", rid);
            params2.put("fp_d", fp_d);
            params2.put("woid", woid);
            params2.put("gid", gid);
            params2.put("itid", itid);
            params2.put("orid", orid);
            params2.put("ojm", myInfo.joinMonth);
            params2.put("ojw", myInfo.joinWeek);
            params2.put("mn", myInfo.nickname);

            FCServerRequest request = FCServerRequest.createRequest("purchase/convert_to_lesson_with_migration", params2);
            request.ssl = true;
            request.background = true;

            FCServerResponse result;
            result = FCServerConnect.connect(request);
            if (!result.finished) {
                int resCode = result.resCode;

                if (resCode == 100) {
                    JSONObject resObj = result.resObj;

                    DBItemOwnersHelper.getInstance().deleteRow("receipt_id = ?", new String[]{orid});

                    {
                        if (!resObj.isNull("io")) {
                            JSONObject io = resObj.getJSONObject("io");

                            FCItemOwner itemOwner = new FCItemOwner();
                            ContentValues insertData = new ContentValues();

                            itemOwner.initWithJSON(io, insertData);

                            if (!DBItemOwnersHelper.getInstance().insertOrReplace(insertData)) {
                                FCLog.eLog("db error");
                                break f;
                            }
                        }
                    }

                    if (FCApp.debugMode) {
                        DBItemOwnersHelper.showAllRows();
                    }

                    return 100;
                } else if (resCode == 112) {
                    return 112;
                }
            }
        } catch (Exception e){
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Without a listener, the result is reported by broadcast and stored in purchaseNotiInfo.
     */
    public static void checkGroupItemActivation() {
        checkGroupItemActivation(null);
    }

    /**
     * Looks for a paid, unexpired item of type "03" whose referred_group_id is the literal 'N',
     * and reports only the first one as needing a group selection. An empty result or a database
     * error reports nothing.
     */
    public static void checkGroupItemActivation(OnActivatingGroupItemFinishedListener callback) {
        FCLog.mLog();

        f: try {
            String activatingItemType = "03";

            // Ordering by item_level descending makes get(0) the highest level. Example: rows at
            // levels 2 and 1 cause the level-2 receipt to be reported.
            ArrayList<FCItemOwner> itemOwners = DBItemOwnersHelper.getInstance().selectAll("SELECT * FROM item_owners WHERE item_type = ? AND referred_group_id = 'N' AND is_payment_complete = 'Y' AND is_expired_payment = 'N' ORDER BY item_level DESC", new String[]{activatingItemType}, true);
            if (itemOwners == null) {
                FCLog.eLog("db error");
                break f;
            }
            if (itemOwners.size() == 0) {
                break f;
            }

            if (itemOwners.size() > 0) {
                FCItemOwner itemOwner = itemOwners.get(0);
                FCLog.cLog("item_owner = " + itemOwner);

                String receiptId = itemOwner.receiptId;
                String itemId = itemOwner.itemId;

                // A listener gets the receipt and item ids directly. Otherwise the Bundle is kept
                // in purchaseNotiInfo even when appContext is null and no broadcast can be sent.
                if (callback != null) {
                    Bundle resultData = new Bundle();

                    resultData.putString("receiptId", receiptId);
                    resultData.putString("itemId", itemId);

                    callback.onActivatingGroupItemFinished(BC_TYPE_SELECT_PREMIUMMOIM, resultData);
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", BC_TYPE_SELECT_PREMIUMMOIM);
                    bundle.putString("receiptId", receiptId);
                    bundle.putString("itemId", itemId);

                    FCPurchaseHelper.purchaseNotiInfo = bundle;

                    if (FCApp.appContext != null) {
                        Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                        intent.putExtra("type", BC_TYPE_SELECT_PREMIUMMOIM);
                        intent.putExtra("receiptId", receiptId);
                        intent.putExtra("itemId", itemId);
                        FCApp.appContext.sendBroadcast(intent);
                    }
                }
                break f;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Asks the server to attach a purchased item to a group. It returns 100 on success, 111 when
     * the group already has the item, 120 with a server message, and -1 for an invalid group or
     * any other failure. Each outcome is reported through the listener or a BC_PURCHASE broadcast,
     * and if there is no listener and no appContext nothing is reported.
     */
    public static int activateGroupItem(final OnActivatingGroupItemFinishedListener callback, String receiptId, FCGroupInfo groupInfo)
    {
        FCLog.tLog("receiptId = " + receiptId + ", group = " + groupInfo);

        f: try {
            String gid = null;
            String il = null;
            String cm = null;

            if (groupInfo != null) {
                gid = groupInfo.groupId;
                il = groupInfo.interest1Id;
                cm = groupInfo.createMonth;
            }

            // A null group, or a group id or interest id that is null or the literal "N", fails
            // before any request, with the error type reported.
            if (groupInfo == null || gid == null || gid.equals("N") || il == null || il.equals("N")) {
                FCLog.eLog("error group_id = " + gid + ", interest1_id error = " + il);

                notifyErrorResult(callback);

                return -1;
            }

            FCMyInfo myInfo = FCMyInfo.myInfo();

            String fcid = myInfo.fcid;
            String joinMonth = myInfo.joinMonth;
            int joinWeek = myInfo.joinWeek;

            JSONObject params = FCServerRequest.getDefaultJSON();

            params.put("os", "01");
            params.put("rid", receiptId);
            params.put("gid", gid);
            params.put("itid", il);
            // Join month and create month are only sent when present; joinWeek is an int and is
            // always sent.
            if (joinMonth != null) params.put("ojm", joinMonth);
            params.put("ojw", joinWeek);
            if (cm != null) params.put("cm", cm);

            FCServerRequest request = FCServerRequest.createRequest("purchase/activate_group_item", params);
            request.ssl = true;
            request.background = true;

            FCServerResponse result;
            result = FCServerConnect.connect(request);
            if (!result.finished) {
                int resCode = result.resCode;

                if (resCode == 100) {
                    JSONObject resObj = result.resObj;

                    if (!resObj.isNull("io")) {
                        JSONObject io = resObj.getJSONObject("io");

                        int createdAt = FCDateHelper.getNowTime();

                        FCItemOwner itemOwner = new FCItemOwner();
                        ContentValues data = new ContentValues();

                        itemOwner.initWithJSON(io, data);

                        // If the returned row cannot be stored, the method falls through to the
                        // error report and returns -1, even though the server has already
                        // activated the item.
                        if (!DBItemOwnersHelper.getInstance().insertOrReplace(data)) {
                            FCLog.eLog("ios error");
                            break f;
                        }

                        // The local copy of the group records the current user as owner. The UI
                        // refresh flag is only raised when that row update succeeds.
                        ContentValues values = new ContentValues();
                        values.put("owner_id", fcid);

                        if (DBGroupInfosHelper.getInstance().updateRow(values, "group_id = ?", new String[]{gid})) {
                            FCDrariRexActivity.setShouldRefreshUI(true);
                        }

                        // 지금으로부터 6시간(21600초) 전에 10분을 더한 시각
                        int fakeCreatedAt = createdAt - 21600 + 10 * 60;

                        // Stores the current time minus 21600 seconds plus 600 seconds. Example:
                        // createdAt 1,000,000 gives 1,000,000 - 21,600 + 600 = 979,000.
                        SharedPreferences.Editor editor = FCLocalDataHelper.getSharedPreferencesEditor();
                        editor.putInt("recentMyLocalGroupTime", fakeCreatedAt);
                        editor.commit();

                        // Keeps its own String instance rather than the reference taken from
                        // groupInfo.
                        justGotPremiumMoimGroupId = new String(gid);

                        // Success goes to the listener or to BC_PURCHASE, and a separate
                        // BC_PREMIUMMOIM broadcast carrying the group id is sent whenever
                        // appContext exists.
                        if (callback != null) {
                            callback.onActivatingGroupItemFinished(BC_TYPE_SUCCESS_PREMIUMMOIM, null);
                        } else {
                            if (FCApp.appContext != null) {
                                Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                                intent.putExtra("type", BC_TYPE_SUCCESS_PREMIUMMOIM);
                                FCApp.appContext.sendBroadcast(intent);
                            }
                        }

                        if (FCApp.appContext != null) {
                            Intent intent = new Intent("com.dralevel.somoim.BC_PREMIUMMOIM");
                            intent.putExtra("type", BC_TYPE_SUCCESS_PREMIUMMOIM);
                            intent.putExtra("groupId", gid);
                            FCApp.appContext.sendBroadcast(intent);
                        }

                        {
                            // Analytics only. The group is re-read from the local database, and if
                            // it is missing the tracking is skipped while the result stays 100.
                            FCGroupInfo gi = DBGroupInfosHelper.getGroupInfo(gid);
                            {
                                if (gi != null) {
                                    FCLog.dLog("gi = " + gi);

                                    // Seconds between activation and gi.groupTime; the limit
                                    // 30*24*60*60 is 2,592,000. Example: a group time 10 days
                                    // earlier gives 864,000, which is under the limit, so the
                                    // time-limited page views are sent.
                                    int delayed_time = createdAt - gi.groupTime;
                                    FCLog.tLog("delayed_time = " + delayed_time);

                                    if (FCGroupInfoHelper.isNewTodayEventGroup(gi) && delayed_time < 30 * 24 * 60 * 60) { // 오늘 이벤트 생성 모임은 한 달이내 프리미엄 모임만 집계
                                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/purchseItemByTodayEvent", gi);
                                        FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/purchseItemByTodayEvent_" + gi.createMonth, gi);
                                    }

                                    if (delayed_time < 30 * 24 * 60 * 60) { // 30일 이내 구매한 경우

                                        if (gi.hasTogetherGroup != null && gi.hasTogetherGroup.equals("Y")) {
                                            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/purchaseItemForFreeTogether", gi);
                                        }
                                    }
                                    {
                                        // Every group that is found is tracked once as either the
                                        // lesson or the non-lesson activation page, whatever its
                                        // age.
                                        if (gi.isLesson()) {
                                            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/activateGroupItem2", gi);
                                        } else {
                                            FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/activateGroupItem1", gi);
                                        }
                                    }
                                }
                            }
                        }

                        return 100;

                    } else {
                        // A success code without an "io" object is treated as a failure and
                        // reported as an error.
                        break f;
                    }
                } else if (resCode == 111) { // 모임권 사용중
                    if (callback != null)
                        callback.onActivatingGroupItemFinished(BC_TYPE_ALREADY_OWNITEM, null);
                    else {
                        if (FCApp.appContext != null) {
                            Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                            intent.putExtra("type", BC_TYPE_ALREADY_OWNITEM);
                            FCApp.appContext.sendBroadcast(intent);
                        }
                    }

                    return 111;
                } else if (resCode == 120) {
                    // The "m" string is passed on unchanged. If it is missing, getString throws,
                    // and the exception path reports an error and returns -1 instead of 120.
                    JSONObject resObj = result.resObj;

                    String resultMsg = resObj.getString("m");

                    notifyMessageResult(callback, resultMsg);

                    return 120;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        notifyErrorResult(callback);

        return -1;
    }

    /**
     * Reports a failure with the error type and no data. Without a listener it only broadcasts
     * when appContext is set.
     */
    private static void notifyErrorResult(OnActivatingGroupItemFinishedListener callback)
    {
        if (callback != null) {
            callback.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null);
        } else {
            if (FCApp.appContext != null) {
                Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                intent.putExtra("type", BC_TYPE_INTERNET_CONNECTERROR);
                FCApp.appContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Passes the server's message to the listener as resultMsg, or as an extra next to the type in
     * the broadcast.
     */
    private static void notifyMessageResult(OnActivatingGroupItemFinishedListener callback, final String resultMsg)
    {
        if (callback != null) {
            Bundle data = new Bundle();
            data.putString("resultMsg", resultMsg);

            callback.onActivatingGroupItemFinished(BC_TYPE_RESULT_MESSAGE, data);
        } else {
            if (FCApp.appContext != null) {
                Intent intent = new Intent("com.dralevel.somoim.BC_PURCHASE");
                intent.putExtra("resultMsg", resultMsg);
                intent.putExtra("type", BC_TYPE_RESULT_MESSAGE);
                FCApp.appContext.sendBroadcast(intent);
            }
        }
    }

    /**
     * Selects rows whose payment is not complete, or rows still marked unexpired whose
     * expiration_date is earlier than now in milliseconds. If any exist, it runs the owner sync on
     * this thread, starts a server sync thread and returns 100. It returns -1 both when no row
     * matches and on a database error.
     */
    private static int checkSyncPaymentToMarket()
    {
        FCLog.mLog();

        f: try
        {
            long now = FCDateHelper.getNowMilliseconds();
            ArrayList<FCItemOwner> itemOwners = DBItemOwnersHelper.getInstance().selectAll("SELECT * FROM item_owners WHERE is_payment_complete = 'N' OR (is_expired_payment = 'N' AND expiration_date < ?)", new String[]{Long.valueOf(now).toString()}, true);
            if (itemOwners == null) {
                FCLog.eLog("db error");
                break f;
            } else if (itemOwners.size() > 0) {
                // A failed owner sync is only logged; the server sync thread still starts.
                if (syncPaymentToMarketForOwner() < 0)
                    FCLog.eLog("sync_payment_to_market_for_owner error");
                new Thread(new FCPurchaseRunnable(FCPurchaseHelper.METHOD_SYNC_PAYMENT_TO_SERVER)).start();
                return 100;
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * While at least one unexpired row exists, starts an owner sync at most once every 3 days
     * (259,200 s) and returns 100. Otherwise it returns -1.
     */
    private static int periodicSyncPaymentToMarket()
    {
        FCLog.mLog();

        f: try
        {
            ArrayList<FCItemOwner> itemOwners = DBItemOwnersHelper.getInstance().selectAll("SELECT * FROM item_owners WHERE is_expired_payment = 'N'", null, true);
            if (itemOwners == null) {
                FCLog.eLog("db error");
                break f;
            } else if (itemOwners.size() > 0) {
                SharedPreferences sharedPreferences = FCLocalDataHelper.getSharedPreferences();

                int now = FCDateHelper.getNowTime();
                int periodic_time = sharedPreferences.getInt(KEY_PERIODIC_SYNC_PAYMENT_TO_MARKET_TIME, 0);
                // A stored time later than now resets the time to 0, so the sync runs at once
                // after the clock moves back.
                if (periodic_time > now) periodic_time = 0;

                int interval = 3 * 24 * 60 * 60;

                // Example: last run at 1,000,000 and now 1,300,000 gives 300,000 > 259,200, so a
                // sync starts. The time is saved when the thread starts, not when it succeeds, so
                // a failed sync waits another 3 days.
                if (now - periodic_time > interval) {
                    new Thread(new FCPurchaseRunnable(FCPurchaseHelper.METHOD_SYNC_PAYMENT_TO_MARKET_FOR_OWNER)).start();

                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putInt(KEY_PERIODIC_SYNC_PAYMENT_TO_MARKET_TIME, now);
                    editor.commit();

                    return 100;
                }
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Replaces the whole item_owners table with the server's "ios" list and returns 100. An empty
     * array empties the table. A missing "ios" leaves the table untouched but still returns 100.
     * Any other response gives -1.
     */
    public static int syncPaymentToMarketForOwner()
    {
        f: try
        {
            JSONObject params = FCServerRequest.getDefaultJSON();

            params.put("os", "01");

            FCServerRequest request = FCServerRequest.createRequest("purchase/sync_payment_for_owner", params);
            request.ssl = true;
            request.background = true;

            FCServerResponse result;
            result = FCServerConnect.connect(request);
            if (!result.finished) {
                if (result.resCode == 100) {
                    JSONObject resObj = result.resObj;

                    {
                        if (!resObj.isNull("ios")) {
                            ContentValues insertData = new ContentValues();
                            SQLiteDatabase db = DBItemOwnersHelper.getInstance().getWritableDatabase();

                            // The delete and all the inserts share one transaction. If parsing or
                            // an insert throws, endTransaction runs without the success mark, the
                            // old rows are restored, and the exception makes the method return -1.
                            db.beginTransaction();
                            try {
                            db.delete("item_owners", null, null);

                            JSONArray io = resObj.getJSONArray("ios");
                            for (int i = 0; i < io.length(); i++) {
                                // One ContentValues is reused for every row, so it is cleared
                                // first to stop columns from the previous row leaking into rows
                                // that lack them.
                                insertData.clear();

                                JSONObject itemData = io.getJSONObject(i);

                                FCItemOwner itemOwner = new FCItemOwner();
                                itemOwner.initWithJSON(itemData, insertData);

                                // CONFLICT_REPLACE means that when a row in the list collides with
                                // one already inserted, the later row wins instead of the
                                // transaction failing.
                                db.insertWithOnConflict("item_owners", null, insertData, SQLiteDatabase.CONFLICT_REPLACE);
                            }

                            if (db.inTransaction()) {
                                db.setTransactionSuccessful();
                            }
                            } finally {
                                db.endTransaction();
                            }

                            if (FCApp.debugMode) {
                                DBItemOwnersHelper.showAllRows();
                            }
                        }
                    }

                    FCLog.tLog("success!!");

                    return 100;
                }
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Same table replacement as syncPaymentToMarketForOwner, but from the sync_payment endpoint.
     * With false, the checkOwnItem call that follows only logs, so no market check is chained.
     */
    private static int syncPaymentToServer()
    {
        f: try
        {
            JSONObject params = FCServerRequest.getDefaultJSON();

            params.put("os", "01");

            FCServerRequest request = FCServerRequest.createRequest("purchase/sync_payment", params);
            request.ssl = true;
            request.background = true;

            FCServerResponse result;
            result = FCServerConnect.connect(request);
            if (!result.finished) {
                if (result.resCode == 100) {
                    JSONObject resObj = result.resObj;

                    {
                        if (!resObj.isNull("ios")) {
                            ContentValues insertData = new ContentValues();
                            SQLiteDatabase db = DBItemOwnersHelper.getInstance().getWritableDatabase();

                            db.beginTransaction();
                            try {
                            db.delete("item_owners", null, null);

                            JSONArray io = resObj.getJSONArray("ios");
                            for (int i = 0; i < io.length(); i++) {
                                insertData.clear();

                                JSONObject itemData = io.getJSONObject(i);

                                FCItemOwner itemOwner = new FCItemOwner();
                                itemOwner.initWithJSON(itemData, insertData);

                                db.insertWithOnConflict("item_owners", null, insertData, SQLiteDatabase.CONFLICT_REPLACE);
                            }

                            if (db.inTransaction()) {
                                db.setTransactionSuccessful();
                            }
                            } finally {
                                db.endTransaction();
                            }
                        }
                    }

                    checkOwnItem(false);

                    FCLog.tLog("success!!");

                    return 100;
                }
            }
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Asks the server for the two item ids that go with an item level. It returns 100 after
     * onSyncPayment, and -1 in every other case. A finished response, an unexpected code or an
     * exception calls onError(null); code 400 passes the server's "m" message when present.
     */
    public static int getItemIdFromServer(String itemLevel, OnSyncPaymentListener callback)
    {
        FCLog.tLog("START");

        f: try
        {
            JSONObject params = FCServerRequest.getDefaultJSON();

            params.put("os", "01");
            params.put("il", itemLevel);

            FCServerRequest request = FCServerRequest.createRequest("purchase/get_item_id", params);
            request.ssl = true;
            request.background = true;

            FCServerResponse result;
            result = FCServerConnect.connect(request);
            if (result.finished) {
                if (callback != null) {
                    callback.onError(null);
                }
                return -1;
            }

            int resCode = result.resCode;

            if (resCode == 100) {
                JSONObject resObj = result.resObj;
                callback.onSyncPayment(resObj.getString("iid1"), resObj.getString("iid2"));
                return 100;
            } else if (resCode == 400) {
                JSONObject resObj = result.resObj;

                if (!resObj.isNull("m")) {
                    callback.onError(resObj.getString("m"));
                } else {
                    callback.onError(null);
                }
                return -1;
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        if (callback != null) {
            callback.onError(null);
        }

        return -1;
    }

    /**
     * Used by loadPayment, where the market check is wanted; syncPaymentToServer calls the false
     * variant.
     */
    private static void checkOwnItem()
    {
        checkOwnItem(true);
    }

    /**
     * With fromMarket set, its only effect is checkSyncPaymentToMarket, whose result is ignored;
     * with false it does nothing beyond logging.
     */
    private static void checkOwnItem(boolean fromMarket)
    {
        FCLog.mLog();

        try {
            if (fromMarket) {
                checkSyncPaymentToMarket();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Counts unexpired owner rows for the item id. A null id gives -1 without a query, and a
     * negative count from getCount on a database error is returned as is.
     */
    public static int getSubscribingPremiumCount(String itemId) {
        if (itemId == null) {
            return -1;
        }

        int premiumMoimItemCount = DBItemOwnersHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM item_owners WHERE is_expired_payment = 'N' AND item_id = ?", new String[]{itemId});

        return premiumMoimItemCount;
    }

    /**
     * True when any unexpired owner row refers to the group's id. A null group, a count of zero or
     * a negative error count all give false.
     */
    public static boolean amIPremiumSponsor(FCGroupInfo group) {
        if (group == null) {
            return false;
        }

        int count = DBItemOwnersHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM item_owners WHERE referred_group_id = ? AND is_expired_payment = 'N'", new String[]{group.groupId});
        if (count > 0) {
            return true;
        }

        return false;
    }

    /**
     * Completes the handshake that requestPurchaseListToGooglePlay starts: it stores the list,
     * tears down the manager, and then wakes the thread waiting in checkMissingPaymentToMarket.
     * responseCode is not checked, so a null list is stored as is and handled later as an error.
     */
    private static BillingManager.BillingUpdatesListener sBillingUpdatesListener = new BillingManager.BillingUpdatesListener() {
        @Override
        public void onBillingClientSetupFinished() {
            FCLog.tLog("setup finished");
        }

        @Override
        public void onConsumeFinished(String token, int result) {
            FCLog.tLog("Consumption finished. Purchase token: " + token + ", result: " + result);
        }

        @Override
        public void onPurchasesUpdated(ArrayList<Purchase> purchaseList, int responseCode) {
            FCLog.tLog("purchases updated : " + purchaseList);
            try
            {
                // Stores the listener's own list reference, unlike the clone taken when a caller
                // supplies a list.
                mPurchases = purchaseList;
            } catch (Exception e)
            {
                FCLog.exLog(e);
            } finally
            {
                // Runs in finally so that the manager is released and the waiting thread is woken
                // even if storing the list throws; otherwise the waiter would sit out its full
                // 30-second timeout.
                try {
                    if (sBillingManager != null) {
                        sBillingManager.destroy();
                        sBillingManager = null;
                    }
                } catch (Exception e) {
                    FCLog.exLog(e);
                }

                synchronized (FCPurchaseHelper.class)
                {
                    try
                    {
                        // Setting the flag before notifyAll, while holding the lock, lets a waiter
                        // see it after waking, and also stops a thread that has not started
                        // waiting from blocking at all.
                        fReadyPurchaseList = true;
                        FCPurchaseHelper.class.notifyAll();
                    } catch (Exception e) {
                        FCLog.eLog("notifyAll exception = " + e.getMessage());
                    }
                }
            }
        }
    };

    /**
     * Clears the previous list and the ready flag, then creates a BillingManager with this class's
     * listener. The caller depends on onPurchasesUpdated to deliver the list; if it does not
     * arrive within 30 seconds, the caller carries on with mPurchases still null.
     */
    private static void requestPurchaseListToGooglePlay() {
        try {
            mPurchases = null;
            fReadyPurchaseList = false;
            sBillingManager = new BillingManager(null, sBillingUpdatesListener);
        }
        catch (Exception e)
        {
            FCLog.exLog(e);
        }
    }
}
