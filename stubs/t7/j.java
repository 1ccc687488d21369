// Stand-in for an AWS SDK settings builder whose parts a and c merge other settings (obfuscated t7.j); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package t7;

public class j {
    public u7.j a;
    public Object b;
    public u7.r_2 c;

    public j() {
        a = new u7.j();
        c = new u7.r_2();
    }
}
