/*
 * Runs the in-app billing client for one shared instance. Lifecycle callback d builds and connects
 * a client through startConnection, and c closes it through endConnection. When the setup callback
 * i of the listener passed to g gets code 0, it queries product details for skuList and the "subs"
 * purchases. Those answers arrive in a and j, which fill productDetails and, through
 * processPurchases, the purchases and purchaseList holders, while e turns error codes into
 * purchaseError entries. initializeCache and retryConnection build their own clients with
 * anonymous setup listeners and overwrite the same billingClient field that every other method
 * reads.
 */
package com.dralevel.somoim.libs.billing;

import config.SkuList;

import com.dralevel.somoim.helper.FCLog;
import util.ErrorReporter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.d_2;
import androidx.lifecycle.m_2;
import androidx.lifecycle.r_2;

import com.android.billingclient.api.f_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.BillingResponses;
import support.LiveValue;
import support.PurchaseError;

import t0.b_2;
import t0.c_2;
import t0.e_2;

/**
 * This is our primary class for the In-app Billing Library interactions.
 *
 * It is the listener for purchase updates, connection state, product details responses and
 * purchase query responses of the [BillingClient] it creates.
 *
 * The client is created when the lifecycle reaches ON_CREATE and closed on ON_DESTROY.
 * Once the connection is set up, the product details of the known subscription SKUs and the
 * current subscription purchases are queried and published through the LiveData fields below.
 */
