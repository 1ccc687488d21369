// Stand-in for a library result holder whose h completes it with a value (obfuscated ri.d_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package ri;

public class d_2 {
    public Object value;
    public boolean done;

    public void h(Object result) {
        value = result;
        done = true;
    }
}
