// Stand-in for Google Analytics for Firebase's event editing engine (renamed
// com.google.android.gms.internal.measurement.f0_2). No engine programs are loaded here, so b()
// applies none and answers false.
package com.google.android.gms.internal.measurement;

public class f0_2 {
    public final TaggedHolder c = new TaggedHolder();

    /** Runs the engine on the event; true when it applied. */
    public boolean b(b_2 event) throws zzd {
        c.original = event;
        c.current = event;
        c.added.clear();
        return false;
    }
}
