/*
 * Turns a chosen subscription into BillingFlowParams and posts them on purchaseFlow for a screen
 * to launch. It reads the product-details map and the purchase list from holders taken from the
 * application's data manager, so it can only build params after a map holding the product has been
 * posted there. A missing product schedules one delayed runnable and returns. When switching from
 * an old product, the old purchase's token is attached as a subscription update.
 */
package billing;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.libs.billing.FCBillingException;

import app.core.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.util.CryptoException;
import com.dralevel.somoim.helper.FCLog;
import app.util.PurchaseHelper;

public class PurchaseViewModel extends AndroidViewModel {
    /**
     * Receives BillingFlowParams for a screen to pass to the billing client.
     */
    public final MutableLiveData purchaseFlow;
    /**
     * Same holder object as the data manager's subscriptions, not a copy; read to find the old
     * purchase token.
     */
    public final MutableLiveData purchases;
    public final MutableLiveData productDetailsMap;

    /**
     * Counts delayed reposts after a missing product. It is never reset, so after the first miss
     * (0 to 1), no later miss in this view model's life schedules another.
     */
    public int retryCount;

    public PurchaseViewModel(Application application) {
        super(application);

        this.purchaseFlow = new MutableLiveData();
        this.purchases = ((FCApplication) application).getDataManager().subscriptions;
        this.productDetailsMap = ((FCApplication) application).getDataManager().productDetails;
    }

    /**
     * productId picks the ProductDetails to buy; oldProductId, when different, names the owned
     * subscription to replace.
     */
    public final void launchPurchaseFlow(String productId, String oldProductId) {
        Context context = AppContext.context;

        ProductDetails productDetails = null;
        // No map yet counts the same as an unknown id.
        if (productDetailsMap.getValue() != null) {
            productDetails = (ProductDetails) ((Map) productDetailsMap.getValue()).get(productId);
        }

        if (productDetails == null) {
            if (retryCount == 0) {
                FCLog.exLog(new CryptoException("#" + retryCount + " attempt: Could not find ProductDetails to make purchase"));
            } else {
                FCLog.exLog(new CryptoException("#" + retryCount + " attempt: Could not find ProductDetails to make purchase"));
            }

            // retry
            if (retryCount < 1) {
                retryCount++;
                // Runs on the main looper 1000 ms later; the DispatchRunnable gets this view model
                // and both ids.
                new Handler(Looper.getMainLooper()).postDelayed(new com.amplifyframework.hub.DispatchRunnable(this, productId, oldProductId, 14), 1000L);
            }

            return;
        }

        String offerToken;
        findOffer:
        {
            List offerDetails = productDetails.getSubscriptionOfferDetails();
            // A single offer is used as is. Otherwise the first offer without an offer id (the base
            // plan) is chosen; if none matches, the token stays null.
            if (offerDetails.size() != 1) {
                for (Object offerDetail : offerDetails) {
                    ProductDetails.SubscriptionOfferDetails offer = (ProductDetails.SubscriptionOfferDetails) offerDetail;
                    if (offer.getOfferId() == null) {

                        Context offerContext = AppContext.context;

                        offerToken = offer.getOfferToken();
                        break findOffer;
                    }
                }

                offerToken = null;
            } else {
                offerToken = ((ProductDetails.SubscriptionOfferDetails) offerDetails.get(0)).getOfferToken();
            }
        }

        Context tokenContext = AppContext.context;

        // Without a token nothing is posted on purchaseFlow, so an observer gets no signal of the
        // failure.
        if (offerToken == null) {
            FCLog.eLog("Could not find offerToken to make purchase.");
            PurchaseHelper.logNonFatal(new FCBillingException("Could not find offerToken to make purchase"));
        } else {
            ArrayList productParamsList = new ArrayList();

            // build() throws IllegalArgumentException for an empty offer token.
            productParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(productDetails)
                    .setOfferToken(offerToken)
                    .build());

            BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productParamsList);

            // Only a switch to a different product looks up the old purchase, matching the first
            // product id of each purchase, and the flow replaces that purchase.
            if (oldProductId != null && !oldProductId.equals(productId)) {
                // Taken from the shared subscriptions holder, so it reflects the last value posted
                // there.
                List pList = (List) purchases.getValue();

                Purchase purchase = null;
                if (pList != null) {
                    Iterator it = pList.iterator();

                    while (it.hasNext()) {
                        Purchase p = (Purchase) it.next();
                        if (oldProductId.equals(p.getProducts().get(0))) {
                            purchase = p;
                            break;
                        }
                    }
                }

                // build() throws IllegalArgumentException when the old purchase has no token.
                flowBuilder.setSubscriptionUpdateParams(BillingFlowParams.SubscriptionUpdateParams.newBuilder()
                        .setOldPurchaseToken(purchase.getPurchaseToken())
                        .build());
            }

            // postValue delivers on the main thread; two posts before delivery leave only the
            // second for observers.
            BillingFlowParams flowParams = flowBuilder.build();

            this.purchaseFlow.postValue(flowParams);
        }
    }
}
