/*
 * Connects to Play Billing and feeds subscription data into the LiveData holders. A connection
 * started with this object as listener ends in onBillingSetupFinished, which on success fires
 * queryProductDetailsAsync and queryPurchasesAsync. Their answers land in
 * onProductDetailsResponse, which posts a product-id map, and in processPurchases, which posts the
 * purchase list. Purchases made through launchBillingFlow come back through onPurchasesUpdated,
 * which either re-posts the list or posts a BillingError. The billingClient field is shared and
 * replaced by onCreate, start and retryConnection, so every method that touches it needs one of
 * those to have run first; start and retryConnection hand the setup result to BillingSetupCallback
 * instead of this object.
 */
package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;

import app.common.AbstractDecoder;

import app.db.ItemOwnersDb;

import app.sync.support.TypedDispatcher;

import app.core.AppContext;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.util.SomoimUtil;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;

/**
 * Owns the billing client and publishes purchases, subscriptions, product details, purchase errors
 * and a ready signal through observable holders. onCreate runs on create and opens the client;
 * onDestroy closes it.
 */
public final class BillingManager implements DefaultLifecycleObserver, BillingClientStateListener, ProductDetailsResponseListener, PurchasesUpdatedListener {
    /**
     * Log tag; BillingSetupCallback writes under the same tag.
     */
    static final String TAG = "BillingLifecycle";

    public static volatile BillingManager instance;

