// Stand-in for Google Analytics for Firebase's event editing engine's event holder (under the
// name TaggedHolder): the original event, the current (possibly edited) one and events added.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;

public class TaggedHolder {
    public b_2 original;
    public b_2 current;
    public final ArrayList<b_2> added = new ArrayList<>();
}
