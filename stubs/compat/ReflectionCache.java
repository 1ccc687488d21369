// Stand-in for AndroidX core's ActivityRecreator reflection lookups (renamed
// compat.ReflectionCache): the main-thread Handler and the Activity/ActivityThread members used to
// relaunch an activity before API 28. A member the platform lacks stays null.
package compat;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class ReflectionCache {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    public static final Field mainThreadField = field("mMainThread");
    public static final Field tokenField = field("mToken");
    public static final Method performStopWithReason = null;
    public static final Method performStop = null;
    public static final Method relaunchMethod = null;

    private static Field field(String name) {
        try {
            Field field = Activity.class.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }
}
