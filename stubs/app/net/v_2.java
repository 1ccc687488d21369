// Stand-in for a library service whose f handles an m2.b_2 request (obfuscated app.net.v_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package app.net;

public class v_2 {

    public Object f(m2.b_2 request) {
        return request;
    }
}
