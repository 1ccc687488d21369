package jb;

import com.dralevel.somoim.helper.FCUtils;

/**
 * Times as the meetup screen shows them.
 */
public final class TimeFormatUtil {
    private TimeFormatUtil() {
    }

    /** @return the time with 오전/오후: 13 and 5 give "오후 1:05" */
    public static String format(int hour, int minute) {
        return FCUtils.getTimeTextWithAmPm(hour, minute);
    }
}
