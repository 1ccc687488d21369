// Stand-in for a library holder whose c lazily makes a UShortArray (mh.v_2) (obfuscated q7.i_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package q7;

public class i_2 {
    public kotlin.Lazy c;
}
