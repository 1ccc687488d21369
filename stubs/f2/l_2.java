// Stand-in for AndroidX Navigation's NavDestination (obfuscated f2.l_2): one screen of a navigation graph. c is its id, b the graph holding it; h() the ids from the root graph down to it; f(args) adds its default arguments.
package f2;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayDeque;

public class l_2 {
    public int c;
    public n_2 b;
    public final Bundle defaultArguments = new Bundle();

    public l_2(int id) {
        this.c = id;
    }

    public int[] h() {
        ArrayDeque<Integer> ids = new ArrayDeque<>();
        for (l_2 node = this; node != null; node = node.b) {
            // A graph's own id is left out when the graph starts at the child below it.
            if (node.b == null || node.b.j != node.c) {
                ids.addFirst(node.c);
            }
        }
        int[] result = new int[ids.size()];
        int i = 0;
        for (Integer id : ids) {
            result[i++] = id;
        }
        return result;
    }

    public Bundle f(Bundle args) {
        Bundle merged = new Bundle(defaultArguments);
        if (args != null) {
            merged.putAll(args);
        }
        return merged;
    }

    /** The resource name of id, or the number when it names no resource. */
    public static String o(Context context, int id) {
        if (id <= 0x00FFFFFF) {
            return Integer.toString(id);
        }
        try {
            return context.getResources().getResourceName(id);
        } catch (android.content.res.Resources.NotFoundException e) {
            return Integer.toString(id);
        }
    }
}
