// Stand-in for Glide's Option.CacheKeyUpdater (renamed cache.KeyUpdater): feeds an option's key
// bytes and value into the digest of a cache key.
package cache;

import java.security.MessageDigest;

public interface KeyUpdater {
    void update(byte[] keyBytes, Object value, MessageDigest digest);
}
