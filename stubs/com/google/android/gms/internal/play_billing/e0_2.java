// Stand-in for a renamed HTTP engine configuration (obfuscated e0_2; not Play Billing's, whose
// package the shrunk name shares): the settings b, c and d taken from the builder it is made from.
package com.google.android.gms.internal.play_billing;

public class e0_2 {
    public final Object builder;
    public Object b;
    public Object c;
    public Object d;

    public e0_2(Object builder) {
        this.builder = builder;
        if (builder instanceof transport.Builder) {
            transport.Builder settings = (transport.Builder) builder;
            this.b = settings.b;
            this.c = settings.c;
            this.d = settings.d;
        }
    }
}
