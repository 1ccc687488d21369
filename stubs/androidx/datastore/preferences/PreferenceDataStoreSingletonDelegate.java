// Stand-in for AndroidX DataStore's PreferenceDataStoreSingletonDelegate (what
// preferencesDataStore(name, ...) returns): it keeps the store's file name, corruption handler,
// migrations producer and coroutine scope.
package androidx.datastore.preferences;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class PreferenceDataStoreSingletonDelegate {

    public final String name;

    public final Object corruptionHandler;

    public final Function1<Context, List<Object>> produceMigrations;

    public final CoroutineScope scope;

    public PreferenceDataStoreSingletonDelegate(String name, Object corruptionHandler, Function1<Context, List<Object>> produceMigrations, CoroutineScope scope) {
        this.name = name;
        this.corruptionHandler = corruptionHandler;
        this.produceMigrations = produceMigrations;
        this.scope = scope;
    }
}
