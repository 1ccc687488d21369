// Stand-in for the AWS SDK query parameters builder; p adds a value under a name (obfuscated v6.o_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package v6;

public class o_2 {

    public final java.util.LinkedHashMap<String, String> params = new java.util.LinkedHashMap<>();

    public void p(String value, String name) {
        params.put(name, value);
    }
}
