// Stand-in for a renamed library's file naming constants (obfuscated tf.a_2): f is the length of
// the name prefix by which the switch comparator com.amplifyframework.util.a_2 orders files.
package tf;

public final class a_2 {
    public static final int f = 35;

    private a_2() {
    }
}
