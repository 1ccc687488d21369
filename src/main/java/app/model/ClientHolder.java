/*
 * Bundles a call factory and a cache policy into public final fields; the constructor rejects a
 * null policy with a NullPointerException but stores the factory unchecked.
 */
package app.model;

import java.util.Objects;

import app.cache.ResponseCache;
import app.net.CallFactory;
import app.settings.CachePolicy;

public final class ClientHolder {

    public final CallFactory client;
    public final CachePolicy settings;

    public ClientHolder(CallFactory callFactory, ResponseCache responseCache, CachePolicy cachePolicy) {
        Objects.requireNonNull(cachePolicy);
        this.client = callFactory;
        this.settings = cachePolicy;
    }
}
