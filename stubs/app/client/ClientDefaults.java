// Stand-in for the default migrations producer of AndroidX DataStore's preferencesDataStore
// (the { listOf() } lambda), under the renamed name app.client.ClientDefaults: it gives no
// migrations for any context.
package app.client;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class ClientDefaults implements Function1<Context, List<Object>> {

    public static final ClientDefaults DEFAULT = new ClientDefaults();

    @Override
    public List<Object> invoke(Context context) {
        return Collections.emptyList();
    }
}
