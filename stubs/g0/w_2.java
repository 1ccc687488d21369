// Stand-in for AndroidX core's TaskStackBuilder (obfuscated g0.w_2): a back stack of intents to start together; f adds an activity's parents, h starts them.
package g0;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class w_2 {
    public final ArrayList<Intent> a = new ArrayList<>();
    public final Context b;

    public w_2(Context context) {
        this.b = context;
    }

    /** Inserts the parent activities named in the manifest before the intents already added. */
    public void f(ComponentName component) {
        int insertAt = a.size();
        try {
            ComponentName current = component;
            while (current != null) {
                ActivityInfo info = b.getPackageManager().getActivityInfo(current, 0);
                String parent = info.parentActivityName;
                if (parent == null) {
                    return;
                }
                current = new ComponentName(info.packageName, parent);
                a.add(insertAt, new Intent().setComponent(current));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void h() {
        if (a.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intents = a.toArray(new Intent[0]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        b.startActivities(intents);
    }
}
