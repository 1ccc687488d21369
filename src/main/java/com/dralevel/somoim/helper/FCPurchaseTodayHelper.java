/*
 * Reconciles purchases of today-event items across three places: the Play Billing client, the
 * local item_owner_todays table and the server. To fetch the purchase list,
 * checkMissingPaymentToMarket creates a BillingManager and blocks on the class monitor. The shared
 * listener stores the delivered list in mPurchases, destroys the manager and wakes the waiter.
 * Each today-event purchase without a live local owner row is then reported through
 * secondPayingToServer. The activateGroupItem overloads spend an owned item on a group, store the
 * returned owner record and report the outcome through a listener. The sync methods rebuild the
 * whole local table from the server's list.
 */
package com.dralevel.somoim.helper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.data.FCGroupInfo;
import com.dralevel.somoim.data.FCItemOwnerToday;
import com.dralevel.somoim.data.FCItemToday;
import com.dralevel.somoim.data.FCMyInfo;
import com.dralevel.somoim.data.FCNGArticle;
import com.dralevel.somoim.data.FCTodayEventInfo;
import com.dralevel.somoim.database.DBGroupInfosHelper;
import com.dralevel.somoim.database.DBItemOwnerTodaysHelper;
import com.dralevel.somoim.database.DBTodayEventInfosHelper;
import com.dralevel.somoim.libs.billing.BillingManager;
import com.dralevel.somoim.ui.FCNGArticleActivity;
import com.dralevel.somoim.ui.FCDrariRexActivity;
import com.dralevel.somoim.ui.FCTabNeighborActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

// [구글플레이 인앱 오류] 구글플레이 인앱 오류발생시 필요한 클래스

public class FCPurchaseTodayHelper {

    /**
     * Holds a manager only while one purchase-list request is pending:
     * requestPurchaseListToGooglePlay creates it and onPurchasesUpdated destroys it and sets it
     * back to null.
     */
    private static BillingManager sBillingManager = null;

    /**
     * The callback receives one of the BC_TYPE codes below; every call in this class passes null
     * as the Bundle.
     */
    public interface OnActivatingGroupItemFinishedListener {
        public void onActivatingGroupItemFinished(int bcType, Bundle result);
    }

    /**
     * onSyncPayment gets the server's iid1 and iid2 strings; onError gets the server's "m" message
     * or null.
     */
    public interface OnSyncPaymentListener {
        public void onSyncPayment(String todayEventItemId, String todayNeighborItemId);
        public void onError(String error);
    }

    /**
     * These codes go only to OnActivatingGroupItemFinishedListener and differ from the methods'
     * return values. For example, a successful activation passes 10 to the listener but returns
     * 100, and an already-owned item passes 11 but returns 111.
     */
    public final static int BC_TYPE_ALREADY_OWNITEM = 11;
    public final static int BC_TYPE_SUCCESS_TODAYEVENT = 10;
    public final static int BC_TYPE_INTERNET_CONNECTERROR = -1;

    /**
     * Display strings kept as escaped Unicode; no method in this class reads them.
     */
    public final static String MSG_ALREADY_OWNITEM = "\uc544\uc774\ud15c\uc744\n\uc774\ubbf8 \uc0ac\uc6a9\uc911\uc778 \ubaa8\uc784\uc785\ub2c8\ub2e4.";
    public final static String MSG_SUCCESS_TODAYEVENT = "\uc544\uc774\ud15c\uc774 \uc801\uc6a9\ub418\uc5c8\uc2b5\ub2c8\ub2e4.";
    public final static String MSG_UNUSED_ITEM = "\ubbf8\uc0ac\uc6a9 \uc544\uc774\ud15c\uc774 \uc874\uc7ac\ud569\ub2c8\ub2e4. \uac1c\uc124 \uc2dc \uc790\ub3d9\uc801\uc6a9\ub429\ub2c8\ub2e4.";

    /**
     * The billing callback sets this flag and the waiting thread reads it, both under the class
     * monitor. It is cleared before each request and again after the waiter consumes it, so every
     * fetch waits for its own callback.
     */
    private static volatile boolean fReadyPurchaseList = false;

    /**
     * Latest purchase list, filled either by the billing callback or by a clone of the caller's
     * list; null means nothing has been delivered yet.
     */
    private static ArrayList<Purchase> mPurchases = null;

