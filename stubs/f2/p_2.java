// Stand-in for AndroidX Navigation's NavController (obfuscated f2.p_2): a context and activity, the graph d, the back stack of destinations; c() the current one, d() how many destinations are on the stack, g() going back one.
package f2;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class p_2 {
    public final Context a;
    public final Activity b;
    public n_2 d;
    public final List<l_2> backStack = new ArrayList<>();

    public p_2(Context context) {
        this.a = context;
        this.b = context instanceof Activity ? (Activity) context : null;
    }

    public l_2 c() {
        return backStack.isEmpty() ? null : backStack.get(backStack.size() - 1);
    }

    public int d() {
        int count = 0;
        for (l_2 destination : backStack) {
            if (!(destination instanceof n_2)) {
                count++;
            }
        }
        return count;
    }

    /** Pops the current destination; false when nothing is left to go back to. */
    public boolean g() {
        if (backStack.size() <= 1) {
            return false;
        }
        backStack.remove(backStack.size() - 1);
        return true;
    }
}
