// Stand-in for Play services' Feature (renamed feature.FeatureType): a named, versioned service
// feature that a call needs.
package feature;

public final class FeatureType {
    public final String name;
    public final long version;

    public FeatureType(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
