package util;

import app.util.PushHelper;

/**
 * What a screen's fromType says about how it was opened.
 */
public final class FromTypeUtil {

    private FromTypeUtil() {
    }

    /**
     * True when the screen was opened from a notification: a comment or love notice on an
     * article or on a photo.
     */
    public static boolean isNotificationType(int fromType) {
        return PushHelper.isCommentOrLoveType(fromType) || PushHelper.isPhotoCommentOrLoveType(fromType);
    }
}
