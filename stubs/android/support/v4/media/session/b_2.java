// Stand-in for AndroidX WorkManager's WorkSpecKt (renamed android.support.v4.media.session.b_2):
// g gives the key that names one generation of a work item; a makes a built list read-only.
package android.support.v4.media.session;

import androidx.work.impl.model.WorkSpec;

public final class b_2 {
    private b_2() {
    }

    /** The list as a read-only list (Kotlin's List view of a built list). */
    public static java.util.List a(java.util.List list) {
        return java.util.Collections.unmodifiableList(list);
    }

    public static String g(WorkSpec spec) {
        return spec.id + "#" + spec.generation;
    }
}
