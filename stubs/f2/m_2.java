// Stand-in for AndroidX Navigation's NavGraph iterator (obfuscated f2.m_2): the graph's direct destinations.
package f2;

import java.util.Iterator;

public class m_2 implements Iterator<l_2> {
    private final Iterator<l_2> nodes;

    public m_2(n_2 graph) {
        this.nodes = graph.nodes.iterator();
    }

    @Override
    public boolean hasNext() {
        return nodes.hasNext();
    }

    @Override
    public l_2 next() {
        return nodes.next();
    }
}
