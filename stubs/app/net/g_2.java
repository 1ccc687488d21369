// Stand-in for a library lookup whose t maps an index to a value (obfuscated app.net.g_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package app.net;

public class g_2 {

    public final java.util.Map<Integer, Object> values = new java.util.HashMap<>();

    public Object t(Integer index) {
        return values.get(index);
    }
}
