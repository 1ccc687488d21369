package jb;

import android.os.Bundle;

import app.model.MoimGroup;
import app.util.SomoimHelper;

/**
 * Parameters of the article screen's analytics events.
 */
public final class AnalyticsParams {
    private AnalyticsParams() {
    }

    /** Page view of the "somoim_android" event. */
    public static Bundle pageView(String path) {
        return SomoimHelper.buildPageViewBundle(path);
    }

    /** Article path of the "somoim_android_2022" event. */
    public static Bundle pageView2022(String path) {
        return SomoimHelper.buildSingleParamBundle("article", path);
    }

    /** Group statistics of an article-creation event. */
    public static Bundle createArticle(MoimGroup group, String fcTest) {
        return SomoimHelper.buildGroupBundle(fcTest, group);
    }
}
