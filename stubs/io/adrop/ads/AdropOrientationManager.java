// Stand-in for io.adrop.ads.AdropOrientationManager (Adrop ad SDK): keeps a banner's ad across an
// orientation change, so that the recreated banner shows it once instead of requesting a new one.
package io.adrop.ads;

import admodel.Ad;

import java.util.HashMap;

public final class AdropOrientationManager {
    /** Units whose ad was kept for an orientation change. */
    public static final HashMap<String, Boolean> flags = new HashMap<>();
    /** The ad kept for each unit. */
    public static final HashMap<String, Ad> cache = new HashMap<>();

    private AdropOrientationManager() {
    }

    public static void storeForOrientation(String unitId, Ad ad) {
        if (ad == null) {
            return;
        }
        cache.put(unitId, ad);
        flags.put(unitId, true);
    }
}
