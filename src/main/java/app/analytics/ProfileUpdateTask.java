package app.analytics;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.PopupMenu;

import com.dralevel.somoim.ui.FCFeedProfileActivity;

import java.util.ArrayList;

import app.model.InterestItem;
import app.model.MoimGroup;
import app.model.UserProfile2;
import app.util.MenuItemHelper;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;

import androidx.appcompat.view.menu.MenuBuilder;
import menu.MenuInfo;
import androidx.appcompat.view.menu.MenuItemImpl;

/**
 * UI-thread work with up to four operands, chosen by kind:
 * 5: a list dialog (activity, title, choices, click listener);
 * 6: a popup menu under a view (activity, anchor view, MenuItemHelper list, item click listener);
 * 7: the feed profile screen shows a reloaded profile (activity, person, groups, interests).
 */
public final class ProfileUpdateTask implements Runnable {
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final int kind;

    public ProfileUpdateTask(Object first, Object second, Object third, Object fourth, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.kind = kind;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 4: {
                    // AppCompat's cascading-menu submenu step, posted on hover: closes the submenu
                    // open after the hovered menu, then opens the hovered item's own submenu.
                    MenuInfo nextInfo = (MenuInfo) second;
                    MenuItemImpl item = (MenuItemImpl) third;
                    MenuBuilder menu = (MenuBuilder) fourth;
                    if (nextInfo != null) {
                        nextInfo.menu.close(false);
                    }
                    if (item.isEnabled() && item.hasSubMenu()) {
                        // 4 is MenuBuilder.FLAG_PERFORM_NO_CLOSE: the menu stays open.
                        menu.performItemAction(item, 4);
                    }
                    return;
                }
                case 5: {
                    Activity activity = (Activity) first;
                    if (activity.isFinishing()) {
                        return;
                    }
                    AlertDialog.Builder builder = PurchaseHelper.createDialogBuilder(activity);
                    builder.setTitle((String) second);
                    builder.setItems((String[]) third, (DialogInterface.OnClickListener) fourth);
                    builder.show();
                    return;
                }
                case 6: {
                    Activity activity = (Activity) first;
                    if (activity.isFinishing()) {
                        return;
                    }
                    PopupMenu popup = new PopupMenu(activity, (View) second);
                    ArrayList items = (ArrayList) third;
                    // The first value of each MenuItemHelper is the item id the listener receives.
                    for (int i = 0; i < items.size(); i++) {
                        MenuItemHelper item = (MenuItemHelper) items.get(i);
                        popup.getMenu().add(0, item.action, i, item.title);
                    }
                    popup.setOnMenuItemClickListener((PopupMenu.OnMenuItemClickListener) fourth);
                    popup.show();
                    return;
                }
                case 7: {
                    FCFeedProfileActivity activity = (FCFeedProfileActivity) first;
                    activity.person = (UserProfile2) second;
                    activity.groups = (ArrayList<MoimGroup>) third;
                    activity.interests = (ArrayList<InterestItem>) fourth;
                    // The chips are rebuilt before the header binds them, as in onCreate.
                    activity.loadInterests();
                    activity.bindProfile();
                    activity.reloadData();
                    return;
                }
            }
        } catch (Exception e) {
            SomoimHelper.logException(e);
        }
    }
}
