// Stand-in for AndroidX Navigation's NavDestination.DeepLinkMatch (obfuscated f2.k_2): the matched destination and the arguments read from the link.
package f2;

import android.os.Bundle;

public class k_2 {
    public final l_2 a;
    public final Bundle b;

    public k_2(l_2 destination, Bundle args) {
        this.a = destination;
        this.b = args;
    }
}
