// Stand-in for a library task whose call gives its result (obfuscated app.sync.support.s_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package app.sync.support;

public class s_2 {
    public Object result;

    public Object call() {
        return result;
    }
}
