package jb;

import app.model.MoimGroup;
import app.util.SomoimUtil;

/**
 * The article screen's questions about its group.
 */
public final class GroupUtil {
    private GroupUtil() {
    }

    /** @return true when the group is premium (it has a paying owner) */
    public static boolean isPremium(MoimGroup group) {
        return SomoimUtil.hasOwnerId(group);
    }

    /** @return true when the user manages the group */
    public static boolean isManager(MoimGroup group) {
        return SomoimUtil.isOwnerFlagged(group);
    }

    /** @return true for a group just created, whose first articles count for its activation */
    public static boolean isActivationTarget(MoimGroup group) {
        return group != null && group.isJustCreatedGroup;
    }

    /** Stores the group's latest article, so the group lists show it. */
    public static void updateLastArticle(String groupId, String articleId, int writeTime) {
        SomoimUtil.updateLatestArticle(groupId, writeTime, articleId);
    }
}
