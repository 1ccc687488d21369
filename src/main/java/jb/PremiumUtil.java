package jb;

import app.model.MoimGroup;
import app.util.SomoimUtil;

/**
 * Whether a group is premium.
 */
public final class PremiumUtil {
    private PremiumUtil() {
    }

    /** @return true when the group is premium (it has a paying owner) */
    public static boolean isPremium(MoimGroup group) {
        return SomoimUtil.hasOwnerId(group);
    }
}
