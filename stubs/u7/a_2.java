// Stand-in for the AWS SDK builder that u7.b_2's five fields are copied into (obfuscated u7.a_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package u7;

public class a_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
