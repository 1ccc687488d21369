// Stand-in for a smithy/AWS SDK config record of five fields (obfuscated u7.b_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package u7;

public class b_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
    public Object e;
}
