// Stand-in for com.google.firebase.FirebaseApp (firebase-common): the default app, whose component
// lookup hands out the Crashlytics stand-in.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseApp {
    private static final String DEFAULT_APP_NAME = "[DEFAULT]";
    private static final FirebaseApp DEFAULT_APP = new FirebaseApp();

    private FirebaseApp() {
    }

    public static FirebaseApp getInstance() {
        return DEFAULT_APP;
    }

    private Context applicationContext;

    /** Sets up the default app with the application's context. */
    public static FirebaseApp initializeApp(Context context) {
        DEFAULT_APP.applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        return DEFAULT_APP;
    }

    /** Null until initializeApp has run. */
    public Context getApplicationContext() {
        return applicationContext;
    }

    /** The default app is never deleted, so there is nothing to refuse. */
    public void checkNotDeleted() {
    }

    /** Data collection is on unless the app turns it off, as Firebase's default is. */
    public boolean isDataCollectionDefaultEnabled() {
        return true;
    }

    /** The key that this app's stored data is kept under: the default app's name. */
    public String getPersistenceKey() {
        return DEFAULT_APP_NAME;
    }

    /** The component of the given type, or null where this app has none. */
    public <T> T get(Class<T> anInterface) {
        if (anInterface == FirebaseCrashlytics.class) {
            return anInterface.cast(FirebaseCrashlytics.getInstance());
        }
        return null;
    }
}
