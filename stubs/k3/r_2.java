// Stand-in for a string helper; g joins a prefix, a number and a suffix (obfuscated k3.r_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package k3;

public class r_2 {

    public static String g(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
