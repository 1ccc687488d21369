// Stand-in for a library executor that SwitchedFunction kind 5 shuts down (obfuscated e7.f_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package e7;

public class f_2 {
    public boolean isShutdown;

    public void shutdown() {
        isShutdown = true;
    }
}
