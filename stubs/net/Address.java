// Stand-in for Smithy Kotlin's IpV6Addr (renamed net.Address): 16 bytes, their eight 16-bit words
// and an optional scope.
package net;

import java.util.Arrays;
import java.util.Objects;

import kotlin.ranges.IntRange;

public final class Address {
    public static final byte[] IPV4_MAPPED_PREFIX = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff};
    public static final Address LOOPBACK = new Address(new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 1}, null);
    public static final Address ANY = new Address(new byte[16], null);

    public final byte[] bytes;
    public final String scope;
    public final int[] words;

    public Address(byte[] bytes, String scope) {
        if (bytes.length != 16) {
            throw new IllegalArgumentException("Invalid IPv6 repr: " + Arrays.toString(bytes) + "; expected 16 bytes");
        }
        this.bytes = bytes;
        this.scope = scope;
        this.words = new int[8];
        for (int i = 0; i < 8; i++) {
            words[i] = ((bytes[2 * i] & 0xff) << 8) | (bytes[2 * i + 1] & 0xff);
        }
    }

    /** The words in range, in lower-case hex, joined by ':'. */
    public void appendWords(StringBuilder builder, IntRange range) {
        boolean first = true;
        for (int i = range.getFirst(); i <= range.getLast(); i++) {
            if (!first) {
                builder.append(':');
            }
            builder.append(Integer.toHexString(words[i]));
            first = false;
        }
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Address && Arrays.equals(bytes, ((Address) other).bytes)
                && Objects.equals(scope, ((Address) other).scope);
    }

    @Override
    public int hashCode() {
        return 31 * Arrays.hashCode(bytes) + Objects.hashCode(scope);
    }
}
