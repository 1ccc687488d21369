// Stand-in for com.google.android.gms.common.Feature (play-services-basement): a named, versioned
// service feature that a call needs.
package com.google.android.gms.common;

public final class Feature {
    public final String name;
    public final long version;

    public Feature(String name, long version) {
        this.name = name;
        this.version = version;
    }
}
