// Stand-in for Kotlin's error helper as Navigation uses it (obfuscated yc.s0_2.j): joins the parts into the message of an IllegalArgumentException.
package yc;

public final class s0_2 {
    private s0_2() {
    }

    public static void j(String first, Object second, String third, Object fourth) {
        throw new IllegalArgumentException(first + second + third + fourth);
    }
}
