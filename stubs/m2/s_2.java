// Stand-in for a library holder whose g field takes an x2.d_2 (obfuscated m2.s_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package m2;

public class s_2 {
    public x2.d_2 g;
}
