package eb;

import com.dralevel.somoim.BuildConfig;

/**
 * The build's debug flag and version code.
 */
public final class BuildInfo {
    private BuildInfo() {
    }

    public static final boolean debug = BuildConfig.DEBUG;

    public static int versionCode() {
        return BuildConfig.VERSION_CODE;
    }
}
