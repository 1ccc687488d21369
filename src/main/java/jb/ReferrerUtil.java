package jb;

/**
 * Where the user came from before the article screen, for its page-view event.
 */
public final class ReferrerUtil {
    private ReferrerUtil() {
    }

    /** @return the referring page, or null: the app records none, so no extra event is logged */
    public static String getReferrer() {
        return null;
    }
}
