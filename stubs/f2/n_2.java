// Stand-in for AndroidX Navigation's NavGraph (obfuscated f2.n_2): a destination holding others; j is the start destination's id, p(request) the deep link match.
package f2;

import java.util.ArrayList;
import java.util.List;

public class n_2 extends l_2 {
    public int j;
    public final List<l_2> nodes = new ArrayList<>();

    public n_2(int id) {
        super(id);
    }

    public void addDestination(l_2 node) {
        node.b = this;
        nodes.add(node);
    }

    /** This stand-in's graphs declare no deep links, so no request matches. */
    public k_2 p(Object request) {
        return null;
    }
}
