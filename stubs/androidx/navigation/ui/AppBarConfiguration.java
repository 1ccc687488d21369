// Stand-in for AndroidX Navigation's AppBarConfiguration: which destinations count as top level.
package androidx.navigation.ui;

import java.util.HashSet;
import java.util.Set;

public class AppBarConfiguration {
    public final Set<Integer> topLevelDestinations = new HashSet<>();
}
