// Stand-in for a smithy/AWS SDK config record copied field by field into a builder (obfuscated u7.i_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package u7;

public class i_2 {
    public Object a;
    public Object b;
    public Object c;
    public Object d;
}
