package com.dralevel.somoim.libs.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.dralevel.somoim.FCApp;
import com.dralevel.somoim.helper.FCLog;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads what the user has bought from Google Play for the purchase helpers: made, it connects to
 * Play, tells the listener when the connection is set up, then queries the one-time and
 * subscription purchases and hands them (with Play's response code) to onPurchasesUpdated.
 * Purchases made later through Play are handed on the same way. destroy() ends the connection.
 */
public class BillingManager implements PurchasesUpdatedListener {

	public interface BillingUpdatesListener {
		void onBillingClientSetupFinished();

		void onConsumeFinished(String token, int result);

		void onPurchasesUpdated(ArrayList<Purchase> purchaseList, int responseCode);
	}

	private final BillingUpdatesListener mBillingUpdatesListener;
	private BillingClient mBillingClient;
	private boolean mIsServiceConnected;

	/**
	 * activity may be null; the application context is used then.
	 */
	public BillingManager(Activity activity, BillingUpdatesListener updatesListener) {
		mBillingUpdatesListener = updatesListener;
		Context context = activity != null ? activity : FCApp.appContext;
		mBillingClient = BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build();
		startServiceConnection();
	}

	private void startServiceConnection() {
		mBillingClient.startConnection(new BillingClientStateListener() {
			@Override
			public void onBillingSetupFinished(BillingResult billingResult) {
				FCLog.tLog("billing setup finished : " + billingResult.getResponseCode());
				if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
					mIsServiceConnected = true;
					if (mBillingUpdatesListener != null) {
						mBillingUpdatesListener.onBillingClientSetupFinished();
					}
					queryPurchases();
				} else {
					// No connection: the listener still gets its answer, with no purchases.
					if (mBillingUpdatesListener != null) {
						mBillingUpdatesListener.onPurchasesUpdated(new ArrayList<Purchase>(), billingResult.getResponseCode());
					}
				}
			}

			@Override
			public void onBillingServiceDisconnected() {
				mIsServiceConnected = false;
			}
		});
	}

	/**
	 * The one-time purchases and then the subscriptions, handed over together.
	 */
	public void queryPurchases() {
		final ArrayList<Purchase> result = new ArrayList<Purchase>();
		mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(),
				new PurchasesResponseListener() {
					@Override
					public void onQueryPurchasesResponse(BillingResult inAppResult, List<Purchase> inAppPurchases) {
						if (inAppPurchases != null) {
							result.addAll(inAppPurchases);
						}
						if (inAppResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
							deliver(result, inAppResult.getResponseCode());
							return;
						}
						mBillingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(),
								new PurchasesResponseListener() {
									@Override
									public void onQueryPurchasesResponse(BillingResult subsResult, List<Purchase> subsPurchases) {
										if (subsPurchases != null) {
											result.addAll(subsPurchases);
										}
										deliver(result, subsResult.getResponseCode());
									}
								});
					}
				});
	}

	private void deliver(ArrayList<Purchase> purchases, int responseCode) {
		if (mBillingUpdatesListener != null) {
			mBillingUpdatesListener.onPurchasesUpdated(purchases, responseCode);
		}
	}

	@Override
	public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
		ArrayList<Purchase> list = new ArrayList<Purchase>();
		if (purchases != null) {
			list.addAll(purchases);
		}
		deliver(list, billingResult.getResponseCode());
	}

	public void destroy() {
		FCLog.tLog("destroying the billing manager");
		if (mBillingClient != null && mBillingClient.isReady()) {
			mBillingClient.endConnection();
		}
		mBillingClient = null;
		mIsServiceConnected = false;
	}
}
