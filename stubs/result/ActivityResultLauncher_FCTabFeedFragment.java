// Stand-in for AndroidX Activity's ActivityResultRegistry (renamed
// result.ActivityResultLauncher_FCTabFeedFragment): the request codes and keys of the launchers a
// screen registered, their callbacks, and the results that came back while no callback was there
// (kept for later delivery).
package result;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ActivityResultLauncher_FCTabFeedFragment {

    /** A registered launcher: its callback (null while its owner is stopped) and contract. */
    public static final class Entry {
        public final ActivityResultCallback lifecycleOwner;
        public final Object contract;

        public Entry(ActivityResultCallback callback, Object contract) {
            this.lifecycleOwner = callback;
            this.contract = contract;
        }
    }

    /** Request code to launcher key. */
    public final Map<Integer, String> pendingResultIds = new HashMap<>();
    /** Launcher key to its callback and contract. */
    public final Map<String, Entry> launchers = new HashMap<>();
    /** Raw results (f.a_2) kept by key while no callback was registered. */
    public final Bundle pendingResultsByKey = new Bundle();
    /** Parsed results kept by key while no callback was registered. */
    public final Map<String, Object> storedActivityResults = new HashMap<>();
    /** Keys of launchers started and not yet answered. */
    public final ArrayList<String> permissionResults = new ArrayList<>();

    /**
     * Delivers an activity's result for requestCode: to the launcher's callback when it is there
     * and was launched, else kept until one registers. False when no launcher has the code.
     */
    public boolean launch(int requestCode, int resultCode, Intent data) {
        String key = pendingResultIds.get(requestCode);
        if (key == null) {
            return false;
        }
        Entry entry = launchers.get(key);
        f.a_2 result = new f.a_2(resultCode, data);
        if (entry != null && entry.lifecycleOwner != null && permissionResults.contains(key)) {
            entry.lifecycleOwner.onActivityResult(result);
            permissionResults.remove(key);
        } else {
            storedActivityResults.remove(key);
            pendingResultsByKey.putParcelable(key, result);
        }
        return true;
    }
}
