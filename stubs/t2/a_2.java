// Stand-in for the throw helpers that the shrinker drew out of the libraries built into the app
// (Play Billing, Material's TabLayoutMediator, AutoScrollHelper, Glide, coroutines, Navigation):
// each throws the exception that the library throws at that spot, with the given message.
package t2;

public final class a_2 {
    private a_2() {
    }

    public static void k(String message) {
        throw new RuntimeException(message);
    }

    public static void p(String message) {
        throw new IllegalArgumentException(message);
    }

    public static void q(String message) {
        throw new IllegalStateException(message);
    }
}
