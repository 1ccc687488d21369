// Stand-in for Apollo Kotlin's Optional.Present (renamed t8.p_2): a present value (a), which may be
// null.
package t8;

public class p_2 extends Optional {

    public final Object a;

    public p_2(Object value) {
        this.a = value;
    }
}
