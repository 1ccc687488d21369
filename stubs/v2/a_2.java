// Stand-in for a library argument that SwitchedFunction kinds 14 and 17 only null-check (obfuscated v2.a_2); the app's switch function
// app.dispatch.SwitchedFunction reads or fills its fields.
package v2;

public class a_2 {
}
