package billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.e_2;
import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;
import androidx.lifecycle.v_2;

import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;
import com.google.android.gms.internal.play_billing.c0_2;
import com.google.android.gms.internal.play_billing.n1_2;
import com.google.android.gms.internal.play_billing.r0_2;

import app.common.AbstractDecoder;

import app.db.ItemOwnersDb;

import app.analytics.j1_2;

import global.AppContext;

import app.runnable.m_2;

import i1.f_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.net2.h0_2;

import app.core2.i_2;
import app.core2.j;
import app.core2.z_2;

import util.AppUtil;
import util.LogHelper;
import app.util2.PurchaseHelper;

/**
 * Owns the billing client and publishes purchases, subscriptions, product details, purchase errors
 * and a ready signal through observable holders. b runs on create and opens the client; onDestroy
 * closes it.
 */
public final class BillingManager implements e_2, r8.b_2, i_2 {
    static final String TAG = "BillingLifecycle";

    /**
     * volatile so a reference written by one thread is seen by others.
     */
    public static volatile BillingManager instance;

    /**
     * Product ids queried as subscriptions. The list is unmodifiable and shared with productIds;
     * its size (7) is the count d expects back.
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
     * Value posted to readyEvent once product details arrive on a connected client.
     */
    public static final int SUCCESS_FLAG = 1;

    public final FCApplication application;
    public r8.a_2 billingClient;

    public final List productIds = subscriptionIds;
    public final f0_2 purchases = new f0_2(1);
    public final g0_2 subscriptions = new g0_2();
    public final g0_2 productDetails = new g0_2();
    public final f0_2 purchaseResult = new f0_2(1);
    public final f0_2 readyEvent = new f0_2(1);

    /**
     * Set to true by the mode 0 setup callback and never reset in this class.
     */
    public boolean connected = false;

    public BillingManager(FCApplication application) {
        this.application = application;
    }

    @Override
    public final void b(v_2 owner) {
        Log.d(TAG, "ON_CREATE");
        Context context = AppContext.context;

        try {
            f_2 builder = new f_2(this.application);
            builder.b = this;
            builder.a = new h0_2(11);
            this.billingClient = builder.a();

            // Connects only when the new client is not ready yet; the setup result arrives in c.
            if (!billingClient.b()) {
                Log.d(TAG, "BillingClient: Start connection...");
                this.billingClient.f(this);
            }
        } catch (Exception el) {
            LogHelper.logException(el);
        }
    }

    @Override
    public final void c(r8.e_2 billingResult) {
        int responseCode = billingResult.a;
        String debugMessage = billingResult.b;

        Log.d(TAG, "onBillingSetupFinished: " + responseCode + " " + debugMessage);

        String logMessage = AbstractDecoder.buildLogMessage(responseCode, debugMessage);

        Context context = AppContext.context;

        // On success product details are queried before purchases. On failure the error is only
        // reported, with no retry.
        if (responseCode == 0) {
            queryProductDetailsAsync();
            queryPurchasesAsync();
            return;
        }
        LogHelper.logError("BillingClient: got unknown resultCode: ".concat(AbstractDecoder.responseCodeName(responseCode)));
        PurchaseHelper.reportException(new FCBillingException(logMessage));
    }

