// Stand-in for AndroidX Browser's CustomTabColorSchemeParams: the toolbar colours of a custom tab;
// none set means the browser's own.
package androidx.browser.customtabs;

public class CustomTabColorSchemeParams {
    public Integer toolbarColor;
    public Integer navigationBarColor;
}
