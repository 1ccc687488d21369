package jb;

import com.dralevel.somoim.helper.FCAppReviewHelper;

/**
 * The stored first meetup join, which decides when the app asks for a review: its type (0 none,
 * 1 joined) and date (YYYYMMDD, 0 none).
 */
public final class EventPrefs {
    private EventPrefs() {
    }

    public static void setJoinState(int state) {
        FCAppReviewHelper.putFirstJoinEventTypeDB(state);
    }

    public static void setJoinDate(int date) {
        FCAppReviewHelper.putFirstJoinEventYYMMDDDB(date);
    }
}
