/*
 * Pairs an ItemKey with a Feature as a value-style key. Equality and hashing use both fields, and
 * toString builds a labelled form through BrowserRequest.
 */
package app.permission;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.Objects;
import app.sync.support.BrowserRequest;

import java.util.Arrays;

public final class FeatureKey {

    public final ItemKey key;
    public final Feature feature;

    public FeatureKey(ItemKey key, Feature feature) {
        this.key = key;
        this.feature = feature;
    }

    @Override
    public final boolean equals(Object o) {
        // Returns false for null or non-FeatureKey arguments. Each field is compared with
        // Objects.equal, so two null keys or two null features count as equal.
        return o != null &&
                o instanceof FeatureKey &&
                Objects.equal(this.key, ((FeatureKey) o).key) &&
                Objects.equal(this.feature, ((FeatureKey) o).feature);
    }

    @Override
    public final int hashCode() {
        // Combines the same two fields that equals compares, so equal instances always produce the
        // same hash.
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
