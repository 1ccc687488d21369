package billing;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.f0_2;
import androidx.lifecycle.g0_2;

import com.android.billingclient.api.Purchase;
import com.dralevel.somoim.FCApplication;
import com.dralevel.somoim.libs.billing.FCBillingException;
import com.google.android.gms.internal.play_billing.c0_2;

import sdk.s_2;

import fc.k0_2;

import app.core.AppContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core2.g_2;
import app.core2.h_2;

import app.util2.CryptoException;
import com.dralevel.somoim.helper.FCLog;
import app.util2.PurchaseHelper;

/**
 * Builds purchase flow parameters and posts them to purchaseFlow. The purchases and
 * product-details holders come from the application's data manager rather than being created here.
 */
public class PurchaseViewModel extends androidx.lifecycle.a_2 {
    public final f0_2 purchaseFlow;
    public final g0_2 purchases;
    public final g0_2 productDetailsMap;

    public int retryCount;

    public PurchaseViewModel(Application application) {
        super();

        this.purchaseFlow = new f0_2(1);
        this.purchases = ((FCApplication) application).getDataManager().subscriptions;
        this.productDetailsMap = ((FCApplication) application).getDataManager().productDetails;
    }

    public final void launchPurchaseFlow(String productId, String oldProductId) {
        Context context = AppContext.context;

        h_2 productDetails = null;
        // The map is null until product details have been published once.
        if (productDetailsMap.d() != null) {
            productDetails = (h_2) ((Map) productDetailsMap.d()).get(productId);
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
                new Handler(Looper.getMainLooper()).postDelayed(new com.amplifyframework.hub.DispatchRunnable(this, productId, oldProductId, 14), 1000L);
            }

            return;
        }

        String offerToken;
        findOffer:
        {
            ArrayList offerDetails = productDetails.h;
            // A single offer is used as is. Otherwise the first offer whose a is null is chosen;
            // if none matches, the token stays null.
            if (offerDetails.size() != 1) {
                for (Object offerDetail : offerDetails) {
                    g_2 offer = (g_2) offerDetail;
                    if (offer.a == null) {

                        Context offerContext = AppContext.context;

                        offerToken = offer.b;
                        break findOffer;
                    }
                }

                offerToken = null;
            } else {
                offerToken = ((g_2) offerDetails.get(0)).b;
            }
        }

        Context tokenContext = AppContext.context;

        // Without an offer token nothing is posted to purchaseFlow.
        if (offerToken == null) {
            FCLog.eLog("Could not find offerToken to make purchase.");
            PurchaseHelper.reportException(new FCBillingException("Could not find offerToken to make purchase"));
        } else {
            ArrayList productParamsList = new ArrayList();

            t3.c_2 task = new t3.c_2(11, false);
            task.b = productDetails;

            if (productDetails.a() != null) {
                String offerIdToken1 = productDetails.a().a;
                if (offerIdToken1 != null) {
                    task.c = offerIdToken1;
                }
            }

            // An empty token stops here before any parameters are posted.
            if (TextUtils.isEmpty(offerToken)) {
                t2.a_2.p("offerToken can not be empty");
                return;
            }
            task.c = offerToken;

            productParamsList.add(new r8.c_2(task));

            k0_2 updateParams = new k0_2();
            // b = true lets the flow carry update parameters even when no old product is given.
            updateParams.b = true;

            ArrayList listNew = new ArrayList(productParamsList);
            // Only a switch to a different product looks up the old purchase, matching the first
            // product id of each purchase.
            if (oldProductId != null && !oldProductId.equals(productId)) {
                List pList = (List) purchases.d();

                Purchase purchase = null;
                if (pList != null) {
                    Iterator it = pList.iterator();

                    while (it.hasNext()) {
                        Purchase p = (Purchase) it.next();
                        if (oldProductId.equals(p.b().get(0))) {
                            purchase = p;
                            break;
                        }
                    }
                }

                String oldToken = purchase.a();
                boolean hasOldToken = !TextUtils.isEmpty(oldToken) || !TextUtils.isEmpty(null);
                boolean hasExternalId = !TextUtils.isEmpty(null);

                if (hasOldToken && hasExternalId) {
                    t2.a_2.p("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                    return;
                } else if (!hasOldToken && !hasExternalId) {
                    t2.a_2.p("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                    return;
                } else {
                    s_2 oldPurchase = new s_2(6);
                    oldPurchase.b = oldToken;


                    // The new k0_2 drops b = true, so the update rests on the old token alone.
                    updateParams = new k0_2();
                    updateParams.c = oldPurchase.b;
                }
            }

            boolean productsEmpty = listNew.isEmpty();
            if (productsEmpty) {
                t2.a_2.p("Details of the products must be provided.");
            } else {
                listNew.forEach(new r8.w_2());

                r8.d_2 flowParams = new r8.d_2();
                // True when the first product's details JSON has a non-empty packageName.
                flowParams.a = !productsEmpty && !((r8.c_2) listNew.get(0)).a.b.optString("packageName").isEmpty();

                boolean hasOldToken = !TextUtils.isEmpty(updateParams.c) || !TextUtils.isEmpty(null);
                boolean hasExternalId = !TextUtils.isEmpty(null);

                if (hasOldToken && hasExternalId) {
                    t2.a_2.p("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                } else if (updateParams.b || hasOldToken || hasExternalId) {
                    s_2 oldPurchase = new s_2(6);
                    oldPurchase.b = updateParams.c;
                    flowParams.b = oldPurchase;
                } else {
                    t2.a_2.p("Old SKU purchase information(token/id) or original external transaction id must be provided.");
                }

                flowParams.d = new ArrayList();
                flowParams.c = c0_2.w(listNew);

                // Observers of purchaseFlow receive the finished parameters and start the flow.
                this.purchaseFlow.i(flowParams);
            }
        }
    }
}
