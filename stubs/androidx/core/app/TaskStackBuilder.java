// Stand-in for AndroidX core's TaskStackBuilder: a back stack of intents to start together;
// addParentStack adds an activity's parents, startActivities starts them.
package androidx.core.app;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;

public class TaskStackBuilder {
    public final ArrayList<Intent> mIntents = new ArrayList<>();
    public final Context mSourceContext;

    public TaskStackBuilder(Context context) {
        this.mSourceContext = context;
    }

    /** Inserts the parent activities named in the manifest before the intents already added. */
    public void addParentStack(ComponentName component) {
        int insertAt = mIntents.size();
        try {
            ComponentName current = component;
            while (current != null) {
                ActivityInfo info = mSourceContext.getPackageManager().getActivityInfo(current, 0);
                // Only parentActivityName is read; AndroidX also falls back to the
                // android.support.PARENT_ACTIVITY meta-data when it is null, so a parent declared
                // only there ends the stack here.
                String parent = info.parentActivityName;
                if (parent == null) {
                    return;
                }
                current = new ComponentName(info.packageName, parent);
                mIntents.add(insertAt, new Intent().setComponent(current));
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void startActivities() {
        if (mIntents.isEmpty()) {
            throw new IllegalStateException("No intents added to TaskStackBuilder; cannot startActivities");
        }
        Intent[] intents = mIntents.toArray(new Intent[0]);
        intents[0] = new Intent(intents[0]).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        mSourceContext.startActivities(intents);
    }
}
