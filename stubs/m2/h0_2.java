// Stand-in for AndroidX Browser's CustomTabColorSchemeParams (obfuscated m2.h0_2): the toolbar colours of a custom tab; none set means the browser's own.
package m2;

public class h0_2 {
    public Integer toolbarColor;
    public Integer navigationBarColor;
}
