/*
 * Captures details of one billing-library Purchase in a value that can be parcelled and cloned:
 * the first entry of its b() list, the value of a(), and the orderId, purchaseTime and
 * autoRenewing read from its JSON.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import org.json.JSONObject;

import app.util.AppHelper;

public final class PurchaseReceipt implements Parcelable, Cloneable {

    public static final Parcelable.Creator<PurchaseReceipt> CREATOR;
    public String itemId;
    public String receiptId;
    public String orderId;
    public long purchaseTime;
    public boolean autoRenewing;

    static {
        CREATOR = new ParcelCreator(21);
    }

    public PurchaseReceipt() {
    }

    /**
     * A null purchase leaves every field at its default. The JSON reads use opt methods, so a
     * missing key gives 0 or false instead of throwing.
     */
    public PurchaseReceipt(final Purchase purchase) {
        if (purchase == null) {
            return;
        }
        final JSONObject json = purchase.c;
        final ArrayList itemIds = purchase.b();
        // Only the first entry is kept. An empty list is logged, and itemId stays null.
        if (!itemIds.isEmpty()) {
            this.itemId = (String) itemIds.get(0);
        } else {
            AppHelper.logError("skus error!!");
        }
        this.receiptId = purchase.a();
        final String optString = json.optString("orderId");
        String orderId;
        // optString returns an empty string for a missing key, so an orderId that is empty or
        // absent is stored as null.
        if (TextUtils.isEmpty((CharSequence) (orderId = optString))) {
            orderId = null;
        }
        this.orderId = orderId;
        this.purchaseTime = json.optLong("purchaseTime");
        this.autoRenewing = json.optBoolean("autoRenewing");
    }

    @Override
    public final Object clone() throws CloneNotSupportedException {
        return (PurchaseReceipt) super.clone();
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "mReceiptId = " + this.receiptId + ", mItemId = " + this.itemId + ", mWalletOrderId = " + this.orderId
                + ", mFirstPaymentDate = " + this.purchaseTime + ", mIsAutoRenewing = " + this.autoRenewing;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // autoRenewing is written as an int, 1 for true and 0 for false. The reads in CREATOR must
        // follow this same order.
        parcel.writeString(this.receiptId);
        parcel.writeString(this.itemId);
        parcel.writeString(this.orderId);
        parcel.writeLong(this.purchaseTime);
        parcel.writeInt(this.autoRenewing ? 1 : 0);
    }
}
