// Stand-in for Play services' DynamiteModule.VersionPolicy (renamed config.ConfigProvider): picks
// which copy of a module to load from the two versions that the probe reports.
package config;

import android.content.Context;

import app.core.CompareResult;

public interface ConfigProvider {

    CompareResult compareProviderVersions(Context context, String moduleId, VersionProbe versionProbe);
}
