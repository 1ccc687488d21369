// Stand-in for measurement's script evaluator (obfuscated m3_2): a evaluates a value in a scope
// (the scope object of app.callback.FlexibleHolder kind 2).
package com.google.android.gms.internal.measurement;

public interface m3_2 {
    n_2 a(Object scope, n_2 value);
}
