// Stand-in for Crashlytics' settings provider (obfuscated n.z2_2) handed to the custom key store.
package n;

public class z2_2 {
}
