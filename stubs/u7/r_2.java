// Stand-in for an AWS SDK settings part that merges another of its kind into itself (d) (obfuscated u7.r_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package u7;

public class r_2 {
    public Object value;

    public void d(r_2 other) {
        if (other != null && other.value != null) {
            value = other.value;
        }
    }
}
