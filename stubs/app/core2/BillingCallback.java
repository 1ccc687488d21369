// Stand-in for Play Billing's callback binder (renamed) that the billing override service answers
// through: it keeps the completer that the answer completes.
package app.core2;

import android.os.Binder;

import com.google.android.gms.internal.play_billing.o5_2;

public class BillingCallback extends Binder {

    public final o5_2 listener;

    public BillingCallback(o5_2 listener) {
        this.listener = listener;
    }
}
