// Stand-in for Play services' DynamiteModule.VersionPolicy.IVersions (renamed config.VersionProbe):
// tells the version of a module that the app carries and the version that Play services offers.
package config;

import android.content.Context;

public interface VersionProbe {

    int getInstalledVersion(Context context, String moduleId);

    int getVersion(Context context, String moduleId, boolean forceStaging);
}
