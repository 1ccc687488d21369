// Stand-in for Play Billing's ProductDetailsResponseListener as the timeout path calls it (renamed
// billingclient.ResponseListener): told the result and the details found.
package billingclient;

import com.android.billingclient.api.BillingResult;

import java.util.List;

public interface ResponseListener {
    void onResponse(BillingResult result, List details);
}
