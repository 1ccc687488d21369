package app.util;

import android.os.Bundle;

/**
 * Receives numbered events of a purchase or store flow, with their data (may be null).
 */
public interface BundleEventListener {
    void onEvent(int eventCode, Bundle data);
}
