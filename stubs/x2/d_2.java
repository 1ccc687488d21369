// Stand-in for a library info record stored into an m2.s_2 (obfuscated x2.d_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package x2;

public class d_2 {
}
