// Stand-in for a library's intent dispatcher (renamed intents.IntentDispatcher): nothing receives
// the intents here, so each dispatched intent is kept in order for whoever inspects them.
package intents;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public final class IntentDispatcher {
    public static final List<Intent> dispatched = new ArrayList<>();

    public static synchronized void dispatch(Intent intent) {
        dispatched.add(intent);
    }
}
