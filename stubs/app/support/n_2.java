// Stand-in for the set a of header names a filter always drops (obfuscated app.support.n_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package app.support;

public class n_2 {

    public static final java.util.Set a = new java.util.HashSet();
}
