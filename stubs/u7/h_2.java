// Stand-in for the AWS SDK builder that u7.i_2's four fields are copied into (obfuscated u7.h_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package u7;

public class h_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
