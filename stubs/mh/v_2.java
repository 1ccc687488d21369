// Stand-in for Kotlin's UShortArray, as its short storage a (obfuscated mh.v_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package mh;

public class v_2 {
    public short[] a;
}
