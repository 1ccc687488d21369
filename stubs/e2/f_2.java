// Stand-in for a renamed library record (obfuscated e2.f_2) that the switch comparator
// com.amplifyframework.util.a_2 (kinds 1 and 2) orders by its two numbers and two names; the
// library is not identified.
package e2;

public class f_2 {
    public final int a;
    public final int b;
    public final String c;
    public final String d;

    public f_2(int a, int b, String c, String d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
