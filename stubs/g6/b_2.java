// Stand-in for Glide's trace tag helper (obfuscated g6.b_2): a Trace section name of at most 127 characters.
package g6;

public final class b_2 {
    private b_2() {
    }

    public static String u(String name) {
        return name.length() > 127 ? name.substring(0, 127) : name;
    }
}