public class BillingClientLifecycle implements
        d_2,
        e_2,
        b_2,
        c_2, t0.d_2 {

    private static final String TAG = "BillingLifecycle";
    /**
     * Passed as the product type in every product query and in the purchase query, so only this
     * one type is ever requested.
     */
    private static final String kDefaultSkuType = "subs";

    /**
     * Read once when the class loads, and wrapped so the default list cannot be changed through
     * skuList, which points at it until setSkus replaces it.
     */
    private final static List<String> knownSkus = Collections.unmodifiableList(SkuList.getDefaultSkus());
    /**
     * Its value is sent to connectionRetry after a successful product details response, but only
     * once retried is true. This class never changes it from 1.
     */
    public static int retryCount = 1;

    /**
     * Gates every FCLog call in this class; the android Log calls run regardless of it.
     */
    private static boolean debugEnabled = true;

    /**
     * Purchases delivered by the last purchase update or purchase query (may be null).
     */
    public LiveValue purchases = new LiveValue();
    /**
     * processPurchases hands it the same list as purchases, so both holders carry the result of
     * the latest update or query.
     */
    public r_2 purchaseList = new r_2();
    /**
     * ProductDetails for all known SKUs, keyed by SKU.
     */
    public r_2 productDetails = new r_2();
    /**
     * e hands it a PurchaseError with the code and its description for every response code other
     * than 0 and 1.
     */
    public LiveValue purchaseError = new LiveValue();
    /**
     * Gets retryCount only on a code-0, non-null product details response that comes after
     * retryConnection's setup has set retried.
     */
    public LiveValue connectionRetry = new LiveValue();

    /**
     * Held for the life of the singleton and handed to each client builder. It is the context from
     * the first getInstance call.
     */
    private Context context;

    /**
     * Built by startConnection, initializeCache and retryConnection and null until one of them
     * runs, so isReady, queryProductDetails, queryPurchases and launchBillingFlow depend on one of
     * those calls having come first.
     */
    private com.android.billingclient.api.a_2 billingClient;
    private List<String> skuList = knownSkus;
    /**
     * Once set by retryConnection's setup callback, every later code-0, non-null product details
     * response also posts to connectionRetry.
     */
    public boolean retried = false;

    /**
     * volatile so that a thread taking the unlocked path in getInstance sees a fully built object.
     */
    private static volatile BillingClientLifecycle instance;

    private BillingClientLifecycle(Context context) {
        this.context = context;
    }


    public static BillingClientLifecycle getInstance(Context context) {
        // Double-checked locking: the outer check skips locking after the first call, and the
        // inner check stops two threads that both saw null from each building an instance. The
        // context passed to any later call is ignored.
        if (instance == null) {
            synchronized (BillingClientLifecycle.class) {
                if (instance == null) {
                    instance = new BillingClientLifecycle(context);
                }
            }
        }
        return instance;
    }


    public void endConnection() {

        // Calls a() only when b() returns true. Any exception, including the NullPointerException
        // raised when no client has been built yet, is logged by FCLog.exLog and not rethrown.
        try {
            if (billingClient.b()) {
                Log.d(TAG, "BillingClient can only be used once -- closing connection");
                if (debugEnabled) FCLog.d("BillingClient can only be used once -- closing connection");
                // BillingClient can only be used once.
                // After calling endConnection(), we must create a new BillingClient.
                billingClient.a();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public void startConnection() {
        // Create a new BillingClient in onCreate().
        // Since the BillingClient can only be used once, we need to create a new instance
        // after ending the previous connection to the Google Play Store in onDestroy().
        try {
            // A new client is built on every call, with this object as its listener, and the field
            // is replaced. The previous client is not closed here; the c callback does that
            // through endConnection.
            billingClient = com.android.billingclient.api.a_2.d(context)
                    .c(this)
                    .b()
                    .a();
            // g(this) makes this class's own i and l receive the setup outcome, which is where the
            // first queries start.
            if (!billingClient.b()) {
                Log.d(TAG, "BillingClient: Start connection...");
                if (debugEnabled) FCLog.d("BillingClient: Start connection...");
                billingClient.g(this);
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    public boolean isReady() {
        // Throws NullPointerException if called before any client has been built, because
        // billingClient is still null.
        return billingClient.b();
    }

    /**
     * No work on this callback; only d and c act.
     */
    @Override
    public void b(m_2 owner) {

    }

    @Override
    public void c(m_2 owner) {
        // Closes the current client, so the next d has to build a new one through startConnection.
        Log.d(TAG, "ON_DESTROY");
        if (debugEnabled) FCLog.d("BillingClient: ON_DESTROY");
        endConnection();

    }

    @Override
    public void d(m_2 owner) {
        // Each d builds and connects a fresh client, pairing one client with each later c.
        Log.d(TAG, "ON_CREATE");
        if (debugEnabled) FCLog.d("BillingClient: Creating.");
        startConnection();
    }

    @Override
    public void g(m_2 owner) {

    }

    @Override
    public void h(m_2 owner) {

    }

    @Override
    public void k(m_2 owner) {


    }


    /**
     * Callback of the PurchasesUpdatedListener set with BillingClient.Builder.setListener(this).
     *
     * @param billingResult
     * @param purchases
     */
    @Override
    public void e(com.android.billingclient.api.d_2 billingResult, List purchases) {
        // A null result returns early without touching any holder, so observers see no change.
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            if (debugEnabled) FCLog.d("BillingClient: null BillingResult");
            return;
        }
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();

        Log.d(TAG, String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));
        if (debugEnabled) FCLog.d(String.format("onPurchasesUpdated: %s %s", responseCode, debugMessage));

        // Code 0 passes the list, null or not, to processPurchases, and code 1 only logs. Code 7
        // falls through to 5 and then to default, so for example code 7 logs the owned-item line
        // and the configuration line, then reports an FCBillingException and posts a PurchaseError
        // like any other code.
        switch (responseCode) {
            case 0: // OK
                // Both branches pass the same value to processPurchases; the split only adds a log
                // line for null.
                if (purchases == null) {
                    Log.d(TAG, "onPurchasesUpdated: null purchase list");
                    if (debugEnabled) FCLog.d("null purchase list");
                    processPurchases(null);
                } else {
                    processPurchases(purchases);
                }
                break;
            case 1: // USER_CANCELED
                Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                if (debugEnabled) FCLog.d("User canceled the purchase");
                break;
            case 7: // ITEM_ALREADY_OWNED
                Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                // falls through
            case 5: // DEVELOPER_ERROR
                Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play " +
                        "does not recognize the configuration. If you are just getting started, " +
                        "make sure you have configured the application correctly in the " +
                        "Google Play Console. The SKU product ID must match and the APK you " +
                        "are using must be signed with release keys."
                );
                // falls through
            default:
                if (debugEnabled) FCLog.w("got unknown resultCode: " + BillingResponses.nameOf(responseCode));
                String errorMessage = BillingResponses.describe(responseCode, debugMessage);
                ErrorReporter.report(new FCBillingException(errorMessage));
                purchaseError.l(new PurchaseError(responseCode, errorMessage));
        }
    }


    @Override
    public void l() {
        // Only logs and reports; nothing reconnects here. In this class, queryPurchases is where
        // g(this) is called again when b() is false.
        Log.d(TAG, "onBillingServiceDisconnected");
        if (debugEnabled) FCLog.e("BillingClient: billing service disconnected");
        ErrorReporter.report(new FCBillingException("billing service disconnected"));
    }

    @Override
    public void j(com.android.billingclient.api.d_2 billingResult, List purchases) {

        // Passes the list on without checking the result code or null, so an error answer with a
        // null list sends null to both purchase holders.
        processPurchases(purchases);
    }

    @Override
    public void a(com.android.billingclient.api.d_2 billingResult, List skuDetailsList) {

        // Same early return as in e, so productDetails keeps its previous value.
        if (billingResult == null) {
            Log.wtf(TAG, "onProductDetailsResponse: null BillingResult");
            if (debugEnabled) FCLog.d("BillingClient: onProductDetailsResponse: null BillingResult");
            return;
        }

        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        switch (responseCode) {
            case 0: // OK
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                if (debugEnabled) FCLog.d("BillingClient: onProductDetailsResponse: " + responseCode + " " + debugMessage);
                // The number of SKUs requested, used only for comparison. For example, 3 SKUs with
                // 2 details returned logs the mismatch, but the 2 are still published.
                int expectedSkuDetailsCount = skuList.size();
                // A null list on code 0 leaves productDetails with an empty map and sends an
                // FCBillingException to ErrorReporter.
                if (skuDetailsList == null) {
                    productDetails.l(Collections.emptyMap());
                    Log.e(TAG, "onProductDetailsResponse: " +
                            "Expected " + expectedSkuDetailsCount + ", " +
                            "Found null ProductDetails. " +
                            "Check to see if the SKUs you requested are correctly published " +
                            "in the Google Play Console.");
                    if (debugEnabled) FCLog.w("BillingClient: -99 (productDetailsList error)");
                    ErrorReporter.report(new FCBillingException("-99 (productDetailsList error)" ));

                } else {
                    // Each entry is stored under its b(), and a later entry with the same key
                    // overwrites an earlier one, so productDetailsCount counts distinct keys, not
                    // list entries.
                    Map<String, com.android.billingclient.api.e_2> newProductsDetailList = new HashMap<>();
                    for (com.android.billingclient.api.e_2 productDetails : (List<com.android.billingclient.api.e_2>) skuDetailsList) {
                        String sku = productDetails.b();
                        newProductsDetailList.put(sku, productDetails);
                    }
                    productDetails.l(newProductsDetailList);
                    // connectionRetry is posted only on this code-0, non-null path, after
                    // productDetails has been updated.
                    if (retried) {
                        connectionRetry.l(new Integer(retryCount));
                    }
                    int productDetailsCount = newProductsDetailList.size();
                    if (productDetailsCount == expectedSkuDetailsCount) {
                        Log.i(TAG, "onProductDetailsResponse: Found " + productDetailsCount + " ProductDetails");
                        if (debugEnabled) FCLog.d("BillingClient: Found " + productDetailsCount + " ProductDetails");
                    } else {
                        Log.e(TAG, "onProductDetailsResponse: " +
                                "Expected " + expectedSkuDetailsCount + ", " +
                                "Found " + productDetailsCount + " ProductDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console.");
                        if (debugEnabled) FCLog.w("onProductDetailsResponse: " +
                                "Expected " + expectedSkuDetailsCount + ", " +
                                "Found " + productDetailsCount + " ProductDetails. " +
                                "Check to see if the SKUs you requested are correctly published " +
                                "in the Google Play Console.");
                    }

                    if (debugEnabled) FCLog.d("newProductsDetailList = " + newProductsDetailList);

                }

                break;
            // Code 1 is logged and otherwise ignored, so productDetails keeps its earlier value.
            case 1: // USER_CANCELED
                Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                if (debugEnabled) FCLog.d("BillingClient: user cancelled the purchase flow - skipping");
                break;
            // Codes -1 and 2 through 6 are logged at error level and reported, and productDetails
            // stays unchanged.
            case -1: // SERVICE_DISCONNECTED
            case 2: // SERVICE_UNAVAILABLE
            case 3: // BILLING_UNAVAILABLE
            case 4: // ITEM_UNAVAILABLE
            case 5: // DEVELOPER_ERROR
            case 6: // ERROR
                String errorMessage = BillingResponses.describe(responseCode, debugMessage);
                Log.e(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                if (debugEnabled) FCLog.w("got unknown resultCode: " + BillingResponses.nameOf(responseCode));
                ErrorReporter.report(new FCBillingException(errorMessage));
                break;
            // Any other code is reported the same way but logged with Log.wtf, and productDetails
            // also stays unchanged.
            default:
                String errorMessage2 = BillingResponses.describe(responseCode, debugMessage);
                Log.wtf(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                if (debugEnabled) FCLog.w("got unknown resultCode: " + BillingResponses.nameOf(responseCode));
                ErrorReporter.report(new FCBillingException(errorMessage2));
        }

    }

    @Override
    public void i(com.android.billingclient.api.d_2 billingResult) {

        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);
        String resCodeStr = BillingResponses.describe(responseCode, debugMessage);
        if (debugEnabled) FCLog.d("BillingClient: Setup finished. Response code: " + resCodeStr);

        // Reached through g(this) from startConnection or queryPurchases. Code 0 starts the
        // product query and then the purchase query, whose answers arrive asynchronously in a and
        // j.
        switch (responseCode) {
            case 0: // OK
                queryProductDetails();
                queryPurchases();
                break;
            default:
                if (debugEnabled) FCLog.w("BillingClient: got unknown resultCode: " + BillingResponses.nameOf(responseCode));
                ErrorReporter.report(new FCBillingException(resCodeStr));
        }

    }

    /**
     * In order to make purchases, you need the [ProductDetails] for the item or subscription.
     * This is an aynchronous call that will receive a result in [onProductDetailsResponse].
     */
    public void queryProductDetails() {
        Log.d(TAG, "queryProductDetailsAsync");
        // Builds one query entry per SKU in skuList, each typed "subs"; an empty skuList gives an
        // empty query list.
        ArrayList<f_2.b_2> productListForQueryParam = new ArrayList();

        for (String sku : skuList) {
            productListForQueryParam.add(
                    f_2.b_2.a().b(sku).c(kDefaultSkuType).a()
            );
        }
        f_2.a_2 productDetailsParams = f_2.a().b(productListForQueryParam);

        Log.i(TAG, "queryProductDetailsAsync");
        if (debugEnabled) FCLog.d("queryProductDetailsAsync");
        // Passing this sends the answer to this object's a, which fills productDetails.
        billingClient.e(productDetailsParams.a(), this);
    }

    /**
     * In order to initialize cache supported subscriptions.
     * Connects once, queries the product details and closes the connection again.
     */
    public void initializeCache() {
        Log.i(TAG, "START");
        if (debugEnabled) FCLog.d("START");

        try {
            // Overwrites billingClient with a new client, so the endConnection calls in the
            // callbacks below close this one, and the field no longer holds any client built
            // earlier.
            billingClient = com.android.billingclient.api.a_2.d(context)
                    .c(this)
                    .b()
                    .a();
            // Uses its own setup listener instead of this. On code 0 it builds the same query as
            // queryProductDetails, but the answer goes to an anonymous callback that only logs, so
            // productDetails and the other holders are untouched.
            billingClient.g(new b_2() {
                @Override
                public void i(com.android.billingclient.api.d_2 billingResult) {
                    int responseCode = billingResult.b();
                    String debugMessage = billingResult.a();
                    Log.d(TAG, "preQueryProductDetails " +
                            "onBillingSetupFinished: " + responseCode + " " + debugMessage);

                    switch (responseCode) {
                        case 0: // OK
                            // 構成商品細節
                            ArrayList<f_2.b_2> productListForQueryParam = new ArrayList();

                            for (String sku : skuList) {
                                productListForQueryParam.add(
                                        f_2.b_2.a().b(sku).c(kDefaultSkuType).a()
                                );
                            }

                            f_2.a_2 productDetailsParams = f_2.a().b(productListForQueryParam);

                            Log.i(TAG, "queryProductDetailsForLocalCache: queryProductDetailsAsync");
                            if (debugEnabled) FCLog.d("queryProductDetailsForLocalCache: queryProductDetailsAsync");
                            // Whatever the code, endConnection runs after the answer is logged, so
                            // this client serves a single query.
                            billingClient.e(productDetailsParams.a(), new c_2() {
                                @Override
                                public void a(com.android.billingclient.api.d_2 billingResult, List skuDetailsList) {
                                    int responseCode = billingResult.b();
                                    String debugMessage = billingResult.a();
                                    Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                                    switch (responseCode) {
                                        case 0: // OK
                                            Log.i(TAG, "onProductDetailsResponse: Found " + skuDetailsList.size() + " ProductDetails");
                                            if (debugEnabled) FCLog.d("BillingClient: Found " + skuDetailsList.size() + " ProductDetails : " + skuDetailsList);
                                            break;
                                        default:
                                            if (debugEnabled) FCLog.w("BillingClient: onProductDetailsResponse: " + responseCode + " " + debugMessage);

                                    }

                                    endConnection();
                                }
                            });


                            break;

                        // A failed setup closes the client straight away without reporting to
                        // ErrorReporter.
                        default:
                            if (debugEnabled) FCLog.w("queryProductDetailsForLocalCache: queryProductDetailsForLocalCache: got unknown resultCode: " + BillingResponses.nameOf(responseCode));
                            endConnection();
                    }

                }

                // A disconnect also closes the client, again without a report.
                @Override
                public void l() {
                    Log.d(TAG, "queryProductDetailsForLocalCache: onBillingServiceDisconnected");
                    if (debugEnabled) FCLog.e("queryProductDetailsForLocalCache: billing service disconnected");
                    endConnection();
                }
            });

        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    /**
     * Queries the current subscription purchases, e.g. after the [billingClient] has been
     * connected in [onBillingSetupFinished].
     *
     *  The results of this query are sent to [processPurchases] to be dealt with.
     */
    public void queryPurchases() {

        // When b() is false, g(this) starts a new setup whose i runs both queries again on
        // success. The purchase query below is still issued on the current client in the meantime.
        if (!billingClient.b()) {
            Log.e(TAG, "queryPurchasesAsync: BillingClient is not ready");
            if (debugEnabled) FCLog.w("BillingClient: queryPurchasesAsync: BillingClient is not ready");
            billingClient.g(this);
        }

        Log.d(TAG, "queryPurchasesAsync: SUBS");
        if (debugEnabled) FCLog.d("BillingClient: SUBS");
        // Asks only for the "subs" type; the answer goes to this object's j and from there to
        // processPurchases.
        billingClient.f(
                t0.f_2.a().b(
                        kDefaultSkuType
                ).a(), this
        );
    }

    /**
     * Publishes the purchases (which may be null) from a purchase update or purchase query
     * to the purchases LiveData objects.
     */
    private void processPurchases(List purchaseList) {
        // Null and non-null lists differ only in what is logged; both are forwarded unchanged.
        if (purchaseList != null) {
            Log.d(TAG, "processPurchases: " + purchaseList.size() + " purchase(s)");
            if (debugEnabled) FCLog.d( purchaseList.size() + " purchase(s)");
        } else {
            Log.d(TAG, "processPurchases: with no purchases");
            if (debugEnabled) FCLog.d( "purchases is null");
        }
        purchases.l(purchaseList);
        this.purchaseList.l(purchaseList);

    }

    public void retryConnection() {
        // Unlike startConnection, this connects without checking b() and without a try/catch, so
        // exceptions from the builder reach the caller.
        billingClient = com.android.billingclient.api.a_2.d(context)
                .c(this)
                .b()
                .a();
        // The setup uses an anonymous listener, but the queries it starts pass this, so their
        // answers still land in a and j.
        billingClient.g(new b_2() {
            @Override
            public void i(com.android.billingclient.api.d_2 billingResult) {
                int responseCode = billingResult.b();
                String debugMessage = billingResult.a();
                Log.d(TAG, "retryConnection onBillingSetupFinished: " + responseCode + " " + debugMessage);
                String resCodeStr = BillingResponses.describe(responseCode, debugMessage);
                if (debugEnabled) FCLog.d("retryConnection: Setup finished. Response code: "
                        + resCodeStr);

                switch (responseCode) {
                    case 0: // OK
                        // Set before the queries run, so the product answer they trigger already
                        // posts retryCount to connectionRetry.
                        retried = true;
                        queryProductDetails();
                        queryPurchases();
                        break;
                    default:
                        if (debugEnabled) FCLog.w("retryConnection: got unknown resultCode: "
                                + BillingResponses.nameOf(responseCode));
                        ErrorReporter.report(new FCBillingException("retryConnection: " + resCodeStr));
                }
            }

            @Override
            public void l() {
                // Only logs and reports, with no further retry.
                Log.d(TAG, "retryConnection: onBillingServiceDisconnected");
                if (debugEnabled) FCLog.e("retryConnection: billing service disconnected");
                ErrorReporter.report(new FCBillingException("retryConnection: billing service disconnected"));
            }
        });
    }

    /**
     * Changes the SKUs for the next product query and the expected count checked in a. The list is
     * held by reference, not copied.
     */
    public void setSkus(ArrayList<String> skuList) {
        this.skuList = skuList;
    }

    /**
     * Launching the billing flow. (구매)
     *
     * This is an on-demand UI flow that can be fired from most activities.
     *
     * @param activity an [Activity] is used to start the billing flow
     * @param params a configuration of [BillingFlowParams]
     * @return the response code of the launch
     */
    public int launchBillingFlow(Activity activity, com.android.billingclient.api.c_2 params) {
        // When b() is false this only logs; c(activity, params) is still called and its code
        // returned.
        if (!billingClient.b()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            if (debugEnabled) FCLog.w("BillingClient is not ready");
        }
        com.android.billingclient.api.d_2 billingResult = billingClient.c(activity, params);
        int responseCode = billingResult.b();
        String debugMessage = billingResult.a();
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);
        // The description is built for the log line for every code, including 0.
        String errorMessage = BillingResponses.describe(responseCode, debugMessage);
        if (debugEnabled) FCLog.d( "BillingResponse "+ errorMessage);
        // Returns the raw launch code; the purchase outcome itself arrives later through e.
        return responseCode;
    }
}
