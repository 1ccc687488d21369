// Stand-in for a library callback passed beside a result holder (obfuscated ri.c_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package ri;

public class c_2 {
}
