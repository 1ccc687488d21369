// Stand-in for Play Billing's internal class e5_2 (obfuscated): b() hands back the value it holds.
package com.google.android.gms.internal.play_billing;

public abstract class e5_2 {

    public abstract Object b();
}
