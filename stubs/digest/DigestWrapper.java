// Stand-in for a renamed library wrapper (digest.DigestWrapper) of one MessageDigest.
package digest;

import java.security.MessageDigest;

public class DigestWrapper {
    public final MessageDigest digest;

    public DigestWrapper(MessageDigest digest) {
        this.digest = digest;
    }
}
