/*
 * Runnable for the tab bar screen with two jobs chosen by action. Action 0 shows a notice and
 * opens the group context menu on the tab host under menu code 110. Any other action may suggest a
 * premium pass for a free group the current user runs. That needs the screen not opened from a
 * push, an hour passed since lastVisitTime, no unexpired item owners, and a group that passes
 * checkFreeGroupAdmin.
 */
package app.handlers;

import android.content.Context;

import app.core.AppContext;
import app.db.GroupInfoHelper;
import app.db.ItemOwnersDb;
import app.model.MoimGroup;
import app.model.UserInfo;
import app.text.Utils;
import app.util.PurchaseHelper;
import app.util.SomoimHelper;
import app.util.SomoimUtil;
import com.dralevel.somoim.ui.FCTabBarActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TabBarTask implements Runnable {
    public final int action;
    public final FCTabBarActivity activity;

    public TabBarTask(FCTabBarActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        FCTabBarActivity activity;
        switch (action) {
            case 0:
                activity = this.activity;
                try {
                    PurchaseHelper.showPurchaseError(activity, "모임을 선택하지 않아도 아이템 사용중으로 간주됩니다. 모임을 바로 선택해주세요.");

                    // groupMenuCode is set before the tab host is registered and its menu opened,
                    // so the menu is raised under code 110.
                    activity.groupMenuCode = 110;
                    activity.registerForContextMenu(activity.tabHost);
                    activity.openContextMenu(activity.tabHost);
                } catch (Exception e) {
                    Utils.appendExceptionMessage(e, new StringBuilder("menu exception = "));
                }
                break;

            default:
                activity = this.activity;

                WeakReference refer = FCTabBarActivity.sInstance;
                Context context = AppContext.context;
                // With the hour window of 3600 units and lastVisitTime 1000, the check is skipped
                // until nowTimeInt reaches 4600. lastVisitTime is not updated here.
                try {
                    // at most once an hour, and not when opened from a push
                    if (!(activity.pushOpened ||
                            SomoimUtil.nowTimeInt() < activity.lastVisitTime + 60 * 60)) {

                        // The suggestion goes ahead only when item_owners has no row with
                        // is_expired_payment 'N'; a null result counts the same as an empty one.
                        ArrayList ownerList = ItemOwnersDb.getInstance().queryOwners("SELECT * FROM item_owners WHERE is_expired_payment = 'N'", null, true);
                        if (ownerList == null || ownerList.isEmpty()) {
                            // Candidates are groups whose admin is the current user, with an empty
                            // or 'N' owner id and a group type other than 3, newest chat first;
                            // only the first row, the group with the latest chat, is checked.
                            ArrayList groupList = GroupInfoHelper.getInstance().queryGroups("SELECT * FROM group_infos WHERE admin_id = ? AND (owner_id == '' OR owner_id == 'N') AND group_type != 3 ORDER BY last_chat_time desc", new String[]{UserInfo.getInstance().fcid}, true);
                            if (!(groupList == null || groupList.isEmpty())) {
                                MoimGroup group = (MoimGroup) groupList.get(0);
                                // checkFreeGroupAdmin has the final say; the dialog names the
                                // group and its listener gets that same group with action 0.
                                if (SomoimUtil.checkFreeGroupAdmin(group)) {
                                    PurchaseHelper.showOkDialog(activity, "\"" + group.groupName + "\" 모임에 프리미엄모임 이용권을 적용해보세요!", new GroupDialogClickListener(activity, group, 0));
                                }
                            }
                        }
                    }
                } catch (Exception e3) {
                    SomoimHelper.logException(e3);
                }
                break;
        }
    }
}