    @Override
    public final void d(r8.e_2 billingResult, ArrayList productDetailsList) {
        // A null result is logged and dropped; no holder is updated.
        if (billingResult == null) {
            Log.wtf(TAG, "onProductDetailsResponse: null BillingResult");

            Context context = AppContext.context;
        } else {
            int responseCode = billingResult.a;
            String debugMessage = billingResult.b;

            switch (responseCode) {
                // Play Billing error codes (service disconnected, unavailable, billing or item
                // unavailable, developer error, generic error) are logged and reported; the
                // product-details map is left as it was.
                case -1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6: {
                    Log.e(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                    LogHelper.logError("got unknown resultCode: ".concat(AbstractDecoder.responseCodeName(responseCode)));

                    String logMessage = AbstractDecoder.buildLogMessage(responseCode, debugMessage);
                    PurchaseHelper.reportException(new FCBillingException(logMessage));
                    break;
                }
                case 0: {
                    Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);

                    Context context = AppContext.context;

                    int expected = this.productIds.size();
                    Map newProductDetailsMap = new HashMap();

                    for (Object productDetails : productDetailsList) {
                        r8.h_2 productDetailsNew = (r8.h_2) productDetails;
                        // Keyed by the details' product id; a repeated id keeps the last entry,
                        // which makes the map smaller than the list.
                        newProductDetailsMap.put(productDetailsNew.c, productDetailsNew);
                    }

                    // Replaces the whole map each time rather than merging with earlier results.
                    this.productDetails.i(newProductDetailsMap);

                    // After the plain connection from b, connected stays false and no ready event
                    // is posted.
                    if (connected) {
                        readyEvent.i(new Integer(SUCCESS_FLAG));
                    }

                    int count = newProductDetailsMap.size();
                    // If 7 ids are requested and 5 come back, the mismatch is logged but the
                    // 5-entry map is still published.
                    if (count == expected) {
                        Log.i(TAG, "onProductDetailsResponse: Found " + count + " ProductDetails");
                        Context foundContext = AppContext.context;
                    } else {
                        // Handle a mismatch between the number of requested products and
                        // the number of ProductDetails in onProductDetailsResponse.
                        String errorMsg = "onProductDetailsResponse: Expected " + expected + ", Found " + count + " ProductDetails. Check to see if the SKUs you requested are correctly published in the Google Play Console.";

                        Log.e(TAG, errorMsg);
                        LogHelper.logError(errorMsg);
                    }

                    newProductDetailsMap.toString();
                    Context doneContext = AppContext.context;
                    break;
                }
                // Code 1 is a user cancel; it is only logged.
                case 1: {
                    Log.i(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                    Context context = AppContext.context;
                    break;
                }
                default: {
                    Log.wtf(TAG, "onProductDetailsResponse: " + responseCode + " " + debugMessage);
                    LogHelper.logError("got unknown resultCode: ".concat(AbstractDecoder.responseCodeName(responseCode)));

                    String logMessage = AbstractDecoder.buildLogMessage(responseCode, debugMessage);
                    PurchaseHelper.reportException(new FCBillingException(logMessage));
                    break;
                }
            }

        }
    }

    public final void disconnect() {
        try {
            // Closes only a ready client. If no client was built yet, the null access is caught
            // and logged below, not thrown.
            if (this.billingClient.b()) {
                Log.d(TAG, "BillingClient can only be used once -- closing connection");
                Context context = AppContext.context;

                this.billingClient.a();
            }
        } catch (Exception e) {
            LogHelper.logException(e);
        }

    }

    @Override
    public final void g() {
        Log.d(TAG, "onBillingServiceDisconnected");
        LogHelper.logWarning("BillingClient: billing service disconnected");
        PurchaseHelper.reportException(new FCBillingException("billing service disconnected"));
    }

    public final void launchBillingFlow(Activity activity, r8.d_2 flowParams) {
        // This check only logs; the flow is launched even when the client is not ready.
        if (!this.billingClient.b()) {
            Log.e(TAG, "launchBillingFlow: BillingClient is not ready");
            LogHelper.logError("BillingClient is not ready");
        }

        final r8.e_2 billingResult = this.billingClient.c(activity, flowParams);
        final int responseCode = billingResult.a;
        final String debugMessage = billingResult.b;

        // The launch result is only logged; the outcome arrives later in onPurchasesUpdated.
        Log.d(TAG, "launchBillingFlow: BillingResponse " + responseCode + " " + debugMessage);

        String logMessage = AbstractDecoder.buildLogMessage(responseCode, debugMessage);

        Context context = AppContext.context;

    }

    public final void onPurchasesUpdated(r8.e_2 billingResult, List purchaseList) {
        if (billingResult == null) {
            Log.wtf(TAG, "onPurchasesUpdated: null BillingResult");
            Context context = AppContext.context;
        } else {
            int responseCode = billingResult.a;
            String debugMessage = billingResult.b;

            Log.d(TAG, "onPurchasesUpdated: " + responseCode + " " + debugMessage);

            Context context = AppContext.context;

            // Code 1 (cancel) posts nothing. Code 7 (already owned) falls through 5 into default,
            // so it is reported and posted to purchaseResult the same way as unknown codes.
            switch (responseCode) {
                case 1:
                    Log.i(TAG, "onPurchasesUpdated: User canceled the purchase");
                    break;
                case 0:
                    // A null list is forwarded as null, so observers of purchases and
                    // subscriptions receive null.
                    if (purchaseList == null) {
                        Log.d(TAG, "onPurchasesUpdated: null purchase list");
                        this.processPurchases((List) null);
                    } else {
                        this.processPurchases(purchaseList);
                    }
                    break;
                case 7:
                    Log.i(TAG, "onPurchasesUpdated: The user already owns this item");
                    // fall through
                case 5:
                    Log.e(TAG, "onPurchasesUpdated: Developer error means that Google Play does not recognize the configuration. If you are just getting started, make sure you have configured the application correctly in the Google Play Console. The SKU product ID must match and the APK you are using must be signed with release keys.");
                    // fall through
                default:
                    LogHelper.logError("got unknown resultCode: ".concat(AbstractDecoder.responseCodeName(responseCode)));

                    String logMessage = AbstractDecoder.buildLogMessage(responseCode, debugMessage);

                    PurchaseHelper.reportException(new FCBillingException(logMessage));
                    BillingError error = new BillingError();
                    error.errorCode = responseCode;
                    error.logMessage = logMessage;
                    this.purchaseResult.i(error);
                    break;
            }

        }
    }

    public final void processPurchases(List purchases) {
        if (purchases != null) {
            Log.d(TAG, "processPurchases: " + purchases.size() + " purchase(s)");
            purchases.size();

            Context context = AppContext.context;
        } else {
            Log.d(TAG, "processPurchases: with no purchases");

            Context context = AppContext.context;
        }

        // Both holders receive the same list object, null included.
        this.purchases.i(purchases);
        this.subscriptions.i(purchases);
    }

    public final void queryProductDetailsAsync() {
        Log.d(TAG, "queryProductDetailsAsync");

        List productQueryList = new ArrayList();

        for (String productId : (List<String>) this.productIds) {
            l4.f_2 request = new l4.f_2();
            request.a = productId;
            request.b = "subs";

            productQueryList.add(request.a());
        }

        j r = new j(0, false);
        r.M(productQueryList);

        Log.i(TAG, "queryProductDetailsAsync");
        Context context = AppContext.context;

        // The query is sent only when the builder holds a product list; otherwise the message goes
        // to t2.a_2.p.
        if ((c0_2) r.b != null) {
            this.billingClient.d(new ld.c_2(r), this);
            return;
        }
        t2.a_2.p("Product list must be set to a non empty list.");
    }

    /**
     * Each call builds a new client and replaces billingClient; the setup result goes to
     * BillingSetupCallback mode 1.
     */
    public final void start() {
        Log.i(TAG, "START");
        Context context = AppContext.context;

        try {
            f_2 builder = new f_2(this.application);
            builder.b = this;
            builder.a = new h0_2(11);
            this.billingClient = builder.a();
            this.billingClient.f(new BillingSetupCallback(this, 1));
        } catch (Exception e) {
            LogHelper.logException(e);
        }
    }

    public final void queryPurchasesAsync() {
        // The connection started here is not awaited; the readiness check below runs right away.
        if (!this.billingClient.b()) {
            Log.e(TAG, "queryPurchasesAsync: BillingClient is not ready");

            LogHelper.logError("BillingClient: queryPurchasesAsync: BillingClient is not ready");
            this.billingClient.f(this);
        }

        Log.d(TAG, "queryPurchasesAsync: " + "SUBS");

        Context context = AppContext.context;

        // An unready client records the failure through t and publishes r0_2.e as the purchase
        // list instead of querying.
        if (!this.billingClient.b()) {
            this.billingClient.t(2, 9, z_2.i);
            com.google.android.gms.internal.play_billing.z_2 immutableList = c0_2.b;
            this.processPurchases(r0_2.e);
        } else {
            if (TextUtils.isEmpty("subs")) {
                n1_2.e("BillingClient", "Please provide a valid product type.");
                this.billingClient.t(50, 9, z_2.e);
                com.google.android.gms.internal.play_billing.z_2 immutableList = c0_2.b;
                this.processPurchases(r0_2.e);
            } else {
                // Query with a 30000 ms (30 s) timeout. Callbacks run on this thread's looper when
                // it has one, otherwise on the client's handler. A null return publishes r0_2.e as
                // the purchase list.
                if (r8.a_2.g(new j1_2(this.billingClient, 5, this), 30000L,
                        new m_2(this.billingClient, this, 17, false),
                        Looper.myLooper() == null ? this.billingClient.d : new Handler(Looper.myLooper()),
                        this.billingClient.k()) == null) {
                    this.billingClient.t(25, 9, this.billingClient.h());
                    com.google.android.gms.internal.play_billing.z_2 immutableList = c0_2.b;
                    this.processPurchases(r0_2.e);
                }
            }
        }

    }

    // creates a new billing client and retries the connection
    public final void retryConnection() {
        // Replaces billingClient with a new client; mode 0 sets connected when setup succeeds.
        f_2 builder = new f_2(application);
        builder.b = this;
        builder.a = new h0_2(11);
        this.billingClient = builder.a();
        this.billingClient.f(new BillingSetupCallback(this, 0));
    }

    // 인앱메시지
    public final void showInAppMessages(FCTabBarFragmentActivity activity) {
        try {
            int nowf = AppUtil.nowTimeInt();
            int last = AppUtil.getPrefInt("DBShowInAppMessageTime", 0);

            // At most once per 86400 s. With last = 1,000,000, nothing runs until now passes
            // 1,086,400.
            if (last > nowf - 60 * 60 * 24) {
                Context context = AppContext.context;
                return;
            } else {
                // The timestamp is stored before the item count, so a zero count still uses up
                // that day.
                AppUtil.putPrefInt(nowf, "DBShowInAppMessageTime");
                Context context = AppContext.context;

                long now = System.currentTimeMillis() - 889032704L;

                String query = "SELECT COUNT(*) AS count FROM item_owners WHERE expiration_date >= ?";
                String[] selectionArgs = new String[]{Long.toString(now)};
                int count = ItemOwnersDb.getInstance().queryInt(query, selectionArgs);

                // With no matching item_owners rows no billing client is built.
                if (count == 0) {
                    return;
                }

                f_2 builder = new f_2(activity);
                builder.b = this;
                builder.a = new h0_2(11);
                // A separate client tied to the activity; it is not stored in billingClient.
                r8.a_2 billingClient = builder.a();

                final FCTabBarFragmentActivity activity1 = activity;

                billingClient.f(new t3.e_2(billingClient, 12, activity1));
            }
        } catch (Exception e) {
            // Any failure, database errors included, is logged and not rethrown.
            LogHelper.logException(e);
        }
    }

    @Override
    public final void onDestroy(v_2 owner) {
        Log.d(TAG, "ON_DESTROY");
        Context context = AppContext.context;
        this.disconnect();
    }
}
