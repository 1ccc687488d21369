// Stand-in for the completer that Play Billing carries from AndroidX concurrent-futures
// (CallbackToFutureAdapter.Completer, obfuscated o5_2): a the tag, b the future it completes
// (its resolvable future in b), c the future that tells of a cancel, d whether a value was set.
package com.google.android.gms.internal.play_billing;

public class o5_2 {

    public Object a;

    public SafeFuture b;

    public n5_2 c;

    public boolean d;

    /** The future handed out for the completer, holding the resolvable future that gets the value. */
    public static final class SafeFuture {

        public final n5_2 b = new n5_2();
    }
}
