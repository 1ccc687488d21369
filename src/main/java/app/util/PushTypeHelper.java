package app.util;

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
     * True for the article-level push types: comments on group articles, photos and articles
     * without a group (120, 125, 220) and loves on them (140, 145, 240), the feed article's
     * pushes (71, 74, 79, 94), and the feed article opened from a list (223) or from a reply's
     * screen (225).
     */
    public static boolean isArticlePush(int type) {
        switch (type) {
            case 71:
            case 74:
            case 79:
            case 94:
            case 120:
            case 125:
            case 140:
            case 145:
            case 220:
            case 223:
            case 225:
            case 240:
                return true;
            default:
                return false;
        }
    }
}
