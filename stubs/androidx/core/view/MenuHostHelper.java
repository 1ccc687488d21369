// Stand-in for androidx.core.view.MenuHostHelper (AndroidX Core): the menu providers a menu host
// (activity, toolbar) holds; a selected item goes to each provider until one handles it.
package androidx.core.view;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Unlike AndroidX's class, this has no lifecycle-bound addMenuProvider overloads and never passes
 * menu preparation or closing to providers.
 */
public class MenuHostHelper {
    private final Runnable mOnInvalidateMenuCallback;
    private final CopyOnWriteArrayList<MenuProvider> mMenuProviders = new CopyOnWriteArrayList<>();

    public MenuHostHelper(Runnable onInvalidateMenuCallback) {
        mOnInvalidateMenuCallback = onInvalidateMenuCallback;
    }

    public void onCreateMenu(Menu menu, MenuInflater menuInflater) {
        for (MenuProvider menuProvider : mMenuProviders) {
            menuProvider.onCreateMenu(menu, menuInflater);
        }
    }

    public boolean onMenuItemSelected(MenuItem item) {
        for (MenuProvider menuProvider : mMenuProviders) {
            if (menuProvider.onMenuItemSelected(item)) {
                return true;
            }
        }
        return false;
    }

    public void addMenuProvider(MenuProvider provider) {
        mMenuProviders.add(provider);
        mOnInvalidateMenuCallback.run();
    }

    public void removeMenuProvider(MenuProvider provider) {
        mMenuProviders.remove(provider);
        mOnInvalidateMenuCallback.run();
    }
}
