// Stand-in for AppCompat's MenuWrapperICS: the platform Menu that a platform callback is handed for
// one of AppCompat's menus, passing every call to it.
package androidx.appcompat.view.menu;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import androidx.core.internal.view.SupportMenu;

/**
 * Unlike AppCompat, which hands back items and submenus from add, addSubMenu, findItem and
 * getItem, and fills addIntentOptions' out array, with cached platform wrappers, this stub returns
 * the wrapped menu's own objects.
 */
public class MenuWrapperICS implements Menu {
    public final Context context;
    public final SupportMenu wrappedMenu;

    public MenuWrapperICS(Context context, SupportMenu wrappedMenu) {
        this.context = context;
        this.wrappedMenu = wrappedMenu;
    }

    @Override
    public MenuItem add(CharSequence title) {
        return wrappedMenu.add(title);
    }

    @Override
    public MenuItem add(int titleRes) {
        return wrappedMenu.add(titleRes);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, CharSequence title) {
        return wrappedMenu.add(groupId, itemId, order, title);
    }

    @Override
    public MenuItem add(int groupId, int itemId, int order, int titleRes) {
        return wrappedMenu.add(groupId, itemId, order, titleRes);
    }

    @Override
    public SubMenu addSubMenu(CharSequence title) {
        return wrappedMenu.addSubMenu(title);
    }

    @Override
    public SubMenu addSubMenu(int titleRes) {
        return wrappedMenu.addSubMenu(titleRes);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, CharSequence title) {
        return wrappedMenu.addSubMenu(groupId, itemId, order, title);
    }

    @Override
    public SubMenu addSubMenu(int groupId, int itemId, int order, int titleRes) {
        return wrappedMenu.addSubMenu(groupId, itemId, order, titleRes);
    }

    @Override
    public int addIntentOptions(int groupId, int itemId, int order, ComponentName caller, Intent[] specifics, Intent intent, int flags, MenuItem[] outSpecificItems) {
        return wrappedMenu.addIntentOptions(groupId, itemId, order, caller, specifics, intent, flags, outSpecificItems);
    }

    @Override
    public void removeItem(int id) {
        // AppCompat also drops the cached wrappers of removed items in removeItem, removeGroup and
        // clear; this stub keeps no such cache.
        wrappedMenu.removeItem(id);
    }

    @Override
    public void removeGroup(int groupId) {
        wrappedMenu.removeGroup(groupId);
    }

    @Override
    public void clear() {
        wrappedMenu.clear();
    }

    @Override
    public void setGroupCheckable(int group, boolean checkable, boolean exclusive) {
        wrappedMenu.setGroupCheckable(group, checkable, exclusive);
    }

    @Override
    public void setGroupVisible(int group, boolean visible) {
        wrappedMenu.setGroupVisible(group, visible);
    }

    @Override
    public void setGroupEnabled(int group, boolean enabled) {
        wrappedMenu.setGroupEnabled(group, enabled);
    }

    @Override
    public boolean hasVisibleItems() {
        return wrappedMenu.hasVisibleItems();
    }

    @Override
    public MenuItem findItem(int id) {
        return wrappedMenu.findItem(id);
    }

    @Override
    public int size() {
        return wrappedMenu.size();
    }

    @Override
    public MenuItem getItem(int index) {
        return wrappedMenu.getItem(index);
    }

    @Override
    public void close() {
        wrappedMenu.close();
    }

    @Override
    public boolean performShortcut(int keyCode, KeyEvent event, int flags) {
        return wrappedMenu.performShortcut(keyCode, event, flags);
    }

    @Override
    public boolean isShortcutKey(int keyCode, KeyEvent event) {
        return wrappedMenu.isShortcutKey(keyCode, event);
    }

    @Override
    public boolean performIdentifierAction(int id, int flags) {
        return wrappedMenu.performIdentifierAction(id, flags);
    }

    @Override
    public void setQwertyMode(boolean isQwerty) {
        wrappedMenu.setQwertyMode(isQwerty);
    }
}
