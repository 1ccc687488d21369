/*
 * Static string helpers: one strips an optional prefix and all underscores from a key, the other
 * hashes text to lowercase hex SHA-256.
 */
package io.adrop.ads.helper;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class StringUtils {

    public static final StringUtils INSTANCE = new StringUtils();

    private StringUtils() {
    }

    /**
     * Null gives an empty string. Only the text after the first colon is kept, then every
     * underscore is removed; for example "ad:unit_a_1" becomes "unita1" and "a_b" becomes "ab".
     */
    public static String normalizeKey(String key) {
        if (key != null) {
            int indexOfColon = StringsKt.indexOf(key, ":", 0, false);

            String segment;
            if (indexOfColon == -1) {
                segment = key;
            } else {
                segment = key.substring(indexOfColon + 1, key.length());
            }

            String normalized = StringsKt.replace(segment, "_", "", false);
            return normalized;
        }

        return "";
    }

    public static String sha256Hex(String input) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] inputBytes = input.getBytes(Charsets.UTF_8);
            byte[] hashBytes = digest.digest(inputBytes);
            StringBuilder hashBuilder = new StringBuilder();
            int findex = 0;

            for(int length = hashBytes.length; findex < length; ++findex) {
                byte hashByte = hashBytes[findex];
                // %02x renders each signed byte as two unsigned hex digits, so the 32-byte digest
                // becomes 64 characters.
                hashBuilder.append(String.format("%02x", hashByte));
            }

            return hashBuilder.toString();
        } catch (NoSuchAlgorithmException e) {
            // Returns an empty string if the SHA-256 algorithm is unavailable.
            return "";
        }
    }
}
