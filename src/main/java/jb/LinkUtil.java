package jb;

import com.dralevel.somoim.helper.FCGroupInfoSubHelper;

/**
 * Links that articles may not carry out of the app.
 */
public final class LinkUtil {
    private LinkUtil() {
    }

    /** @return true when url leads to another group service (band, kakao chat rooms, cafes ...) */
    public static boolean isBlocked(String url) {
        return FCGroupInfoSubHelper.isExistOutLink(url);
    }
}
