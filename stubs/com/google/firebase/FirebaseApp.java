// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the default app, whose component
// lookup hands out the Crashlytics stand-in.
package com.google.firebase;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseApp {
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT_APP;
    }

    /** The component of the given type, or null where this app has none. */
    public <T> T get(Class<T> anInterface) {
        if (anInterface == FirebaseCrashlytics.class) {
            return anInterface.cast(FirebaseCrashlytics.getInstance());
        }
        return null;
    }
}
