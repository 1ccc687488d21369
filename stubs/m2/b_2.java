// Stand-in for a library request handed to an app.net.v_2 (obfuscated m2.b_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package m2;

public class b_2 {
}
