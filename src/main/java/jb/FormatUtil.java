package jb;

import com.dralevel.somoim.helper.FCUtils;

/**
 * Numbers and times as the lesson screen shows them.
 */
public final class FormatUtil {
    private FormatUtil() {
    }

    /** @return number with thousands separators: 1234567 gives "1,234,567" (negatives give "0") */
    public static String formatNumber(int number) {
        return FCUtils.getMoneyString(number);
    }

    /** @return the time with 오전/오후: 13 and 5 give "오후 1:05" */
    public static String formatTime(int hour, int minute) {
        return FCUtils.getTimeTextWithAmPm(hour, minute);
    }
}