    /**
     * Product ids queried as subscriptions. The list is unmodifiable and shared with productIds;
     * its size (7) is the count onProductDetailsResponse expects back.
     */
    public static final List subscriptionIds = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(
            "01010301006",
            "01010301008",
            "01010301009",
            "01010301010",
            "01010302004",

            "01010201001",
            "01010201002"
    )));
    /**
     * Value posted on readyEvent when product details arrive while connected is true.
     */
    public static final int SUCCESS_FLAG = 1;

    /**
     * Context passed to BillingClient.newBuilder by onCreate, start and retryConnection.
     */
    public final FCApplication application;
    /**
     * Null until onCreate, start or retryConnection builds a client; each of them replaces it, and
     * every later query, launch or disconnect works on whichever client was stored last.
     */
    public BillingClient billingClient;

    /**
     * Same list object as subscriptionIds; it sets both the products queried and the count
     * expected back.
     */
    public final List productIds = subscriptionIds;
    /**
     * purchases and subscriptions receive the same list, or null, from every processPurchases
     * call.
     */
    public final MutableLiveData purchases = new MutableLiveData();
    public final MutableLiveData subscriptions = new MutableLiveData();
    /**
     * Map from product id to ProductDetails, replaced only by an OK product details response.
     */
    public final MutableLiveData productDetails = new MutableLiveData();
    /**
     * BillingError values from failed onPurchasesUpdated calls; success and user cancellation post
     * nothing here.
     */
    public final MutableLiveData purchaseResult = new MutableLiveData();
    /**
     * Integer SUCCESS_FLAG events, posted only while connected is true.
     */
    public final MutableLiveData readyEvent = new MutableLiveData();

    /**
     * disconnect does not clear this flag, so once set, every later OK product response posts
     * readyEvent again.
     */
    public boolean connected = false;

    /**
     * Stores the application only; no client exists until onCreate, start or retryConnection runs.
     */
    public BillingManager(FCApplication application) {
        this.application = application;
    }

    @Override
    public final void onCreate(LifecycleOwner owner) {
        Log.d(TAG, "ON_CREATE");
        Context context = AppContext.context;

        try {
            // The builder's build() requires enablePendingPurchases; setListener(this) routes
            // purchase updates from this client to onPurchasesUpdated.
            this.billingClient = BillingClient.newBuilder(this.application).setListener(this).enablePendingPurchases().build();

            // Connects only when the new client is not ready yet; the setup result arrives in
            // onBillingSetupFinished.
            if (!billingClient.isReady()) {
                Log.d(TAG, "BillingClient: Start connection...");
                this.billingClient.startConnection(this);
            }
        } catch (Exception el) {
            // If build() throws, billingClient keeps its earlier value, null on first use; the
            // failure is only logged.
            FCLog.exLog(el);
        }
    }

    /**
     * Setup result for connections started with this object as listener, from onCreate and from
     * queryPurchasesAsync when the client was not ready.
     */
    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        String logMessage = AbstractDecoder.formatResponseMessage(responseCode, debugMessage);

        Context context = AppContext.context;

        // 0 is BillingResponseCode.OK; both queries are sent at once and answer independently, so
        // productDetails and purchases may be posted in either order.
        if (responseCode == 0) {
            queryProductDetailsAsync();
            queryPurchasesAsync();
            return;
        }
        // Any other code ends here: nothing is queried and no reconnect is started; the failure is
        // only logged and reported as a non-fatal FCBillingException.
        FCLog.eLog("BillingClient: got unknown resultCode: ".concat(AbstractDecoder.responseCodeToString(responseCode)));
        PurchaseHelper.logNonFatal(new FCBillingException(logMessage));
    }

    /**
     * Receives the results of this class's queryProductDetailsAsync. Error codes leave the
     * productDetails holder at its earlier value; only code 0 replaces it.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        // A null result is only logged; nothing is posted.
        if (billingResult == null) {
            Log.wtf(TAG, "onProductDetailsResponse: null BillingResult");

            Context context = AppContext.context;
        } else {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();

            switch (responseCode) {
                // These failure codes are logged and reported as non-fatal, and nothing is posted.
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    Log.e(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                    FCLog.eLog("got unknown resultCode: ".concat(AbstractDecoder.responseCodeToString(responseCode)));

                    String logMessage = AbstractDecoder.formatResponseMessage(responseCode, debugMessage);
                    PurchaseHelper.logNonFatal(new FCBillingException(logMessage));
                    break;
                }
                case 0: {
                    Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);

                    Context context = AppContext.context;

                    int expected = this.productIds.size();
                    // Keyed by product id; if the same id came back twice, the later entry wins.
                    Map newProductDetailsMap = new HashMap();

                    for (Object productDetails : productDetailsList) {
                        ProductDetails productDetailsNew = (ProductDetails) productDetails;
                        newProductDetailsMap.put(productDetailsNew.getProductId(), productDetailsNew);
                    }

                    // Posted even when partial or empty: with 5 of the 7 ids returned, subscribers
                    // get a 5-entry map and only the mismatch below is logged.
                    this.productDetails.postValue(newProductDetailsMap);

                    // After the plain connection from onCreate, connected stays false and no ready
                    // event is posted.
                    if (connected) {
                        readyEvent.postValue(new Integer(SUCCESS_FLAG));
                    }

                    int count = newProductDetailsMap.size();
                    if (count == expected) {
                        Log.i(TAG, "onProductDetailsResponse: Found " + count + " ProductDetails");
                        Context foundContext = AppContext.context;
                    } else {
                        // Handle a mismatch between the number of requested products and
                        // the number of ProductDetails in onProductDetailsResponse.
                        String errorMsg = "onProductDetailsResponse: Expected " + expected + ", Found " + count + " ProductDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.";

                        Log.e(TAG, errorMsg);
                        FCLog.eLog(errorMsg);
                    }

                    newProductDetailsMap.toString();
                    Context doneContext = AppContext.context;
                    break;
                }
                // 1 is USER_CANCELED; it is only logged.
                case 1: {
                    Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                    Context context = AppContext.context;
                    break;
                }
                // Any code not listed above is logged at wtf level and reported as a non-fatal
                // FCBillingException.
                default: {
                    Log.wtf(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                    FCLog.eLog("got unknown resultCode: ".concat(AbstractDecoder.responseCodeToString(responseCode)));

                    String logMessage = AbstractDecoder.formatResponseMessage(responseCode, debugMessage);
                    PurchaseHelper.logNonFatal(new FCBillingException(logMessage));
                    break;
                }
            }

        }
    }

    /**
     * Ends the connection only when the client is ready. A null billingClient throws inside the
     * try and is only logged, so calling this before any client exists has no other effect.
     */
    public final void disconnect() {
        try {
            if (this.billingClient.isReady()) {
                Log.d(TAG, "BillingClient can only be used once -- closing connection");
                Context context = AppContext.context;

                this.billingClient.endConnection();
            }
        } catch (Exception e) {
            FCLog.exLog(e);
        }

    }

    /**
     * Only logs and reports the drop; no reconnect happens here, and connected is not cleared.
     */
    @Override
    public final void onBillingServiceDisconnected() {
        Log.d(TAG, "onBillingServiceDisconnected");
        FCLog.w("BillingClient: billing service disconnected");
        PurchaseHelper.logNonFatal(new FCBillingException("billing service disconnected"));
    }

    /**
     * A client that is not ready is only logged and the library call still runs; the returned code
     * is only logged, and the purchase outcome arrives later through onPurchasesUpdated.
     */
    public final void launchBillingFlow(Activity activity, BillingFlowParams flowParams) {
        if (!this.billingClient.isReady()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            FCLog.eLog("BillingClient is not ready");
        }

        final BillingResult billingResult = this.billingClient.launchBillingFlow(activity, flowParams);
        final int responseCode = billingResult.getResponseCode();
        final String debugMessage = billingResult.getDebugMessage();

        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);

        String logMessage = AbstractDecoder.formatResponseMessage(responseCode, debugMessage);

        Context context = AppContext.context;

    }

    /**
     * Listener for purchase changes on every client built with setListener(this), including the
     * one in showInAppMessages.
     */
    public final void onPurchasesUpdated(BillingResult billingResult, List purchaseList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            Context context = AppContext.context;
        } else {
            int responseCode = billingResult.getResponseCode();
            String debugMessage = billingResult.getDebugMessage();

            Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);

            Context context = AppContext.context;

            switch (responseCode) {
                // User cancellation is logged only; no BillingError is posted.
                case 1:
                    Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                    break;
                case 0:
                    // Both branches forward the same value, so a null list is posted to the
                    // holders as null.
                    if (purchaseList == null) {
                        Log.d(TAG, "onPurchasesUpdated: null purchase list");
                        this.processPurchases((List) null);
                    } else {
                        this.processPurchases(purchaseList);
                    }
                    break;
                // No break: code 7 also logs the developer-error text and then runs default, so it
                // posts a BillingError with errorCode 7.
                case 7:
                    Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                    // fall through
                case 5:
                    // Code 5, and 7 arriving from above, log this text before default reports
                    // them.
                    Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                    // fall through
                default:
                    FCLog.eLog("got unknown resultCode: ".concat(AbstractDecoder.responseCodeToString(responseCode)));

                    String logMessage = AbstractDecoder.formatResponseMessage(responseCode, debugMessage);

                    PurchaseHelper.logNonFatal(new FCBillingException(logMessage));
                    // Every code other than 0 and 1 ends here and becomes one BillingError on
                    // purchaseResult.
                    BillingError error = new BillingError();
                    error.errorCode = responseCode;
                    error.logMessage = logMessage;
                    this.purchaseResult.postValue(error);
                    break;
            }

        }
    }

    /**
     * Publishes without filtering or acknowledging; the same reference goes to both holders.
     * postValue hands it to the main thread later, and if two posts happen before that runs,
     * observers see only the last.
     */
    public final void processPurchases(List purchases) {
        if (purchases != null) {
            Log.d(TAG, "processPurchases: " + purchases.size() + " purchase(s)");
            purchases.size();

            Context context = AppContext.context;
        } else {
            Log.d(TAG, "processPurchases: with no purchases");

            Context context = AppContext.context;
        }

        this.purchases.postValue(purchases);
        this.subscriptions.postValue(purchases);
    }

    /**
     * Asks for 'subs' details of every id in productIds, one Product per id; the response goes to
     * onProductDetailsResponse because this is the listener. billingClient must already exist.
     */
    public final void queryProductDetailsAsync() {
        Log.d(TAG, "queryProductDetailsAsync");

        List productQueryList = new ArrayList();

        for (String productId : (List<String>) this.productIds) {
            productQueryList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType("subs").build());
        }

        QueryProductDetailsParams.Builder r = QueryProductDetailsParams.newBuilder();
        r.setProductList(productQueryList);

        Log.i(TAG, "queryProductDetailsAsync");
        Context context = AppContext.context;

        // build() throws IllegalArgumentException when the builder holds no product list.
        this.billingClient.queryProductDetailsAsync(r.build(), this);
    }

    /**
     * Builds a fresh client and replaces billingClient; the previous client is not ended, so a
     * later disconnect reaches only this new one.
     */
    public final void start() {
        Log.i(TAG, "START");
        Context context = AppContext.context;

        try {
            this.billingClient = BillingClient.newBuilder(this.application).setListener(this).enablePendingPurchases().build();
            // Mode 1 makes the callback query product details only to log the response, then
            // disconnect.
            this.billingClient.startConnection(new BillingSetupCallback(this, 1));
        } catch (Exception e) {
            FCLog.exLog(e);
        }
    }

    /**
     * If the client is not ready, a connection is started with this as listener and the query is
     * still sent right away; a successful setup then runs both queries again through
     * onBillingSetupFinished.
     */
    public final void queryPurchasesAsync() {
        if (!this.billingClient.isReady()) {
            Log.e(TAG, "queryPurchasesAsync: BillingClient is not ready");

            FCLog.eLog("BillingClient: queryPurchasesAsync: BillingClient is not ready");
            this.billingClient.startConnection(this);
        }

        Log.d(TAG, "queryPurchasesAsync: " + "SUBS");

        Context context = AppContext.context;

        // The result list, empty when the client is not ready or the query fails, is published
        // through processPurchases.
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                (billingResult, purchaseList) -> this.processPurchases(purchaseList));
    }

    // creates a new billing client and retries the connection
    public final void retryConnection() {
        // Replaces billingClient like start, but mode 0 of BillingSetupCallback handles the setup
        // result.
        this.billingClient = BillingClient.newBuilder(application).setListener(this).enablePendingPurchases().build();
        this.billingClient.startConnection(new BillingSetupCallback(this, 0));
    }

    // 인앱메시지
    public final void showInAppMessages(FCTabBarFragmentActivity activity) {
        try {
            // Allows one check per window: the last check time is read from preferences under
            // DBShowInAppMessageTime, default 0.
            int nowf = SomoimUtil.nowTimeInt();
            int last = SomoimUtil.getPrefInt("DBShowInAppMessageTime", 0);

            // Returns while fewer than 86400 units have passed, a day when the values are seconds.
            // Example: last 100000 and now 150000 gives 100000 > 63600, so it returns.
            if (last > nowf - 60 * 60 * 24) {
                Context context = AppContext.context;
                return;
            } else {
                // The time is stored before the database check, so the window restarts even when
                // no row is found below.
                SomoimUtil.putPrefInt(nowf, "DBShowInAppMessageTime");
                Context context = AppContext.context;

                long now = System.currentTimeMillis() - 889032704L;

                // Counts item_owners rows whose expiration_date is at or after the computed
                // cutoff, passed as a decimal string; zero rows means no client is built.
                String query = "SELECT COUNT(*) AS count FROM item_owners WHERE expiration_date >= ?";
                String[] selectionArgs = new String[]{Long.toString(now)};
                int count = ItemOwnersDb.getInstance().queryInt(query, selectionArgs);

                if (count == 0) {
                    return;
                }

                // A separate client bound to the activity and kept only in this local variable;
                // billingClient, disconnect and onDestroy never touch it, yet its purchase updates
                // still reach onPurchasesUpdated.
                BillingClient billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build();

                final FCTabBarFragmentActivity activity1 = activity;

                billingClient.startConnection(new TypedDispatcher(billingClient, 12, activity1));
            }
        } catch (Exception e) {
            // Any exception, including from preferences or the database, is only logged.
            FCLog.exLog(e);
        }
    }

    /**
     * Ends only the client stored in billingClient, and only when it is ready; a client created in
     * showInAppMessages is unaffected.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        Log.d(TAG, "ON_DESTROY");
        Context context = AppContext.context;
        this.disconnect();
    }
}
