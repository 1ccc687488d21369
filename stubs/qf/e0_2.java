// Stand-in for a renamed library key/value entry (obfuscated qf.e0_2): a is its key, by which the
// switch comparator com.amplifyframework.util.a_2 (kind 7) orders entries.
package qf;

public class e0_2 extends h1_2 {
    public final String a;
    public final String b;

    public e0_2(String a, String b) {
        this.a = a;
        this.b = b;
    }
}
