// Stand-in for Glide's Option, for its CacheKeyUpdater: feeds an option's key bytes and value into
// the digest of a cache key.
package com.bumptech.glide.load;

import java.security.MessageDigest;

public final class Option {

    private Option() {
    }

    public interface CacheKeyUpdater {
        void update(byte[] keyBytes, Object value, MessageDigest messageDigest);
    }
}
