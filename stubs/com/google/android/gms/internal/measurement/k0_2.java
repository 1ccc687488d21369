// Stand-in for Google Analytics for Firebase's bundle receiver (renamed
// com.google.android.gms.internal.measurement.k0_2): receives a result bundle.
package com.google.android.gms.internal.measurement;

import android.os.Bundle;

public interface k0_2 {
    void onResult(Bundle result);
}