    /**
     * Shared by every BillingManager this class creates; only onPurchasesUpdated does real work,
     * the other two callbacks just log.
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
        public void onPurchasesUpdated(ArrayList<Purchase> purchases, int responseCode) {
            FCLog.tLog("purchases updated : " + purchases);

            try {
                // Stores the reference it is given, so mPurchases and the billing library's list
                // are the same object.
                mPurchases = purchases;
            } catch (Exception e) {
                FCLog.exLog(e);
            }

            try {
                // The manager exists only to deliver this one list, so it is released as soon as
                // the list arrives; the next request builds a new one.
                if(sBillingManager != null) {
                    sBillingManager.destroy();
                    sBillingManager = null;
                }
            } catch(Exception e) {
                FCLog.exLog(e);
            }

            // Setting the flag and calling notifyAll under the same monitor the waiter holds means
            // the wakeup cannot fall between the waiter's flag check and its wait call.
            synchronized (FCPurchaseTodayHelper.class) {
                try{
                    fReadyPurchaseList = true;
                    FCPurchaseTodayHelper.class.notifyAll();
                } catch(Exception e) {
                    FCLog.eLog("notifyAll exception = "+ e.getMessage());
                }
            }
        }
    };

    // - public 함수

    /**
     * 당일이웃, 당일모임 개설권 구글플레이 결제미처리 신고 및 처리
     */
    public static void checkMissingPaymentToMarketForTodayEvent() {
        try {
            // Runs only the sync check; every exception is logged here, so callers never see one.
            checkSyncPaymentToMarket();
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * Passing null makes the worker fetch a fresh list from billing instead of using one supplied
     * by the caller.
     */
    public static int checkMissingPaymentToMarket() {
        return checkMissingPaymentToMarket(null);
    }


    // 결제 구글플레이에 신고 및 처리
    // [Caution] must be called by not-main thread !!! 메인스레드에서 호출 금지 !!!
    public static int checkMissingPaymentToMarket(ArrayList<Purchase> purchases) {
        FCLog.tLog("START");

        // Returns 100 once the list has been processed (or on an emulator in debug mode) and -1
        // when no list is available or an exception occurs. Because of the blocking wait below,
        // the caller's thread is held until the list arrives.
        try {

            if( purchases == null) {
                // The request is sent before the monitor is entered. If the callback fires first,
                // the flag is already true and the loop skips waiting.
                requestPurchaseListToGooglePlay();
                synchronized (FCPurchaseTodayHelper.class) {
                    while (!fReadyPurchaseList) {
                        FCLog.mLog("waiting ...");
                        try {
                            // Waits at most 30 seconds. The finally block sets the flag to true
                            // whether or not the callback came, so the loop ends after a single
                            // wait. After a timeout with no callback, mPurchases is still null and
                            // the method returns -1 further down.
                            FCPurchaseTodayHelper.class.wait(30000);
                        } catch (Exception e) {
                            FCLog.eLog("wait exception = "+ e.getMessage());
                        } finally {
                            FCLog.mLog("notified!!!");
                            fReadyPurchaseList = true;
                        }
                    }
                    // Consumes the flag so the next call waits for its own callback rather than
                    // seeing this one's.
                    fReadyPurchaseList = false;
                }
            } else {
                FCLog.dLog("already purchases is set");
                // ArrayList.clone is a shallow copy, so later adds or removes on the caller's list
                // do not change the loop below; the Purchase objects themselves are shared.
                mPurchases = (ArrayList<Purchase>)purchases.clone();
            }

            if( FCApp.debugMode ) {
                if(mPurchases != null) {
                    int no = 1;
                    for (Purchase purchase : mPurchases) {
                        FCLog.tLog("#" + no + " " + purchase);
                        no++;
                    }
                }
                // On an emulator in debug mode the method reports success without checking any
                // purchase.
                if( FCDebug.isEmulator() ) return 100;
            }

            if( mPurchases == null ) {
                FCLog.eLog("purchases error");
                return -1;
            }

            // An empty list does no work and still returns 100.
            if (mPurchases.size() > 0) {

                for (Purchase purchase : mPurchases) {

                    String itemId = purchase.getSku();

                    // Only today-event SKUs are reconciled here; any other purchase is skipped.
                    if( !FCItemToday.isTodayEventItem(itemId) ) {
                        FCLog.eLog("not today event item : item_id = " + itemId);
                        continue; // <- not TodayEvent Item !!!
                    }

                    checkTodayEventPayment(purchase);
                }

            }

            return 100;

        } catch(Exception e) {
            FCLog.exLog(e);
        }

        return -1;
    }

    private static void requestPurchaseListToGooglePlay() {

        try {

            // 구매내역을 리셋합니다.
            mPurchases = null;
            fReadyPurchaseList = false;

            // 구매내역을 받아옵니다.
            sBillingManager = new BillingManager(null, sBillingUpdatesListener);

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    /**
     * Reports a purchase to the server only when the local table has no unexpired owner row for
     * its SKU. Nothing is returned, so the outcome is visible only in the log.
     */
    public static void checkTodayEventPayment(Purchase purchase) {
        FCLog.tLog("purchase = " + purchase);

        try {

            String token = purchase.getPurchaseToken();
            String itemId = purchase.getSku();
            long fpdMilliseconds = purchase.getPurchaseTime();
            String woid = purchase.getOrderId();

            long nowMilliseconds = FCDateHelper.getNowMilliseconds();
            // Counts owner rows for this SKU whose expiration_date is later than now in
            // milliseconds. For example, with now = 1000, a row expiring at 900 is not counted, so
            // count is 0 and the purchase is re-reported.
            int count = DBItemOwnerTodaysHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM item_owner_todays WHERE item_id = ? AND expiration_date > ?", new String[] {itemId, Long.valueOf(nowMilliseconds).toString()});

            // A negative count is the helper's error value; a positive count means the item is
            // already held locally and nothing is sent.
            if( count < 0 ) {
                FCLog.eLog("db item_owner error");
                return;  // <-- error !!!
            } else if (count == 0) {
                FCLog.eLog("no item_owner error : item_id = " + itemId);

                // The status is logged only when the purchase carries an order id; it is not acted
                // on.
                int status = FCPurchaseTodayHelper.secondPayingToServer(itemId, token, fpdMilliseconds, woid);

                if(woid != null) {
                    FCLog.eLog("spts : (" + woid + ") result = " + status);
                }

            }

        } catch(Exception e) {
            FCLog.exLog(e);
        }

    }

    // item_id
    // receipt_id
    public static int secondPayingToServer(String itemId, String receiptId, long fp_d, String woid) {
        // Reports a purchase again to purchase_today/second_paying. Returns 100 when the server
        // accepts it, 112 when the server says the item is already owned, and -1 for any other
        // case.
        FCLog.tLog("itemId = " + itemId);

        try {

            // A null SKU or receipt returns -1 before any network call is made.
            if( receiptId == null || itemId == null ) {
                FCLog.eLog("itemId or receiptId error ");
                return -1; // <- error !!!
            }

            JSONObject dataObj = FCServerRequest.getDefaultJSON();

            dataObj.put("os", "01");
            dataObj.put("iid", itemId);
            dataObj.put("rid", receiptId);
            // fp_d is the purchase time in milliseconds taken from the Purchase; woid is sent only
            // when present.
            dataObj.put("fp_d", fp_d);
            if(woid != null) dataObj.put("woid", woid);

            FCServerRequest request = FCServerRequest.createRequest("purchase_today/second_paying", dataObj);
            request.ssl = true;
            request.background = true;

            FCServerResponse result = FCServerConnect.connect(request);

            // A response with finished set is treated as a connection failure here and in every
            // request below.
            if (result.finished) return -1;

            int resCode = result.resCode;
            if (resCode == 100) {

                JSONObject resObj = result.resObj;

                // A missing "io" is logged but still returns 100, leaving the local table
                // unchanged.
                if( !resObj.isNull("io") ) {
                    JSONObject ioObj = resObj.getJSONObject("io");

                    FCItemOwnerToday io = new FCItemOwnerToday();
                    ContentValues cv = new ContentValues();
                    io.initWithJSON(ioObj, cv);
                    // If the local write fails, the method returns -1 even though the server
                    // accepted the report.
                    if( !DBItemOwnerTodaysHelper.getInstance().insertOrReplace(cv) ) {
                        FCLog.eLog("db error");
                        return -1;
                    }
                } else {
                    FCLog.eLog("io is null error");
                }

                return 100;
            } else if( resCode == 112 ) { // already own item
                return 112;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Spends the owned item pio on the existing today event tei. On code 100 the returned owner
     * record is stored, the event is marked public and owned by the current user, a page view is
     * tracked and the event's locations are saved. Code 111 means the item is already in use.
     * Every path calls the listener exactly once before returning, unless the listener itself
     * throws.
     */
    public static int activateGroupItem(OnActivatingGroupItemFinishedListener yourListener, FCTodayEventInfo tei, FCItemOwnerToday pio) {
        try{

            String receiptId = pio.receiptId;
            String groupId = tei.groupId;
            String topicId = tei.interest1Id;

            FCMyInfo myInfo = FCMyInfo.myInfo();
            String num = myInfo.fcid;
            String ojm = myInfo.joinMonth;
            int ojw = myInfo.joinWeek;

            JSONObject dataObj = FCServerRequest.getDefaultJSON();

            dataObj.put("os", "01");
            dataObj.put("rid", receiptId);
            dataObj.put("gid", groupId);
            dataObj.put("itid", topicId);
            // Join month is sent only when it is set, while join week is always sent.
            if( ojm != null ) dataObj.put("ojm", ojm);
            dataObj.put("ojw", ojw);

            FCServerRequest request = FCServerRequest.createRequest("purchase_today/activate_group_item", dataObj);
            request.ssl = true;
            request.background = true;

            FCServerResponse result = FCServerConnect.connect(request);

            if (result.finished) {
                if(yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
                return BC_TYPE_INTERNET_CONNECTERROR;
            }

            int resCode = result.resCode;
            if (resCode == 100) {
                JSONObject resObj = result.resObj;

                // getJSONObject throws when "io" is absent; the catch then leads to the -1
                // callback at the end.
                JSONObject ioObj = resObj.getJSONObject("io");

                FCItemOwnerToday io = new FCItemOwnerToday();
                ContentValues cv = new ContentValues();
                io.initWithJSON(ioObj, cv);
                if( !DBItemOwnerTodaysHelper.getInstance().insertOrReplace(cv) ) {
                    FCLog.eLog("db error");
                    if(yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
                    return BC_TYPE_INTERNET_CONNECTERROR;
                }

                // todayEvent is_public 처리 update
                ContentValues cv2 = new ContentValues();
                cv2.put("is_public", "Y");
                cv2.put("owner_id", num);
                // Marks every local today-event row with this group id as public and records the
                // current user's fcid as its owner.
                DBTodayEventInfosHelper.getInstance().updateRow(cv2, "group_id = ?", new String[]{groupId});

                // Defaulting to "N" keeps the equals calls safe when itemLevel is null; "N", or
                // any level other than "01" or "02", tracks no page view.
                String itemLevel = "N";
                if (pio.itemLevel != null) itemLevel = pio.itemLevel;

                if (itemLevel.equals("01")) { // 구당일모임
                    FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/purchaseTodayItem_old");
                } else if (itemLevel.equals("02")) { // 신당일모임
                    FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/purchaseTodayItem_new");
                }

                // 지역 재지정 로직.
                String today1 = tei.local1Id;
                String today2 = tei.local2Id;
                // The event's two location ids are written to local storage as the current today
                // locations.
                FCTodayEventHelper.putTodayLocation1DB(today1);
                FCTodayEventHelper.putTodayLocation2DB(today2);

                if(yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_SUCCESS_TODAYEVENT, null); // 10 성공처리.
                return 100;
            } else if( resCode == 111 ) { // already own item
                if(yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_ALREADY_OWNITEM, null); // 11 이미 사용중 처리.
                return 111;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        if(yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
        return BC_TYPE_INTERNET_CONNECTERROR;
    }

    // 당일이웃개설권 낱장결제 사용시 해당 낱권 ItemOwner객체를 데려와서 사용.
    public static int activateGroupItem(OnActivatingGroupItemFinishedListener yourListener, int groupType, FCNGArticle atc, FCItemOwnerToday pio) {
        try{

            FCMyInfo myInfo = FCMyInfo.myInfo();
            // 신규모임만드는데 필요한 data
            JSONObject dataObj = FCServerRequest.getDefaultJSON();
            dataObj.put("type", groupType);
            dataObj.put("ng_loc1", myInfo.ngLocation1Id); // 주제이웃 : 현재지역
            dataObj.put("ng_loc2", myInfo.ngLocation2Id); // 주제이웃: 현재지역
            dataObj.put("ng_loc3", myInfo.ngLocation3Id); // 주제이웃: 현재지역
            dataObj.put("ng_loc4", myInfo.ngLocation4Id); // 주제이웃: 현재지역
            dataObj.put("ng_id", myInfo.neighborId);  // 주제이웃 : 커뮤니티아이디 전달.
            dataObj.put("al", myInfo.ageLine); // 참가가능연령대
            dataObj.put("wn", myInfo.nickname); // 이웃장닉네임
            dataObj.put("at", atc.articleTitle); // 지역이웃 : 게시물제목을 이용해 개설.
            dataObj.put("c", atc.content); // 지역이웃 : 게시물내용을 이용해 개설.
            dataObj.put("key", myInfo.keyword); // 온디맨드커뮤니티 키워드
            dataObj.put("loc", myInfo.location); // 온디맨드커뮤니티 현재지역
            dataObj.put("loc2", myInfo.location2); // 온디맨드커뮤니티 가고싶은지역
            dataObj.put("nid", myInfo.notiId); // notiID
            dataObj.put("i_t", myInfo.image1Time);

            // 개설당시 달, 출생년도, 성별
            dataObj.put("cm", FCGroupInfo.makeCreateMonth());
            dataObj.put("ab", myInfo.getBirthYear());  // 출생년도
            dataObj.put("as", myInfo.sex);  // 성별

            FCServerRequest request = FCServerRequest.createRequest("today_event_infos/create_today_article_group", dataObj);
            request.ssl = true;
            request.background = true;

            FCServerResponse result = FCServerConnect.connect(request);

            if (result.finished) {
                if( yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
                return BC_TYPE_INTERNET_CONNECTERROR;
            }

            int resCode = result.resCode;
            if (resCode == 100) {
                JSONObject resObj = result.resObj;

                // response 1 : 생성한 커뮤니티정보
                if( !resObj.isNull("atc") ) {
                    atc = new FCNGArticle();
                    atc.initWithJSON(resObj.getJSONObject("atc"));
                }

                // The group info "gi" is required; if it is missing, getJSONObject throws and the
                // method ends on the -1 path.
                JSONObject gooObj = resObj.getJSONObject("gi");
                final ContentValues groupValues = new ContentValues();
                final FCGroupInfo gi = new FCGroupInfo();
                gi.initWithJSON(gooObj, groupValues);

                // join_time is added to the row only when the response carries j_t.
                if( !resObj.isNull("j_t") ) {
                    int joinTime = resObj.getInt("j_t");
                    groupValues.put("join_time", joinTime);
                }

                // The new group is stored before the item is activated. If this insert fails, no
                // activation request is sent and the listener gets -1.
                if(!DBGroupInfosHelper.getInstance().insertRow(groupValues)) {  // newGroup info DB insert
                    FCLog.eLog("db error");
                    if( yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
                    return BC_TYPE_INTERNET_CONNECTERROR;
                }
                FCDrariRexActivity.setShouldRefreshUI(true); // <-- 모임스크린이면 refresh 유도

                // 결제정보 동기화.
                JSONObject itemDataObj = FCServerRequest.getDefaultJSON();
                itemDataObj.put("os", "01");
                // Activation is tied to the group just created, using its id and its first
                // interest id.
                itemDataObj.put("rid", pio.receiptId);
                itemDataObj.put("gid", gi.groupId);
                itemDataObj.put("itid", gi.interest1Id);
                if( myInfo.joinMonth != null ) itemDataObj.put("ojm", myInfo.joinMonth); // of joinMonth
                itemDataObj.put("ojw", myInfo.joinWeek); // of joinWeek

                itemDataObj.put("a_hk", atc.getDdbHK());
                itemDataObj.put("a_rk", atc.getDdbRK());

                FCServerRequest itemrequest = FCServerRequest.createRequest("purchase_today/activate_group_item", itemDataObj);
                itemrequest.ssl = true;
                itemrequest.background = true;

                FCServerResponse itemresult = FCServerConnect.connect(itemrequest);

                // If the activation request fails from here on, the group row inserted above stays
                // in the local table while the listener still gets -1.
                if (itemresult.finished) {
                    if( yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
                    return BC_TYPE_INTERNET_CONNECTERROR;
                }

                int itemresCode = itemresult.resCode;
                if (itemresCode == 100) {
                    JSONObject itemresObj = itemresult.resObj;
                    // response : 업데이트된 ItemOwnerToday 정보
                    JSONObject ioObj = itemresObj.getJSONObject("io");

                    FCItemOwnerToday io = new FCItemOwnerToday();
                    ContentValues cv = new ContentValues();
                    io.initWithJSON(ioObj, cv);
                    if( !DBItemOwnerTodaysHelper.getInstance().insertOrReplace(cv) ) {
                        FCLog.eLog("db error");
                        if( yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
                        return BC_TYPE_INTERNET_CONNECTERROR;
                    }

                    FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/activateNGEvent");
                    // 지역별 개설이벤트 체크.
                    FCGoogleAnalyticsHelper.trackPageView(FCApp.appContext, "/activateNGEvent_" + myInfo.ngLocation1Id);

                    // 갱신지시
                    FCTabNeighborActivity.setShouldRefreshUI(true);
                    FCNGArticleActivity.setShouldRefreshUI(true);

                    // Delays both the success callback and the return by one second on the calling
                    // thread.
                    Thread.sleep(1000); // wait 1 sec.

                    if( yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_SUCCESS_TODAYEVENT, null); // 10 성공처리.
                    return 100;  // <-- Success Case !!!

                } else if( itemresCode == 111 ) { // already own item
                    if( yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_ALREADY_OWNITEM, null); // 11 이미 사용중 처리.
                    return 111;
                }

            } //  --- if (resCode == 100)

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        if( yourListener != null) yourListener.onActivatingGroupItemFinished(BC_TYPE_INTERNET_CONNECTERROR, null); // -1 에러처리.
        return BC_TYPE_INTERNET_CONNECTERROR;
    }

    /**
     * Looks for owner rows whose payment is not complete and, if any exist, asks the server to
     * resync them. Returns 100 whenever such rows exist, even when the sync fails. It returns -1
     * on a DB error, on an exception, and also when there are no pending rows.
     */
    public static int checkSyncPaymentToMarket() {

        try {

            String sql = "SELECT * FROM item_owner_todays WHERE is_payment_complete = 'N'";
            ArrayList<FCItemOwnerToday> ios = DBItemOwnerTodaysHelper.getInstance().selectAll(sql, null, true);

            // local DB error
            if( ios == null ) {
                FCLog.eLog("db error");
                return -1;
            }

            if( ios.size() > 0 ) {

                int status = syncPaymentToMarketForOwner();

                if( status < 0 ) {
                    FCLog.eLog("syncPaymentToMarketForOwner error");
                }

                return 100;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return -1;
    }

    /**
     * Fetches the owner records from purchase_today/sync_payment_for_owner and makes the local
     * table an exact copy of them. Returns 100 on code 100, even when "ios" is null and the table
     * is left as it was.
     */
    public static int syncPaymentToMarketForOwner() {
        FCLog.tLog("START");

        try {

            JSONObject dataObj = FCServerRequest.getDefaultJSON();

            dataObj.put("os", "01");

            FCServerRequest request = FCServerRequest.createRequest("purchase_today/sync_payment_for_owner", dataObj);
            request.ssl = true;
            request.background = true;

            FCServerResponse result = FCServerConnect.connect(request);

            if (result.finished) return -1;

            int resCode = result.resCode;
            if (resCode == 100) {

                JSONObject resObj = result.resObj;

                // response 1 : 업데이트된 ItemOwnerToday 정보들
                if( !resObj.isNull("ios") ) {
                    // One ContentValues is reused for every row, so it is cleared each time to
                    // keep the previous row's columns from leaking into the next.
                    ContentValues cv = new ContentValues();

                    SQLiteDatabase db = DBItemOwnerTodaysHelper.getInstance().getWritableDatabase();
                    db.beginTransaction();

                    // Deleting every row first means that, once committed, the table holds exactly
                    // the server's list. The delete and the inserts commit together only when
                    // setTransactionSuccessful and endTransaction are reached.
                    db.delete("item_owner_todays", null, null);

                    JSONArray iosArray = resObj.getJSONArray("ios");
                    for (int i = 0; i < iosArray.length(); i++) {
                        cv.clear();

                        JSONObject ioObj = iosArray.getJSONObject(i);

                        FCItemOwnerToday io = new FCItemOwnerToday();
                        io.initWithJSON(ioObj, cv);

                        // CONFLICT_REPLACE means that if two entries in the array share a key, the
                        // later entry wins.
                        db.insertWithOnConflict("item_owner_todays", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                    if(db.inTransaction()) {
                        db.setTransactionSuccessful();
                    }

                    db.endTransaction();
                }

                return 100;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return -1;
    }

    // [동기화 -- ItemOwner, TodayEvent, TodayPayment]
    public static int syncPaymentToServer(OnSyncPaymentListener listener) {
        FCLog.tLog("START");

        try{
            JSONObject dataObj = FCServerRequest.getDefaultJSON();

            dataObj.put("os", "01");

            FCServerRequest request = FCServerRequest.createRequest("purchase_today/sync_payment", dataObj);
            request.ssl = true;
            request.background = true;

            FCServerResponse result = FCServerConnect.connect(request);

            if (result.finished) {
                if(listener != null) listener.onError(null);
                return -1;
            }

            int resCode = result.resCode;
            if (resCode == 100) {
                JSONObject resObj = result.resObj;

                JSONArray iosArray;

                if( !resObj.isNull("ios") ) {
                    ContentValues cv = new ContentValues();

                    SQLiteDatabase db = DBItemOwnerTodaysHelper.getInstance().getWritableDatabase();
                    db.beginTransaction();

                    db.delete("item_owner_todays", null, null);

                    iosArray = resObj.getJSONArray("ios");
                    for (int i = 0; i < iosArray.length(); i++) {
                        cv.clear();

                        JSONObject ioObj = iosArray.getJSONObject(i);

                        FCItemOwnerToday io = new FCItemOwnerToday();
                        io.initWithJSON(ioObj, cv);

                        db.insertWithOnConflict("item_owner_todays", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
                    }

                    if(db.inTransaction()) {
                        db.setTransactionSuccessful();
                    }

                    db.endTransaction();
                }

                // 변경된 DB 내용을 로그로 확인한다.
                DBItemOwnerTodaysHelper.showAllRows();

                // 이벤트 삭제 로직
                String deleteTI1 = resObj.getString("iid1"); // 삭제당일이웃번호
                // getString throws when either key is absent; that sends control to the catch
                // block and then to onError(null), even though the table rebuild has already been
                // committed.
                String deleteTI2 = resObj.getString("iid2"); // 삭제당일모임번호

                if(listener != null) listener.onSyncPayment(deleteTI1, deleteTI2);

                return 100;

            } else if(resCode == 400) {
                // Code 400 passes the server's "m" text to onError, or null when it is absent, and
                // returns -1.
                JSONObject resObj = result.resObj;
                if( !resObj.isNull("m") ) {
                    listener.onError(resObj.getString("m"));
                } else {
                    listener.onError(null);
                }
                return -1;
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        if(listener != null) listener.onError(null);
        return -1;

    }

    // --- ItemOwner Functions
    public static int getPurchasingPremiumCount() {

        // Counts unexpired owner rows of any item and returns the helper's value unchanged,
        // including the negative value that checkTodayEventPayment treats as a DB error.
        long nowMilliseconds = FCDateHelper.getNowMilliseconds();
        int count = DBItemOwnerTodaysHelper.getInstance().getCount("SELECT COUNT(*) AS count FROM item_owner_todays WHERE expiration_date > ?", new String[] {Long.valueOf(nowMilliseconds).toString()});

        return count;
    }

    // 인자로 받은 타입의 미사용 당일 아이템이 있으면 반환, 없으면 null.
    public static FCItemOwnerToday haveUnUsedTodayItem(int currentTab) {
        FCLog.tLog("groupType = " + currentTab);

        try {

            if(currentTab == 1) {
                FCItemOwnerToday io = DBItemOwnerTodaysHelper.getUnUsedTodayItem("01");
                if (io != null) {
                    return io;
                }
            } else if(currentTab == 2) {
                FCItemOwnerToday io = DBItemOwnerTodaysHelper.getUnUsedTodayItem("02");
                if (io != null) {
                    return io;
                }
            }

        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return null;
    }

    // 당일이웃, 당일모임 개설 item 보유여부 체크
    public static FCItemOwnerToday haveUnUsedTodayItem() {
        try{
            FCItemOwnerToday io = DBItemOwnerTodaysHelper.getUnUsedTodayItem("01");
            if( io != null ) {
                return io;
            } else {
                FCItemOwnerToday io2 = DBItemOwnerTodaysHelper.getUnUsedTodayItem("02");
                if( io2 != null ) {
                    return io2;
                }
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

        return null;
    }

}
