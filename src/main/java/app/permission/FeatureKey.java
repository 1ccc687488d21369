package app.permission;

import app.api.FeatureType;
import app.common.ObjectsUtil;
import app.sync.support.BrowserRequest;

import java.util.Arrays;

/**
 * Immutable pair used as a value key. equals and hashCode both use only key and feature, which
 * keeps them consistent for hash maps.
 */
public final class FeatureKey {

    public final ItemKey key;
    public final FeatureType feature;

    public FeatureKey(ItemKey key, FeatureType feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object o) {
        return o != null &&
                o instanceof FeatureKey &&
                ObjectsUtil.equal(this.key, ((FeatureKey) o).key) &&
                ObjectsUtil.equal(this.feature, ((FeatureKey) o).feature);
    }

    @Override
    public final int hashCode() {
        // Arrays.hashCode accepts null elements, so a null key or feature still hashes.
        return Arrays.hashCode(new Object[]{
                key, feature
        });
    }

    @Override
    public final String toString() {
        BrowserRequest h = new BrowserRequest(this);
        h.add(key, "key");
        h.add(feature, "feature");
        return h.toString();
    }
}
