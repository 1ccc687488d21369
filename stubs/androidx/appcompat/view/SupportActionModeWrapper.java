// Stand-in for AppCompat's SupportActionModeWrapper: the platform ActionMode that a platform
// callback is handed, passing every call to the compat mode.
package androidx.appcompat.view;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import androidx.collection.SimpleArrayMap;
import java.util.ArrayList;

/**
 * Unlike AppCompat's wrapper, getTitleOptionalHint, setTitleOptionalHint and isTitleOptional are
 * not forwarded to the compat mode, so they keep the platform ActionMode's own behaviour.
 */
public class SupportActionModeWrapper extends ActionMode {
    public final Context mContext;
    public final androidx.appcompat.view.ActionMode mWrappedObject;

    public SupportActionModeWrapper(Context context, androidx.appcompat.view.ActionMode wrappedMode) {
        this.mContext = context;
        this.mWrappedObject = wrappedMode;
    }

    @Override
    public Object getTag() {
        return mWrappedObject.getTag();
    }

    @Override
    public void setTag(Object tag) {
        mWrappedObject.setTag(tag);
    }

    @Override
    public void setTitle(CharSequence title) {
        mWrappedObject.setTitle(title);
    }

    @Override
    public void setTitle(int resId) {
        mWrappedObject.setTitle(resId);
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        mWrappedObject.setSubtitle(subtitle);
    }

    @Override
    public void setSubtitle(int resId) {
        mWrappedObject.setSubtitle(resId);
    }

    @Override
    public void setCustomView(View view) {
        mWrappedObject.setCustomView(view);
    }

    @Override
    public void invalidate() {
        mWrappedObject.invalidate();
    }

    @Override
    public void finish() {
        mWrappedObject.finish();
    }

    @Override
    public Menu getMenu() {
        return mWrappedObject.getMenu();
    }

    @Override
    public CharSequence getTitle() {
        return mWrappedObject.getTitle();
    }

    @Override
    public CharSequence getSubtitle() {
        return mWrappedObject.getSubtitle();
    }

    @Override
    public View getCustomView() {
        return mWrappedObject.getCustomView();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return mWrappedObject.getMenuInflater();
    }

    /**
     * AppCompat's SupportActionModeWrapper.CallbackWrapper: hands a platform ActionMode.Callback the
     * platform wrappers of AppCompat's action modes and menus, one wrapper per mode and per menu.
     */
    public static class CallbackWrapper {
        /**
         * Unlike AppCompat's CallbackWrapper, this one implements no ActionMode.Callback, so
         * nothing here passes the wrapped modes and menus on to mWrappedCallback.
         */
        public final ActionMode.Callback mWrappedCallback;
        public final Context mContext;
        public final ArrayList<SupportActionModeWrapper> mActionModes = new ArrayList<>();
        public final SimpleArrayMap<Menu, Menu> mMenus = new SimpleArrayMap<>();

        public CallbackWrapper(Context context, ActionMode.Callback callback) {
            this.mContext = context;
            this.mWrappedCallback = callback;
        }

        /** The wrapper already made for this mode (matched by identity), or a new one. */
        public ActionMode getActionModeWrapper(androidx.appcompat.view.ActionMode mode) {
            for (int i = 0, count = mActionModes.size(); i < count; i++) {
                SupportActionModeWrapper wrapper = mActionModes.get(i);
                if (wrapper != null && wrapper.mWrappedObject == mode) {
                    return wrapper;
                }
            }
            SupportActionModeWrapper wrapper = new SupportActionModeWrapper(mContext, mode);
            mActionModes.add(wrapper);
            return wrapper;
        }
    }
}
