package app.util;

import com.dralevel.somoim.helper.FCBadgeHelper;
import com.dralevel.somoim.helper.FCLog;
import com.dralevel.somoim.ui.FCTabBarFragmentActivity;

import app.model.AppConfig;

import java.util.HashMap;

/**
 * Badge counts of the tab bar and the app icon. Tab 0 shows the unread posts per board (the map
 * below, from the server's "boardId:count*boardId:count" string), tab 2 the unread group chats and
 * tab 3 the pending informs. The app icon shows unseen notifications plus unread group chats.
 */
public abstract class BadgeCounter {

    // Unread posts per board id. The three names are one map; it is changed in place, never
    // replaced.
    public static HashMap<String, Integer> unreadCounts = new HashMap<String, Integer>();
    public static HashMap<String, Integer> counts = unreadCounts;
    public static HashMap<String, Integer> badgeMap = unreadCounts;

    /**
     * Clamps to 0..300, the most a badge shows.
     */
    public static int clampBadgeCount(int count) {
        return FCBadgeHelper.limitBadgeCount(count);
    }

    /**
     * Parses "boardId:count*boardId:count" into the map, replacing its content. An entry without
     * exactly one colon is skipped; a count that is not a number stops the parse there.
     */
    public static void parseUnreadCounts(String value) {
        if (value == null) return;
        synchronized (unreadCounts) {
            unreadCounts.clear();
            try {
                for (String entry : value.split("\\*")) {
                    String[] parts = entry.split(":");
                    if (parts.length == 2) {
                        unreadCounts.put(parts[0], Integer.parseInt(parts[1]));
                    }
                }
            } catch (Exception e) {
                FCLog.exLog(e);
            }
        }
    }

    private static int sumUnreadCounts() {
        int sum = 0;
        synchronized (unreadCounts) {
            for (Integer count : unreadCounts.values()) {
                if (count != null && count > 0) sum += count;
            }
        }
        return sum;
    }

    /**
     * 1 for an unseen inform and 1 for an available update, so 0 to 2.
     */
    public static int countPendingInforms() {
        int count = 0;
        if (SomoimUtil.getPrefBoolean("isNewInform")) {
            count += 1;
        }
        if (AppConfig.isUpdateAvailable()) {
            count += 1;
        }
        return count;
    }

    public static void markNewInform() {
        SomoimUtil.putPrefBoolean("isNewInform", true);
        updateInformTabBadge();
    }

    public static void updateMoimTabBadge() {
        FCTabBarFragmentActivity.updateBadge(0, sumUnreadCounts());
    }

    public static void updateChatTabBadge() {
        FCTabBarFragmentActivity.updateBadge(2, Math.max(0, FCBadgeHelper.getUnreadGroupChatBadgeCount(1)));
    }

    public static void updateInformTabBadge() {
        FCTabBarFragmentActivity.updateBadge(3, countPendingInforms());
    }

    public static void updateAppIconBadge() {
        FCBadgeHelper.setAppIconBadgeCount(FCBadgeHelper.getAppIconBadgeCount());
    }

    public static void refreshChatBadge() {
        updateChatTabBadge();
        updateAppIconBadge();
    }

    public static void refreshTabBarBadges() {
        updateMoimTabBadge();
        updateChatTabBadge();
        updateInformTabBadge();
    }

    public static void refreshAllBadges() {
        refreshTabBarBadges();
        updateAppIconBadge();
    }

    public static void refresh() {
        refreshAllBadges();
    }
}
