// Stand-in for measurement's script array value (obfuscated d_2): y walks the indices that hold an
// element, w gives the element at an index.
package com.google.android.gms.internal.measurement;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class d_2 extends n_2 {
    public final List<n_2> elements = new ArrayList<>();

    public Iterator<Integer> y() {
        List<Integer> indices = new ArrayList<>();
        for (int i = 0; i < elements.size(); i++) {
            if (elements.get(i) != null) {
                indices.add(i);
            }
        }
        return indices.iterator();
    }

    public n_2 w(Integer index) {
        n_2 value = index < elements.size() ? elements.get(index) : null;
        return value == null ? n_2.q : value;
    }
}
