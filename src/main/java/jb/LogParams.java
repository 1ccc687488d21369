package jb;

import android.os.Bundle;

import app.model.MoimGroup;
import app.util.SomoimHelper;

/**
 * Parameters of the lesson screen's analytics events.
 */
public final class LogParams {
    private LogParams() {
    }

    /** Meetup path of the "somoim_android_2022" event. */
    public static Bundle eventParams(String path) {
        return SomoimHelper.buildSingleParamBundle("event", path);
    }

    /** Lesson path of the "somoim_android_2022" event. */
    public static Bundle pathParams(String path) {
        return SomoimHelper.buildSingleParamBundle("lesson", path);
    }

    /** Page view of the "somoim_android" event. */
    public static Bundle legacyParams(String path) {
        return SomoimHelper.buildPageViewBundle(path);
    }

    /** Group statistics of a join event, fromType telling where the join came from. */
    public static Bundle groupParams(MoimGroup group, int fromType) {
        return SomoimHelper.buildJoinBundle(fromType, group);
    }

    /** Group statistics of a meetup-creation event. */
    public static Bundle createParams(MoimGroup group) {
        return SomoimHelper.buildMemberBundle(group);
    }
}
