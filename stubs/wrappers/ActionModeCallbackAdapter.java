// Stand-in for AppCompat's SupportActionModeWrapper.CallbackWrapper (renamed
// wrappers.ActionModeCallbackAdapter): hands a platform ActionMode.Callback the platform wrappers
// of AppCompat's action modes and menus, one wrapper per mode and per menu.
package wrappers;

import androidx.appcompat.view.SupportActionModeWrapper;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import androidx.collection.SimpleArrayMap;
import java.util.ArrayList;

public class ActionModeCallbackAdapter {
    public final ActionMode.Callback callback;
    public final Context context;
    public final ArrayList<SupportActionModeWrapper> modes = new ArrayList<>();
    public final SimpleArrayMap<Menu, Menu> menuCache = new SimpleArrayMap<>();

    public ActionModeCallbackAdapter(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /** The wrapper already made for this mode (matched by identity), or a new one. */
    public ActionMode wrapMode(androidx.appcompat.view.ActionMode mode) {
        for (int i = 0, count = modes.size(); i < count; i++) {
            SupportActionModeWrapper wrapper = modes.get(i);
            if (wrapper != null && wrapper.mWrappedObject == mode) {
                return wrapper;
            }
        }
        SupportActionModeWrapper wrapper = new SupportActionModeWrapper(context, mode);
        modes.add(wrapper);
        return wrapper;
    }
}
