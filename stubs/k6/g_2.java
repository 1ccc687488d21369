// Stand-in for a header filter whose d tells whether a header name is kept (obfuscated k6.g_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package k6;

public class g_2 {
    public kotlin.jvm.functions.Function1 d;
}
