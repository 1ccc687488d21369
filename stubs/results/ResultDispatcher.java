// Stand-in for AndroidX Activity's result registry as a launch failure reaches it (renamed
// results.ResultDispatcher): hands an activity result (its data and code) to whoever waits for it.
package results;

import android.content.Intent;

public interface ResultDispatcher {
    void dispatch(Intent data, int resultCode);
}
