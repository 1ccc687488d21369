// Stand-in for a library helper that keeps a per-thread flag (ThreadLocal<Boolean>), under the
// obfuscated name its callers use.
package t3;

public class n_2 {
    public final Object d = new ThreadLocal<Boolean>();
}
