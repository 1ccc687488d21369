// Stand-in for io.adrop.ads.helper.ULID (Adrop ad SDK): the Crockford base-32 alphabet that ULIDs
// are written in.
package io.adrop.ads.helper;

public final class ULID {
    public static final char[] ALPHABET = "0123456789ABCDEFGHJKMNPQRSTVWXYZ".toCharArray();

    private ULID() {
    }
}
