// Stand-in for AndroidX Navigation's AppBarConfiguration (obfuscated qg.c_2): which destinations count as top level.
package qg;

import java.util.HashSet;
import java.util.Set;

public class c_2 {
    public final Set<Integer> topLevelDestinations = new HashSet<>();
}
