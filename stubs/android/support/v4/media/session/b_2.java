// Stand-in for AndroidX WorkManager's WorkSpecKt (renamed android.support.v4.media.session.b_2):
// g gives the key that names one generation of a work item.
package android.support.v4.media.session;

import app.sync.support.CategoryRepository;

public final class b_2 {
    private b_2() {
    }

    public static String g(CategoryRepository spec) {
        return spec.id + "#" + spec.generation;
    }
}
