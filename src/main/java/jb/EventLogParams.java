package jb;

import android.os.Bundle;

import app.model.MoimGroup;
import app.util.SomoimHelper;

/**
 * Parameters of the meetup screen's analytics events.
 */
public final class EventLogParams {
    private EventLogParams() {
    }

    /** Meetup path of the "somoim_android_2022" event. */
    public static Bundle forPath(String path) {
        return SomoimHelper.buildSingleParamBundle("event", path);
    }

    /** Page view of the "somoim_android" event. */
    public static Bundle forLegacyPath(String path) {
        return SomoimHelper.buildPageViewBundle(path);
    }

    /** Group statistics of a join event, fromType telling where the join came from. */
    public static Bundle forGroup(MoimGroup group, int fromType) {
        return SomoimHelper.buildJoinBundle(fromType, group);
    }

    /** Group statistics of a meetup-creation event. */
    public static Bundle forMakeEvent(MoimGroup group) {
        return SomoimHelper.buildMemberBundle(group);
    }
}
