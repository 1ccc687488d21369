package app.util2;

/**
 * Sorts the push types a screen was opened with (its fromType) by what they point at: a reply
 * (a comment's answer, or a love on a comment or reply) or the article itself.
 */
public final class PushTypeHelper {

    private PushTypeHelper() {
    }

    /**
     * True for the reply-level push types of group articles, photos and articles without a group:
     * replies to comments (130, 131, 135, 136, 230, 231) and loves on comments or replies (141,
     * 142, 146, 147, 241, 242).
     */
    public static boolean isReplyPush(int type) {
        switch (type) {
            case 130:
            case 131:
            case 135:
            case 136:
            case 141:
            case 142:
            case 146:
            case 147:
            case 230:
            case 231:
            case 241:
            case 242:
                return true;
            default:
                return false;
        }
    }

    /**
     * True when the screen was opened for the article itself: from a list (no push type) or from
     * an article-level push (a comment or love on the article), that is every type that is not a
     * reply-level push.
     */
    public static boolean isArticlePush(int type) {
        return !isReplyPush(type);
    }
}
