// Stand-in for AppCompat's CascadingMenuPopup.CascadingMenuInfo (renamed menu.MenuInfo): one menu
// a CascadingMenuPopup is showing.
package menu;

import androidx.appcompat.view.menu.MenuBuilder;

public class MenuInfo {
    public final MenuBuilder menu;

    public MenuInfo(MenuBuilder menu) {
        this.menu = menu;
    }
}
