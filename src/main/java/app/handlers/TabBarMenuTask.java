/*
 * kind 0 shows a purchase error message about picking a group, then opens a context menu on the
 * activity's content view with contextMenuMode 110. Any other kind may offer a premium-pass dialog
 * for the newest free group the user administers. That offer requires the activity not to have
 * been launched from a push, the time check to pass and no unexpired paid item to exist.
 * Exceptions are caught in both branches.
 */
package app.handlers;

import android.view.View;

import app.text.Utils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import app.db.GroupInfoHelper;
import app.db.ItemOwnersDb;
import app.model.MoimGroup;
import app.model.UserInfo;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import java.util.ArrayList;

public final class TabBarMenuTask implements Runnable {
    public final int kind;
    public final FCTabBarFragmentActivity activity;

    public TabBarMenuTask(FCTabBarFragmentActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                FCTabBarFragmentActivity activity = this.activity;

                try {
                    String msg = "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.";
                    PurchaseHelper.showPurchaseError(this.activity, msg);

                    // Set before the menu is registered and opened, so the mode is already in
                    // place when the menu is shown.
                    activity.contextMenuMode = 110;
                    // The window's android.R.id.content view serves as the anchor.
                    // registerForContextMenu must run before openContextMenu on that view.
                    View viewToRegisterContextMenu = this.activity.getWindow().getDecorView().findViewById(android.R.id.content);
                    activity.registerForContextMenu(viewToRegisterContextMenu);
                    activity.openContextMenu(viewToRegisterContextMenu);
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("menu exception = "));
                }
                break;
            default:
                activity = this.activity;
                try {
                    // At most once an hour, and only when no paid item is active, offer the pass for the latest admin group
                    if (!activity.launchedFromPush && SomoimUtil.nowTimeInt() >= activity.lastVisitTime + 3600) {
                        ArrayList ownerList = ItemOwnersDb.getInstance().queryOwners("SELECT * FROM item_owners WHERE is_expired_payment = 'N'", null, true);
                        // Any unexpired-payment owner row ends the task with no dialog. A null
                        // result counts as no rows and lets the check go on.
                        if (ownerList != null && !ownerList.isEmpty()) return;
                        // Matches groups whose admin_id is the current user's fcid, with owner_id
                        // empty or 'N' and group_type other than 3, newest chat first. Only the
                        // first row is used.
                        ArrayList<MoimGroup> adminGroups = GroupInfoHelper.getInstance().queryGroups("SELECT * FROM group_infos WHERE admin_id = ? AND (owner_id == '' OR owner_id == 'N') AND group_type != 3 ORDER BY last_chat_time desc", new String[]{UserInfo.getInstance().fcid}, true);
                        if (adminGroups != null && !adminGroups.isEmpty()) {
                            MoimGroup moimGroup = adminGroups.get(0);
                            // The dialog appears only if checkFreeGroupAdmin accepts that group.
                            // Its OK handler gets the activity, the group and action 0.
                            if (SomoimUtil.checkFreeGroupAdmin(moimGroup)) {
                                String msg = "\"" + moimGroup.groupName + "\" 모임에 프리미엄모임 이용권을 적용해보세요!";
                                PurchaseHelper.showOkDialog(activity, msg, new EventDialogClickListener2(activity, moimGroup, 0));
                            }
                        }
                    }
                } catch (Exception e) {
                    SomoimHelper.logException(e);
                }
                break;
        }
    }
}
